/*
 * Defines the view and presenter contract for creating a voucher: the view exposes its host
 * activity, and the presenter sends a voucher to the server, then runs a completion callback.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.addnew

import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity

object AddNewVoucherContract {
    interface View : MvpView {
        val parent: VoucherSettingV2Activity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun postOnServer(voucherPostServer: VoucherPostServer, actionDone: (() -> Unit))
    }
}
