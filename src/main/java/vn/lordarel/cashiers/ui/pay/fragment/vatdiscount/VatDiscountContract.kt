/*
 * Declares the view and presenter pair for the VAT discount screen. The view exposes its parent
 * pay activity and that activity's presenter, and refreshes totals. The presenter records the
 * discount type and amount.
 */
package vn.lordarel.cashiers.ui.pay.fragment.vatdiscount

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter

object VatDiscountContract {

    interface View : MvpView {
        val parent: PayActivity
        val parentPresenter: PayPresenter
        fun handlerResultScreen(isDefault: Boolean = true)
        fun updateTotal(value: Double)
        fun updateVatDiscountTotal()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun updateVatDiscountType(vatDiscountType: String)
        abstract fun updateVatDiscountAmount(vatDiscount: Double)

    }
}
