/*
 * Shows a two-column grid under a pull-to-refresh layout plus a horizontal strip fed by a second
 * adapter. The screen also has a keyword search box and popups for choosing a floor, choosing a
 * parking lot and viewing statistics. A presenter created in the constructor supplies both
 * adapters, the titles and the popup data; this class binds views in initView and forwards every
 * gesture to it. Refresh comes from pull-down, the search key and clearing the keyword box, while
 * load-more pages the grid. Two title views take turns being visible, and only title2Tv opens the
 * lot chooser.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingView;
import com.fennotor.intellectualpropertyan.widget.ChooseParkingFloorWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseParkinglotWindow;
import com.fennotor.intellectualpropertyan.widget.ShowStatisticsWindow;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * 停车管理
 */
public class ParkingActivity extends AppBaseActivity implements IParkingView,View.OnClickListener {
    /**
     * Set only through setPresenter; onCreate and every listener depend on it.
     */
    private ParkingPresenter mParkingPresenter;

    private RecyclerView recyclerViewStatus;
    private RecyclerView mRecyclerView;
    private TextView titleTv;
    private TextView title2Tv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View noDataView;
    private TextView promptVsTv;
    /**
     * Kept so hideChooseFloor can close the latest floor popup; each showChooseFloor call replaces
     * it with a new window.
     */
    private ChooseParkingFloorWindow chooseParkingFloorWindow;
    private EditText keywordEt;//关键字搜索

    @Override
    public void setPresenter(ParkingPresenter presenter) {
        mParkingPresenter = presenter;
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
        setContentView(R.layout.activity_parking);
        // Presenter calls run after setContentView so the views they reach exist; start comes
        // before initData.
        mParkingPresenter.start();
        mParkingPresenter.initData();
    }



    public ParkingActivity() {
        // The presenter instance is discarded here; only setPresenter assigns the field.
        new ParkingPresenter(this);
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void toJump(Intent intent, Class mClass) {
        intent.setClass(getApplicationContext(), mClass);
        // The intent is retargeted to mClass with the application context and launched via
        // launchAnimation with mRecyclerView as the view argument.
        launchAnimation(intent,mRecyclerView);
    }

    @Override
    public void initView() {
        keywordEt                  = $(R.id.keyword_et);
        ImageButton backIb         = $(R.id.back_ib);
        titleTv                    = $(R.id.title_tv);
        title2Tv                   = $(R.id.title2_tv);
        recyclerViewStatus         = $(R.id.recycler_view_status);
        mRecyclerView              = $(R.id.recycler_view);
        ImageButton statisticsIb   =$(R.id.statistics_ib);
        // The main list lays out two items per row, while the status list scrolls horizontally in
        // a single row.
        GridLayoutManager mWrapingLinearLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mWrapingLinearLayoutManager);
        recyclerViewStatus.setLayoutManager(linearLayoutManager2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStatus.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout         = $(R.id.smartRefreshLayout);
        // Neither listener ends the spinner itself; that happens only when the presenter calls
        // hideRefresh or hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mParkingPresenter.refreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mParkingPresenter.loadMoreData();
            }
        });
        keywordEt.setImeOptions( EditorInfo.IME_ACTION_SEARCH);
        // After hiding the keyboard, the search action is consumed and triggers a refresh; other
        // actions return false and keep their default behaviour.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                AppUtils.hideKeyboard(v,v.getContext());
                mParkingPresenter.refreshData();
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
                    // Reloads only once the box is empty. For example, removing the last character
                    // of "B" refreshes with an empty keyword, so clearing the search needs no key
                    // press.
                    mParkingPresenter.refreshData();
                }
            }
        });


        // These three views share this activity's onClick, which dispatches by view id.
        backIb.setOnClickListener(this);
        statisticsIb.setOnClickListener(this);
        title2Tv.setOnClickListener(this);
    }


    @Override
    public void setAdataper(RecyclerView.Adapter adapter) {
        // Feeds the two-column grid; the status strip gets its adapter from setStatusAdapter.
        mRecyclerView.setAdapter( adapter);
    }

    @Override
    public void setStatusAdapter(RecyclerView.Adapter adapter) {
        recyclerViewStatus.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setPageTitle2(String title) {
        title2Tv.setText(title);
    }

    @Override
    public void showChooseFloor(List<Floor> floors,Handler mHandler) {
        chooseParkingFloorWindow = new ChooseParkingFloorWindow(this,floors,mHandler);
        chooseParkingFloorWindow.show();
    }

    @Override
    public void setKeywordHint(String keywordHint) {
        // The hint text comes from the presenter.
        keywordEt.setHint(keywordHint);
    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }

    @Override
    public void hideChooseFloor() {
        // Does nothing before the first showChooseFloor, since the field is still null.
        if(null != chooseParkingFloorWindow){
            chooseParkingFloorWindow.hide();
        }
    }

    @Override
    public void showChooseParkingLot(List<ParkingGarage> parkingGarages, int parkingPostion,Handler mHandler) {
        // hideChooseFloor never closes this lot window. The window is anchored to
        // title2Tv, the same view whose click opens it.
        ChooseParkinglotWindow chooseParkingLotWindow = new ChooseParkinglotWindow(title2Tv,parkingGarages,parkingPostion,mHandler);
        chooseParkingLotWindow.show();

    }


    @Override
    public void showStatistics(int parkingLotGroupId) {
        // A new statistics window is created for the given group id on each call; no reference is
        // kept to close it later.
        ShowStatisticsWindow showStatisticsWindow = new ShowStatisticsWindow(this,parkingLotGroupId);
        showStatisticsWindow.show();
    }

    @Override
    public void showChooseTitle() {
        // showChooseTitle and hideChooseTitle keep exactly one of the two titles visible; while
        // title2Tv is shown, tapping it opens the lot chooser.
        titleTv.setVisibility(View.GONE);
        title2Tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChooseTitle() {
        titleTv.setVisibility(View.VISIBLE);
        title2Tv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; ids not listed fall through to the empty default and are ignored.
        switch (v.getId()){
            case R.id.back_ib:
                mParkingPresenter.toBack();
                break;
            case R.id.statistics_ib:
                mParkingPresenter.showStatistics();
                break;
            case R.id.title2_tv:
                mParkingPresenter.toChooseParkingLot();
                break;
            default:

        }
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }


    @Override
    public void hideNoData() {
        // Only the grid is toggled; the status strip stays visible whether or not data exists.
        mRecyclerView.setVisibility(View.VISIBLE);
        if(null != noDataView){
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // ViewStub inflation works once, so the placeholder and its prompt are cached; later calls
        // only make it visible.
        if(null == noDataView){
            ViewStub noDataVs = $(R.id.no_data_vs);
            noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        }else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // Blank messages leave the prompt with its earlier text, such as the layout default on
        // first inflation.
        if(StringUtils.isNotBlank(msg)){
            promptVsTv.setText(msg);
        }
    }
}
