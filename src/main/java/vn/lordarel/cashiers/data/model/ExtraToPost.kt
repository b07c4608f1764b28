/*
 * Holds the four values that Extra.convertToPost copies, which Gson writes under the capitalised
 * SerializedName keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class ExtraToPost(
    @SerializedName("ExtraGroup")
    val extraGroup: String =  "",
    @SerializedName("ExtraId")
    val extraId: Int =  0,
    @SerializedName("Price")
    val price: Double = 0.0,
    @SerializedName("Quantity")
    val quantity: Double = 0.0
)
