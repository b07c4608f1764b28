/*
 * A page of inventory-count detail lines, in the same count, results and timestamp shape as
 * Inventory, which can be rebuilt from product search results.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description Danh sách chi tiết kiểm kê
 */
data class InventoryDetail(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<InventoryDetailResult> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    /**
     * Keeps the timestamp through copy and sets count to the list size, so three products give
     * count 3 and three results.
     */
    fun convertFromSearch(listProduct: List<Product>) = copy(
        count = listProduct.size,
        results = listProduct.map {
            // Each line takes its quantities and cost from the product and its id from safeId, and
            // keeps the product itself.
            InventoryDetailResult(
                actualCount = it.actualCount,
                cost = it.cost,
                isLargeUnit = it.isLargeUnit,
                onHand = it.onHand,
                productId = it.safeId,
                product = it
            )
        }.toMutableList()
    )
}
