/*
 * Shows one pay result in detail: its paid status, code, partner, dates, order lines, an animated
 * total and a QR payment panel. It also lets the cashier switch payment account, cancel the order
 * or reprint. createVariableStart reads the Bundle, setLayout injects dependencies and attaches
 * the presenter, and createVariableView wires the buttons. createVariableNormal then asks the
 * presenter to load data, which comes back through showAllDataPayResult, updateUIFollowState,
 * showDataInWebView, handlerUIDeleteData and showErrorDeleteOrder. The field mBitmapQrCode is
 * shared state: it is set whenever a QR bitmap is generated and reused by the second-screen calls
 * and by printing.
 */
package vn.lordarel.cashiers.ui.qrcode.moredetail

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_qr_code_detail_v2.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeDetailAdapterV2
import vn.lordarel.cashiers.util.QrUtil
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToBillNumberPayCard
import vn.lordarel.cashiers.util.extension.convertTotalToPayCard
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * Acts as the View of QRCodeMoreDetailContract; the presenter is attached in setLayout and
 * detached in onDestroy.
 */
class QRCodeMoreDetailFragment : BaseFragment(), QRCodeMoreDetailContract.View {


    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: QRCodeMoreDetailPresenter

    @Inject
    lateinit var adapter: QRCodeDetailAdapterV2

    @Inject
    lateinit var bus: EventBus

    /**
     * Taken from the bundle; initQrCode uses it to decide whether the QR panel starts visible.
     */
    private var isShowQr = false

    /**
     * Overwritten in createVariableStart; Bundle.getInt gives 0 for an absent key, so -1 remains
     * only if the block throws before reaching that line.
     */
    private var position: Int = -1

    /**
     * Holds the last generated QR bitmap, or null if none was made or generation failed.
     */
    private var mBitmapQrCode: Bitmap? = null

    /**
     * Must be set by createVariableStart before any view setup, since nearly every later method
     * reads it.
     */
    lateinit var payResult: PayResult

    /**
     * Filtered in createVariableView; payOtherAccount stores indices into this filtered list, not
     * the session list.
     */
    private var listAccount = listOf<Account>()
    /**
     * One instance is reused for every account change, with its fields overwritten on each call.
     */
    var mSendChangePayment = SendChangePayment()

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing entry falls back to PayResult(id = 0L); a value of another type throws
            // ClassCastException, which the empty catch absorbs, leaving the later fields at their
            // defaults.
            payResult = (bundle.getSerializable(BUNDLE_PAY_RESULT_OBJECT_V2) ?: PayResult(id = 0L)) as PayResult
            isShowQr = bundle.getBoolean(BUNDLE_SHOW_QR)
            position = bundle.getInt(BUNDLE_POSITION_PAY_RESULT)
        } catch (e: Exception) {

        }

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first because presenter is an injected lateinit and is used on the
        // next line.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_qr_code_detail_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // account 978 is never offered in the account list
        listAccount = mPreferencesHelper.getSessionSetting().accounts.filter { it.id != 978 }
        if (!mPreferencesHelper.canPayByCard()) {
            // account 2014 is the card payment
            listAccount = listAccount.filter { it.id != 2014 }
        }
        parent.setTitleActionBar(getString(R.string.chi_tiet_don_hang))
        // Needs payResult already set, as the animation's end value is its total.
        startCountAnimation()

        btn_CreateQRCodeDetail.setOnClickListener {
            layout_qr_code.visibility = View.VISIBLE
        }

        btn_ChangePayMethod.setOnClickListener {
            // While the QR panel is visible this button does nothing; btnChangeType or layoutClose
            // must be used instead.
            if (isQrLayoutShow()) {
                return@setOnClickListener
            }
            // Passes the current account id, or 0 when jsonContent or its accountId is null; the
            // chosen account is handed to payOtherAccount.
            parent.showDialogAccount(listAccount, payResult?.jsonContent?.accountId
                    ?: 0) {
                payOtherAccount(it)
            }
        }

        recycleList.adapter = adapter.setAdapter()
        recycleList.initFlexboxLayoutManager()

        // Cancelling is offered only when the activity reports export permission.
        btnCancelInvoice.visibility = if (parent.isExportPermission()) View.VISIBLE else View.GONE
        btnCancelInvoice.setOnClickListener {
            (parent as ActivityView).showDialogBasic(R.string.huy_don_hang, R.string.thong_bao_huy_don_hang, true, R.string.co, { presenter.deleteOrder(payResult) }, R.string.khong)
        }

        // Besides opening the account dialog, hides the QR panel and calls showQRCodeSecondScreen
        // with false and null, using whatever bitmap is held.
        btnChangeType.setOnClickListener {
            parent.showDialogAccount(listAccount, payResult?.jsonContent?.accountId
                    ?: 0) {
                payOtherAccount(it)
            }
            layout_qr_code.visibility = View.GONE
            parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
        }

        layoutClose.visibility = View.VISIBLE
        layoutClose.setOnClickListener {
            layout_qr_code.visibility = View.GONE
            parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
        }

        initQrCode()


        // Shown only when export permission holds and printAfterPay is exactly true; a null
        // preference counts as off.
        btnReprint.visibility = if (!parent.isExportPermission() || mPreferencesHelper.printAfterPay != true) View.GONE else View.VISIBLE
        // debounce emits only after 300 ms without a further tap, so a burst of taps prints once;
        // it emits off the main thread, hence observeOn before touching the activity.
        RxView.clicks(btnReprint)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    payResult?.jsonContent?.let {
                        var html = (parent as ActivityView).getHtmlPrint(it, getString(R.string.hoa_don_ban_hang), it.code)

                        printServ.startActionPrintProvisional(parent, html)
                    }
                }
    }

    /**
     * Records the chosen id and its index in listAccount (-1 if absent) before branching on the
     * id.
     */
    internal fun payOtherAccount(account: Account) {
        mSendChangePayment.accountId = account.id
        val index = listAccount.indexOfFirst { it.id == account.id }
        mSendChangePayment.indexAccountId = index
        mSendChangePayment.id = payResult.id
        when (mSendChangePayment.accountId) {
            // For this id only a toast is shown and nothing is sent to the presenter.
            978 -> {
                (parent as ActivityView).showToast(R.string.chon_phuong_thuc_thanh_toan_khac, false, 4)
            }
            // Builds banking QR data from the stored BIN and account number, totalPayment (0.0 if
            // missing) and the order code. The bitmap is kept for printing and the second screen,
            // then the change is sent.
            19377 -> {
                val bankBIN = mPreferencesHelper.bankBIN
                val bankAccountNumber = mPreferencesHelper.bankAccNumber
                val total = payResult?.jsonContent?.totalPayment ?: 0.0
                val dataQr = QrUtil.generateDataQrBanking(bankBIN, bankAccountNumber, total, payResult.code)
                mBitmapQrCode = generateBarcode(dataQr)
                presenter.sendChangePayment(payResult, mSendChangePayment)
            }
            // Sends nothing to the presenter and instead hands a request to the card app. This
            // branch uses total, while the branch above uses totalPayment.
            2014 -> {
                val total = payResult?.jsonContent?.total ?: 0.0
                val isVND = mPreferencesHelper.getCurrencyUnit() != "$"
                // The same generated value is used for both additionalData and billNumber.
                val purchaseNumber = convertToBillNumberPayCard(Date())
                val merchantCategoryCode = mPreferencesHelper.getSessionSetting().settings.merchantCategoryCode
                // amounts in USD are passed in cents
                val requestCardPay = RequestPayCard(ccy = if (isVND) "704" else "840",
                        amount = if (isVND) convertTotalToPayCard(total) else convertTotalToPayCard(total * 100),
                        mcc = merchantCategoryCode,
                        additionalData = purchaseNumber,
                        billNumber = purchaseNumber)
                parent.goPayCardApp(requestCardPay)
            }
            else -> {
                // Every other account is sent straight to the presenter with no QR built here.
                presenter.sendChangePayment(payResult, mSendChangePayment)
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Loaded on every view creation: after recreation the presenter and adapter are new and hold nothing.
        presenter.loadAllDataPayResult(payResult)
    }

    override fun createVariableReload(bundle: Bundle) {
    }


    override fun showAllDataPayResult(payResult: PayResult) {
        // A paid result hides the change-method button; an unpaid one leaves its visibility as it
        // was.
        if (payResult.status) {
            tv_StatusDetail.text = resources.getString(R.string.da_thanh_toan)
            tv_StatusDetail.setTextColor(resources.getColor(R.color.shamrock_green))
            tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_very_gray_border_green_radius_8dp)
            btn_ChangePayMethod.visibility = View.GONE
        } else {
            tv_StatusDetail.text = resources.getString(R.string.chua_thanh_toan)
            tv_StatusDetail.setTextColor(resources.getColor(R.color.tangerine))
            tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_btn_white_border_teriary_radius_8dp)
        }
        tv_CodeDetail.text = payResult.code
        payResult.jsonContent?.let {
            // A null or empty partner name falls back to the khach_le string.
            tv_PartnerDetail.text = if (it.partner?.name.isNullOrEmpty()) resources.getString(R.string.khach_le) else it.partner?.name
            tv_CreateTimeDetail.text = convertTimeZoneToString(it.activeDate)
            // A null or empty purchaseDate sets the text to null, clearing any earlier value.
            tvPurchaseDate.text = if ((it.purchaseDate?.length ?: 0) > 0) convertTimeZoneToString(it.purchaseDate) else null
            showProductList(it.orderDetails)


            // With two screens, the print HTML has its QR image and VN pay footer placeholders
            // blanked and the POS365 footer filled, then it is shown on the second display.
            if (mPreferencesHelper.useTwoScreen) {
                val code = payResult.code
                val html = (activity as BaseActivity).getHtmlPrint(it, resources.getString(R.string.hoa_don_thanh_toan), code)
                        .replace("{IMAGE_PLACEHOLDER}", "")
                        .replace("{FOOTER_VN_PAY}", "")
                        .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
                parent.showVideoMenuDisplay(html)
            }
        }
    }

    override fun showProductList(listProduct: List<Any>) {
        // An empty list shows the no-result image; the adapter then receives a mutable copy.
        updateUiByResult(listProduct.isEmpty())
        adapter.setList(listProduct.toMutableList())
    }

    override fun updateUiByResult(isShow: Boolean) {
        // The ?. skips the update when the synthetic view lookup returns null.
        imageDataNotResult?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any activity other than
     * QRCodeActivity.
     */
    override val parent: QRCodeActivity
        get() = baseActivity as QRCodeActivity

    private fun isQrLayoutShow(): Boolean {
        return layout_qr_code.visibility == View.VISIBLE
    }

    private fun initQrCode() {
        layout_qr_code.visibility = if (isShowQr) View.VISIBLE else View.GONE
        // Only accountId 978 gets the VN pay background; every other value, including a missing
        // jsonContent, gets the other drawable.
        val isVnPAY = payResult?.jsonContent?.accountId == 978
        bgQRCode.background = if (isVnPAY) resources.getDrawable(R.drawable.bg_vn_pay_qr_v2) else resources.getDrawable(R.drawable.bg_viettel_pay_demo)
    }

    override fun updateUIFollowState(payResult: PayResult) {
        // When paid, the check icon replaces the QR and the change and cancel buttons are hidden.
        if (payResult.status) {
            tvOrderCode.setText(payResult.code)
            tvPleaseWait.setText(getString(R.string.da_duoc_thanh_toan))
            imageQRCodeView.setImageResource(R.drawable.ic_check_circle_green_24dp)
            btnChangeType.visibility = View.GONE
            btnCancelInvoice.visibility = View.GONE
            parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
        } else {
            tvOrderCode.setText(payResult.code)
            tvPleaseWait.setText(getString(R.string.dang_cho_thanh_toan_vui_long_doi))
            if (payResult.qrCode.isNotEmpty()) {
                // Replaces any bitmap set by payOtherAccount; if generation returns null,
                // mBitmapQrCode becomes null as well.
                val bitmap: Bitmap? = generateBarcode(payResult.qrCode)
                mBitmapQrCode = bitmap
                if (bitmap != null) {
                    imageQRCodeView.setImageBitmap(bitmap)
                    parent.showQRCodeSecondScreen(bitmap, true, payResult?.jsonContent?.accountId)
                } else {
                    imageQRCodeView.setImageResource(R.drawable.ic_error_outline_24dp)
                    parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
                }
            } else {
                imageQRCodeView.setImageResource(R.drawable.ic_error_outline_24dp)
                parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
            }
        }
    }

    override fun showDataInWebView(printBankingInfo: Boolean) {
        // Printing happens only when printAfterPay is exactly true.
        if(mPreferencesHelper.printAfterPay == true) {
            payResult?.jsonContent?.let {
                val code = payResult.code
                var html = (activity as BaseActivity).getHtmlPrint(it, resources.getString(R.string.hoa_don_thanh_toan), code)
                // The QR image and VN pay footer go in only when a bitmap exists and the caller
                // asks for banking info; otherwise the placeholders are blanked and the POS365
                // footer is used.
                html = if (this.mBitmapQrCode != null && printBankingInfo) {
                    html.replace("{IMAGE_PLACEHOLDER}", this.mBitmapQrCode!!.toStringBase64())
                            .replace("{FOOTER_VN_PAY}", Pos365Constants.CONTENT_FOOTER_VN_PAY)
                            .replace("{FOOTER_POS_365}", "")
                } else {
                    html.replace("{IMAGE_PLACEHOLDER}", "")
                            .replace("{FOOTER_VN_PAY}", "")
                            .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
                }
                printServ.startActionPrintProvisional(baseActivity, html)
            }
        }
    }

    /**
     * Counts the large total up from 0 to the order total. For example, with a total of 150000 and
     * unit "đ", the last frame shows the formatted 150000 followed by " VND". Any other unit gives
     * an empty suffix, leaving a trailing space.
     */
    private fun startCountAnimation() {
        val strCurrency = when {
            mPreferencesHelper.getCurrencyUnit() == "đ" -> "VND"
            mPreferencesHelper.getCurrencyUnit() == "$" -> "USD"
            else -> ""
        }
        val floatFrom = 0f
        val floatTo = payResult?.jsonContent?.total?.toFloat() ?: 0f
        val animator = ValueAnimator.ofFloat(floatFrom, floatTo)
        // Both lambdas below set 500, so the duration is 500 ms either way.
        var animationTime: Long = 500

        parent.handlerMultiUIwh960({
            animationTime = 500
        }, {
            animationTime = 500
        })

        animator.duration = animationTime
        // Each frame formats the current float; the ?.let skips frames once the view is gone.
        animator.addUpdateListener { animation ->
            tvTotalLarge?.let {
                it.text = (animation.animatedValue as Float).numberFormat() + " " + strCurrency
            }
        }
        animator.start()
    }

    /**
     * Runs one of two lambdas through handlerMultiUIwh960: the first clears the QR panel, second
     * screen and menu display and goes back to the parent fragment, the second presses back.
     * RecountOrder is posted after that call returns.
     */
    override fun handlerUIDeleteData() {
        parent.handlerMultiUIwh960({
            layout_qr_code.visibility = View.GONE
            parent.showQRCodeSecondScreen(mBitmapQrCode, false, null)
            parent.showVideoMenuDisplay("")
            backToParentFragment()
        }, {
            parent.onBackPressed()
        })
        bus.post(BusEvent.RecountOrder())
    }

    override fun showErrorDeleteOrder() {
        (baseActivity as ActivityView).showToast(R.string.xay_ra_loi_trong_qua_trinh_dong_bo, true, 1)
    }

    override fun onDestroy() {
        // Detaching before super stops presenter callbacks from reaching a destroyed view; the
        // title reset afterwards still needs the host activity through parent.
        presenter.detachView()
        super.onDestroy()
        parent.setTitleActionBar(getString(R.string.don_hang_cho_thanh_toan_VNPAY_QR))
    }

    /**
     * Keys that callers must use when building the arguments Bundle read in createVariableStart.
     */
    companion object {
        const val BUNDLE_PAY_RESULT_OBJECT_V2 = "bundle_pay_result_object_v2"
        const val BUNDLE_SHOW_QR = "bundle_show_qr"
        const val BUNDLE_POSITION_PAY_RESULT = "bundle_position_pay_result"
    }

}
