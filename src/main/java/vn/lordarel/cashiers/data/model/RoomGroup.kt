/*
 * Models a room group that Gson reads from JSON and that is also cached in a local SQLite table
 * holding only its id and name. toContentValues writes a row and parseCursor rebuilds one. A group
 * loaded back from that table therefore keeps just those two values, and every other property
 * takes its constructor default.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

data class RoomGroup(
        @Expose
        @SerializedName("Id")
        override var id: Int,
        @Expose
        @SerializedName("Name")
        override var name: String,
        @Expose
        @SerializedName("CreatedDate")
        var createdDate: String = "",
        @Expose
        @SerializedName("CreatedBy")
        var createdBy: Int = 0,
        @Expose
        @SerializedName("BranchId")
        var branchId: Int = 0,
        @Expose
        @SerializedName("RetailerId")
        var retailerId: Int = 0,
        @Expose
        @SerializedName("Rooms")
        var rooms: List<Room> = listOf(),
        @Transient
        override var isChooseState : Boolean = false,
        var keySearch:String = "" ,
        @Transient
        var countRoom : Int = 0,
        @Transient
        var isShowTitle: Boolean = false,
): GroupObject(), Serializable {
        companion object {
                const val TABLE_NAME = "pos365_room_group"
                const val COLUMN_ID = "Id"
                const val COLUMN_NAME = "Name"

                /**
                 * Id is an INTEGER PRIMARY KEY, so a second row with the same id conflicts with
                 * the existing one; Name must not be null.
                 */
                const val CREATE_TABLE = "\n            CREATE TABLE $TABLE_NAME(\n                $COLUMN_ID   INTEGER PRIMARY KEY,\n                $COLUMN_NAME TEXT NOT NULL\n            )\n        "

                /**
                 * Stores only id and name, so JSON fields such as rooms, branchId or createdDate
                 * are not kept in the table.
                 */
                fun toContentValues(roomGroup: RoomGroup) = ContentValues().apply {
                        put(COLUMN_ID, roomGroup.id)
                        put(COLUMN_NAME, roomGroup.name)
                }

                /**
                 * Reads the current row by column name, so the cursor must sit on a row with both
                 * columns. Other fields come back as defaults, e.g. rooms empty and branchId 0.
                 */
                fun parseCursor(cursor: Cursor) = RoomGroup(
                        cursor.getInt(COLUMN_ID),
                        cursor.getString(COLUMN_NAME),
                )
        }

        override fun toString() = GsonBuilder().create().toJson(this).toString()

        /**
         * Compares every constructor property except isShowTitle, including the transient
         * isChooseState and countRoom; two groups that differ only in isShowTitle are equal.
         */
        override fun equals(other: Any?): Boolean = this === other || other is RoomGroup && id == other.id && name == other.name &&
                createdDate == other.createdDate && createdBy == other.createdBy && branchId == other.branchId &&
                retailerId == other.retailerId && rooms == other.rooms && isChooseState == other.isChooseState &&
                keySearch == other.keySearch && countRoom == other.countRoom

        /**
         * Starts from id and folds in, with multiplier 31, the same fields that equals compares,
         * so equal groups hash alike; isChooseState adds 1 or 0.
         */
        override fun hashCode(): Int {
                var result = id
                result = 31 * result + name.hashCode()
                result = 31 * result + createdDate.hashCode()
                result = 31 * result + createdBy
                result = 31 * result + branchId
                result = 31 * result + retailerId
                result = 31 * result + rooms.hashCode()
                result = 31 * result + (if (isChooseState) 1 else 0)
                result = 31 * result + keySearch.hashCode()
                result = 31 * result + countRoom
                return result
        }
}
