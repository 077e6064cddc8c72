// Stands in for MPAndroidChart 3.0's Highlight (com.github.mikephil.charting), which no registry
// serves: marks one entry of the chart, here the slice at index x.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
