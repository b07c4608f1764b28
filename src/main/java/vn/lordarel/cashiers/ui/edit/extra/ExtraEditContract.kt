/*
 * Defines the MVP contract for editing extras: an abstract Presenter tied to this View through
 * BasePresenter, and a View interface that also extends MvpView and ActivityView. The presenter
 * returns data through callbacks or Observables, and the view's dialogs take lambdas that report
 * the user's choice, so each side calls back into the other instead of returning values.
 */
package vn.lordarel.cashiers.ui.edit.extra

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable

import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment

object ExtraEditContract {

    /**
     * Nơi thực hiện các nghiệp vụ, kiểm tra dữ liệu trước khi add, update, delete
     */
    abstract class Presenter : BasePresenter<View>() {
        /**
         * The result goes to showExtraData instead of being returned, and the list is mutable, so
         * the receiver may change it.
         */
        abstract fun getData(extraGroup: String, showExtraData: (MutableList<Extra>) -> Unit)

        /**
         * Returns an Observable, so the caller decides when to subscribe and how to combine it
         * with the offline source.
         */
        abstract fun getOnlineData(extraGroup: String): Observable<List<Extra>>
        abstract fun getOfflineData(extraGroup: String): Observable<List<Extra>>
        abstract fun addOrUpdateExtra(extra: Extra)
        abstract fun addOrUpdateExtraGroup(extraGroup: String)
        abstract fun deleteListExtra(listExtra: List<Extra>)
        /**
         * Takes the SearchView itself rather than a query string, and hands matching products to
         * action.
         */
        abstract fun loadProducts(searchView: SearchView, action: (List<Product>) -> Unit)
        abstract fun loadProductsAll(action: (List<Product>) -> Unit)
    }

    interface View : MvpView, ActivityView {

        fun addNewGroup(groupName: String)
        fun insertExtraEditDetailFragment()
        fun updateExtraEditDetailFragment(position: Int, extra: Extra)
        fun goExtraEditOverAllFragment()
        /**
         * actionChoose receives both the index and the name of the chosen group.
         */
        fun showDialogChooseGroupName(defaultIndex: Int, extraGroups: List<String>, actionChoose: (selectedIndex: Int, selectedGroupName: String) -> Unit)
        fun showDialogInputGroupName(actionAdd: (name: String) -> Unit)
        fun showDialogProgress(isShow: Boolean)
        fun showDialogConfirmDelete(doAction: () -> Unit)
        fun showMessageInputExtraEditName()
        fun showMessageHandlerDataError()
        fun showMessageHandlerDeleteDataError(extraName: String)
        fun showDialogChooseProductExtra(defaultIndex: Int, actionChoose: (selectedIndex: Int, product: Product) -> Unit)
        /**
         * The result is nullable, so callers must handle the case where there is no detail
         * fragment.
         */
        fun getDetailFragment(): ExtraEditDetailFragment?
    }


}
