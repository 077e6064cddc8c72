/*
 * Changes the account's bound phone number in two stages: first it obtains an auth code after a
 * captcha, then it submits the password, the new number and the code. showTCaptchaDialog validates
 * the number and opens the captcha. On ret 0, captchaVerifyListener passes the two returned values
 * to getAuthCode, which starts the 60-second resend countdown and requests the code through
 * IUserBiz. updatePhoneNumber checks the form, sends it, and on success stores the new number
 * under "phoneNumber", where SettingPresenter.initData reads it. One countdown timer is shared by
 * both paths, and it is cancelled whenever this presenter finishes the page.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.module.main.view.IUpdatePhoneNumberView;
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

public class UpdatePhoneNumberPresenter implements BaseTag{

    private IUpdatePhoneNumberView mUpdatePhoneNumberView;
    private IUserBiz mUserBiz;
    /**
     * This is the same "userInfo" file the other presenters use, so writing phoneNumber here
     * changes what the settings screen shows.
     */
    private SharedPreferences sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    public UpdatePhoneNumberPresenter(IUpdatePhoneNumberView updatePhoneNumberView) {
        this.mUpdatePhoneNumberView = updatePhoneNumberView;
        this.mUpdatePhoneNumberView.setPresenter(this);
        mUserBiz = new UserBiz() ;
    }

    /**
     * Returns true when the number is unusable, so callers stop on true. A blank number gives a
     * warning and a bad format gives an error; both move focus to the phone field.
     */
    private boolean validataPhone(){
        String phone = mUpdatePhoneNumberView.getNewPhoneNumber();
        if (StringUtils.isBlank(phone)) {
            mUpdatePhoneNumberView.showWarning(AppGlobals.getString2(R.string.phone_err));
            mUpdatePhoneNumberView.phoneNumberGetFocuse();
            return true;
        } else if (!ValidataUtil.isPhone(phone)) {
            mUpdatePhoneNumberView.showErr(AppGlobals.getString2(R.string.phone_format_err));
            mUpdatePhoneNumberView.phoneNumberGetFocuse();
            return true;
        }
        return false;
    }

    /**
     * The countdown lasts 60 s in total and ticks once per second.
     */
    private long timeTotal = 60 * 1000;
    private long countDown = 1 * 1000;// 1s
    /**
     * A single timer instance lives for the whole life of the presenter. onFinish restores the
     * original button label and unlocks the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(timeTotal, countDown) {
        @Override
        public void onTick(long mCureentMillis) {
            // Integer division truncates, then one is subtracted. Example: a tick with 45,300 ms
            // left gives 45300 / 1000 = 45, minus 1, so "44" is shown.
            int second = (int) (mCureentMillis / 1000) - 1;
            mUpdatePhoneNumberView.setCountDown(AppGlobals.getString2(R.string.get_auth_code_again) + second + AppGlobals.getString2(R.string.get_auth_code_again2));
            // The button is locked again on every tick, which keeps it disabled for the whole
            // countdown.
            mUpdatePhoneNumberView.lockCountDown();
        }

        @Override
        public void onFinish() {
            mUpdatePhoneNumberView.setCountDown(AppGlobals.getString2(R.string.get_auto_code));
            mUpdatePhoneNumberView.unlockCountDown();
        }
    };

    private TCaptchaVerifyListener captchaVerifyListener = jsonObject -> {
        try {
            // Only ret 0 requests a code; other values do nothing. If a field is missing, a
            // JSONException is thrown, its stack trace is printed, and no request is made.
            if (jsonObject.getInt("ret") == 0) {
                String ticket = jsonObject.getString("ticket");
                String randStr = jsonObject.getString("randstr");
                getAuthCode(ticket, randStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    /**
     * Starts the countdown before the request, so the button locks at once. The timer keeps
     * running even if the request fails in onError.
     */
    public void getAuthCode(String ticket, String randStr) {

        //开启倒计时
        countDownTimer.start();

        // The number is read from the view again at this point, so whatever the field holds when
        // the captcha returns is what gets sent.
        UserInfo userInfo = new UserInfo();
        userInfo.setVerifyToken(ticket);
        userInfo.setVerifyData(randStr);
        userInfo.setTelephone(mUpdatePhoneNumberView.getNewPhoneNumber());

        mUserBiz.getAuthCode(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorStatus, String errorInfo) {
                mUpdatePhoneNumberView.showErr(errorInfo);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                if (simpleResponse != null) {
                    // The auth code field is emptied only when a code was actually sent.
                    mUpdatePhoneNumberView.clearAuthCode();
                    mUpdatePhoneNumberView.showSuccess(AppGlobals.getString2(R.string.get_auth_code_success));
                } else {
                    mUpdatePhoneNumberView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        String accountName = sharedPreferences.getString("accountName", "");
        String phoneNumber = sharedPreferences.getString("phoneNumber", "");

        // A missing or blank value shows the no_set label instead of an empty field.
        if (StringUtils.isNotBlank(accountName)){
            mUpdatePhoneNumberView.setCurrentAccount(accountName);
        }else {
            mUpdatePhoneNumberView.setCurrentAccount(AppGlobals.getString2(R.string.no_set));
        }
        if (StringUtils.isNotBlank(phoneNumber)){
            mUpdatePhoneNumberView.setCurrentPhoneNumber(phoneNumber);
        }else {
            mUpdatePhoneNumberView.setCurrentPhoneNumber(AppGlobals.getString2(R.string.no_set));
        }

    }

    /**
     * 显示验证码对话框
     */
    public void showTCaptchaDialog() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // A true result means the number failed validation, so the captcha never opens.
        if (validataPhone()){
            return;
        }
        // The captcha result comes back through captchaVerifyListener, which continues into
        // getAuthCode.
        mUpdatePhoneNumberView.showTCaptchaDialog("YOUR_CAPTCHA_APP_ID", captchaVerifyListener, "");
    }

    /**
     * 初始化视图
     */
    public void start() {
        mUpdatePhoneNumberView.initView();
        mUpdatePhoneNumberView.setPageTitle(AppGlobals.getString2(R.string.update_phone_number));
    }

    /**
     * 退出页面
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The timer is cancelled before the page is finished, so its ticks stop calling the view
        // once the page has closed.
        countDownTimer.cancel();
        AppManager.getInstance().finishActivity();
    }

    /**
      *  修改手机号码
      */
    public void updatePhoneNumber() {
        if (AppUtils.isFastClick()) {
            return;
        }
        String pwd = mUpdatePhoneNumberView.getPwd();
        // The checks run in the order password, phone, auth code. The first failure shows its
        // message, focuses its field and stops the submission.
        if (StringUtils.isBlank(pwd)){
            mUpdatePhoneNumberView.showWarning(AppGlobals.getString2(R.string.hint_current_account_pwd));
            mUpdatePhoneNumberView.pwdGetFocuse();
            return;
        }
        if (validataPhone()){
            return;
        }

        String authCode = mUpdatePhoneNumberView.getAuthCode();
        if (StringUtils.isBlank(authCode)){
            mUpdatePhoneNumberView.showWarning(AppGlobals.getString2(R.string.form_auth_code));
            mUpdatePhoneNumberView.authCodeGetFocuse();
            return;
        }

        // Captured as final so onSuccess can save exactly the number that was submitted.
        final String phone = mUpdatePhoneNumberView.getNewPhoneNumber();

        UserInfo userInfo = new UserInfo();
        userInfo.setPassword(pwd);
        userInfo.setTelephone(phone);
        userInfo.setIdentifyingCode(authCode);

        mUpdatePhoneNumberView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mUserBiz.updateBindPhoneNumber(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorStatus, String errorInfo) {
                mUpdatePhoneNumberView.hideLoading();
                mUpdatePhoneNumberView.showErr(errorInfo);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mUpdatePhoneNumberView.hideLoading();
                if (simpleResponse!=null){
                    // On success the new number is persisted, the countdown is stopped and the
                    // page is finished. A null body keeps the page open with an error.
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("phoneNumber", phone);
                    edit.apply();
                    mUpdatePhoneNumberView.showSuccess(AppGlobals.getString2(R.string.do_success));
                    countDownTimer.cancel();
                    AppManager.getInstance().finishActivity();
                }else {
                    mUpdatePhoneNumberView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }
}
