package vn.lordarel.cashiers.ui.restaurantV2

import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

/**
 * Formats the purchase date and shows it in the pay panel's time view.
 */
internal class PayTimeUpdater(private val activity: RestaurantV2Activity) : (String) -> Unit {
    override fun invoke(purchaseDate: String) {
        // The view is looked up on every call, so this only works while the activity's layout
        // holds tvPayTime; findViewById here is non-null.
        val tvPayTime = activity.findViewById<TextView>(R.id.tvPayTime)
        tvPayTime.text = convertTimeZoneToString(purchaseDate)
    }
}
