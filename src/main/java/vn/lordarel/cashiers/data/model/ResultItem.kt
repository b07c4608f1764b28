package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * One line of a paid invoice.
 */
data class ResultItem(
    @SerializedName("Id") @Expose var id: Long = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("BasePrice") @Expose var basePrice: Double = 0.0,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("MoreAttributes") @Expose var moreAttributes: String? = null
) : Serializable {

    /** The product's name, with its large unit when the line is sold in it. */
    val nameProduct: String
        get() = product.name

    val nameProductDisplay: String
        get() = nameProduct

    /** "2 Cup". */
    val countAndUnitDisplay: String
        get() = "${numberFormat(quantity)} ${if (product.isLargeUnit) product.largeUnit else product.unit}".trim()

    /** "2 x <b>35,000</b>", for Html.fromHtml. */
    val priceAndCountDisplay: String
        get() = "${numberFormat(quantity)} x <b>${numberFormat(price)}</b>"

    val totalMoneyDisplay: String
        get() = numberFormat(quantity * price)

    /** The line as an order line: its product with the quantity, price and note sold. */
    fun cloneProduct(): Product = product.copy(productId = productId, quantity = quantity, price = price,
        basePrice = basePrice, description = description, moreAttributes = moreAttributes)

}
