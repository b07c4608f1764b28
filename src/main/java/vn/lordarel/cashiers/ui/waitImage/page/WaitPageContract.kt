/*
 * Declares what the wait page view must expose on top of MvpView: its host WaitActivity and that
 * activity's WaitPresenter.
 */
package vn.lordarel.cashiers.ui.waitImage.page

import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.waitImage.WaitActivity
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter

object WaitPageContract {
    interface View : MvpView {
        val parentPresenter: WaitPresenter
        val parent: WaitActivity
    }
}
