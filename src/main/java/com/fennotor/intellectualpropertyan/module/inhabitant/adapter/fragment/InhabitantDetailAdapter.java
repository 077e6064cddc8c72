/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per list entry. Page i is
 * titled with entry i of inhabitant_arr, which is read once when the adapter is built.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 住户详情页面的分页适配器：房屋、车位、车辆、基本信息。setupWithViewPager rebuilds the tabs from
 * getPageTitle, so the titles come from inhabitant_arr.
 */
public class InhabitantDetailAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    /**
     * The array must have at least as many entries as the fragment list, or getPageTitle throws
     * ArrayIndexOutOfBoundsException for the later pages.
     */
    private String[] titles = AppGlobals.getStringArray2(R.array.inhabitant_arr);

    public InhabitantDetailAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // Keeps the caller's own list rather than a copy, so later changes to that list change
        // what getCount and getItem return.
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
