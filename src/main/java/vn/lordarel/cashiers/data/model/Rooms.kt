/*
 * Gson maps a response's "LatestSync" timestamp and its "Data" list of Room entries into this
 * holder.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rooms(
    @SerializedName("LatestSync")
    @Expose
    val latestSync: String,

    @SerializedName("Data")
    @Expose
    val data : List<Room>

)
