/*
 * Maps one JSON page of products: the __count key fills count, results fills the Product list and
 * Timestamp is kept as text.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OnlinePageProduct(
        @Expose
        @SerializedName("__count")
        var count: Int = 0,
        @Expose
        @SerializedName("results")
        var results: List<Product> = listOf(),
        @Expose
        @SerializedName("Timestamp")
        var timestamp: String = ""
)
