/*
 * Pairs a room group's id and name with a room count, each defaulting to zero or empty. equals and
 * hashCode both cover all three fields, so instances match only when id, name and roomSize are all
 * the same.
 */
package vn.lordarel.cashiers.data.model

data class RoomGroupSplit(
        var id: Int = 0,
        var name: String = "",
        var roomSize: Int = 0
) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RoomGroupSplit) return false

                if (id != other.id) return false
                if (name != other.name) return false
                if (roomSize != other.roomSize) return false

                return true
        }

        override fun hashCode(): Int {
                var result = id
                result = 31 * result + name.hashCode()
                result = 31 * result + roomSize
                return result
        }
}
