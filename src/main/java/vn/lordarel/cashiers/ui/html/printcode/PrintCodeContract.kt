/*
 * Declares the MVP pair for the print-code screen: the view receives lists of loaded codes, and
 * the presenter loads codes and filters them as search text changes, handing each result to a
 * callback.
 */
package vn.lordarel.cashiers.ui.html.printcode

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.html.HtmlActivity

object PrintCodeContract {
    interface View : MvpView {
        fun showDataPrintCode(list: List<PrintCode>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getDataPrintCode(activity: HtmlActivity)
        abstract fun filterDataPrintCode(
            searchView: SearchView, activity: HtmlActivity, action: (List<PrintCode>) -> Unit
        )
    }
}
