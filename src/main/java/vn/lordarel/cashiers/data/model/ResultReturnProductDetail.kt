package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One line of a return: the product, how many come back and at what price.
 */
data class ResultReturnProductDetail(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("ConversionValue") @Expose var conversionValue: Double = 0.0,
    @SerializedName("SerialNumbers") @Expose var serialNumbers: Double? = null,
    @SerializedName("ExpiryDate") @Expose var expiryDate: String? = null
) : Serializable {
    /** The product of the line as the product search shows it, with the line's figures. */
    fun convertToProductSearch(): Product = product.copy(
        id = productId,
        quantity = quantity,
        price = price,
        isLargeUnit = isLargeUnit,
        serialNumbers = serialNumbers,
        expiryDate = expiryDate
    )

    /** The line as a saved return sends it. */
    fun convertToReturnDetail() = ReturnDetail(conversionValue, isLargeUnit, price, productId, quantity, serialNumbers, expiryDate)
}
