// Stands in for JellyToolbar (com.yalantis.jellytoolbar), which no registry serves: an androidx
// Toolbar that, collapsed, shows a search icon; a tap on it expands the toolbar to show the
// content view and a cancel icon, whose taps go to the JellyListener. Written from this app's
// calls, without the jelly animation.
package com.yalantis.jellytoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.yalantis.jellytoolbar.listener.JellyListener;

public class JellyToolbar extends FrameLayout {
    private final Toolbar toolbar;
    private final FrameLayout contentFrame;
    private final ImageButton actionIcon;
    private final ImageButton cancelIcon;
    private JellyListener jellyListener;

    public JellyToolbar(Context context) {
        this(context, null);
    }

    public JellyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        contentFrame = new FrameLayout(context);
        row.addView(contentFrame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        cancelIcon = icon(context, android.R.drawable.ic_menu_close_clear_cancel);
        cancelIcon.setOnClickListener(v -> {
            if (jellyListener != null) {
                jellyListener.onCancelIconClicked();
            }
        });
        row.addView(cancelIcon);
        actionIcon = icon(context, android.R.drawable.ic_menu_search);
        actionIcon.setOnClickListener(v -> expand());
        row.addView(actionIcon);
        toolbar.addView(row, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        collapse();
    }

    private static ImageButton icon(Context context, int drawable) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(drawable);
        button.setBackgroundColor(0);
        return button;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setJellyListener(JellyListener listener) {
        jellyListener = listener;
    }

    /** The view shown while the toolbar is expanded, e.g. a search field. */
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    public void expand() {
        contentFrame.setVisibility(VISIBLE);
        cancelIcon.setVisibility(VISIBLE);
        actionIcon.setVisibility(GONE);
        if (contentFrame.getChildCount() > 0) {
            contentFrame.getChildAt(0).requestFocus();
        }
    }

    public void collapse() {
        contentFrame.setVisibility(INVISIBLE);
        cancelIcon.setVisibility(GONE);
        actionIcon.setVisibility(VISIBLE);
    }
}
