package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * One product line of an inventory count: the stock the system holds, the count found and the
 * cost, in the unit the line is counted in.
 */
data class InventoryDetailResult(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("OnHand") @Expose var onHand: Double = 0.0,
    @SerializedName("ActualCount") @Expose var actualCount: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("Variation") @Expose var variation: Double = 0.0
) : Serializable {

    /** Whether the line is opened in the list (a collapsed line is drawn with no height). */
    @Transient var isExpand: Boolean = true

    /** Count found minus stock held; negative when goods are missing. */
    val inventoryCurrent: Double
        get() = actualCount - onHand

    val costDisplay: String
        get() = numberFormat(cost)

    /**
     * Takes stock and cost again from the product after its unit changed: in the large unit the
     * stock is divided and the cost multiplied by the conversion value.
     */
    /** The product of the line as the product search shows it, with the count found. */
    fun convertToSearchProduct(): Product =
        product.copy(id = productId, actualCount = actualCount, onHand = onHand, cost = cost, isLargeUnit = isLargeUnit)

    fun updateWhenProductChange() {
        val conversion = product.conversionValue
        val large = isLargeUnit && conversion > 0
        onHand = if (large) product.onHand / conversion else product.onHand
        cost = if (large) product.cost * conversion else product.cost
    }
}
