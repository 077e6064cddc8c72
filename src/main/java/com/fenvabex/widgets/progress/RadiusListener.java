package com.fenvabex.widgets.progress;

/**
 * Callback handed a new radius value.
 */
public interface RadiusListener {
	public void onRadiusChanged(float newRadius);
}
