/*
 * Loads order details, submits payments and builds a printable sales invoice for the invoice
 * payment screen. Each request runs on the IO scheduler, and its results are delivered on the
 * Android main thread. Every subscription joins one CompositeDisposable, which detachView clears.
 * The printing flow reads and mutates the shared jsonContent, so the caller must fill that object
 * before calling loadDataPrinter. That flow can also embed a banking QR image in the invoice HTML.
 */
package vn.lordarel.cashiers.ui.invoice.invoicepayment

import android.content.Context
import android.graphics.Bitmap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.QrUtil
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.toStringBase64

class InvoicePaymentPresenter @Inject constructor(private val mDataManager: DataManager,
                                                  private val preferencesHelper: PreferencesHelper,
                                                  @ApplicationContext val context: Context) : InvoicePaymentContract.Presenter() {
    /**
     * Holds all active subscriptions so that detaching the view stops their callbacks from
     * touching the view.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Keeps the latest print subscription, so the next print request can remove it from
     * mDisposable and dispose it.
     */
    private var mPrintDisposable: Disposable? = null

    /**
     * Each emitted product list replaces listProduct. An error is only logged, and when offline no
     * request is made at all.
     */
    override fun getOrderDetail(orderId: Int) {
        if ((context as CashierApplication).isOnline()) {
            val observable = mDataManager.getDetailOrderEdit(orderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            mDisposable.add(observable.subscribeBy(
                    onNext = { list ->
                        Timber.e("getOrderDetailEdit onNext $list")
                        this.listProduct = list
                    },
                    onError = {
                        Timber.e("getOrderDetailEdit onError ${it.message}")
                    },
                    onComplete = {
                        Timber.e("getOrderDetailEdit onComplete")
                    }
            ))
        } else {
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * Stays empty until getOrderDetail receives its first emission.
     */
    var listProduct: List<Product> = emptyList()

    /**
     * The action callback runs before the success dialog and only on an emission. An error shows
     * the failure dialog, so a stream that completes without emitting shows no dialog.
     */
    override fun updatePayment(paymentData: PaymentData, action: () -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val observable = mDataManager.paymentAction(paymentData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            mDisposable.add(observable.subscribeBy(
                    onNext = { result ->
                        Timber.e("updatePaymentInvoice onNext : $result")
                        action()
                        view.showDialogResult(true)
                    },
                    onError = {
                        Timber.e("updatePaymentInvoice onError : ${it.message}")
                        view.showDialogResult(false)
                    },
                    onComplete = {
                        Timber.e("updatePaymentInvoice onComplete")
                    }
            ))
        } else {
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * Unlike the other two requests, this one does not check connectivity first. Printing happens
     * only in onComplete, so an error shows the connectivity message and prints nothing.
     */
    override fun loadDataPrinter(activity: BaseActivity,orderId :Int) {
        // Only an earlier print request is cancelled here; order-detail and payment requests keep
        // running.
        mPrintDisposable?.let { mDisposable.remove(it) }
        val observable = mDataManager.getListOrderProductAll(orderId)
                .map {
                    it.results
                }
                // the first result row is dropped before converting to products
                .map { list ->
                    list.toMutableList().apply { if (isNotEmpty()) removeAt(0) }
                }
                .map { list ->
                    list.map {
                        it.cloneProduct()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // Keeps the subscription in a local value so it can be stored both as the current print
        // job and in the composite.
        val printDisposable = observable.subscribeBy(
                onNext = { list ->
                    Timber.e("loadDataPrinter onNext")
                    if (list.isNotEmpty()) {
                        // An empty result leaves the order details that jsonContent already holds
                        // unchanged.
                        jsonContent.setOrderDetails(list)
                    }

                },
                onError = {
                    it.printStackTrace()
                    Timber.e("loadDataPrinter onError: ${it.message}")
                    view.getParent().showMessageCheckInternet()
                },
                onComplete = {
                    Timber.e("loadDataPrinter onComplete")
                    var s = (activity as ActivityView).getHtmlPrint(jsonContent, activity.resources.getString(R.string.hoa_don_ban_hang), jsonContent.code, isPrintMore = true)
                    jsonContent.convertMoreAttributesToObject()
                    val paymentMethods = jsonContent.moreAttributesLocal.paymentMethods
                    // sum of the amounts paid through account 19377
                    var adjustPayment = 0.0
                    run {
                        // Missing values count as zero. For example, entries of 50000.0 and null
                        // on that account add up to 50000.0, while entries on other accounts add
                        // nothing.
                        paymentMethods?.forEach {
                            adjustPayment += when (it.accountId) {
                                19377 -> {
                                    it.value ?: 0.0
                                }
                                else -> {
                                    0.0
                                }
                            }
                        }
                    }
                    if (adjustPayment > 0) {
                        // A null code is sent as an empty string.
                        val bitMap = generateQRBanking(adjustPayment, jsonContent.code ?: "")
                        // A null bitmap or an empty Base64 string takes the same path: no image,
                        // no VN Pay footer, and the POS365 footer is filled in. When the sum is
                        // not positive, the placeholders are passed on without these replacements.
                        if (bitMap != null) {
                            val bitMapStr = bitMap.toStringBase64()
                            if (bitMapStr.isNotEmpty()) {
                                s = s.replace("{IMAGE_PLACEHOLDER}", bitMapStr)
                                        .replace("{FOOTER_VN_PAY}", Pos365Constants.CONTENT_FOOTER_VN_PAY)
                                        .replace("{FOOTER_POS_365}", "")
                            } else {
                                s = s.replace("{IMAGE_PLACEHOLDER}", "")
                                        .replace("{FOOTER_VN_PAY}", "")
                                        .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
                            }
                        } else {
                            s = s.replace("{IMAGE_PLACEHOLDER}", "")
                                    .replace("{FOOTER_VN_PAY}", "")
                                    .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
                        }
                    }
                    view.printServ.startActionPrintProvisional(context, s)
                }
        )
        mPrintDisposable = printDisposable
        mDisposable.add(printDisposable)
    }

    /**
     * Builds the QR only when both the bank BIN and the account number are set. Otherwise it shows
     * a toast through the parent activity and returns null.
     */
    private fun generateQRBanking(total: Double, code: String): Bitmap? {
        return if (preferencesHelper.bankBIN.isNotBlank() && preferencesHelper.bankAccNumber.isNotBlank()) {
            val data = QrUtil.generateDataQrBanking(
                    preferencesHelper.bankBIN,
                    preferencesHelper.bankAccNumber,
                    total, code)
            data.generateBarcode()
        } else {
            (view.getParent() as ActivityView).showToast(R.string.chua_thiet_lap_thong_tin_chuyen_khoan, false, 4)
            null
        }
    }

    /**
     * Shared between the caller and the print flow, which replaces the order details and converts
     * the extra attributes in place.
     */
    var jsonContent: JsonContent = JsonContent()
    override fun detachView() {
        super.detachView()
        // Disposes every tracked subscription, including the current print job. mPrintDisposable
        // keeps its reference, and a later remove on it has no effect.
        mDisposable.clear()
    }
}
