// Stands in for MPAndroidChart 3.0's PercentFormatter (com.github.mikephil.charting), which no
// registry serves: writes a value as a percentage with one decimal, e.g. "75.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
