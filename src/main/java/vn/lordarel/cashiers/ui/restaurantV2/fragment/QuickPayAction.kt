/*
 * Runs quick payment on the fragment's server events, guarded by the fragment's isSendMenuClicked
 * flag.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

/**
 * QuickPayAction - Quick payment action
 */
internal class QuickPayAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        if (fragment.isSendMenuClicked == false) {
            fragment.isSendMenuClicked = true
            fragment.quickPayment.pay(fragment.mServerEvents)
            // The flag is reset only after pay returns, so calls made while pay runs are skipped.
            fragment.isSendMenuClicked = false
        }
    }
}
