/*
 * Shows a rotating list of single-line notices in a ViewFlipper, with one TextView per notice and
 * a flip every 3 seconds using the notify_in and notify_out animations. setNotices rebuilds the
 * children and tags each with its list position. onClick reads that tag back to look up the text
 * and pass index and text to the optional listener.
 */
package com.fennotor.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fennotor.lib_common.R;

import java.util.List;

/**
 * 描述:通知消息vierflipper
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private Context context;
    private OnNoticeClickListener clickListener;
    /**
     * Kept by reference from setNotices and read in onClick, so changes the caller makes to the
     * list afterwards are what onClick sees.
     */
    private List<String> notices;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The delay between automatic flips, in milliseconds.
        setFlipInterval(3000);
        setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));

        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notify_in));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notify_out));
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position that setNotices stored, so it indexes notices directly.
        int index = (int) v.getTag();
        String s = notices.get(index);
        if (clickListener != null) {
            clickListener.onNoticeClick(index, s);
        }
    }

    /**
     * 点击事件
     */
    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置公告内容，列表类型
     */
    public void setNotices(List<String> notices) {
        // Removes the previous notice views first, so that repeated calls replace the list instead
        // of appending to it.
        this.removeAllViews();
        this.notices = notices;
        for (int i = 0; i < notices.size(); i++) {
            String notice = notices.get(i);
            final TextView tv = new TextView(context);
            tv.setSingleLine();
            tv.setText(notice);
            // The one-argument setTextSize uses sp, so this is 13 sp.
            tv.setTextSize(13);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private int dpToPx(float dp) {
        // Truncates without rounding, so 2.5 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int index, String content);
    }
}
