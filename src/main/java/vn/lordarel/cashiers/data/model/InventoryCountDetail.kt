/*
 * One product line of an inventory count, with actual and on-hand quantities, cost and unit
 * conversion under their JSON names.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * SerialNumbers is typed Any, so Gson fills it with whatever JSON shape arrives.
 */
data class InventoryCountDetail(
    @SerializedName("ActualCount")
    var actualCount: Int = 0,
    @SerializedName("ConversionValue")
    var conversionValue: Int = 0,
    @SerializedName("Cost")
    var cost: Int = 0,
    @SerializedName("IsLargeUnit")
    var isLargeUnit: Boolean = false,
    @SerializedName("OnHand")
    var onHand: Int = 0,
    @SerializedName("ProductId")
    var productId: Int = 0,
    @SerializedName("SerialNumbers")
    var serialNumbers: Any = Any()
)
