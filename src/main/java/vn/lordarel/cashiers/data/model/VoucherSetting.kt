/*
 * Wraps a list of voucher results together with the "__count" value and the Timestamp string that
 * arrive alongside them.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class VoucherSetting(
    @SerializedName("__count")
    val count: Int = 0,
    @SerializedName("results")
    var results: List<VoucherResult> = listOf(),
    @SerializedName("Timestamp")
    val timestamp: String = ""
)
