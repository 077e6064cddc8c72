/*
 * Supplies a pager with a caller-given list of fragments, kept by reference, so each page is the
 * fragment at that index. Because the base class saves and restores page state, fragments that
 * scroll out of view can be torn down and rebuilt later.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fennotor.lib_common.base.BaseFragment;

import java.util.List;

public class InhabitantInfoAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;

    public InhabitantInfoAdapter(FragmentManager fm, List<BaseFragment> data) {
        super(fm);
        this.mFragments = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing, so the pager simply shows nothing.
        return (mFragments != null ? mFragments.size() : 0);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * 返回 POSITION_NONE，刷新数据时重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
