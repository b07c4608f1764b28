/*
 * A page of purchase-order lines as the server returns it: total count, rows and timestamp;
 * convertFromSearch rebuilds the page from products picked in a search.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderStockListDetail(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<OrderStockListDetailResult> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    /** Lines rebuilt from the products picked in the search (quantity, cost and unit of each). */
    fun convertFromSearch(listProduct: List<Product>): OrderStockListDetail = copy(
        count = listProduct.size,
        results = listProduct.map {
            // Each product's cost becomes the line's price and cost; the selling price follows the
            // unit, e.g. a product in its large unit takes priceLargeUnit rather than price. count
            // becomes the number of products picked.
            OrderStockListDetailResult(
                productId = it.safeId,
                product = it,
                quantity = it.quantity,
                price = it.cost,
                cost = it.cost,
                isLargeUnit = it.isLargeUnit,
                conversionValue = it.conversionValue,
                sellingPrice = if (it.isLargeUnit) it.priceLargeUnit else it.price
            )
        }.toMutableList()
    )
}
