/*
 * Declares what the order-history screen must offer its presenter: opening the list, opening one
 * entry's detail, and reporting whether a data update succeeded.
 */
package vn.lordarel.cashiers.ui.historyOrder

import android.os.Bundle
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.ui.basic.MvpView

object HistoryOrderProductContract {
    interface View : MvpView {
        fun goToHistoryReturnProductOverAllFragment(bundle: Bundle)

        fun insertHistoryDetailFragment(serveHistory: ServeHistory)

        fun showUpdateData(isSuccess: Boolean)
    }
}
