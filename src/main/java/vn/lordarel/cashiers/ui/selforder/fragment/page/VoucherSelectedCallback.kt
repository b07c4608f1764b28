/*
 * Applies a confirmed voucher to the current order content as either a discount ratio or a fixed
 * discount value. It shows the voucher's value and then refreshes the current server event.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.util.extension.numberFormat

internal class VoucherSelectedCallback(
    private val fragment: PageSelfFragment
) : (Voucher) -> Unit {
    override fun invoke(it: Voucher) {
        // A percent voucher of 10 sets discountRatio and shows the formatted 10 followed by "%". A
        // fixed voucher sets discountValue and shows only the formatted number.
        if (it.isPercent) {
            fragment.mServerEvents.jsonContent.discountRatio = it.value
            fragment.updateVoucher(it.value.numberFormat() + "%")
        } else {
            fragment.mServerEvents.jsonContent.discountValue = it.value
            fragment.updateVoucher(it.value.numberFormat())
        }
        // mIsVnd is true exactly when the voucher is a fixed amount rather than a percentage.
        fragment.mIsVnd = !it.isPercent
        fragment.updateCurrentServerEvent()
    }
}
