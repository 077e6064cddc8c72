package com.fenvabex.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fenvabex.widgets.R;

/**
 * Ring progress: a white arc for the done part and a grey track for the rest.
 */
class RingProgressView extends View implements ProgressMaxSetter {
	private Paint progressPaint;
	private Paint trackPaint;
	private RectF arcBounds;
	private int max = 100;
	private int progress = 0;

	public RingProgressView(Context context) {
		super(context);
		initPaints(context);
	}

	private void initPaints(Context context) {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(DensityUtils.dpToPx(3, getContext()));
		progressPaint.setColor(Color.WHITE);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(DensityUtils.dpToPx(3, getContext()));
		int strokeColor = context.getResources().getColor(R.color.kprogresshud_grey_color);
		trackPaint.setColor(strokeColor);

		arcBounds = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 270 degrees is 12 o'clock, since angles run clockwise from 3 o'clock. 25 of max 100
		// sweeps 90 degrees. A max of 0 gives a NaN or infinite sweep.
		float startAngle = 270, progressAngle = (360f * (float) progress) / (float) max;
		canvas.drawArc(arcBounds, startAngle, progressAngle, false, progressPaint);
		// The track starts where progress ends and covers the remaining degrees.
		canvas.drawArc(arcBounds, startAngle + progressAngle, 360 - progressAngle, false, trackPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always 40 dp square, whatever the parent asks for.
		int wI = DensityUtils.dpToPx(40, getContext());
		setMeasuredDimension(wI, wI);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		int inset = DensityUtils.dpToPx(4, getContext());
		// The 4 dp inset keeps the 3 dp stroke inside the view edges.
		arcBounds.set(inset, inset, w - inset, h - inset);
	}

	@Override
	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
