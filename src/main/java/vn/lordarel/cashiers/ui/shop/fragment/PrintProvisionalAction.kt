/*
 * Prints a provisional bill. It first asks the parent presenter to update the server events for
 * provisional printing, then has the shop activity print the current JSON content titled with the
 * hoa_don_tam_tinh string.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity

internal class PrintProvisionalAction(private val fragment: PageShopFragment) : () -> Unit {
    override fun invoke() {
        val tempStr = fragment.resources.getString(R.string.hoa_don_tam_tinh)
        // Assumes the fragment's activity is a BaseActivity; otherwise the cast throws.
        fragment.parentPresenter.updateServerEventsPrintProvisional((fragment.activity as BaseActivity).getCashiersService(), fragment.mServerEvents)
        fragment.mShopActivity.printProvisional(fragment.currentJsonContent, tempStr)
    }
}
