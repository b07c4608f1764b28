/*
 * Holds a list of RoomGroup objects with a LatestSync string, mapped from the JSON keys Data and
 * LatestSync. toString writes it back out as JSON with a plain Gson instance.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoomGroups(
        @Expose
        @SerializedName("LatestSync")
        val latestSync: String,
        @Expose
        @SerializedName("Data")
        val data: List<RoomGroup>
) {
        override fun toString() = GsonBuilder().create().toJson(this).toString()

        /**
         * List equality compares groups in order through RoomGroup.equals, so the same groups in a
         * different order are not equal.
         */
        override fun equals(other: Any?): Boolean = this === other || other is RoomGroups && latestSync == other.latestSync && data == other.data

        override fun hashCode(): Int {
                var result = latestSync.hashCode()
                result = 31 * result + data.hashCode()
                return result
        }
}
