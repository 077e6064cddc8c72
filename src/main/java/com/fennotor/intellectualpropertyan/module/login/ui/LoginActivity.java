/*
 * Login screen view that looks up the form widgets, forwards clicks and text changes to a
 * LoginPresenter, and carries out that presenter's requests: showing errors, filling fields,
 * registering push aliases and tags, and navigating. The presenter is attached during construction
 * through setPresenter, so onCreate only inflates the layout and calls start. The register and
 * forgot-password screens are opened with LOGIN_FLAG. A user they return with RESULT_OK is passed
 * to the presenter's initData.
 */
package com.fennotor.intellectualpropertyan.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.module.login.presenter.LoginPresenter;
import com.fennotor.intellectualpropertyan.module.login.view.ILoginView;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseActivity;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends BaseActivity implements ILoginView {

    private TextInputLayout accountTil;
    private TextInputEditText accountTiet;
    private TextInputEditText passwrodTiet;
    private TextInputLayout passwrodTil;
    private Button loginBtn;
    private TextView registerTv;
    private TextView forgetPasswrodTv;

    private LoginPresenter mLoginPresenter;

    /**
     * Used as the Intent context by the navigation methods.
     */
    private LoginActivity activity;

    /**
     * The request code given to the register and forgot-password launches and matched again in
     * onActivityResult.
     */
    private static final int LOGIN_FLAG = 1;

    public LoginActivity() {
        // the presenter hands itself back through setPresenter
        new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any $ lookup in initView, or those lookups find no
        // views.
        setContentView(R.layout.activity_login);
        activity = this;
        mLoginPresenter.start();
    }

    @Override
    public void initView() {
        accountTil = (TextInputLayout) $(R.id.account_til);
        accountTiet = (TextInputEditText) $(R.id.account_tiet);
        passwrodTiet = (TextInputEditText) $(R.id.password_tiet);
        passwrodTil = (TextInputLayout) $(R.id.password_til);
        loginBtn = (Button) $(R.id.login_btn);
        registerTv = (TextView) $(R.id.register_tv);
        forgetPasswrodTv = (TextView) $(R.id.forget_passwrod_tv);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginPresenter.login();
            }
        });
        // Error labels start switched off and are switched on only by showError.
        accountTil.setErrorEnabled(false);
        passwrodTil.setErrorEnabled(false);

        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginPresenter.toRegister();
            }
        });

        forgetPasswrodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginPresenter.toForgetPasswrod();
            }
        });

        accountTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The account error is cleared only when the presenter's check passes on the new
                // text, and the same rule applies to the password watcher below.
                if (mLoginPresenter.validataAccount()) accountTil.setErrorEnabled(false);
            }
        });

        passwrodTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLoginPresenter.validataPassword()) passwrodTil.setErrorEnabled(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads only results from screens opened with LOGIN_FLAG that ended with RESULT_OK. "user"
        // is the key that LostPasswrodActivity.toLoginActivity writes.
        if (requestCode == LOGIN_FLAG && resultCode == RESULT_OK) {
            UserInfo user = (UserInfo) data.getSerializableExtra("user");
            mLoginPresenter.initData(user);
        }
    }

    /**
     * Shows the message on the layout, then makes its edit text focusable and focuses it so the
     * cursor lands on the bad field. The null check covers a layout with no edit text.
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

    /**
     * Called from the LoginPresenter constructor, which runs inside this activity's constructor,
     * so the field is already set before onCreate.
     */
    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.mLoginPresenter = presenter;
    }

    @Override
    public void passwrodGetFocus() {
        passwrodTiet.setFocusable(true);
        passwrodTiet.setFocusableInTouchMode(true);
        passwrodTiet.requestFocus();
    }

    @Override
    public void setJPushTagAlias(TagAliasOperatorHelper.TagAliasBean tagAliasBean) {
        // Hands the bean on unchanged to TagAliasOperatorHelper, with the application context.
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
    }

    @Override
    public void setGTPushAlias(String alias) {
        // The current time in milliseconds, as a string, serves as the call's sequence value. Push
        // is turned on only after the alias is bound.
        PushManager.getInstance().bindAlias(getApplicationContext(), alias, "" + System.currentTimeMillis());
        PushManager.getInstance().turnOnPush(getApplicationContext());
    }

    @Override
    public void setGTPushTag(Tag[] tags) {
        // Uses the same time-based string as setGTPushAlias for its sequence value.
        PushManager.getInstance().setTag(getApplicationContext(), tags, "" + System.currentTimeMillis());
    }


    @Override
    public String getPasswrod() {
        return passwrodTiet.getText().toString();
    }

    @Override
    public void setPasswrod(String passwrod) {
        passwrodTiet.setText(passwrod);
    }

    @Override
    public void hideLoading() {
        // Closes the BaseActivity progress dialog that showLoading opens.
        super.hideProgressLoading();
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public String getUsename() {
        return accountTiet.getText().toString();
    }

    @Override
    public void setUsername(String username) {
        accountTiet.setText(username);
    }

    @Override
    public void showAccountErr(String err) {
        showError(accountTil, err);
    }

    @Override
    public void showErr(String err) {
        // The error toast uses the application context from AppGlobals rather than this activity.
        Toasty.error(AppGlobals.getContext(), err, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }


    @Override
    public void showPasswrodErr(String err) {
        showError(passwrodTil, err);
    }

    /**
     * Success and warning messages are not displayed on this screen.
     */
    @Override
    public void showSuccess(String successMsg) {

    }

    @Override
    public void showWarning(String warningMsg) {

    }

    @Override
    public void toForgetPassword() {
        // Passing LOGIN_FLAG lets a user sent back by the reset screen reach onActivityResult.
        launchAnimation(new Intent(activity, LostPasswrodActivity.class), forgetPasswrodTv, LOGIN_FLAG);
    }

    @Override
    public void toMainActivity() {
        // MainActivity is launched before AppManager finishes all activities, so the next screen
        // has already been requested when the current ones close.
        launchAnimation(new Intent(activity, MainActivity.class), loginBtn);
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void toRegister() {
        // Opened with LOGIN_FLAG like the forgot-password screen, so a RESULT_OK result carrying a
        // "user" extra comes back through onActivityResult.
        launchAnimation(new Intent(activity, RegisterActivity.class), registerTv, LOGIN_FLAG);
    }
}
