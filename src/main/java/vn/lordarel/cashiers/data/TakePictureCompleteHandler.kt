package vn.lordarel.cashiers.data

import android.view.View
import android.webkit.WebView
import timber.log.Timber
import vn.lordarel.cashiers.data.model.QueueDataPrint

/**
 * Captures the rendered web view and prints it; an empty capture moves on to the next queued print.
 */
internal class TakePictureCompleteHandler(
    private val webView: WebView,
    private val service: PrintService,
    private val queueDataPrint: QueueDataPrint
) : () -> Unit {
    /**
     * The layout is hidden after capturePicture, so the capture reflects the view while it is
     * still visible.
     */
    override fun invoke() {
        Timber.e("handleTakePicture onComplete")
        val picture = webView.capturePicture()
        service.layout?.visibility = View.GONE
        // A zero-sized picture means nothing rendered; skipping it keeps the queue moving instead
        // of printing a blank bill.
        if (picture.width > 0 && picture.height > 0) {
            service.handlerPrintBill(picture, queueDataPrint)
        } else {
            service.processPrintQueue()
        }
    }
}
