/*
 * Declares the presenter and view pair for the HTML input screen, where the view can reach its
 * host HtmlActivity and that activity's HtmlPresenter.
 */
package vn.lordarel.cashiers.ui.html.input

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.HtmlPresenter

object HtmlInputContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadOnline()
        /**
         * The html argument defaults to null, so callers may leave it out.
         */
        abstract fun refresh(html: String? = null)

        abstract fun showHtmlText()
    }

    interface View : MvpView {
        fun displayProgressDialog(isShow: Boolean)

        val parent: HtmlActivity

        val parentPresenter: HtmlPresenter

        fun setTextHtml(html: String?)

        fun showMessageCheckInternet()
    }
}
