/*
 * Declares the supplier list screen's two sides: a view that shows progress, refresh state, pages
 * of suppliers and empty results, and a presenter that loads pages by offset, turns search input
 * into loads and fetches supplier groups.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.supplier.SupplierActivity

object SupplierListContract {
    interface View : MvpView {
        fun displayProgress(enable: Boolean)
        fun showSupplierList(data: List<SupplierResult>, isFirst: Boolean)
        fun getParent(): SupplierActivity
        fun displayRefresh(isBoolean: Boolean)
        fun updateUiByResult(isEmpty: Boolean, isFirst: Boolean)


    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * filter defaults to an empty string, and groupId may be null; the search path uses null.
         */
        abstract fun getSupplierList(
                offset: Int,
                isFirst: Boolean,
                filter: String = "",
                groupId: Int?

        )
        abstract fun searchSupplier(searchView: SearchView)

        abstract fun getSupplierGroup()
    }
}
