/*
 * Declares the contract for the cash-flow list screen: the view renders a result page, its
 * overview totals and its loading state, and it exposes its host activity; the presenter loads a
 * page by offset, filter and account, or replays the last page.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall

import vn.lordarel.cashiers.data.model.CastFlow
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2

object CashFlowListContractV2 {
    interface View : MvpView {

        fun showCashFlowList(cashFlow: CastFlow)

        /**
         * isEmpty defaults to true, so a caller that passes only isFirst reports an empty result.
         */
        fun updateUiByResult(isEmpty: Boolean = true, isFirst: Boolean)

        fun showOverView(beginningFun: Double, totalRevenue: Double, totalExpenditure: Double, fundBalance: Double)

        fun showProgress(isShow: Boolean)

        fun displayRefresh(isDisplay: Boolean)

        val parent: CashFlowActivityV2

    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadCashFlowList(offset: Int, isFirst: Boolean, filter: String, accountId: String)

        abstract fun reloadCashFlow()

    }
}
