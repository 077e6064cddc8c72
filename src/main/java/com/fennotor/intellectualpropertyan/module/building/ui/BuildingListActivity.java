/*
 * Shows a searchable list of buildings with pull-to-refresh and paging, and passes user actions to
 * BuildingListPresenter, which drives the screen through the IBuildingListView methods below. The
 * constructor creates the presenter, so onCreate can call start and initData on it straight away.
 * The list is refreshed by a pull gesture, the keyboard search action, emptying the keyword box,
 * or a MessagesEvent of type 100 from the event bus. onResume also calls updateData each time the
 * screen comes to the foreground. The empty-state view is inflated from a ViewStub only when
 * showNoData first needs it.
 */
package com.fennotor.intellectualpropertyan.module.building.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingListPresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingListView;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 楼宇列表
 */
public class BuildingListActivity extends AppBaseActivity implements IBuildingListView {
    private TextView titleTv, promptVsTv;
    private ImageButton backIb, addIb;
    private View noDataView;
    private EditText keywordEt;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Every listener and lifecycle callback below uses this without a null check, so they depend
     * on the constructor having wired it.
     */
    private BuildingListPresenter mBuildingListPresenter;

    public BuildingListActivity() {
        // the presenter hands itself back through setPresenter
        new BuildingListPresenter(this);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        backIb = $(R.id.back_ib);
        addIb = $(R.id.add_ib);
        keywordEt = $(R.id.keyword_et);
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        mRecyclerView = $(R.id.recycler_view);
        //设置recycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                DividerItemDecoration.VERTICAL));
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both gestures only call the presenter; the header or footer spinner keeps running until
        // hideRefresh or hideLoadMore ends it.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mBuildingListPresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            mBuildingListPresenter.loadMoreData();
        });
        //搜索功能监听
        keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true consumes the search action so the editor does no default handling; any
        // other action id returns false and is passed on.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //先隐藏键盘
                AppUtils.hideKeyboard(v, v.getContext());
                //再发起请求
                mBuildingListPresenter.refreshData();
                return true;
            }
            return false;
        });
        //清除按钮监听
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, but only an emptied box reloads, so deleting the
                // keyword reloads the list with an empty keyword; typed text has no effect until
                // search is pressed.
                if (s.length() == 0) {
                    mBuildingListPresenter.refreshData();
                }
            }
        });
        backIb.setOnClickListener(v -> {
            mBuildingListPresenter.toBack();
        });
        addIb.setOnClickListener(v -> {
            mBuildingListPresenter.toAddBuilding();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list);
        mBuildingListPresenter.start();
        mBuildingListPresenter.initData();
        // Registration comes after the first load request, and onDestroy unregisters so the bus
        // stops holding and calling this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent messagesEvent) {
        // Only type 100 triggers a refresh and any other type is ignored; MAIN thread mode lets
        // the handler touch views directly.
        switch(messagesEvent.getType()) {
            case 100:
                mBuildingListPresenter.refreshData();
                break;
        }
    }

    /**
     * Android calls this after onCreate too, so on launch updateData follows initData, and it runs
     * again whenever the user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //更新数据
        mBuildingListPresenter.updateData();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getKeyword() {
        // Returns the raw, untrimmed text; an empty box gives an empty string.
        return keywordEt.getText().toString();
    }

    /**
     * Ends the spinner started by the refresh listener and passes on whether the load succeeded.
     */
    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void showNoData() {
        // Uses the default no-data string resource as the prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void toAddBuilding() {
        launchAnimation(new Intent(getApplicationContext(), BuildingAddOrUpdateActivity.class), addIb,
                200);
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and caches both the view
     * and its prompt TextView, and later calls only make it visible again. An empty or null
     * message leaves the prompt text already shown unchanged.
     */
    @Override
    public void showNoData(String message) {
        mRecyclerView.setVisibility(View.GONE);
        if (null == noDataView) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(message)) {
            promptVsTv.setText(message);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // noDataView stays null until showNoData first runs, so hiding before then only makes the
        // list visible again.
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlertDialog(String message, DialogButton... items) {
        super.showWXAlertDialog(message, items);
    }

    @Override
    public void toDetail(Intent intent) {
        // Only the target class is set, so the extras the caller put on the intent are kept; the
        // back button is used as the animation's source view.
        intent.setClass(getApplicationContext(), BuildingDetailActivity.class);
        launchAnimation(intent, backIb);
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(String message) {
        Toasty.error(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(AppGlobals.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void setPresenter(BuildingListPresenter presenter) {
        this.mBuildingListPresenter = presenter;
    }
}
