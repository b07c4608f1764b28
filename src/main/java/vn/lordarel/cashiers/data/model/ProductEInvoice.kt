package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * One line of an e-invoice: the product's code, name and unit, its quantity and price before VAT,
 * the VAT rate (percent), the amount before discount and VAT, the discount and the line's note.
 */
data class ProductEInvoice(
    @SerializedName("prodCode") var prodCode: String? = null,
    @SerializedName("prodName") var prodName: String = "",
    @SerializedName("prodUnit") var prodUnit: String? = null,
    @SerializedName("prodQuantity") var prodQuantity: Double = 0.0,
    @SerializedName("prodPrice") var prodPrice: Double = 0.0,
    @SerializedName("vatRate") var vatRate: Double = 0.0,
    @SerializedName("total") var total: Double = 0.0,
    @SerializedName("discountAmount") var discountAmount: Double = 0.0,
    @SerializedName("note") val note: String? = null
)
