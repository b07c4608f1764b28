/*
 * Carries an optional tax private code, serialized under TaxPrivateCode, which
 * generateTaxPrivateCode sets or clears.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.security.SecureRandom

data class InvoiceNo(
    @SerializedName("TaxPrivateCode")
    var taxPrivateCode: String? = null,
) {
    // 14-character code drawn from A-Z and 0-9
    fun generateTaxPrivateCode(isPendingVat: Boolean) {
        // Passing false resets the code to null, discarding any earlier value.
        taxPrivateCode = if (isPendingVat) {
            val allowedChars = ('A'..'Z') + ('0'..'9')
            val random = SecureRandom()
            buildString(14) {
                // Each character is picked independently from 36.
                repeat(14) { append(allowedChars[random.nextInt(allowedChars.size)]) }
            }
        } else null
    }
}
