/*
 * Holds one notification read from JSON keys Room, Code and Message plus an Extras string list,
 * each defaulting to empty.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyDetail(

    @Expose
    @SerializedName("Room")
    var room: String = "",
    @Expose
    @SerializedName("Code")
    var code: String = "",
    @Expose
    @SerializedName("Message")
    var message: String = "",
    @Expose
    @SerializedName("Extras")
    var extras: List<String> = listOf())
{
    /**
     * Returns the object as JSON through a fresh Gson, using the SerializedName keys.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
