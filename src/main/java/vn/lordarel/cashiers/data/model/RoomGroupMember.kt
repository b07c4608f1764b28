/*
 * Holds a room group's branch, creator, creation date, id, name and retailer under the JSON keys
 * given by @SerializedName. Every field has a default, so an empty instance can be built, as
 * RoomGroupUpdate does.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class RoomGroupMember(
        @SerializedName("BranchId")
        var branchId: Int = 0,
        @SerializedName("CreatedBy")
        var createdBy: Int = 0,
        @SerializedName("CreatedDate")
        var createdDate: String = "",
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("Name")
        var name: String = "",
        @SerializedName("RetailerId")
        var retailerId: Int = 0
) {
        /**
         * Two members are equal only when all six fields match; the identity check returns early
         * for the same instance.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RoomGroupMember) return false

                if (branchId != other.branchId) return false
                if (createdBy != other.createdBy) return false
                if (createdDate != other.createdDate) return false
                if (id != other.id) return false
                if (name != other.name) return false
                if (retailerId != other.retailerId) return false

                return true
        }

        /**
         * Combines all six fields in declaration order with multiplier 31, starting from branchId,
         * so the hash agrees with equals.
         */
        override fun hashCode(): Int {
                var result = branchId
                result = 31 * result + createdBy
                result = 31 * result + createdDate.hashCode()
                result = 31 * result + id
                result = 31 * result + name.hashCode()
                result = 31 * result + retailerId
                return result
        }
}
