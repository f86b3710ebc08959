/*
 * onCreateView inflates the layout, shows the drawer and writes the texts for the current
 * language. It then checks the radio for the stored colour, and only after that attaches the
 * change listener. A change stores the colour and recolours the toolbar at once. The activity's
 * refresh callback reruns setTexts, so the texts follow a language change while this screen is
 * open.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.preference.Paymatepreference;

/**
 * Drawer "Settings": the user picks the theme colour. The choice is stored under
 * Constants.Colour_key, the toolbar takes it at once and every screen opened later reads it.
 */
public class SettingsFragment extends BaseFragment {
    View view;
    Context context;
    Paymatepreference paymatepreference;
    TextView textView_themecolour;
    RadioGroup radioGroup_colour;
    RadioButton radio_orange, radio_purple, radio_grey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_settings, container, false);
        context = getActivity();
        AppcontainerActivity.shownav_Drawer();
        paymatepreference = new Paymatepreference(context);
        textView_themecolour = (TextView) view.findViewById(R.id.textView_themecolour);
        radioGroup_colour = (RadioGroup) view.findViewById(R.id.radioGroup_colour);
        radio_orange = (RadioButton) view.findViewById(R.id.radio_orange);
        radio_purple = (RadioButton) view.findViewById(R.id.radio_purple);
        radio_grey = (RadioButton) view.findViewById(R.id.radio_grey);
        setTexts();
        // The stored colour is checked before the listener is set, so opening the screen stores
        // nothing.
        String colour = paymatepreference.getcolour(Constants.Colour_key);
        // equalsIgnoreCase lets a lowercase stored value match too; DEFAULT_COLOUR or any unknown
        // string falls through to orange.
        if (colour.equalsIgnoreCase("#684180")) {
            radio_purple.setChecked(true);
        } else if (colour.equalsIgnoreCase("#607D8B")) {
            radio_grey.setChecked(true);
        } else {
            radio_orange.setChecked(true);
        }
        radioGroup_colour.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String chosen;
                if (checkedId == R.id.radio_purple) {
                    chosen = "#684180";
                } else if (checkedId == R.id.radio_grey) {
                    chosen = "#607D8B";
                } else {
                    // Orange is the else branch, so choosing it stores DEFAULT_COLOUR, which reads
                    // back the same as a colour that was never set.
                    chosen = Paymatepreference.DEFAULT_COLOUR;
                }
                // The colour is stored before the toolbar is updated. The write is committed
                // synchronously, so a screen opened right after reads the new colour.
                paymatepreference.addStringval(Constants.Colour_key, chosen);
                AppcontainerActivity.setToolbarcolour(chosen);
            }
        });
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                setTexts();
            }
        });
        return view;
    }

    /**
     * Language "0" gives the English texts; any other value the Arabic ones.
     */
    private void setTexts() {
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            // The toolbar heading is set here too, so a language change also renames it.
            AppcontainerActivity.setHeadingOntoolbar("Settings");
            textView_themecolour.setText("Theme colour");
            radio_orange.setText("Orange");
            radio_purple.setText("Purple");
            radio_grey.setText("Blue grey");
        } else {
            AppcontainerActivity.setHeadingOntoolbar("إعدادات");
            textView_themecolour.setText("لون التطبيق");
            radio_orange.setText("برتقالي");
            radio_purple.setText("بنفسجي");
            radio_grey.setText("رمادي مزرق");
        }
    }
}
