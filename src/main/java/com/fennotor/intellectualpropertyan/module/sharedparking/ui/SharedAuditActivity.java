/*
 * Hosts two audit list pages in a tab strip with swiping turned off; the first page's fragment
 * gets status 0 and the second status 1 through its arguments. The presenter is created in the
 * constructor and must have set itself through setPresenter before onCreate calls start. A type
 * 110 event, delivered by EventBus on the main thread, refreshes the audit list fragments, and an
 * "id" extra picks the page shown on each resume.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.fragment.AuditRecordsAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.fragment.SharedAuditListFragment;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SharedAuditActivity extends AppBaseActivity implements ISharedAuditView {

    private SharedAuditPresenter mSharedAuditPresenter;
    private TabLayout mTabLayout;
    private NoScrollViewPager mContainer;
    private TextView titleTv;
    /**
     * Both fragments exist from construction so initPager can give them arguments before the
     * adapter attaches them.
     */
    private SharedAuditListFragment waitAudit = new SharedAuditListFragment();
    private SharedAuditListFragment audited = new SharedAuditListFragment();

    public SharedAuditActivity() {
        new SharedAuditPresenter(this);
    }

    @SuppressLint("ResourceType")
    private void initPager() {
        List<BaseFragment> fragments = new ArrayList<>();

        String[] auditArr = AppGlobals.getStringArray2(R.array.shared_parking_audit_arr);

        // The status argument is all that tells the two pages apart; their list indices 0 and 1
        // are the page numbers that the "id" extra in onResume selects.
        Bundle args1 = new Bundle();
        args1.putInt("status", 0);
        waitAudit.setArguments(args1);
        fragments.add(0, waitAudit);

        Bundle args2 = new Bundle();
        args2.putInt("status", 1);
        audited.setArguments(args2);
        fragments.add(1, audited);

        AuditRecordsAdapter adapter = new AuditRecordsAdapter(getSupportFragmentManager(), fragments);
        // With paging off, pages change only through the tabs or setCurrentItem.
        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(adapter);

        for (int i = 0; i < auditArr.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(auditArr[i]);
            mTabLayout.addTab(tab);
        }

        // Binding the tab strip to the pager keeps the selected tab and the visible page in step.
        mTabLayout.setupWithViewPager(mContainer);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErr(String msg) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showSuccess(String msg) {
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) $(R.id.toolbar_tab);
        mContainer = (NoScrollViewPager) $(R.id.container_pager);
        titleTv = (TextView) $(R.id.title_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);

        backIb.setOnClickListener(view -> mSharedAuditPresenter.toBack());

        initPager();
    }

    @Override
    public void setPresenter(SharedAuditPresenter presenter) {
        mSharedAuditPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager);
        mSharedAuditPresenter.start();

        // Registering after start means events arrive once the pager exists; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        if (event.getType() == 110) {
            // Walks the fragments the manager currently holds rather than the two fields, so only
            // attached list fragments refresh.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SharedAuditListFragment) {
                    ((SharedAuditListFragment) fragment).refreshList();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // -1 is the default for a missing extra and keeps the current page; since getIntent
        // returns the same intent each time, any other value selects that page again on every
        // resume.
        int index = intent.getIntExtra("id", -1);
        if (index != -1) {
            mContainer.setCurrentItem(index);
        }
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }
}
