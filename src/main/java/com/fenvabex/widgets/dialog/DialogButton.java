/*
 * Pairs a button label with its DialogClickListener, both fixed at construction and unchecked for
 * null.
 */
package com.fenvabex.widgets.dialog;

/**
 * 提示框上的一个按钮：文字与点击回调
 */
public class DialogButton {

    private final String text;
    private final DialogClickListener listener;

    public DialogButton(String text, DialogClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public DialogClickListener getListener() {
        return listener;
    }
}
