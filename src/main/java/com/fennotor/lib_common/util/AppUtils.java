/*
 * Small app-wide helpers that reach the system through AppGlobals.getContext(): a click debounce,
 * opening the dialer, reading the app's own version and hiding the soft keyboard. Only isFastClick
 * keeps state, in two static fields guarded by the class lock.
 */
package com.fennotor.lib_common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用级的小工具：防重复点击、拨号、版本号、收起键盘
 */
public class AppUtils {

    /**
     * Two clicks closer than this count as one.
     */
    private static final long FAST_CLICK_DELAY = 500;
    private static long lastClickTime;
    private static Context lastClickApp;

    /**
     * 距上一次点击不到500毫秒时返回true，此次点击应被忽略。
     * The last click is kept per application instance: one per process on a device, and a fresh one
     * for each Robolectric test, whose clock starts again from the same value.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        Context app = AppGlobals.getContext();
        // Example: clicks at 1000 ms and 1300 ms in the same app make the second return true
        // without updating lastClickTime, so a third at 1600 ms is 600 ms after the kept time and
        // passes.
        if (app == lastClickApp && now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        lastClickApp = app;
        return false;
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.toStringSafe(phoneNumber)));
        // Needed because the intent is started from the application context rather than an
        // Activity; a null number becomes a bare "tel:" and the dialer opens with nothing filled
        // in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.getContext().startActivity(intent);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppGlobals.getContext();
        try {
            // A NameNotFoundException becomes null, which the version getters turn into "" and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token of the view's window picks which window loses the keyboard, so pass a view
            // attached to that window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
