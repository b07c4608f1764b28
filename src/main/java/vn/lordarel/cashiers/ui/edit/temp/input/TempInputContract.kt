/*
 * Declares the presenter and view pair for the temp input screen. The presenter exposes the
 * printer setting and the load and refresh actions. The view takes template text, progress and
 * connectivity messages, and can reach its hosting activity and that activity's presenter.
 */
package vn.lordarel.cashiers.ui.edit.temp.input

import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter

object TempInputContract {

    abstract class Presenter : BasePresenter<View>() {

        abstract val printerSetting: Printer365
        abstract fun loadOnline()
        abstract fun showTempText()
        /**
         * The fragment passes true when the first item of its default-model menu is picked and
         * false for the second.
         */
        abstract fun refresh(isHtmlModel: Boolean)


    }

    interface View : MvpView {
        val parent: TempActivity
        val parentPresenter: TempPresenter
        fun setTextTemp(content: String)
        fun displayProgressDialog(isShow: Boolean)
        fun showMessageCheckInternet()
    }

}
