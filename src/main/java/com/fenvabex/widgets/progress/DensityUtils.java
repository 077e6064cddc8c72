package com.fenvabex.widgets.progress;

import android.content.Context;

class DensityUtils {
	private static float density;

	public static int dpToPx(float dp, Context context) {
		// Density is read once and cached; results truncate, e.g. 0.1 dp at density 3 gives 0.
		if (density == 0.0F) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return (int) (dp * density);
	}
}
