package vn.lordarel.cashiers.data.model

import com.github.mikephil.charting.components.AxisBase

/**
 * Labels the revenue chart's x axis with the times of its points; a value outside the list
 * gets no label.
 */
class XAxisFormatter(private val labels: List<String>) : com.github.mikephil.charting.formatter.ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        labels.getOrNull(value.toInt()) ?: ""
}
