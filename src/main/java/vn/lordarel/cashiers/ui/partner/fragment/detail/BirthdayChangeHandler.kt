/*
 * Callback for a picked birth date: stores it, shifted, on the fragment and shows that stored
 * value, formatted, on the birthday button.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.widget.Button
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

internal class BirthdayChangeHandler(private val fragment: PartnerDetailFragment): (Date) -> Unit {
    override fun invoke(newDate: Date) {
        // Shift the picked date forward by 7 hours
        fragment.dateOfBirth = Date(newDate.time + 25200000);
        // Formats dateOfBirth rather than newDate, so the label matches the shifted value.
        fragment.requireView()?.findViewById<Button>(R.id.btnBirthday)?.let { birthdayBTN->
            birthdayBTN.text = fragment.dateOfBirth?.convertToStringDateFormat()
        }
    }
}
