/*
 * Reacts to a Boolean print result: it always writes a log line, and on false it saves a new
 * waiting print job and posts a failure toast to the service's handler.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.ui.custom.toast.DisplayToast

/**
 * On a failed print, stores the job as waiting print data and shows the print failure message.
 */
internal class PrintBillFailureHandler(
    private val queueDataPrint: QueueDataPrint,
    private val service: PrintService,
    private val typePrint: String,
    private val typeAndValuePrinter: Printer?,
    private val namePrinter: String?
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        Timber.e("handlerPrint picture onNext")
        // Only a false result queues the job again; true stops after the log line.
        if (!value) {
            val html = queueDataPrint.html
            // The new job keeps the html from the original job, but its type, printer and name
            // come from this handler's constructor values.
            service.mDataManager.saveWaitingPrintData(QueueDataPrint(html, typePrint, typeAndValuePrinter, namePrinter))
            val messagePrintFail = service.mPreferencesHelper.getMessagePrintFail(service.applicationContext.resources, typeAndValuePrinter)
            service.mHandler.post(DisplayToast(false, 4, messagePrintFail))
        }
    }
}
