/*
 * One inventory count as Gson reads it from JSON. It holds header fields such as code, status and
 * adjustment date, plus its product lines as InventoryDetailResult entries.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves these
 * defaults for keys absent from the JSON.
 */
data class InventoryCount(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("InventoryCountDetails")
    var inventoryCountDetails: MutableList<InventoryDetailResult> = mutableListOf(),
    @SerializedName("SetOutOfStock")
    var setOutOfStock: Boolean = false,
    @SerializedName("Status")
    var status: Int = 0,
    @SerializedName("Description")
    var description: String = "",
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("RetailerId")
    var retailerId: String = "",
    @SerializedName("AdjustmentDate")
    var adjustmentDate: String = "",
    @SerializedName("PartitionKey")
    var partitionKey: String = ""
)
