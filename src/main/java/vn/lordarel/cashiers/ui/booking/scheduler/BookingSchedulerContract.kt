/*
 * Pairs an empty view interface with an abstract presenter typed to that view.
 */
package vn.lordarel.cashiers.ui.booking.scheduler

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object BookingSchedulerContract {
    interface View : MvpView{

    }

    abstract class Presenter : BasePresenter<View>(){

    }


}
