/*
 * Runs after a payment completes. It records the pay code on the parent presenter and caches a
 * copy of the order, the notice text and a copy of the result for repeat printing. It then prints
 * or turns the print button back on, depending on a preference. Last, it sends the payment message
 * and updates the partner, both from the uncopied order content.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentContract

internal class PrintAfterPaymentCallback(
    private val fragment: PageSelfFragment,
    private val jsonContent: JsonContent
) : (PayResult, EInvoiceInfo?) -> Unit {
    override fun invoke(payResult: PayResult, eInvoiceInfo: EInvoiceInfo?) {
        fragment.getParentPresenter().updatePayCode(payResult)
        val textPaymentNotice =
            fragment.resources.getString(R.string.hoa_don_thanh_toan)
        try {
            // The copy replaces partner id, price book id (as a string) and shipping cost with
            // their safe variants; if this throws, only the repeat-print cache is skipped.
            val mJsonContent = jsonContent.copy(
                partnerId = jsonContent.safePartnerId,
                priceBookId = jsonContent.safePriceBookId.toString(),
                shippingCost = jsonContent.safeShippingCost
            )
            fragment.mCacheDataPrintRepeat =
                Triple(mJsonContent, textPaymentNotice, payResult.copy())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.isPrintAfterQrPaySuccess =
            fragment.preferencesHelper.printAfterPay
        // A bitmap is built from the result only when the total is positive; a zero or negative
        // total skips it.
        if (jsonContent.total > 0) {
            fragment.getBitmapFromPayResult(payResult)
        }
        // When this preference is on, printHandler takes over and the print button is not turned
        // back on in this method.
        if (fragment.preferencesHelper
                .printBeforeSuccessfulPaymentVNPAY
        ) {
            fragment.printHandler(textPaymentNotice, payResult)
        } else {
            fragment.updateStateUIButtonPrint(true)
        }
        (fragment.presenterPay as PaymentContract.Presenter).paymentSendMessage(
            fragment
                .baseActivity, jsonContent, payResult.id
        )
        fragment.presenterPay.updatePartner(jsonContent)
    }
}
