/*
 * Holds the ResultItem lines of one order page read from JSON keys __count, results and Timestamp.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderItemDetail(

        @Expose
        @SerializedName("__count")
        var count: Int = 0,
        @Expose
        @SerializedName("results")
        var results: List<ResultItem> = listOf(),
        @Expose
        @SerializedName("Timestamp")
        var timestamp: String = ""
) {

    /**
     * Recomputed on each read as the sum of quantity times price, e.g. 2 at 1.5 plus 1 at 3.0
     * gives 6.0; no items give 0.0.
     */
    val subTotal: Double get() {
        var sub = 0.0
        for (item in results) {
            sub += (item.quantity) * (item.price)
        }
        return sub
    }

    override fun toString(): String {
        return "OrderItemDetail(count=$count, results=$results, timestamp=$timestamp)"
    }
}
