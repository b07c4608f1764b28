package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product's prices in one price book.
 */
data class PriceBookProductResult(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Cost") @Expose var cost: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("PriceLargeUnit") @Expose var priceLargeUnit: Double = 0.0,
    @SerializedName("ProductId") @Expose var productId: Int = 0
) : Serializable {
    /** The product with this price book's prices. */
    fun convertToProduct(): Product = Product(id = id, code = code, name = name, cost = cost, price = price, priceLargeUnit = priceLargeUnit)

    /** The request that sets this row's prices in the price book [priceBookId]. */
    fun convertToUpdateProductOfPriceBook(priceBookId: Int): UpdateProductOfPriceBook =
        UpdateProductOfPriceBook(price = price, priceBookDetailId = id, priceBookId = priceBookId, priceLargeUnit = priceLargeUnit, productId = productId)
}
