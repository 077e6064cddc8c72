/*
 * A pager adapter for the shared parking places screen. It pairs the fragments with tab titles
 * from the string array shared_parking_places_arr, loaded through AppGlobals when the object is
 * built. It accepts a list of any Fragment subtype and only reads it with get. The page count is
 * the number of titles, so the list needs one fragment per title, in the same order.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.adapter.fragment;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 共享车位管理页面-首页
 */
public class SharedParkingPlacesAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;
    private String[] titles = AppGlobals.getStringArray2(R.array.shared_parking_places_arr);

    @SuppressLint("ResourceType")
    public SharedParkingPlacesAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return titles.length;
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
