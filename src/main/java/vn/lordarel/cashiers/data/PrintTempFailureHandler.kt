/*
 * Reacts to a Boolean print result: it always logs the queued job's html, and on false it saves a
 * waiting copy of the job and posts a failure toast to the service's handler.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.ui.custom.toast.DisplayToast

/**
 * On a failed print, stores the job as waiting print data and shows the print failure message.
 */
internal class PrintTempFailureHandler(
    private val queueDataPrint: QueueDataPrint,
    private val service: PrintService,
    private val typePrint: String,
    private val typeAndValuePrinter: Printer?
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        Timber.e("handlerPrintTemp onNext ${queueDataPrint.html}")
        // A true result stops after the log line.
        if (!value) {
            val html = queueDataPrint.html
            // Unlike PrintBillFailureHandler, the printer name is taken from the original queued
            // job, not from a constructor parameter.
            service.mDataManager.saveWaitingPrintData(QueueDataPrint(html, typePrint, typeAndValuePrinter, queueDataPrint.printerName))
            val messagePrintFail = service.mPreferencesHelper.getMessagePrintFail(service.applicationContext.resources, typeAndValuePrinter)
            service.mHandler.post(DisplayToast(false, 4, messagePrintFail))
        }
    }
}
