package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product of a category with its current stock, as the purchase-order search returns it.
 */
data class OrderStockGetByCategories(
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("OnHand") @Expose var onHand: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0
) : Serializable {
    /** The row is the product's: its id is the product id. */
    val id: Int
        get() = productId

    val productType: Int
        get() = product.productType

    /** A line of a stock order for this product, at the product's price. */
    fun mapToOrderStockByCategories(): OrderStockListDetailResult =
        OrderStockListDetailResult(productId = productId, product = product, price = product.price, cost = cost, isLargeUnit = product.isLargeUnit)
}
