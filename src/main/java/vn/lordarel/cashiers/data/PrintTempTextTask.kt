/*
 * Makes the same call as PrintTempTextRetryTask: printText(content, false) on the service's
 * mEscPosManager.
 */
package vn.lordarel.cashiers.data

internal class PrintTempTextTask(
    private val service: PrintService,
    private val content: String
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printText(content, false)
    }
}
