package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Asks the server whether the stock covers an order: the quantity wanted of each product, in
 * its base unit.
 */
data class QuantityAvailabilityCheck(
    @SerializedName("QuantityAvailabilities") @Expose var quantityAvailabilities: List<QuantityAvailability> = emptyList()
) {
    data class QuantityAvailability(
        @SerializedName("ProductId") @Expose var productId: Int = 0,
        @SerializedName("Quantity") @Expose var quantity: Double = 0.0
    )
}
