/*
 * Defines the contract between the voucher list screen and its presenter. The view shows pages of
 * vouchers, progress and refresh indicators, and an empty-result state. The presenter loads pages
 * by offset with a filter and an optional search key.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list

import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity

object VoucherSettingListV2Contract {
    interface View : MvpView {
        fun getParent(): VoucherSettingV2Activity
        fun showVoucherList(list: List<VoucherResult>, isFirst: Boolean = false)
        fun showVoucher(vouchers: List<Voucher>)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Filter has no default but comes after the defaulted isFirst, so a caller passing it by
         * position must also pass isFirst, or use named arguments. KeySearch defaults to an empty
         * string.
         */
        abstract fun loadVoucherList(offset: Int, isFirst: Boolean = false, filter: String, keySearch: String = "")
        abstract fun searchVoucher()
    }
}
