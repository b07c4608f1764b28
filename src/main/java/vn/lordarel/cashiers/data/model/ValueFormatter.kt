/*
 * Formats chart bar labels and axis labels as whole numbers with grouping separators, using one
 * DecimalFormat for both.
 */
package vn.lordarel.cashiers.data.model

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry

import java.text.DecimalFormat

class ValueFormatter(val format : DecimalFormat = DecimalFormat("###,###,###,###")) :
    com.github.mikephil.charting.formatter.ValueFormatter() {

    override fun getBarLabel(barEntry: BarEntry?): String {
        // The pattern has no fraction digits, so a bar at 1234.6 shows as 1,235 with the default
        // locale's separator.
        return format.format(barEntry?.y)
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return format.format(value)
    }
}
