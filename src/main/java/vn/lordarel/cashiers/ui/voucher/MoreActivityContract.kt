/*
 * Declares the contract between the voucher screen's presenter and its view. The presenter posts
 * vouchers, filters by date range and keeps an item total. It answers only through the view's
 * callbacks, which show dialogs, progress, navigation and the total.
 */
package vn.lordarel.cashiers.ui.voucher

import android.os.Bundle

import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment

object MoreActivityContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun postOnServer(voucherPostServer: VoucherPostServer)
        abstract fun filterOrderByDateFromTo()
        abstract fun setTotalItem(total: Int?)
    }

    interface View : MvpView {
        fun setDate(expiryDate: String)
        fun displayLayoutDateFromTo(isShow: Boolean)
        fun showFilterDialog()
        /**
         * The caller passes the print and remove actions as lambdas, so the dialog can offer them
         * for this voucher without holding that logic itself.
         */
        fun showDialogActionVoucher(voucherResult: VoucherResult, printCashier: () -> Unit, printTemp: () -> Unit, remove: () -> Unit)
        fun actionPrintTempWhenUsed()
        /**
         * Returns null when no list fragment is available, so callers must handle a missing
         * fragment.
         */
        fun getVoucherListFragment(): VoucherSettingFragment?
        fun goToFragment(bundle: Bundle)
        fun insertVoucherFilterFragment()
        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)
        fun showExpandedDialog()
        fun showProcessDialog(isShow: Boolean)
        fun showTotalItem(total: Int)
    }
}
