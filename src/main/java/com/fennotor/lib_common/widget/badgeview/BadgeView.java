/*
 * Draws the number itself as a red capsule, sized from its text, with white centered text.
 * bindTarget wraps the target in a private BadgeContainer at the target's old index, and badges
 * later bound to the same target join that container. setBadgeNumber toggles visibility, and
 * setBadgeGravity changes the stored gravity and, once bound, the live layout params.
 */
package com.fennotor.lib_common.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 数字角标。bindTarget把目标View换成一个FrameLayout，里面是目标View和盖在上面的角标。
 * The badge can't be dragged away, so the drag listener is kept but never called.
 */
public class BadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    private int gravity = Gravity.END | Gravity.TOP;
    private OnDragStateChangedListener dragStateChangedListener;

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // Zero or negative hides the badge; 5 shows "5" and 100 shows "99+". GONE also takes the
        // badge out of its container's layout.
        text = number <= 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        setVisibility(text.isEmpty() ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Kept for the next bindTarget; if the badge is already bound, the live FrameLayout params
        // change too.
        this.gravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        // A view can have only one parent, so the badge leaves any earlier target before joining
        // this one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if (parent instanceof BadgeContainer) {
            // The target is already wrapped, so the badge is added alongside, on top of the
            // earlier children.
            parent.addView(this, badgeParams);
        } else if (parent != null) {
            // The container takes the target's index and layout params, so margins and weights
            // apply to it, while the target keeps only its width and height inside. A target with
            // no parent gets no badge shown.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
            container.addView(this, badgeParams);
            parent.addView(container, index, params);
        }
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. Height is 1.5 times the text size and width at least that, so
        // a single digit gives a circle: 33px text gives height 49, and if "99+" measures 40px the
        // width is max(49.5, 64.75), cast to 64.
        float height = textPaint.getTextSize() * 1.5f;
        float width = Math.max(height, textPaint.measureText(text) + height / 2);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean from the center puts
        // the text's vertical middle at the view's middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }

    /**
     * Holds the target view and its badges.
     */
    private static class BadgeContainer extends FrameLayout {
        /**
         * A class of its own lets bindTarget recognise a wrapper it made earlier and reuse it
         * rather than nesting another frame.
         */
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
