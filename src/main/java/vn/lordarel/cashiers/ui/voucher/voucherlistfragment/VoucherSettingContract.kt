/*
 * Defines how the voucher list screen and its presenter talk to each other. The view receives the
 * list, counts, progress and dialog state; the presenter loads, reloads, prints and deletes
 * vouchers.
 */
package vn.lordarel.cashiers.ui.voucher.voucherlistfragment

import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.voucher.MoreActivity

object VoucherSettingContract {

    interface View : MvpView, FragmentView {
        fun updateCount(current: Int, total: Int)
        fun showTotalItem(total: Int?)
        fun displayProgress(isDisplay:Boolean)
        fun displayRefreshing(isDisplay:Boolean)
        fun showVoucherList(list: MutableList<VoucherResult>)
        fun updateUiByResult(isNotResult:Boolean, isFirst:Boolean)
        fun filterVoucher()
        fun showDialogLoading(isloading : Boolean)
        fun actionDeteleteVoucher(voucherResult: VoucherResult)
        val parent: MoreActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * top is passed straight to the data manager, while offset and filter go into a SearchPage
         * with a leading 0. isFirst decides whether the progress indicator is shown.
         */
        abstract fun loadVoucherList(top: Int, offset: Int, isFirst: Boolean, filter: String)
        abstract fun loadVoucherListtoPrint(top: Int, offset: Int, filter: String)
        abstract fun printTempVoucher(voucher: VoucherResult)
        abstract fun reloadVoucherList()
        abstract fun printHTMLVoucher(voucher: VoucherResult)
        abstract fun deleteTempVoucher(voucherResult: VoucherResult)
    }
}
