/*
 * Serves as a (String) -> Unit callback that shows the purchase date, converted by
 * convertTimeZoneToString, in the activity's time text view, and does nothing when that view is
 * null.
 */
package vn.lordarel.cashiers.ui.pay

import android.widget.TextView
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

internal class PayActivityPurchaseDateAction(private val activity: PayActivity) : (String) -> Unit {
        override fun invoke(purchaseDate: String) {
            activity .mTextTime?.let {
                it.text = convertTimeZoneToString(purchaseDate)
            }
        }

}
