/*
 * Drives the payment screen of the pay flow. It binds the order held in presenter.jsonContent to
 * the discount, VAT, customer, payment-method and amount-paid widgets, sends every edit back
 * through PaymentPresenter, and implements the PaymentContract view methods (setExcessCash,
 * setTotalTax, setAmountReceive and the like) that redraw the figures. PayActivity, reached
 * through getParent, hosts the calculator, partner and detail fragments, the QR code stub and the
 * second screen, and this fragment calls into it for each of them. Content arrives through
 * createVariableNormal or resetServerEvent, which lead to initPaymentView; displayDataCalculator
 * stays inert until its first call with isOpen true. Payments go through PaymentSubmitAction, card
 * payments through payByCard and payAfterSwipeCard, and QR-style payments leave a cached triple in
 * mCacheDataPrintRepeat that reprinting and account switching reuse.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.github.florent37.expansionpanel.ExpansionHeader
import com.github.florent37.expansionpanel.ExpansionLayout
import com.jakewharton.rxbinding2.view.RxView
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.EInvoiceRequestType
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.PaymentMethod
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.ResponsePayCard
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayContract
import vn.lordarel.cashiers.ui.pay.PayPresenter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.PaymentMethodAdapter
import vn.lordarel.cashiers.util.QrUtil
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.roundHalfEvenUnit
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay
import vn.lordarel.cashiers.util.extension.convertToBillNumberPayCard
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTotalToPayCard
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.toStringBase64

class PaymentFragment : BaseFragment(), PaymentContract.ViewUI, PaymentContract.View {

    /**
     * True when the discount field holds a currency amount and false when it holds a percentage.
     * showRadio and the VND radio listener set it, and every discount watcher and
     * presenter.calculator call reads it, so it must match the checked radio.
     */
    var mIsVnd = false
    private var isBackToParent = false
    /**
     * Read from preferences on first use and then cached for the life of the fragment;
     * getCheckAccount changes its accounts list and writes the whole session back.
     */
    val session: Session by lazy {
        preferencesHelper.getSessionSetting()
    }

    /**
     * Order content, print header and pay result of the last payment. printRepeat, the change-type
     * button in the QR layout and sendDataFromClientToServer read it after the order has left the
     * form, and all three treat null as no cached payment.
     */
    var mCacheDataPrintRepeat: Triple<JsonContent, String, PayResult>? = null

    /**
     * When true, the next handlerUIAfterPayDone call that closes the pay layout clears it and
     * reprints the cached receipt exactly once.
     */
    var isPrintAfterQrPaySuccess = false
    @Inject
    lateinit var presenter: PaymentPresenter
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var adapterPaymentMethod: PaymentMethodAdapter
    /**
     * Built by createStatusMenu only on shop screens and null otherwise, which is why the status
     * clicks reach it through ?. calls.
     */
    private var menuStatus: PowerMenu? = null
    /**
     * Read once per fragment instance. It decides at view creation which discount watcher is
     * installed, whether the VAT card shows, the order of the discount and service rows, and
     * whether tapping the total opens the VAT-discount fragment.
     */
    private val applyInvoiceService: Boolean by lazy {
        session.settings.applyInvoiceService
    }

    /**
     * The three watchers are kept in fields so initPaymentView can remove them before writing text
     * into their fields and add them back afterwards. Otherwise each programmatic setText would
     * run the edit handler as if the user had typed.
     */
    private var paymentTextWatcher: NumberTextWatcher? = null

    private var vatTextWatcher: NumberTextWatcher? = null

    private var discountTextWatcher: NumberTextWatcher? = null

    /**
     * Holds the account id and pay result id that getStatusPayment, sendChangePayment and the
     * change-type flow read. createVariableNormal replaces this default with an instance built
     * from preferencesHelper.
     */
    var mSendChangePayment: SendChangePayment = SendChangePayment()
    /**
     * Bitmap shown in the QR layout, sent to the second screen and embedded in printed receipts.
     * resetServerEvent clears it; getBitmapAndSavePayResult and generateQRBanking fill it.
     */
    var mBitmapQrCode: Bitmap? = null

    /**
     * Stays false until initPaymentView first fills the discount field. The VND radio listener
     * returns early while it is false, so the radio checks made by showRadio during setup do not
     * trigger a discount recalculation.
     */
    private var isRatioCheckFirst = false

    /**
     * Time in milliseconds of the last accepted pay tap; a tap less than 2000 ms after it is
     * dropped.
     */
    var payTime = 0L

    /**
     * Set by the change-type button in the QR layout. It makes showDialogChooseActive take the
     * total from the cached order and hide accounts 978 and 6468, and makes payAfterSwipeCard send
     * a method change instead of a new payment.
     */
    private var isChangedMethod = false

    /**
     * Becomes true on the first displayDataCalculator call with isOpen true; until then every call
     * without it does nothing.
     */
    private var isLoadFirstDone = false

    /**
     * Bill number made by payByCard and prefixed to the order description by payAfterSwipeCard, so
     * both steps need the same fragment instance and must run in that order.
     */
    private var billNumberVnPay = ""

    /**
     * Injection has to come before presenter.attachView because presenter is a lateinit field that
     * inject fills. The layout is inflated without attaching it to the container, which is left to
     * the fragment manager.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as BaseActivity).activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    /**
     * Wires all widgets once the view exists. Each listener reads presenter.jsonContent only when
     * its event fires, so while no order is loaded every one of them does nothing.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        updateTypeAccountView()
        setStatusView()
        setDiscountPosition(applyInvoiceService)

        // With the invoice service on, typed discounts are clamped and the VAT card is shown; with
        // it off, the VAT card is hidden and the typed value is stored unchecked.
        discountTextWatcher = if (applyInvoiceService) {
            requireView().findViewById<CardView>(R.id.layoutSyncVAT).visibility = View.VISIBLE
            NumberTextWatcher(requireView().findViewById(R.id.etDiscount)) { text: String ->
                val discount = if (text.isEmpty()) 0.0 else text.convertTextDecimalToDouble()
                presenter.jsonContent?.let {
                    val realPrice = it.realPrice(resources, presenter.isCurrencyVnd)
                    // Amount mode caps the discount at the order's real price and percent mode
                    // caps it at 100, rewriting the field with the cap. For example, with a real
                    // price of 200,000 an input of 250,000 stores 200,000, and 120 typed in
                    // percent mode stores 100.
                    if (mIsVnd) {
                        if (discount > realPrice) {
                            it.discountValue = realPrice
                            requireView().findViewById<EditText>(R.id.etDiscount).setText(realPrice.numberFormat())
                        } else {
                            it.discountValue = discount
                        }
                    } else {
                        if (discount > 100) {
                            it.discountRatio = 100.0
                            requireView().findViewById<EditText>(R.id.etDiscount).setText(100.0.numberFormat())
                        } else {
                            it.discountRatio = discount
                        }
                    }
                    displayDataCalculator()
                }
            }
        } else {
            requireView().findViewById<CardView>(R.id.layoutSyncVAT).visibility = View.GONE
            // Without the invoice service the value goes into discountValue or discountRatio as
            // typed, with no upper limit.
            NumberTextWatcher(requireView().findViewById(R.id.etDiscount)) { text: String ->
                presenter.jsonContent?.let {
                    val discount = if (text.isEmpty()) 0.0 else text.convertTextDecimalToDouble()
                    if (mIsVnd) {
                        it.discountValue = discount
                    } else {
                        it.discountRatio = discount
                    }
                    displayDataCalculator()
                }
            }
        }
        requireView().findViewById<EditText>(R.id.etDiscount)?.addTextChangedListener(discountTextWatcher)
        // Focusing clears the field and opens the calculator fragment with type code 10 in amount
        // mode or 14 in percent mode. The VAT field uses code 11 and the paid field code 12 in the
        // same way.
        requireView().findViewById<EditText>(R.id.etDiscount).setOnFocusChangeListener { view, b ->
            if (b) {
                (view as EditText).setText("")
                getParent().displayCalculatorFragment(if (mIsVnd) 10 else 14)
            }
        }
        // The change button and the name row both open the partner picker preselecting the current
        // partnerId, or 0 when there is none; the row also collapses the partner panel without
        // animation.
        requireView().findViewById<ImageButton>(R.id.btnChangePartner)?.setOnClickListener {
            getParent().showDialogPartner(presenter.jsonContent?.partnerId ?: 0)
        }
        requireView().findViewById<ConstraintLayout>(R.id.layoutPartnerName)?.setOnClickListener {
            getParent().showDialogPartner(presenter.jsonContent?.partnerId ?: 0)
            requireView().findViewById<ExpansionLayout>(R.id.expansionPartner).collapse(false)
        }

        // A partner whose id is 0 or below is swapped for a blank Partner, and a missing partner
        // gives a blank one too, so the detail dialog opens empty unless the customer already has
        // a positive id.
        requireView().findViewById<ImageButton>(R.id.btnAddNewPartner)?.apply {
            setOnClickListener {
                var partner = presenter.jsonContent?.partner
                if (partner != null && partner.id <= 0) {
                    partner = Partner()
                }
                this@PaymentFragment.getParent().showDialogPartnerDetail(
                    partner
                        ?: Partner()
                )
            }
        }

        // Stores the VAT text on the order and in its local attribute object, then reserializes
        // those attributes with convertMoreAttributesLocalToString before recalculating, so both
        // copies stay equal.
        vatTextWatcher = NumberTextWatcher(requireView().findViewById(R.id.etVat)) { text: String ->
            if (presenter.jsonContent != null) {
                presenter.jsonContent?.vatRates = text
                presenter.jsonContent?.moreAttributesLocal?.vatRates = text
                presenter.jsonContent?.convertMoreAttributesLocalToString()
                displayDataCalculator()
            }
        }
        requireView().findViewById<EditText>(R.id.etVat)?.addTextChangedListener(vatTextWatcher)

        requireView().findViewById<EditText>(R.id.etVat)?.setOnFocusChangeListener { view, b ->
            if (b) {
                (view as EditText).setText("")
                getParent().displayCalculatorFragment(11)
            }
        }
        requireView().findViewById<TextView>(R.id.tvAdditionalService)?.setOnClickListener {
            presenter.jsonContent?.apply {
                getParent().displayAdditionalServicesFragment(this)
            }
        }
        requireView().findViewById<ImageButton>(R.id.imgAdditionalService).setOnClickListener {
            presenter.jsonContent?.apply {
                getParent().displayAdditionalServicesFragment(this)
            }
        }
        // Starts in percent mode before the VND radio listener is attached, so this first check
        // cannot trigger a recalculation.
        showRadio(false)
        // The VND radio label follows the stored currency unit: "đ" shows "VNĐ", an empty unit
        // shows "$", and any other unit is shown as stored.
        requireView().findViewById<RadioButton>(R.id.radioVnd).text =
            when (preferencesHelper.currencyUnit) {
                "đ" -> {
                    "VNĐ"
                }
                "" -> {
                    "$"
                }
                else -> {
                    preferencesHelper.currencyUnit
                }
            }
        // Ignored until initPaymentView has filled the discount once. After that, switching modes
        // hands the current discount text and the new mode to presenter.calculatorDisCount.
        requireView().findViewById<RadioButton>(R.id.radioVnd).setOnCheckedChangeListener { compoundButton, b ->
            if (!isRatioCheckFirst) {
                return@setOnCheckedChangeListener
            }
            presenter.jsonContent?.apply {
                mIsVnd = b
                val disCount = requireView().findViewById<EditText>(R.id.etDiscount)?.text?.toString() ?: ""
                presenter.calculatorDisCount(this, mIsVnd, disCount)
            }

        }

        requireView().findViewById<RadioButton>(R.id.radioTenPercent).text =
            session.settings.vat.formatQuantity() + "%"

        // Checking the preset rate writes session.settings.vat into the VAT field. Unchecking
        // writes "0" only when the zero-rate radio has become the checked one, so clearing both
        // radios leaves the field as it is.
        requireView().findViewById<RadioButton>(R.id.radioTenPercent).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                requireView().findViewById<EditText>(R.id.etVat)?.setText(session.settings.vat.formatQuantity())
            } else {
                if (requireView().findViewById<RadioButton>(R.id.radioZeroPercent).isChecked) {
                    requireView().findViewById<EditText>(R.id.etVat)?.setText("0")
                }
            }
        }

        // Maps the invoice radios onto eInvoiceRequestType. Choosing no export clears
        // taxPrivateCode; either export choice creates one only when none exists, so moving
        // between the two export choices keeps the same code.
        requireView().findViewById<RadioGroup>(R.id.rdgInvoiceType).setOnCheckedChangeListener { group, checkedId ->
            presenter.jsonContent?.apply {
                when (checkedId) {
                    R.id.rdInvoiceNoExport -> {
                        eInvoiceRequestType = EInvoiceRequestType.NO_EXPORT.value
                        taxPrivateCode = null
                    }
                    R.id.rdInvoiceExportNow -> {
                        eInvoiceRequestType = EInvoiceRequestType.EXPORT_NOW.value
                        if (taxPrivateCode.isNullOrEmpty()) {
                            taxPrivateCode = generateTaxPrivateCode()
                        }
                    }
                    R.id.rdInvoiceExportLater -> {
                        eInvoiceRequestType = EInvoiceRequestType.EXPORT_PENDING.value
                        if (taxPrivateCode.isNullOrEmpty()) {
                            taxPrivateCode = generateTaxPrivateCode()
                        }
                    }
                }
            }

        }

        // Debounced by 300 ms. Clearing isPayClick before printing makes showDataInWebView send
        // the receipt to provisional printing instead of the cashier print path, and the server
        // events are marked as a provisional print first.
        RxView.clicks(requireView().findViewById<Button>(R.id.btnPrintView)).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (preferencesHelper.allowPrintPreview) {
                    presenter.isPayClick = false
                    presenter.updateServerEventsPrintProvisional((requireActivity() as BaseActivity).cashiersService)
                    presenter.jsonContent?.let {
                        printHandler(resources.getString(R.string.hoa_don_tam_tinh))
                    }
                } else {
                    (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                }
            }

        // Two guards against repeated taps: debounce drops bursts within 300 ms, and payTime drops
        // taps within 2000 ms of the last accepted one. For example, a tap 1,500 ms after an
        // accepted tap returns without doing anything.
        RxView.clicks(requireView().findViewById<Button>(R.id.btnPayView)).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {

                if (System.currentTimeMillis() - payTime < 2000) {
                    return@subscribe
                }
                payTime = System.currentTimeMillis()

                presenter.jsonContent?.let {

                    // An export-now invoice is refused whenever checkQrPayOrPos is false, that is,
                    // when any payment method uses one of the account ids it lists.
                    if (!checkQrPayOrPos(it)) {
                        if (it.eInvoiceRequestType == EInvoiceRequestType.EXPORT_NOW.value) {
                            (getParent() as ActivityView).showToast(R.string.thong_bao_khong_ho_tro_xuat_ngay_khi_thanh_toan_qrpay_hoac_pos, false, 4)
                            return@subscribe
                        }
                    }

                    // Account 19377 needs both the bank BIN and account number that
                    // generateQRBanking later passes to QrUtil; if either is empty the payment
                    // stops with a toast.
                    if (containQRBanking(it)) {
                        if (preferencesHelper.bankBIN.isEmpty() || preferencesHelper.bankAccNumber.isEmpty()) {
                            (getParent() as ActivityView).showToast(R.string.chua_thiet_lap_thong_tin_chuyen_khoan, false, 4)
                            return@subscribe
                        }
                    }

                    getParent().hideSoftKeyboard()
                    // The keyboard is hidden first. The submission itself runs in
                    // PaymentSubmitAction once the card-number dialog returns, and a null card
                    // number is passed on as an empty string.
                    getParent().checkAndShowDialogCardNumber(0) { cardNumber ->
                        PaymentSubmitAction(it, this@PaymentFragment)(cardNumber ?: "")
                    }
                }
            }

        RxView.clicks(requireView().findViewById(R.id.imgAddAccount)).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                presenter.jsonContent?.let {
                    // Appends a method with no account and a value of 0. When paymentMethods is
                    // null, list stays null and nothing is added. The attributes are then
                    // reserialized and the split view is redrawn.
                    val list = it.moreAttributesLocal.paymentMethods?.toMutableList()
                    list?.add(PaymentMethod(null, 0.0))
                    it.moreAttributesLocal.paymentMethods = list
                    it.convertMoreAttributesLocalToString()
                    updateAccountView()
                }

            }

        // Picking an account here changes jsonContent.accountId only; the paymentMethods list is
        // left as it was.
        requireView().findViewById<TextView>(R.id.tvAccountsView)?.setOnClickListener {
            presenter.jsonContent?.let { it ->
                showDialogChooseActive(it.accountId) { accountId, _ ->
                    it.accountId = accountId
                    updateAccountView()
                }
            }

        }

        // With no split methods the order recalculates its amount received itself; otherwise the
        // typed value goes into the first method. In both cases the presenter refreshes the amount
        // received and the change, and the second screen is redrawn.
        paymentTextWatcher = NumberTextWatcher(requireView().findViewById(R.id.etPaymentPaid)) { text: String ->
            presenter.jsonContent?.let {
                val paymentMethods = it.moreAttributesLocal.paymentMethods
                if (paymentMethods.isNullOrEmpty()) {
                    it.calculateAmountReceive()
                }
                paymentMethods?.firstOrNull()?.value =
                    if (text.isEmpty()) 0.0 else text.convertTextDecimalToDouble()
                presenter.updateAmountRecieve(it)
                presenter.updateExcessCash(it)
                getParent().display2ScreenPresent(presenter.serverEvents, R.string.hoa_don_thanh_toan)
            }
        }
        requireView().findViewById<EditText>(R.id.etPaymentPaid)?.addTextChangedListener(paymentTextWatcher)
        requireView().findViewById<EditText>(R.id.etPaymentPaid).setOnFocusChangeListener { view, b ->
            if (b) {
                (view as EditText).setText("")
                getParent().displayCalculatorFragment(12)
            }
        }

        // Fills the first method with what the other methods leave of the total, never less than
        // zero. For example, a total of 500 with other methods at 150 and 200 sets it to 150,
        // while other methods summing to 600 set it to 0. The order is then recalculated.
        requireView().findViewById<ImageButton>(R.id.imgCalculateAccount).setOnClickListener {
            presenter.jsonContent?.apply {
                val list = this.moreAttributesLocal.paymentMethods
                var amount = 0.0
                list?.toMutableList()?.filterIndexed { index, paymentMethod -> index != 0 }
                    ?.forEach { amount += it.value ?: 0.0 }
                list?.get(0)?.value = if (amount >= total) {
                    0.0
                } else {
                    total - amount
                }
                convertMoreAttributesLocalToString()
                presenter.calculator(this, mIsVnd)
            }
        }
        // isUseCalculator is false when handlerMultiUIwh960 runs its first lambda and true when it
        // runs its second; the adapter receives it as its last argument.
        val isUseCalculator = getParent().handlerMultiUIwh960({
            false
        }, {
            true
        })
        // Adapter callbacks, in order: pick an account for a row, store a typed value, open the
        // calculator with type code 13 for a row, remove a row, fill a row with the remainder, and
        // report the most a row can hold.
        requireView().findViewById<BaseRecycleView>(R.id.recyclerAccount)?.apply {
            setAdapter(
                adapterPaymentMethod.setListener(session.accounts, { index, paymentMethod ->
                    showDialogChooseActive(paymentMethod.accountId) { accountId, _ ->
                        paymentMethod.accountId = accountId
                        adapterPaymentMethod.notifyItemChanged(index)
                    }
                }, { index, value ->
                    presenter.jsonContent?.let {
                        // Stores the row value straight into the list, then recomputes the amount
                        // received and the change and mirrors the result to the second screen,
                        // exactly as the main paid field does.
                        it.moreAttributesLocal.paymentMethods?.get(index)?.value = value
                        presenter.updateAmountRecieve(it)
                        presenter.updateExcessCash(it)
                        this@PaymentFragment.getParent().display2ScreenPresent(presenter.serverEvents, R.string.hoa_don_thanh_toan)
                    }
                }, {
                    this@PaymentFragment.getParent().displayCalculatorFragment(13, it)
                }, { index, _ ->
                    presenter.jsonContent?.let {
                        // Removing a row rebuilds the list without that index and reserializes it;
                        // updateAccountView then redraws the rows and recalculates.
                        val list = it.moreAttributesLocal.paymentMethods?.toMutableList()
                        list?.removeAt(index)
                        it.moreAttributesLocal.paymentMethods = list
                        it.convertMoreAttributesLocalToString()
                    }
                    updateAccountView()
                }, { index, _ ->
                    presenter.jsonContent?.apply {
                        // Sets the chosen row to the total minus every other row, never less than
                        // zero. For example, with a total of 500 and rows at 100, 150 and 0,
                        // filling index 2 gives 250.
                        val list = moreAttributesLocal.paymentMethods
                        var amount = 0.0
                        list?.toMutableList()
                            ?.filterIndexed { indexFilter, paymentMethod -> indexFilter != index }
                            ?.forEach { amount += it.value ?: 0.0 }
                        list?.get(index)?.value = if (amount >= total) {
                            0.0
                        } else {
                            total - amount
                        }
                        convertMoreAttributesLocalToString()
                    }
                    updateAccountView()
                }, { position ->
                    presenter.jsonContent?.let {
                        // Upper limit for a row: the total minus every row except this one and the
                        // first. For example, a total of 500 with rows at 100, 150 and 200 gives
                        // 350 for position 2. With no order loaded it returns 0.
                        var amount = 0.0
                        it.moreAttributesLocal.paymentMethods?.toMutableList()
                            ?.filterIndexed { indexFilter, paymentMethod -> indexFilter != position && indexFilter != 0 }
                            ?.forEach { amount += it.value ?: 0.0 }
                        it.total - amount
                    } ?: 0.0
                }, isUseCalculator)
            )
        }

        requireView().findViewById<BaseRecycleView>(R.id.recyclerAccount)?.apply {
            initLinearLayoutManager(0, false)
        }

        // The points row and its button both open the detail pay fragment for the current order.
        requireView().findViewById<ConstraintLayout>(R.id.layoutTvPoint)?.setOnClickListener {
            presenter.jsonContent?.let {
                getParent().displayDetailPayFragment(it)
            }
        }

        requireView().findViewById<ImageButton>(R.id.tvPoint)?.setOnClickListener {
            presenter.jsonContent?.let {
                getParent().displayDetailPayFragment(it)
            }
        }

        // Only with the invoice service on does tapping the total row or its icon open the
        // VAT-discount fragment.
        if (applyInvoiceService) {
            requireView().findViewById<ConstraintLayout>(R.id.layoutTotal)?.setOnClickListener {
                presenter.jsonContent?.let {
                    getParent().displayVatDiscountFragment(it)
                }
            }
            requireView().findViewById<ImageButton>(R.id.imgTotal)?.setOnClickListener {
                presenter.jsonContent?.let {
                    getParent().displayVatDiscountFragment(it)
                }
            }
        }

        // A touch-down anywhere in the information area collapses the partner panel; returning
        // true consumes every touch event there.
        requireView().findViewById<LinearLayout>(R.id.information).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                collapsePartnerExpansion()
            }
            true
        }
        // Runs after all fields have their watchers and focus listeners, and only changes their
        // input type.
        handlerUIFollowCalculator()
    }

    override fun getParent(): PayActivity = baseActivity as PayActivity

    /**
     * The status card appears only on shop screens; the card and its label both open the same
     * menu, anchored to the card.
     */
    private fun setStatusView() {
        if (preferencesHelper.isScreenShop) {
            requireView().findViewById<CardView>(R.id.statusView)?.visibility = View.VISIBLE
            createStatusMenu()
            requireView().findViewById<CardView>(R.id.statusView)?.setOnClickListener {
                menuStatus?.showAsAnchorRightBottom(requireView().findViewById<CardView>(R.id.statusView))
            }

            requireView().findViewById<TextView>(R.id.tvStatus).setOnClickListener {
                menuStatus?.showAsAnchorRightBottom(requireView().findViewById<CardView>(R.id.statusView))
            }
        } else {
            requireView().findViewById<CardView>(R.id.statusView)?.visibility = View.GONE
        }
    }

    /**
     * Builds a two-item menu from R.string.trang_thai_hoan_thanh and R.string.dat_hang; picking an
     * item rewrites the label and switches the order status.
     */
    private fun createStatusMenu() {
        menuStatus = PowerMenu.Builder(getParent() as Context)
            .setTextSize(14)
            .setTextGravity(Gravity.CENTER)
            .setTextTypeface(Typeface.create("montserrat_medium.tff", Typeface.BOLD))
            .setSelectedEffect(true)
            .setDivider(
                ColorDrawable(
                    ContextCompat.getColor(
                        getParent(),
                        R.color.light_grey
                    )
                )
            ) // divider color
            .setDividerHeight(1) // divider height
            .setMenuRadius(16.0F) // sets the corner radius.
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .addItem(PowerMenuItem(getString(R.string.trang_thai_hoan_thanh)))
            .addItem(PowerMenuItem((getString(R.string.dat_hang))))
            .setBackgroundAlpha(0.3f)
            .build()
        menuStatus?.setOnMenuItemClickListener { position, item ->
            requireView().findViewById<TextView>(R.id.tvStatus)?.text = item.title

            // Position 1 sets status 1, hides the VAT card, relabels the pay button luu and forces
            // the no-export invoice. Position 0 sets status 2, shows the VAT card again and
            // restores thanh_toan, but leaves the invoice choice as it was.
            if (position > 0) {
                requireView().findViewById<TextView>(R.id.tvStatus)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tangerine
                    )
                )
                requireView().findViewById<CardView>(R.id.layoutSyncVAT).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnPayView).text = getString(R.string.luu)
                requireView().findViewById<RadioGroup>(R.id.rdgInvoiceType)
                    .check(R.id.rdInvoiceNoExport)
                presenter.jsonContent?.status = 1
            } else {
                requireView().findViewById<TextView>(R.id.tvStatus)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.greenish_teal))
                requireView().findViewById<CardView>(R.id.layoutSyncVAT).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnPayView).text =
                    getString(R.string.thanh_toan)
                presenter.jsonContent?.status = 2
            }
            menuStatus?.dismiss()

        }
    }

    /**
     * A ServerEvents supplied by the hosting PayContract.ViewParent goes straight to
     * resetServerEvent; in any other activity the presenter loads the content by the parent
     * presenter's roomId and position.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        mSendChangePayment = SendChangePayment(preferencesHelper)
        if (activity is PayContract.ViewParent) {
            (requireActivity() as PayContract.ViewParent).getServerEvent()?.let {
                resetServerEvent(it)
            }
        } else {
            presenter.loadJsonContent(parentPresenter().roomId, parentPresenter().position)
        }
    }

    /**
     * Refused with a toast while the QR code is shown. Otherwise the dialog opens prefilled with
     * the current purchase date and description, stores both on the order and passes them to
     * action, with a null description as an empty string.
     */
    fun showInputDialog(action: (List<String?>) -> Unit) {
        if (getParent().isShowQRCode()) {
            (baseActivity as ActivityView).showToast(R.string.quet_ma_QR_va_doi_thanh_toan, false, 4)
        } else {
            presenter.jsonContent?.let {
                getParent().showInputDialog(it.purchaseDate ?: "", it.description ?: "") { purchaseDate, description ->
                    it.purchaseDate = purchaseDate
                    it.description = description
                    action(listOf(purchaseDate, description ?: ""))
                }
            }
        }
    }

    // True when none of the payment methods uses a QR or POS account
    private fun checkQrPayOrPos(it: JsonContent): Boolean {
        // A null method list also counts as having none of these accounts.
        val listPaymentMethod = it.moreAttributesLocal.paymentMethods?.filter { paymentMethod ->
            paymentMethod.accountId == 978
                    || paymentMethod.accountId == 6468
                    || paymentMethod.accountId == 2014
                    || paymentMethod.accountId == 7021
        }
        return listPaymentMethod.isNullOrEmpty()
    }

    /**
     * Posts BackFromPayment with the current server events before pausing; any exception from
     * getParent or the post is caught, so super.onPause still runs.
     */
    override fun onPause() {
        try {
            getParent().bus.post(BusEvent.BackFromPayment(presenter.serverEvents))
        } catch (ex: Exception) {

        }
        super.onPause()
    }

    /**
     * Detaches the view from the presenter before the fragment is destroyed.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }


    override fun showDialogChooseActive(currentAccountId: Int?, action: (Int?, Account) -> Unit) {
        var listAccount = getCheckAccount()
        // While a method change is in progress the total comes from the cached order, otherwise
        // from the current one; both fall back to 0.
        val total = (if (isChangedMethod) {
            mCacheDataPrintRepeat?.first?.total
                ?: 0.0
        } else {
            presenter.jsonContent?.total
                ?: 0.0
        })

        // Accounts 978 and 6468 are dropped from the list for a total of 0 or less and during a
        // method change.
        if (total <= 0.0 || isChangedMethod) {
            listAccount = listAccount.filterNot {
                it.id == 978
                        || it.id == 6468
            }
        }

        // isNotVN is true for a total under 1000 with any unit other than "$", or a total of 0 or
        // less with "$". For example, 800 in đ removes account 2014, and so does canPayByCard
        // returning false.
        val isNotVN = if (preferencesHelper.getCurrencyUnit() != "$") {
            total < 1000
        } else {
            total <= 0
        }

        if (isNotVN || !preferencesHelper.canPayByCard()) {
            try {
                listAccount = listAccount.filterNot { it.id == 2014 }
            } catch (ignore: TypeCastException) {
            }
        }

        (baseActivity as BaseActivity).showDialogAccount(listAccount, currentAccountId ?: 0) {
            action(it.id, it)
        }
        // Cleared right after the dialog is requested, so the method-change filtering applies to
        // this one call.
        isChangedMethod = false
    }

    /**
     * Returns the session accounts with a null-id entry at index 0; the dialog code receives that
     * list.
     */
    private fun getCheckAccount(): List<Account> {
        // Prepend the cash account when the list does not start with it
        val accountList = session.accounts

        // When the first account has an id, a cash-labelled Account with a null id is put in front
        // and the session is saved. Later calls find the null id first and leave the list alone;
        // an empty list stays empty.
        if (accountList.isNotEmpty() && accountList[0].id != null) {
            val listAccount = accountList.toMutableList()
            listAccount.add(0, (Account(null, getString(R.string.tien_mat))))

            session.accounts = listAccount
            preferencesHelper.putSessionSetting(session)
        }

        return session.accounts
    }

    /**
     * Offers "đ" and "$" with "đ" preselected; the choice reaches action only after the positive
     * button is pressed.
     */
    override fun showDialogChooseCurrency(action: (String) -> Unit) {
        val currency = listOf("đ", "$")
        (baseActivity as ActivityView).showDialogSingleChoice(
            title = R.string.chon_don_vi_tien_te,
            items = currency,
            initialSelection = 0,
            waitForPositiveButton = true,
            positiveButtonText = R.string.dong_y,
            positiveAction = { _, selected ->
                action(selected)
            },
            negativeButtonText = R.string.huy_bo
        )
    }

    /**
     * Collapses only a panel that is expanded, with or without animation as requested.
     */
    override fun collapsePartnerExpansion(isAnimation: Boolean) {
        if (requireView().findViewById<ExpansionLayout>(R.id.expansionPartner)?.isExpanded == true) {
            requireView().findViewById<ExpansionLayout>(R.id.expansionPartner)
                ?.collapse(isAnimation)
        }
    }

    /**
     * Handles the result of a card swipe: either a method change for the cached payment or a new
     * payment for the current order.
     */
    override fun payAfterSwipeCard(payCard: ResponsePayCard?, status: Int) {

        // Disables pay and print and shows the progress dialog until the pay callback or the
        // exception handler enables them again.
        updateStateUIButtonPrint(false)

        // During a method change the swipe only sends mSendChangePayment; no new payment is
        // created and the order is left as it is.
        if (isChangedMethod) {
            presenter.sendChangePayment(activity as BaseActivity, mSendChangePayment) {
            }
            return
        }

        presenter.jsonContent?.let { jsonContent ->
            try {
                // Prefixes the description with the bill number made by payByCard. For example,
                // bill number B1 and description note become the ma_don_hang_VNPAY label, ": B1",
                // a line break and then note.
                jsonContent.description = "${resources.getString(R.string.ma_don_hang_VNPAY)}: $billNumberVnPay\n${jsonContent.description ?: ""}"
                jsonContent.status = status
                // isQrPay is true when either QR code setting is on; the merchant code and name
                // come from session settings.
                presenter.pay(
                    baseActivity as Context, PaymentData(
                        jsonContent, duplicate = jsonContent.duplicate ?: "",
                        isQrPay = session.settings.qrCodeEnable || session.settings.vtQRCodeEnable,
                        merchantCode = session.settings.merchantCode,
                        merchantName = session.settings.merchantName
                    )
                ) { payResult, eInvoiceInfo ->
                    getParent().showLayoutPayCard(false)
                    val typeHeader = resources.getString(R.string.hoa_don_thanh_toan)
                    // Without printAfterPay the buttons are enabled again here; the print path
                    // does not enable them itself.
                    if (preferencesHelper.printAfterPay) {
                        printHandler(typeHeader, payResult, false, eInvoiceInfo)
                    } else {
                        updateStateUIButtonPrint(true)
                    }
                    printTemp(jsonContent.cardNumber)
                    presenter.paymentSendMessage(baseActivity as Context, jsonContent, payResult.id, false)
                    presenter.updatePartner(jsonContent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                updateStateUIButtonPrint(true)
            }
        }

    }

    override fun displayDataCalculator(isOpen: Boolean) {
        // Recalculates the order and pushes the total to the other fragments; calls made before
        // the first one with isOpen true are ignored.
        presenter.jsonContent?.let { content ->

            if (isOpen || isLoadFirstDone) {
                isLoadFirstDone = true
                // presenter.calculator returns the new total, which goes to the detail,
                // additional-services and VAT-discount fragments when each of them exists.
                val total =
                    presenter.calculator(content, mIsVnd)


                try {
                    getParent().getDetailPayFragment()?.updateTotal(total)
                    getParent().getAdditionalServicesFragment()?.updateTotal(total)
                    getParent().getVatDiscountFragment()?.updateTotal(total)

                    // On shop screens the offline server events are pushed when the service is
                    // initialized and checkServerEvent passes, and the calculator fragment is
                    // refreshed with type code 12. Any exception is only printed.
                    if (presenter.checkServerEvent() && dataManager.isScreenShop) {
                        if ((activity as BaseActivity).checkServiceInit()) {
                            presenter.updateServerEventsOffline((activity as BaseActivity).cashiersService, presenter.serverEvents)
                        }
                    }
                    if (dataManager.isScreenShop) {
                        (getParent().findCalculatorFragment())?.updateUIFollowType(12)
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


            }
        }
    }

    /**
     * Sends a temporary print only on restaurant screens with printTempAfterPay enabled.
     */
    override fun printTemp(number: String?) {
        if (preferencesHelper.isScreenRestaurant && preferencesHelper.printTempAfterPay) {
            presenter.printTemp(number)
        }
    }

    override fun parentPresenter(): PayPresenter {
        return (requireActivity() as PayActivity).payPresenter

    }


    override fun showMessagePrintError() {
        (requireActivity() as ActivityView).showToast(
            resources.getString(R.string.thong_bao_khong_xuat_duoc_hoa_don),
            false,
            1
        )
    }

    /**
     * Retailer 18712 labels the main account "QR Code"; any other retailer gets the tien_mat
     * label.
     */
    override fun updateTypeAccountView() {
        if (preferencesHelper.getSessionSetting().currentRetailer.id == 18712) {
            requireView().findViewById<TextView>(R.id.tvAccountsView).text = "QR Code"
        } else {
            requireView().findViewById<TextView>(R.id.tvAccountsView).text =
                getString(R.string.tien_mat)
        }
    }

    override fun getParentPresenter(): PayPresenter {
        return getParent().payPresenter
    }


    /**
     * Acts only under a PayContract.ViewParent. It reattaches the presenter if needed, drops the
     * previous QR bitmap, copies pointToValue from dataManager, rebuilds the view and enables the
     * buttons again.
     */
    override fun resetServerEvent(serverEvents: ServerEvents) {
        if (baseActivity is PayContract.ViewParent) {
            if (!presenter.isViewAttached) presenter.attachView(this)
            mBitmapQrCode = null
            presenter.serverEvents = serverEvents
            presenter.serverEvents.jsonContent.pointToValue = dataManager.pointToValue
            initPaymentView()
            updateStateUIButtonPrint(true)
        }
    }

    /**
     * On the layout where handlerMultiUIwh960 runs its first lambda, the three numeric fields get
     * InputType.TYPE_NULL, so no soft keyboard opens and values come from the calculator fragment
     * opened on focus.
     */
    override fun handlerUIFollowCalculator() {
        baseActivity.handlerMultiUIwh960({
            requireView().findViewById<EditText>(R.id.etDiscount).inputType =
                InputType.TYPE_NULL
            requireView().findViewById<EditText>(R.id.etVat).inputType = InputType.TYPE_NULL
            requireView().findViewById<EditText>(R.id.etPaymentPaid).inputType =
                InputType.TYPE_NULL

        }, {
        })
    }

    /**
     * Changing isChecked fires the VND radio listener, which recalculates only once
     * isRatioCheckFirst is true.
     */
    override fun showRadio(isVnd: Boolean) {
        mIsVnd = isVnd
        requireView().findViewById<RadioButton>(R.id.radioVnd)?.isChecked = isVnd
        requireView().findViewById<RadioButton>(R.id.radioPercent)?.isChecked = !isVnd
    }

    /**
     * Hides the QR layout, collapses the partner panel, blanks both totals and disables pay and
     * print.
     */
    override fun clearPaymentView() {
        val activity = requireActivity() as BaseActivity
        showLayoutQrCode(activity, false)
        collapsePartnerExpansion()
        requireView().findViewById<TextView>(R.id.tvTotalMoney)?.text = ""
        requireView().findViewById<TextView>(R.id.tvTotal)?.text = ""
        requireView().findViewById<Button>(R.id.btnPayView)?.isEnabled = false
        requireView().findViewById<Button>(R.id.btnPrintView)?.isEnabled = false
    }

    /**
     * Rewires the two rows inside layoutDiscountService: true places layoutReduce above
     * AdditionalServiceView and false the reverse. Both ends of each row are reconnected so no
     * constraint of the old order is left.
     */
    override fun setDiscountPosition(isNewPosition: Boolean) {
        val set = ConstraintSet()
        set.clone(requireView().findViewById<ConstraintLayout>(R.id.layoutDiscountService))
        if (isNewPosition) {
            set.connect(R.id.layoutReduce, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(
                R.id.layoutReduce,
                ConstraintSet.BOTTOM,
                R.id.AdditionalServiceView,
                ConstraintSet.TOP
            )
            set.connect(
                R.id.AdditionalServiceView,
                ConstraintSet.TOP,
                R.id.layoutReduce,
                ConstraintSet.BOTTOM
            )
            set.connect(
                R.id.AdditionalServiceView,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        } else {
            set.connect(
                R.id.AdditionalServiceView,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            set.connect(
                R.id.AdditionalServiceView,
                ConstraintSet.BOTTOM,
                R.id.layoutReduce,
                ConstraintSet.TOP
            )
            set.connect(
                R.id.layoutReduce,
                ConstraintSet.TOP,
                R.id.AdditionalServiceView,
                ConstraintSet.BOTTOM
            )
            set.connect(
                R.id.layoutReduce,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }
        set.applyTo(requireView().findViewById<ConstraintLayout>(R.id.layoutDiscountService))
    }

    override fun initPaymentView() {


        presenter.jsonContent?.let { jsonContent ->
            if (preferencesHelper.getSessionSetting().currentRetailer.id == 18712) {
                jsonContent.accountId = 978
            }

            jsonContent.roomName = parentPresenter().roomName

            // A non-zero partner id enables the panel toggle and fills the partner rows, showing
            // the phone after the name or the address when the phone is empty. A bestDiscount also
            // becomes the order's discountRatio here, while updatePartnerUI only displays it.
            if (jsonContent.partner?.id ?: 0 != 0) {
                jsonContent.partner?.apply {
                    val expansionPartner = requireView().findViewById<ExpansionHeader>(R.id.headerPartner)
                    expansionPartner.setToggleOnClick(true)
                    requireView().findViewById<AppCompatImageView>(R.id.headerIndicatorPartner)
                        .setVisibility(View.VISIBLE)
                    val phoneOrAddress = if (phone.isNotEmpty()) "- $phone" else if (address.isNotEmpty()) "- $address" else ""
                    requireView().findViewById<TextView>(R.id.tvPartnerView)?.text = "$name $phoneOrAddress"
                    requireView().findViewById<TextView>(R.id.tvPartnerCodeView).text = code
                    requireView().findViewById<TextView>(R.id.tvBestDiscountView)?.text =
                        if (bestDiscount != null) {
                            jsonContent.discountRatio = bestDiscount as Double
                            "${(bestDiscount as Double).numberFormat()} %"
                        } else "KXD"
                    requireView().findViewById<TextView>(R.id.tvPartnerDebtView)?.text = "${totalDebt.numberFormat()}"
                    requireView().findViewById<TextView>(R.id.tvPartnerPointView)?.text = "${point.numberFormat()}"

                    requireView().findViewById<ImageButton>(R.id.btnAddNewPartner)?.apply {
                        setImageResource(R.drawable.ic_edit_document_primary_24dp)
                    }

                }
            } else {
                val expansionPartner = requireView().findViewById<ExpansionHeader>(R.id.headerPartner)
                expansionPartner.setToggleOnClick(false)
                requireView().findViewById<AppCompatImageView>(R.id.headerIndicatorPartner)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPartnerView)?.text = ""
                requireView().findViewById<ImageButton>(R.id.btnAddNewPartner)?.setImageResource(R.drawable.ic_add_user)
            }

            //Tong SL mat hang
            requireView().findViewById<TextView>(R.id.tvTotalCount).text = jsonContent.totalCount.numberFormat()
            val totalMoney = jsonContent.realPrice(resources, presenter.isCurrencyVnd)
            requireView().findViewById<TextView>(R.id.tvTotalMoney).text = totalMoney.numberFormat()
            getParentPresenter().realPrice = totalMoney
            requireView().findViewById<TextView>(R.id.tvAdditionalService)?.apply {
                text = (jsonContent.safeShippingCost + jsonContent.totalAdditionalServices)
                    .roundHalfEvenUnit(presenter.isCurrencyVnd).numberFormat()
            }

            //Giam gia theo tien trong hoa don
            try {
                // A non-empty discount view without "%" selects amount mode when the ratio is 0 or
                // below; a "%" text, an empty text or a failed cast selects percent mode.
                val disCountToView: String = jsonContent.discountToView as String
                val disCountRatio: Double = jsonContent.discountRatio
                if (!disCountToView.contains("%") && disCountToView.isNotEmpty()) {
                    showRadio(disCountRatio <= 0)
                } else {
                    showRadio(false)
                }
            } catch (ex: Exception) {
                showRadio(false)
            }



            // Vouchers are summed against the real price, plus the additional services when the
            // invoice service is off.
            jsonContent.sumVoucher(if (session.settings.applyInvoiceService) totalMoney else totalMoney + jsonContent.totalAdditionalServices)

            //Tong tien giam gia
            requireView().findViewById<TextView>(R.id.tvTotalDiscount).text = jsonContent.discount.numberFormat()

            // The watcher is off while the field is filled from the order, so the write does not
            // run the discount handler. Setting isRatioCheckFirst afterwards lets the mode radio
            // recalculate from then on.
            requireView().findViewById<EditText>(R.id.etDiscount)?.removeTextChangedListener(discountTextWatcher)
            if (mIsVnd) {
                requireView().findViewById<EditText>(R.id.etDiscount)
                    ?.setText(if (jsonContent.discountValue > 0) jsonContent.discountValue.numberFormat() else "0")
                isRatioCheckFirst = true
            } else {
                requireView().findViewById<EditText>(R.id.etDiscount)
                    ?.setText(if (jsonContent.discountRatio > 0) jsonContent.discountRatio.numberFormat() else "0")
                isRatioCheckFirst = true
            }
            requireView().findViewById<EditText>(R.id.etDiscount)?.addTextChangedListener(discountTextWatcher)

            //Tong tien Voucher
            val voucherValue = jsonContent.voucher + jsonContent.moreAttributesLocal.pointDiscountValue
            // Voucher and point discount are shown as one figure, or "0" when their sum is not
            // positive.
            if (voucherValue > 0) {
                requireView().findViewById<TextView>(R.id.etPointDiscount)?.text = voucherValue.numberFormat()

            } else {
                requireView().findViewById<TextView>(R.id.etPointDiscount)?.text =
                    "0"
            }

            // The rate radios are shown only when VATMethod is 0, which also controls whether
            // setTotalTax syncs them.
            requireView().findViewById<LinearLayout>(R.id.layoutRadioVAT).visibility =
                if (session.settings.VATMethod == 0) View.VISIBLE else View.GONE
            // The VAT field shows vatRates when it parses to more than zero and "0" otherwise; its
            // watcher is off during the write.
            requireView().findViewById<EditText>(R.id.etVat)?.removeTextChangedListener(vatTextWatcher)
            requireView().findViewById<EditText>(R.id.etVat)?.setText(
                if (jsonContent.vatRates.isNullOrEmpty()
                        .not() && jsonContent.vatRates!!.convertTextDecimalToDouble() > 0
                ) jsonContent.vatRates
                    ?: "0" else "0"

            )
            requireView().findViewById<EditText>(R.id.etVat)?.addTextChangedListener(vatTextWatcher)

            // Shows the VAT total and syncs the rate radios before the first recalculation.
            setTotalTax(jsonContent.vat, jsonContent.vatRates.toString())
            setTotalPriceTextView(jsonContent.total)

            // First call with isOpen true; it unlocks displayDataCalculator for the watchers.
            displayDataCalculator(true)

            // When the first payment method uses account 978 or 2014 the paid field is locked, and
            // any other account unlocks it; an empty list leaves it as it was.
            jsonContent.moreAttributesLocal.paymentMethods?.let {
                if (it.isNotEmpty()) {
                    when (it[0].accountId) {
                        978 -> {
                            requireView().findViewById<EditText>(R.id.etPaymentPaid).isEnabled = false
                        }
                        2014 -> {
                            requireView().findViewById<EditText>(R.id.etPaymentPaid).isEnabled = false
                        }
                        else -> {
                            requireView().findViewById<EditText>(R.id.etPaymentPaid).isEnabled = true
                        }
                    }
                }
            }

            // A stored request type of 0 maps to no export, 1 to export later, 2 to export now and
            // anything else to no export. Checking fires the group listener, which may create a
            // taxPrivateCode.
            requireView().findViewById<RadioGroup>(R.id.rdgInvoiceType).check(
                when (jsonContent.eInvoiceRequestType) {
                    0 -> R.id.rdInvoiceNoExport
                    1 -> R.id.rdInvoiceExportLater
                    2 -> R.id.rdInvoiceExportNow
                    else -> R.id.rdInvoiceNoExport
                }
            )

            requireView().findViewById<EditText>(R.id.etPaymentPaid)?.removeTextChangedListener(paymentTextWatcher)
            val paymentMethods = jsonContent.moreAttributesLocal.paymentMethods
            // With two or more methods the field shows the first method's value, otherwise the
            // order's amountReceived. For example, methods at 300 and 200 show 300 here, while
            // updateAccountView shows the total of 500 separately.
            val paymentPaidNumber = if (paymentMethods?.isNullOrEmpty() == false && paymentMethods.size > 1) {
                // Tổng tiền khách trả
                paymentMethods[0].value?.numberFormat()
            } else {
                // Tiền khách trả
                jsonContent.amountReceived.numberFormat()
            }
            requireView().findViewById<EditText>(R.id.etPaymentPaid).setText(
                paymentPaidNumber
            )
            requireView().findViewById<EditText>(R.id.etPaymentPaid)?.addTextChangedListener(paymentTextWatcher)

            // Shows the name of the session account that matches the first method, or the tien_mat
            // label when nothing matches or the list is empty.
            requireView().findViewById<TextView>(R.id.tvAccountsView)?.apply {
                text =
                    session.accounts.firstOrNull { it.id == jsonContent.moreAttributesLocal.paymentMethods?.firstOrNull()?.accountId }?.name
                        ?: resources.getString(R.string.tien_mat)
            }

            // Both take the first method's account id, which is null when there is no method.
            mSendChangePayment.accountId =
                jsonContent.moreAttributesLocal.paymentMethods?.firstOrNull()?.accountId
            jsonContent.accountId = jsonContent.moreAttributesLocal.paymentMethods?.firstOrNull()?.accountId

            updateAccountView()
        }
    }

    /**
     * Also sends the total with the tong_thanh_toan label to the parent's displayLCDDoubleString.
     */
    override fun setTotalPriceTextView(totalPrice: Double) {
        requireView().findViewById<TextView>(R.id.tvTotal)?.apply {
            text = totalPrice.numberFormat()
        }
        getParent().displayLCDDoubleString(true, getString(R.string.tong_thanh_toan), totalPrice)
    }

    override fun setDisCountEditText(disCount: Double) {
        requireView().findViewById<EditText>(R.id.etDiscount)?.apply {
            setText(disCount.numberFormat())
        }
    }

    /**
     * A negative value shows the tien_thieu title in colorMainSearchFalse; zero or more shows
     * tien_thua in colorMainSearchTrue.
     */
    override fun setExcessCash(excessCash: Double) {
        requireView().findViewById<TextView>(R.id.tvExcessCash)?.apply {
            text = excessCash.numberFormat()
        }

        if (excessCash < 0) {
            requireView().findViewById<TextView>(R.id.tvExcessCashTitle)?.apply {
                setText(R.string.tien_thieu)
            }
            requireView().findViewById<TextView>(R.id.tvExcessCash)?.apply {
                setTextColor(
                    resources.getColor(
                        R.color.colorMainSearchFalse
                    )
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvExcessCashTitle)?.apply {
                setText(R.string.tien_thua)
            }

            requireView().findViewById<TextView>(R.id.tvExcessCash)?.apply {
                setTextColor(
                    resources.getColor(
                        R.color.colorMainSearchTrue
                    )
                )
            }
        }
        checkingExcessCashShow(excessCash)
    }

    /**
     * isShow makes the total visible with the tong_tien_khach_tra title; otherwise the value is
     * hidden and the title is tien_khach_tra.
     */
    override fun setAmountReceive(amountRecieved: Double, isShow: Boolean) {
        requireView().findViewById<TextView>(R.id.tvPaymentPaid)?.apply {
            visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            text = amountRecieved.numberFormat()
        }

        val title = if (isShow) {
            R.string.tong_tien_khach_tra
        } else {
            R.string.tien_khach_tra
        }
        requireView().findViewById<TextView>(R.id.tvTitlePaymentPaid)?.apply {
            text = resources.getString(title)
        }
    }

    /**
     * The excess-cash options appear only for a positive excess together with a partner id above
     * 0; for example, change of 20 with no partner keeps them hidden.
     */
    private fun checkingExcessCashShow(excessCash: Double) {
        if (excessCash > 0 && presenter.jsonContent?.partnerId ?: 0 > 0) {
            requireView().findViewById<RadioGroup>(R.id.RGExcessCash)?.apply {
                visibility = View.VISIBLE
            }

        } else {
            requireView().findViewById<RadioGroup>(R.id.RGExcessCash)?.apply {
                visibility = View.GONE
            }
        }
    }

    override fun setTotalDiscount(totalDiscount: Double) {
        requireView().findViewById<TextView>(R.id.tvTotalDiscount)?.apply {
            text = totalDiscount.numberFormat()
        }
    }

    override fun setTotalAdditionalService(totalAdditionalServices: Double) {
        requireView().findViewById<TextView>(R.id.tvAdditionalService)?.apply {
            text = totalAdditionalServices.roundHalfEvenDisplay(preferencesHelper.checkCurrencyVnd())
        }
    }

    /**
     * An empty rate counts as 0. While the rate row is visible, a rate of 0 checks the zero radio
     * and a rate equal to settings vat checks the preset; any other rate leaves both unchecked.
     */
    override fun setTotalTax(totalTax: Double, vatRate: String) {
        val dVatRate = if (vatRate.isEmpty()) 0.0 else vatRate.convertTextDecimalToDouble()
        requireView().findViewById<TextView>(R.id.tvTax)?.apply {
            text = totalTax.roundHalfEvenDisplay(preferencesHelper.checkCurrencyVnd())
        }

        if (requireView().findViewById<LinearLayout>(R.id.layoutRadioVAT).visibility == View.VISIBLE) {
            requireView().findViewById<RadioButton>(R.id.radioZeroPercent).isChecked = dVatRate == 0.0
            requireView().findViewById<RadioButton>(R.id.radioTenPercent).isChecked =
                dVatRate == session.settings.vat
        }
    }

    override fun setPaymentPaid(paymentPaid: Double) {
        requireView().findViewById<EditText>(R.id.etPaymentPaid)?.apply {
            setText(paymentPaid.numberFormat())
        }
    }

    /**
     * Marks the event with action "A:PD", sends a copy through cashiersService and posts PayFinish
     * with the original. The pay layout closes when the cached total is 0 or less, or when
     * checkIsBarcode and checkIsPayooPos are both false; otherwise the QR layout stays up and its
     * status is polled.
     */
    override fun sendDataFromClientToServer(serverEvents: ServerEvents) {
        serverEvents.jsonContent.action = "A:PD"
        getParent().cashiersService.sendMessage(serverEvents.copy())
        getParent().bus.post(BusEvent.PayFinish(serverEvents))
        val isDonePayment = (mCacheDataPrintRepeat?.first?.total
            ?: 0.0) <= 0.0 || (!mSendChangePayment.checkIsBarcode()
                && !mSendChangePayment.checkIsPayooPos())
        handlerUIAfterPayDone(activity as BaseActivity, isDonePayment)
    }

    /**
     * The parameter shadows the field. True closes the QR and pay layouts, reprints once if
     * requested, and clears disposables, after kitchen printing on restaurant screens with
     * printKitchenAfterSave; the field is true only while this branch runs. False shows the QR
     * layout instead.
     */
    override fun handlerUIAfterPayDone(activity: BaseActivity, isBackToParent: Boolean, printQrBanking: Boolean) {
        if (isBackToParent) {
            this.isBackToParent = true
            showLayoutQrCode(activity, false)
            getParent().closePayLayout()
            if (isPrintAfterQrPaySuccess) {
                isPrintAfterQrPaySuccess = false
                printRepeat(printQrBanking)
            }

            if (preferencesHelper.printKitchenAfterSave && dataManager.isScreenRestaurant) {
                presenter.handlerDataPrinter {
                    presenter.clearDisposables()
                }
            } else {
                presenter.clearDisposables()
            }
            this.isBackToParent = false

        } else {
            showLayoutQrCode(activity, true)
            // With a bitmap, or for a Payoo POS payment shown with its icon, the presenter starts
            // polling the payment status; otherwise only an error icon is shown.
            if (mBitmapQrCode != null) {
                activity.findViewById<ImageView>(R.id.imageQRCodeView).setImageBitmap(mBitmapQrCode)
                presenter.getStatusPayment(activity, mSendChangePayment)
            } else if (mSendChangePayment.checkIsPayooPos()) {
                activity.findViewById<ImageView>(R.id.imageQRCodeView)
                    .setImageResource(R.drawable.ic_payoo)
                activity.findViewById<ImageView>(R.id.bgQRCode).background = null
                presenter.getStatusPayment(activity, mSendChangePayment)
            } else {
                activity.findViewById<ImageView>(R.id.imageQRCodeView)
                    .setImageResource(R.drawable.ic_error_outline_24dp)
            }
        }
    }

    /**
     * The stub is inflated and its buttons wired only on the first show, with the reference kept
     * on the parent; later shows just make it visible. Hiding has no effect until the stub has
     * been inflated.
     */
    fun showLayoutQrCode(activity: BaseActivity, isShow: Boolean) {
        if (isShow) {
            if (getParent().viewStubQRCode == null) {
                getParent().viewStubQRCode =
                    activity.findViewById(vn.lordarel.cashierspos365.R.id.layoutQRCode)
                getParent().viewStubQRCode?.inflate()
                // Starts a method change for the cached payment: the chosen account goes to the
                // cached order, the current order and mSendChangePayment, and editQRCodeSold
                // updates the sale.
                activity.findViewById<Button>(R.id.btnChangeType).setOnClickListener {
                    isChangedMethod = true
                    showDialogChooseActive(null) { accountId, _ ->
                        mCacheDataPrintRepeat?.let {
                            it.first.accountId = accountId
                            presenter.jsonContent?.accountId = accountId

                            presenter.editQRCodeSold(it.first, it.third.id, accountId)
                            mSendChangePayment.accountId = accountId
                        }
                    }
                }
                // Confirming closes the layouts and then calls handleDeleteOrder(false), which
                // shows the xay_ra_loi_trong_qua_trinh_dong_bo toast.
                activity.findViewById<Button>(R.id.btnCancelInvoice).setOnClickListener {
                    activity.showDialogBasic(
                        title = R.string.huy_don_hang,
                        message = R.string.thong_bao_huy_don_hang,
                        isCancelAble = true,
                        positiveRes = R.string.co,
                        positiveAction = {
                            handlerUIAfterPayDone(getParent(), true)
                            handleDeleteOrder(false)
                        },
                        negativeRes = R.string.khong
                    )
                }

                RxView.clicks(activity.findViewById<Button>(R.id.btnPrintRepeat))
                    .debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        printRepeat()
                    }


                // Consumes every touch on the QR layout and answers it with a toast, so widgets
                // behind it cannot be reached.
                getParent().viewStubQRCode?.setOnTouchListener { _, _ ->
                    (activity as ActivityView).showToast(R.string.quet_ma_QR_va_doi_thanh_toan, false, 4)
                    true
                }
            } else {
                getParent().viewStubQRCode?.visibility = View.VISIBLE
            }

            // For barcode payments the background depends on the account: bg_vn_pay_qr_v2 for 978
            // and bg_viettel_pay_demo for any other.
            if (mSendChangePayment.checkIsBarcode()) {
                activity.findViewById<ImageView>(R.id.bgQRCode).background =
                    resources.getDrawable(
                        if (mSendChangePayment.accountId == 978) R.drawable.bg_vn_pay_qr_v2 else R.drawable.bg_viettel_pay_demo
                    )
            }

            // The second screen receives the same bitmap and account id, whether it is being shown
            // or hidden.
            getParent().showQRCodeSecondScreen(mBitmapQrCode, true, mSendChangePayment.accountId)
        } else if (getParent().viewStubQRCode != null) {
            getParent().viewStubQRCode?.visibility = View.GONE
            getParent().showQRCodeSecondScreen(mBitmapQrCode, false, mSendChangePayment.accountId)
        }
    }

    override fun displayProgressLoading(isShow: Boolean) {
        getParent().displayProgressDialog(isShow)
    }

    override fun displayToastError() {
        (requireActivity() as ActivityView).showToast(
            R.string.khong_the_thuc_hien_thanh_toan_kiem_tra_lai,
            true,
            1
        )
    }

    /**
     * The progress dialog is shown exactly while pay and print are disabled.
     */
    override fun updateStateUIButtonPrint(isShow: Boolean) {
        displayProgressLoading(!isShow)
        requireView().findViewById<Button>(R.id.btnPayView)?.isEnabled = isShow
        requireView().findViewById<Button>(R.id.btnPrintView)?.isEnabled = isShow
    }

    override fun showToastNotConnectInternet() {
        (requireActivity() as BaseActivity).let {
            it.showMessageCheckInternet()
        }
    }

    /**
     * Server messages are stripped of HTML; any other message is inserted into the
     * thong_bao_khong_du_ton_kho template. A message containing the fixed payment-site address
     * opens the licence dialog instead of a toast.
     */
    override fun showMessagePayResultHttp400(message: String, fromServer: Boolean) {
        val mes = if (fromServer && message.isNotEmpty()) {
            Html.fromHtml(message).trim().toString()
        } else {
            String.format(getString(R.string.thong_bao_khong_du_ton_kho), message)
        }

        if (message.contains("https://pay.vendor.example")) {
            getParent().showDialogActiveLicense()
        } else {
            (baseActivity as ActivityView).showToast(mes, false, 1)
        }
    }

    /**
     * Refreshes the partner rows after a partner change, with the same layout rules as
     * initPaymentView but without touching discountRatio.
     */
    override fun updatePartnerUI(jsonContent: JsonContent, isDiscountChange: Boolean) {

        jsonContent.partner?.apply {
            if (id == 0) {
                val expansionPartner = requireView().findViewById<ExpansionHeader>(R.id.headerPartner)
                expansionPartner.setToggleOnClick(false)
                requireView().findViewById<AppCompatImageView>(R.id.headerIndicatorPartner)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPartnerView)?.text = ""
                requireView().findViewById<ImageButton>(R.id.btnAddNewPartner)?.setImageResource(R.drawable.ic_add_user)
            } else {
                val expansionPartner = requireView().findViewById<ExpansionHeader>(R.id.headerPartner)
                expansionPartner.setToggleOnClick(true)
                requireView().findViewById<AppCompatImageView>(R.id.headerIndicatorPartner)
                    .visibility = View.VISIBLE

                val phoneOrAddress = if (phone.isNotEmpty()) "- $phone" else if (address.isNotEmpty()) "- $address" else ""
                requireView().findViewById<TextView>(R.id.tvPartnerView)?.text = "$name $phoneOrAddress"
                requireView().findViewById<TextView>(R.id.tvPartnerCodeView).text = code
                requireView().findViewById<TextView>(R.id.tvBestDiscountView)?.text =
                    if (bestDiscount != null) {
                        "${(bestDiscount as Double).numberFormat()} %"
                    } else "KXD"
                requireView().findViewById<TextView>(R.id.tvPartnerDebtView)?.text = "${totalDebt.numberFormat()}"
                requireView().findViewById<TextView>(R.id.tvPartnerPointView)?.text = "${point.numberFormat()}"

                requireView().findViewById<ImageButton>(R.id.btnAddNewPartner)?.apply {
                    setImageResource(R.drawable.ic_edit_document_primary_24dp)
                }
            }
        }

        // The discount line shows sumDiscount. When isDiscountChange is set, the fragment switches
        // to percent mode and writes discountRatio into the field.
        requireView().findViewById<TextView>(R.id.etPointDiscount)?.text =
            jsonContent.sumDiscount().numberFormat()
        if (isDiscountChange) {
            showRadio(false)
            requireView().findViewById<EditText>(R.id.etDiscount)?.setText(
                jsonContent.discountRatio.numberFormat()
            )
        }
        // The detail fragment is refreshed only when it exists, and offline server events are
        // pushed only when the service is initialized.
        val detailPayFragment = getParent().getDetailPayFragment()
        if (detailPayFragment != null) {
            detailPayFragment.updateUi(jsonContent)
        }

        val serviceInit = (activity as BaseActivity).checkServiceInit()
        if (serviceInit ) {
            presenter.updateServerEventsOffline((activity as BaseActivity).cashiersService, presenter.serverEvents)
        }

    }

    override fun showMessagePrintCookDoned() {
        (requireActivity() as ActivityView).showToast(R.string.thong_bao_doi_mon, false, 3)
    }

    override fun showMessagePrintCookDone() {
        (requireActivity() as ActivityView).showToast(
            R.string.bao_che_bien_thanh_cong,
            false,
            2
        )
    }

    override fun showMessageSaveOffline() {
        (requireActivity() as ActivityView).showToast(R.string.thong_bao_loi_ket_noi_luu_offline, true, 1)
    }

    /**
     * On success the QR and pay layouts close and RecountOrder is posted; on failure only the
     * error toast appears.
     */
    override fun handleDeleteOrder(isSuccess: Boolean) {
        val parent = getParent()
        if (isSuccess) {
            showLayoutQrCode(parent as BaseActivity, false)
            parent.closePayLayout()
            getParent().bus.post(BusEvent.RecountOrder())
        } else {
            (parent as ActivityView).showToast(R.string.xay_ra_loi_trong_qua_trinh_dong_bo, true, 1)
        }

    }

    /**
     * Builds the receipt HTML for the given order, fills its QR and footer placeholders, shows it
     * on the video menu and sends it to a printer.
     */
    private fun showDataInWebView(
        jsonContent: JsonContent,
        typeHeader: String,
        payResult: PayResult,
        isSaveBack: Boolean,
        isPrintQr: Boolean,
        eInvoiceInfo: EInvoiceInfo?
    ) {
        val printNumber = payResult.code
        jsonContent.roomName = parentPresenter().roomName
        var webViewData =
            if (preferencesHelper.notPrintZeroPrice) {
                // With notPrintZeroPrice a copy without zero-priced lines is printed, while the
                // live order keeps them.
                val orderDetails = jsonContent.orderDetails.filter {
                    it.price > 0
                }
                val jsContentRevert = jsonContent.copy(orderDetails = orderDetails)
                (requireActivity() as BaseActivity).getHtmlPrint(
                    jsContentRevert,
                    typeHeader,
                    printNumber,
                    eInvoiceInfo = eInvoiceInfo
                )
            } else {
                (requireActivity() as BaseActivity).getHtmlPrint(
                    jsonContent,
                    typeHeader,
                    printNumber,
                    eInvoiceInfo = eInvoiceInfo
                )
            }
        // The QR bitmap is embedded as base64 only when isPrintQr is set and a bitmap exists;
        // otherwise the image and pay-footer placeholders are blanked and the POS footer is filled
        // in.
        if (mBitmapQrCode != null && isPrintQr) {
            val base64Image = mBitmapQrCode?.toStringBase64() ?: ""
            if (base64Image.isNotEmpty()) {
                webViewData = webViewData.replace(
                    "{IMAGE_PLACEHOLDER}",
                    base64Image
                )
                webViewData = when (jsonContent.accountId) {
                    19377 -> webViewData.replace("{FOOTER_VN_PAY}", Pos365Constants.CONTENT_FOOTER_VN_PAY)
                    else -> webViewData.replace("{FOOTER_VN_PAY}", Pos365Constants.CONTENT_FOOTER_VN_PAY)
                }

                webViewData = webViewData.replace("{FOOTER_POS_365}", "")
            }

        } else {
            webViewData = webViewData.replace(
                "{IMAGE_PLACEHOLDER}",
                ""
            )
            webViewData = webViewData.replace(
                "{FOOTER_VN_PAY}",
                ""
            )
            webViewData = webViewData.replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
        }

        // isPayClick chooses the cashier print path with the pay sound, or the provisional print
        // path.
        getParent().showVideoMenuDisplay(webViewData)
        if (presenter.isPayClick) {
            printServ.startActionPrintCashier(webViewData, isSaveBack)
            (baseActivity.application as CashierApplication).playSoundPay()
        } else {
            printServ.startActionPrintProvisional(baseActivity as Context, webViewData)
        }
    }

    /**
     * Prints the current order; the defaults give an empty PayResult, no save-back and no
     * e-invoice, as the provisional button uses it.
     */
    fun printHandler(
        typeHeader: String,
        payResult: PayResult = PayResult(),
        isSaveBack: Boolean = false,
        eInvoiceInfo: EInvoiceInfo? = null
    ) {
        presenter.jsonContent?.let {
            showDataInWebView(it, typeHeader, payResult, isSaveBack, true, eInvoiceInfo)
        }
    }

    /**
     * Reprints the cached triple with isSaveBack false. For account 19377 the bank QR is
     * regenerated from totalPayment and the result code first. Without a cache a khong_the_in_lai
     * toast appears.
     */
    private fun printRepeat(isPrintQrBanking: Boolean = true) {
        mCacheDataPrintRepeat?.let {
            if (it.first.accountId == 19377) {
                generateQRBanking(it.first.totalPayment, it.third.code)
            }
            showDataInWebView(it.first, it.second, it.third, false, isPrintQrBanking, null)
        } ?: run {
            (requireActivity() as ActivityView).showToast(R.string.khong_the_in_lai, false, 1)
        }

    }

    /**
     * Stores the result id for status polling. A non-empty qrCode becomes the bitmap and is saved
     * with the cached order, and RecountOrder is posted once saving completes.
     */
    fun getBitmapAndSavePayResult(payResult: PayResult) {
        mSendChangePayment.id = payResult.id
        if (payResult.qrCode.isNotEmpty()) {
            mBitmapQrCode = payResult.qrCode.generateBarcode()
            payResult.jsonContent = mCacheDataPrintRepeat?.first
            presenter.addDataQRCode(payResult) {
                getParent().bus.post(BusEvent.RecountOrder())
            }
        }
        // Payoo POS results are saved the same way; a result with a qrCode and a Payoo POS account
        // is saved twice.
        if (mSendChangePayment.checkIsPayooPos()) {
            payResult.jsonContent = mCacheDataPrintRepeat?.first
            presenter.addDataQRCode(payResult) {
                getParent().bus.post(BusEvent.RecountOrder())
            }
        }
    }

    /**
     * True when any payment method uses account 19377; a null list gives false.
     */
    fun containQRBanking(jsonContent: JsonContent): Boolean {
        return if (jsonContent.moreAttributesLocal.paymentMethods?.any { it.accountId == 19377 } == true) {
            true
        } else {
            false
        }
    }


    /**
     * Builds the bank transfer payload from the stored BIN and account number, the amount and the
     * code, then renders it into mBitmapQrCode.
     */
    fun generateQRBanking(total: Double, code: String) {
        mBitmapQrCode = QrUtil.generateDataQrBanking(
            preferencesHelper.bankBIN,
            preferencesHelper.bankAccNumber, total, code
        ).generateBarcode()
    }

    /**
     * With two or more methods, the sum is shown and the adapter gets every method after the
     * first. For example, methods at 300, 150 and 50 show 500, and the adapter gets 150 and 50.
     * Otherwise the total is hidden and the adapter is emptied.
     */
    fun updateAccountView() {
        presenter.jsonContent?.let {
            val paymentMethods = it.moreAttributesLocal.paymentMethods
            if (paymentMethods != null && paymentMethods.size > 1) {
                requireView().findViewById<TextView>(R.id.tvPaymentPaid)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPaymentPaid).text = paymentMethods.sumByDouble {
                    it.value ?: 0.0
                }.numberFormat()
                requireView().findViewById<TextView>(R.id.tvTitlePaymentPaid).text =
                    resources.getString(R.string.tong_tien_khach_tra)
                adapterPaymentMethod.setList(paymentMethods.subList(1, paymentMethods.size).toMutableList())
            } else {
                requireView().findViewById<TextView>(R.id.tvPaymentPaid)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tvTitlePaymentPaid).text =
                    resources.getString(R.string.tien_khach_tra)
                adapterPaymentMethod.setList(mutableListOf())
            }
            presenter.calculator(it, mIsVnd)
        }
    }


    /**
     * Does nothing unless card payment is allowed; otherwise it builds a card request for the
     * order total and hands it to the parent.
     */
    fun payByCard(jsonContent: JsonContent) {
        if (preferencesHelper.canPayByCard()) {
            val currencyUnit = preferencesHelper.getCurrencyUnit()
            val isVnd = currencyUnit == "đ"
            // A unit other than "đ" or "$" opens the currency picker and returns without a
            // request, so the payment must be started again after choosing.
            if (!isVnd && currencyUnit != "$") {
                showDialogChooseCurrency {
                    preferencesHelper.putCurrencyUnit(it)
                }
                return
            }

            // The bill number comes from the order's activeDate when present, and from the current
            // time otherwise.
            fun generateCode(): String {
                val currentTimeCode = if (jsonContent.activeDate.isNullOrEmpty()) {
                    Date()
                } else {
                    jsonContent.activeDate?.convertTimeZoneToDateTime()
                }
                val currentTimeCodeConvert = currentTimeCode?.convertToBillNumberPayCard()
                return currentTimeCodeConvert.toString()
            }

            billNumberVnPay = generateCode()
            val totalConvert = jsonContent.total.convertTotalToPayCard()
            val categoryCode = session.settings.merchantCategoryCode
            // The code string is "704" for "đ" and "840" for "$".
            val code = if (isVnd) {
                "704"
            } else {
                "840"
            }
            val invoiceNumber = billNumberVnPay
            val orderNumber = billNumberVnPay
            val requestPayCard =
                RequestPayCard(null, totalConvert, code, categoryCode, invoiceNumber, orderNumber, null, resources.getString(R.string.language))
            // For "$" the amount is multiplied by 100 before conversion; for example, 12.5 becomes
            // 1250.0 before convertTotalToPayCard.
            if (!isVnd) {
                requestPayCard.amount = (jsonContent.total * 100).convertTotalToPayCard()
            }
            // The same bill number goes into both the invoice and order fields and stays in
            // billNumberVnPay for payAfterSwipeCard.
            getParent().goPayCardApp(requestPayCard)
        }
    }

    /**
     * If isBackToParent is still true on resume, it is cleared and handlerUIAfterPayDone runs its
     * closing branch again.
     */
    override fun onResume() {
        super.onResume()
        if (isBackToParent) {
            isBackToParent = false
            handlerUIAfterPayDone(activity as BaseActivity, true)
        }
    }


    override fun onDetach() {
        super.onDetach()
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }
}
