/*
 * Shows the about screen. It inflates the layout, tints the share button with a colour read from
 * preferences, and loads either the English or the Arabic local HTML page, setting the toolbar
 * heading to match. The choice depends on the global language value. It is made once at creation
 * and again each time the container activity calls the refresh listener registered here. The share
 * button hands off to Utility.shareMyApp.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.preference.Paymatepreference;

public class AboutusFragment extends BaseFragment {
    View view;
    Paymatepreference paymatepreference;
    TextView heading;
    Context context;
    FloatingActionButton share;
    WebView webView_msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_aboutus, container, false);
        heading = (TextView) view.findViewById(R.id.heading);
        // Taken from the host activity at creation; the refresh callback and the font lookup reuse
        // it later.
        context = getActivity();
        AppcontainerActivity.shownav_Drawer();
        webView_msg = (WebView) view.findViewById(R.id.webview_msg);
        share = (FloatingActionButton) view.findViewById(R.id.share);
        paymatepreference = new Paymatepreference(context);
        // The stored colour string goes straight to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot read as a colour.
        String colour = paymatepreference.getcolour(Constants.Colour_key);
        share.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colour)));
        heading.setTypeface(Utility.getRobotoFont(context));
        // Only a case-insensitive match with Globals.English picks the English page; any other
        // language value loads the Arabic page.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.aboutus));
            webView_msg.loadUrl("file:///android_asset/www/aboutus.html");

        } else {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.aboutus_ar));
            webView_msg.loadUrl("file:///android_asset/www/aboutusar.html");
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.aboutus));
                    webView_msg.loadUrl("file:///android_asset/www/aboutus.html");

                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.aboutus_ar));
                    webView_msg.loadUrl("file:///android_asset/www/aboutusar.html");
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getActivity() at click time rather than the saved context.
                Utility.shareMyApp(getActivity());
            }
        });
        return view;
    }
}
