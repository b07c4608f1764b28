/*
 * Declares the booking screen's view, which can be told to show the scheduler fragment, and its
 * abstract presenter base.
 */
package vn.lordarel.cashiers.ui.booking

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object BookingContract {
    interface View : MvpView, ActivityView {
        fun showBookingSchedulerFragment()
    }

    abstract class Presenter : BasePresenter<View>()
}
