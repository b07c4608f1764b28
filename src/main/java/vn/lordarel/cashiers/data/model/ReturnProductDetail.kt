/*
 * Holds returned product detail lines and can rebuild them from Product search results.
 * convertFromSearch maps each Product to a ResultReturnProductDetail and returns a copy, leaving
 * this instance unchanged.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReturnProductDetail(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<ResultReturnProductDetail> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {
    fun convertFromSearch(listProduct: List<Product>): ReturnProductDetail {
        val results = listProduct.map {
            ResultReturnProductDetail(
                conversionValue = it.conversionValue,
                isLargeUnit = it.isLargeUnit,
                price = if (it.isLargeUnit) {
                    // A large-unit line takes priceLargeUnit: with isLargeUnit true and
                    // priceLargeUnit 120, price is 120. Otherwise it takes the base price.
                    it.priceLargeUnit
                } else {
                    it.price
                },
                product = it,
                productId = it.safeId,
                quantity = it.quantity,
                serialNumbers = it.serialNumbers,
                expiryDate = it.expiryDate
            )
        }.toMutableList()
        // count follows the input size, so an empty list gives 0 and no results. The timestamp is
        // kept.
        return this.copy(
            count = listProduct.count(),
            results = results,
            timestamp = timestamp
        )
    }
}
