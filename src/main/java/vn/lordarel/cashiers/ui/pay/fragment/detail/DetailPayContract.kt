/*
 * Defines the MVP contract for the payment detail screen, where the user applies points and
 * vouchers to a bill. The View side reaches its host PayActivity and that activity's PayPresenter.
 * It redraws totals, vouchers and point fields. The Presenter base class adds voucher toggling and
 * a membership check on top of BasePresenter.
 */
package vn.lordarel.cashiers.ui.pay.fragment.detail

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter

object DetailPayContract {
    interface View : MvpView {
        val parent: PayActivity
        val parentPresenter: PayPresenter
        fun initRecyclerVoucher()
        fun showVoucher(vouchers: List<Voucher>)
        /**
         * Callers that omit isDefault get the true branch of the fragment's handlerResultScreen.
         */
        fun handlerResultScreen(isDefault: Boolean = true)
        fun updateTotal(value: Double)
        fun updateUi(jsonContent: JsonContent, isNewPartner: Boolean = true)
        fun countVoucherApply(count: Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Takes a nullable voucher.
         */
        abstract fun addOrRemoveVoucher(voucher: Voucher?)
        abstract fun voucherExist(voucher: Voucher?): Boolean
    }
}
