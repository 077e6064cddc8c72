package com.fennotor.intellectualpropertyan.module.repair.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * The pages of RepairsMainActivity, titled from repair_arr (setupWithViewPager names the tabs from them).
 */
public class RepairMainAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private String[] titles = AppGlobals.getStringArray2(R.array.repair_arr);

    public RepairMainAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
