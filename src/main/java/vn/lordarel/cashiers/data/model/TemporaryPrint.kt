/*
 * Holds a created-date string and a total, both bound to JSON keys by SerializedName. toString
 * renders the object as that same JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class TemporaryPrint(
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @SerializedName("Total")
    val total: Double = 0.0
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
