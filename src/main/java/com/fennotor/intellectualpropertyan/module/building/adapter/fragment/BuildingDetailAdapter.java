package com.fennotor.intellectualpropertyan.module.building.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * Pages of BuildingDetailActivity: the unit list and the building info. setupWithViewPager
 * rebuilds the tabs from this adapter, so the titles come from building_arr.
 */
public class BuildingDetailAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private String[] titles = AppGlobals.getStringArray2(R.array.building_arr);

    public BuildingDetailAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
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
