package vn.lordarel.cashiers.ui.html

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * Declares the calls HtmlPresenter makes on HtmlActivity to switch fragments, show progress and
 * open the print-code dialog. It also declares the presenter's two operations: loading print codes
 * and filtering them by search text.
 */
object HtmlContract {

    interface View : MvpView, ActivityView {
        fun goHtmlInputFragment()
        fun goHtmlShowFragment(html: String)
        fun displayProgressDialog(isShow: Boolean)
        fun goPrintCodeFragment()
        fun hidePrintCodeFragment()
        fun showDialogChoosePrintCode()
    }

    abstract class Presenter : BasePresenter<HtmlContract.View>() {
        /**
         * Implementations take the activity as well as the attached view.
         */
        abstract fun getDataPrintCode(activity: HtmlActivity)
        abstract fun filterDataPrintCode(searchView: SearchView, activity: HtmlActivity, action: (listItem: List<PrintCode>) -> Unit)
    }
}
