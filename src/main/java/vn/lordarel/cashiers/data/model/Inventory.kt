/*
 * Gson maps JSON into this list of inventory checks: the total under "__count", the records and a
 * timestamp.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description Danh sách phiếu kiểm kho
 */
data class Inventory(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<InventoryResult> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    /**
     * Copies count and timestamp but takes the caller's list, so the count may not match that
     * list's size.
     */
    fun cloneToInventoryAny(
        results: MutableList<Any>
    ) = InventoryAny(
        count = this.count,
        results = results,
        timestamp = this.timestamp,
    )
}
