/*
 * Declares the contract between the return-product overview screen and its presenter. The
 * presenter fetches paged return records, turns search-box text into filters and looks up
 * partners. It reports back only through the View callbacks, several of which carry isLoadFirst.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.overall

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity

object ReturnProductOverallContract {
    interface View: MvpView {
        val parent: ReturnProductActivity
        /**
         * The list mixes day header items with return records, hence List<Any>.
         */
        fun showReturnProduct(list: List<Any>, isLoadFirst: Boolean)
        fun showReturnProductEmpty(isLoadFirst: Boolean)
        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefresh(isShow: Boolean = false)
        fun updateUIByResult(isNotResult: Boolean = true, isLoadFirst: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getListReturnProduct(offset: Int, filter: String = "", isLoadFirst: Boolean, productCode: String)
        abstract fun searchReturnProduct(searchView: SearchView)
        abstract fun getPartnerList(keySearch: String, offset: Int, action: (MutableList<Partner>) -> Unit)
    }
}
