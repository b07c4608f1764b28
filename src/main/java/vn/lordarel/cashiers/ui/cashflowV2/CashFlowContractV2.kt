/*
 * Defines the cash-flow screen's contract: the view navigates between the list and an editable
 * entry, toggles a loading indicator, and offers two single-choice pickers that return the chosen
 * id and name through a callback. The presenter must provide loading of accounting groups and of
 * partners.
 */
package vn.lordarel.cashiers.ui.cashflowV2

import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object CashFlowContractV2 {
    interface View : ActivityView, MvpView {
        fun goToCashFlowListFragment()

        fun goToEditableFragment(cashFlowResult: CastFlowResult)

        fun showLoadingDialog(isShow: Boolean)

        /**
         * selectedId is the entry checked when the dialog opens; it is checked before the listener
         * is set, so it does not trigger actionChoose.
         */
        fun showDialogAccountGroup(
            collection: List<AccountingTransactionGroup>,
            selectedId: Int,
            actionChoose: (id: Int, name: String) -> Unit
        )

        fun showDialogAccount(
            account: List<Account>,
            selectedId: Int,
            actionChoose: (id: Int, name: String) -> Unit
        )
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadAccountingGroup()

        abstract fun loadPartnerList()

    }
}
