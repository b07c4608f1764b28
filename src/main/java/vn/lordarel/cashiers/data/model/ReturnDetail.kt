/*
 * Holds one returned line item as Gson maps it from capitalized JSON keys. Every field has a
 * default, so a missing key leaves zero, false or null.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * serialNumbers is typed Any?, so Gson keeps whatever JSON shape arrives instead of a fixed class.
 */
data class ReturnDetail(
    @SerializedName("ConversionValue")
    var conversionValue: Double = 0.0,

    @SerializedName("IsLargeUnit")
    var isLargeUnit: Boolean = false,

    @SerializedName("Price")
    var price: Double = 0.0,

    @SerializedName("ProductId")
    var productId: Int = 0,

    @SerializedName("Quantity")
    var quantity: Double = 0.0,

    @SerializedName("SerialNumbers")
    var serialNumbers: Any? = null,

    @SerializedName("ExpiryDate")
    var expiryDate: String?=null
)
