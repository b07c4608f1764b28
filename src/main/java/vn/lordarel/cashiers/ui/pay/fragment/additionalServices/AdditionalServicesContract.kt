/*
 * Defines the MVP contract for the additional-services screen in the pay flow: the view exposes
 * its host activity and that activity's presenter and redraws service lists and totals, while the
 * presenter adds or removes services and recalculates them when shipping costs change.
 */
package vn.lordarel.cashiers.ui.pay.fragment.additionalServices

import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter

object AdditionalServicesContract {
    interface View : MvpView {
        fun getParent(): PayActivity
        fun getParentPresenter(): PayPresenter
        fun updateTotal(value: Double)
        fun initRecyclerAdditionalService()
        fun showAdditionalService(additionalServices: List<AdditionalService>)
        /**
         * The parameter defaults to true, so callers may omit it.
         */
        fun handlerResultScreen(isDefault: Boolean = true)
        fun updateAdditionalServiceTotal()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addAdditionalService()
        abstract fun removeAdditionalService(position: Int)
        abstract fun updateShippingCost(shippingCost: Double)
        abstract fun updateVATShippingCost(vatShippingCost: Double)
    }
}
