package vn.lordarel.cashiers.data

import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * Encodes [code] as a QR code and returns it as a base64 string, or an empty string when the
 * code or its encoding could not be produced.
 */
internal class QrcodeInvoiceCodeProvider(private val code: String) : () -> String {
    /**
     * Same fallback as the barcode provider: a null QR code or a failed encoding returns an empty
     * string.
     */
    override fun invoke(): String = generateBarcode(code)?.toStringBase64() ?: ""
}
