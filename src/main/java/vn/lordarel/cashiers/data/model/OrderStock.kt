package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderStock(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<OrderStockResult> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    /** The same page with its rows given as the list shows them (with any group headers). */
    fun cloneToOrderStockAny(arrayAny: MutableList<Any>): OrderStockAny = OrderStockAny(count, arrayAny)
}
