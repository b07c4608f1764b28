/*
 * Sends the stored cash-box byte array to service.mEscPosManager.printText on each invoke.
 */
package vn.lordarel.cashiers.data

internal class OpenCashBoxPrinter(
    private val service: PrintService,
    private val byteArrayOpenCashBox: ByteArray
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printText(byteArrayOpenCashBox)
    }
}
