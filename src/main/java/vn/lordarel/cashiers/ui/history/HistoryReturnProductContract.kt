/*
 * Binds the history screen to its presenter. The view opens the list or detail fragment and
 * reports whether an update succeeded, while the presenter only inherits BasePresenter typed to
 * this View.
 */
package vn.lordarel.cashiers.ui.history

import android.os.Bundle
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

class HistoryReturnProductContract {
    interface View : MvpView {
        fun goToHistoryReturnProductOverAllFragment(bundle: Bundle)
        fun insertHistoryDetailFragment(historyResult: HistoryResult)
        fun showUpdateData(isSuccess: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

    }
}
