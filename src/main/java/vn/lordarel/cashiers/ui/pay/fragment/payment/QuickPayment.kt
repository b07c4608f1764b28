package vn.lordarel.cashiers.ui.pay.fragment.payment

import android.app.Activity
import android.content.Context
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * Quick payment from the order page (restaurant table or counter): the whole order is paid at once
 * with the account it holds, through the same PaymentPresenter as the pay screen, without opening
 * that screen. setPayable(true) arms it once the page has shown the total; a pay call disarms it
 * until the page arms it again, so one tap pays once.
 */
class QuickPayment(
    private val activity: Activity,
    private val presenter: PaymentPresenter,
    private val dataManager: DataManager,
    private val preferencesHelper: PreferencesHelper,
    private val bus: EventBus
) : PaymentContract.View {

    private var isPayable = false

    fun setPayable(payable: Boolean) {
        isPayable = payable
    }

    /** Pays the order of serverEvents in full; the paid order is then sent on as done ("A:PD"). */
    fun pay(serverEvents: ServerEvents) {
        if (!isPayable || serverEvents.jsonContent.orderDetails.isEmpty()) return
        isPayable = false
        presenter.attachView(this)
        presenter.serverEvents = serverEvents
        val jsonContent = presenter.getJsonContent() ?: return
        presenter.calculator(jsonContent, preferencesHelper.isVnd)
        // The guest pays the total exactly: nothing received beyond it, no change.
        jsonContent.amountReceived = jsonContent.total
        jsonContent.totalPayment = jsonContent.total
        jsonContent.excessCash = 0.0
        updateStateUIButtonPrint(false)
        presenter.pay(activity as Context, PaymentData(jsonContent, duplicate = jsonContent.duplicate ?: "")) { payResult, _ ->
            if (preferencesHelper.printAfterPay) presenter.handlerDataPrinter { }
            presenter.paymentSendMessage(activity, jsonContent, payResult.id, false)
            presenter.updatePartner(jsonContent)
            sendDataFromClientToServer(serverEvents)
        }
    }

    override fun getPrintServ(): PrintService = (activity as BaseActivity).printService

    override fun displayProgressLoading(isShow: Boolean) {
        val view = activity as? BaseActivity ?: return
        if (isShow) view.showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl) else view.dismissDialog()
    }

    override fun displayToastError() {
        (activity as ActivityView).showToast(R.string.thong_bao_loi_ket_noi_luu_offline)
    }

    override fun handleDeleteOrder(isSuccess: Boolean) {}
    override fun initPaymentView() {}
    override fun setTotalPriceTextView(totalPrice: Double) {}
    override fun setDisCountEditText(disCount: Double) {}
    override fun setAmountReceive(amountRecieved: Double, isShow: Boolean) {}
    override fun setTotalDiscount(totalDiscount: Double) {}
    override fun setTotalAdditionalService(totalAdditionalServices: Double) {}
    override fun setTotalTax(totalTax: Double, vatRate: String) {}
    override fun setExcessCash(excessCash: Double) {}
    override fun setPaymentPaid(paymentPaid: Double) {}

    override fun updateStateUIButtonPrint(isShow: Boolean) {
        // The page arms quick payment again when it shows the order; a refused payment re-arms it.
        if (isShow) isPayable = true
    }

    override fun showToastNotConnectInternet() {
        (activity as ActivityView).showToast(R.string.thong_bao_thanh_toan_khi_co_internet)
    }

    /** The paid order goes to the other devices and to the page, which empties the table. */
    override fun sendDataFromClientToServer(serverEvents: ServerEvents) {
        serverEvents.jsonContent.action = "A:PD"
        val base = activity as BaseActivity
        if (base.checkServiceInit()) base.cashiersService.sendMessage(serverEvents.copy())
        bus.post(BusEvent.PayFinish(serverEvents))
        handlerUIAfterPayDone(base, true)
    }

    override fun handlerUIAfterPayDone(activity: BaseActivity, isBackToParent: Boolean, printQrBanking: Boolean) {
        displayProgressLoading(false)
    }

    override fun showMessagePayResultHttp400(message: String, fromServer: Boolean) {
        val text = if (fromServer && message.isNotEmpty()) message
        else activity.getString(R.string.thong_bao_khong_du_ton_kho).format(message)
        (activity as ActivityView).showToast(text)
    }

    override fun updatePartnerUI(jsonContent: vn.lordarel.cashiers.data.model.JsonContent, isDiscountChange: Boolean) {}

    override fun showMessagePrintCookDoned() {
        (activity as BaseActivity).showToast(R.string.thong_bao_doi_mon, false, 3)
    }

    override fun showMessagePrintCookDone() {
        (activity as BaseActivity).showToast(R.string.bao_che_bien_thanh_cong, false, 2)
    }

    override fun showMessageSaveOffline() {
        (activity as BaseActivity).showToast(R.string.thong_bao_loi_ket_noi_luu_offline, true, 1)
    }
}
