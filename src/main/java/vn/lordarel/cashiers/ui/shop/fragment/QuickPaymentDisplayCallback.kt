/*
 * Forwards the quick payment switch state to the fragment's displayQuickPayment.
 */
package vn.lordarel.cashiers.ui.shop.fragment

internal class QuickPaymentDisplayCallback(private val fragment: PageShopFragment) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        fragment.displayQuickPayment(boolean)
    }
}
