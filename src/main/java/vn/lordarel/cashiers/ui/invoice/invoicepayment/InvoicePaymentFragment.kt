/*
 * Runs the payment step for one invoice. It reads the order and what was already paid from the
 * arguments, shows the remaining debt, and lets the user type an amount and pick an account. A
 * pay-value watcher and the note and account listeners keep presenter.jsonContent up to date. Done
 * or pay-again either submits jsonContent through the presenter with the loaded product lines, or,
 * for account 2014 on pay-again, hands a card request to the parent activity. The presenter
 * reports back through showDialogResult.
 */
package vn.lordarel.cashiers.ui.invoice.invoicepayment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.PaymentMethod
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToBillNumberPayCard
import vn.lordarel.cashiers.util.extension.convertTotalToPayCard
import vn.lordarel.cashiers.util.extension.numberFormat

class InvoicePaymentFragment : BaseFragment(), InvoicePaymentContract.View {

    @Inject
    lateinit var presenter: InvoicePaymentPresenter

    override fun createVariableStart(bundle: Bundle) {
        try {
            // Any exception here is caught and ignored, so mOrder stays uninitialized if the
            // argument is missing or not a Result. Every later member reads mOrder and needs this
            // to have succeeded.
            mOrder = bundle.getSerializable("bundle_result_object") as Result
            // Status 1 counts as nothing paid yet; otherwise the stored totalPayment is already
            // paid. For example, total 100 with totalPayment 40 gives moneyPaid 40 and a debt of
            // 60.
            moneyPaid = if (mOrder.status == 1) 0.0 else mOrder.totalPayment
        } catch (e: Exception) {
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to come before attachView, since presenter and mPreferencesHelper are
        // lateinit fields filled here.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_invoice_payment, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        (activity as InvoiceActivity).setTileToolbar(getString(R.string.cho_thanh_toan))

        // Accounts 978 and 6468 never appear in the picker. An order that already uses 978 is
        // still handled by checkAccountId.
        listAccount = mPreferencesHelper.sessionSetting.accounts.filter { it.id != 978 && it.id != 6468 }

        // jsonContent is the object the listeners below edit and actionPayment submits.
        presenter.jsonContent = mOrder.cloneJsonContent()

        requireView().findViewById<TextView>(R.id.tv_OrderCode).text = mOrder.code
        requireView().findViewById<TextView>(R.id.tv_Debit).text = "${numberFormat(mOrder.total - moneyPaid)} ${mPreferencesHelper.currencyUnit}"


        requireView().findViewById<EditText>(R.id.edt_PayValue).addTextChangedListener(TextWatcherDecimal(requireView().findViewById(R.id.edt_PayValue), 25) { valueEdt: Double ->
            presenter.jsonContent.amountReceived = moneyPaid + valueEdt
            // With total 100, moneyPaid 40 and a typed 70: amountReceived is 110, totalPayment is
            // capped at 100, and excessCash is 10. A typed 30 gives 70, 70 and -30, so excessCash
            // goes negative while the debt is unpaid.
            presenter.jsonContent.totalPayment = if (moneyPaid + valueEdt > mOrder.total) mOrder.total else moneyPaid + valueEdt
            presenter.jsonContent.excessCash = (moneyPaid + valueEdt) - mOrder.total
        })

        // Runs after the pay-value watcher is attached, so the text set here updates
        // jsonContent amounts.
        checkAccountId(mOrder.accountId)

        requireView().findViewById<Button>(R.id.btn_Maximum).setOnClickListener {
            // Fills in exactly the remaining debt. The watcher then sets totalPayment to the order
            // total.
            requireView().findViewById<EditText>(R.id.edt_PayValue).setText(numberFormat(mOrder.total - moneyPaid))
        }

        requireView().findViewById<Button>(R.id.btn_ChooseAccount).apply {
            // Falls back to the R.string.tien_mat label when the order's account is not in the
            // filtered list.
            text = listAccount.firstOrNull { it.id == mOrder.accountId }?.name ?: resources.getString(R.string.tien_mat)

            setOnClickListener {
                this@InvoicePaymentFragment.getParent().showDialogAccount(listAccount, mOrder.accountId) {
                    text = it.name
                    // A null id is stored as 0, which checkAccountId treats as manually typed
                    // input.
                    mOrder.accountId = it.id ?: 0
                    presenter.jsonContent.accountId = it.id
                    // The retry button is only offered for card payments
                    if (it.id == 2014) {
                        requireView().findViewById<Button>(R.id.btnPayAgain).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<Button>(R.id.btnPayAgain).visibility = View.GONE
                    }
                    // checkAccountId may rewrite the pay value, which re-runs the watcher and
                    // recomputes the jsonContent amounts.
                    checkAccountId(it.id ?: 0)
                }
            }
        }

        requireView().findViewById<EditText>(R.id.edt_Note).apply {
            setText(mOrder.description)

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke replaces the description, so jsonContent always holds the
                    // full current note.
                    presenter.jsonContent.description = s.toString()
                }

            })
        }

        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            // The typed text is re-parsed on click rather than read from jsonContent, so a zero or
            // empty field is caught here.
            val TotalPayment = requireView().findViewById<EditText>(R.id.edt_PayValue).text.toString().convertTextDecimalToDouble()

            if (TotalPayment == 0.0) {
                getParent().showToast(String.format(getString(R.string.vui_long_nhap_ffs), getString(R.string.tien_khach_tra)), false, 4)
            } else if (mOrder.partnerId == 0 && TotalPayment < mOrder.total) {
                getParent().showToast(R.string.thong_bao_nhap_dung_so_tien, false, 4)
            } else {
                actionPayment()
            }
        }

        requireView().findViewById<Button>(R.id.btnPayAgain).setOnClickListener {
            val TotalPayment = requireView().findViewById<EditText>(R.id.edt_PayValue).text.toString().convertTextDecimalToDouble()
            if (TotalPayment == 0.0) {
                getParent().showToast(String.format(getString(R.string.vui_long_nhap_ffs), getString(R.string.tien_khach_tra)), false, 4)
            } else if (mOrder.partnerId == 0 && TotalPayment < mOrder.total) {
                getParent().showToast(R.string.thong_bao_nhap_dung_so_tien, false, 4)
            } else if(mOrder.accountId == 2014){
                payByCard()
            }
            else
                actionPayment()
        }

        requireView().findViewById<Button>(R.id.btnPrint).setOnClickListener {
            // Prints from the order id on the server side of the presenter, independent of the
            // unsaved edits in jsonContent.
            presenter.loadDataPrinter(activity as BaseActivity, mOrder.id)
        }

    }

    /**
     * Set on each payByCard call and used as both the bill number and the trade number of the card
     * request.
     */
    private var billNumberVnPay = ""

    private fun payByCard() {
        val isCurrencyVND = mPreferencesHelper.currencyUnit == "đ"

        // The bill number comes from the order's active date when present, otherwise from the
        // current time.
        val orderCode = if (presenter.jsonContent.activeDate.isNullOrEmpty()) Date() else presenter.jsonContent.activeDate.convertTimeZoneToDateTime()
        billNumberVnPay = orderCode.convertToBillNumberPayCard()

        val amount = (mOrder.total - moneyPaid).convertTotalToPayCard()
        val clientId = mPreferencesHelper.sessionSetting.settings.merchantCategoryCode
        val billNumber = billNumberVnPay
        val merchantTradeNo = billNumberVnPay
        val language = resources.getString(R.string.language)
        // Sends 704 when the currency unit is đ and 840 otherwise. The second-to-last field is
        // left null.
        var requestPay = RequestPayCard(null, amount, if (isCurrencyVND) "704" else "840", clientId, billNumber, merchantTradeNo, null, language)
        if (!isCurrencyVND) {
            // Outside VND the amount is sent in hundredths, so 12.5 becomes 1250 before conversion;
            // the VND amount is sent unscaled.
            val amount = ((mOrder.total - moneyPaid)*100).convertTotalToPayCard()
            requestPay.amount = amount
        }
        getParent().goPayCardApp(requestPay)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Loads the order detail into the presenter; actionPayment later sends
        // presenter.listProduct as the order lines.
        presenter.getOrderDetail(mOrder.id)
    }

    override fun getParent(): InvoiceActivity {
        return baseActivity as InvoiceActivity
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun showDialogResult(isSuccess: Boolean) {
        val parent = getParent()

        if (!isSuccess) {
            // On failure the fragment stays open, so the user can retry with the same inputs.
            parent.showToast(R.string.khong_the_thuc_hien_thanh_toan_kiem_tra_lai, true, 1)
        } else {
            (baseActivity.application as CashierApplication).playSoundPay()

            parent.showToast(R.string.thanh_toan_thanh_cong, true, 2)

            // Both leave the payment page first and then handle the paid invoice as a deleted one:
            // its detail, read before the payment, is left too and the list is reloaded.
            parent.handlerMultiUIwh960({
                parent.backStackFragment()
                parent.handlerUIDeleteData()
            }, {
                parent.onBackPressed()
                parent.handlerUIDeleteData()
            })
        }
    }

    override fun actionPayment(status: Int) {
        // Replaces any earlier payment methods with a single entry for the chosen account and the
        // capped totalPayment.
        presenter.jsonContent.moreAttributesLocal.paymentMethods = listOf(PaymentMethod(presenter.jsonContent.accountId, presenter.jsonContent.totalPayment))
        // Must follow the assignment above so the serialized attributes include the new payment
        // method.
        presenter.jsonContent.convertMoreAttributesLocalToString()

        var mPaymentData = PaymentData()
        // If the detail load has not finished, listProduct may still be empty, and the print step
        // below is then skipped.
        presenter.jsonContent.orderDetails = presenter.listProduct
        presenter.jsonContent.status = status
        mPaymentData.order = presenter.jsonContent
        mPaymentData.merchantCode = mPreferencesHelper.sessionSetting.settings.merchantCode
        mPaymentData.merchantName = mPreferencesHelper.sessionSetting.settings.merchantName
        mPaymentData.qrCodeEnable = mPreferencesHelper.sessionSetting.settings.qrCodeEnable

        presenter.updatePayment(mPaymentData) {
            // With no order lines, nothing is printed after a successful update.
            if (mPaymentData.order?.orderDetails.isNullOrEmpty()) {
                return@updatePayment
            }

            mPaymentData.order?.let { orderItem ->
                getParent().getHtmlPrint(orderItem, resources.getString(R.string.hoa_don_ban_hang), orderItem.code).let {
                    // Prints a provisional sales invoice built from the submitted order, titled
                    // with R.string.hoa_don_ban_hang and the order code.
                    printServ.startActionPrintProvisional(getParent(), it)
                }
            }

        }
    }

    private lateinit var listAccount: List<Account>

    internal lateinit var mOrder: Result

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * The amount already settled before this screen. Debt, caps and card amounts are all computed
     * as total minus this.
     */
    private var moneyPaid = 0.0

    internal fun checkAccountId(accountId: Int) {
        // Ids other than 0, 978 and 2014 leave the field and its enabled state unchanged. For 978
        // and 2014 the amount is locked to the remaining debt, so the user cannot pay partially.
        when (accountId) {
            0 -> {
                requireView().findViewById<EditText>(R.id.edt_PayValue).apply {
                    isEnabled = true
                    // Resetting to 0 also drives the watcher, so totalPayment becomes moneyPaid
                    // until the user types.
                    setText("0")
                }
            }

            978 -> {
                requireView().findViewById<EditText>(R.id.edt_PayValue).apply {
                    isEnabled = false
                    setText(numberFormat(mOrder.total - moneyPaid))
                }
            }
            2014->{
                requireView().findViewById<EditText>(R.id.edt_PayValue).apply {
                    isEnabled = false
                    setText(numberFormat(mOrder.total - moneyPaid))
                }
            }
        }
    }

    override fun backToParentFragment() {
        // Restores the detail title after the base class handles the back navigation.
        super.backToParentFragment()

        (activity as InvoiceActivity).setTileToolbar(getString(R.string.chi_tiet_don_hang))
    }

}
