/*
 * Shows AndPermission's rationale step as a modal dialog that lists the permissions by readable
 * name, then passes the user's choice back to the library through the RequestExecutor: continue
 * resumes the request, cancel stops it.
 */
package com.fennotor.lib_common.util.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fennotor.lib_common.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 用户拒绝过一次后再次申请时，先说明需要哪些权限，由用户决定继续还是取消
 */
public class RationaleListener implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns the permission strings into display names, one per line in the
        // message.
        String names = TextUtils.join("\n", Permission.transformText(context, permissions));
        // Not cancelable, so the dialog closes only through a button, and every way out calls
        // either execute or cancel on the executor.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(context.getString(R.string.permission_rationale_message, names))
                .setPositiveButton(R.string.permission_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
