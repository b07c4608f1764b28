/*
 * Gson-mapped payment entry pairing an account id with an amount, under AccountId and Value.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @Expose
    @SerializedName("AccountId")
    var accountId: Int? = null,
    @Expose
    @SerializedName("Value")
    var value: Double? = 0.0
)
