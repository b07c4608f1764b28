/*
 * Validates and submits a payment for the captured content, given a card number. The checks run in
 * order, and each failure shows a toast and returns: the amount or partner check, QR availability
 * for barcode payments, and a single-account rule for QR or POS accounts. Card payments then go
 * through a quantity check with PayByCardAction. All other payments run calculateBeforePay and
 * hand PaymentData to the presenter, with PayResultAction as the callback.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.ActivityView

class PaymentSubmitAction(
    private val jsonContent: JsonContent,
    private val fragment: PaymentFragment
) : Function1<String, Unit> {
    override fun invoke(cardNumber: String) {

        // The code goes on when a partner id other than 0 is set, or when excess cash is not
        // negative. For example, no partner with excess cash of -1000 shows the amount toast and
        // stops.
        if ((jsonContent.partnerId != null) && (jsonContent.partnerId != 0) || (jsonContent.excessCash >= 0)) {

        } else {
            (fragment.baseActivity as ActivityView).showToast(R.string.thong_bao_nhap_dung_so_tien, false, 4)
            return
        }

        // Barcode payments need a connection, QR enabled and a merchant in the settings, and each
        // failure has its own toast.
        if (fragment.mSendChangePayment.checkIsBarcode()) {
            val application = fragment.baseActivity.application as CashierApplication
            if (application.isOnline()) {
                if (!fragment.mSendChangePayment.checkEnableQrCode(fragment.session.settings)
                    || !fragment.mSendChangePayment
                        .checkMerchantAvailable(fragment.session.settings)
                ) {
                    (fragment.baseActivity as ActivityView).showToast(R.string.thong_bao_mo_thanh_toan_qrcode, false, 4)
                    return
                }
            } else {
                (fragment.baseActivity as ActivityView).showToast(R.string.thong_bao_thanh_toan_khi_co_internet, false, 4)
                return
            }
        }

        // More than one payment method is rejected when any of them uses account 978, 6468 or
        // 2014. A single such method passes.
        if (jsonContent.moreAttributesLocal.paymentMethods != null
            && jsonContent.moreAttributesLocal.paymentMethods!!.size > 1
            && jsonContent.moreAttributesLocal.paymentMethods!!.any { methods ->
                methods.accountId in listOf(978, 6468,2014)
            }
        ) {
            (fragment.parent as ActivityView).showToast(R.string.khong_ho_tro_nhieu_tai_khoan_thanh_toan_cho_Qr_pay_hoac_POS, false, 4)
            return
        }


        // This is set before the card branch, so it holds on both paths.
        fragment.presenter.isPayClick = true

        if (fragment.dataManager.isScreenRestaurant)
            jsonContent.soldById = fragment.dataManager.currentUserID


        if (fragment.mSendChangePayment.checkIsPayCard()) {
            // check quantityAvailabilities cho payCard

            fragment.presenter.checkQuantityAvailabilities(
                jsonContent,
                PayByCardAction(fragment, jsonContent)
            )

            return
        }

        fragment.updateStateUIButtonPrint(false)
        try {
            // Credit pay needs radioButton2 checked, the excess-cash group visible and a partner
            // id above 0. It selects 1 in PaymentData and passes false to calculateBeforePay.
            val isCreditPay = if (fragment.view!!.findViewById<RadioButton>(R.id.radioButton2).isChecked && fragment.view!!.findViewById<RadioGroup>(R.id.RGExcessCash).visibility == View.VISIBLE) (jsonContent.partnerId ?: 0) > 0 else false
            jsonContent
                .calculateBeforePay(!isCreditPay, CalculateBeforePayCallback(fragment))
            val merchant = fragment.mSendChangePayment.getMerchant(fragment.session.settings)
            jsonContent.cardNumber = cardNumber
            fragment.presenter.pay(
                fragment.baseActivity,
                PaymentData(
                    jsonContent,
                    if (isCreditPay) 1 else 0,
                    duplicate = jsonContent.duplicate ?: "",
                    qrCodeEnable = (fragment.session.settings.qrCodeEnable || fragment.session.settings.vtQRCodeEnable),
                    merchantCode = merchant.first,
                    merchantKey = merchant.second
                ),
                PayResultAction(fragment, jsonContent, cardNumber)
            )
        } catch (e: Exception) {
            // The print button was disabled above, so it is re-enabled on failure.
            e.printStackTrace()
            fragment.updateStateUIButtonPrint(true)
        }

        // Shop screens set the seller after the pay call, while restaurant screens set it before.
        // Card payments return earlier and never reach this line.
        if (fragment.dataManager.isScreenShop)
            jsonContent.soldById = fragment.dataManager.currentUserID
    }
}
