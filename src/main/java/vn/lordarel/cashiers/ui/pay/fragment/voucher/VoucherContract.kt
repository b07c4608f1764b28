/*
 * Declares the view and presenter pair for searching vouchers and adding or removing them on the
 * pay screen. The view shows results and warnings. It also exposes the enclosing PayActivity and
 * its PayPresenter, so the voucher presenter can read the parent's price when it recalculates
 * totals.
 */
package vn.lordarel.cashiers.ui.pay.fragment.voucher

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter

public object VoucherContract {
    public interface View : MvpView {
        fun showCheckInternet()
        fun showVoucher(vouchers: List<Voucher>)
        fun showDoubleVoucherPercent()
        fun getParentPresenter(): PayPresenter
        fun getParent(): PayActivity
    }

    public abstract class Presenter : BasePresenter<View>() {
        abstract fun searchVoucher()
        abstract fun addOrRemoveVoucher(voucher: Voucher)
        abstract fun voucherExist(voucher: Voucher): Boolean
        abstract fun findVouncherPercent(jsonContent: JsonContent)
    }
}
