/*
 * Builds a centered progress dialog on demand. Setters return the instance for chaining, and
 * show() builds a fresh Dialog with a transparent window that holds a filled background, a
 * SpinView and an optional white label. Settings are read only while building, so a change made
 * while the dialog shows waits for the next show() after dismiss(). SpinView redraws itself on a
 * timer, moving its brightest spoke one step per frame.
 */
package com.fenvabex.widgets.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvabex.widgets.R;

/**
 * 加载框：圆角背景上一个旋转的指示器和一行文字，显示在屏幕中央
 */
public class ProgressHud {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Dialog dialog;
    private String label;
    private int windowColor;
    /**
     * Speed 1 gives about one turn a second; SpinView treats values below 1 as 1.
     */
    private int animateSpeed = 1;
    /**
     * Passed to Dialog.setCancelable at show(), so by default the back key can cancel.
     */
    private boolean cancellable = true;

    private ProgressHud(Context context) {
        this.context = context;
        windowColor = context.getResources().getColor(R.color.kprogresshud_default_color);
    }

    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    /**
     * Only the spinning style exists.
     */
    public ProgressHud setStyle(Style style) {
        // The style argument is neither stored nor read.
        return this;
    }

    public ProgressHud setLabel(String label) {
        this.label = label;
        return this;
    }

    public ProgressHud setWindowColor(int color) {
        windowColor = color;
        return this;
    }

    /**
     * @param scale 转速倍数，1为一圈一秒
     */
    public ProgressHud setAnimationSpeed(int scale) {
        animateSpeed = scale;
        return this;
    }

    public ProgressHud setCancellable(boolean isCancellable) {
        cancellable = isCancellable;
        return this;
    }

    public ProgressHud show() {
        // A call while the dialog is already showing builds nothing and returns the same instance.
        if (!isShowing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createView());
            Window window = dialog.getWindow();
            // Clears the default window background so only the view's own fill color shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            dialog.setCancelable(cancellable);
            dialog.show();
        }
        return this;
    }

    private View createView() {
        int padding = DensityUtils.dpToPx(16, context);
        BackgroundLayout background = new BackgroundLayout(context);
        background.setOrientation(LinearLayout.VERTICAL);
        background.setGravity(Gravity.CENTER);
        background.setPadding(padding, padding, padding, padding);
        background.setFillColor(windowColor);
        background.setCornerRadius(10);
        background.addView(new SpinView(context, animateSpeed));
        if (label != null) {
            TextView labelText = new TextView(context);
            labelText.setText(label);
            labelText.setTextColor(Color.WHITE);
            labelText.setPadding(0, padding / 2, 0, 0);
            background.addView(labelText);
        }
        return background;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Twelve spokes of fading white, turned one spoke at a time.
     */
    private static class SpinView extends View {
        private static final int SPOKES = 12;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int frameTime;
        private int step;

        SpinView(Context context, int speed) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DensityUtils.dpToPx(3, context));
            // Integer division: speed 1 gives 1000/12/1 = 83 ms per frame, so 12 frames take 996
            // ms; speed 2 gives 41 ms; from 84 on the delay is 0.
            frameTime = 1000 / SPOKES / Math.max(1, speed);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The measure specs are ignored; the view always takes the same square size.
            int size = DensityUtils.dpToPx(40, getContext());
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float c = getWidth() / 2f;
            for (int i = 0; i < SPOKES; i++) {
                // Alpha rises with i, from 255*1/12 = 21 for the first spoke to 255 for the last.
                paint.setAlpha(255 * (i + 1) / SPOKES);
                canvas.save();
                // Each spoke sits 30 degrees past the previous one; adding step shifts the whole
                // set one spoke clockwise per frame.
                canvas.rotate((step + i) * 360f / SPOKES, c, c);
                canvas.drawLine(c, c / 4, c, c / 1.6f, paint);
                canvas.restore();
            }
            // Advancing and rescheduling here keeps the animation running for as long as the view
            // keeps being drawn.
            step = (step + 1) % SPOKES;
            postInvalidateDelayed(frameTime);
        }
    }
}
