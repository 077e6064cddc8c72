/*
 * Supplies a ViewPager with the fragments the caller passes in, and titles each page from the
 * statistics_arr string array.
 */
package com.fennotor.intellectualpropertyan.module.statistics.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class StatisticsAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;
    /**
     * Loaded once, when the adapter is built. Its order must match the fragment list, because the
     * same position indexes both.
     */
    private String[] titles = AppGlobals.getStringArray2(R.array.statistics_arr);

    @SuppressLint("ResourceType")
    public StatisticsAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, not the fragment list. If there are fewer
        // fragments than titles, getItem throws IndexOutOfBoundsException for the missing
        // positions.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
