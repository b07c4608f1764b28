package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * One line of an e-invoice.
 */
data class ProductEInvoice(
    @SerializedName("code") var code: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("unit") var unit: String = "",
    @SerializedName("quantity") var quantity: Double = 0.0,
    @SerializedName("price") var price: Double = 0.0,
    @SerializedName("total") var total: Double = 0.0
)
