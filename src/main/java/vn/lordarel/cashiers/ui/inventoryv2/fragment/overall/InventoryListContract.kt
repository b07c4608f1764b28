/*
 * Defines the contract between the inventory list fragment and its presenter: the view exposes its
 * parent InventoryActivity and its display callbacks, and the presenter, built on BasePresenter,
 * loads pages, wires search and fetches users.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.UserDetail
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity

object InventoryListContract {

    interface View : MvpView {

        val parent: InventoryActivity

        fun showInventory(list: MutableList<Any>, isFirst: Boolean = false)

        fun displayProgress(isDisplay: Boolean)

        fun displayRefreshing(isDisplay: Boolean)

        /**
         * isNotResult defaults to true, so callers that omit it ask for the empty state.
         */
        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)

    }

    abstract class Presenter : BasePresenter<InventoryListContract.View>() {

        abstract fun loadInventory(offset: Int, isFirst: Boolean, filter: String)

        abstract fun searchInventories(searchView: SearchView)

        abstract fun loadUsers(action: (MutableList<UserDetail>) -> Unit)

    }
}
