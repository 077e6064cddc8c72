/*
 * Hosts the repair lists as five RepairListFragment tabs, each filtered by a status value passed
 * in its arguments, inside a NoScrollViewPager with paging disabled. onCreate inflates the layout,
 * reuses restored fragments or makes new ones, calls the presenter's start and then registers with
 * EventBus; onDestroy unregisters. initPager, called from initView, wires the tabs and the pager.
 * An intent extra chooses the tab on resume, and MessagesEvent types 106 to 109 refresh the
 * affected lists.
 */
package com.fennotor.intellectualpropertyan.module.repair.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.repair.adapter.fragment.RepairMainAdapter;
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairMainPresenter;
import com.fennotor.intellectualpropertyan.module.repair.ui.fragment.RepairListFragment;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsMainView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：报修主页面视图[视图接口实现]
 */
public class RepairsMainActivity extends AppBaseActivity implements IRepairsMainView {

    /**
     * Assigned only through setPresenter, which the presenter built in the constructor must call
     * before onCreate reaches start.
     */
    private RepairMainPresenter mRepairMainPresenter;
    private TextView titleTv;
    private NoScrollViewPager mContainer;
    private TabLayout mTabLayout;
    /**
     * The five lists must be set in onCreate before start, because initPager puts arguments on
     * them and onEvent refreshes them.
     */
    private RepairListFragment allListFragment;
    private RepairListFragment repairForWait;
    private RepairListFragment repairForService;
    private RepairListFragment repairForRepairing;
    private RepairListFragment repairForFinish;


    public RepairsMainActivity() {
        new RepairMainPresenter(this);
    }

    @SuppressLint("ResourceType")
    private void initPager() {
        List<BaseFragment> fList = new ArrayList<>();
        // Tab titles come from R.array.repair_arr and are matched to pages only by position, so
        // its entries must follow the fragment order below.
        String[] titles = AppGlobals.getStringArray2(R.array.repair_arr);
        //全部
        Bundle allBundle = new Bundle();
        // Each fragment's status is stored under the key status: -1 for the all list, then 0, 1, 2
        // and 4. restoredList finds fragments by these values.
        allBundle.putInt("status", -1);
        allListFragment.setArguments(allBundle);
        fList.add(0, allListFragment);
        //待接单
        Bundle bundleWait = new Bundle();
        bundleWait.putInt("status", 0);
        repairForWait.setArguments(bundleWait);
        fList.add(1, repairForWait);
        //待上门
        Bundle bundleService = new Bundle();
        bundleService.putInt("status", 1);
        repairForService.setArguments(bundleService);
        fList.add(2, repairForService);
        //维修中
        Bundle bundleRepairing = new Bundle();
        bundleRepairing.putInt("status", 2);
        repairForRepairing.setArguments(bundleRepairing);
        fList.add(3, repairForRepairing);
        //修完工
        Bundle bundleFinish = new Bundle();
        bundleFinish.putInt("status", 4);
        repairForFinish.setArguments(bundleFinish);
        fList.add(4, repairForFinish);
        RepairMainAdapter adapter = new RepairMainAdapter(getSupportFragmentManager(), fList);

        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(adapter);
        // A limit of 5 keeps all five pages alive, so onEvent can refresh lists that are not on
        // screen.
        mContainer.setOffscreenPageLimit(5);
        for (String title : titles) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab);
        }
        mTabLayout.setupWithViewPager(mContainer);

    }

    @Override
    public void initView() {
         titleTv = $(R.id.title_tv);
         mContainer = $(R.id.container_pager);
         mTabLayout = $(R.id.toolbar_tab);
        ImageButton backIb = $(R.id.back_ib);

        backIb.setOnClickListener(view -> {
            mRepairMainPresenter.toBack();
        });
        initPager();
    }

    @Override
    public void setPresenter(RepairMainPresenter presenter) {
         this.mRepairMainPresenter = presenter;
    }

    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String desc) {

    }

    @Override
    public void showErr(String desc) {

    }

    @Override
    public void showWarning(String desc) {

    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_main);
        // Created before start() because initPager sets arguments on these fragments.
        // After a recreation the pager shows the restored fragments, so those are reused.
        allListFragment = restoredList(-1, new RepairListFragment());
        repairForWait = restoredList(0, new RepairListFragment());
        repairForService = restoredList(1, new RepairListFragment());
        repairForRepairing = restoredList(2, new RepairListFragment());
        repairForFinish = restoredList(4, new RepairListFragment());
        mRepairMainPresenter.start();
        // Registration follows start and is removed in onDestroy, so each register is paired with
        // one unregister.
        EventBus.getDefault().register(this);
    }

    private RepairListFragment restoredList(int status, RepairListFragment fallback) {
        // Searches the fragments the manager currently holds for a list whose status argument
        // equals the requested one. A fragment that has arguments but no status key reads as -1
        // and would be taken for the all list. The caller always creates the fallback instance,
        // even when a restored fragment is returned.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairListFragment && f.getArguments() != null
                    && f.getArguments().getInt("status", -1) == status) {
                return (RepairListFragment) f;
            }
        }
        return fallback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id extra is a tab position, not a status: an id of 4 opens the fifth tab, whose
        // status is 4, while an id of 3 opens the fourth tab, whose status is 2. A missing extra
        // gives -1 and leaves the current tab. The check runs on every resume, so the tab is reset
        // each time the page returns.
        int type = getIntent().getIntExtra("id",-1);
        if(type!=-1){
            mContainer.setCurrentItem(type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( MessagesEvent event){
        // Each handled type calls updateItem on the all list and refreshList on two status lists.
        // 106 refreshes statuses 0 and 1, 107 refreshes 0 and 4, 108 refreshes 1 and 2, and 109
        // refreshes 2 and 4. Other types are ignored.
        if(event.getType()==106){
            allListFragment.updateItem();
            repairForWait.refreshList();
            repairForService.refreshList();
        }

        if(event.getType()==107){
            allListFragment.updateItem();
            repairForWait.refreshList();
            repairForFinish.refreshList();
        }

        if(event.getType()==108){
            allListFragment.updateItem();
            repairForService.refreshList();
            repairForRepairing.refreshList();
        }

        if(event.getType()==109){
            allListFragment.updateItem();
            repairForRepairing.refreshList();
            repairForFinish.refreshList();
        }
    }
}
