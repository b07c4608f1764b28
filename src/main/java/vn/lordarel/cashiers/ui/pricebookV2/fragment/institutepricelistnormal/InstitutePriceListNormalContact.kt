/*
 * Defines the contract between the normal price-list setup view and its presenter, which loads
 * categories and posts a price calculation with a completion callback.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal

import vn.lordarel.cashiers.data.model.CalculatorPriceBook
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity

object InstitutePriceListNormalContact {
    interface View : MvpView {
        /**
         * Presenters show toasts and the connectivity message through this activity.
         */
        val parent: PriceBookV2Activity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getCategory()
        abstract fun postCalculator(calculatorPriceBook: CalculatorPriceBook,action : () -> Unit)
    }
}
