/*
 * Declares the view and presenter pair for the cash flow detail screen. The presenter loads and
 * adds accounting groups, looks up partners, and saves or deletes a cash flow. It then reports
 * back through the view or through a callback the caller supplies.
 */
package vn.lordarel.cashiers.ui.cashflowV2.detail

import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.AccountingTransactionGroupPost
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2

object CashflowDetailContract {

    interface View : MvpView {

        /**
         * The presenter reaches the hosting activity through this to show toasts and connectivity
         * messages.
         */
        fun getParent(): CashFlowActivityV2

        fun updateUi()

        fun showCashFlowDetail(cashFlowResult: CastFlowResult)

        fun showAccountingGroup(listAccountGroup: List<AccountingTransactionGroup>)

        fun setTitleActionBarByTypeUi()

    }

    abstract class Presenter : BasePresenter<CashflowDetailContract.View>() {

        /**
         * Partner lookups hand their results to action rather than to the view.
         */
        abstract fun getPartnerList(keySearch: String, offset: Int, action: (List<Partner>) -> Unit)

        abstract fun searchPartner(keySearch: String, action: (List<Partner>) -> Unit)

        abstract fun addOrUpdateCashFlow(cashFlowResult: CastFlowResult, action: () -> Unit)

        abstract fun deleteCashFlow(cashFlowResult: CastFlowResult, action: () -> Unit)

        abstract fun getAccountingGroup(cashFlowResult: CastFlowResult)

        abstract fun addAccountingGroup(accountingGroup: AccountingTransactionGroupPost, cashFlowResult: CastFlowResult)


    }
}
