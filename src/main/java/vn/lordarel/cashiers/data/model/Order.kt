/*
 * Holds a Serializable page of order Result records read from JSON keys __count, results and
 * Timestamp.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Order(
    @Expose
    @SerializedName("__count")
    var count: Int = 0,
    @Expose
    @SerializedName("results")
    var results: MutableList<Result> = ArrayList(),
    @Expose
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    /**
     * Makes an OrderAny with this order's count and timestamp but with the caller's list in place
     * of this order's results.
     */
    fun cloneToOrderAny(
       results: List<Any>
    ): OrderAny {
        return OrderAny(
            this.count,
            results,
            this.timestamp)
    }

}
