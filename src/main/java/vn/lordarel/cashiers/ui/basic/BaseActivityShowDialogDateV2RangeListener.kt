/*
 * Calendar picker listener that reports picked dates to a callback and dismisses the dialog. A
 * full range reports both ends; a first tap reports that day as both start and end only when range
 * is false.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog
import com.archit.calendardaterangepicker.customviews.CalendarListener

import java.util.Calendar
import java.util.Date

class BaseActivityShowDialogDateV2RangeListener(
    val listener: (at: Date, to: Date)->Unit,
    val dialog: MaterialDialog,
    val startDate: Date?,
    val endDate: Date?,
    val range: Boolean
):
    CalendarListener{
    override fun onFirstDateSelected(startDateCallBack: Calendar) {
        // This fails only when startDate is set and endDate is null, and then a first tap reports
        // nothing.
        if((startDate != null && endDate != null)
            ||(startDate == null && endDate == null)
            ||(startDate == null && endDate != null)){

            if(!range) {
                val dateStart = startDateCallBack.time
                val dateEnd = startDateCallBack.time
                listener(dateStart, dateEnd)
                dialog.dismiss()
            }
        }



    }

    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {

        val dateStart = startDate.time
        val dateEnd = endDate.time

        listener(dateStart, dateEnd)
        dialog.dismiss()
    }
}
