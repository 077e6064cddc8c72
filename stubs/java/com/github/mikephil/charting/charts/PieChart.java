// Stands in for MPAndroidChart 3.0's PieChart (com.github.mikephil.charting), which no registry
// serves: draws the slices of its PieData on a Canvas, with their values (inside the slices or
// outside on value lines), an optional hole and centre text, the legend and the description.
// Written from this app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float[] extraOffsets = new float[4];
    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float rotationAngle = 270f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float holeRadius = 50f;
    private float phaseY = 1f;
    private Highlight[] highlights;
    private float centerX;
    private float centerY;
    private float radius;
    private float touchAngle;
    private boolean rotated;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Values are drawn as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Room left around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** Dragging turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** A tap highlights the slice under it, or clears the highlight. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setData(PieData data) {
        this.data = data;
        highlights = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Highlights the slices at the given indexes; null clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    /** Grows the slices from nothing to full size. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::ease);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            total += entry.getValue();
        }
        return total;
    }

    private boolean isHighlighted(int index) {
        if (highlights != null) {
            for (Highlight highlight : highlights) {
                if (highlight != null && (int) highlight.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float legendText = dp(10);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += legendText * 2;
                } else {
                    bottom -= legendText * 2;
                }
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                left += legendWidth();
            } else {
                right -= legendWidth();
            }
        }
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        float shift = dp(set.getSelectionShift());
        radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - shift);
        float total = total();
        float angle = rotationAngle;
        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360f * phaseY : 0;
            if (sweep > 0) {
                float offset = isHighlighted(i) ? shift : 0;
                double middle = Math.toRadians(angle + sweep / 2);
                float dx = (float) Math.cos(middle) * offset;
                float dy = (float) Math.sin(middle) * offset;
                box.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
                paint.setColor(set.getColor(i));
                float space = entries.size() > 1 ? Math.min(gap, sweep / 2) : 0;
                canvas.drawArc(box, angle + space / 2, sweep - space, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            // The centre text is drawn as one plain line, so its spans and line breaks are lost,
            // unlike MPAndroidChart, which lays the centre text out with a StaticLayout inside the
            // hole.
            canvas.drawText(centerText.toString(), centerX, centerY + textPaint.getTextSize() / 3, textPaint);
        }
        drawValues(canvas, set, total);
        if (legend.isEnabled()) {
            drawLegend(canvas, set, legendText);
        }
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(8));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
    }

    /**
     * Only the values are drawn on or beside the slices; the entry labels appear only in the
     * legend here. MPAndroidChart also draws the entry labels on the slices by default.
     */
    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        List<PieEntry> entries = set.getEntries();
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        paint.setColor(data.getValueTextColor());
        paint.setStrokeWidth(dp(1));
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = total > 0 ? value / total * 360f * phaseY : 0;
            double middle = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            if (sweep <= 0) {
                continue;
            }
            float shown = usePercentValues ? value / total * 100f : value;
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shown) : plain.format(shown);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            if (!outside) {
                float at = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.7f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, centerX + cos * at, centerY + sin * at, textPaint);
                continue;
            }
            float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float reach = radius * (1 + set.getValueLinePart1Length());
            float x1 = centerX + cos * reach;
            float y1 = centerY + sin * reach;
            float level = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1 : -1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(centerX + cos * start, centerY + sin * start, x1, y1, paint);
            canvas.drawLine(x1, y1, x1 + level, y1, paint);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(text, x1 + level + (cos >= 0 ? dp(2) : -dp(2)), y1 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private float legendWidth() {
        textPaint.setTextSize(dp(10));
        float widest = 0;
        if (data != null) {
            for (PieEntry entry : data.getDataSet().getEntries()) {
                widest = Math.max(widest, textPaint.measureText(String.valueOf(entry.getLabel())));
            }
        }
        return widest + dp(20);
    }

    /** One coloured square and label per slice, in a row or a column at the legend's corner. */
    private void drawLegend(Canvas canvas, PieDataSet set, float textSize) {
        List<PieEntry> entries = set.getEntries();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float space = dp(6);
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0;
        for (PieEntry entry : entries) {
            float item = form + space / 2 + textPaint.measureText(String.valueOf(entry.getLabel()));
            width = horizontal ? width + item + space : Math.max(width, item);
        }
        float height = horizontal ? textSize * 1.5f : entries.size() * textSize * 1.5f;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case LEFT:
                x = getPaddingLeft() + space;
                break;
            case CENTER:
                x = (getWidth() - width) / 2;
                break;
            default:
                x = getWidth() - getPaddingRight() - width - space;
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = getPaddingTop() + space;
                break;
            case CENTER:
                y = (getHeight() - height) / 2;
                break;
            default:
                y = getHeight() - getPaddingBottom() - height - space;
        }
        for (int i = 0; i < entries.size(); i++) {
            String label = String.valueOf(entries.get(i).getLabel());
            float middle = y + textSize * 0.75f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, middle - form / 2, x + form, middle + form / 2, paint);
            canvas.drawText(label, x + form + space / 2, middle + textSize / 3, textPaint);
            if (horizontal) {
                x += form + space / 2 + textPaint.measureText(label) + space;
            } else {
                y += textSize * 1.5f;
            }
        }
    }

    /** Angle of the point from the pie's centre, in degrees clockwise from 3 o'clock. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /** Index of the slice at the given angle, or -1. */
    private int sliceAt(float pointAngle) {
        float total = total();
        float at = ((pointAngle - rotationAngle) % 360 + 360) % 360;
        float end = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size() && total > 0; i++) {
            end += entries.get(i).getValue() / total * 360f;
            if (at < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!rotationEnabled && !highlightPerTap)) {
            return super.onTouchEvent(event);
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = angle;
                rotated = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && Math.abs(angle - touchAngle) > 1) {
                    rotationAngle += angle - touchAngle;
                    touchAngle = angle;
                    rotated = true;
                    invalidate();
                }
                break;
            // Lifting the finger ends a drag at once and no fling keeps the pie turning, unlike
            // MPAndroidChart, whose drag deceleration is on by default.
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(event.getX() - centerX, event.getY() - centerY);
                if (highlightPerTap && !rotated) {
                    int index = distance <= radius ? sliceAt(angle) : -1;
                    highlightValues(index < 0 || isHighlighted(index) ? null : new Highlight[]{new Highlight(index)});
                }
                break;
            default:
                break;
        }
        return true;
    }
}
