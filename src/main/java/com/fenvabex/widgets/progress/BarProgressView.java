package com.fenvabex.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Capsule bar: a white outline with a filled progress part inside.
 */
class BarProgressView extends View implements ProgressMaxSetter {
	private Paint borderPaint;
	private Paint fillPaint;
	private int max = 100;
	private int progress = 0;
	private RectF backgroundBounds;
	private RectF progressBounds;
	private float padding;

	public BarProgressView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(DensityUtils.dpToPx(2, getContext()));
		borderPaint.setColor(Color.WHITE);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);

		padding = DensityUtils.dpToPx(5, getContext());
		// getWidth() and getHeight() are 0 before layout. E.g. padding 10 px and progress 0 give
		// left/top 10, right 0, bottom -10.
		progressBounds = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
		backgroundBounds = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A corner radius of half the height makes the ends fully round.
		canvas.drawRoundRect(backgroundBounds, this.backgroundBounds.height() / 2, this.backgroundBounds.height() / 2, borderPaint);
		canvas.drawRoundRect(progressBounds, this.progressBounds.height() / 2, this.progressBounds.height() / 2, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always 100 x 20 dp, whatever the parent asks for.
		int wI = DensityUtils.dpToPx(100, getContext());
		int hI = DensityUtils.dpToPx(20, getContext());
		setMeasuredDimension(wI, hI);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// The 2 dp inset keeps the 2 dp border stroke inside the view.
		int inset = DensityUtils.dpToPx(2, getContext());
		backgroundBounds.set(inset, inset, w - inset, h - inset);
		progressBounds.set(padding, padding, (w - padding) * progress / max, h - padding);
	}

	@Override
	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		progressBounds.set(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
		invalidate();
	}
}
