/*
 * Holds a name and a list of parent identifiers, with a toString that renders the object as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Metadata(
    @field:Expose @SerializedName("name") val name: String = "",
    @field:Expose @SerializedName("parents") val parents: List<String> = emptyList()
) {
    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }
}
