/*
 * Declares the MVP contract for the room-group screen: the view navigates between the overall and
 * detail fragments, and the presenter adds nothing to BasePresenter.
 */
package vn.lordarel.cashiers.ui.grouptable

import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object GroupTableContract {

    interface View : MvpView, ActivityView {

        fun goToOverallFragment()

        fun goToDetailFragment(roomGroup: RoomGroup)
    }

    abstract class Presenter : BasePresenter<View>() {

    }

}
