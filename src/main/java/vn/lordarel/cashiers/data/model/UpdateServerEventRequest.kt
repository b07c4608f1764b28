/*
 * Builds a request to update a server event by pairing the event's room, position, version,
 * content and compress flag with a retailer and branch id. Gson maps each property to its
 * capitalized JSON key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class UpdateServerEventRequest(
    @SerializedName("RetailerId") val retailerId: Int,
    @SerializedName("BranchId") val branchId: Int,
    @SerializedName("RoomId") val roomId: Int,
    @SerializedName("Position") val position: String,
    @SerializedName("Version") val version: Int,
    @SerializedName("JsonContent") val jsonContent: String,
    @SerializedName("Compress")val compress: Boolean
) {
    companion object {

        /**
         * Copies roomId, position, version and compress straight from the ServerEvents, takes
         * jsonContent from its jsonContentString, and takes both ids from the caller.
         */
        fun fromServerEvent(serverEvent: ServerEvents, retailerId: Int, branchId: Int) =
            UpdateServerEventRequest(
                retailerId = retailerId,
                branchId = branchId,
                roomId = serverEvent.roomId,
                position = serverEvent.position,
                version = serverEvent.version,
                jsonContent = serverEvent.jsonContentString,
                compress = serverEvent.compress
            )
    }
}
