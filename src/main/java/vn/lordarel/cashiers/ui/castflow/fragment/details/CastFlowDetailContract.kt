/*
 * Defines the MVP pair for the cash flow detail screen. The presenter loads one entry and the
 * partner suggestions, then posts an edit or a transfer. It reports each outcome back through the
 * view's display callbacks, whose flags are set as the presenter below shows.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details

import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity

object CastFlowDetailContract {
    interface View : MvpView {

        /**
         * The presenter goes through this activity to read the account group list, show and hide
         * the process dialog, and go back to the list screen.
         */
        val parent: CastFlowActivity

        fun showCastFlowDetail(castFlowResult: CastFlowResult)

        fun showNewCastFlowDetail(castFlowResult: CastFlowResult)

        fun setAdapterAutoFillEditText(partners: List<Partner>)

        fun displayProgress(isDisplay: Boolean)

        fun actionDeleteCastFlow()

        /**
         * The presenter passes true as the second flag both on success and when an error message
         * contains "400".
         */
        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)

        fun displayRefreshing(isDisplay: Boolean)

        fun showErrorLoad()

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadCastFlowDetail(castFlowResult: CastFlowResult)
        abstract fun postOnServer(castFlowResult: CastFlowResult)
        abstract fun loadPartnerList()
        abstract fun postOnServerTransfer(fromAccountId: Int?, toAccountId: Int?, amount: Double, description: String, toBranchId: Int?)
        abstract fun loadDataPrinter(baseActivity: BaseActivity, castFlowResult: CastFlowResult)
    }
}
