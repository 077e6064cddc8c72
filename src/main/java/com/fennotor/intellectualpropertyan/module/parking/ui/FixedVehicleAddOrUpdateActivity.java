/*
 * Form for adding or editing a fixed vehicle, with FixedVehicleAddOrUpdatePresenter doing all the
 * logic and calling back into this view. onCreate sets the layout. If a "vehicle" extra is
 * present, it passes it to the presenter before start and initData, so both calls can see it. The
 * presenter fills the form with the setters and reads it back with the getters when saving. Choice
 * fields open VehicleChooseTypeActivity through toChooseType, and successful replies return
 * through onActivityResult to toManageResult. Date fields open a DatePicker whose pick listener is
 * supplied by the presenter.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.qqtheme.framework.picker.DatePicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehicleAddOrUpdatePresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehicleAddOrUpdateView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 固定车辆新增或更新页面
 */
public class FixedVehicleAddOrUpdateActivity extends AppBaseActivity implements IFixedVehicleAddOrUpdateView {

    /**
     * 车牌
     */
    private EditText licenseTagEt;

    /**
     * 车辆停车类型
     */
    private TextView parkingTypeTv;

    /**
     * 有效期-开始时间
     */
    private TextView starttimeTv;

    /**
     * 有效期-结束时间
     */
    private TextView endtimeTv;

    /**
     * 余额
     */
    private EditText balanceEt;

    /**
     * 车辆使用车位类型
     */
    private TextView carportTypeTv;

    /**
     * 停车场名称
     */
    private TextView parkingLotNameTv;

    /**
     * 车位编号
     */
    private TextView carportIdTv;

    /**
     * 车道
     */
    private TextView laneTv;

    /**
     * 业主姓名
     */
    private EditText ownerNameEt;

    /**
     * 车主电话
     */
    private EditText ownerTelEt;

    /**
     * 备注说明
     */
    private EditText remarkEt;

    /**
     * 保存按钮
     */
    private Button submitBtn;

    /**
     * title
     */
    private TextView titleTv;

    /**
     * 选择停车场布局组
     */
    private Group group;

    /**
     * 启动Activity的请求码
     */
    private static final int REQUEST_CODE = 0x01;

    /**
     * Assigned only by setPresenter, during construction; every click lambda and onCreate read it.
     */
    private FixedVehicleAddOrUpdatePresenter mFixedVehicleAddOrUpdatePresenter;

    /**
     * Runs before onCreate, so the presenter is created while no view is bound yet.
     */
    public FixedVehicleAddOrUpdateActivity() {
        // the presenter registers itself through setPresenter
        new FixedVehicleAddOrUpdatePresenter(this);
    }

    /**
     * Returns the raw field text, unparsed and untrimmed; an empty field yields an empty string,
     * so any validation is left to the presenter.
     */
    @Override
    public String getBalance() {
        return balanceEt.getText().toString();
    }

    @Override
    public String getCarportId() {
        return carportIdTv.getText().toString();
    }

    @Override
    public String getCarportType() {
        return carportTypeTv.getText().toString();
    }

    @Override
    public String getEndtime() {
        return endtimeTv.getText().toString();
    }

    @Override
    public String getLane() {
        return laneTv.getText().toString();
    }

    @Override
    public String getLicenseTag() {
        return licenseTagEt.getText().toString();
    }

    @Override
    public String getOwnerName() {
        return ownerNameEt.getText().toString();
    }

    @Override
    public String getOwnerTel() {
        return ownerTelEt.getText().toString();
    }

    @Override
    public String getParkingLotName() {
        return parkingLotNameTv.getText().toString();
    }

    @Override
    public String getParkingType() {
        return parkingTypeTv.getText().toString();
    }

    @Override
    public String getRemark() {
        return remarkEt.getText().toString();
    }

    @Override
    public String getStarttime() {
        return starttimeTv.getText().toString();
    }

    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    /**
     * Binds the views and wires each tappable field to a presenter action. The lambdas read the
     * presenter field at click time, not at binding time.
     */
    @Override
    public void initView() {
        licenseTagEt = $(R.id.license_tag_et);
        parkingTypeTv = $(R.id.parking_type_tv);
        starttimeTv = $(R.id.starttime_tv);
        endtimeTv = $(R.id.endtime_tv);
        balanceEt = $(R.id.balance_et);
        carportTypeTv = $(R.id.carport_type_tv);
        parkingLotNameTv = $(R.id.parking_lot_name_tv);
        carportIdTv = $(R.id.carport_id_tv);
        laneTv = $(R.id.lane_tv);
        ownerNameEt = $(R.id.owner_name_et);
        ownerTelEt = $(R.id.owner_tel_et);
        remarkEt = $(R.id.remark_et);
        titleTv = $(R.id.title_tv);
        ImageButton mImageButton = $(R.id.back_ib);
        submitBtn = $(R.id.submit_btn);
        group = $(R.id.group);
        mImageButton.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toBack());
        parkingTypeTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toChoosePakringType());
        carportTypeTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toChooseCarportType());
        parkingLotNameTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toChooseParkingLot());
        laneTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toChooseEntrance());
        carportIdTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.toChooseCarportId());
        starttimeTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.showStarttimePicker());
        endtimeTv.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.showEndtimePicker());
        submitBtn.setOnClickListener(v -> mFixedVehicleAddOrUpdatePresenter.saveOrUpdate());
    }

    /**
     * Hiding the parking lot group also clears the lot name. After that, getParkingLotName returns
     * "" instead of an earlier choice that is no longer on screen. Showing the group leaves the
     * text as it is.
     */
    @Override
    public void isShowParkingGarage(boolean show) {
        if (show) {
            group.setVisibility(View.VISIBLE);
        } else {
            parkingLotNameTv.setText("");
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Only results carrying this Activity's request code and RESULT_OK reach the presenter; a
     * cancelled chooser leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mFixedVehicleAddOrUpdatePresenter.toManageResult(data);
        }
    }

    /**
     * A missing "vehicle" extra gives null, and the presenter is then left without a vehicle; the
     * extra must be set before start and initData, which follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_vehicle_add_or_update);
        // The cast assumes the launcher put a ParkingLotVehicle under this key; any other
        // Serializable would throw ClassCastException here.
        ParkingLotVehicle vehicle = (ParkingLotVehicle) getIntent().getSerializableExtra("vehicle");
        if (vehicle != null) {
            mFixedVehicleAddOrUpdatePresenter.setmParkingLotVehicle(vehicle);
        }
        mFixedVehicleAddOrUpdatePresenter.start();
        mFixedVehicleAddOrUpdatePresenter.initData();
    }

    @Override
    public void setBalance(String balance) {
        balanceEt.setText(balance);
    }

    @Override
    public void setCarportId(String carportId) {
        carportIdTv.setText(carportId);
    }

    @Override
    public void setCarportType(String carportType) {
        carportTypeTv.setText(carportType);
    }

    @Override
    public void setEndtime(String endtime) {
        endtimeTv.setText(endtime);
    }

    @Override
    public void setLane(String lane) {
        laneTv.setText(lane);
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        licenseTagEt.setText(licenseTag);
    }

    @Override
    public void setOwnerName(String ownerName) {
        ownerNameEt.setText(ownerName);
    }

    @Override
    public void setOwnerTel(String ownerTel) {
        ownerTelEt.setText(ownerTel);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setParkingLotName(String parkingLotName) {
        parkingLotNameTv.setText(parkingLotName);
    }

    @Override
    public void setParkingType(String parkingType) {
        parkingTypeTv.setText(parkingType);
    }

    @Override
    public void setRemark(String remark) {
        remarkEt.setText(remark);
    }

    @Override
    public void setStarttime(String starttime) {
        starttimeTv.setText(starttime);
    }

    /**
     * Creates a new picker on each call. The range is set before setSelectedItem, so the caller's
     * year, month and day should fall between the two bounds. The picked date goes only to the
     * supplied listener; this Activity never reads it.
     */
    @Override
    public void showDatePicker(int year, int month, int day, DatePicker.OnYearMonthDayPickListener onDatePickListener) {

        // One theme color drives all of the picker's label, button, line, divider and text colors.
        int color = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);

        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10.0F));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(onDatePickListener);
        picker.setLabelTextColor(color);
        picker.setCancelTextColor(color);
        picker.setSubmitTextColor(color);
        picker.setTopLineColor(color);
        picker.setDividerColor(color);
        picker.setTextColor(color);
        picker.show();
    }

    /**
     * Uses the application context, like the other toast methods here.
     */
    @Override
    public void showErr(String msg) {
        Toasty.error(getApplicationContext(), msg).show();
    }

    @Override
    public void showLoading(String msg) {
        showProgressLoading(msg);
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(getApplicationContext(), msg).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(getApplicationContext(), msg).show();
    }

    /**
     * Reuses the caller's Intent, so the presenter can add its own extras first; this method then
     * sets the target class and writes "flag" and "name", overwriting any extras with those keys.
     * Every chooser shares REQUEST_CODE, so telling the replies apart is left to the returned
     * Intent.
     */
    @Override
    public void toChooseType(int flag, String carportType, Intent intent) {
        intent.setClass(getApplicationContext(), VehicleChooseTypeActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("name", carportType);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Called from the presenter's constructor, which runs inside this Activity's constructor.
     */
    @Override
    public void setPresenter(FixedVehicleAddOrUpdatePresenter presenter) {
        mFixedVehicleAddOrUpdatePresenter = presenter;
    }
}
