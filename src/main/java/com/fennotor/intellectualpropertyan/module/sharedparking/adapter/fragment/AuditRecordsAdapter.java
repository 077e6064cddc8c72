/*
 * A pager adapter that pairs audit-record fragments with tab titles from the string array
 * shared_parking_audit_arr. The page count comes from the titles, not the list. So the fragment
 * list passed in must hold an entry for each title, in the same order, or getItem throws for the
 * missing positions. Extra fragments are never shown.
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

public class AuditRecordsAdapter extends FragmentPagerAdapter {


    private List<BaseFragment> mFragments;
    private String[] titles = AppGlobals.getStringArray2(R.array.shared_parking_audit_arr);

    @SuppressLint("ResourceType")
    public AuditRecordsAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
