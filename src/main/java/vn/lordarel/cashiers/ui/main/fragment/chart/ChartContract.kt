/*
 * Defines the view and presenter pair for the chart screen: the presenter loads a chart,
 * optionally filtered, and reports back through the View's chart, empty, progress and result
 * callbacks.
 */
package vn.lordarel.cashiers.ui.main.fragment.chart

import vn.lordarel.cashiers.data.model.Chart
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ChartContract {

    interface View : MvpView {

        fun showChart(result: Chart)

        fun showChartEmpty(isFirst: Boolean)

        fun displayProgressLoading(isShow: Boolean = true)

        fun displayRefreshing(isShow: Boolean = false)

        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)

        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)

    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The defaults mean a first load with no filter.
         */
        abstract fun loadChart(isLoadFirst: Boolean = true, filter: String = "")

    }

}
