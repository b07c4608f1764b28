// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a labelled series of entries
// with its colours, and how its values are written on the chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies the entries it is given, cycles its colour list by index in getColor, and holds the
 * settings for drawing values.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true;
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * A null or empty list becomes one gray here and any list is copied, whereas MPAndroidChart
     * keeps the given list as it is.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors == null || colors.isEmpty()
                ? new ArrayList<>(Collections.singletonList(Color.GRAY)) : new ArrayList<>(colors);
    }

    /** The colour for position {@code index}, repeating the list. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
