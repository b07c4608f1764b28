package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One line of a purchase order.
 */
data class OrderStockListDetailResult(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("ConversionValue") @Expose var conversionValue: Double = 0.0,
    @SerializedName("SellingPrice") @Expose var sellingPrice: Double = 0.0,
    @SerializedName("ExpirationDate") @Expose var expirationDate: Double = 0.0
) : Serializable {
    /** Price typed in the order line, kept on the screen only. */
    @Transient var inputPrice: String = ""
    /** Purchase price typed in the order line, kept on the screen only. */
    @Transient var importPrice: Double = 0.0

    /** The product of the line as the product search shows it, with the line's quantity and cost. */
    fun convertToProductSearch(): Product =
        product.copy(id = productId, quantity = quantity, cost = price, isLargeUnit = isLargeUnit)
}
