/*
 * Defines the contract between the label-template screen and its presenter. View lists the
 * navigation and dialog calls that TempActivity implements, and Presenter adds print-code loading
 * and search filtering on top of BasePresenter.
 */
package vn.lordarel.cashiers.ui.edit.temp

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object TempContract {

    interface View : MvpView, ActivityView {
        fun goTempInputFragment()
        /**
         * Receives the template text that TempActivity passes to the show fragment.
         */
        fun goTempShowFragment(html: String)
        fun displayProgressDialog(isShow: Boolean)
        fun goPrintCodeFragment()
        fun hidePrintCodeFragment()
        fun showDialogChoosePrintCode()
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Both methods take the concrete TempActivity rather than the View interface.
         */
        abstract fun getDataPrintCode(activity: TempActivity)
        /**
         * Search results come back through action, which TempActivity uses to refill the dialog's
         * list.
         */
        abstract fun filterDataPrintCode(
            searchView: SearchView,
            activity: TempActivity,
            action: (List<PrintCode>) -> Unit
        )
    }

}
