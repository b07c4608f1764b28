/*
 * Pairs the extra detail screen's view with its presenter. The view exposes the hosting activity,
 * that activity's presenter, and hooks for progress, errors, offline state and which buttons to
 * show. The presenter saves or deletes one extra and reports the result through a callback.
 */
package vn.lordarel.cashiers.ui.edit.extra.detail

import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter

object ExtraEditDetailContract {

    interface View : MvpView {
        val parent: ExtraEditActivity
        val parentPresenter: ExtraEditPresenter

        fun showDialogProgress(isShow: Boolean)

        fun handlerDoneAction()

        fun updateNewExtra(extra: Extra)

        fun showMessageHandlerDeleteDataError(extraName: String)

        fun showMessageHandlerDataError()

        fun showMessageCheckInternet()

        fun displayButton(typeScreen: Int)

        fun displayUITypeAction()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addOrUpdateExtra(extra: Extra, doAction: (Extra) -> Unit)

        /**
         * The callback gets the outcome flag, and the presenter passes false when the delete
         * fails.
         */
        abstract fun deleteExtra(extra: Extra, doAction: (Boolean) -> Unit)
    }
}
