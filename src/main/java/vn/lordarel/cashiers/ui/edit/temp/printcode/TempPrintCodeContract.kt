/*
 * Defines the screen for print codes: the view receives a list to display, and the presenter loads
 * the list and filters it from a search view.
 */
package vn.lordarel.cashiers.ui.edit.temp.printcode

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.temp.TempActivity

object TempPrintCodeContract {
    interface View : MvpView {
        fun showDataPrintCode(list: List<PrintCode>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getDataPrintCode(activity: TempActivity)
        /**
         * Filtered results go to the action callback, not to View.showDataPrintCode.
         */
        abstract fun filterDataPrintCode(searchView: SearchView, activity: TempActivity, action: (List<PrintCode>) -> Unit)
    }


}
