/*
 * Passes a calendar picker's selection to a callback as start and end dates, then dismisses the
 * dialog.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.afollestad.materialdialogs.MaterialDialog
import com.archit.calendardaterangepicker.customviews.CalendarListener

import java.util.Calendar
import java.util.Date

class DateV2RangeListener(
    private val listener: (Date, Date) -> Unit,
    private val dialog: MaterialDialog,
    private val startDate: Date?,
    private val endDate: Date?
) : CalendarListener {

    override fun onFirstDateSelected(startDateCallBack: Calendar) {
        // Fires in every case but start set with end null, and reports the tapped day as both
        // ends.
        if (startDate != null && endDate != null || startDate == null && endDate == null || startDate == null && endDate != null) {
            listener(startDateCallBack.time, startDateCallBack.time)
            dialog.dismiss()
        }
    }

    /**
     * These parameters shadow the constructor's fields.
     */
    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
        listener(startDate.time, endDate.time)
        dialog.dismiss()
    }
}
