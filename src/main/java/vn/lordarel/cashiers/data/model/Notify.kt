/*
 * Maps a JSON object with keys H, M and A, the A array landing in message; all fields have
 * defaults, so absent keys keep empty values.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Notify(
    @SerializedName("H")
    @Expose
    var h: String = "",

    @SerializedName("M")
    @Expose
    var m: String = "",

    @SerializedName("A")
    @Expose
    var message: List<String> = emptyList()
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
