/*
 * Callback for a dialog button, handed the owning AlertDialog and the clicked view.
 */
package com.fenvabex.widgets.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 提示框按钮的点击回调；对话框不会自动关闭，由回调决定是否dismiss
 */
public interface DialogClickListener {

    void onClick(AlertDialog dialog, View view);
}
