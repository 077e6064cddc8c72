/*
 * Hosts three complaint list pages in a tab strip and pager. Each page is a list fragment that
 * learns its filter from a "status" argument of -1, 0 or 1. The presenter is created in the
 * constructor and hands itself back through setPresenter, and onCreate then starts it. initView
 * wires the back button and builds the pager, reusing any fragments the fragment manager restored
 * instead of fresh ones. onResume can jump to a page named by the launching intent, and an
 * EventBus message of type 104 makes all three pages reload.
 */
package com.fennotor.intellectualpropertyan.module.complaint.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.complaint.adapter.fragment.ComplaintMainAdapter;
import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintMainPresenter;
import com.fennotor.intellectualpropertyan.module.complaint.ui.fragment.ComplaintListFragment;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintMainView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉列表
 */

public class ComplaintMainActivity extends AppBaseActivity implements IComplaintMainView {

    private TabLayout mTabLayout;
    private ComplaintMainPresenter mComplaintMainPresenter;
    private NoScrollViewPager mContainer;
    private TextView titleTv;

    /**
     * Fresh instances that initPager may swap for copies the fragment manager restored, so that
     * onEvent refreshes the fragments actually on screen.
     */
    private ComplaintListFragment allListFragment = new ComplaintListFragment();
    private ComplaintListFragment unReadListFragment = new ComplaintListFragment();
    private ComplaintListFragment readListFragment = new ComplaintListFragment();

    /**
     * Only setPresenter writes mComplaintMainPresenter, so the start() call in onCreate relies on
     * the presenter's constructor having called it back.
     */
    public ComplaintMainActivity() {
        new ComplaintMainPresenter(this);
    }

    @SuppressLint("ResourceType")
    private void initPager() {

        // After recreation the fragment manager already holds list fragments. Picking them by
        // status keeps these fields pointing at the attached ones rather than at new, unattached
        // instances.
        allListFragment = restoredList(-1, allListFragment);
        unReadListFragment = restoredList(0, unReadListFragment);
        readListFragment = restoredList(1, readListFragment);
        Bundle bundle0 = new Bundle();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle0.putInt("status", -1);
        // Arguments are set only when missing, because restored fragments carry their own, and
        // setArguments may throw on a fragment whose state has been saved.
        if (allListFragment.getArguments() == null) allListFragment.setArguments(bundle0);
        bundle1.putInt("status", 0);
        if (unReadListFragment.getArguments() == null) unReadListFragment.setArguments(bundle1);
        bundle2.putInt("status", 1);
        if (readListFragment.getArguments() == null) readListFragment.setArguments(bundle2);

        List<BaseFragment> list = new ArrayList<>();
        String[] arCat = AppGlobals.getStringArray2(R.array.complaint_arr);

        // List order fixes page positions: 0 holds status -1, 1 holds status 0 and 2 holds status
        // 1. The "id" extra read in onResume indexes into this order.
        list.add(0, allListFragment);
        list.add(1, unReadListFragment);
        list.add(2, readListFragment);
        ComplaintMainAdapter adapter = new ComplaintMainAdapter(getSupportFragmentManager(), list);

        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(adapter);
        // A limit of 3 keeps every one of the three pages alive instead of destroying those off
        // screen.
        mContainer.setOffscreenPageLimit(3);

        for (String pager : arCat) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(pager);
            mTabLayout.addTab(tab);
        }
        mTabLayout.setupWithViewPager(mContainer);
    }

    /**
     * Returns the first fragment in the manager whose "status" argument equals the given one, or
     * else the fallback. A fragment with arguments but no "status" key reads as -1 here, so it
     * would be taken as the status -1 page.
     */
    private ComplaintListFragment restoredList(int status, ComplaintListFragment fallback) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ComplaintListFragment && f.getArguments() != null
                    && f.getArguments().getInt("status", -1) == status) {
                return (ComplaintListFragment) f;
            }
        }
        return fallback;
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        mContainer = $(R.id.container_pager);
        mTabLayout = $(R.id.toolbar_tab);
        $(R.id.back_ib).setOnClickListener(view -> mComplaintMainPresenter.toBack());
        initPager();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showErr(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void setPresenter(ComplaintMainPresenter presenter) {
        mComplaintMainPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_main);
        mComplaintMainPresenter.start();
        // Paired with the unregister in onDestroy, so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // -1 is the default when the extra is absent and leaves the current page as it is. For
        // example, id 2 selects the third page, status 1.
        int id = intent.getIntExtra("id", -1);
        if (id != -1) {
            mContainer.setCurrentItem(id);
        }
    }

    /**
     * Delivered on the main thread because refreshing reaches into the fragments. Only type 104 is
     * acted on; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        if (event.getType() == 104) {
            allListFragment.refreshList();
            unReadListFragment.refreshList();
            readListFragment.refreshList();
        }
    }
}
