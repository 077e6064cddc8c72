/*
 * Drives the registration screen by checking the form fields read from an IRegisterView, running a
 * captcha check before requesting an SMS code, and submitting the account through IUserBiz.
 * showTCaptchaDialog checks the phone and opens the captcha. A passed captcha calls getAuthCode,
 * which starts a 60-second resend countdown and requests the code. register runs five field checks
 * in a fixed order and, on a non-null result, cancels the countdown and passes the user to the
 * login screen. The one timer is shared by getAuthCode, register and toLogin.
 */
package com.fennotor.intellectualpropertyan.module.login.presenter;

import android.os.CountDownTimer;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.module.login.view.IRegisterView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import org.json.JSONException;

public class RegisterPresenter implements BaseTag {

    /**
     * Set in the constructor and used by every method and callback, the timer's included.
     */
    private IRegisterView mRegisterView;
    private IUserBiz userBiz;

    /**
     * The total length (60 s) and the tick interval (1 s), in milliseconds, must stay declared
     * above countDownTimer, since field initializers run in textual order and the timer would
     * otherwise be built with zeros.
     */
    private long timeTotal = 60 * 1000;
    private long countDown = 1000;

    /**
     * One instance is reused: start restarts it on each code request, and cancel stops it when
     * registration succeeds or the screen is left.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        @Override
        public void onFinish() {
            mRegisterView.setCountDown(AppGlobals.getString2(R.string.form_auth_code));
            mRegisterView.unlockCountDown();
        }

        @Override
        public void onTick(long l) {
            // Shows the whole seconds left minus one, e.g. l = 30000 gives 30 - 1 = 29, and l =
            // 59980 gives 59 - 1 = 58 by integer division.
            long time = l / 1000 - 1;
            mRegisterView.setCountDown(AppGlobals.getString2(R.string.get_auth_code_again) + time + AppGlobals.getString2(R.string.get_auth_code_again2));
            // Locking on every tick keeps the button disabled for the whole countdown.
            mRegisterView.lockCountDown();
        }
    };

    /**
     * Keeps the view, builds its own UserBiz and registers itself with the view, so the view can
     * call back in.
     */
    public RegisterPresenter(IRegisterView registerView) {
        this.mRegisterView = registerView;
        userBiz = new UserBiz();
        mRegisterView.setPresenter(this);
    }

    public void start() {
        mRegisterView.initView();
    }

    public void getAuthCode(String resultTicket, String resultRandstr) {
        // The countdown starts before the request is sent, so the button is locked whatever the
        // server answers.
        countDownTimer.start();
        UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mRegisterView.getPhone());
        userInfo.setVerifyToken(resultTicket);
        userInfo.setVerifyData(resultRandstr);
        userBiz.getAuthCode(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                mRegisterView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // A null response counts as failure: the generic error is shown and the code field
                // is left as it is.
                if (simpleResponse != null) {
                    mRegisterView.clearAuthCode();
                    mRegisterView.showSuccess(AppGlobals.getString2(R.string.get_auth_code_success));
                } else {
                    mRegisterView.showErr(AppGlobals.getString2(R.string.get_auth_code_err));
                }
            }
        });
    }

    public void register() {
        if (AppUtils.isFastClick()) return;
        // The checks short-circuit in this order, so only the first failing field gets an error,
        // e.g. with an empty account and an empty phone only the account field is marked.
        if (!validataAccount() || !validataPhone() || !validataAuthCode() || !validataPwd() || !validataRePwd()) {
            return;
        }
        mRegisterView.showLoading(AppGlobals.getString2(R.string.registering));
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(mRegisterView.getAccount());
        userInfo.setTelephone(mRegisterView.getPhone());
        userInfo.setPassword(mRegisterView.getPasswrod());
        userInfo.setIdentifyingCode(mRegisterView.getAuthCode());
        userBiz.registerUser(userInfo, new ResultCallback<UserInfo>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                mRegisterView.hideLoading();
                mRegisterView.showErr(errMsg);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    mRegisterView.hideLoading();
                    mRegisterView.showSuccess(AppGlobals.getString2(R.string.register_success));
                    // Username and password are copied from the form onto the returned object, so
                    // the login screen receives them whatever the server put in those fields.
                    userInfo.setUsername(mRegisterView.getAccount());
                    userInfo.setPassword(mRegisterView.getPasswrod());
                    // Cancelling stops further onTick and onFinish calls from reaching the view
                    // once it has moved on.
                    countDownTimer.cancel();
                    mRegisterView.toLoginActivity(userInfo);
                } else {
                    mRegisterView.hideLoading();
                    // A null user only shows a warning, and the countdown keeps running.
                    mRegisterView.showWarning(AppGlobals.getString2(R.string.register_err_again));
                }
            }
        });
    }

    public void showTCaptchaDialog() {
        if (AppUtils.isFastClick()) return;
        // Requires a valid phone before the captcha opens, so any code request that follows
        // carries a phone that passed validataPhone.
        if (!validataPhone()) return;
        String capAppId = "YOUR_CAPTCHA_APP_ID";
        mRegisterView.showTCaptchaDialog(capAppId, captchaVerifyListener, "");
    }

    /**
     * Only a ret of 0 calls getAuthCode, and any other value does nothing. A missing ticket or
     * randstr key throws JSONException, which is printed and swallowed, so neither the timer nor
     * the request starts.
     */
    private TCaptchaVerifyListener captchaVerifyListener = jsonObject -> {
        try {
            if (jsonObject.getInt("ret") == 0) {
                getAuthCode(jsonObject.getString("ticket"), jsonObject.getString("randstr"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    public void toBack() {

    }

    public void toLogin() {
        if (AppUtils.isFastClick()) return;
        // Finishes this screen only, so the login screen under it shows again.
        countDownTimer.cancel();
        AppManager.getInstance().finishActivity();
    }

    public boolean validataAuthCode() {
        String authCode = mRegisterView.getAuthCode();
        if (StringUtils.isEmpty(authCode)) {
            mRegisterView.showErrAuthCode(AppGlobals.getString2(R.string.auth_code_err));
            return false;
        }
        return true;
    }

    public boolean validataPhone() {
        String phone = mRegisterView.getPhone();
        if (StringUtils.isEmpty(phone)) {
            mRegisterView.showErrPhone(AppGlobals.getString2(R.string.phone_err));
            return false;
        }
        if (!ValidataUtil.isPhone(phone)) {
            mRegisterView.showErrPhone(AppGlobals.getString2(R.string.phone_format_err));
            return false;
        }
        return true;
    }


    public boolean validataAccount() {
        String account = mRegisterView.getAccount();
        if (StringUtils.isEmpty(account)) {
            mRegisterView.showErrAccount(AppGlobals.getString2(R.string.account_err));
            return false;
        }
        // An account needs at least 6 characters: "abcde" fails and "abcdef" passes.
        if (account.length() < 6) {
            mRegisterView.showErrAccount(AppGlobals.getString2(R.string.account_length_err));
            return false;
        }
        return true;
    }

    public boolean validataPwd() {
        String password = mRegisterView.getPasswrod();
        if (StringUtils.isEmpty(password)) {
            mRegisterView.showErrPassword(AppGlobals.getString2(R.string.pwd_err));
            return false;
        }
        // The length must be 6 to 18 inclusive, so a 19-character password fails.
        if (password.length() < 6 || password.length() > 18) {
            mRegisterView.showErrPassword(AppGlobals.getString2(R.string.pwd_format_err));
            return false;
        }
        return true;
    }

    public boolean validataRePwd() {
        String passwrod = mRegisterView.getPasswrod();
        String rePasswrod = mRegisterView.getRePasswrod();
        // Emptiness is checked before the case-sensitive comparison with the first password, so a
        // blank re-entry gets its own message.
        if (StringUtils.isEmpty(rePasswrod)) {
            mRegisterView.showErrRePasswrod(AppGlobals.getString2(R.string.repwd_err));
            return false;
        }
        if (!passwrod.equals(rePasswrod)) {
            mRegisterView.showErrRePasswrod(AppGlobals.getString2(R.string.repwd_input_err));
            return false;
        }
        return true;
    }

    public void initData() {

    }
}
