package com.fennotor.intellectualpropertyan.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.getui.GTReceiveService;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: sets up AppGlobals, OkGo and the push services (JPush, Getui with its intent
 * service), and restores the signed-in session (token, community and role) from the "userInfo"
 * preferences, since auto-login skips the login screen. No role chosen is an empty id.
 */
public class MyApplication extends Application {

    public static String TOKEN;
    public static String COMMUNITY_ID = "";
    public static String ROLE_ID = "";
    public static String COMPANY_ID;
    public static int badgeNum;

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.init(this);
        OkGo.getInstance().init(this);
        JPushInterface.init(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GTReceiveService.class);

        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        boolean isAuto = preferences.getBoolean("isAutoLogin", false);
        TOKEN = isAuto ? preferences.getString("token", null) : null;
        COMMUNITY_ID = isAuto ? preferences.getString("communityId", "") : "";
        ROLE_ID = isAuto ? preferences.getString("roleId", "") : "";
        if (StringUtils.isNotBlank(TOKEN)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("access_token", TOKEN, true);
            OkGo.getInstance().addCommonParams(httpParams);
        }
    }
}
