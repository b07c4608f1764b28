/*
 * Loads an order's product lines and prints its receipt, running data calls on the IO scheduler
 * and delivering results to the view on the main thread. Loading product lines and printing both
 * clear the shared CompositeDisposable before starting, so whichever of them starts last cancels
 * any other work still running, including a pending delete or invoice-number update. Printing
 * reads the jsonContent field, which must be set before loadDataPrinter is called. It fills the
 * receipt's HTML placeholders with either a banking QR image or a default footer. detachView
 * clears the subscriptions and jsonContent.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail

import android.content.Context
import android.graphics.Bitmap

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.InvoiceNo
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.QrUtil
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.getMessageError
import vn.lordarel.cashiers.util.extension.toStringBase64

@ConfigPersistent
class InvoiceDetailPresenter @Inject constructor
    (private val mDataManager: DataManager, private val preferencesHelper: PreferencesHelper, @ApplicationContext private val context: Context) :
    InvoiceDetailContract.Presenter() {

    // The type is nullable, but the lazy initializer always creates an instance. The safe calls
    // therefore always reach it. clear() is used rather than dispose(), so the composite can take
    // new subscriptions afterwards.
    private val mDisposables: CompositeDisposable? by lazy { CompositeDisposable() }

    // Receipt data for the current order, assigned from outside the presenter. loadDataPrinter
    // overwrites its orderDetails and prints nothing while it is null.
    var jsonContent: JsonContent? = null


    // Subscriptions are cleared after the base detach so no callback reaches a detached view, and
    // the cached receipt data is dropped with the view.
    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
        jsonContent = null
    }


    // The emitted list holds every Product followed by the Result as its last element. The view
    // therefore receives mixed types in a single list.
    override fun loadOrderProduct(isLoadFirst: Boolean, result: Result) {
        view.displayProgressLoading(true)
        // Cancels any earlier load or print job so an old response cannot overwrite this one.
        mDisposables?.clear()
        mDisposables?.add(
            mDataManager
                .getProductOrder(result.id.toLong())
                .map {
                    // Subtotal is the sum of price × quantity, e.g. items (10.0 × 2) and (5.0 × 1)
                    // give 25.0. It is written into the caller's Result object.
                    var subTotal = 0.0
                    for (item in it) {
                        subTotal += item.price * item.quantity
                    }
                    result.subTotal = subTotal
                    val list = ArrayList<Any>()
                    list.addAll(it)
                    list.add(result)
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadOrderProduct onNext")
                        val listProduct = it.filterIsInstance<Product>()
                        if (listProduct.isEmpty()) {
                            // The list always contains the Result, so emptiness is judged on
                            // Product items only. updateUiByResult runs in both branches.
                            view.showOrderProductEmpty(isLoadFirst)
                        } else {
                            view.showOrderProduct(it)
                        }
                        view.updateUiByResult(false, isLoadFirst)
                    },
                    onComplete = {
                        Timber.e("loadOrderProduct onComplete")
                        view.displayProgressLoading(false)
                    },
                    onError = {
                        Timber.e("loadOrderProduct onError: $it")
                        view.displayProgressLoading(false)
                    }
                )
        )
    }

    // Fetches the order's products, optionally fetches e-invoice info, then builds the receipt
    // HTML and sends it to the print service in onComplete. The progress indicator is hidden on
    // completion or error.
    override fun loadDataPrinter(activity: BaseActivity, orderId: Int, isShowEInvoiceInfo: Boolean) {
        view.displayProgress(isShowLoading = true, isShow = true)
        mDisposables?.clear()
        var eInvoiceInfo: EInvoiceInfo? = null
        // Both locals are filled by the stream callbacks and read later in onComplete, which runs
        // after onNext on the main thread.
        var lisProduct: List<Product> = emptyList()
        mDisposables?.add(
            mDataManager
                .getProductOrder(orderId.toLong())
                .map {
                    // Used only for its side effect of capturing the products; the value passed to
                    // flatMap is not used.
                    lisProduct = it.toMutableList()
                }
                .flatMap {
                    // When e-invoice info is not wanted, an empty EInvoiceInfo keeps the stream
                    // shape the same.
                    if (isShowEInvoiceInfo) {
                        mDataManager.getEInvoiceInfo(orderId)
                    } else {
                        Observable.just(EInvoiceInfo())
                    }
                }
                .onErrorReturn { EInvoiceInfo() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadDataPrinter onNext")
                        if (it.orderId > 0) {
                            // Info is kept only when it carries a positive orderId; otherwise
                            // eInvoiceInfo stays null for getHtmlPrint.
                            eInvoiceInfo = it
                        }
                        if (lisProduct.isNotEmpty()) {
                            // An empty product list leaves the existing orderDetails in place.
                            jsonContent?.orderDetails = lisProduct
                        }
                    },
                    onComplete = {
                        Timber.e("loadDataPrinter onComplete")
                        view.displayProgress(isShowLoading = true, isShow = false)
                        jsonContent?.let {
                            val title = activity.resources.getString(R.string.hoa_don_ban_hang)
                            // The activity must implement ActivityView, or this cast throws.
                            var contentPrint = (activity as ActivityView).getHtmlPrint(
                                jsonContent = it,
                                title = title,
                                orderCode = it.code,
                                isPrintMore = true,
                                eInvoiceInfo = eInvoiceInfo
                            )
                            // Runs after the HTML is built and before
                            // moreAttributesLocal.paymentMethods is read below.
                            it.convertMoreAttributesToObject()
                            //kiểm tra có thanh toán bằng chuyển khoản không
                            val paymentMethodVnPay = it.moreAttributesLocal.paymentMethods?.filter { payment ->
                                payment.accountId == 19377
                            }?.sumOf { payment ->
                                payment.value ?: 0.0
                            } ?: 0.0
                            // The amount is the sum of payments whose accountId equals 19377, with
                            // null values counted as 0. For example, values 50000.0 and null give
                            // 50000.0, which takes the QR branch.
                            if (paymentMethodVnPay > 0) {
                                // A null order code is passed as an empty string.
                                val qrCode = generateQRBanking(paymentMethodVnPay, it.code ?: "")
                                // All three placeholders are always replaced. With a usable QR,
                                // the image and the VNPay footer are filled and the POS365 footer
                                // is blanked.
                                contentPrint = if (qrCode != null) {
                                    val base64VnPay: String = qrCode.toStringBase64()
                                    if (base64VnPay.isNotEmpty()) {
                                        contentPrint.replace(
                                            oldValue = "{IMAGE_PLACEHOLDER}",
                                            newValue = base64VnPay
                                        ).replace(
                                            oldValue = "{FOOTER_VN_PAY}",
                                            newValue = Pos365Constants.CONTENT_FOOTER_VN_PAY
                                        ).replace(
                                            oldValue = "{FOOTER_POS_365}",
                                            newValue = ""
                                        )
                                    } else {
                                        // An empty Base64 string is handled like a missing QR: no
                                        // image, no VNPay footer, POS365 footer shown.
                                        contentPrint.replace(
                                            oldValue = "{IMAGE_PLACEHOLDER}",
                                            newValue = ""
                                        ).replace(
                                            oldValue = "{FOOTER_VN_PAY}",
                                            newValue = ""
                                        ).replace(
                                            oldValue = "{FOOTER_POS_365}",
                                            newValue = Pos365Constants.CONTENT_FOOTER_POS365
                                        )
                                    }

                                } else {
                                    // A null QR, which occurs when bank settings are missing,
                                    // falls back to the POS365 footer.
                                    contentPrint.replace(
                                        oldValue = "{IMAGE_PLACEHOLDER}",
                                        newValue = ""
                                    ).replace(
                                        oldValue = "{FOOTER_VN_PAY}",
                                        newValue = ""
                                    ).replace(
                                        oldValue = "{FOOTER_POS_365}",
                                        newValue = Pos365Constants.CONTENT_FOOTER_POS365
                                    )
                                }
                            } else {
                                // No matching transfer payment, so no QR is generated and the
                                // POS365 footer is used.
                                contentPrint = contentPrint.replace(
                                    oldValue = "{IMAGE_PLACEHOLDER}",
                                    newValue = ""
                                ).replace(
                                    oldValue = "{FOOTER_VN_PAY}",
                                    newValue = ""
                                ).replace(
                                    oldValue = "{FOOTER_POS_365}",
                                    newValue = Pos365Constants.CONTENT_FOOTER_POS365
                                )
                            }
                            // Passes the application context, not the activity, to the print
                            // service.
                            view.printServ.startActionPrintProvisional(context, contentPrint)
                        }
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadDataPrinter onError: $it")
                        view.displayProgress(isShowLoading = true, isShow = false)

                    }
                )
        )
    }

    // Adds to the shared composite without clearing it, but a later load or print call would
    // cancel this delete before it finishes.
    override fun deleteOrder(result: Result) {
        mDisposables?.add(
            mDataManager.deleteOrder(result.id.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onComplete = {
                        view.handlerUIDeleteData()
                        Timber.e("deleteOrder onComplete")
                    },
                    onError = {
                        (view.getParent() as ActivityView).showToast(it.getMessageError(context), isLong = true, type = 1)
                        Timber.e("deleteOrder onError ${it.message}")
                    }
                )
        )
    }

    // The injected application context must be a CashierApplication, or the cast throws. When
    // offline, no request is made and only the check-internet message is shown.
    override fun updateInvoiceNo(orderId: Int, isPendingVat: Boolean) {
        if ((context as CashierApplication).isOnline()) {
            val invoiceNo = InvoiceNo()
            // isPendingVat is passed into generateTaxPrivateCode on a new InvoiceNo before it is
            // sent.
            invoiceNo.generateTaxPrivateCode(isPendingVat)
            mDisposables?.add(
                mDataManager.updateInvoiceNo(orderId, invoiceNo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onComplete = {
                            view.handlerUIDeleteData()
                            Timber.e("updatePaymentInvoice onComplete")
                        },
                        onError = {
                            Timber.e("updatePaymentInvoice onError : ${it.message}")
                            (view.getParent() as ActivityView).showToast(it.getMessageError(context), isLong = true, type = 1)
                        }
                    )
            )
        } else {
            // The offline branch makes no network call and leaves existing subscriptions
            // untouched.
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * hàm tự tạo QR VNPay banking
     */
    private fun generateQRBanking(total: Double, code: String): Bitmap? {
        // Both the bank BIN and the account number from preferences must be non-blank to build the
        // QR text from BIN, account, amount and order code.
        return if (preferencesHelper.bankBIN.isNotBlank() && preferencesHelper.bankAccNumber.isNotBlank()) {
            val textQr = QrUtil.generateDataQrBanking(
                preferencesHelper.bankBIN,
                preferencesHelper.bankAccNumber,
                total,
                code
            )
            textQr.generateBarcode()
        } else {
            (view.getParent() as ActivityView).showToast(R.string.chua_thiet_lap_thong_tin_chuyen_khoan, isLong = false, type = 4)
            // Returning null after the toast makes loadDataPrinter print with the POS365 footer
            // and no image.
            null
        }

    }
}
