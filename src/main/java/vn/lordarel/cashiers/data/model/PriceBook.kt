/*
 * Wraps the "PriceBook" JSON object; a missing key leaves an empty PriceBookResult.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class PriceBook(
    @SerializedName("PriceBook")
    val priceBookResult: PriceBookResult = PriceBookResult()
)
