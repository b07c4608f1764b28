package vn.lordarel.cashiers.ui.cloud

import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * Pairs the cloud screen's presenter base type with the view actions it may call: removing an item
 * by code and showing the overall or detail fragment.
 */
object CloudContract {
    abstract class Presenter : BasePresenter<View>()

    interface View : MvpView, ActivityView {
        fun removeData(code: String)
        fun goCloudOverAllFragment()
        fun goCloudDetailFragment(position: Int = -1, paymentData: PaymentData? = null)
    }
}
