// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): one point of chart data.
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(x=" + x + ", y=" + y + ")";
    }
}
