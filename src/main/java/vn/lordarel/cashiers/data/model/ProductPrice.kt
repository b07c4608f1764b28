package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The price of one product in one price book: price for the base and the large unit, the discount
 * of the book in percent, and the product's price configuration (JSON) that comes with it.
 */
data class ProductPrice(
    @Expose @SerializedName("ProductId") var productId: Int = 0,
    @Expose @SerializedName("PriceBookId") var priceBookId: Int = 0,
    @Expose @SerializedName("Price") var price: Double = 0.0,
    @Expose @SerializedName("PriceLargeUnit") var priceLargeUnit: Double = 0.0,
    @Expose @SerializedName("Discount") var discount: Double = 0.0,
    @Expose @SerializedName("PriceConfig") var priceConfigs: String? = null
) {
    override fun toString(): String = GsonBuilder().create().toJson(this)
}
