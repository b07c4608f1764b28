/*
 * Prints the content string through service.mEscPosManager.printText, passing false as its second
 * argument.
 */
package vn.lordarel.cashiers.data

internal class PrintTempTextRetryTask(
    private val service: PrintService,
    private val content: String
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printText(content, false)
    }
}
