/*
 * Message screen driven by MessagePresenter: a horizontal type strip sits above a paged vertical
 * message list, with an unread dot and two buttons that open role and message-type popups.
 * Pull-down calls refreshList() and pull-up calls loadMoreData(). The presenter answers through
 * hideRefresh, hideLoadMore, setAdapter, showNoData and hideNoData. onActivityCreated runs start()
 * then initData(), and each onResume runs updateData(), so coming back to the screen updates it.
 * The presenter is held only after setPresenter is called, and the empty-state view is inflated
 * lazily from a ViewStub.
 */
package com.fennotor.intellectualpropertyan.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.intellectualpropertyan.module.main.presenter.MessagePresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IMessageView;
import com.fennotor.intellectualpropertyan.widget.ChooseMessageTypePopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseRolePopupWindow;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import es.dmoral.toasty.Toasty;

public class MessageFragment extends BaseFragment implements IMessageView {

    /**
     * Root of the inflated layout, replaced on each onCreateView; every view lookup in initView
     * and showNoData goes through it.
     */
    private View mContainerView;
    private RecyclerView mTypeRecyclerView;
    private RecyclerView mRecyclerView;
    private View noDataView;
    private TextView promptVsTv;
    private MessagePresenter mMessagePresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Unread indicator whose visibility isHaveMessage toggles.
     */
    private View readV;

    public MessageFragment() {
        // The presenter is not stored here; mMessagePresenter is filled only by setPresenter.
        new MessagePresenter(this);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void initView() {
        View titleBar = mContainerView.findViewById(R.id.title_bar);
        // The main window draws under the status bar (AddressListFragment), so the title bar is
        // padded by its height, as AddressListFragment pads its toolbar, and grows by as much.
        titleBar.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
        titleBar.getLayoutParams().height += AppGlobals.getStatusBarHeight();
        mTypeRecyclerView = (RecyclerView) mContainerView.findViewById(R.id.type_recycler_view);
        // Each RecyclerView needs its own LayoutManager: horizontal for message types, vertical
        // for messages.
        LinearLayoutManager horizontalType = new LinearLayoutManager(getHoldingActivity().getApplicationContext());
        horizontalType.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecyclerView.setLayoutManager(horizontalType);
        mTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        readV = mContainerView.findViewById(R.id.read_v);
        ImageButton chooseMessageTypeIb = (ImageButton) mContainerView.findViewById(R.id.choose_message_type_ib);
        ImageButton chooseRoleIb = (ImageButton) mContainerView.findViewById(R.id.choose_role_ib);
        mRecyclerView = (RecyclerView) mContainerView.findViewById(R.id.recycler_view);
        LinearLayoutManager verticalMessages = new LinearLayoutManager(getHoldingActivity().getApplicationContext());
        verticalMessages.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(verticalMessages);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) mContainerView.findViewById(R.id.smartRefreshLayout);
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> mMessagePresenter.refreshList());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mMessagePresenter.loadMoreData());
        //选择角色
        chooseRoleIb.setOnClickListener(v -> mMessagePresenter.showUserRoleSelector());
        //选择消息类型
        chooseMessageTypeIb.setOnClickListener(v -> mMessagePresenter.showSelector());
    }

    @Override
    public void isHaveMessage(boolean isNotRead) {
        // true shows the unread dot and false hides it.
        if(isNotRead){
            readV.setVisibility(View.VISIBLE);
        }else {
            readV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMessagePresenter.start();
        // start() runs before initData(), and both need setPresenter to have run already.
        mMessagePresenter.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the presenter survives while views are
        // rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.fragment_message, container, false);
        // Old view references are dropped with the previous layout, so showNoData inflates the new
        // ViewStub instead of reusing a detached view.
        noDataView = null;
        promptVsTv = null;
        return mContainerView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which comes after onActivityCreated, so on
        // first show updateData follows initData.
        mMessagePresenter.updateData();
    }

    public void refreshMessagePage() {
        // Full reload through initData, for callers outside this fragment.
        mMessagePresenter.initData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void setTypeAdapter(CommonAdapter adapter) {
        mTypeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showChooseMessageTypeView(List<MessageRecords> messageRecords, int currentChosenPosition, Handler messageTypeHandler) {
        // Builds and shows a new popup on each call; the fragment keeps no reference to it and
        // does not read the Handler itself.
        new ChooseMessageTypePopupWindow(getContext(),messageRecords,currentChosenPosition,messageTypeHandler).show();

    }

    @Override
    public void showChooseRoleView(List<RoleMessageStatistic> roleMessageStatistics,int currentChosenPosition, Handler roleHandler) {
        // Same pattern for the role popup: the list, current position and Handler are passed
        // straight through.
        new ChooseRolePopupWindow(getContext(),roleMessageStatistics,currentChosenPosition,roleHandler).show();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        getHoldingActivity().showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub inflates only once, so later calls just make the inflated view visible again.
        if (noDataView == null) {
            ViewStub vs = (ViewStub) mContainerView.findViewById(R.id.no_data_vs);
            noDataView = vs.inflate();
            promptVsTv = (TextView) noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the previous prompt text, or the layout's own text on first
        // inflation.
        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toSelectedPosition(int position) {
        // Scrolls the type strip, not the message list.
        mTypeRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void toShowDetail(Intent intent, Class<?> activityClass) {
        // Sets the target class on the caller's Intent, so extras already put on it reach the
        // detail screen; the launch animation is anchored on the message list.
        intent.setClass(getHoldingActivity().getApplicationContext(), activityClass);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        mMessagePresenter = presenter;
    }

    @Override
    public void showNoData() {
        // Falls back to the generic no-data string resource.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }
}
