/*
 * Declares the return-goods MVP pairing: a View that is both MvpView and ActivityView and exposes
 * three navigation calls, and an abstract Presenter bound to that View through BasePresenter.
 */
package vn.lordarel.cashiers.ui.returnproduct

import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ReturnProductContract {
    interface View : MvpView,ActivityView {
        fun goToReturnProductOverallFragment()
        fun goToReturnProductDetailFragment(resultReturnProduct: ResultReturnProduct)
        fun goToReturnProductEditActivity(resultReturnProduct: ResultReturnProduct)
    }

    abstract class Presenter : BasePresenter<View>()
}
