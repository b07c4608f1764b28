/*
 * Prints the stored bitmap through service.mEscPosManager.printBitmap with the given typePrint
 * string on each invoke.
 */
package vn.lordarel.cashiers.data

import android.graphics.Bitmap

internal class PrintBillBitmapPrinter(
    private val service: PrintService,
    private val bitmapScale: Bitmap,
    private val typePrint: String
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printBitmap(bitmapScale, typePrint)
    }
}
