// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a vertical value axis of a
// bar chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
