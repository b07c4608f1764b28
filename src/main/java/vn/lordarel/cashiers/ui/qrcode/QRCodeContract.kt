/*
 * Declares the MVP contract for the QR payment screen: View lists the navigation and payment calls
 * QRCodeActivity implements, and Presenter is an empty BasePresenter base that QRCodePresenter
 * extends.
 */
package vn.lordarel.cashiers.ui.qrcode

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object QRCodeContract {

    interface View : MvpView, ActivityView {

        fun setupActionBar()

        fun goQRCodeOverAllFragment()

        fun goQRCodeDetailFragment(payResult: PayResult? = null)

        fun goPayCardApp(payCardRequest: RequestPayCard)

        /**
         * position has no default, so callers that omit payResult must pass the later arguments by
         * name.
         */
        fun goToQRCodeMoreDetail(payResult: PayResult? = null, position: Int, isShow: Boolean = false)

    }

    abstract class Presenter : BasePresenter<View>() {

    }
}
