/*
 * Defines the MVP contract for the pay screen. View is the screen the presenter drives: it shows
 * and looks up the pay fragments, dialogs and menus, and opens other activities. ViewParent
 * describes a host that can rebuild the pay fragment, supply server events and show the pay popup.
 * Presenter is bound to View through BasePresenter and handles barcode partner search, partner
 * choice, paged partner loading and payment suggestions. Many results come back through callback
 * parameters instead of return values.
 */
package vn.lordarel.cashiers.ui.pay

import android.widget.EditText
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesFragment
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountFragment
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment

object PayContract {
    /**
     * The find and get methods return nullable fragments, so callers must handle the case where
     * that fragment is absent.
     */
    interface View : MvpView {
        fun displayPaymentFragment()
        fun findPaymentFragment(): PaymentFragment?
        fun findCalculatorFragment(): CalculatorFragment?
        fun getTotalPaymentSuggestion(action : (item :List<Double>) -> Unit)
        fun showQuickMenu(isShow: Boolean)
        fun setupQuickMenu()
        fun displayProgressDialog(isShow: Boolean)
        fun searchPartnerBarcodeCompleted(partner: Partner)
        fun isShowQRCode(): Boolean
        /**
         * The resulting code, which may be null, is passed to action.
         */
        fun checkAndShowDialogCardNumber(defaultIndex: Int, action: (mCode: String?) -> Unit)
        fun goPartnerActivity(jsonContent: JsonContent)
        fun goToActiveLicenseActivity()
        fun closePayLayout()
        fun showDialogPartner(partnerIdDefault: Int)
        fun showDialogPartnerDetail(partner: Partner)
        fun displayDetailPayFragment(jsonContent: JsonContent)
        fun getDetailPayFragment(): DetailPayFragment?
        fun getPaymentFragment(): PaymentFragment?
        fun displayAdditionalServicesFragment(jsonContent: JsonContent)
        fun getAdditionalServicesFragment(): AdditionalServicesFragment?
        fun displayVoucherFragment(jsonContent: JsonContent)
        fun findVoucherFragment(): VoucherFragment?
        fun displayCalculatorFragment(type: Int, editText: EditText? = null)
        fun displayVatDiscountFragment(jsonContent: JsonContent)
        fun getVatDiscountFragment(): VatDiscountFragment?
        fun showInputDialog(checkOut: String, description: String, action: (value: String, inputType: String?) -> Unit)
        fun setNewJsonContent(jsonContent: JsonContent)
        fun showDialogActiveLicense()
        fun setNewPartner(partner: Partner)
        fun goPayCardApp(payCardRequest: RequestPayCard)
        fun showQuickMenuhw960(isShow: Boolean)
    }



    interface ViewParent{
        /**
         * isFirst defaults to true when omitted.
         */
        fun initPayFragment(isFirst: Boolean = true)
        fun getServerEvent() : ServerEvents
        fun showPayPopup(jsonContent: JsonContent)
    }

    /**
     * Implementations receive the View through BasePresenter's attach lifecycle.
     */
    abstract class Presenter:BasePresenter<View>() {
        abstract fun searchBarCodeFollow(barCode: String)
        /**
         * The partner is handed to doAction, not returned.
         */
        abstract fun handlerChoosePartner(partner: Partner, doAction: (partner: Partner) -> Unit )
        /**
         * The action defaults to a no-op. The endless scroller and the text watcher call this form
         * with an offset and a trailing lambda.
         */
        abstract fun loadPartnerOffline(keySearch: String, idPartnerDefault: Int, offset: Int, action: (partners: List<Partner>) -> Unit = {})
        /**
         * This overload has no default partner id and no default action.
         */
        abstract fun loadPartnerOffline(keySearch: String, offset: Int, action: (partners: List<Partner>) -> Unit)
        abstract fun getTotalPaymentSuggestion(jsonContent: JsonContent, action: (item: List<Double>) -> Unit)
    }
}
