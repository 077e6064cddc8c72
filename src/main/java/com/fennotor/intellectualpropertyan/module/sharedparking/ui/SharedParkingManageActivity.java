/*
 * Shows the shared-parking management dashboard: community name, today's earnings and the order
 * count, plus rows that open earnings, parking records, pending audits, shared carport settings
 * and the order list. The presenter is built in the constructor and comes back through
 * setPresenter, so every later call goes through mSharedParkingManagePresenter. Taps are forwarded
 * to the presenter, and the presenter sets text and starts navigation through this activity's view
 * methods. onCreate sets the layout and starts the presenter once, while onResume asks it for data
 * each time the screen comes back.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingManagePresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingManageView;

/**
 * 分时车位管理
 */
public class SharedParkingManageActivity extends AppBaseActivity implements ISharedParkingManageView, View.OnClickListener {
    //小区名称
    private TextView communityNameTv;
    //当日收入
    private TextView todayEarningsTv;
    //订单总数--订单数
    private TextView recordCountTv;
    //订单总数布局
    private RelativeLayout recordCountRl;
    //停车记录布局
    private RelativeLayout parkingRecordRl;
    //我的收入布局
    private RelativeLayout earningsRl;
    //待审核布局
    private RelativeLayout auditRl;
    //分时车位设置布局
    private RelativeLayout sharedParkingRl;
    /**
     * Runs before onCreate, so the presenter field is already in place when the lifecycle methods
     * first use it.
     */
    public SharedParkingManageActivity() {
        // the presenter hands itself back through setPresenter
        new SharedParkingManagePresenter(this);
    }

    @Override
    public void showErr(String err) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String msg) {

    }

    /**
     * Binds the views with $, which needs the content view that onCreate sets. It registers this
     * activity as the click listener for the back button, the customer-service text and the five
     * navigation rows, and onClick tells them apart by id.
     */
    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        TextView callCustomerService = $(R.id.contact_customer_service_tv);
        communityNameTv = $(R.id.community_name_tv);
        todayEarningsTv = $(R.id.today_earnings_tv);
        recordCountTv = $(R.id.record_count_tv);
        recordCountRl = $(R.id.record_count_rl);
        parkingRecordRl = $(R.id.parking_record_rl);
        earningsRl = $(R.id.earnings_rl);
        auditRl = $(R.id.audit_rl);
        sharedParkingRl = $(R.id.shared_parking_rl);

        backIb.setOnClickListener(this);
        callCustomerService.setOnClickListener(this);
        parkingRecordRl.setOnClickListener(this);
        earningsRl.setOnClickListener(this);
        auditRl.setOnClickListener(this);
        sharedParkingRl.setOnClickListener(this);
        recordCountRl.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter is started so that any view lookup made
        // afterwards can find its ids.
        setContentView(R.layout.activity_shared_parking_manage);
        mSharedParkingManagePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the figures are
        // reloaded after returning from a child screen.
        mSharedParkingManagePresenter.initData();
    }

    @Override
    public void setCommunityName(String string) {
        communityNameTv.setText(string);
    }

    @Override
    public void setTodayEarnings(String string) {
        todayEarningsTv.setText(string);
    }

    @Override
    public void setRecordCount(String string) {
        recordCountTv.setText(string);
    }

    @Override
    public void setPageTitle(String string) {

    }

    @Override
    public void toSharedEarnings() {
        // Each navigation method builds an explicit intent and passes it to launchAnimation
        // together with the row that was tapped.
        launchAnimation(new Intent(getApplicationContext(), SharedEarningsActivity.class), earningsRl);
    }

    @Override
    public void toParkingRecords() {
        // Unlike the earnings route, this one adds the integer extra "flag" = 1, as
        // toSharedParkingOrders also does.
        launchAnimation(new Intent(getApplicationContext(), ParkingRecordsActivity.class).putExtra("flag", 1), parkingRecordRl);
    }

    @Override
    public void toAuditRecords() {
        launchAnimation(new Intent(getApplicationContext(), SharedAuditActivity.class), auditRl);
    }

    @Override
    public void toSharedParkingPlaces() {
        launchAnimation(new Intent(getApplicationContext(), SharedCarportActivity.class), sharedParkingRl);
    }

    @Override
    public void toSharedParkingOrders() {
        Intent intent = new Intent(getApplicationContext(), SharedParkingOrdersActivity.class);
        intent.putExtra("flag", 1);
        launchAnimation(intent, recordCountRl);
    }

    private SharedParkingManagePresenter mSharedParkingManagePresenter;

    @Override
    public void setPresenter(SharedParkingManagePresenter presenter) {
        // Receives the presenter from the constructor call above. The field stays null until this
        // runs.
        mSharedParkingManagePresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Maps each of the seven views registered in initView to one presenter action. A click
        // from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.back_ib:
                mSharedParkingManagePresenter.toBack();
                break;
            case R.id.contact_customer_service_tv:
                mSharedParkingManagePresenter.toDialling();
                break;
            case R.id.parking_record_rl:
                mSharedParkingManagePresenter.toParkingRecords();
                break;
            case R.id.earnings_rl:
                mSharedParkingManagePresenter.toSharedEarnings();
                break;
            case R.id.audit_rl:
                mSharedParkingManagePresenter.toSharedAuditRecords();
                break;
            case R.id.shared_parking_rl:
                mSharedParkingManagePresenter.toSharedParkingPlaces();
                break;
            case R.id.record_count_rl:
                mSharedParkingManagePresenter.toSharedParkingOrders();
                break;
        }
    }
}
