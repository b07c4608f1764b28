/*
 * Declares the Payoo view's navigation and action-bar calls, plus an abstract presenter type bound
 * to that view through BasePresenter.
 */
package vn.lordarel.cashiers.ui.payoo

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object PayooContract {

    interface View : MvpView, ActivityView{

        fun setUpActionBar()

        fun goToPayooOverallFragment()

        fun goToPayooDetailFragment(payResult: PayResult)
    }

    abstract class Presenter : BasePresenter<View>()

}
