/*
 * Reports the first date tapped on a calendar picker to a callback and dismisses the dialog; range
 * selections are ignored.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.afollestad.materialdialogs.MaterialDialog
import com.archit.calendardaterangepicker.customviews.CalendarListener

import java.util.Calendar
import java.util.Date

class DateV2SingleDateListener(
    private val listener: (Date) -> Unit,
    private val dialog: MaterialDialog
) :
    CalendarListener{

    override fun onFirstDateSelected(startDate: Calendar) {

        listener(startDate.time)
        dialog.dismiss()
    }

    /**
     * No-op, because only the first tap matters here.
     */
    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {

    }
}
