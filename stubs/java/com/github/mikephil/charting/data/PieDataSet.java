// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): the slices of a pie, one colour each.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
