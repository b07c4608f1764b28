package vn.lordarel.cashiers.ui.restaurantV2

import android.view.View
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment

/**
 * Dismisses the pay popup: hides the keyboard, hides the pay layout and resets the page's
 * send-menu flag (or goes back when a detail fragment is open), then refreshes the page's total price.
 */
internal class PayPopupDismisser(
    private val activity: RestaurantV2Activity,
    private val page: PageRestaurantFragment,
) : () -> Unit {
    override fun invoke() {
        activity.hideSoftKeyboard()
        // With any of these fragments open, back navigation pops it instead of hiding the whole
        // panel.
        if (activity.getDetailPayFragment() == null && activity.getAdditionalServicesFragment() == null && activity.getVatDiscountFragment() == null) {
            activity.findViewById<View?>(R.id.layoutPay)?.visibility = View.GONE
            page.isSendMenuClicked = false
        } else {
            activity.onBackPressed()
        }
        // Runs on both branches, so the total is refreshed even when only a fragment is popped.
        page.updateTotalPrice(page.currentJsonContent.total)
    }
}
