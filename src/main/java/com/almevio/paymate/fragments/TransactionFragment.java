/*
 * Hosts the transactions and token-list screens as two tabs over a ViewPager. onCreateView
 * inflates the layout, then setAlltabs adds the localized tabs. It also builds a PagerAdapter on
 * the child fragment manager with the tab count and links pager and tabs in both directions. Once
 * the tabs exist, the tab bar is coloured from the saved preference and each tab label gets the
 * app font and a pixel text size. setAlltabs reads the view field, and the styling loop walks the
 * tab views that setAlltabs creates, so both depend on running in this order.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.OnTabchangelistener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.PagerAdapter;
import com.almevio.paymate.preference.Paymatepreference;

public class TransactionFragment extends BaseFragment implements OnTabchangelistener {

    /**
     * Static, so it points at the tab bar of the most recently created instance.
     */
    static TabLayout tabLayout;

    FragmentActivity activity;
    Context context;
    View view;

    Paymatepreference paymatepreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_transactions, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        context=getActivity();
        activity=getActivity();

        paymatepreference=new Paymatepreference(context);
        AppcontainerActivity.shownav_Drawer();
        AppcontainerActivity.hideHeadingOntoolbar();

        // Has to run after view is assigned, because the pager is looked up inside it, and before
        // the styling loop below, which needs the tabs to exist.
        setAlltabs();

        // Color.parseColor throws IllegalArgumentException if the stored colour string is not a
        // valid colour.
        tabLayout.setBackgroundColor(Color.parseColor(paymatepreference.getcolour(Constants.Colour_key)));

        // For the default theme colour only, the selected indicator is white, and tab text is
        // #191919 when unselected and white when selected.
        if(paymatepreference.getcolour(Constants.Colour_key).equalsIgnoreCase(Paymatepreference.DEFAULT_COLOUR)){

            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            tabLayout.setTabTextColors(Color.parseColor("#191919"), Color.parseColor("#ffffff"));
        }

        // The TabLayout's first child is the strip that holds one view per tab, and each tab
        // view's TextView children are restyled. With the two tabs added in setAlltabs, tabCount
        // is 2.
        ViewGroup vg= (ViewGroup) tabLayout.getChildAt(0);
        int tabCount=vg.getChildCount();
        for(int i=0;i<tabCount;i++)
        {
            ViewGroup vgChild = (ViewGroup) vg.getChildAt(i);
            int childCount=vgChild.getChildCount();

            for(int j=0;j<childCount;j++)
            {
                View child = vgChild.getChildAt(j);
                if(child instanceof TextView)
                {
                   TextView tv = (TextView)child;
                   tv.setTypeface(Utility.getRobotoFont(context));
                   // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX;
                   // the default sp unit would scale the value a second time.
                   tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.textsize_homepage));

                }
            }
        }

        return view;
    }

    public void setAlltabs() {

        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){

            tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
            tabLayout.addTab(tabLayout.newTab().setText("TokenList"));
        }else{
            tabLayout.addTab(tabLayout.newTab().setText(Utility.getStringVal(context,R.string.transactions_ar)));
            tabLayout.addTab(tabLayout.newTab().setText(Utility.getStringVal(context,R.string.tokens_ar)));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);

        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();


        // Given the tab count, 2 here, so pages and tabs match one to one; the child fragment
        // manager keeps the page fragments nested inside this fragment.
        PagerAdapter pagerAdapter = new PagerAdapter(fragmentManager, tabLayout.getTabCount());

        viewPager.setAdapter(pagerAdapter);

        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // on taps, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setTab() {

    }
}
