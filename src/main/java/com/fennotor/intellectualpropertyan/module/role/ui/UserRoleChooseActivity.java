/*
 * Shows the current user's list of roles and acts as the passive view for UserRoleChoosePresenter.
 * onCreate starts the presenter, asks it for the role count and refreshes the list. The presenter
 * can then call the interface methods here to set the adapter, switch the empty, in-review and
 * no-community panels, finish the refresh spinner, show toasts and register push tags. Back, add,
 * the review notification and pull-to-refresh are all passed to the presenter. While the activity
 * is registered with EventBus, a MessagesEvent of type 5 repeats the count and list queries.
 */
package com.fennotor.intellectualpropertyan.module.role.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.module.role.presenter.UserRoleChoosePresenter;
import com.fennotor.intellectualpropertyan.module.role.view.IUserRoleChooseView;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前用户角色列表-Activity层
 */
public class UserRoleChooseActivity extends AppBaseActivity implements IUserRoleChooseView{

    /*Presenter*/
    private UserRoleChoosePresenter mUserRoleListPresenter = new UserRoleChoosePresenter(this);

    /*标题名*/
    private TextView titleTv;

    /*展示列表*/
    private RecyclerView mRecyclerView;

    /*无数据布局*/
    private View noDataView;

    /*无数据提示语*/
    private TextView promptVsTv;

    /*上下拉动布局*/
    private SmartRefreshLayout mSmartRefreshLayout;

    /*无小区匹配布局*/
    private RelativeLayout noCommunityChooseRl;

    /*立即添加*/
    private TextView ImmediatelyAddTv;

    /*角色审核中通知*/
    private LinearLayout notificationLl;

    /*数量的文字*/
    private TextView countTv;

    /**
     * Replaces the presenter built in the field initializer. The click and refresh lambdas read
     * this field when they fire, so later clicks reach the new presenter.
     */
    @Override
    public void setPresenter(UserRoleChoosePresenter presenter) {
        mUserRoleListPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any presenter call, because the id lookups in initView need the
        // inflated views.
        setContentView(R.layout.activity_role_list);
        mUserRoleListPresenter.start();
        mUserRoleListPresenter.getRoleCount();
        mUserRoleListPresenter.refreshData();
        // Registration happens after the first requests. From then until onDestroy, events reach
        // onEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = ((ImageButton) $(R.id.back_ib));
        ImageButton addIb = (ImageButton) $(R.id.add_ib);
        mRecyclerView = $(R.id.recycler_view);
        noCommunityChooseRl = $(R.id.no_community_choose_rl);
        ImmediatelyAddTv = $(R.id.Immediately_add_tv);
        notificationLl = $(R.id.notification_ll);
        countTv = $(R.id.count_tv);

        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppGlobals.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(AppGlobals.getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //设置上拉刷新下拉加载
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        // The cast picks the listener type for the lambda. Pulling down re-runs refreshData.
        // Load-more is turned off on the next line, so refresh is the only gesture.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> mUserRoleListPresenter.refreshData());
        mSmartRefreshLayout.setEnableLoadMore(false);


        //返回按钮监听
        backIb.setOnClickListener(view -> mUserRoleListPresenter.toBack());

        //添加按钮监听
        addIb.setOnClickListener(v -> mUserRoleListPresenter.toAddRole());

        //立即添加监听
        ImmediatelyAddTv.setOnClickListener(v -> mUserRoleListPresenter.toAddRole());

        //角色审核通知点击监听
        notificationLl.setOnClickListener(v -> mUserRoleListPresenter.toRoleInReview());

    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }



    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String noDataMessage) {
        // The empty layout sits in a ViewStub that is inflated only on the first call. noDataView
        // caches it, so later calls only make it visible again and reuse promptVsTv.
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            ViewStub vs = $(R.id.no_data_vs);
            noDataView = vs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message leaves the prompt unchanged: the layout's own text after the first
        // inflate, or the last message shown.
        if (StringUtils.isNotBlank(noDataMessage)) {
            promptVsTv.setText(noDataMessage);
        }
    }

    @Override
    public void showNoData() {
        // Uses the no_data string resource as the default prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // noDataView stays null until showNoData has inflated the stub, so this may only restore
        // the list.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean refreshResult) {
        // Ends the refresh animation. The flag tells SmartRefreshLayout whether the refresh
        // succeeded.
        mSmartRefreshLayout.finishRefresh(refreshResult);
    }

    @Override
    public void hideLoadMore(boolean loadResult) {
        mSmartRefreshLayout.finishLoadMore(loadResult);
    }

    /**
     * 跳转到添加业主角色
     */
    @Override
    public void toAddUserRole() {
        Intent intent = new Intent(getApplicationContext(), RoleAddActivity.class);
        launchAnimation(intent, ImmediatelyAddTv);
    }

    /**
     * 跳转到审核中页
     */
    @Override
    public void toRoleInReview(PageResult<MessageRecords> result) {
        Intent intent = new Intent(getApplicationContext(), RoleInReviewActivity.class);
        // The page result is stored under the key "role", and a reader must use the same key.
        intent.putExtra("role", result);
        launchAnimation(intent, notificationLl);
    }

    /**
     * 显示审核中角色条数
     */
    @Override
    public void showNotification(String message) {
        // The notification strip stays hidden until this is called. The presenter supplies the
        // count text already formatted.
        notificationLl.setVisibility(View.VISIBLE);
        countTv.setText(message);
    }

    /**
     * 隐藏审核中角色通知
     */
    @Override
    public void hideNotification() {
        notificationLl.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String loadingMessage) {
        super.showProgressLoading(loadingMessage);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String errMessage) {
        // The toasts use the global application context from AppGlobals, not this activity.
        es.dmoral.toasty.Toasty.error(AppGlobals.getContext(), errMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warnMessage) {
        es.dmoral.toasty.Toasty.warning(AppGlobals.getContext(), warnMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String successMessage) {
        es.dmoral.toasty.Toasty.success(AppGlobals.getContext(), successMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setGTPushTag(Tag[] tags) {
        // The current time in milliseconds, as a string, is passed as the serial value of this
        // setTag call. Two calls in the same millisecond therefore share one value.
        PushManager.getInstance().setTag(getApplicationContext(), tags, System.currentTimeMillis() + "");
    }

    @Override
    public void setJPushTagAlias(TagAliasOperatorHelper.TagAliasBean tagAliasBean) {
        // The constant 1 and the bean are handed to the helper singleton together with the
        // application context.
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
    }

    /**
     * 显示无小区匹配布局
     */
    @Override
    public void showNoCommunityChoose() {
        noCommunityChooseRl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏无小区匹配布局
     */
    @Override
    public void hideNoCommunityChoose() {
        noCommunityChooseRl.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesEvent event) {
        // Only events of type 5 re-query the list and the role count; all other types are ignored.
        if (event.getType() == 5) {
            mUserRoleListPresenter.refreshData();
            mUserRoleListPresenter.getRoleCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
