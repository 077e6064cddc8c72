/*
 * Drives the login screen: start prefills the last phone number, login validates the form and
 * requests a token through UserBiz, and getUserInfo then fetches the account with that token. Only
 * after both requests succeed does it publish the token to MyApplication and to every later OkGo
 * request, write the profile into the "userInfo" preferences, pass push tags and an alias to the
 * view, and open the main screen. The loading indicator shown in login is hidden by whichever
 * callback ends the chain, so after a successful token request it stays visible until the
 * user-info reply arrives.
 */
package com.fennotor.intellectualpropertyan.module.login.presenter;

import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.User;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.Avatar;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.module.login.view.ILoginView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类描述 登录界面的P层
 */
public class LoginPresenter implements BaseTag {
    private ILoginView mLoginView;
    /**
     * Preferences file "userInfo" opened in private mode (0); it keeps the last typed phone number
     * between launches and receives the profile written after a successful login.
     */
    private SharedPreferences sharedPreferences;
    private IUserBiz userBiz;

    /**
     * Fields are assigned before setPresenter, so the view already receives a presenter whose
     * preferences and UserBiz are ready.
     */
    public LoginPresenter(ILoginView mLoginView) {
        sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", 0);
        userBiz = new UserBiz();
        this.mLoginView = mLoginView;
        this.mLoginView.setPresenter(this);
    }

    public void start() {
        mLoginView.initView();
        // inputName holds the text typed at the last successful login, saved in getUserInfo; when
        // it is present the username is filled and focus moves to the password field.
        String loginPhoneNumber = sharedPreferences.getString("inputName", "");
        if (!"".equals(loginPhoneNumber)) {
            mLoginView.setUsername(loginPhoneNumber);
            mLoginView.passwrodGetFocus();
        }
    }

    public void initData(UserInfo userInfo){
        mLoginView.setUsername(userInfo.getTelephone());
        mLoginView.setPasswrod(userInfo.getPassword());
    }

    @Override
    public void initData() {

    }

    @Override
    public void toBack() {

    }

    /**
     * 验证账号
     */
    public boolean validataAccount() {
        if (StringUtils.isBlank(mLoginView.getUsename())) {
            mLoginView.showAccountErr(AppGlobals.getString2(R.string.login_account_err));
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     */
    public boolean validataPassword() {
        String pwd = mLoginView.getPasswrod();
        if (StringUtils.isBlank(pwd)) {
            mLoginView.showPasswrodErr(AppGlobals.getString2(R.string.login_pwd_err));
            return false;
        }
        // Bounds are inclusive: 6 and 18 characters pass, 5 or 19 fail, matching the
        // password-reset form.
        if (pwd.length() < 6 || pwd.length() > 18) {
            mLoginView.showPasswrodErr(AppGlobals.getString2(R.string.login_pwd_length_err));
            return false;
        }
        return true;
    }

    /**
     * 登陆
     */
    public void login() {
        // Ignores rapid repeat taps so one press starts one login request.
        if (AppUtils.isFastClick()) {
            return;
        }
        // Short-circuit order: a blank account shows only the account error, and the password is
        // checked only once the account passes.
        if (!validataAccount() || !validataPassword()) {
            return;
        }


        mLoginView.showLoading(AppGlobals.getString2(R.string.login_prompt));
        // Password-grant token request: fixed client values, grant type and scope, plus the typed
        // phone number and password.
        User user = new User();
        user.setClient_secret("YOUR_CLIENT_SECRET");
        user.setClient_id("YOUR_CLIENT_ID");
        user.setGrant_type("password");
        user.setScope("property");
        user.setUsername(mLoginView.getUsename());
        user.setPassword(mLoginView.getPasswrod());


        userBiz.login(user, new ResultCallback<User>() {
            @Override
            public void onError(int code, String msg) {
                mLoginView.hideLoading();
                mLoginView.showErr(msg);
            }

            @Override
            public void onSuccess(User user) {
                // A null body is reported as a server data error; a non-null one moves on to the
                // second request while the loading indicator stays up.
                if (user != null) {
                    getUserInfo(user);
                } else {
                    mLoginView.hideLoading();
                    mLoginView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(User user) {
        // Fixed group and role type values are sent with the user-info request.
        user.setGroupType(1);
        user.setRoleType(3);
        userBiz.getUserInfo(user, new ResultCallback<UserInfo>() {

            @Override
            public void onError(int code, String msg) {
                mLoginView.hideLoading();
                mLoginView.showErr(msg);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                mLoginView.hideLoading();
                if (userInfo != null) {
                    // 将token填写
                    MyApplication.TOKEN = user.getAccess_token();
                    // Adds the token as a common parameter so every later OkGo request carries
                    // access_token; the true flag replaces a value left by an earlier login
                    // instead of adding a second one.
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("access_token", MyApplication.TOKEN, true);
                    OkGo.getInstance().addCommonParams(httpParams);

                    Avatar avatar = userInfo.getAvatar();
                    List<UserRole> userRoles = userInfo.getUserRoles();
                    // Nothing is written until edit.apply() after the push settings, so all keys
                    // are saved in one batch.
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("userId", userInfo.getId());
                    edit.putString("token", user.getAccess_token());
                    edit.putString("accountName", userInfo.getUsername());
                    edit.putString("username", userInfo.getRealname());
                    edit.putString("phoneNumber", userInfo.getTelephone());
                    edit.putString("inputName", mLoginView.getUsename());
                    edit.putString("sex", userInfo.getSexName());
                    // Without an avatar the headPortrait key keeps whatever an earlier login
                    // stored.
                    if (avatar != null) {
                        edit.putString("headPortrait", avatar.getUrl());
                    }

                    // 只有角色只使用一个才让它设置小区和角色id,否则只设置用户id
                    if (userRoles.size() == 1) {
                        // This block runs only when there is exactly one role; with several roles
                        // or none, COMMUNITY_ID and ROLE_ID are left unchanged, no tags are sent,
                        // and only the alias below is set.
                        UserRole role = userRoles.get(0);
                        String communityId = role.getOrganizationId();
                        String roleId = role.getRoleId();
                        String roleName = role.getRoleName();
                        MyApplication.COMMUNITY_ID = communityId;
                        MyApplication.ROLE_ID = roleId;
                        String communityName = role.getOrganizationName();
                        edit.putString("communityId", communityId);
                        edit.putString("communityName", communityName);
                        edit.putString("roleId", roleId);
                        edit.putString("roleName", roleName);
                        // The third tag is the MD5 of the community id followed by the role id, so
                        // community "c1" and role "r2" hash "c1r2"; if MD5 is unavailable the
                        // plain concatenation is used.
                        String registerID = communityId + roleId;
                        String registerIDMD5 = registerID;
                        try {
                            registerIDMD5 = ValidataUtil.md5(registerID.getBytes());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }

                        // 给极光设置标签
                        Set<String> jPushTagAliasSet = new HashSet<>();
                        jPushTagAliasSet.add(communityId);
                        jPushTagAliasSet.add(roleId);
                        jPushTagAliasSet.add(registerIDMD5);
                        // isAliasAction false marks this bean as a tag request, separate from the
                        // alias request below.
                        TagAliasOperatorHelper.TagAliasBean jPushTagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        jPushTagAliasBean.tags = jPushTagAliasSet;
                        jPushTagAliasBean.action = 1;// 是添加
                        jPushTagAliasBean.isAliasAction = false;
                        mLoginView.setJPushTagAlias(jPushTagAliasBean);
                    }

                    // 给极光设置别名
                    String userId = userInfo.getId();
                    // The alias is the user id and is set on every successful user-info reply,
                    // whatever the number of roles.
                    TagAliasOperatorHelper.TagAliasBean jPushTagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    jPushTagAliasBean.alias = userId;
                    jPushTagAliasBean.action = 1;// 是添加
                    jPushTagAliasBean.isAliasAction = true;
                    mLoginView.setJPushTagAlias(jPushTagAliasBean);

                    // 设置自动登录
                    edit.putBoolean("isAutoLogin", true);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the main screen can read these keys immediately.
                    edit.apply();

                    // 进入主界面
                    mLoginView.toMainActivity();
                } else {
                    // Loading was already hidden at the top of onSuccess, so this branch only
                    // reports the error.
                    mLoginView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }

    /**
     * 去注册
     */
    public void toRegister() {
        // Same rapid-tap guard as login, so one tap opens one screen.
        if (AppUtils.isFastClick()) {
            return;
        }
        mLoginView.toRegister();
    }

    /**
     * 去忘记密码
     */
    public void toForgetPasswrod() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mLoginView.toForgetPassword();
    }
}
