/*
 * Defines the MVP contract for the partner-group screen. The view switches between the list and
 * detail fragments and toggles a progress dialog. The presenter adds nothing to BasePresenter.
 */
package vn.lordarel.cashiers.ui.grouppartner

import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object GroupPartnerContract {
    interface View : MvpView, ActivityView {
        fun goToOverallFragment()
        fun goToDetailFragment(partnerGroup: PartnerGroup, position: Int)
        fun showProcessDialog(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {}
}
