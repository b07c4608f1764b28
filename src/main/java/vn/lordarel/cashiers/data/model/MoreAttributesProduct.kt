/*
 * Per-product extra attributes, a VAT value and a name. The class is Serializable for Java
 * serialization, and its toString renders both fields as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MoreAttributesProduct(
    @field:Expose @SerializedName("VAT") var vat: Double = 0.0,
    @field:Expose @SerializedName("Name") var name: String = ""
) : Serializable {
    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }
}
