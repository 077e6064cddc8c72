/*
 * Vehicle-type picker that returns a choice to the screen that started it. The presenter fills the
 * list through setAdapter and pages it via refresh and load-more. It decides through isShowSubmit
 * and isEnableLoadMore whether submitting and paging are offered, and reads launch extras through
 * getCurrentIntent. Pressing submit asks the presenter for the result, which comes back through
 * toForResult to set RESULT_OK and close the page. The presenter created in the constructor
 * assigns itself via setPresenter before onCreate calls start and initData.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.presenter.VehicleChooseTypePresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IVehicleChooseTypeView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * Describe:车辆类型选择页面
 */
public class VehicleChooseTypeActivity extends AppBaseActivity implements IVehicleChooseTypeView {

    private VehicleChooseTypePresenter mVehicleChooseTypePresenter;

    private RecyclerView mRecyclerView;
    //无数据展示相关
    private View noDataView;
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;
    //头部相关
    private TextView titleTv;
    /**
     * ConstraintLayout Group, so one visibility change applies to every view it references.
     */
    private Group group2;

    public VehicleChooseTypeActivity() {
        // 由 presenter 通过 setPresenter 回传自身
        new VehicleChooseTypePresenter(this);
    }

    @Override
    public void setPresenter(VehicleChooseTypePresenter presenter) {
        this.mVehicleChooseTypePresenter = presenter;
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        // Kept local because only its click listener is needed. Submitting goes through the
        // presenter's toResult rather than closing the page directly.
        TextView sumbitTv = $(R.id.sumbit_tv);
        group2 = $(R.id.group2);

        ImageButton backIb = $(R.id.back_ib);
        backIb.setOnClickListener(view -> {
            mVehicleChooseTypePresenter.toBack();
        });

        mRecyclerView = $(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mVehicleChooseTypePresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mVehicleChooseTypePresenter.loadMoreData();
        });
        sumbitTv.setOnClickListener(view -> {
            mVehicleChooseTypePresenter.toResult();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_choose_type);
        mVehicleChooseTypePresenter.start();
        // initData follows start. There is no onResume reload here, so data loads once per
        // creation of this page.
        mVehicleChooseTypePresenter.initData();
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
    public void showLoading(String hint) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String hint) {
        Toasty.warning(getApplicationContext(), hint).show();
    }

    @Override
    public void showErr(String hint) {
        Toasty.error(getApplicationContext(), hint).show();
    }

    @Override
    public void showSuccess(String hint) {
        Toasty.success(getApplicationContext(), hint).show();
    }

    @Override
    public void hideLoadMore(boolean success) {
        // The flag marks whether the load-more that just ended succeeded.
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String message) {
        mRecyclerView.setVisibility(View.GONE);
        // The stub can be inflated only once, so the inflated view is cached and later calls only
        // make it visible.
        if (noDataView == null) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message leaves the current prompt text unchanged.
        if (StringUtils.isNotBlank(message)) {
            promptVsTv.setText(message);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(isRefresh);
    }

    @Override
    public void isEnableLoadMore(boolean isEnable) {
        // While false, pulling up no longer fires the load-more listener set in initView.
        mSmartRefreshLayout.setEnableLoadMore(isEnable);
    }

    @Override
    public void toForResult(Intent intent) {
        // The result has to be set before the page finishes, or the
        // caller never receives this intent. Finishing goes through AppManager rather than
        // this activity's own finish().
        setResult(RESULT_OK, intent);
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void isShowSubmit(boolean isShow) {
        // INVISIBLE rather than GONE keeps the group's space reserved, so surrounding views do not
        // shift when submit appears.
        if (isShow) {
            group2.setVisibility(View.VISIBLE);
        } else {
            group2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Intent getCurrentIntent() {
        // Lets the presenter read the extras this picker was launched with.
        return getIntent();
    }
}
