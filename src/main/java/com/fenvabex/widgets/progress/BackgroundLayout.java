package com.fenvabex.widgets.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvabex.widgets.R;

/**
 * Linear layout with a rounded rectangle fill. Each colour or radius change builds a new drawable.
 */
class BackgroundLayout extends LinearLayout {
	private int backgroundColor;
	private float cornerRadius;

	@TargetApi(11)
	public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyDefaultColor();
	}

	public BackgroundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDefaultColor();
	}

	public BackgroundLayout(Context context) {
		super(context);
		applyDefaultColor();
	}

	private void applyDefaultColor() {
		int colorId = getContext().getResources().getColor(R.color.kprogresshud_default_color);
		backgroundColor = colorId;
		// cornerRadius is still 0 here, so the default background has square corners.
		applyBackground(colorId, cornerRadius);
	}

	private void applyBackground(int colorId, float cornerRadius) {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(colorId);
		gd.setCornerRadius(cornerRadius);
		// setBackground exists from API 16; older levels use the deprecated setter.
		if (Build.VERSION.SDK_INT >= 16) {
			setBackground(gd);
		} else {
			setBackgroundDrawable(gd);
		}
	}

	public void setCornerRadius(float cornerRadius) {
		// The radius is given in dp and stored in px; e.g. 10 dp at density 2.0 becomes 20 px.
		float res = DensityUtils.dpToPx(cornerRadius, getContext());
		this.cornerRadius = res;
		// Uses backgroundColor, which holds the default colour until setFillColor runs.
		applyBackground(backgroundColor, this.cornerRadius);
	}

	public void setFillColor(int color) {
		this.backgroundColor = color;
		applyBackground(this.backgroundColor, this.cornerRadius);
	}
}
