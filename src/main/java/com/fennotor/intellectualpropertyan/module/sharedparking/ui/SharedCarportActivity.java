/*
 * Shows the shared carport lists as three tab pages (all, in use, free), each a
 * SharedCarportListFragment that is told its status through its arguments, and keeps each tab's
 * label showing a count. The constructor creates the presenter, and the presenter is meant to hand
 * itself back through setPresenter. onCreate sets the layout and calls start on it, and initView
 * finds the tab bar and pager and builds the pages. PageTotal events from EventBus arrive on the
 * main thread while the activity is registered, between onCreate and onDestroy. Each one rewrites
 * the label of the tab whose index equals the event type.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.PageTotal;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.fragment.SharedParkingPlacesAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedCarportPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.fragment.SharedCarportListFragment;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedCarportView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享车位
 */

public class SharedCarportActivity extends AppBaseActivity implements ISharedCarportView{
    /**
     * Assigned in initView; initPager and onEvent dereference these, so both need initView to have
     * run first.
     */
    private TabLayout mTabLayout;
    private NoScrollViewPager mContainer;
    private TextView titleTv;
    // Presenter
    private SharedCarportPresenter mSharedCarportPresenter;

    /**
     * Only constructs the presenter and keeps no reference to it; the field is filled only if the
     * presenter's constructor calls setPresenter, otherwise onCreate fails on a null presenter.
     */
    public SharedCarportActivity() {
        // Presenter 通过 setPresenter 回填
        new SharedCarportPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager);
        // Called after setContentView so the layout's views exist before the presenter drives the
        // view.
        mSharedCarportPresenter.start();

        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets this touch the TabLayout even when the event was posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(PageTotal event) {
        int type = event.getType();
        TabLayout.Tab tab = mTabLayout.getTabAt(type);
        // getTabAt returns null for an index outside 0 to tab count minus one, so an event whose
        // type names no tab is dropped.
        if (tab == null){
            return;
        }
        // Example: type 1 with total 5 sets the second tab to the in-use string followed by "(5)";
        // a type that has a tab but no case leaves that label unchanged.
        switch (type) {
            // 全部
            case 0:
                tab.setText(AppGlobals.getString2(R.string.all) + "(" + event.getTotal() + ")");
                break;
            // 使用中
            case 1:
                tab.setText(AppGlobals.getString2(R.string.in_use) + "(" + event.getTotal() + ")");
                break;
            // 空闲中
            case 2:
                tab.setText(AppGlobals.getString2(R.string.in_free) + "(" + event.getTotal() + ")");
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void initPager() {
        // Pages are added in the same order as the case labels in onEvent: index 0 all, 1 in use,
        // 2 free.
        List<Fragment> list = new ArrayList<>();
        // 共享车位列表数据
        String[] titles = AppGlobals.getStringArray2(R.array.shared_parking_places_arr);
            // 全部
        Fragment allFragment = new SharedCarportListFragment();
        Bundle allBundle = new Bundle();
        // Each page gets its carport status (-1 all, 1 in use, 0 free) and an id equal to its position.
        allBundle.putInt("status", -1);
        allBundle.putInt("id", 0);
        allFragment.setArguments(allBundle);
        list.add(0, allFragment);
            // 使用中
        Fragment inUseFragment = new SharedCarportListFragment();
        Bundle inUseBundle = new Bundle();
        inUseBundle.putInt("status", 1);
        inUseBundle.putInt("id", 1);
        inUseFragment.setArguments(inUseBundle);
        list.add(1, inUseFragment);
            // 空闲中
        Bundle freeBundle = new Bundle();
        Fragment freeFragment = new SharedCarportListFragment();
        freeBundle.putInt("status", 0);
        freeBundle.putInt("id", 2);
        freeFragment.setArguments(freeBundle);
        list.add(2, freeFragment);
        // 设置适配器
        SharedParkingPlacesAdapter sharedParkingPlacesAdapter = new SharedParkingPlacesAdapter(getSupportFragmentManager(), list);
        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(sharedParkingPlacesAdapter);
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // Links the tab bar to the pager, so selecting a tab switches the page and switching the
        // page selects its tab.
        mTabLayout.setupWithViewPager(mContainer);
        // With three pages, a limit of 3 keeps every other page's fragment alive, so lists are not
        // rebuilt when switching tabs.
        mContainer.setOffscreenPageLimit(3);
    }

    /*-------------------------------------------------Presenter 操作 View-----------------------------------------------*/
    @Override
    public void setPresenter(SharedCarportPresenter presenter) {
        mSharedCarportPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void setPageTitle(String title) {
        // titleTv is assigned in initView; calling this before initView throws a
        // NullPointerException.
        titleTv.setText(title);
    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {
        mTabLayout = $(R.id.toolbar_tab);
        mContainer = $(R.id.container_pager);
        ImageButton back = $(R.id.back_ib);

        titleTv = $(R.id.title_tv);

        // 回退
        back.setOnClickListener(v -> mSharedCarportPresenter.toBack());
        // 初始化ViewPager的内容
        initPager();
    }
}
