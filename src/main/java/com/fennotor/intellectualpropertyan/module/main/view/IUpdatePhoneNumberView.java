/*
 * Lets the presenter read the new phone number, password and verification code, show the current
 * number and account role, clear the code and move focus between the three inputs. It sets the
 * countdown text, with lockCountDown and unlockCountDown bracketing that countdown.
 * showTCaptchaDialog opens a captcha challenge for the given app id and reports through the
 * captcha SDK's verify listener.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import com.fennotor.intellectualpropertyan.module.main.presenter.UpdatePhoneNumberPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.tencent.captchasdk.TCaptchaVerifyListener;

public interface IUpdatePhoneNumberView extends MvpView<UpdatePhoneNumberPresenter> {
    /**
     * 得到输入的手机号
     *
     * @return
     */
    String getNewPhoneNumber();

    /**
     * 设置当先登录的手机号
     *
     * @param phoneNumber
     */
    void setCurrentPhoneNumber(String phoneNumber);

    /**
     * 清空验证码
     */
    void clearAuthCode();

    /**
     * 设置当前账户角色名称
     */
    void setCurrentAccount(String role);

    String getPwd();

    /**
     * 得到验证码
     *
     * @return
     */
    String getAuthCode();

    /**
     * 倒计时
     *
     * @param countDown
     */
    void setCountDown(String countDown);

    /**
     * Pairs with unlockCountDown; the presenter calls them around the period in which setCountDown
     * updates the text.
     */
    void lockCountDown();

    void unlockCountDown();

    /**
     * 焦点赋予手机号输入框
     */
    void phoneNumberGetFocuse();

    /**
     * 焦点赋予验证码输入框
     */
    void authCodeGetFocuse();

    /**
     * 焦点赋予密码输入框
     */
    void pwdGetFocuse();

    /**
     * 弹窗验证码
     *
     * @param appId
     * @param tCaptchaVerifyListener
     * @param authCode
     */
    void showTCaptchaDialog(String appId, TCaptchaVerifyListener tCaptchaVerifyListener, String authCode);
}
