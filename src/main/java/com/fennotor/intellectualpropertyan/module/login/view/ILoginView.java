/*
 * LoginPresenter uses this to drive the login screen. It reads the entered username and password,
 * shows field errors, prefills fields, moves focus, navigates to the main, registration or
 * recovery screens, and passes tag and alias data to two push services.
 */
package com.fennotor.intellectualpropertyan.module.login.view;

import com.igexin.sdk.Tag;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.module.login.presenter.LoginPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 登录界面
 */
public interface ILoginView extends MvpView<LoginPresenter> {




    void showAccountErr(String msg);
    void showPasswrodErr(String msg);
    void passwrodGetFocus();
    void setPasswrod(String passwrod);
    void setUsername(String username);
    void toMainActivity();
    void toRegister();
    void toForgetPassword();
    String getUsename();
    String getPasswrod();
    void setJPushTagAlias(TagAliasOperatorHelper.TagAliasBean bean);
    void setGTPushTag(Tag[] tags);
    void setGTPushAlias(String alias);
}
