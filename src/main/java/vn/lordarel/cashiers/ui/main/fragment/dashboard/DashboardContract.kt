/*
 * Defines what the dashboard screen and its presenter exchange. The presenter loads a sale
 * summary, popular products, bar and pie chart data and total revenue, and each result goes to its
 * own View method.
 */
package vn.lordarel.cashiers.ui.main.fragment.dashboard

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import vn.lordarel.cashiers.data.model.Overall
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.main.MainActivity

object DashboardContract {
    interface View : MvpView {
        fun showSaleResult(overAll: Overall)
        fun showPopularProduct(listProduct: List<PopularProduct>)
        fun showBarChart(listTime: List<String>, listRevenue: List<BarEntry>)
        fun showPieChart(listPieEntry: List<PieEntry>)
        fun showTotal(totalRevenue: Double)
        /**
         * Gives callers of the view access to its hosting MainActivity.
         */
        val parent: MainActivity
    }

    abstract class Presenter : BasePresenter<DashboardContract.View>() {
        abstract fun getDashboard()
        abstract fun loadPopularSale(time: String)
        /**
         * startDate and endDate are nullable, so callers may pass only time; how the three combine
         * is left to the implementation.
         */
        abstract fun getDataBarChart(time: String, startDate: String?, endDate: String?)
        abstract fun getDataPieChart(time: String, startDate: String?, endDate: String?)
        abstract fun getTotalRevenue(time: String, startDate: String?, endDate: String?)
    }
}
