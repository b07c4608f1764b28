/*
 * Declares the MVP contract for the kitchen detail screen. The view shows two product lists, a
 * filter dialog, progress and sync messages, and exposes its parent activity. The presenter loads,
 * updates, filters and sorts products and exposes id-to-name maps.
 */
package vn.lordarel.cashiers.ui.kitchen.fragment

import vn.lordarel.cashiers.data.model.KitchenSort
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity

object KitchenDetailContract {

    interface View : MvpView {
        fun showProduct(productDones: List<Product>, productDevs: List<Product>)
        fun showDialogFilter(actionChoose: (String?) -> Unit)
        fun displayProgress(isShow: Boolean)
        fun updateUITimeData()
        fun syncMessage(isDone: Boolean = false)
        fun getParent(): KitchenActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract val mapKitchenType: Map<Int, String>
        abstract val mapCategories: Map<Int, String>
        abstract fun loadProduct(isLoadFirst: Boolean, isShowProgress: Boolean)
        abstract fun repeatLoad()
        /**
         * isAll defaults to false, so callers update a single item unless they say otherwise.
         */
        abstract fun updateProductKitchen(
            product: Product,
            isDev: Boolean,
            isAll: Boolean = false
        )
        /**
         * Both arguments default to null, so the presenter must handle a call with no filter
         * given.
         */
        abstract fun filterProduct(
            isCategoryFilter: Boolean? = null,
            idFilter: Int? = null
        )
        /**
         * Both arguments are optional and null when omitted.
         */
        abstract fun sortProduct(sortType: KitchenSort? = null, isSortDown: Boolean? = null)
    }
}
