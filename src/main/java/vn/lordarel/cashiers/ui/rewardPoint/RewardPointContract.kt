/*
 * Pairs the reward-point view, which can set its toolbar, with a presenter that sends a
 * SendInformationQRCode update and reports success as a Boolean.
 */
package vn.lordarel.cashiers.ui.rewardPoint

import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object RewardPointContract {
    interface View : ActivityView, MvpView {
        fun setToolBar()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun updateSingleFeatureConfiguration(
            sendInformationQRCode: SendInformationQRCode,
            actionDone: (Boolean) -> Unit
        )
    }
}
