/*
 * Inflates the tabgrid layout as this fragment's view and returns it unchanged. The false flag
 * leaves attaching the view to the container to the fragment manager.
 */
package com.almevio.paymate.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.almevio.paymate.R;

public class Vouchercontentfragment extends Fragment {

    View view;
    GridView gridView;
    int v_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.tabgrid, container, false);


        return view;
    }


}
