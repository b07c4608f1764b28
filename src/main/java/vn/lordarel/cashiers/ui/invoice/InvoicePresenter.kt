/*
 * Fetches invoices from DataManager on an IO thread and delivers them on the main thread, after
 * checking connectivity through the application object. The result is either handed to a caller as
 * a raw stream or written to the public Downloads folder as HTML or PDF. Both fetch methods share
 * one CompositeDisposable, which is cleared before each request and again in detachView. The
 * dateFrom and dateTo range is turned into a filter for the invoice list fragment.
 */
package vn.lordarel.cashiers.ui.invoice

import android.content.Context
import android.os.Environment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.filterDateFromTo
import vn.lordarel.cashiers.util.extension.getMessageError

class InvoicePresenter @Inject constructor(mDataManager: DataManager
                                           , @ApplicationContext val context: Context
): InvoiceContract.Presenter() {

    var mDataManager: DataManager = mDataManager

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Disposing here stops a running download, so its callbacks do not reach a detached view.
        mDisposables?.clear()
    }

    /**
     * dateFrom and dateTo are set from outside and read only when filterOrderByDateFromTo runs.
     */
    public var dateFrom: String = ""
        get() {
            return field
        }
    public var dateTo: String = ""
        get(){
            return  field
        }

    private var totalItem: Int = 0

    override fun filterOrderByDateFromTo() {
        // Does nothing when getInvoiceFragment returns null.
        view.getInvoiceFragment()?.filter(filterDateFromTo(dateFrom, dateTo))
    }


    override fun getViewInvoice(invoiceId: Int, actionDone: (InputStream?) -> Unit) {

        // The cast throws ClassCastException if the injected context is not a CashierApplication.
        val mContext = context as CashierApplication

        if (mContext.isOnline()) {

            // Clearing first disposes any earlier request, so a new preview or download cancels
            // the previous one.
            mDisposables?.clear()

            // The stream goes to actionDone in onNext, and an error only shows a toast, so
            // actionDone is never called on failure.
            mDisposables.add(mDataManager.downloadInvoice(invoiceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    Timber.e("downloadInvoice onError " + it.message)
                    view.showToast(it.getMessageError(context), false, 1)

                }, onComplete = {
                    Timber.e("downloadInvoice onComplete")

                }, onNext = {
                    actionDone(it.byteStream())
                    Timber.e("downloadInvoice onNext")
                }))

        } else {
            // When offline, no request is made and the user only sees the connectivity message.
            view.showMessageCheckInternet()
        }
    }

    override fun downloadInvoice(invoiceId: Int, isHtml:Boolean, actionDone: () -> Unit) {
        val mContext = context as CashierApplication

        if (mContext.isOnline()) {

            mDisposables?.clear()

            // Because observeOn comes before subscribeOn, onNext runs on the main thread, so the
            // file write below happens there. actionDone and the success toast follow only on
            // completion.
            mDisposables.add(mDataManager.downloadInvoice(invoiceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    Timber.e("downloadInvoice onError " + it.message)
                    view.showToast(it.getMessageError(context), false, 1)

                }, onComplete = {
                    Timber.e("downloadInvoice onComplete")
                    actionDone()
                    view.showToast(
                        context.resources.getString(R.string.tai_xuong_thanh_cong), false,
                        2
                    )

                }, onNext = {
                    if(isHtml){
                        // string() reads the whole response body into memory before it is written.
                        saveToFileHtml(it.string() ,invoiceId)
                    }else {
                        it.byteStream().saveToFile(invoiceId)
                    }
                    Timber.e("downloadInvoice onNext")
                }))

        } else {
            view.showMessageCheckInternet()
        }
    }

    fun saveToFileHtml(html: String,  invoiceId: Int) {
        // 1. Lấy folder Download
        @Suppress("DEPRECATION")
        val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // 2. Tạo tên file theo mã hóa đơn và thời gian
        val timestamp = java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(java.util.Date())
        // For invoice 42 the name is invoice_42_ followed by the yyyyMMdd_HHmmss stamp and .html.
        // Two saves of the same invoice within one second get the same name, and the second
        // overwrites the first.
        val fileName = "invoice_${invoiceId}_$timestamp.html"
        val file = File(downloadsFolder, fileName)

        // 3. Ghi nội dung HTML vào file
        // toByteArray() encodes as UTF-8.
        FileOutputStream(file).use { fos -> fos.write(html.toByteArray()) }


    }
    // Hàm lưu file vào Download
    fun InputStream.saveToFile(invoiceId: Int) {
        // This uses the same naming as the HTML file, with a .pdf extension.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "invoice_${invoiceId}_$timestamp.pdf")
        // The outer use closes the input stream and the inner one closes the file, even if a read
        // or write throws.
        use { FileOutputStream(file).use { output ->
        val buffer =
            ByteArray(1024)
        var len: Int
        // read returns up to 1024 bytes, or -1 at the end of the stream. Only len bytes are
        // written, so a short last chunk does not copy stale buffer bytes. For example, 2500 bytes
        // are written as 1024, 1024 and then 452.
        while (read(buffer).also {
                len = it
            } != -1) {
            output.write(buffer, 0, len)
        }
        } }
    }

}
