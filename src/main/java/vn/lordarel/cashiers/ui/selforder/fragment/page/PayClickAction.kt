/*
 * Handles a pay click. It marks the pay presenter as click-started, stops with a toast when the
 * app is offline or QR payment settings are incomplete, and otherwise tags the order content with
 * an account id and starts payment. The print button is disabled while payment runs, and
 * PrintAfterPaymentCallback handles the result.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import android.content.Context

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class PayClickAction(
    private val fragment: PageSelfFragment
) : () -> Unit {
    override fun invoke() {
        // This is set before any check, so it stays true even when the click is rejected below.
        fragment.presenterPay.isPayClick = true
        if (!(fragment.baseActivity.application as CashierApplication).isOnline) {
            (fragment.baseActivity as ActivityView).showToast(R.string.thong_bao_thanh_toan_khi_co_internet)
            return
        } else {
            // All three are needed: QR enabled, plus a non-empty merchant code and name, which are
            // later passed as the payment's Zalo phone and name.
            if (!fragment.session.settings.qrCodeEnable
                || fragment.session.settings.merchantCode.isNullOrEmpty()
                || fragment.session.settings.merchantName.isNullOrEmpty()
            ) {
                (fragment.baseActivity as ActivityView).showToast(R.string.thong_bao_mo_thanh_toan_qrcode)
                return
            }
        }
        // With no order content there is nothing to pay, so the click ends quietly with the print
        // button untouched.
        val jsonContent = fragment.presenterPay.getJsonContent() ?: return
        val accountId = 978
        jsonContent.accountId = accountId
        // The button is disabled before payment starts, so repeated print taps are blocked until
        // the callback or the catch below turns it back on.
        fragment.updateStateUIButtonPrint(false)
        try {
            fragment.presenterPay.pay(
                fragment.baseActivity as Context, PaymentData(
                    order = jsonContent,
                    isEnableZaloPhone = fragment.session.settings.qrCodeEnable,
                    zaloPhone = fragment.session.settings.merchantCode,
                    zaloName = fragment.session.settings.merchantName
                ),
                PrintAfterPaymentCallback(
                    fragment,
                    jsonContent
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Turns the print button back on only when starting payment throws; after a successful
            // start, PrintAfterPaymentCallback decides its state.
            fragment.updateStateUIButtonPrint(true)
        }
    }
}
