/*
 * Wraps a list of RoomHistory items under the JSON key "RoomHistory"; toString renders it with
 * Gson, leaving out each item's hostName and branchId.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoomHistoryPush(@Expose @SerializedName("RoomHistory") var roomHistory : List<RoomHistory>) {

    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }
}
