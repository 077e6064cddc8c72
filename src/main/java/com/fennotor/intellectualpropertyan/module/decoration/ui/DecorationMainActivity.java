package com.fennotor.intellectualpropertyan.module.decoration.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.decoration.adapter.fragment.DecorationMainAdapter;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationMainPresenter;
import com.fennotor.intellectualpropertyan.module.decoration.ui.fragment.DecorationListFragment;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationMainView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>ClassName:DecorationMainActivity</p>
 * <p>Description:装修主页面</p>
 */
public class DecorationMainActivity extends AppBaseActivity implements IDecorationMainView {

    private DecorationMainPresenter mDecorationMainPresenter;
    private TextView titleTv;
    private NoScrollViewPager mContainer;
    private TabLayout mTableLayout;
    /**
     * The fragments are fields so initPager can hand them to the adapter. All three share one class
     * and differ only by their "status" argument.
     */
    private DecorationListFragment pendingListFragment = new DecorationListFragment();
    private DecorationListFragment passListFragment = new DecorationListFragment();
    private DecorationListFragment finishListFragment = new DecorationListFragment();

    /**
     * Creating the presenter here makes it call setPresenter before onCreate runs.
     */
    public DecorationMainActivity() {
        new DecorationMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_main);
        mDecorationMainPresenter.start();
        // Registered after start, so events only arrive once the pager and its fragments are set
        // up. Unregistered in onDestroy so EventBus does not keep the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so refreshList runs on the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        // 105 is the type DecorationPendingPresenter posts after a notice is issued.
        if (event.getType() == 105) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DecorationListFragment) {
                    ((DecorationListFragment) fragment).refreshList();
                }
            }
        }
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        mContainer = $(R.id.container_pager);
        mTableLayout = $(R.id.toolbar_tab);
        ImageButton backBtn = $(R.id.back_ib);
        backBtn.setOnClickListener(view -> mDecorationMainPresenter.toBack());
        initPager();
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setPresenter(DecorationMainPresenter decorationMainPresenter) {
        this.mDecorationMainPresenter = decorationMainPresenter;
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String content) {

    }

    @Override
    public void showErr(String content) {

    }

    @Override
    public void showWarning(String content) {

    }

    @SuppressLint("ResourceType")
    private void initPager() {
        Bundle wait = new Bundle();
        Bundle now = new Bundle();
        Bundle end = new Bundle();
        // The statuses are 0 for the pending tab, 2 for the passed tab and 3 for the finished tab.
        wait.putInt("status", 0);
        pendingListFragment.setArguments(wait);
        now.putInt("status", 2);
        passListFragment.setArguments(now);
        end.putInt("status", 3);
        finishListFragment.setArguments(end);
        List<BaseFragment> fragments = new ArrayList<>();
        String[] tabName = AppGlobals.getStringArray2(R.array.decoration_arr);
        // The fragment order must match the order of names in decoration_arr, since tab i labels
        // page i.
        fragments.add(0, pendingListFragment);
        fragments.add(1, passListFragment);
        fragments.add(2, finishListFragment);
        DecorationMainAdapter decorationMainAdapter = new DecorationMainAdapter(getSupportFragmentManager(), fragments);
        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(decorationMainAdapter);
        // A limit of 3 covers both other pages, so no fragment is dropped when switching tabs and
        // refreshList reaches all of them.
        mContainer.setOffscreenPageLimit(3);
        for (String aTabName : tabName) {
            TabLayout.Tab tab = mTableLayout.newTab();
            tab.setText(aTabName);
            mTableLayout.addTab(tab);
        }
        mTableLayout.setupWithViewPager(mContainer);
    }
}
