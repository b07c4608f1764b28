/*
 * Lets the user pick an end time on a given date, then stores the adjusted date and shows it on
 * the dialog's end button.
 */
package vn.lordarel.cashiers.ui.setting

import android.app.TimePickerDialog
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertToStringDateTime

class SyncInvoiceEndTimeAction(private val activity: SettingActivity, private val dialog: MaterialDialog,private val endDate:Ref.ObjectRef<Date?>) :((Date)->Unit){
    override fun invoke(date: Date) {
        // The picker opens at 00:00 in 24-hour mode.
        TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { _, hours, minute ->
            Calendar.getInstance().also { calender ->
                calender.time = date
                calender.set(Calendar.HOUR_OF_DAY, hours)
                calender.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are set to the end of the minute, so picking 18:30
                // gives 18:30:59.999 and the end covers the whole chosen minute.
                calender.set(Calendar.SECOND, 59)
                calender.set(Calendar.MILLISECOND, 999)
                // The Date that was passed in is changed in place, so the caller's object also
                // holds the new time.
                date.time = calender.time.time
                dialog.findViewById<Button>(R.id.btnDateTo).text = date.convertToStringDateTime()
                endDate.element = date
            }

        }, 0, 0, true).show()
    }
}
