/*
 * Collects dialog settings through setters and builds a new AlertDialog from them on each show().
 * Buttons are added with no listener; once the dialog shows, each button gets its color and a
 * click handler. That handler passes the dialog to the DialogClickListener, or simply dismisses
 * when none was given. dismiss() acts on the dialog from the latest show().
 */
package com.fenvabex.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

/**
 * 提示框：标题、内容或自定义View，以及最多两个按钮。按钮点击交给DialogClickListener，
 * 对话框由回调自己关闭。
 */
public class MaterialDialog {

    private final Context context;
    /**
     * Null until the first show(); replaced by each later show().
     */
    private AlertDialog dialog;
    private String title;
    private String message;
    private View view;
    private String positiveText;
    private String negativeText;
    private DialogClickListener positiveListener;
    private DialogClickListener negativeListener;
    /**
     * Color resource ids; 0, the default, keeps the platform button color.
     */
    private int positiveColorRes;
    private int negativeColorRes;
    /**
     * Defaults to false, so a touch outside does not cancel unless set.
     */
    private boolean canceledOnTouchOutside;
    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setPositiveButton(String text, DialogClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setPositiveButtonColor(int colorRes) {
        positiveColorRes = colorRes;
    }

    public void setNegativeButtonColor(int colorRes) {
        negativeColorRes = colorRes;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view);
        // A null text adds no button, so the dialog can show zero, one or two buttons.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        // Settings are read only here, so setter calls made after show() reach the next show(),
        // not the dialog already open.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener, positiveColorRes);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener, negativeColorRes);
    }

    private void bind(Button button, final DialogClickListener listener, int colorRes) {
        if (button == null) {
            return;
        }
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        // Set after show so that a click no longer dismisses by itself.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open until the listener dismisses it; with none
                // the click just dismisses.
                if (listener != null) {
                    listener.onClick(dialog, v);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Does nothing before the first show().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
