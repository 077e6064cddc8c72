/*
 * Home screen of the parking module, with four entry rows and a back button. All five clicks route
 * through one onClick into the presenter, which calls back into the to... methods here. Each of
 * those starts the matching screen with launchAnimation, anchored on the tapped row. The presenter
 * created in the constructor is usable only once it has assigned itself through setPresenter, and
 * onCreate relies on that when it calls start.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingManagePresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingManageView;

/**
 * Describe:车场管理主页面
 */
public class ParkingManageActivity extends AppBaseActivity implements IParkingManageView, View.OnClickListener {

    /**
     * Assigned only in setPresenter, yet every click and onCreate dereference it, so it must
     * already be set during construction.
     */
    private ParkingManagePresenter mParkingManagePresenter;

    private RelativeLayout parkingVehicleRl;
    private RelativeLayout parkingCarportManageRl;
    private RelativeLayout parkingRecordRl;
    private RelativeLayout parkingFixedVehicleRl;
    private TextView titleTv;

    public ParkingManageActivity() {
        // 由 presenter 通过 setPresenter 回传自身
        new ParkingManagePresenter(this);
    }

    @Override
    public void setPresenter(ParkingManagePresenter presenter) {
        this.mParkingManagePresenter = presenter;
    }

    /**
     * Finds the four rows, the title and the back button, and registers this activity as the
     * single click listener for all five. The back button stays a local because nothing else needs
     * it later.
     */
    @Override
    public void initView() {
        parkingVehicleRl = $(R.id.parking_vehicle_rl);
        parkingCarportManageRl = $(R.id.parking_carport_manage_rl);
        parkingRecordRl = $(R.id.parking_record_rl);
        parkingFixedVehicleRl = $(R.id.parking_fixed_vehicle_rl);
        titleTv=$(R.id.title_tv);
        ImageButton backIb=$(R.id.back_ib);
        backIb.setOnClickListener(this);
        parkingVehicleRl.setOnClickListener(this);
        parkingCarportManageRl.setOnClickListener(this);
        parkingRecordRl.setOnClickListener(this);
        parkingFixedVehicleRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any id other than these five is ignored, since there is no
        // default branch.
        switch (v.getId()) {
            case R.id.parking_vehicle_rl:
                //进入车辆管理页面
                mParkingManagePresenter.toVehicleManage();
                break;
            case R.id.parking_carport_manage_rl:
                //进入车场管理页面
                mParkingManagePresenter.toCarportManage();
                break;
            case R.id.parking_record_rl:
                //进入停车记录页面
                mParkingManagePresenter.toParkingRecord();
                break;
            case R.id.parking_fixed_vehicle_rl:
                //进入固定车辆记录页面
                mParkingManagePresenter.toFixedVehicle();
                break;
            case R.id.back_ib:
                mParkingManagePresenter.toBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_manage);
        // Runs after setContentView, so the layout's views already exist when the presenter
        // starts.
        mParkingManagePresenter.start();
    }

    @Override
    public void showLoading(String hint) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String hint) {

    }

    @Override
    public void showErr(String hint) {

    }

    @Override
    public void showSuccess(String hint) {

    }

    @Override
    public void setPageTitle(String title) {
        // Depends on titleTv from initView, so calling this before initView has run would throw a
        // NullPointerException.
        titleTv.setText(title);
    }

    @Override
    public void toCarportManage() {
        Intent intent=new Intent(getApplicationContext(), ParkingActivity.class);
        // Vehicle management and carport management both open ParkingActivity and differ only in
        // this flag: 2 here, 1 in toVehicleManage.
        intent.putExtra("flag", 2);
        launchAnimation(intent, parkingCarportManageRl);
    }

    @Override
    public void toFixedVehicle() {
        launchAnimation(new Intent(getApplicationContext(), FixedVehiclesActivity.class), parkingFixedVehicleRl);
    }

    @Override
    public void toParkingRecord() {
        launchAnimation(new Intent(getApplicationContext(), ParkingRecordsActivity.class), parkingRecordRl);
    }

    @Override
    public void toVehicleManage() {
        Intent intent=new Intent(getApplicationContext(), ParkingActivity.class);
        // flag 1 marks the vehicle management entry. See toCarportManage for the value 2 on the
        // same target screen.
        intent.putExtra("flag", 1);
        launchAnimation(intent, parkingVehicleRl);
    }
}
