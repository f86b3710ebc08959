/*
 * Builds a tabbed screen for the services of the company whose id is in Constants.companyid. It
 * filters the database's dashboard services by that id into its own list and into the shared
 * Constants.Selecteddashboard, then adds one tab per service, labelled with the primary or
 * alternate name depending on the Globals language. A ViewPager whose adapter gives each service a
 * CompanyVoucherfragment or a Billpayfragment is kept in step with the tabs by a listener in each
 * direction. Selecting a tab stores the service and its index in Constants, and that index is read
 * back through Constants.backfrom to pick the starting tab on the next build.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.preference.Paymatepreference;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends Fragment {
    Context context;
    List<DashBoardService> Selecteddashboard;
    View view;
    /**
     * Static, so every instance shares one reference and each onCreateView replaces it with its
     * own tab layout.
     */
    static TabLayout tabLayout;
    DataBaseHelper dataBaseHelper;
    Paymatepreference paymatepreference;
    int firstIndex, secondIndex, thirdIndex, c_id;
    /**
     * Copied from the "offer" argument; the value 2 means the starting tab is the one whose
     * service id equals Constants.serviceid.
     */
    int comingfrom = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_vivaservices, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        context = getActivity();
        dataBaseHelper = new DataBaseHelper(context);

        paymatepreference = new Paymatepreference(context);
        // The stored colour string goes straight to Color.parseColor, so it must be in a form that
        // method accepts or inflation fails.
        tabLayout.setBackgroundColor(Color.parseColor(paymatepreference.getcolour(Constants.Colour_key)));

        // Both lists are filled in the same database order, so index n names the same service in
        // each, which the tab lookups below rely on.
        Constants.Selecteddashboard = new ArrayList();
        // getArguments() is dereferenced directly, so this fragment must always be created with an
        // arguments bundle.
        comingfrom = getArguments().getInt("offer", 0);
        Selecteddashboard = new ArrayList<>();
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();
        for (int i = 0; i < dashBoardServices.size(); i++) {
            DashBoardService service = dashBoardServices.get(i);
            if (service.getCompanyID() == Constants.companyid) {
                Selecteddashboard.add(service);
                Constants.Selecteddashboard.add(service);
            }
        }
        // Any exception here, such as get(0) on a company with no services, is ignored, so a
        // failed analytics call does not stop the screen.
        try {
            ((AppcontainerActivity) getActivity()).setAnalyticScreen(Constants.Selecteddashboard.get(0).getCompanyName());
        } catch (Exception e) {
        }
        // Up to three tabs share the fixed width; a company with four services gets a scrolling
        // tab strip instead.
        if (Constants.Selecteddashboard.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English))
        {
        AppcontainerActivity.setHeadingOntoolbar(Constants.Selecteddashboard.get(0).getCompanyName());

        }
        else
        {
            AppcontainerActivity.setHeadingOntoolbar(Constants.Selecteddashboard.get(0).getCompanyNameAlt());

        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English))
                {
                    AppcontainerActivity.setHeadingOntoolbar(Constants.Selecteddashboard.get(0).getCompanyName());

                }
        else
                {
                    AppcontainerActivity.setHeadingOntoolbar(Constants.Selecteddashboard.get(0).getCompanyNameAlt());

                }
            }
        });
        // With the default theme colour, the indicator and selected text are white and unselected
        // text is near-black.
        if (paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            tabLayout.setTabTextColors(Color.parseColor("#191919"), Color.parseColor("#ffffff"));
        }
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English))
        {


        for (DashBoardService dashBoardService : Selecteddashboard) {

            tabLayout.addTab(tabLayout.newTab().setText(dashBoardService.getServiceName()));

        }
        }
        else
        {
            for (DashBoardService dashBoardService : Selecteddashboard) {

                tabLayout.addTab(tabLayout.newTab().setText(dashBoardService.getServiceNameAlt()));

            }

        }

        // Apply the Roboto font and text size to every tab's title
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // The tab layout's first child is the strip that holds one view per tab, so this must run
        // after all tabs are added; tabs added later would keep the default font.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Utility.getRobotoFont(context));
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.textsize_homepage));
                }
            }
        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));


        // Swiping pages moves the tab selection, and the tab listener below moves the pager, so
        // either control keeps both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int n = tab.getPosition();
                // Tabs were added in list order, so tab position n maps to
                // Selecteddashboard.get(n).
                Constants.selected_dashBoardService = Selecteddashboard.get(n);
                Constants.backfrom = n;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        if (comingfrom == 2) {
            // Stays 0 when no service matches Constants.serviceid, so the first tab is the
            // fallback.
            int pos = 0;
            for (int j = 0; j < Constants.Selecteddashboard.size(); j++) {
                DashBoardService service = Constants.Selecteddashboard.get(j);
                if (Constants.serviceid == service.getServiceID()) {
                    pos = j;
                    break;
                }
            }
            // The first added tab is already selected, so selecting index 0 goes to
            // onTabReselected, which stores the service and index as onTabSelected does.
            tabLayout.getTabAt(pos).select();
        } else {
            // -1 means there is no remembered tab. backfrom must be below the tab count. The
            // default is index 1, or index 0 for a company with a single service.
            if (Constants.backfrom != -1) {
                tabLayout.getTabAt(Constants.backfrom).select();
            } else {
                // For example, three tabs start on index 1 and a single tab starts on index 0.
                tabLayout.getTabAt(tabLayout.getTabCount() > 1 ? 1 : 0).select();

            }

        }

        return view;

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Every call builds a page for each service and returns only the one at i; for
            // non-voucher services it also overwrites Globals.selected_dashboardservice, leaving
            // it set to the last such service in the list whatever i is.
            List listfragments = new ArrayList();
            for (DashBoardService mainService : Selecteddashboard) {
                // Voucher-type services get a voucher list page and all others a bill payment
                // page, each told its service through the "Serviceid" argument.
                if (mainService.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                    CompanyVoucherfragment companyVoucherfragment = new CompanyVoucherfragment();
                    Bundle mbundle = new Bundle();
                    mbundle.putInt("Serviceid", mainService.getServiceID());
                    companyVoucherfragment.setArguments(mbundle);
                    listfragments.add(companyVoucherfragment);
                } else {
                    Globals.selected_dashboardservice = mainService;
                    Billpayfragment billpayfragment = new Billpayfragment();
                    Bundle billbundle = new Bundle();
                    billbundle.putInt("Serviceid", mainService.getServiceID());
                    billpayfragment.setArguments(billbundle);
                    listfragments.add(billpayfragment);
                }

            }
            return (Fragment) listfragments.get(i);
        }

        @Override
        public int getCount() {
            // Same size as the tab count, since both come from Selecteddashboard.
            return Selecteddashboard.size();
        }

    }

}
