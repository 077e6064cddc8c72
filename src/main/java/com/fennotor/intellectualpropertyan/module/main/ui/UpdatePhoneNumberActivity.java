/*
 * Screen for changing the account's phone number, acting as a passive view for
 * UpdatePhoneNumberPresenter. Back, submit and get-code taps go to the presenter. It reads the
 * password, new number and code through the getters and answers through the setters, focus
 * helpers, toasts and loading calls. A code request first passes through a captcha dialog the
 * presenter opens via showTCaptchaDialog. The presenter then drives the countdown text and lock
 * state of the get-code label. Data is reloaded on each resume.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.UpdatePhoneNumberPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IUpdatePhoneNumberView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import es.dmoral.toasty.Toasty;

/**
 * 修改账号电话号码界面
 */
public class UpdatePhoneNumberActivity extends AppBaseActivity implements IUpdatePhoneNumberView {
    private UpdatePhoneNumberPresenter mUpdatePhoneNumberPresenter = new UpdatePhoneNumberPresenter(this);

    private TextView titleTv;
    private TextView currentAccountTv;
    private TextView currentPhoneNumberTv;
    private EditText currentAccountPwdEt;
    private EditText phoneNumberEt;
    private EditText authCodeEt;
    private TextView getAuthCodeTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_number);
        mUpdatePhoneNumberPresenter.start();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setCurrentAccount(String account) {
        currentAccountTv.setText(account);
    }

    @Override
    public void setCurrentPhoneNumber(String phoneNumber) {
        currentPhoneNumberTv.setText(phoneNumber);
    }

    @Override
    public void setCountDown(String countDown) {
        // The get-code label doubles as the countdown display; its text is whatever the presenter
        // passes in.
        getAuthCodeTv.setText(countDown);
    }

    @Override
    public void lockCountDown() {
        // Disables the label so it stops taking taps and swaps its background drawable;
        // unlockCountDown restores the enabled state and the other drawable.
        getAuthCodeTv.setEnabled(false);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_p_3dp);
    }

    @Override
    public void unlockCountDown() {
        getAuthCodeTv.setEnabled(true);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_3dp);
    }

    @Override
    public String getNewPhoneNumber() {
        // Returns the raw field text without trimming, so an empty field yields an empty string;
        // the other getters behave the same and leave checks to the presenter.
        return phoneNumberEt.getText().toString();
    }

    @Override
    public String getPwd() {
        return currentAccountPwdEt.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return authCodeEt.getText().toString();
    }

    @Override
    public void pwdGetFocuse() {
        // Both focusable flags are set before requestFocus because a view that cannot take focus
        // ignores the request; the two helpers below follow the same steps.
        currentAccountPwdEt.setFocusable(true);
        currentAccountPwdEt.setFocusableInTouchMode(true);
        currentAccountPwdEt.requestFocus();
    }

    @Override
    public void phoneNumberGetFocuse() {
        phoneNumberEt.setFocusable(true);
        phoneNumberEt.setFocusableInTouchMode(true);
        phoneNumberEt.requestFocus();
    }

    @Override
    public void authCodeGetFocuse() {
        authCodeEt.setFocusable(true);
        authCodeEt.setFocusableInTouchMode(true);
        authCodeEt.requestFocus();
    }

    @Override
    public void clearAuthCode() {
        authCodeEt.setText("");
    }

    @Override
    public void showTCaptchaDialog(String appid, TCaptchaVerifyListener listener, String extraData) {
        // The presenter supplies the captcha app id, extra data and the listener that receives the
        // verification result.
        new TCaptchaDialog(this, appid, listener, extraData).show();
    }

    @Override
    public void showErr(String text) {
        Toasty.error(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String text) {
        Toasty.success(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String text) {
        Toasty.warning(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String text) {
        super.showProgressLoading(text);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        currentAccountTv = (TextView) $(R.id.current_account_tv);
        currentPhoneNumberTv = (TextView) $(R.id.current_phone_number_tv);
        currentAccountPwdEt = (EditText) $(R.id.current_account_pwd_et);
        phoneNumberEt = (EditText) $(R.id.phone_number_et);
        getAuthCodeTv = (TextView) $(R.id.get_auth_code_tv);
        authCodeEt = (EditText) $(R.id.auth_code_et);
        Button makeSureBtn = (Button) $(R.id.submit_btn);

        // Each listener forwards the tap to the presenter with no checks of its own.
        backIb.setOnClickListener(view -> mUpdatePhoneNumberPresenter.toBack());
        makeSureBtn.setOnClickListener(view -> mUpdatePhoneNumberPresenter.updatePhoneNumber());
        getAuthCodeTv.setOnClickListener((view) -> mUpdatePhoneNumberPresenter.showTCaptchaDialog());
    }

    @Override
    public void setPresenter(UpdatePhoneNumberPresenter presenter) {
        mUpdatePhoneNumberPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to reload on every resume, not only when the screen is created.
        mUpdatePhoneNumberPresenter.initData();
    }
}
