/*
 * RegisterActivity implements this contract for RegisterPresenter. It offers getters for the
 * account, phone, code and both passwords, one error method per field, and lock, set and unlock
 * calls for the get-code countdown. It also has showTCaptchaDialog for captcha verification and
 * toLoginActivity for handing back the registered user.
 */
package com.fennotor.intellectualpropertyan.module.login.view;

import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.module.login.presenter.RegisterPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.tencent.captchasdk.TCaptchaVerifyListener;

public interface IRegisterView extends MvpView<RegisterPresenter> {
    void showErrAccount(String msg);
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
    String getAccount();
    String getAuthCode();
    void showTCaptchaDialog(String appId, TCaptchaVerifyListener callback, String randstr);
    void toLoginActivity(UserInfo user);
}
