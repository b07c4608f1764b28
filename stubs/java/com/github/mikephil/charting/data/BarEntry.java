// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): one bar, made of stacked parts
// (one per branch on the dashboard); its y is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals.clone();
    }

    /** The stacked parts, bottom first. */
    public float[] getYVals() {
        return yVals.clone();
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) total += v;
        return total;
    }
}
