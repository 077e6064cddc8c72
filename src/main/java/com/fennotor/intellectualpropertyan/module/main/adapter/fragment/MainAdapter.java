package com.fennotor.intellectualpropertyan.module.main.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.lib_common.base.BaseFragment;

import java.util.List;

/**
 * The host screen's pages: home, messages, address book and mine, in the order given.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public MainAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
