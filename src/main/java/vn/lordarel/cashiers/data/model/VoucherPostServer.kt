/*
 * Holds the voucher fields that Gson writes under PascalCase JSON keys; the defaults give an empty
 * percent voucher with zero quantity and value.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VoucherPostServer(
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("ExpiryDate")
    var expiryDate: String = "",
    @SerializedName("IsPercent")
    var isPercent: Boolean = true,
    @SerializedName("Quantity")
    var quantity: Int = 0,
    @SerializedName("Value")
    var value: Double = 0.0
): Serializable
