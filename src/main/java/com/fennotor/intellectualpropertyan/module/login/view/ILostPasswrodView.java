/*
 * LostPasswrodPresenter uses this to drive password recovery. It reads the phone, the code and
 * both password entries, shows per-field errors, runs the get-code countdown and the captcha
 * dialog, and passes the resulting UserInfo to toLoginActivity. Unlike the registration contract,
 * it has no account field.
 */
package com.fennotor.intellectualpropertyan.module.login.view;

import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.module.login.presenter.LostPasswrodPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.tencent.captchasdk.TCaptchaVerifyListener;

public interface ILostPasswrodView extends MvpView<LostPasswrodPresenter> {
    void showErrPhone(String msg);
    void showErrAuthCode(String msg);
    void showErrPassword(String msg);
    void showErrRePasswrod(String msg);
    String getPhone();
    String getPasswrod();
    String getRePasswrod();
    void setCountDown(String time);
    void lockCountDown();
    void unlockCountDown();
    void clearAuthCode();
    String getAuthCode();
    void showTCaptchaDialog(String appId,TCaptchaVerifyListener callback,String randstr);
    void toLoginActivity(UserInfo user);
}
