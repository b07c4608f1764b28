/*
 * Pairs the voucher detail screen with its presenter: the View shows delete outcomes, confirms
 * deletions and exposes its VoucherSettingV2Activity host, while the Presenter, bound to that View
 * through BasePresenter, deletes and prints a VoucherResult.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.detail

import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity

object VoucherSettingDetailV2Contract{
    interface View: MvpView , FragmentView{
        fun showUpdateData(isSuccess: Boolean )
        fun actionDeleteVoucher(voucherResult: VoucherResult)
        fun getParent(): VoucherSettingV2Activity
    }

    abstract class Presenter: BasePresenter<View>(){
        abstract fun deleteTempVoucher(voucherResult: VoucherResult)
        abstract fun printTempVoucher(voucher: VoucherResult)
    }
}
