// Stands in for MPAndroidChart 3.0's Description (com.github.mikephil.charting), which no
// registry serves: a text the chart draws in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
