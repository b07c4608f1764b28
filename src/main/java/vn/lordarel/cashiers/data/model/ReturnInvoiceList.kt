/*
 * Wraps a page of invoice results with its total count and a timestamp, read from JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class ReturnInvoiceList(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: List<ResultInvoice> = listOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
)
