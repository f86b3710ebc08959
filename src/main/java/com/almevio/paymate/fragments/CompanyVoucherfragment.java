/*
 * Shows the vouchers of one voucher service of the current company as a list. It reads the
 * dashboard services from the database and keeps only the service whose company matches
 * Constants.companyid, whose type is UtilityVouchers and whose id equals the "Serviceid" argument.
 * From that service it takes the child voucher list and the distinct voucher type ids in
 * first-seen order, and hands both to VoucherlistamountAdapter for the ListView. As a
 * Clicklisteners, goToNextfragment updates the shared company id and pushes a SummaryFragment onto
 * the activity's fragment stack.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.VoucherlistamountAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.RowContainer;
import com.almevio.paymate.entities.VoucherList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompanyVoucherfragment extends BaseFragment implements Clicklisteners {
    View view;
    LinearLayout linearLayout;
    DataBaseHelper dataBaseHelper;
    Context context;
    ListView lv_vouchers;
    ArrayList<RowContainer> RowContainerList = null;
    /**
     * Raw list of VoucherList items from the matched service; it stays null when no service
     * matches and is passed to the adapter as is.
     */
    ArrayList ChildDt;
    /**
     * Distinct voucher type ids in the order they first appear among the vouchers.
     */
    ArrayList<Integer> vouchertype;
    Set<Integer> v_typeid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_companyvoucher, container, false);
        RowContainerList = new ArrayList<>();
        vouchertype = new ArrayList<>();
        AppcontainerActivity.shownav_Drawer();
        lv_vouchers = (ListView) view.findViewById(R.id.lv_vouchers);

        context = getActivity();
        dataBaseHelper = new DataBaseHelper(context);
        v_typeid = new HashSet<Integer>();
        List<DashBoardService> list = dataBaseHelper.setdatasToDashboard();
        for (int i = 0; i < list.size(); i++) {
            DashBoardService mainService = list.get(i);
            if (Constants.companyid == mainService.getCompanyID()) {
                if (mainService.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                    // The voucher service that CompanyFragment hands this page.
                    int serviceid = getArguments().getInt("Serviceid");
                    if (serviceid == mainService.getServiceID()) {
                        ChildDt = mainService.getChildDt();
                        // For example, vouchers with type ids 3, 5, 3 leave vouchertype as [3, 5].
                        for (int j = 0; j < ChildDt.size(); j++) {
                            VoucherList voucherList = (VoucherList) ChildDt.get(j);


                            if (!getExistingVouchertype(vouchertype, voucherList.getVoucherTypeID())) {
                                vouchertype.add(voucherList.getVoucherTypeID());
                            }
                        }
                    }
                }
            }
        }
        VoucherlistamountAdapter voucherlistamountAdapter = new VoucherlistamountAdapter(getActivity(), vouchertype,ChildDt, 0, getActivity());
        lv_vouchers.setAdapter(voucherlistamountAdapter);

        return view;
    }

    /**
     * Scans the whole list without stopping early and returns true if any entry equals id; an
     * empty list gives false.
     */
    public boolean getExistingVouchertype(List<Integer> intlist, int id) {
        boolean idexists = false;
        for (int local_id : intlist) {
            if (local_id == id) {
                idexists = true;
            }
        }
        return idexists;
    }

    @Override
    public void goToNextfragment() {
        Bundle bundle = new Bundle();
        // The shared company id that CompanyFragment and this class filter on is set to the
        // picked service's company before the summary screen opens.
        Constants.companyid = CurrentServiceData.getClientID();
        // The summary screen is opened with an empty bundle, so it gets no arguments from this
        // page.
        addFragment(new SummaryFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);

    }

    @Override
    public void setClientid(int clientId, int otherId) {

    }
}
