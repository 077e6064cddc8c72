/*
 * Password-reset screen view that looks up the phone, code, password and repeat-password fields
 * and forwards clicks and edits to a LostPasswrodPresenter, which is attached during construction.
 * The rest is exposed to the presenter through ILostPasswrodView: getters for the field text,
 * field errors built on showError, methods that lock, relabel and unlock the get-code button,
 * toasts, and the captcha dialog. toLoginActivity ends the flow by returning the user to
 * LoginActivity as a RESULT_OK result with a "user" extra.
 */
package com.fennotor.intellectualpropertyan.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.module.login.presenter.LostPasswrodPresenter;
import com.fennotor.intellectualpropertyan.module.login.view.ILostPasswrodView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseActivity;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import es.dmoral.toasty.Toasty;

public class LostPasswrodActivity extends BaseActivity implements ILostPasswrodView {

    private TextInputLayout phoneTil;
    private TextInputEditText phoneTiet;
    private TextInputLayout authCodeTil;
    private TextInputEditText authCodeTiet;
    private TextInputLayout passwordTil;
    private TextInputEditText passwordTiet;
    private TextInputLayout repasswordTil;
    private TextInputEditText repasswordTiet;
    private TextView getAuthCodeTv;

    private LostPasswrodPresenter mLostPasswrodPresenter;

    /**
     * Used as the context for the toasts.
     */
    private LostPasswrodActivity activity;

    /**
     * mLostPasswrodPresenter is assigned during this constructor, so it is already set when
     * onCreate calls start.
     */
    public LostPasswrodActivity() {
        // the presenter hands itself back through setPresenter
        new LostPasswrodPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the $ lookups in initView.
        setContentView(R.layout.activity_lost_passwrod);
        activity = this;
        mLostPasswrodPresenter.start();
    }

    @Override
    public void initView() {
        phoneTil = (TextInputLayout) $(R.id.phone_til);
        phoneTiet = (TextInputEditText) $(R.id.phone_tiet);
        authCodeTil = (TextInputLayout) $(R.id.auth_code_til);
        authCodeTiet = (TextInputEditText) $(R.id.auth_code_tiet);
        passwordTil = (TextInputLayout) $(R.id.password_til);
        passwordTiet = (TextInputEditText) $(R.id.password_tiet);
        repasswordTil = (TextInputLayout) $(R.id.repassword_til);
        repasswordTiet = (TextInputEditText) $(R.id.repassword_tiet);
        // The submit and back buttons stay local because only their listeners use them.
        // getAuthCodeTv is a field because the countdown methods restyle it later.
        Button submitBtn = (Button) $(R.id.submit_btn);
        getAuthCodeTv = (TextView) $(R.id.get_auth_code_tv);
        TextView backTv = (TextView) $(R.id.back_tv);

        // Each click only forwards to the presenter, and no checks run in the activity.
        submitBtn.setOnClickListener(view -> mLostPasswrodPresenter.register());
        getAuthCodeTv.setOnClickListener(view -> mLostPasswrodPresenter.showTCaptchaDialog());
        backTv.setOnClickListener(view -> mLostPasswrodPresenter.toBack());
        // All four error labels start off and are switched on only by showError.
        phoneTil.setErrorEnabled(false);
        authCodeTil.setErrorEnabled(false);
        passwordTil.setErrorEnabled(false);
        repasswordTil.setErrorEnabled(false);

        phoneTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reruns the presenter's check for its own field after every edit and
                // clears that field's error only when the check passes.
                if (mLostPasswrodPresenter.validataPhone()) {
                    phoneTil.setErrorEnabled(false);
                }
            }
        });

        authCodeTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLostPasswrodPresenter.validataAuthCode()) {
                    authCodeTil.setErrorEnabled(false);
                }
            }
        });

        passwordTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLostPasswrodPresenter.validataPwd()) {
                    passwordTil.setErrorEnabled(false);
                }
            }
        });

        repasswordTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLostPasswrodPresenter.validataRePwd()) {
                    repasswordTil.setErrorEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the message on the layout, then focuses its edit text so the cursor lands on the bad
     * field. The null check covers a layout with no edit text.
     */
    private void showError(TextInputLayout til, String msg) {
        til.setErrorEnabled(true);
        til.setError(msg);
        if (til.getEditText() != null) {
            til.getEditText().setFocusable(true);
            til.getEditText().setFocusableInTouchMode(true);
            til.getEditText().requestFocus();
        }
    }

    @Override
    public void setPresenter(LostPasswrodPresenter presenter) {
        this.mLostPasswrodPresenter = presenter;
    }

    @Override
    public void clearAuthCode() {
        // Emptying the field fires authCodeTiet's watcher, which runs validataAuthCode on the
        // empty text.
        authCodeTiet.setText("");
    }


    @Override
    public String getAuthCode() {
        return authCodeTiet.getText().toString();
    }

    @Override
    public String getPasswrod() {
        return passwordTiet.getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneTiet.getText().toString();
    }


    @Override
    public String getRePasswrod() {
        return repasswordTiet.getText().toString();
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void lockCountDown() {
        // Disables the get-code button and gives it the grey outline with white text.
        // unlockCountDown restores the enabled state, background and green text.
        getAuthCodeTv.setEnabled(false);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_grey_stroke);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setCountDown(String content) {
        // Only changes the label; enabling and disabling are left to the lock and unlock methods.
        getAuthCodeTv.setText(content);
    }


    @Override
    public void showErr(String err) {
        // The fourth Toasty argument adds the error icon, and the activity serves as the context.
        Toasty.error(activity, err, Toast.LENGTH_SHORT, true).show();
    }


    @Override
    public void showErrAuthCode(String err) {
        showError(authCodeTil, err);
    }

    @Override
    public void showErrPassword(String err) {
        showError(passwordTil, err);
    }

    @Override
    public void showErrPhone(String err) {
        showError(phoneTil, err);
    }

    @Override
    public void showErrRePasswrod(String err) {
        showError(repasswordTil, err);
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showSuccess(String msg) {
        // Built the same way as error toasts, with the icon shown.
        Toasty.success(activity, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showTCaptchaDialog(String capAppId, TCaptchaVerifyListener listener, String randstr) {
        // The listener comes from the presenter and receives the captcha result. The dialog uses
        // this activity as its context.
        new TCaptchaDialog(this, capAppId, listener, randstr).show();
    }

    @Override
    public void toLoginActivity(UserInfo userInfo) {
        Intent intent = new Intent();
        // The user travels back as the "user" extra that LoginActivity.onActivityResult reads.
        // setResult runs before finishActivity so the result is set while the activity is still
        // open.
        intent.putExtra("user", userInfo);
        setResult(RESULT_OK, intent);
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void unlockCountDown() {
        // Restores the look that lockCountDown replaced, so the code can be requested again.
        getAuthCodeTv.setEnabled(true);
        getAuthCodeTv.setBackgroundResource(R.drawable.selector_btn_register2);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.auth_code_green));
    }
}
