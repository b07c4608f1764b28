/*
 * Defines the contract between the cloud payment list screen and its presenter. The view side
 * shows loading state, pages of results or an empty state, and upload outcomes, and it reaches its
 * hosting activity and that activity's presenter. The presenter side loads payment data, uploads
 * it and attaches search handling to a SearchView.
 */
package vn.lordarel.cashiers.ui.cloud.overall

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.cloud.CloudPresenter

object CloudOverallContract {
    interface View : MvpView {

        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)
        fun showPaymentData(result: List<Any>, isFirst: Boolean)
        fun showPaymentDataEmpty(isFirst: Boolean)
        fun showToastNotConnectInternet()
        /**
         * Reports how many items uploaded successfully and how many failed.
         */
        fun showToastSyncSuccess(success: Int, fail: Int)
        fun updateTitleBar(count: Int)
        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)
        val parent: CloudActivity
        val parentPresenter: CloudPresenter

        fun removeItem(code: String)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Called with no arguments, this is a first load from offset 0 with no search key and no
         * load-more.
         */
        abstract fun loadPaymentData(isLoadFirst: Boolean = true, isLoadMore: Boolean = false, offset: Int = 0, keySearch: String? = null)
        abstract fun uploadPaymentData()
        abstract fun searchOrders(searchView: SearchView)

    }
}
