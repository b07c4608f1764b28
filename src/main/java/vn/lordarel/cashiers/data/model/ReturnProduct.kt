/*
 * Holds returned products read from JSON, with their count and timestamp. It is Serializable as a
 * whole.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReturnProduct(
        @SerializedName("__count")
        var count: Int = 0,
        @SerializedName("results")
        var results: List<ResultReturnProduct> = listOf(),
        @SerializedName("Timestamp")
        var timestamp: String = ""
) : Serializable {
        /**
         * Keeps count and timestamp but swaps in newList, which may differ from results in size
         * and element type.
         */
        fun cloneToReturnProductAny(newList: List<Any>): ReturnProductAny {
                return ReturnProductAny(count, newList, timestamp)
        }
}
