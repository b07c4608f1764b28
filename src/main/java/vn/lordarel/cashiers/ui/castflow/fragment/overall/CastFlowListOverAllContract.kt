/*
 * Defines what the cash flow overview presenter and its view expect from each other. The presenter
 * pages and reloads entries. The view renders the list, loading states, counts and totals.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.overall

import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity

object CastFlowListOverAllContract {
    abstract class Presenter : BasePresenter<View>() {
        /**
         * offset is the number of entries already loaded, and isFirst marks a fresh load rather
         * than a next page.
         */
        abstract fun loadCastFlow(offset: Int, isFirst: Boolean, filter: String, accountId: String)
        abstract fun reloadCastFlow()
    }

    interface View : MvpView {
        fun showCastFlowList(list: MutableList<CastFlowResult>)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)
        fun getParent(): CastFlowActivity
        fun updateCount(current: Int, total: Int)
        fun showTotalForm(total: Int?)
        fun showCastFlowInformation(
            totalReceipt: Double?,
            totalPayment: Double?,
            cashIn: Double?,
            cashOut: Long?
        )
        
    }
}
