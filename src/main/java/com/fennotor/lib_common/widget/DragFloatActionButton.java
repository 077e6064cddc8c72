/*
 * A floating action button that follows the finger once a touch passes the touch slop, clamped
 * inside its parent, and otherwise leaves the touch to normal click handling. Its position comes
 * from raw screen coordinates plus an offset taken at touch down.
 */
package com.fennotor.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可以拖动的悬浮按钮，拖动范围不超出父布局；没有拖动时按普通点击处理
 */
public class DragFloatActionButton extends FloatingActionButton {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    private boolean dragged;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset keeps the grab point under the finger; raw coordinates are used
                // because the view itself moves, which would shift view-relative ones.
                offsetX = getX() - downRawX;
                offsetY = getY() - downRawY;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    // Once set, dragged stays true until the next down, so moving back inside the
                    // slop doesn't turn the gesture into a click.
                    dragged = true;
                }
                if (dragged && parent != null) {
                    // Clamped to 0..parent width minus own width: a 168px button in a 1080px
                    // parent moves within 0..912.
                    setX(Math.max(0, Math.min(event.getRawX() + offsetX, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(event.getRawY() + offsetY, parent.getHeight() - getHeight())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Super saw the down and set the pressed state; clearing it and consuming the
                    // up keeps a drag from firing a click.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
