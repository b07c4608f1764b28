// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<D extends DataSet<? extends Entry>> {

    private final List<D> dataSets;

    protected ChartData(List<D> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<D> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (D set : dataSets) count += set.getEntries().size();
        return count;
    }
}
