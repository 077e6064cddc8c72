/*
 * Handles account operations: OAuth password login, registration, SMS code requests, password
 * reset and change, phone rebinding, and reading or updating the current user's profile. Login
 * differs from the rest. It reads the token reply as a raw string, parses it with net.sf.json,
 * judges success by whether access_token is present, and turns transport failures into localized
 * messages chosen by exception type. The other methods post form parameters, parse the reply into
 * ApiResponse or SimpleResponse through JsonCallback, and report success only when the body's
 * httpCode is 200. Some of them replace the server's message with a localized string from
 * AppGlobals.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.User;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.util.AppGlobals;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.sf.json.JSONObject;

public class UserBiz implements IUserBiz {


    @Override
    public void login(final User user, final ResultCallback<User> InfoCallback) {
        HttpParams httpParams = new HttpParams();
        // All six OAuth fields come from the caller's User, so the client id and secret, grant
        // type and scope must already be set on it along with the username and password.
        httpParams.put("client_id", user.getClient_id());
        httpParams.put("client_secret", user.getClient_secret());
        httpParams.put("grant_type", user.getGrant_type());
        httpParams.put("scope", user.getScope());
        httpParams.put("username", user.getUsername());
        httpParams.put("password", user.getPassword());
        OkGo.<String>post("https://api.service.example/oauth/token")
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSONObject.fromObject(response.body());
                        // Success depends on whether access_token is present, not on any code; a
                        // reply without it goes to onError with the transport code and the
                        // localized login_err text.
                        if (jsonObject.get("access_token") != null) {
                            // The token fields are written onto the same User object that was
                            // passed in, and that object is handed to the callback, so the
                            // caller's instance carries the token afterwards.
                            user.setAccess_token(jsonObject.getString("access_token"));
                            user.setToken_type(jsonObject.getString("token_type"));
                            user.setExpires_in(jsonObject.getString("expires_in"));
                            InfoCallback.onSuccess(user);
                        } else {
                            InfoCallback.onError(response.code(), AppGlobals.getString2(R.string.login_err));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The exception may be absent, so its stack trace is printed only when one
                        // exists.
                        Throwable throwable = response.getException();
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        String text;
                        // The message is chosen by exception type: an unknown host or refused
                        // connection gives net_err, a socket timeout gives net_timeout, an OkGo
                        // HttpException gives server_err, and anything else gives other_err,
                        // including no exception at all, since instanceof is false for null.
                        if (throwable instanceof UnknownHostException
                                || throwable instanceof ConnectException) {
                            text = AppGlobals.getString2(R.string.net_err);
                        } else if (throwable instanceof SocketTimeoutException) {
                            text = AppGlobals.getString2(R.string.net_timeout);
                        } else if (throwable instanceof HttpException) {
                            text = AppGlobals.getString2(R.string.server_err);
                        } else {
                            text = AppGlobals.getString2(R.string.other_err);
                        }
                        // Unlike the other methods in this class, login gives the caller a
                        // localized message rather than the raw exception text.
                        InfoCallback.onError(response.code(), text);
                    }
                });
    }

    @Override
    public void registerUser(UserInfo userInfo, final ResultCallback<UserInfo> infoInfoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("identifyingCode", userInfo.getIdentifyingCode());
        httpParams.put("telephone", userInfo.getTelephone());
        httpParams.put("username", userInfo.getUsername());
        // realname is filled from getUsername(), so the registered real name equals the username.
        httpParams.put("realname", userInfo.getUsername());
        httpParams.put("password", userInfo.getPassword());
        OkGo.<ApiResponse<UserInfo>>post("https://api.service.example/register")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onError(Response<ApiResponse<UserInfo>> response) {
                        super.onError(response);
                        // A transport or parse failure passes on the attached exception's raw
                        // message, not a localized one.
                        infoInfoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<UserInfo>> response) {
                        int code = response.body().httpCode;
                        // Registration succeeds only when httpCode is 200 and data is present. A
                        // 200 reply with null data reports register_err_again with code 200, and
                        // any other code, say 409, reports the register_err text followed by the
                        // digits 409.
                        if (code == 200) {
                            UserInfo u = response.body().data;
                            if (u != null) {
                                infoInfoCallback.onSuccess(u);
                            } else {
                                infoInfoCallback.onError(code, AppGlobals.getString2(R.string.register_err_again));
                            }
                        } else {
                            infoInfoCallback.onError(code, AppGlobals.getString2(R.string.register_err) + code);
                        }
                    }
                });
    }

    @Override
    public void lostPasswrod(UserInfo userInfo, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("telephone", userInfo.getTelephone());
        httpParams.put("identifyingCode", userInfo.getIdentifyingCode());
        // The reset sends the UserInfo's password field as newPassword, together with the
        // telephone and the SMS identifyingCode.
        httpParams.put("newPassword", userInfo.getPassword());
        OkGo.<SimpleResponse>post("https://api.service.example/forgetPassword")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }

                    }
                });
    }

    @Override
    public void getAuthCode(UserInfo userInfo, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("telephone", userInfo.getTelephone());
        // verifyToken and verifyData travel with the phone number exactly as the caller set them
        // on the UserInfo.
        httpParams.put("verifyToken", userInfo.getVerifyToken());
        httpParams.put("verifyData", userInfo.getVerifyData());
        OkGo.<SimpleResponse>post("https://api.service.example/public/v1/smsCheckCode/send")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        int code = response.body().httpCode;
                        if (code == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            // On failure the server's msg is dropped in favour of the localized
                            // get_auth_code_err text, so the caller sees only the code and that
                            // fixed message.
                            infoCallback.onError(code, AppGlobals.getString2(R.string.get_auth_code_err));
                        }
                    }
                });

    }

    @Override
    public void updateBindPhoneNumber(UserInfo userInfo, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // The current password is sent with the new telephone, and the SMS code goes out as
        // checkCode, although it is read from identifyingCode.
        httpParams.put("password", userInfo.getPassword());
        httpParams.put("telephone", userInfo.getTelephone());
        httpParams.put("checkCode", userInfo.getIdentifyingCode());
        OkGo.<SimpleResponse>post("https://api.service.example/v1/user/currentUser/update/telephone")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            // A non-200 body code reaches the caller with the server's own msg,
                            // unlike getAuthCode.
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }

                    }
                });
    }

    @Override
    public void updatePasswrod(UserInfo userInfo, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // password carries the current password and getNewPasswrod() the replacement, so both must
        // be set on the UserInfo.
        httpParams.put("password", userInfo.getPassword());
        httpParams.put("newPassword", userInfo.getNewPasswrod());
        OkGo.<SimpleResponse>post("https://api.service.example/v1/user/currentUser/update/password")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            // The whole SimpleResponse is returned on success, as in the other
                            // update calls.
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }

                    }
                });
    }

    @Override
    public void getUserInfo(User user, final ResultCallback<UserInfo> InfoCallback) {
        HttpParams httpParams = new HttpParams();
        // The access token is sent as an ordinary form parameter, together with roleType and
        // groupType from the same User.
        httpParams.put("access_token", user.getAccess_token());
        httpParams.put("roleType", user.getRoleType());
        httpParams.put("groupType", user.getGroupType());
        OkGo.<ApiResponse<UserInfo>>post("https://api.service.example/v1/user/read/currentWithRoleList")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onError(Response<ApiResponse<UserInfo>> response) {
                        super.onError(response);
                        InfoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<UserInfo>> response) {
                        // data is read before the code check but forwarded only when httpCode is
                        // 200; otherwise the server's code and msg go to onError.
                        UserInfo userInfo = response.body().data;
                        if (response.body().httpCode == 200) {
                            InfoCallback.onSuccess(userInfo);
                        } else {
                            InfoCallback.onError(response.body().httpCode, response.body().msg);
                        }

                    }
                });
    }

    @Override
    public void updateUserInfo(UserInfo userInfo, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // Only these four profile fields are sent, so other UserInfo fields are not part of this
        // update.
        httpParams.put("realname", userInfo.getRealname());
        httpParams.put("sex", userInfo.getSex());
        httpParams.put("birthday", userInfo.getBirthday());
        httpParams.put("email", userInfo.getEmail());
        OkGo.<SimpleResponse>post("https://api.service.example/v1/user/currentUser/update")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            // A rejected update reports the body's httpCode and msg, and nothing
                            // on the caller's UserInfo is changed here.
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }

                    }
                });
    }

}
