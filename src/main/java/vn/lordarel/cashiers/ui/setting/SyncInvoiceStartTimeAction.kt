/*
 * Lets the user pick a start time on a given date, updates that date and shows it on the dialog's
 * start button.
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

class SyncInvoiceStartTimeAction(private val activity: SettingActivity, private val dialog: MaterialDialog,private val startDate:Ref.ObjectRef<Date?>) :((Date)->Unit){
    /**
     * The parameter shadows the startDate field, so the field is reached through this.startDate
     * below.
     */
    override fun invoke(startDate: Date) {
        TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { _, hours, minute ->
            Calendar.getInstance().also { calender ->
                calender.time = startDate
                calender.set(Calendar.HOUR_OF_DAY, hours)
                // Only the hour and minute change here; the seconds and milliseconds stay as they
                // were in the incoming date.
                calender.set(Calendar.MINUTE, minute)
                // The incoming Date is changed in place before it is stored in the shared
                // reference.
                startDate.time = calender.time.time
                dialog.findViewById<Button>(R.id.btnFromDate).text = startDate.convertToStringDateTime()
                this.startDate.element = startDate
            }

        }, 0, 0, true).show()
    }
}
