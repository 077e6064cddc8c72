/*
 * Shows the details of one shared-parking order: order number, order time, type, community,
 * parking lot, carport, licence plate and rent period, with one operation button. The rent period
 * has two rows, one monthly and one daily, and the presenter can remove either one through
 * hideMonthlyRentTime or hideRentTime. The presenter is built in the constructor and started in
 * onCreate after the layout is set. It reloads data on each onResume. The button forwards to
 * executeOperation, and toParkingDetail opens the parking-records screen with an intent that the
 * presenter supplies.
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
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrderDetailPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrderDetailView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * 分时车位订单详情
 */
public class SharedParkingOrderDetailActivity extends AppBaseActivity implements ISharedParkingOrderDetailView {
    //订单包月时间标签布局
    private RelativeLayout monthlyRentTimeRl;
    //订单包日时间标签布局
    private RelativeLayout rentTimeRl;

    //租期-包月
    private TextView monthlyRentTimeTv;
    //租期-包日
    private TextView rentTimeTv;

    //订单号
    private TextView orderIdTv;
    //下单时间
    private TextView orderTimeTv;
    //订单类型-包日、包月
    private TextView orderTypeTv;
    //小区名称
    private TextView communityNameTv;
    //车场名称
    private TextView parkingLotTv;
    //车位编号
    private TextView carportTv;
    //车牌号
    private TextView licenseTagTv;
    //页面标题
    private TextView titleTv;
    //操作按钮
    private Button operationBtn;

    public SharedParkingOrderDetailActivity() {
        // the presenter hands itself back through setPresenter
        new SharedParkingOrderDetailPresenter(this);
    }

    @Override
    public void hideMonthlyRentTime() {
        // Removes the whole monthly row, label included, using GONE so that no blank space is
        // left.
        monthlyRentTimeRl.setVisibility(View.GONE);
    }

    @Override
    public void hideRentTime() {
        rentTimeRl.setVisibility(View.GONE);
    }

    @Override
    public void setMonthlyRentTime(String string) {
        monthlyRentTimeTv.setText(string);
    }

    @Override
    public void setRentTime(String string) {
        rentTimeTv.setText(string);
    }

    @Override
    public Intent getCurrentIntent() {
        // Lets the presenter read the extras this screen was launched with.
        return getIntent();
    }

    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    @Override
    public void showErr(String err) {
        // Uses the application context from AppGlobals, so the toast is not tied to this activity.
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
        //包月、包日租期标签布局
        monthlyRentTimeRl = $(R.id.monthly_rent_time_rl);
        rentTimeRl = $(R.id.rent_time_rl);

        //包月、包日租期
        monthlyRentTimeTv = $(R.id.monthly_rent_time_tv);
        rentTimeTv = $(R.id.rent_time_tv);

        orderIdTv = $(R.id.order_id_tv);
        orderTimeTv = $(R.id.order_time_tv);
        orderTypeTv = $(R.id.order_type_tv);
        communityNameTv = $(R.id.community_name_tv);
        parkingLotTv = $(R.id.parking_lot_tv);
        carportTv = $(R.id.carport_tv);
        licenseTagTv = $(R.id.license_tag_tv);
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);

        operationBtn = $(R.id.operation_btn);

        backIb.setOnClickListener(v -> mSharedParkingOrderDetailPresenter.toBack());
        // The button has no fixed meaning here. Its label comes from setOpreationText and its
        // action from the presenter's executeOperation.
        operationBtn.setOnClickListener(v -> {mSharedParkingOrderDetailPresenter.executeOperation();});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the presenter is started so that the $ lookups in
        // initView find their views.
        setContentView(R.layout.activity_shared_parking_order_detail);
        mSharedParkingOrderDetailPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData repeats on every resume, which refreshes the order after another screen closes.
        mSharedParkingOrderDetailPresenter.initData();
    }

    @Override
    public void setOrderId(String string) {
        orderIdTv.setText(string);
    }

    @Override
    public void setOrderTime(String string) {
        orderTimeTv.setText(string);
    }

    @Override
    public void setOrderType(String string) {
        orderTypeTv.setText(string);
    }

    @Override
    public void setParkingLotName(String string) {
        parkingLotTv.setText(string);
    }

    @Override
    public void setCommunityName(String string) {
        communityNameTv.setText(string);
    }

    @Override
    public void setCarportId(String string) {
        carportTv.setText(string);
    }

    @Override
    public void setLicenseTag(String string) {
        licenseTagTv.setText(string);
    }

    @Override
    public void setPageTitle(String string) {
        titleTv.setText(string);
    }

    @Override
    public void setOpreationText(String string) {
        operationBtn.setText(string);
    }

    @Override
    public void toParkingDetail(Intent intent) {
        // setClass only changes the target, so any extras already on the intent are kept. The
        // button is handed to launchAnimation as the view the launch starts from.
        intent.setClass(getApplicationContext(), ParkingRecordsActivity.class);
        launchAnimation(intent, operationBtn);
    }

    private SharedParkingOrderDetailPresenter mSharedParkingOrderDetailPresenter;

    @Override
    public void setPresenter(SharedParkingOrderDetailPresenter presenter) {
        mSharedParkingOrderDetailPresenter = presenter;
    }
}
