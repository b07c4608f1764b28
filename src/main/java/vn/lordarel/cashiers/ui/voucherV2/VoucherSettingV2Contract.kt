/*
 * Pairs the voucher-setting presenter base with the View interface; the presenter adds nothing to
 * BasePresenter, and the View offers three navigation calls.
 */
package vn.lordarel.cashiers.ui.voucherV2

import android.os.Bundle

import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object VoucherSettingV2Contract {
    abstract class Presenter : BasePresenter<View>()

    interface View : MvpView {
        fun goToFragment(bundle: Bundle)
        fun goToAddNewFragment()
        fun goToVoucherDetailFragment(voucherResult: VoucherResult)
    }
}
