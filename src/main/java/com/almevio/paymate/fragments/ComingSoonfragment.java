/*
 * Shows a single message screen with no toolbar heading. The text uses the font returned by
 * Utility.getRobotoFont. It comes from a string resource when the global language is English and
 * from an inline Arabic literal otherwise. The refresh listener registered with the container
 * activity repeats that language choice, so the text follows later language changes.
 */
package com.almevio.paymate.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;

public class ComingSoonfragment extends BaseFragment {
    View view;
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_undermaintain, container, false);
        textView = (TextView) view.findViewById(R.id.textView);
        FragmentActivity activity = getActivity();
        // Hides the toolbar heading rather than setting one, unlike the other screens that put a
        // title there.
        AppcontainerActivity.hideHeadingOntoolbar();
        textView.setTypeface(Utility.getRobotoFont(activity));
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            // Only a case-insensitive match with Globals.English shows the resource text; every
            // other language value gets the Arabic text.
            textView.setText(R.string.arab_unionmsg);
        } else {
            // The Arabic text is a literal with embedded \n line breaks rather than a resource,
            // and the same literal is repeated in the refresh callback below, so both copies must
            // be edited together.
            textView.setText("هو برنامج مصري نموذجي لتحويل الأموال من \nلمهجر الى الأهل في مصر من خلال شركات\nالصرافة ولاحقا من خلال برامج الهواتف الذكية \nوذلك من دول الخليج العربي والشرق الأوسط \nوأفريقيا مما يساعد على تنشيط الإقتصاد \nالمصري");
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    textView.setText(R.string.arab_unionmsg);
                } else {
                    textView.setText("هو برنامج مصري نموذجي لتحويل الأموال من \nلمهجر الى الأهل في مصر من خلال شركات\nالصرافة ولاحقا من خلال برامج الهواتف الذكية \nوذلك من دول الخليج العربي والشرق الأوسط \nوأفريقيا مما يساعد على تنشيط الإقتصاد \nالمصري");
                }

            }
        });
        return view;
    }
}
