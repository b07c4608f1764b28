/*
 * Wraps a SendItemRoomGroup under a RoomGroup key, and toString writes the nested group as a JSON
 * object built from its fields, not from its own toString.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendRoomGroup(

    @SerializedName("RoomGroup")
    @Expose
    var roomGroup: SendItemRoomGroup
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
