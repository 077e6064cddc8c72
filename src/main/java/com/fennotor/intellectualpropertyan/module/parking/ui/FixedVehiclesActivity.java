/*
 * Lists fixed vehicles in a vertical, pull-to-refresh list whose adapter, data and paging are
 * owned by a presenter created in the constructor. The view only forwards gestures: pull-down,
 * load-more, the keyboard search action, clearing the keyword box and bus events of type 100 all
 * call refreshData or loadMoreData. The presenter reads the search text back through getKeyword
 * and ends the spinners with hideRefresh and hideLoadMore. onCreate sets the layout, runs the
 * presenter's start and initData, then registers for EventBus events, which onDestroy unregisters.
 * An empty result swaps the list for a lazily inflated placeholder.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.MessageEvent;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehiclesPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehiclesView;
import com.fennotor.intellectualpropertyan.widget.VehicleFiltratePopupWindow;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import es.dmoral.toasty.Toasty;

/**
 * 固定车辆列表
 */
public class FixedVehiclesActivity extends AppBaseActivity implements IFixedVehiclesView{
    /**
     * Filled only by setPresenter; the constructor does not keep the presenter it creates.
     */
    private FixedVehiclesPresenter mFixedVehiclesPresenter;

    private TextView titleTv;
    private RecyclerView mRecyclerView;//外层垂直的recyclerview
    private SmartRefreshLayout mSmartRefreshLayout;
    private View noDataView;
    private TextView promptVsTv;
    private TextView filterTv;//筛选
    private EditText keywordEt;//关键字搜索

    @Override
    public void setPresenter(FixedVehiclesPresenter presenter) {
        mFixedVehiclesPresenter = presenter;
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
    public void showErr(String err) {
        Toasty.error(AppGlobals.getContext(), err).show();
    }

    @Override
    public void showSuccess(String success) {
        Toasty.success(AppGlobals.getContext(), success).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_vehicles);
        mFixedVehiclesPresenter.start();
        mFixedVehiclesPresenter.initData();
        // Registration follows presenter initialisation and is undone in onDestroy; without the
        // unregister the bus would keep this activity reachable after it is destroyed.
        EventBus.getDefault().register(this);
    }

    public FixedVehiclesActivity() {
        new FixedVehiclesPresenter(this);
    }

    @Override
    public void toJump(Intent intent, Class mClass) {
        intent.setClass(getApplicationContext(), mClass);
        // The intent is pointed at mClass via the application context, then launched through
        // launchAnimation with mRecyclerView as the view argument.
        launchAnimation(intent,mRecyclerView);
    }

    @Override
    public void initView() {
        titleTv                    = $(R.id.title_tv);
        keywordEt                  = $(R.id.keyword_et);
        ImageButton backIb         = $(R.id.back_ib);
        RelativeLayout addVehicleRl= $(R.id.add_vehicle_rl);
        mRecyclerView              = $(R.id.recycler_view);
        filterTv                   = $(R.id.filter_tv);
        addVehicleRl.setOnClickListener(v->{mFixedVehiclesPresenter.toAdd();});
        filterTv.setOnClickListener(v->{mFixedVehiclesPresenter.showVehicleFiltrate();});
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // 设置RecyclerView布局管理器为垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Vertical linear layout: one vehicle per row.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout         = $(R.id.smartRefreshLayout);
        // Pull-down and load-more only notify the presenter; the spinner is ended only through
        // hideRefresh or hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mFixedVehiclesPresenter.refreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mFixedVehiclesPresenter.loadMoreData();
            }
        });

        backIb.setOnClickListener(v->{
            mFixedVehiclesPresenter.toBack();
        });
        keywordEt.setImeOptions( EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is consumed (returns true), after hiding the keyboard; any other
        // action returns false so the default handling still applies.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                AppUtils.hideKeyboard(v,v.getContext());
                mFixedVehiclesPresenter.refreshData();
                return true;
            }
            return false;
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
//                当完全清空输入框时刷新
                if(s.length()==0){
                    // Refreshes only when the box becomes empty. For example, deleting the last
                    // character of "A1" reloads with an empty keyword without pressing search.
                    // Ordinary typing does not reload.
                    mFixedVehiclesPresenter.refreshData();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<ParkingLotVehicle> event){
        // Only events whose type is 100 trigger a reload; other types on the same bus are ignored.
        // The MAIN thread mode lets refreshData touch views.
        if(event.getType()== 100){
            mFixedVehiclesPresenter.refreshData();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }

    @Override
    public void hideLoadMore(boolean success) {
        // Ends the load-more animation; success is passed straight through to SmartRefreshLayout.
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }



    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Before the placeholder is ever inflated there is nothing to hide, so only the list is
        // shown.
        if(null != noDataView){
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Uses the shared no-data string as the default message.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // The ViewStub can inflate only once, so the placeholder and its prompt TextView are
        // cached on first use and merely shown again afterwards.
        if(null == noDataView){
            ViewStub noDataVs = $(R.id.no_data_vs);
            noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        }else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the prompt's previous text: the layout's own text on first
        // inflation, or else the last non-blank message.
        if(StringUtils.isNotBlank(msg)){
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showAlertDialog(String title, DialogButton... buttons) {
        super.showWXAlertDialog(title, buttons);
    }

    @Override
    public void showVehicleFiltrate(int parkingLotGroupPosition, int vehicleTypePostion, String companyId, String parkingLotId, Handler mHandler) {
        // A new popup is built on every call, anchored to filterTv, with the current selections,
        // ids and the given Handler passed in.
        VehicleFiltratePopupWindow typePopupWindow = new VehicleFiltratePopupWindow(filterTv,parkingLotGroupPosition,vehicleTypePostion,companyId,parkingLotId,mHandler);
        typePopupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
