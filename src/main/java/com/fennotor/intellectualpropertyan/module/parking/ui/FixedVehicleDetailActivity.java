/*
 * Shows one fixed vehicle's details as a passive view driven by a presenter created in the
 * constructor. onCreate runs the presenter's start and then initData, and the presenter pushes
 * each field's text in through the set methods. The field mFixedVehicleDetailPresenter is filled
 * only via setPresenter, so onCreate needs that call to have happened by then. Views are bound in
 * initView, which this class never calls itself. Every setter, getTel and the click handlers
 * depend on initView having run. User actions (back, edit, tapping the phone number) are forwarded
 * to the presenter rather than handled here.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehicleDetailPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehicleDetailView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class FixedVehicleDetailActivity extends AppBaseActivity implements IFixedVehicleDetailView {
    private FixedVehicleDetailPresenter mFixedVehicleDetailPresenter;
    private TextView titleTv;
    private ImageButton updateIb;
    private TextView licenseTagTv;
    private TextView vehicleTypeTv;
    private TextView starttimeTv;
    private TextView endtimeTv;
    private TextView sourceTv;
    private TextView parkingLotNameTv;
    private TextView carportIdTv;
    private TextView inhabitantNameTv;
    private TextView inhabitantTelTv;
    private TextView remarkTv;
    /**
     * Placeholder inflated lazily by showNoRemark; it stays null until showNoRemark first runs.
     */
    private View noRemarkView;

    @Override
    public void setPresenter(FixedVehicleDetailPresenter presenter) {
        mFixedVehicleDetailPresenter = presenter;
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
        setContentView(R.layout.activity_fixed_vehicle_detail);
        // Both presenter calls come after setContentView so that any view lookups they trigger
        // find the inflated layout; start runs before initData.
        mFixedVehicleDetailPresenter.start();
        mFixedVehicleDetailPresenter.initData();
    }


    @Override
    public String getTel() {
        // Returns the text currently displayed, so the number is whatever setInhabitantTel last
        // set; nothing else stores it.
        return inhabitantTelTv.getText().toString();
    }

    public FixedVehicleDetailActivity() {
        // The created presenter is not kept here; the reference used later comes only from
        // setPresenter.
        new FixedVehicleDetailPresenter(this);
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void jump(Intent intent, Class mClass) {
        intent.setClass(getApplicationContext(), mClass);
        // The intent is first pointed at mClass through the application context, then handed to
        // launchAnimation with updateIb as the view argument.
        launchAnimation(intent,updateIb);
    }

    @Override
    public void initView() {
        titleTv                    = $(R.id.title_tv);
        ImageButton backIb         = $(R.id.back_ib);
        updateIb                   = $(R.id.update_ib);
        backIb.setOnClickListener(v->{mFixedVehicleDetailPresenter.toBack();});
        licenseTagTv               = $(R.id.license_tag_tv);
        vehicleTypeTv              = $(R.id.vehicle_type_tv);
        starttimeTv                = $(R.id.starttime_tv);
        endtimeTv                  = $(R.id.endtime_tv);
        sourceTv                   = $(R.id.source_tv);
        parkingLotNameTv           = $(R.id.parking_lot_name_tv);
        carportIdTv                = $(R.id.carport_id_tv);
        inhabitantNameTv           = $(R.id.inhabitant_name_tv);
        inhabitantTelTv            = $(R.id.inhabitant_tel_tv);
        remarkTv                   = $(R.id.remark_tv);
        updateIb.setOnClickListener(v->{mFixedVehicleDetailPresenter.toUpdate();});
        // Tapping the phone number forwards to the presenter's dial action; getTel exposes the
        // same text.
        inhabitantTelTv.setOnClickListener(v->{mFixedVehicleDetailPresenter.toDiallPhone();});
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        licenseTagTv.setText(licenseTag);
    }

    @Override
    public void setVehicleType(String vehicleType) {
        vehicleTypeTv.setText(vehicleType);
    }

    @Override
    public void setStarttime(String starttime) {
        starttimeTv.setText(starttime);
    }

    @Override
    public void setEndtime(String endtime) {
        endtimeTv.setText(endtime);
    }

    @Override
    public void setSource(String source) {
        sourceTv.setText(source);
    }

    @Override
    public void setParkingLotName(String parkingLotName) {
        parkingLotNameTv.setText(parkingLotName);
    }

    @Override
    public void setCarportId(String carportId) {
        carportIdTv.setText(carportId);
    }

    @Override
    public void setInhabitantName(String inhabitantName) {
        inhabitantNameTv.setText(inhabitantName);
    }

    @Override
    public void setInhabitantTel(String inhabitantTel) {
        inhabitantTelTv.setText(inhabitantTel);
    }

    @Override
    public void setRemark(String remark) {
        remarkTv.setText(remark);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showNoRemark() {
        remarkTv.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and is removed from the hierarchy afterwards, so
        // the inflated view is cached in noRemarkView and later calls just make it visible again.
        if(null == noRemarkView){
            ViewStub noRemarkVs = $(R.id.no_remark_vs);
            noRemarkView = noRemarkVs.inflate();
            TextView noInfoTv = noRemarkView.findViewById(R.id.no_info_tv);
            // The placeholder text is set only at first inflation; later calls reuse it unchanged.
            noInfoTv.setText(AppGlobals.getString2(R.string.no_remark));
        }else {
            noRemarkView.setVisibility(View.VISIBLE);
        }
    }
}
