/*
 * Defines how the history list screen and its presenter talk. The presenter loads pages by offset
 * and reports back through the View methods. isFirst tells the view whether to replace its rows or
 * append to them.
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historylist

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity

object HistoryOrderListContract {

    /**
     * Interface View for HistoryOrderProduct Return
     */
    interface View : MvpView {

        fun displayProgress(isDisplay: Boolean)

        fun displayRefreshing(isDisplay: Boolean)

        fun getParent(): HistoryOrderProductActivity

        fun showServeHistoryList(list : MutableList<Any>, isFirst : Boolean)

        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)

        fun displayTotal( total : Int )

    }

    /**
     * Interface Presenter for HistoryOrderProduct Return
     */
    abstract class Presenter : BasePresenter<View>() {

        /**
         * offset is the number of history rows already shown, and 0 reloads from the start.
         */
        abstract fun loadHistoryProductReturnList(offset: Int, isFirst: Boolean)

    }
}
