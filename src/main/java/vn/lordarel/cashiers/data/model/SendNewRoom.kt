/*
 * Wraps one room value under a Room key, and toString prints it as JSON, where Gson writes the
 * room by its runtime class.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendNewRoom(

    @SerializedName("Room")
    @Expose
    var room: Any
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
