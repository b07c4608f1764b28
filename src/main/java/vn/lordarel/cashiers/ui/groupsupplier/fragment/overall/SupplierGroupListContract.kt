/*
 * Declares the view and presenter pair for the supplier group list screen: the presenter loads,
 * searches and adds groups, and the view shows results, progress and refresh state.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.overall

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity

object SupplierGroupListContract {

    interface View : MvpView {

        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)

        fun showGroupSupplierList(supplierGroup: List<GroupMember>)

        val parent: SupplierGroupActivity

        fun displayProgress(isDisplay: Boolean)

        fun displayRefreshing(isDisplay: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

        /**
         * Only offset is required; type defaults to 1, and keySearch and filter default to empty
         * strings.
         */
        abstract fun loadSupplierGroup(
            type: Int? = 1,
            keySearch: String = "",
            offset: Int,
            filter: String = ""
        )


        abstract fun addNewSupplierGroup(supplierGroup: GroupMember, actionDone: () -> Unit)

        abstract fun searchGroup(searchView: SearchView)
    }

}
