/*
 * User account operations: login, registration that returns the resulting UserInfo, requesting a
 * verification code, fetching and updating user info, changing or recovering the password, and
 * changing the bound phone number. Only login and getUserInfo take a User; the rest take a
 * UserInfo.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.User;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * 用户信息
 */

public interface IUserBiz {

    /**
     * Implicitly public static final, readable as IUserBiz.TAG.
     */
    String TAG = "user";
    /*
    * 用户登录
    * */
    void login(User matchUser, ResultCallback<User> callback);

    /*
    * 用户注册
    * */
    void registerUser(UserInfo userInfo, ResultCallback<UserInfo> callback);

    /*
    * 获取验证码
    * */
    void getAuthCode(UserInfo userInfo, ResultCallback<SimpleResponse> callBack);

    /*
    * 用户信息
    * */
    void getUserInfo(User matchUser, ResultCallback<UserInfo> callback);

    /*
    * 修改用户信息
    * */
    void updateUserInfo(UserInfo userInfo, ResultCallback<SimpleResponse> callback);

    /*
    * 修改密码
    * */
    void updatePasswrod(UserInfo userInfo, ResultCallback<SimpleResponse> callback);

    /*
    * 忘记密码
    * */
    void lostPasswrod(UserInfo userInfo, ResultCallback<SimpleResponse> callback);

    /*
    * 修改绑定手机号
    * */
    void updateBindPhoneNumber(UserInfo userInfo, ResultCallback<SimpleResponse> callback);

}
