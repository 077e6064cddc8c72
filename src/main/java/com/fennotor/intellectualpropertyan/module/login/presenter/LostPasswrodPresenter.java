/*
 * Drives the password-reset screen. Requesting a code takes three steps: showTCaptchaDialog checks
 * the phone and opens a captcha, the listener passes the captcha's ticket and random string to
 * getAuthCode, and getAuthCode starts a one-minute countdown that locks the send button while the
 * code request runs. register then checks the phone, the code and both passwords, and submits them
 * through UserBiz.lostPasswrod. On success it stops the countdown and hands the filled UserInfo to
 * the login screen.
 */
package com.fennotor.intellectualpropertyan.module.login.presenter;

import android.os.CountDownTimer;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.module.login.view.ILostPasswrodView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import org.json.JSONException;

public class LostPasswrodPresenter implements BaseTag {
    private ILostPasswrodView mLostPasswrodView;
    private IUserBiz userBiz;
    /**
     * These two values must stay declared above countDownTimer: fields are initialised in textual
     * order, and otherwise the timer would be built with 0 for both.
     */
    private long timeTotal = 60000;// 总时间
    private long countDown = 1000;


    public LostPasswrodPresenter(ILostPasswrodView mLostPasswrodView) {
        this.mLostPasswrodView = mLostPasswrodView;
        this.mLostPasswrodView.setPresenter(this);
        userBiz = new UserBiz();
    }

    /**
     * 验证码验证
     */
    private TCaptchaVerifyListener captchaVerifyListener = object -> {
        try {
            // Only ret 0 continues to the code request; any other value does nothing.
            if (object.getInt("ret") == 0) {
                String ticket = object.getString("ticket"); //验证通过时的票据
                String randStr = object.getString("randstr");
                getAuthCode(ticket, randStr);
            }
        } catch (JSONException e) {
            // A missing field in the reply is logged and no code is requested.
            e.printStackTrace();
        }
    };

    /**
     * 获取验证码的计时器
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        /**
         * 固定间隔被调用
         *
         * @param millisUntilFinished 剩余时间
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left minus one: with 59,400 ms remaining, 59400 / 1000 = 59, so
            // 58 is shown; the lock is applied again on each tick.
            long tempTime = (millisUntilFinished / 1000) - 1;
            String format = AppGlobals.getString2(R.string.get_auth_code_again) + tempTime + AppGlobals.getString2(R.string.get_auth_code_again2);
            mLostPasswrodView.setCountDown(format);
            mLostPasswrodView.lockCountDown();
        }

        /**
         * 倒计时完成后被调用
         */
        @Override
        public void onFinish() {
            // Restores the original button text and unlocks it so another code can be requested.
            mLostPasswrodView.setCountDown(AppGlobals.getString2(R.string.form_auth_code));
            mLostPasswrodView.unlockCountDown();
        }
    };

    /**
     * 显示验证控件
     */
    public void showTCaptchaDialog() {
        if (AppUtils.isFastClick()) return;
        // A failed phone check opens no captcha, so this path does not request a code for a blank
        // or badly formatted number.
        if (!validataPhone()) return;


        mLostPasswrodView.showTCaptchaDialog("YOUR_CAPTCHA_APP_ID", captchaVerifyListener, "");
    }

    /**
     * 获取验证码
     */
    public void getAuthCode(String ticket, String randStr) {
        // The countdown starts as soon as the code is requested, before any reply arrives.
        countDownTimer.start();// 计时器开始计时

        UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mLostPasswrodView.getPhone());// 手机号
        userInfo.setVerifyToken(ticket);// 票据
        userInfo.setVerifyData(randStr);

        userBiz.getAuthCode(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mLostPasswrodView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                if (simpleResponse != null) {
                    // On success the code field is cleared for the new code; a null reply is
                    // reported as a failed request.
                    mLostPasswrodView.clearAuthCode();
                    mLostPasswrodView.showSuccess(AppGlobals.getString2(R.string.get_auth_code_success));
                } else {
                    mLostPasswrodView.showErr(AppGlobals.getString2(R.string.get_auth_code_err));
                }
            }
        });
    }

    /**
     * 注册
     */
    public void register() {
        if (AppUtils.isFastClick()) return;

        // Checks run in form order and stop at the first failure, so only one field error shows at
        // a time.
        if (!validataPhone()) return;
        if (!validataAuthCode()) return;
        if (!validataPwd()) return;
        if (!validataRePwd()) return;

        mLostPasswrodView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // Carries the phone, the new password and the typed code; the same object is passed to
        // toLoginActivity on success.
        UserInfo userInfo = new UserInfo();
        userInfo.setTelephone(mLostPasswrodView.getPhone());// 手机号
        userInfo.setPassword(mLostPasswrodView.getPasswrod());// 密码
        userInfo.setIdentifyingCode(mLostPasswrodView.getAuthCode());// 验证码

        userBiz.lostPasswrod(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mLostPasswrodView.hideLoading();
                mLostPasswrodView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mLostPasswrodView.hideLoading();

                mLostPasswrodView.showSuccess(AppGlobals.getString2(R.string.lost_passwrod_success));
                // Stops the countdown before leaving so its ticks no longer update this screen.
                countDownTimer.cancel();

                // 跳转到登录界面
                mLostPasswrodView.toLoginActivity(userInfo);
            }
        });

    }

    /**
     * 验证验证码
     */
    public boolean validataAuthCode() {
        // Only presence is checked here; length and format are not.
        if (StringUtils.isBlank(mLostPasswrodView.getAuthCode())) {
            mLostPasswrodView.showErrAuthCode(AppGlobals.getString2(R.string.auth_code_err));
            return false;
        }

        return true;
    }

    /**
     * 验证手机号
     */
    public boolean validataPhone() {
        String phone = mLostPasswrodView.getPhone();
        if (StringUtils.isBlank(phone)) {
            mLostPasswrodView.showErrPhone(AppGlobals.getString2(R.string.phone_err));
            return false;
        }

        // A non-blank number must also pass ValidataUtil.isPhone; each failure shows its own
        // message on the phone field.
        if (!ValidataUtil.isPhone(phone)) {
            mLostPasswrodView.showErrPhone(AppGlobals.getString2(R.string.phone_format_err));
            return false;
        }

        return true;
    }

    /**
     * 验证重新输入的密码
     */
    public boolean validataRePwd() {
        String passwrod = mLostPasswrodView.getPasswrod();
        String rePasswrod = mLostPasswrodView.getRePasswrod();
        if (StringUtils.isBlank(rePasswrod)) {
            mLostPasswrodView.showErrRePasswrod(AppGlobals.getString2(R.string.repwd_err));
            return false;
        }

        // String.equals compares exactly, so a difference in case or trailing space fails.
        if (!passwrod.equals(rePasswrod)) {
            mLostPasswrodView.showErrRePasswrod(AppGlobals.getString2(R.string.repwd_input_err));
            return false;
        }

        return true;
    }

    /**
     * 验证密码
     */
    public boolean validataPwd() {
        String passwrod = mLostPasswrodView.getPasswrod();
        if (StringUtils.isBlank(passwrod)) {
            mLostPasswrodView.showErrPassword(AppGlobals.getString2(R.string.pwd_err));
            return false;
        }

        // Same inclusive 6 to 18 character range as login: 6 passes, 5 fails.
        if (passwrod.length() < 6 || passwrod.length() > 18) {
            mLostPasswrodView.showErrPassword(AppGlobals.getString2(R.string.pwd_format_err));
            return false;
        }

        return true;
    }

    @Override
    public void start() {
        mLostPasswrodView.initView();
    }

    @Override
    public void initData() {

    }

    /**
     * 回退
     */
    @Override
    public void toBack() {
        // Cancelling first keeps the timer from calling into the view once AppManager finishes the
        // activity.
        if (AppUtils.isFastClick()) return;
        countDownTimer.cancel();
        AppManager.getInstance().finishActivity();
    }
}
