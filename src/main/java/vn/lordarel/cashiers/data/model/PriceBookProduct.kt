/*
 * Reads one price-book product response, taking "__count" and "Timestamp" alongside the "results"
 * list, with an empty list by default.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class PriceBookProduct(
    @SerializedName("__count")
    val count: Int = 0,
    @SerializedName("results")
    var results: List<PriceBookProductResult> = arrayListOf(),
    @SerializedName("Timestamp")
    val timestamp: String = ""
)
