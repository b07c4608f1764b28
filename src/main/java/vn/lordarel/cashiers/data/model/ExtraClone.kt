/*
 * Carries only the ExtraId, Quantity and Price of an extra, as filled by Extra.cloneExtra;
 * toString writes all three as JSON through a default Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ExtraClone(
    @Expose
    @SerializedName("ExtraId")
    val extraId: Int = 0,
    @Expose
    @SerializedName("Quantity")
    var quantity: Double = 0.0,
    @Expose
    @SerializedName("Price")
    var price: Double = 0.0
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
