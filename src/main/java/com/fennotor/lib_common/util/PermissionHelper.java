/*
 * One shared instance requests runtime permissions through AndPermission for whichever Activity
 * setContext stored last, so setContext must precede requestPermissions. Before a repeated request
 * the library may show RationaleListener's dialog. When the user denies and at least one
 * permission is set to never ask again, showDeniedDialog lists them and offers the app's settings
 * page.
 */
package com.fennotor.lib_common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.permission.RationaleListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * 运行时权限的申请，以及被永久拒绝后引导用户去设置页
 */
public class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Strong reference held by the static singleton until replaced; the callbacks read it when
     * they run, so the denial dialog uses the Activity set most recently, not necessarily the one
     * that started the request.
     */
    private Activity activity;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 之后的申请和提示框都基于这个Activity
     */
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请权限；被永久拒绝的权限弹框引导去设置
     */
    public void requestPermissions(String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new RationaleListener())
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // Plain denials that can still be asked again show nothing, and a grant
                        // has no callback here.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
                            showDeniedDialog(denied);
                        }
                    }
                })
                .start();
    }

    /**
     * 列出被拒绝的权限，“去设置”打开本应用的权限设置页
     */
    public void showDeniedDialog(List<String> permissions) {
        String names = TextUtils.join("\n", Permission.transformText(activity, permissions));
        // Not cancelable: back presses and outside taps don't close it, only the two buttons do;
        // cancel has no listener and just dismisses.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.permission_denied_title)
                .setMessage(activity.getString(R.string.permission_denied_message, names))
                .setPositiveButton(R.string.permission_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(activity).runtime().setting().start();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
