/*
 * Holds the ProductPromotion list that Gson reads from a response, together with the __count and
 * Timestamp values.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Promotion(
        @SerializedName("__count")
        var count: Int = 0,
        @SerializedName("results")
        var results: List<ProductPromotion> = emptyList(),
        @SerializedName("Timestamp")
        var timestamp: String = ""
) : Serializable
