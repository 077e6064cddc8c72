/*
 * Registration screen that serves as the passive view for RegisterPresenter. It collects the
 * account, phone, verification code, password and confirmation, and it forwards every button tap
 * and text edit to the presenter. The presenter is assigned while the activity is constructed, so
 * the start() call in onCreate already has it. Each field re-runs its own validator after every
 * edit, while the presenter reports errors back through the showErr* methods and drives the
 * get-code link through the captcha and countdown methods. A finished registration is handed back
 * to the calling screen as an activity result.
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
import com.fennotor.intellectualpropertyan.module.login.presenter.RegisterPresenter;
import com.fennotor.intellectualpropertyan.module.login.view.IRegisterView;
import com.fennotor.lib_common.base.BaseActivity;
import com.fennotor.lib_common.base.AppManager;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import es.dmoral.toasty.Toasty;

// 注册界面
public class RegisterActivity extends BaseActivity implements IRegisterView {

    private TextInputLayout accountTil;         // 用户名输入框
    private TextInputEditText accountTiet;      // 用户名输入框
    private TextInputLayout phoneTil;           // 电话号码输入框
    private TextInputEditText phoneTiet;        // 电话号码输入框
    private TextInputLayout authCodeTil;        // 验证码输入框
    private TextInputEditText authCodeTiet;     // 验证码输入框
    private TextInputLayout passwordTil;        // 密码输入框
    private TextInputEditText passwordTiet;     // 密码输入框
    private TextInputLayout repasswordTil;      // 确认密码输入框
    private TextInputEditText repasswordTiet;   // 确认密码输入框
    private TextView getAuthCodeTv;             // 获取验证码

    private RegisterPresenter mRegisterPresenter;
    /**
     * Assigned in onCreate and used as the Toasty context, so showSuccess or showErr called before
     * onCreate would pass null.
     */
    private RegisterActivity activity;          // 维护当前界面的快捷引用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        // mRegisterPresenter is already non-null here because the constructor, which runs before
        // onCreate, created the presenter and it assigned itself.
        mRegisterPresenter.start();
    }


    public RegisterActivity() {
        // the presenter registers itself through setPresenter
        new RegisterPresenter(this);
    }

    @Override
    public void initView() {
        // These R.id lookups only find views after activity_register has been set as the content
        // view in onCreate, and each cast must match the widget type in that layout.
        accountTil = (TextInputLayout) $(R.id.account_til);
        accountTiet = (TextInputEditText) $(R.id.account_tiet);
        phoneTil = (TextInputLayout) $(R.id.phone_til);
        phoneTiet = (TextInputEditText) $(R.id.phone_tiet);
        authCodeTil = (TextInputLayout) $(R.id.auth_code_til);
        authCodeTiet = (TextInputEditText) $(R.id.auth_code_tiet);
        passwordTil = (TextInputLayout) $(R.id.password_til);
        passwordTiet = (TextInputEditText) $(R.id.password_tiet);
        repasswordTil = (TextInputLayout) $(R.id.repassword_til);
        repasswordTiet = (TextInputEditText) $(R.id.repassword_tiet);
        // Both buttons stay local because nothing needs them after their click listeners are
        // attached.
        Button registerBtn = (Button) $(R.id.register_btn);
        Button toLoginBtn = (Button) $(R.id.to_login_btn);
        getAuthCodeTv = (TextView) $(R.id.get_auth_code_tv);

        // 监听注册
        registerBtn.setOnClickListener(v -> {
            mRegisterPresenter.register();
        });
        // 监听去登录
        toLoginBtn.setOnClickListener(v -> {
            mRegisterPresenter.toLogin();
        });
        // 获取验证码
        getAuthCodeTv.setOnClickListener(v -> {
            mRegisterPresenter.showTCaptchaDialog();
        });
        // Error slots start disabled so that no layout reserves space or shows a message until
        // showError turns them on.
        accountTil.setErrorEnabled(false);
        phoneTil.setErrorEnabled(false);
        authCodeTil.setErrorEnabled(false);
        passwordTil.setErrorEnabled(false);
        repasswordTil.setErrorEnabled(false);
        accountTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation re-runs after every edit. Only a passing check clears the error, so a
                // message shown earlier stays until the input becomes valid, and a failing check
                // changes nothing here.
                if(mRegisterPresenter.validataAccount()) {
                    accountTil.setErrorEnabled(false);
                }
            }
        });
        phoneTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mRegisterPresenter.validataPhone()) {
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
                if(mRegisterPresenter.validataAuthCode()) {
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
                if(mRegisterPresenter.validataPwd()) {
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
                // Only edits to this field trigger validataRePwd, so changing the first password
                // does not re-check the confirmation.
                if(mRegisterPresenter.validataRePwd()) {
                    repasswordTil.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        // Delegates to BaseActivity's progress display so the presenter can show and hide it
        // through the view interface.
        super.showProgressLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        // This is the only place mRegisterPresenter is set. The listeners in initView read this
        // field when they fire, not when they are attached.
        mRegisterPresenter = presenter;
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showSuccess(String msg) {
        // Short Toasty success toast with an icon, built on the activity context.
        Toasty.success(activity, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showErr(String msg) {
        Toasty.error(activity, msg, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Shared by the five showErr* methods: it enables the layout's error slot, sets the message
     * and moves focus to the wrapped field so the user lands on the input at fault.
     */
    private void showError(TextInputLayout til, String msg) {
        til.setErrorEnabled(true);
        til.setError(msg);
        // 获取焦点
        if(til.getEditText() != null) {
            // The field is made focusable, including in touch mode, before requestFocus, because
            // requestFocus has no effect on a view that cannot take focus.
            til.getEditText().setFocusable(true);
            til.getEditText().setFocusableInTouchMode(true);
            til.getEditText().requestFocus();
        }
    }

    @Override
    public void clearAuthCode() {
        // Emptying the field also fires the code field's watcher, so validataAuthCode runs on the
        // empty text.
        authCodeTiet.setText("");
    }

    @Override
    public String getAccount() {
        // Returns the raw field text with no trimming, and the getters below work the same way.
        return accountTiet.getText().toString();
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
    public void lockCountDown() {
        // Disables and greys the get-code link so it cannot be tapped again during the countdown,
        // and setCountDown then writes the remaining time into its label.
        getAuthCodeTv.setEnabled(false);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_grey_stroke);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setCountDown(String countDown) {
        // Replaces the link's text. unlockCountDown does not restore it, so the label keeps the
        // last value written here.
        getAuthCodeTv.setText(countDown);
    }

    @Override
    public void showErrAccount(String msg) {
        showError(accountTil, msg);
    }

    @Override
    public void showErrAuthCode(String msg) {
        showError(authCodeTil, msg);
    }

    @Override
    public void showErrPassword(String msg) {
        showError(passwordTil, msg);
    }

    @Override
    public void showErrPhone(String msg) {
        showError(phoneTil, msg);
    }

    @Override
    public void showErrRePasswrod(String msg) {
        showError(repasswordTil, msg);
    }

    @Override
    public void showTCaptchaDialog(String appId, TCaptchaVerifyListener callback, String randstr) {
        // Shows the Tencent captcha with the given app id and random string, and the verification
        // result arrives in the callback the presenter passes in.
        TCaptchaDialog dialog = new TCaptchaDialog(this, appId, callback, randstr);
        dialog.show();
    }

    @Override
    public void toLoginActivity(UserInfo user) {
        // Returns the registered user with RESULT_OK under the extra key "user" to the activity
        // that started this one for a result, and then asks AppManager to finish.
        Intent i = new Intent();
        i.putExtra("user", user);
        setResult(RESULT_OK, i);
        AppManager.getInstance().finishActivity();
    }


    @Override
    public void unlockCountDown() {
        // Reverses lockCountDown: it re-enables the link and restores the normal background
        // selector and green text.
        getAuthCodeTv.setEnabled(true);
        getAuthCodeTv.setBackgroundResource(R.drawable.selector_btn_register2);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.auth_code_green));
    }
}
