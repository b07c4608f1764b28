package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item of a combo product: the part and how much of it the combo takes.
 */
data class ComponentsDetail(
    @SerializedName("ItemId") @Expose var itemId: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("QuantityLargeUnit") @Expose var quantityLargeUnit: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0
) : Serializable {
    companion object {
        /** A new component of one unit of the product. */
        fun convertFromProduct(product: Product): ComponentsDetail = ComponentsDetail(
            itemId = product.safeId,
            productId = product.safeId,
            product = product,
            quantity = 1.0,
            quantityLargeUnit = 1.0
        )
    }
}
