/*
 * Wraps a single string under the JSON key "Tocken". toString uses a default Gson, so the output
 * is {"Tocken":"..."}.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Token(
    @Expose
    @SerializedName("Tocken")
    val tocken: String = ""
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
