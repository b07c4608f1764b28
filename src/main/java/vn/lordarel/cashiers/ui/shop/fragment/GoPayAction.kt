/*
 * Opens the pay activity with the fragment's current JSON content, but only while
 * isSendMenuClicked is false; it then sets the flag, so repeated taps do nothing until something
 * clears it.
 */
package vn.lordarel.cashiers.ui.shop.fragment

internal class GoPayAction(private val fragment: PageShopFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isSendMenuClicked) {
            fragment.isSendMenuClicked = true
            fragment.mShopActivity.goPayActivity(fragment.currentJsonContent)
        }
    }
}
