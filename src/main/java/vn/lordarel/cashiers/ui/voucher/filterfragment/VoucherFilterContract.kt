/*
 * Declares the view side of the voucher date-filter screen, which exposes its hosting
 * MoreActivity.
 */
package vn.lordarel.cashiers.ui.voucher.filterfragment

import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.voucher.MoreActivity

object VoucherFilterContract {

    interface View : MvpView {
        fun filterVoucher()
        val parent: MoreActivity
    }
}
