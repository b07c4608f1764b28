/*
 * Calendar picker listener for a single day: the first tap passes that date to the callback and
 * closes the dialog, while range selections are ignored.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog
import com.archit.calendardaterangepicker.customviews.CalendarListener

import java.util.Calendar
import java.util.Date

class BaseActivityShowDialogDateV2SingleDateListener(
    val listener: (at: Date)->Unit,
    val dialog: MaterialDialog,
):
    CalendarListener{
    override fun onFirstDateSelected(startDate: Calendar) {
        val dateStart = startDate.time
        listener(dateStart)
        dialog.dismiss()
    }

    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {

    }
}
