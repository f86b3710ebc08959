/*
 * Shows the vouchers of one company's utility-voucher service, either as one tab per voucher type
 * or as a single grid. onCreateView reads Clientid and Serviceid from the arguments, finds the
 * matching dashboard service, collects its distinct active voucher type IDs, and sets the toolbar
 * heading. setAlltabs then builds the layout. With two or more types, each type gets a custom tab
 * plus a tabcontentfragment page through PagerAdapter, and the tab listener keeps the colours and
 * the pager position in step; with fewer, a VoucherlistamountAdapter fills the grid. Static state
 * in Constants (ChildDt, voucher_tab, VoucherTypeid) is written or read along the way.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.VoucherlistamountAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.preference.Paymatepreference;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Vouchertabfragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    View view;
    private TabLayout tablayout;
    private ViewPager viewPager;
    GridView gridView_vouchers;
    LinearLayout layout_tab;
    /**
     * These two identify the service to show and come from the fragment arguments.
     */
    int ClientID;
    int Serviceid;
    DataBaseHelper dataBaseHelper;
    List ChildDt;
    Context context;
    VoucherlistamountAdapter voucherlistamountAdapter;
    Paymatepreference paymatepreference;
    Set<Integer> v_typeid;
    /**
     * Distinct active voucher type IDs, in the order first seen. Their count decides tabs versus
     * grid and sets the pager's page count.
     */
    ArrayList<Integer> vouchertypeids;
    /**
     * Set to the matching dashboard service. A match must exist, because the heading code reads
     * this field unconditionally.
     */
    DashBoardService Current_service;
    boolean addvtype = false;
    List<Fragment> fragments;
    LinearLayout layout_showCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tabhost, container, false);
        // The arguments must be present and carry Clientid and Serviceid; the bundle is read
        // without a null check.
        Bundle bundle = this.getArguments();
        ClientID = bundle.getInt("Clientid");
        Serviceid = bundle.getInt("Serviceid");
        Globals.SMSFlag = 0;
        tablayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        gridView_vouchers = (GridView) view.findViewById(R.id.gridView_cardlist);
        layout_tab = (LinearLayout) view.findViewById(R.id.layout_tab);
        v_typeid = new HashSet<>();
        vouchertypeids = new ArrayList<>();

        context = getActivity();
        dataBaseHelper = new DataBaseHelper(context);
        paymatepreference = new Paymatepreference(context);
        List<DashBoardService> dashBoardServicesList = dataBaseHelper.setdatasToDashboard();
        // A service matches only when company ID, service ID and the UtilityVouchers type all
        // agree. If several match, ChildDt and Current_service keep the last match, while type IDs
        // from every match accumulate.
        for (int i = 0; i < dashBoardServicesList.size(); i++) {
            DashBoardService dashBoardService = dashBoardServicesList.get(i);
            if (ClientID == dashBoardService.getCompanyID() && dashBoardService.getServiceTypeID() == Globals.ServiceType.UtilityVouchers && Serviceid == dashBoardService.getServiceID()) {
                ChildDt = dashBoardService.getChildDt();
                Constants.ChildDt = ChildDt;
                Current_service = dashBoardService;
                for (int j = 0; j < ChildDt.size(); j++) {
                    VoucherList voucherList = (VoucherList) ChildDt.get(j);
                    // A type is kept only when its VoucherTypeStatus is 1 and it is not already
                    // listed. For example, children of types 3, 3 and 5, all with status 1, give
                    // [3, 5].
                    if (!getExistingVouchertype(vouchertypeids, voucherList.getVoucherTypeID()) && voucherList.getVoucherTypeStatus() == 1) {
                        vouchertypeids.add(voucherList.getVoucherTypeID());
                    }
                }
            }
        }
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar(Current_service.getCompanyName());

        } else {
            AppcontainerActivity.setHeadingOntoolbar(Current_service.getCompanyNameAlt());

        }
        // Any exception while setting the analytics screen is caught and ignored, so screen setup
        // continues.
        try {
            ((AppcontainerActivity) getActivity()).setAnalyticScreen(Current_service.getCompanyName());
        } catch (Exception e) {
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {

                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Current_service.getCompanyName());

                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Current_service.getCompanyNameAlt());

                }
                voucherlistamountAdapter.notifyDataSetChanged();
            }
        });
        setAlltabs();
        return view;
    }

    /**
     * A linear scan that returns true when vtypeID appears in vtypes. Each Integer is unboxed for
     * ==, so values are compared, not references.
     */
    public boolean getExistingVouchertype(List<Integer> vtypes, int vtypeID) {
        boolean exists = false;
        for (Integer vtype : vtypes) {
            if (vtype == vtypeID) {
                exists = true;
            }
        }
        return exists;
    }


    /**
     * Colours the selected tab's text and the indicator, using #ffffff when the saved colour
     * equals DEFAULT_COLOUR and #fce483 otherwise. It then moves the pager to the tab's position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)) {
            View tabView = tablayout.getTabAt(tab.getPosition()).getCustomView();
            ((TextView) tabView.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#ffffff"));
            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        } else {
            View tabView = tablayout.getTabAt(tab.getPosition()).getCustomView();
            ((TextView) tabView.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#fce483"));
            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#fce483"));
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Resets the text of the tab being left: #191919 under the default colour, #ffffff otherwise.
     * TabLayout reports the unselected tab before the newly selected one, so onTabSelected's
     * setCurrentItem is the call that takes effect.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)) {
            View tabView = tablayout.getTabAt(tab.getPosition()).getCustomView();
            ((TextView) tabView.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#191919"));
            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        } else {
            View tabView = tablayout.getTabAt(tab.getPosition()).getCustomView();
            ((TextView) tabView.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#ffffff"));
            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#fce483"));
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Picks the layout by the number of type IDs. More than one shows the tab bar and pager and
     * sets Constants.voucher_tab to 1; one or none shows the grid and sets it to 0.
     */
    public void setAlltabs() {
        if (vouchertypeids.size() > 1) {
            layout_tab.setVisibility(View.VISIBLE);
            gridView_vouchers.setVisibility(View.GONE);
            Constants.voucher_tab = 1;

            if (paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)) {
                tablayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            }
            // More than four tabs switch to scrollable mode with each tab as wide as
            // image_twheight; up to four stay fixed and wrap their content. For example, five
            // types give scrollable tabs.
            if (vouchertypeids.size() > 4) {

                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tablayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // For each type ID, the first child with that ID supplies the tab's name and icon, and
            // break stops the search. Each type therefore yields at most one tab, in
            // vouchertypeids order.
            for (int id : vouchertypeids) {
                for (int j = 0; j < ChildDt.size(); j++) {
                    VoucherList voucherList = (VoucherList) ChildDt.get(j);
                    if (voucherList.getVoucherTypeID() == id) {
                        TabLayout.Tab tab = tablayout.newTab();
                        tablayout.setBackgroundColor(Color.parseColor(paymatepreference.getcolour(Constants.Colour_key)));
                        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tabimagelayout, null);
                        if (vouchertypeids.size() <= 4) {
                            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The type ID is stored as the tag so that the preselection below can
                            // find the tab matching Constants.VoucherTypeid.
                            tabView.setTag(id);
                            tabView.setLayoutParams(params);
                        } else {
                            int width = (int) context.getResources().getDimension(R.dimen.image_twheight);
                            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tabView.setTag(id);
                            tabView.setLayoutParams(params);
                        }
                        TextView tabname = (TextView) tabView.findViewById(R.id.textView_tab);
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            tabname.setText(voucherList.getVoucherTypeName());
                        } else {
                            tabname.setText(voucherList.getVoucherTypeNameAlt());
                        }
                        // The text view carries the whole VoucherList entry as its tag.
                        tabname.setTag(voucherList);
                        Typeface typeface = Utility.getRobotoFont(context);
                        tabname.setTypeface(typeface);

                        ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_icon);
                        // The icon URL is AppImages, then VoucherTypeImageCode, then the type ID,
                        // then ".png"; for type 7 it ends in "7.png". All of the listener
                        // callbacks are empty.
                        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.VoucherTypeImageCode+id+ ".png", imageView, AppcontainerActivity.options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                        tab.setCustomView(tabView);
                        tablayout.addTab(tab);
                        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
                        break;
                    }
                }

            }

            tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tablayout.setOnTabSelectedListener(this);
            // TabLayoutOnPageChangeListener moves the tab selection when the pager is swiped, and
            // onTabSelected moves the pager when a tab is tapped.
            PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

            // Walks TabLayout's first child, the strip holding the tab views, and sets the Roboto
            // font on each TextView found directly inside a tab view.
            ViewGroup vg = (ViewGroup) tablayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Utility.getRobotoFont(context));
                    }
                }
            }
            // A non-zero Constants.VoucherTypeid preselects the tab whose tag equals it; if none
            // matches, i stays 0 and the first tab is chosen. For example, VoucherTypeid 5 with
            // tabs tagged [3, 5] selects position 1.
            if (Constants.VoucherTypeid != 0) {
                int i = 0;
                int ivtype = Constants.VoucherTypeid;
                for (int p = 0; p < tablayout.getTabCount(); p++) {
                    View view = tablayout.getTabAt(p).getCustomView();
                    int vtypeid = (int) view.getTag();
                    if (vtypeid == ivtype) {
                        i = p;
                    }

                }
                tablayout.getTabAt(i).select();
                View selectedView = tablayout.getTabAt(i).getCustomView();
                ((TextView) selectedView.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor(paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR) ? "#ffffff" : "#fce483"));

            } else {
                // With no preselection the first tab is selected and given the selected text
                // colour, every other tab gets the unselected colour, and the indicator follows
                // the same scheme.
                tablayout.getTabAt(0).select();
                for (int i = 0; i < tablayout.getTabCount(); i++) {
                    if (paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)) {

                        if (i == 0) {
                            View view = tablayout.getTabAt(i).getCustomView();
                            ((TextView) view.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            View view = tablayout.getTabAt(i).getCustomView();
                            ((TextView) view.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#191919"));
                        }
                        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
                    } else {

                        if (i == 0) {
                            View view = tablayout.getTabAt(i).getCustomView();
                            ((TextView) view.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#fce483"));
                        } else {
                            View view = tablayout.getTabAt(i).getCustomView();
                            ((TextView) view.findViewById(R.id.textView_tab)).setTextColor(Color.parseColor("#ffffff"));
                        }
                        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#fce483"));

                    }

                }
            }

        } else {
            Constants.voucher_tab = 0;
            layout_tab.setVisibility(View.GONE);
            gridView_vouchers.setVisibility(View.VISIBLE);
            // In grid mode the adapter receives the type IDs and the full ChildDt list, along with
            // the mode value 1.
            voucherlistamountAdapter = new VoucherlistamountAdapter(getActivity(), vouchertypeids, ChildDt, 1, getActivity());
            gridView_vouchers.setAdapter(voucherlistamountAdapter);
        }

    }

    /**
     * The page count equals the number of type IDs. Each page is a tabcontentfragment whose
     * Vouchertype argument holds the type ID at the same position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // Rebuilds the full page list on every call but returns only the page at position.
            // FragmentPagerAdapter calls getItem only when it has no fragment cached for that
            // position.
            fragments = new ArrayList<>();
            for (int id : vouchertypeids) {
                Fragment tabcontentfragment = new tabcontentfragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Vouchertype", id);
                tabcontentfragment.setArguments(bundle);
                fragments.add(tabcontentfragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return vouchertypeids.size();
        }
    }
}
