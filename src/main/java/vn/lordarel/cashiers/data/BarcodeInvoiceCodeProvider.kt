package vn.lordarel.cashiers.data

import vn.lordarel.cashiers.util.extension.generateBarcode128
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * Encodes [code] as a Code 128 barcode and returns it as a base64 string, or an empty string
 * when the barcode or its encoding could not be produced.
 */
internal class BarcodeInvoiceCodeProvider(private val code: String) : () -> String {
    /**
     * A null barcode and a failed base64 encoding both yield an empty string, so callers cannot
     * tell the two cases apart.
     */
    override fun invoke(): String = generateBarcode128(code)?.toStringBase64() ?: ""
}
