/*
 * Runs once the presenter reports a finished payment, with the result and optional e-invoice info.
 * Barcode and POS payments cache a print copy, save the result image when the total is positive,
 * and may print. Other payments may build a transfer QR code, then either print or show the QR on
 * the second screen, play a sound and optionally open the cash box. Both paths then print a
 * temporary receipt, send the payment message and update the partner.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult

class PayResultAction(
    private val fragment: PaymentFragment,
    private val jsonContent: JsonContent,
    private val cardNumber: String
) : Function2<PayResult, EInvoiceInfo?, Unit> {
    override fun invoke(payResult: PayResult, info: EInvoiceInfo?) {
        val titlePrint = fragment.resources.getString(R.string.hoa_don_thanh_toan)
        if (fragment.mSendChangePayment.checkIsBarcode() || fragment.mSendChangePayment.checkIsPayooPos()) {
            try {
                // The cached triple holds a copy of the content with its safe partner,
                // shipping-cost and price-book values, the receipt title, and a copy of the
                // result.
                fragment.mCacheDataPrintRepeat = Triple(
                    jsonContent.copy(
                        partnerId = jsonContent.safePartnerId,
                        shippingCost = jsonContent.safeShippingCost,
                        priceBookId = jsonContent.safePriceBookId.toString()
                    ),
                    titlePrint,
                    payResult.copy()
                )
            } catch (e: Exception) {
                // A failed copy is only logged, so the rest of the flow still runs.
                e.printStackTrace()
            }
            fragment.isPrintAfterQrPaySuccess = fragment.preferencesHelper.printAfterPay
            // A zero or negative total skips saving the result image.
            if (jsonContent.total > 0) {
                fragment.getBitmapAndSavePayResult(payResult)
            }
            if (fragment.mSendChangePayment.checkPrintBeforePayment(fragment.preferencesHelper)) {
                fragment.printHandler(titlePrint, payResult, eInvoiceInfo = info)
            }
        } else {
            if (fragment.containQRBanking(jsonContent)) {
                // Only values of methods on account 19377 are summed, and a null value counts as
                // 0. For example, 50000 on 19377 plus 20000 on another account gives 50000.
                var amount = 0.0
                jsonContent.moreAttributesLocal.paymentMethods?.forEach { paymentMethods ->
                    val accountId = paymentMethods.accountId
                    val value = paymentMethods.value ?: 0.0
                    amount += if (accountId != null && accountId == 19377) {
                        value
                    } else {
                        0.0
                    }
                }
                // No QR code is generated when that sum is 0.
                if (amount > 0) {
                    fragment.generateQRBanking(amount, payResult.code)
                }
            }
            if (fragment.preferencesHelper.printAfterPay) {
                fragment.printHandler(titlePrint, payResult, fragment.preferencesHelper.isScreenShop, info)
            } else {
                // neu khong in thi hien thong tin chuyen khoan cho khach hang
                fragment.parent.showQRCodeSecondScreen(fragment.mBitmapQrCode, true, jsonContent.accountId)
                fragment.updateStateUIButtonPrint(true)
                val application = fragment.baseActivity.application as CashierApplication
                application.playSoundPay()
                // open cash box after pay when enabled
                if (fragment.preferencesHelper.openCashBoxAfterPay) {
                    fragment.printServ.handleOpenCashBoxWithoutPrint()
                }
            }
        }
        // These three calls run after either branch, in this order.
        fragment.printTemp(cardNumber)
        fragment.presenter.paymentSendMessage(fragment.baseActivity, jsonContent, payResult.id)
        fragment.presenter.updatePartner(jsonContent)
    }

}
