/*
 * Shows the details of one shared-parking earning: order info, parking-lot order info, carport and
 * vehicle info, and two rental-time rows. The constructor creates SharedEarningsDetailPresenter,
 * which is meant to hand itself back through setPresenter. onCreate sets the layout and calls
 * start once, while onResume calls initData every time the screen becomes visible.
 * getCurrentIntent exposes the launching intent to the presenter. The setter methods each put one
 * string into a text view, and hideMonthlyRentTime and hideRentTime remove a whole rental-time
 * row.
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
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedEarningsDetailPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedEarningsDetailView;

/**
 * 收益详情
 */

public class SharedEarningsDetailActivity extends AppBaseActivity implements ISharedEarningsDetailView{
    // 租用时间
    private RelativeLayout monthlyRentTimeRl;
    /**
     * The row containers are kept so a whole row, label included, can be hidden rather than just
     * its text.
     */
    private RelativeLayout rentTimeRl;
    private TextView monthlyRentTimeTv;
    private TextView rentTimeTv;
    // 订单信息
    private TextView titleTv;
    private TextView balanceTv;
    private TextView orderNumberTv;
    private TextView typeTv;
    private TextView timeTv;
    // 车位订单信息
    private TextView orderIdTv;
    private TextView orderTimeTv;
    private TextView orderTypeTv;
    // 车位信息
    private TextView communityNameTv;
    private TextView carportIdTv;
    // 车位信息
    private TextView parkingLotNameTv;
    private TextView licenseTagTv;
    // 详情——— end


    // Presenter
    private SharedEarningsDetailPresenter mSharedEarningsDetailPresenter;

    /**
     * Only constructs the presenter; the field is set only if the presenter's constructor calls
     * setPresenter, otherwise onCreate fails on a null presenter.
     */
    public SharedEarningsDetailActivity() {
        // Presenter 通过 setPresenter 回填
        new SharedEarningsDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_earnings_detail);
        // start runs once per creation; loading the details is left to onResume.
        mSharedEarningsDetailPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the details are loaded again whenever the
        // user comes back to this screen.
        mSharedEarningsDetailPresenter.initData();
    }

    /*-------------------------------------------------Presenter 操作 View-----------------------------------------------*/
    @Override
    public void setPresenter(SharedEarningsDetailPresenter presenter) {
        mSharedEarningsDetailPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void setPageTitle(String title) {
        // titleTv is assigned in initView; calling this before initView throws a
        // NullPointerException.
        titleTv.setText(title);
    }

    @Override
    public void initView() {
        // 租用时间
        monthlyRentTimeRl = $(R.id.monthly_rent_time_rl);
        rentTimeRl = $(R.id.rent_time_rl);
        monthlyRentTimeTv = $(R.id.monthly_rent_time_tv);
        rentTimeTv = $(R.id.rent_time_tv);
        // title
        titleTv = $(R.id.title_tv);
        // 详情
            // 订单信息
        balanceTv = $(R.id.balance_tv);
        orderNumberTv = $(R.id.order_number_tv);
        typeTv = $(R.id.type_tv);
        timeTv = $(R.id.time_tv);
            // 车位订单信息
        orderIdTv = $(R.id.order_id_tv);
        orderTimeTv = $(R.id.order_time_tv);
        orderTypeTv = $(R.id.order_type_tv);
            // 车位信息
        communityNameTv = $(R.id.community_name_tv);
        carportIdTv = $(R.id.carport_id_tv);
            // 车位信息
        parkingLotNameTv = $(R.id.parking_lot_name_tv);
        licenseTagTv = $(R.id.license_tag_tv);

        ImageButton back = $(R.id.back_ib);

        // 回退
        back.setOnClickListener(v -> mSharedEarningsDetailPresenter.toBack());
    }

    @Override
    public Intent getCurrentIntent() {
        // Returns the intent this activity was started with, such as the one
        // SharedEarningsActivity.toDetail prepared, so its extras reach the presenter.
        return getIntent();
    }

    @Override
    public void setMonthlyRentTime(String time){
        monthlyRentTimeTv.setText(time);
    }
    @Override
    public void setRentTime(String time){
        rentTimeTv.setText(time);
    }


    @Override
    public void setBalance(String balance) {
        balanceTv.setText(balance);
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        orderNumberTv.setText(orderNumber);
    }

    @Override
    public void setType(String type) {
        typeTv.setText(type);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void setOrderId(String orderId) {
        orderIdTv.setText(orderId);
    }

    @Override
    public void setOrderTime(String creatTime) {
        // The parameter carries the order's creation time, shown in the carport-order section.
        orderTimeTv.setText(creatTime);
    }

    @Override
    public void setOrderType(String orderType) {
        orderTypeTv.setText(orderType);
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setCarportId(String carportId) {
        carportIdTv.setText(carportId);
    }

    @Override
    public void setParkingLotName(String parkingLotName) {
        parkingLotNameTv.setText(parkingLotName);
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        licenseTagTv.setText(licenseTag);
    }

    @Override
    public void hideMonthlyRentTime() {
        // GONE removes the row from layout entirely; nothing in this class makes it visible again.
        monthlyRentTimeRl.setVisibility(View.GONE);
    }

    @Override
    public void hideRentTime() {
        // Same as the monthly row: the whole rent-time row is removed and not restored here.
        rentTimeRl.setVisibility(View.GONE);
    }


}
