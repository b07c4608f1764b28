/*
 * Wraps a RoomGroupMember under the JSON key RoomGroup, defaulting to an empty member. Equality
 * and hash delegate entirely to that member, so two updates are equal exactly when their members
 * are.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class RoomGroupUpdate(
        @SerializedName("RoomGroup")
        var roomGroup: RoomGroupMember = RoomGroupMember()
) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RoomGroupUpdate) return false

                if (roomGroup != other.roomGroup) return false

                return true
        }

        override fun hashCode(): Int {
                return roomGroup.hashCode()
        }
}
