/*
 * Declares the history-list screen contract. The view gets list, total, count, progress and
 * refresh updates plus a filter dialog. The presenter searches users and products and loads or
 * searches the history list by offset, key and filter. Every presenter method returns Unit, so
 * results reach the caller through callbacks or View methods.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity

class HistoryListContract {
    interface View : MvpView{
        val parent: HistoryReturnProductActivity
        /**
         * isNotResult defaults to true, so callers may pass only isFirst by name.
         */
        fun updateUiByResult( isNotResult:Boolean = true, isFirst: Boolean)
        fun displayTotal(total: Int)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        fun showHistoryProductList(list: List<HistoryResult>, isFirst: Boolean)
        fun showFilterDialog()
        fun updateCount(current: Int, total: Int)
    }
    abstract class Presenter: BasePresenter<View>() {
        /**
         * Filters the given user list by keySearch and hands the matches to action instead of
         * returning them.
         */
        abstract fun searchUser(listUser: List<UserVendorSession>, keySearch: String, action: (List<UserVendorSession>) -> Unit)
        abstract fun searchProduct(keySearch: String, offset: Int, action: (List<Product>) -> Unit)
        /**
         * offset selects the page to load, and isFirst is passed alongside the search key and
         * filter string.
         */
        abstract fun loadHistoryProductReturnList(offset: Int, isFirst: Boolean, keySearch: String, filter: String)
        abstract fun searchHistory(searchView: SearchView, filter: String)
    }

}
