/*
 * Shows one shared-parking audit record and passes the reviewer's actions to its presenter. The
 * presenter fills the screen through the setters and show/hide methods, each of which writes a
 * single view bound in initView, so they can be called only after initView has run. onCreate
 * inflates the layout, then calls the presenter's start and initData in that order. Clicks on
 * back, the two operation buttons and the next link all go through one onClick, which routes them
 * to toBack, refuse, agreed and nextVehicle.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditDetailPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditDetailView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class SharedAuditDetailActivity extends AppBaseActivity implements ISharedAuditDetailView, View.OnClickListener {

    private SharedAuditDetailPresenter mSharedAuditDetailPresenter;
    private TextView sundayTv;
    private TextView saturdayTv;
    private TextView fridayTv;
    private TextView thursdayTv;
    private TextView wednesdayTv;
    private TextView tuesdayTv;
    private TextView mondayTv;
    private TextView auditNumberTv;
    private TextView createdTimeTv;
    private TextView parkingLotNameTv;
    private TextView carpotIdTv;
    private TextView nextTv;
    private TextView registeredLicenseTagTv;
    private TextView registeredContactsTv;
    private TextView reisteredTelTv;
    private TextView expirationTimeTv;
    private TextView licenseTagTv;
    private TextView contactTv;
    private TextView telTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView timeBucketTv;
    private TextView isHourlyTv;
    private TextView hourlyPriceTv;
    private TextView hourlyPriceTopTv;
    private TextView isMonthlyTv;
    private TextView monthlyPriceTv;
    private TextView contactsNameTv;
    private TextView phoneNumberTv;
    private TextView auditTimeTv;
    private TextView auditRemarkTv;
    private Button oneBtn;
    private Button twoBtn;
    private RelativeLayout auditRemarkRl;
    private ImageView resultIv;
    private LinearLayout operationTwoLl;
    private TextView titleTv;

    /**
     * mSharedAuditDetailPresenter is assigned only in setPresenter, so onCreate relies on the
     * presenter built here calling it during construction.
     */
    public SharedAuditDetailActivity() {
        new SharedAuditDetailPresenter(this);
    }

    @Override
    public void hideNext() {
        nextTv.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // The back button is needed only for its listener, so it stays a local variable.
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        sundayTv = (TextView) $(R.id.sunday_tv);
        saturdayTv = (TextView) $(R.id.saturday_tv);
        fridayTv = (TextView) $(R.id.friday_tv);
        thursdayTv = (TextView) $(R.id.thursday_tv);
        wednesdayTv = (TextView) $(R.id.wednesday_tv);
        tuesdayTv = (TextView) $(R.id.tuesday_tv);
        mondayTv = (TextView) $(R.id.monday_tv);
        titleTv = (TextView) $(R.id.title_tv);
        auditNumberTv = (TextView) $(R.id.audit_number_tv);
        createdTimeTv = (TextView) $(R.id.created_time_tv);
        parkingLotNameTv = (TextView) $(R.id.parking_lot_name_tv);
        carpotIdTv = (TextView) $(R.id.carpot_id_tv);
        nextTv = (TextView) $(R.id.next_tv);
        registeredLicenseTagTv = (TextView) $(R.id.registered_license_tag_tv);
        registeredContactsTv = (TextView) $(R.id.registered_contacts_tv);
        reisteredTelTv = (TextView) $(R.id.reistered_tel_tv);
        expirationTimeTv = (TextView) $(R.id.expiration_time_tv);
        licenseTagTv = (TextView) $(R.id.license_tag_tv);
        contactTv = (TextView) $(R.id.contact_tv);
        telTv = (TextView) $(R.id.tel_tv);
        startTimeTv = (TextView) $(R.id.start_time_tv);
        endTimeTv = (TextView) $(R.id.end_time_tv);
        timeBucketTv = (TextView) $(R.id.time_bucket_tv);
        isHourlyTv = (TextView) $(R.id.is_hourly_tv);
        hourlyPriceTv = (TextView) $(R.id.hourly_price_tv);
        hourlyPriceTopTv = (TextView) $(R.id.hourly_price_top_tv);
        isMonthlyTv = (TextView) $(R.id.is_monthly_tv);
        monthlyPriceTv = (TextView) $(R.id.monthly_price_tv);
        contactsNameTv = (TextView) $(R.id.contacts_name_tv);
        phoneNumberTv = (TextView) $(R.id.phone_number_tv);
        auditTimeTv = (TextView) $(R.id.audit_time_tv);
        auditRemarkTv = (TextView) $(R.id.audit_remark_tv);
        auditRemarkRl = (RelativeLayout) $(R.id.audit_remark_rl);
        oneBtn = (Button) $(R.id.one_btn);
        twoBtn = (Button) $(R.id.two_btn);
        resultIv = (ImageView) $(R.id.result_iv);

        // This activity is the one listener for all four controls; onClick tells them apart by
        // view id.
        backIb.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        oneBtn.setOnClickListener(this);
        twoBtn.setOnClickListener(this);

        operationTwoLl = (LinearLayout) $(R.id.operation_two_ll);
    }

    @Override
    public void onClick(View view) {
        // Other ids are ignored; the first button always calls refuse and the second agreed,
        // whatever labels setOpreationOneText and setOpreationTwoText gave them.
        switch (view.getId()) {
            case R.id.back_ib:
                mSharedAuditDetailPresenter.toBack();
                break;
            case R.id.one_btn:
                mSharedAuditDetailPresenter.refuse();
                break;
            case R.id.two_btn:
                mSharedAuditDetailPresenter.agreed();
                break;
            case R.id.next_tv:
                mSharedAuditDetailPresenter.nextVehicle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_audit_detail);

        // start is called before initData; every setter below needs the views bound in initView,
        // and dereferences a null field if none are bound.
        mSharedAuditDetailPresenter.start();

        mSharedAuditDetailPresenter.initData();
    }

    @Override
    public void setAuditNumber(String value) {
        auditNumberTv.setText(value);
    }

    @Override
    public void setAuditRemark(String value) {
        auditRemarkTv.setText(value);
    }

    @Override
    public void setAuditTime(String value) {
        auditTimeTv.setText(value);
    }

    @Override
    public void setCarpotId(String value) {
        carpotIdTv.setText(value);
    }

    @Override
    public void setContact(String value) {
        contactTv.setText(value);
    }

    @Override
    public void setContactsName(String value) {
        contactsNameTv.setText(value);
    }

    @Override
    public void setCreatedTime(String value) {
        createdTimeTv.setText(value);
    }

    @Override
    public void setEndTime(String value) {
        endTimeTv.setText(value);
    }

    @Override
    public void setExpirationTime(String value) {
        expirationTimeTv.setText(value);
    }

    @Override
    public void setHourlyPrice(String value) {
        hourlyPriceTv.setText(value);
    }

    @Override
    public void setHourlyPriceTop(String value) {
        hourlyPriceTopTv.setText(value);
    }

    @Override
    public void setIsHourly(String value) {
        isHourlyTv.setText(value);
    }

    @Override
    public void setIsMonthly(String value) {
        isMonthlyTv.setText(value);
    }

    @Override
    public void setLicenseTag(String value) {
        licenseTagTv.setText(value);
    }

    @Override
    public void setMonthlyPrice(String value) {
        monthlyPriceTv.setText(value);
    }

    @Override
    public void setOpreationOneText(String value) {
        oneBtn.setText(value);
    }

    @Override
    public void setOpreationTwoText(String value) {
        twoBtn.setText(value);
    }


    @Override
    public void setParkingLotName(String value) {
        parkingLotNameTv.setText(value);
    }

    @Override
    public void setPhoneNumber(String value) {
        phoneNumberTv.setText(value);
    }

    @Override
    public void setRegisteredContacts(String value) {
        registeredContactsTv.setText(value);
    }

    @Override
    public void setRegisteredLicenseTag(String value) {
        registeredLicenseTagTv.setText(value);
    }

    @Override
    public void setReisteredTel(String value) {
        reisteredTelTv.setText(value);
    }

    @Override
    public void setResultIcon(int res) {
        // Resolves the resource id through this activity's resources and replaces whatever image
        // the view held.
        resultIv.setImageDrawable(getResources().getDrawable(res));
    }

    @Override
    public void setStartTime(String value) {
        startTimeTv.setText(value);
    }

    @Override
    public void setTel(String value) {
        telTv.setText(value);
    }

    @Override
    public void setTimeBucket(String value) {
        timeBucketTv.setText(value);
    }

    @Override
    public void showErr(String msg) {
        // Errors show as an error-styled Toasty toast built with the application context.
        Toasty.error(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showFriday() {
        // The weekday methods only make a label visible; nothing in this class hides them again,
        // so a day once shown stays shown for this activity's life.
        fridayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showMonday() {
        mondayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNext() {
        // showNext and hideNext are the only places here that change next_tv's visibility, so the
        // presenter alone decides whether a next vehicle is offered.
        nextTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOpareationBtn() {
        // Makes the operation_two_ll layout visible; the button labels are set separately through
        // the two setOpreation methods.
        operationTwoLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemark() {
        // Only reveals the remark container; setAuditRemark supplies its text.
        auditRemarkRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResultIcon() {
        // Only toggles visibility; setResultIcon supplies the image.
        resultIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSaturday() {
        saturdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSunday() {
        sundayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess(String msg) {
    }

    @Override
    public void showThursday() {
        thursdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTuesday() {
        tuesdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void showWednesday() {
        wednesdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toJump(Intent intent, Class clas) {
        // Sets the target class on the caller's intent with the application context, then starts
        // it through launchAnimation, passing oneBtn as the view.
        intent.setClass(getApplicationContext(), clas);
        super.launchAnimation(intent, oneBtn);
    }

    @Override
    public Intent getCurrentIntent() {
        // Returns the launching intent so the presenter can read the extras this screen was
        // started with.
        return getIntent();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setPresenter(SharedAuditDetailPresenter presenter) {
        mSharedAuditDetailPresenter = presenter;
    }

}
