/*
 * A centered, clickable text view that paints a rounded progress fill behind its text while state
 * is 1 and, optionally, a rounded outline, both in the primary color. setProgress clamps to
 * 0..100, and setProgressText also writes the percentage into the text. Each setter that changes
 * drawing state invalidates so onDraw repaints.
 */
package com.fennotor.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fennotor.lib_common.R;

import java.util.Locale;

/**
 * 下载按钮：下载中时按进度填充背景并显示百分比。
 * 状态：0 未下载，1 下载中，3 下载完成。
 */
public class DownloadProgressButton extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state;
    private float progress;
    private boolean showBorder;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(color);
        progressPaint.setColor(color);
        // Must follow setColor, which resets alpha; 0x66 makes the fill about 40% opaque.
        progressPaint.setAlpha(0x66);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * @return 0到100
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * 设置进度，文字显示为“text 45%”
     */
    public void setProgressText(String text, float progress) {
        setProgress(progress);
        // The cast truncates: text "Downloading" with 45.9 shows "Downloading 45%"; %% prints a
        // literal percent sign.
        setText(String.format(Locale.CHINA, "%s %d%%", text, (int) this.progress));
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width, so the outline, which straddles its rect edge, stays inside the
        // view; a radius of half the height gives pill-shaped ends.
        float inset = borderPaint.getStrokeWidth() / 2;
        float radius = getHeight() / 2f;
        if (state == 1) {
            // Example: density 2 gives a 4px stroke and inset 2, so in a 200px-wide view progress
            // 50 ends the fill at 2 + 196 × 0.5 = 100.
            rect.set(inset, inset, inset + (getWidth() - 2 * inset) * progress / 100f, getHeight() - inset);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        if (showBorder) {
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        // Drawn last so the text sits on top of the fill and the outline.
        super.onDraw(canvas);
    }
}
