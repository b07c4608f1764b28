// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): bars; with stacked entries
// each part takes the colour and the legend label of its stack position.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels == null ? new String[0] : labels.clone();
    }

    /** The largest number of stacked parts in one entry. */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : getEntries()) size = Math.max(size, e.getYVals().length);
        return size;
    }
}
