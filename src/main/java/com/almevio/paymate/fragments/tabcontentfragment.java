/*
 * Lists the vouchers of one type in a single-column grid. onCreateView keeps the entries of the
 * shared Constants.ChildDt whose VoucherTypeID equals the bundle's Vouchertype and passes them to
 * VoucherlistHomeAmountadapter, with this fragment as its click callback. It also registers a
 * refresh listener on the host activity that redraws the list.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.VoucherlistHomeAmountadapter;
import com.almevio.paymate.entities.VoucherList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class tabcontentfragment extends BaseFragment implements Clicklisteners {
    GridView gridView;
    View view;
    int voucherType;
    Context context;
    List<VoucherList> vouchers;
    VoucherlistHomeAmountadapter voucherlistHomeAmountadapter;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tabgrid, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView_voucher);
        Bundle bundle = getArguments();
        context = getActivity();
        // getInt without a default returns 0 when the key is absent; the bundle itself must be
        // non-null.
        voucherType = bundle.getInt("Vouchertype");
        vouchers = new ArrayList<>();
        // The cast throws if any ChildDt entry is not a VoucherList; entries are kept in their
        // ChildDt order.
        for (int i = 0; i < Constants.ChildDt.size(); i++) {
            VoucherList voucher = (VoucherList) Constants.ChildDt.get(i);
            if (voucher.getVoucherTypeID() == voucherType)
                vouchers.add(voucher);
        }
        AppcontainerActivity.shownav_Drawer();
        // One column, so the grid works as a vertical list.
        gridView.setNumColumns(1);
        voucherlistHomeAmountadapter = new VoucherlistHomeAmountadapter(context, vouchers, this, getActivity());
        gridView.setAdapter(voucherlistHomeAmountadapter);
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                // Only redraws; vouchers is not rebuilt, so ChildDt changes after creation are not
                // shown.
                voucherlistHomeAmountadapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public void setClientid(int clientid, int vouchertype) {
        return;
    }

    @Override
    public void goToNextfragment() {
        return;
    }
}
