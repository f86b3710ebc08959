/*
 * Displays the under-maintenance layout, hides the host activity's toolbar heading, and applies
 * the Roboto font to its single text view.
 */
package com.almevio.paymate.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;

public class UndermaintannanceFragment extends Fragment {
    View view;
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_undermaintain, container, false);
        textView = (TextView) view.findViewById(R.id.textView);


        FragmentActivity fragmentActivity = getActivity();
        AppcontainerActivity.hideHeadingOntoolbar();
        // The font is loaded with the hosting activity as its context, so this relies on the
        // fragment being attached at this point.
        Typeface typeface=Utility.getRobotoFont(fragmentActivity);
        textView.setTypeface(typeface);

        return view;

    }

}
