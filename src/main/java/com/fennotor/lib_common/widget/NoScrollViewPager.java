/*
 * Wraps ViewPager with a switch that, when off, makes both touch interception and touch handling
 * report false, so swipes no longer page while programmatic page changes are unaffected.
 */
package com.fennotor.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean pagerEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass never sees the event while paging is disabled
        // and its drag state is not updated.
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }

    public void setPagerEnabled(boolean enabled) {
        // Takes effect from the next touch event; a gesture already in progress is not cancelled
        // here.
        pagerEnabled = enabled;
    }
}
