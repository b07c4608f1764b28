/*
 * Runs quick payment on the current server events. isSendMenuClicked blocks re-entry while pay
 * runs and is cleared right after it returns.
 */
package vn.lordarel.cashiers.ui.shop.fragment

internal class QuickPayAction(private val fragment: PageShopFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isSendMenuClicked) {
            fragment.isSendMenuClicked = true
            fragment.quickPayment.pay(fragment.mServerEvents)
            fragment.isSendMenuClicked = false
        }
    }
}
