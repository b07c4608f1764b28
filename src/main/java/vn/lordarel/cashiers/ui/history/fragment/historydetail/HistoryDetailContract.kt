/*
 * Declares the view and presenter contract for the history-detail screen; the view exposes its
 * hosting activity, and the presenter adds no operations.
 */
package vn.lordarel.cashiers.ui.history.fragment.historydetail

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity

object HistoryDetailContract {
    interface View : MvpView{
        fun getParent(): HistoryReturnProductActivity
    }
    abstract class Presenter: BasePresenter<View>() {

    }

}
