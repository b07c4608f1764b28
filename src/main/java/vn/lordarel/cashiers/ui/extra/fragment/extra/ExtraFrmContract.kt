/*
 * Defines the MVP contract for the extras screen. The View lists the callbacks the presenter uses
 * to show extras, group names, an empty state, progress, refresh state and totals. The abstract
 * Presenter, typed to this View through BasePresenter, declares the loading and total-calculation
 * operations.
 */
package vn.lordarel.cashiers.ui.extra.fragment.extra

import io.reactivex.Observable
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ExtraFrmContract {
    interface View : MvpView {
        fun showListExtra(extras: List<Extra>)
        fun showGroupExtra(listGroupStr: List<String>)
        fun showListExtraEmpty()
        fun handlerActionDone()
        fun displayProgress(isShow: Boolean)
        fun updateUiByResult(isNotResult: Boolean, totalMoney: String)
        /**
         * With the defaults, a bare call shows the loading indicator and hides the refresh
         * indicator.
         */
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadExtraTopping(
            product: Product,
            isLoadAll: Boolean,
            groupName: String,
            isFirst: Boolean
        )

        abstract fun loadExtraToppingFromProduct(
            product: Product
        ): Observable<List<Extra>>

        abstract fun loadExtraToppingFromDb(): Observable<List<Extra>>

        abstract fun loadGroupExtra()

        /**
         * Returns a list of extras, and can also pass a total string to the optional update
         * callback; the null default lets callers skip it.
         */
        abstract fun calculatorTotalMoney(
            extras: List<Extra>,
            update: ((String) -> Unit)? = null
        ): List<Extra>

        abstract fun handlerChangeData(extras: List<Extra>, update: ((String) -> Unit)?)

    }
}
