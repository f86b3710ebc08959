/*
 * Gives a ViewPager two tab pages, the transaction list at position 0 and the token list at
 * position 1.
 */
package com.almevio.paymate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.almevio.paymate.fragments.TokenlistFragment;
import com.almevio.paymate.fragments.TransactionListfragment;

public class PagerAdapter extends FragmentPagerAdapter{
    int numtabs;

    public PagerAdapter(FragmentManager fm,int numtabs) {
        super(fm);
        this.numtabs=numtabs;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new TransactionListfragment();
            case 1:
                return new TokenlistFragment();
            default:
                // getCount reports 2, so the pager only asks for positions 0 and 1 and never
                // reaches this null.
                return null;

        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
