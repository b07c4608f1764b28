package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Stock of one product as the stock book lists it.
 */
data class InventoryDetailGet(
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Unit") @Expose var unit: String? = null,
    @SerializedName("OnHand") @Expose var onHand: Double? = 0.0,
    @SerializedName("ProductType") @Expose var productType: Int = 0
) : Serializable {
    /** A line of a count for this product, with the stock the system holds. */
    fun mapToInventoryDetailResult(): InventoryDetailResult = InventoryDetailResult(
        productId = productId,
        product = Product(id = productId, name = name, unit = unit ?: "", productType = productType),
        onHand = onHand ?: 0.0
    )
}
