/*
 * Password-change screen acting as a passive view for UpdatePwdPresenter. Back and submit taps go
 * to the presenter. It reads the old, new and confirmation passwords through the getters and
 * reports problems with toasts and focus requests on the field concerned. The presenter is started
 * once in onCreate after the layout is inflated. Unlike the phone-number screen, nothing is
 * reloaded on resume.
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
import com.fennotor.intellectualpropertyan.module.main.presenter.UpdatePwdPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IUpdatePwdView;

import es.dmoral.toasty.Toasty;

public class UpdatePwdActivity extends AppBaseActivity implements IUpdatePwdView {
    /**
     * Built with this activity as its view in a field initializer; setPresenter may replace it.
     */
    private UpdatePwdPresenter mUpdatePwdPresenter=new UpdatePwdPresenter(this);

    private TextView titleTv;
    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText newPwdConfirmEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        mUpdatePwdPresenter.start();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public String getOldPwd() {
        // Returns raw text with no trimming, so an empty field gives an empty string; the new and
        // confirmation getters behave the same.
        return oldPwdEt.getText().toString();
    }

    @Override
    public void oldPwdGetFocuse() {
        // Both focusable flags are set before requestFocus, since a view that cannot take focus
        // ignores the request.
        oldPwdEt.setFocusable(true);
        oldPwdEt.setFocusableInTouchMode(true);
        oldPwdEt.requestFocus();
    }

    @Override
    public String getNewPwd() {
        return newPwdEt.getText().toString();
    }

    @Override
    public void newPwdGetFocuse() {
        newPwdEt.setFocusable(true);
        newPwdEt.setFocusableInTouchMode(true);
        newPwdEt.requestFocus();
    }

    @Override
    public String getNewPwdConfirm() {
        return newPwdConfirmEt.getText().toString();
    }

    @Override
    public void newPwdConfirmGetFocuse() {
        newPwdConfirmEt.setFocusable(true);
        newPwdConfirmEt.setFocusableInTouchMode(true);
        newPwdConfirmEt.requestFocus();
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
        titleTv= (TextView) $(R.id.title_tv);
        ImageButton backIb= (ImageButton) $(R.id.back_ib);
        Button makeSureBtn= (Button) $(R.id.submit_btn);
        oldPwdEt= (EditText) $(R.id.old_pwd_et);
        newPwdEt= (EditText) $(R.id.new_pwd_et);
        newPwdConfirmEt= (EditText) $(R.id.new_pwd_confirm_et);

        // Both listeners only forward to the presenter; any validation happens there.
        backIb.setOnClickListener((view) -> mUpdatePwdPresenter.toBack());
        makeSureBtn.setOnClickListener((view) -> mUpdatePwdPresenter.updatePwd());
    }


    @Override
    public void setPresenter(UpdatePwdPresenter presenter) {
        mUpdatePwdPresenter=presenter;
    }
}
