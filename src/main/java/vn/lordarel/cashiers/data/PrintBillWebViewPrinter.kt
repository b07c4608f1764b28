/*
 * Sends the stored bitmap and typePrint to service.mEscPosManager.printWebViewBluetooth, where
 * PrintBillBitmapPrinter calls printBitmap instead.
 */
package vn.lordarel.cashiers.data

import android.graphics.Bitmap

internal class PrintBillWebViewPrinter(
    private val service: PrintService,
    private val bitmapScale: Bitmap,
    private val typePrint: String
) : () -> Unit {
    override fun invoke() {
        service.mEscPosManager.printWebViewBluetooth(bitmapScale, typePrint)
    }
}
