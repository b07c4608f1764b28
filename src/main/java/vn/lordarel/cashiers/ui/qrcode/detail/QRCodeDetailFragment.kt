/*
 * Shows one pending or paid order with its payment QR code and lets the cashier switch payment
 * method, cancel the order or reprint the bill. The PayResult arrives through the bundle, is shown
 * by updateUIFollowState, and is then refreshed by the presenter, which calls back into the view
 * methods. The two click handlers in createVariableView and the printing code share mPayResult and
 * mBitmapQrCode. Choosing bank transfer builds a banking QR bitmap that a later print embeds while
 * the order is still unpaid.
 */
package vn.lordarel.cashiers.ui.qrcode.detail

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter
import vn.lordarel.cashiers.util.QrUtil
import vn.lordarel.cashiers.util.extension.convertTotalToPayCard
import vn.lordarel.cashiers.util.extension.convertToBillNumberPayCard
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.toStringBase64

class QRCodeDetailFragment : BaseFragment(), QRCodeDetailContract.View {

    @Inject lateinit var presenter: QRCodeDetailPresenter
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var preferencesHelper: PreferencesHelper

    /**
     * The current order; it is replaced from the bundle and again on every updateUIFollowState
     * call, so the handlers always read the latest one.
     */
    var mPayResult = PayResult()

    private val session by lazy {
        preferencesHelper.sessionSetting
    }
    var mSendChangePayment = SendChangePayment()
    /**
     * Built either from the order's own qrCode string or from the bank details; showDataInWebView
     * reads it to embed the image in the print.
     */
    private var mBitmapQrCode: Bitmap? = null

    override fun createVariableStart(bundle: Bundle) {
        //lấy dữ liệu đối tượng từ màn hình trước
        val mBundle = bundle.getSerializable(BUNDLE_PAY_RESULT_OBJECT)
        // If the bundle has no value under this key, the empty default PayResult is kept.
        if(mBundle != null) {
            mPayResult = mBundle as PayResult
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before attachView, because presenter is a lateinit field and
        // reading it earlier would throw.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_qrcode_detail, container, false)
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        updateUIFollowState(mPayResult)

        //show update config UI
        this.dataManager.handlerTypeScreen({
            //UI cho phone di dong
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.VISIBLE
        }, {
            //UI cho phone di dong
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.VISIBLE
        }, {
            //UI tablet 7-8 inch
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.GONE
        }, {
            //UI tablet 7-8 inch
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.VISIBLE
        }, {
            //UI tablet 10 inch
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.VISIBLE
        }, {
            //UI tablet hon 10 inch
            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.VISIBLE
        })

        // The dialog returns an index and the chosen Account, and both are stored in
        // mSendChangePayment before the branch decides what to do with the choice.
        requireView().findViewById<Button>(R.id.btnChangeType).setOnClickListener { v: View? ->
            showDialogChooseActive { id, pos ->
                mSendChangePayment.accountId = pos.id
                mSendChangePayment.indexAccountId = id
                mSendChangePayment.id = mPayResult.id
                if(mSendChangePayment.accountId == 978) //phuong thuc nay khong duoc chon, yeu cau chon phuong thuc khac
                    (activity as BaseActivity).showToast(R.string.chon_phuong_thuc_thanh_toan_khac, false, 4)
                else if(mSendChangePayment.accountId == 2014) //xu ly deep link sang app the cao
                    goPayCardApp();
                else if(mSendChangePayment.accountId == 19377) {
                    //chuyen khoan: tao qrcode ngan hang de in
                    val amount = mPayResult.jsonContent?.totalPayment ?: 0.0
                    // Uses totalPayment, while goPayCardApp uses total; the bitmap is kept for
                    // printing and the change is still sent to the presenter.
                    mBitmapQrCode = QrUtil.generateDataQrBanking(preferencesHelper.bankBIN,
                            preferencesHelper.bankAccNumber, amount, mPayResult.code).generateBarcode()
                    presenter.sendChangePayment(mPayResult, mSendChangePayment)
                }
                else
                    presenter.sendChangePayment(mPayResult, mSendChangePayment)
            }
        }

        // The order is deleted only when the confirm button of the dialog is pressed.
        requireView().findViewById<Button>(R.id.btnCancelInvoice).setOnClickListener { v ->
            (activity as BaseActivity).showDialogBasic(R.string.huy_don_hang,
                    R.string.thong_bao_huy_don_hang,
                    true,
                    R.string.co,
                    {
                        presenter.deleteOrder(mPayResult)
                    },
                    R.string.khong)
        }

        (activity as BaseActivity).findViewById<Button>(R.id.btnPrintRepeat).setOnClickListener { v ->
            showDataInWebView(false)
        }
    }

    /**
     * Passes two callbacks to the activity: one hides the QR layout, the other navigates back.
     */
    override fun handlerUIDeleteData() {
        val thiz = this
        parent.handlerMultiUIwh960(callbackSuccess = {
            thiz.requireView().findViewById<View>(R.id.layoutQRCode).visibility = View.GONE
        }, callbackFail = {
            parent.onBackPressed()
        })
    }

    override fun showErrorDeleteOrder() {

    }

    override fun updatePaymentStatus(isDone: Boolean) {
        // Only the flag changes here; the screen is redrawn by updateUIFollowState.
        mPayResult?.status = isDone
    }

    override val parentPresenter: QRCodePresenter
        get() = parent.presenter

    override val parent: QRCodeActivity
        get() = baseActivity as QRCodeActivity

    override fun onDestroy() {
        // Detached before super.onDestroy so that late presenter results do not reach a destroyed
        // view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        presenter.loadAllDataPayResult(mPayResult) { }
    }

    override fun showDialogChooseActive(action: ((id: Int, item: Account) -> Unit)) {
        // Account 978 is never offered, so the toast branch in the click handler is reached only
        // if the dialog returns it anyway.
        val dataTmp = session.accounts.filter { acc ->
            acc.id != 978
        }.toMutableList()
        // Card payment (2014) stays only on model P1_4G-EU and with a large enough total: 1000 or
        // more for a non-"$" currency, more than 0 for "$". A VND total of 500 therefore hides it.
        var amount = mPayResult?.jsonContent?.total ?: 0.0
        //chi cho phep quet the tren thiet bi P1_4G-EU va khi so tien du lon
        if((if(preferencesHelper.currencyUnit != "\$") amount < 1000 else amount <= 0.0)
                || Build.MODEL != "P1_4G-EU") {
            val tmp = dataTmp.filter { acc ->
                acc.id != 2014
            }.toMutableList()
            // The list is refilled in place rather than reassigned, because dataTmp is a val.
            dataTmp.clear()
            dataTmp.addAll(tmp)
        }
        (activity as BaseActivity).showDialogAccount(
                dataTmp, 0, { data ->
            action(data.id ?: 0, data)
        })
    }

    override fun showDataInWebView(printBankingInfo: Boolean) {
        val jsonContent = mPayResult.jsonContent
        if (jsonContent != null) {
            val status = mPayResult.status
            // The order code is printed as status info only while the order is unpaid.
            val statusInfo = if(!status) mPayResult.code else ""
            var data = (activity as BaseActivity).getHtmlPrint(jsonContent, resources.getString(R.string.hoa_don_thanh_toan), statusInfo)
            //them qr code de in len
            if(mBitmapQrCode != null && !status) {
                val dataQrCode = mBitmapQrCode!!.let {
                    it.toStringBase64()
                }
                // If the Base64 text is empty, the placeholders are left untouched in the HTML.
                if(dataQrCode.isNotEmpty()) {
                    data = data.replace("{IMAGE_PLACEHOLDER}", dataQrCode).replace("{FOOTER_VN_PAY}",
                            if(printBankingInfo)
                                Pos365Constants.CONTENT_FOOTER_VN_PAY
                            else Pos365Constants.CONTENT_FOOTER_VN_PAY).replace("{FOOTER_POS_365}", "")
                }
            }
            else {
                //khong co qrcode hoac da thanh toan xong thi bo qua qrcode
                data = data.replace("{IMAGE_PLACEHOLDER}", "").replace("{FOOTER_VN_PAY}", "").replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
            }
            printServ.startActionPrintProvisional( baseActivity as Context, data)
        }
    }

    private fun goPayCardApp() {
        val amount = mPayResult.jsonContent?.total ?: 0.0
        val isVnd = preferencesHelper.currencyUnit != "\$"
        // The same generated value serves as both bill number and reference id.
        val bilPayCart = Date().convertToBillNumberPayCard()
        val totalPayCard = amount.convertTotalToPayCard()
        val merchantCategoryCode = session.settings.merchantCategoryCode
        //ma tien te ISO 4217: 704 = VND, 840 = USD
        val request = RequestPayCard(amount = totalPayCard,
                ccy = if(isVnd) "704" else "840",
                mcc = merchantCategoryCode,
                billNumber = bilPayCart, referenceId = bilPayCart)
        // For USD, the total is scaled by 100 before conversion, so 12.5 becomes 1250.0; a VND
        // amount is passed as is.
        if(!isVnd) {
            //USD
            request.amount = (amount * 100).convertTotalToPayCard()
        }
        parent.goPayCardApp(request)
    }

    override fun updateUIFollowState(payResult: PayResult) {
        mPayResult = payResult
        // A paid order shows a check icon and hides the change and cancel buttons, so no further
        // action can start from this screen.
        if(payResult?.status == true) {
            requireView().findViewById<TextView>(R.id.tvPleaseWait).setText("${payResult?.code}\n${getString(R.string.da_duoc_thanh_toan)}")
            requireView().findViewById<ImageView>(R.id.imageQRCodeView).setImageResource(R.drawable.ic_check_circle_green_24dp)

            requireView().findViewById<Button>(R.id.btnChangeType).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnCancelInvoice).visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.tvPleaseWait).setText("${payResult?.code}\n${getString(R.string.dang_cho_thanh_toan_vui_long_doi)}")
            //show QRCODE
            if(payResult?.qrCode?.isNotEmpty() == true) {
                // This replaces any banking QR built earlier, so a later print uses the order's
                // own code.
                mBitmapQrCode = payResult?.qrCode?.let {
                    it.generateBarcode()
                }
                if(mBitmapQrCode != null)
                    requireView().findViewById<ImageView>(R.id.imageQRCodeView).setImageBitmap(mBitmapQrCode!!)
                else {
                    // The error icon is shown both when the QR string is empty and when generating
                    // the bitmap returns null.
                    requireView().findViewById<ImageView>(R.id.imageQRCodeView).setImageResource(R.drawable.ic_error_outline_24dp)
                }
            }
            else {
                requireView().findViewById<ImageView>(R.id.imageQRCodeView).setImageResource(R.drawable.ic_error_outline_24dp)
            }
        }
    }

    companion object {
        /**
         * Bundle key under which the previous screen passes the serialized PayResult.
         */
        const val BUNDLE_PAY_RESULT_OBJECT = "bundle_pay_result_object"
    }

}
