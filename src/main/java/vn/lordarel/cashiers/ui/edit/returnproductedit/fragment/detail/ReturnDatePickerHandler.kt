/*
 * Once a date is picked, it opens a 12-hour time picker that starts at 00:00. The chosen hour and
 * minute are merged into that date, which is then shown on the date button and saved as the return
 * date.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.Button
import java.util.Calendar
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone

internal class ReturnDatePickerHandler(
    private val fragment: ReturnProductEditDetailFragment
) : (Date) -> Unit {
    override fun invoke(it: Date) {
        TimePickerDialog(fragment.parent as Context,
            AlertDialog.THEME_HOLO_LIGHT,
            {

                    _, hour, minute ->
                val mCalendar = Calendar.getInstance()
                // Starting from the picked date keeps its day, e.g. choosing 14:30 gives that day
                // at 14:30, with seconds unchanged.
                mCalendar.time = it
                mCalendar.set(Calendar.HOUR_OF_DAY, hour)
                mCalendar.set(Calendar.MINUTE, minute)
                // This writes back into the Date that was passed in, so that object changes in
                // place.
                it.time = mCalendar.time.time
                fragment.requireView().findViewById<Button>(R.id.btn_ReturnDate).text =
                    it.convertToStringDateTime()
                // The button shows the local text form, while the return stores the
                // time-zone-converted value.
                fragment.mResultReturnProduct.returnDate = it.convertToTimeZone()

            }, 0, 0, false).show()
    }
}
