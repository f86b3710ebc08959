/*
 * Inflates layout_services and returns it as the fragment's view without binding any data. Of the
 * declared fields, only view is set here, so the list shows whatever the layout itself defines.
 */
package com.almevio.paymate.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.entities.DashBoardService;

import java.util.List;
import java.util.Set;

public class ServicesFragment extends BaseFragment {
    View view;
    List<DashBoardService> d_Services;
    ListView gridview_servicetype;
    int count = 0;
    Set<Integer> servicetypeids;
    List<Integer> s_typeid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_services, container, false);

        return view;
    }
}
