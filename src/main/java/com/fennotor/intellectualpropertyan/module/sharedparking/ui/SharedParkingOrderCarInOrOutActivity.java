/*
 * Shows one shared-parking order for letting a car in or out: plate, parking lot, carport, start
 * time, time parked, and a single operation button. The presenter is created in the constructor
 * and returned through setPresenter. It is then started in onCreate and asked for data on each
 * onResume. It can read the launch extras through getCurrentIntent, fills the screen through the
 * setters and can hide the start-time and duration rows.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrderCarInOrOutPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrderCarInOrOutView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * 分时车场入场出场
 */
public class SharedParkingOrderCarInOrOutActivity extends AppBaseActivity implements ISharedParkingOrderCarInOrOutView {
    //订单开始时间布局
    private RelativeLayout startTimeRl;
    //停车时长布局
    private RelativeLayout durationRl;
    //订单标题
    private TextView titleTv;
    //车牌号
    private TextView licenseTagTv;
    //所属车场
    private TextView parkingLotTv;
    //车位号
    private TextView carportTv;
    //订单开始时间
    private TextView startTimeTv;
    //停车时长-停车到现在的时长
    private TextView durationTv;
    //操作按钮--入场、出场
    private Button operationBtn;

    public SharedParkingOrderCarInOrOutActivity() {
        // the presenter hands itself back through setPresenter
        new SharedParkingOrderCarInOrOutPresenter(this);
    }

    @Override
    public void hideStartTime() {
        // Uses GONE rather than INVISIBLE, so the row takes no space and the rows below move up.
        startTimeRl.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    @Override
    public void hideDuration() {
        durationRl.setVisibility(View.GONE);
    }

    @Override
    public void showErr(String err) {
        // Toasts use the application-wide context from AppGlobals rather than this activity.
        Toasty.error(AppGlobals.getContext(), err).show();
    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(AppGlobals.getContext(), warning).show();
    }

    @Override
    public void showLoading(String loading) {
        showProgressLoading(loading);
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void initView() {
        //初始化时间标签
        startTimeRl = $(R.id.start_time_rl);
        // The enclosing layouts of the two time rows are kept along with their text views, so
        // hideStartTime and hideDuration remove the label and the value together.
        durationRl = $(R.id.duration_rl);

        titleTv = $(R.id.title_tv);
        licenseTagTv = $(R.id.license_tag_tv);
        parkingLotTv = $(R.id.parking_lot_tv);
        carportTv = $(R.id.carport_tv);
        startTimeTv = $(R.id.start_time_tv);
        durationTv = $(R.id.duration_tv);
        operationBtn = $(R.id.operation_btn);

        ImageButton backIb = $(R.id.back_ib);
        // Both listeners only forward to the presenter. The button's label is set through
        // setOpreationText and its action is whatever executeOpreation does.
        backIb.setOnClickListener(v -> mSharedParkingOrderCarInOrOutPresenter.toBack());

        operationBtn.setOnClickListener(v -> mSharedParkingOrderCarInOrOutPresenter.executeOpreation());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_parking_order_car_in_out);
        // setContentView comes first because the $ lookups in initView need the inflated layout.
        mSharedParkingOrderCarInOrOutPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so the order is reloaded after returning from another
        // screen.
        mSharedParkingOrderCarInOrOutPresenter.initData();
    }

    @Override
    public void setPageTitle(String string) {
        titleTv.setText(string);
    }

    @Override
    public void setLicenseTag(String string) {
        licenseTagTv.setText(string);
    }

    @Override
    public void setParkingLot(String string) {
        parkingLotTv.setText(string);
    }

    @Override
    public void setCarport(String string) {
        carportTv.setText(string);
    }

    @Override
    public void setStartTime(String string) {
        startTimeTv.setText(string);
    }

    @Override
    public void setDuration(String string) {
        durationTv.setText(string);
    }

    @Override
    public void setOpreationText(String string) {
        operationBtn.setText(string);
    }

    @Override
    public Intent getCurrentIntent() {
        // Gives the presenter access to the extras this activity was launched with.
        return getIntent();
    }

    private SharedParkingOrderCarInOrOutPresenter mSharedParkingOrderCarInOrOutPresenter;

    @Override
    public void setPresenter(SharedParkingOrderCarInOrOutPresenter presenter) {
        mSharedParkingOrderCarInOrOutPresenter = presenter;
    }
}
