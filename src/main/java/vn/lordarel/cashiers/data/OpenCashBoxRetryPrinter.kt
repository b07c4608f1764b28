/*
 * Passes the stored byte array to service.mEscPosManager.printText on each invoke, exactly as
 * OpenCashBoxPrinter does.
 */
package vn.lordarel.cashiers.data

internal class OpenCashBoxRetryPrinter(
    private val service: PrintService,
    private val byteArrayOpenCashBox: ByteArray
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printText(byteArrayOpenCashBox)
    }
}
