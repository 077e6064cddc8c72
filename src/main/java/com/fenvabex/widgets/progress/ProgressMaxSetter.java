package com.fenvabex.widgets.progress;

/**
 * Sets the value counting as full progress; views divide by it.
 */
public interface ProgressMaxSetter {
	public void setMax(int max);
}
