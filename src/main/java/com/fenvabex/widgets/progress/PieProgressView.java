package com.fenvabex.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Pie progress: a white wedge from 12 o'clock inside a white ring.
 */
class PieProgressView extends View implements ProgressMaxSetter {
	private Paint fillPaint;
	private Paint borderPaint;
	private RectF arcBounds;
	private int max = 100;
	private int progress = 0;

	public PieProgressView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// 0.1 dp truncates to 0 px at usual densities, which Android draws as a hairline stroke.
		fillPaint.setStrokeWidth(DensityUtils.dpToPx(0.1f, getContext()));
		fillPaint.setColor(Color.WHITE);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(DensityUtils.dpToPx(2, getContext()));
		borderPaint.setColor(Color.WHITE);

		arcBounds = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// useCenter closes the arc to the centre as a wedge; 50 of 100 fills half the disc.
		canvas.drawArc(arcBounds, 270, progress * 360f / max, true, fillPaint);
		int inset = DensityUtils.dpToPx(4, getContext());
		// The ring radius is half the width minus 4 dp, matching the arc inset.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - inset, borderPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wI = DensityUtils.dpToPx(40, getContext());
		setMeasuredDimension(wI, wI);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		int inset = DensityUtils.dpToPx(4, getContext());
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
