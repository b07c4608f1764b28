/*
 * Declares the MVP contract for a cash-flow screen. The presenter loads accounting item groups and
 * partners, passes totals on to the view and deletes entries by ID. The view moves between the
 * detail and overview fragments and shows totals, the date, filter dialogs and loading state.
 * Filter dialogs and partner loaders return their results through callbacks rather than return
 * values, and partner lists arrive as untyped mutable lists.
 */
package vn.lordarel.cashiers.ui.castflow

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object CastFlowContract {
    interface View : ActivityView, MvpView {
        fun goToCastFlowDetailFragment(castFlow: CastFlowResult)
        fun goToCastFlowListOverAllFragment()
        fun showAccountingTypeDialog()
        fun showTotalCastFlow(size: Int)
        fun showCastFlowInformation(totalThu: Double, totalChi: Double, sum: Double, size: Long)
        fun setDate(timeString: String)
        fun showCodeCastFlow(accountTypeObj: CastFlowResult)
        fun showDialogFilter(actionChoose : (accountTypeCode : String, accountName : String)->Unit)
        fun actionDeteleteCastFlowItem(castFlowResult: CastFlowResult)
        fun updateFragmentAfterDelete(castFlowResult: CastFlowResult?)
        fun showProcessDialog(isVisible : Boolean)
        fun showUpdateData(isSuccess : Boolean ,isTooFast : Boolean)
        fun showDialogFilterPartner(actionChoose : (code : Int , partner : Partner)->Unit)
        fun showDialogLoading(isLoading : Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadAccountingItemGroup(actionLoad : ()->Unit)

        abstract fun setTotalCastFlow(size: Int?)

        /**
         * These parameters are nullable, but View.showCastFlowInformation takes non-null values,
         * so nulls must be resolved before they reach the view.
         */
        abstract fun setValueCastFlow(totalThu: Double?, totalChi: Double?, sum: Double?, size: Long?)

        abstract fun loadPartnerListAll(actionChoose : (list : MutableList<Any> )->Unit)

        /**
         * Ties the partner lookup to the given search widget, and matching partners come back
         * through actionChoose.
         */
        abstract fun loadPartner(searchView: SearchView, actionChoose : (list : MutableList<Any> )->Unit)

        abstract fun deleteCastFlow(castflowID: Int)
    }
}
