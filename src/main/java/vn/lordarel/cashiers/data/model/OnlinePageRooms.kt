/*
 * Maps one JSON page of rooms with the product page's shape: __count fills count, results the Room
 * list and Timestamp stays text.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OnlinePageRooms(
        @Expose
        @SerializedName("__count")
        var count: Int = 0,
        @Expose
        @SerializedName("results")
        var results: List<Room> = listOf(),
        @Expose
        @SerializedName("Timestamp")
        var timestamp: String = ""
)
