/*
 * Serves as a (Date) -> Unit callback that stores the picked date on the activity as the current
 * payment date and shows it on the payment date button.
 */
package vn.lordarel.cashiers.ui.pay

import android.widget.Button
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import java.util.Date

internal class PayActivityPaymentDateAction(private val activity: PayActivity) : (Date) -> Unit {
        override fun invoke(newDate: Date) {
            activity.mCurrentDate = newDate
            // The date is converted to a time zone and then formatted as a date string. If the
            // button is null, the date is only stored.
            activity.btnPaymentDate?.text = convertToTimeZone(activity.mCurrentDate).let { convertTimeZoneToDateString(it) }

        }

}
