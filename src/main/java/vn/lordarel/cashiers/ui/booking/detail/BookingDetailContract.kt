/*
 * Declares a view and abstract presenter pair for booking details, with no members of their own.
 */
package vn.lordarel.cashiers.ui.booking.detail

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object BookingDetailContract {

    interface View : MvpView {

    }

    abstract class Presenter : BasePresenter<View>(){

    }
}
