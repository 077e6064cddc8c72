/*
 * Pairs a list of fragments with page titles read from a string-array resource, for a pager that
 * shows titles such as a tab strip. The number of pages comes from the titles, and each position
 * indexes both the titles and the fragment list.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.fragment;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class ParkingRecordsMainAdapter extends FragmentPagerAdapter{
    private List<BaseFragment> mFragments;
    /**
     * Read once per adapter instance. Its length fixes getCount, so the fragment list passed in
     * must hold at least as many entries as this array or getItem goes out of range.
     */
    private String[] titles = AppGlobals.getStringArray2(R.array.parking_records_arr);

    @SuppressLint("ResourceType")
    public ParkingRecordsMainAdapter(FragmentManager fm, List<BaseFragment> data) {
        super(fm);
        this.mFragments = data;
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
