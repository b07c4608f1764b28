/*
 * Holds one product's unit price and large-unit price, bound to JSON keys by Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PriceList(
    @Expose
    @SerializedName("Price")
    var price: Double = 0.0,
    @Expose
    @SerializedName("ProductId")
    var productId: Int = 0,
    @Expose
    @SerializedName("PriceLargeUnit")
    var priceLargeUnit: Double = 0.0
) {
    override fun toString(): String = GsonBuilder().create().toJson(this).toString()

    // -2412.0 marks a price that is not set
    fun checkExistPrice(): Boolean {
        // Returns false when either price equals the sentinel, so both prices must be set for a
        // true result.
        return price != -2412.0 && priceLargeUnit != -2412.0
    }
}
