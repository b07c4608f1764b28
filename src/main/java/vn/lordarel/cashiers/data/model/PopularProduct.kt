/*
 * Maps one popular-product entry from JSON by its capitalised keys; because every field has a
 * default, missing keys keep those defaults.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class PopularProduct(
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("ProductId")
    var productId: Int = 0,
    @SerializedName("Quantity")
    var quantity: Double = 0.0,
    @SerializedName("Unit")
    var unit: String = ""
)
