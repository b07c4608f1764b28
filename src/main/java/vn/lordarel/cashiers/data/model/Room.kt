/*
 * Room describes one room or table. Gson maps it to and from server JSON by the names in
 * @SerializedName. A subset of its fields is stored in the local SQLite table that CREATE_TABLE
 * defines, written by toContentValues and read back by parseCursor. The map layout fields
 * (position, type, rotation, size) travel packed in the config string. transformConfig unpacks
 * that string, and convertToPost and convertAddRoom pack it again. getResourceMapType turns a map
 * type and online flag into a table icon.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

data class Room(
    @SerializedName("Id") @Expose val id: Int = 0,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Position") @Expose var position: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int? = 0,
    @SerializedName("RoomGroupId") @Expose var roomGroupId: Int? = 0,
    @SerializedName("Printer") @Expose var printer: String? = "",
    @Transient @SerializedName("State") @Expose var state: Int = 0,
    @SerializedName("JsonContent") @Expose var jsonContent: String? = "",
    @SerializedName("IsOnline") @Expose var isOnline: Boolean = false,

    @SerializedName("RoomGroupName") @Expose var roomGroupName: String? = "",
    @SerializedName("BranchId") @Expose var branchId: Int? = 0,
    @SerializedName("RetailerId") @Expose var retailerId: Int? = 0,
    @SerializedName("CreatedDate") @Expose var createdDate: String? = "",
    @SerializedName("CreatedBy") @Expose var createdBy: Int? = 0,
    @SerializedName("ModifiedBy") @Expose var modifiedBy: Int? = 0,
    @SerializedName("ModifiedDate") @Expose var modifiedDate: String? = "",
    @SerializedName("Description") @Expose var description: String? = "",
    @SerializedName("ProductName") @Expose var productName: String? = "",
    @SerializedName("RoomHistories") @Expose var roomHistories: List<Any>? = emptyList(),
    @SerializedName("Orders") @Expose var orders: List<Any>? = emptyList(),

    @Transient @SerializedName("TableTime") @Expose var tableTime: Date? = null,
    @Transient @SerializedName("TableMoney") @Expose var tableMoney: Double? = null,
    //Tool phan Map
    @SerializedName("Config") @Expose var config: String = "",
    @SerializedName("MapPositionX") @Expose var mapPositionX: Int = -1,
    @SerializedName("MapPositionY") @Expose var mapPositionY: Int = -1,
    @SerializedName("MapSize") @Expose var mapSize: Int = 15,
    @SerializedName("MapType") @Expose var mapType: Int = SQUARE_MAP_TYPE,
    @SerializedName("MapRotation") @Expose var mapRotation: Int = 0

) : Serializable {


    // Declared in the body, so copy() and the hand-written equals and hashCode ignore it. It is
    // not transient, so the Gson-based toString still includes it.
    var indexPosition : Int = 0
    companion object {
        internal const val COLUMN_ID = "Id"
        internal const val COLUMN_NAME = "Name"
        internal const val COLUMN_POSITION = "Position"
        private const val COLUMN_PRODUCT_ID = "ProductId"
        const val COLUMN_ROOM_GROUP_ID = "RoomGroupId"
        private const val COLUMN_PRINTER = "Printer"
        private const val COLUMN_STATE = "State"
        internal const val COLUMN_DESCRIPTION = "Description"

        const val COLUMN_MAP_POSITION_X = "MapPositionX"
        const val COLUMN_MAP_POSITION_Y = "MapPositionY"
        const val COLUMN_MAP_SIZE = "MapSize"
        const val COLUMN_MAP_TYPE = "MapType"
        const val COLUMN_MAP_ROTATION = "MapRotation"

        /**
         * STATE_* values are meant for the state field. That field is neither stored in the table
         * nor serialized, so a state only lasts in memory.
         */
        const val STATE_CHOOSING = 170

        const val STATE_SERVING = 171

        const val STATE_SPACE = 172

        const val STATE_PRINTED = 173

        /**
         * toContentValues and parseCursor use this table name together with the column names
         * above, so all three must be kept in step with CREATE_TABLE.
         */
        internal const val TABLE_NAME = "pos365_room"

        const val SQUARE_MAP_TYPE = 0
        const val CIRCLE_MAP_TYPE = 1
        const val RECTANGLE_MAP_TYPE = 2

        // Create table
        internal const val CREATE_TABLE = ("""
            CREATE TABLE $TABLE_NAME(
              $COLUMN_ID            INTEGER PRIMARY KEY,
              $COLUMN_NAME          TEXT NOT NULL,
              $COLUMN_POSITION      INTEGER NOT NULL,
              $COLUMN_PRODUCT_ID    INTEGER NOT NULL,
              $COLUMN_ROOM_GROUP_ID INTEGER NOT NULL,
              $COLUMN_PRINTER       TEXT,
              $COLUMN_DESCRIPTION   TEXT,
              $COLUMN_MAP_POSITION_X INTEGER,
              $COLUMN_MAP_POSITION_Y INTEGER,
              $COLUMN_MAP_SIZE       INTEGER,
              $COLUMN_MAP_TYPE       INTEGER,
              $COLUMN_MAP_ROTATION   INTEGER
            )
        """)

        /**
         * Writes exactly the twelve columns of CREATE_TABLE. productId and roomGroupId are
         * nullable here but NOT NULL in the table, so they must be set before the values are
         * inserted.
         */
        fun toContentValues(room: Room): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_ID, room.id)
            values.put(COLUMN_NAME, room.name)
            values.put(COLUMN_POSITION, room.position)
            values.put(COLUMN_PRODUCT_ID, room.productId)
            values.put(COLUMN_ROOM_GROUP_ID, room.roomGroupId)
            values.put(COLUMN_PRINTER, room.printer)
            values.put(COLUMN_DESCRIPTION, room.description)
            values.put(COLUMN_MAP_POSITION_X, room.mapPositionX)
            values.put(COLUMN_MAP_POSITION_Y, room.mapPositionY)
            values.put(COLUMN_MAP_SIZE, room.mapSize)
            values.put(COLUMN_MAP_TYPE, room.mapType)
            values.put(COLUMN_MAP_ROTATION, room.mapRotation)
            return values
        }

        /**
         * Reads columns by name through the getInt and getString extensions. The map columns pass
         * fallbacks (-1, -1, 15, SQUARE_MAP_TYPE, 0) that match the constructor defaults. Fields
         * without a column, such as isOnline, config and state, keep their defaults.
         */
        fun parseCursor(cursor: Cursor): Room {

            return Room(
                id = cursor.getInt(COLUMN_ID),
                name = cursor.getString(COLUMN_NAME),
                position = cursor.getInt(COLUMN_POSITION),
                productId = cursor.getInt(COLUMN_PRODUCT_ID),
                roomGroupId = cursor.getInt(COLUMN_ROOM_GROUP_ID),
                printer = cursor.getString(COLUMN_PRINTER),
                description = cursor.getString(COLUMN_DESCRIPTION),
                mapPositionX = cursor.getInt(COLUMN_MAP_POSITION_X, -1),
                mapPositionY = cursor.getInt(COLUMN_MAP_POSITION_Y, -1),
                mapSize = cursor.getInt(COLUMN_MAP_SIZE, 15),
                mapType = cursor.getInt(COLUMN_MAP_TYPE, SQUARE_MAP_TYPE),
                mapRotation = cursor.getInt(COLUMN_MAP_ROTATION, 0)

            )
        }

        /**
         * Picks the on or off drawable for the table shape. Any mapType other than 0, 1 or 2 falls
         * back to the square icons. Example: mapType 2 with isOnline false gives
         * ic_table_retangle_off_60dp. When isOnline is omitted, the on variant is chosen.
         */
        fun getResourceMapType(mapType: Int, isOnline: Boolean = true): Int {
            return when (mapType) {
                SQUARE_MAP_TYPE -> {
                    if (isOnline) {
                        R.drawable.ic_table_square_on_60dp
                    } else {
                        R.drawable.ic_table_square_off_60dp
                    }
                }
                CIRCLE_MAP_TYPE -> {
                    if (isOnline) {
                        R.drawable.ic_table_circle_on_60dp
                    } else {
                        R.drawable.ic_table_circle_off_60dp
                    }
                }
                RECTANGLE_MAP_TYPE -> {
                    if (isOnline) {
                        R.drawable.ic_table_retangle_on_60dp
                    } else {
                        R.drawable.ic_table_retangle_off_60dp
                    }
                }
                else -> {
                    if (isOnline) {
                        R.drawable.ic_table_square_on_60dp
                    } else {
                        R.drawable.ic_table_square_off_60dp
                    }
                }
            }
        }
    }

    // Unpacks config, read as a map from String to Int, into the five map fields. A missing key
    // gives 0, not the constructor defaults of -1 or 15. For example, config {"Px":3,"Py":5} gives
    // mapPositionX 3, mapPositionY 5, and 0 for type, rotation and size. A blank config leaves all
    // fields unchanged.
    fun transformConfig() {
        if (config.isNotBlank()) {
            try {
                // TypeToken keeps the generic HashMap<String, Int> type, so Gson builds a map of
                // that shape rather than a raw map.
                var typeOfT = object : TypeToken<HashMap<String, Int>>() {}.type
                val listObject =
                    GsonBuilder().create().fromJson(config, typeOfT) as HashMap<String, Int>
                mapPositionX = listObject["Px"] ?: 0
                mapPositionY = listObject["Py"] ?: 0
                mapType = listObject["Type"] ?: 0
                mapRotation = listObject["Rotation"] ?: 0
                mapSize = listObject["Size"] ?: 0

            } catch (ex: Exception) {

            }
            // Runs even when parsing threw, so any calls after the first do nothing until config
            // is set again. If parsing fails partway, fields assigned before the failure keep
            // their new values.
            config = ""
        }
    }

    // Overwrites config with the current map fields. HashMap.toString produces Java's text form,
    // for example {Px=3, Py=5, Type=0, Rotation=0, Size=15}, with the key order set by the hash
    // map.
    fun convertToPost() {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["Px"] = mapPositionX
        hashMap["Py"] = mapPositionY
        hashMap["Type"] = mapType
        hashMap["Rotation"] = mapRotation
        hashMap["Size"] = mapSize
        config = hashMap.toString()

    }

    // Builds the same packed text as convertToPost but leaves this room's config unchanged. It
    // hands over name, roomGroupId, null, position, description (null becomes ""), productId and
    // that text, in that order.
    fun convertAddRoom(): AddRoom {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["Px"] = mapPositionX
        hashMap["Py"] = mapPositionY
        hashMap["Type"] = mapType
        hashMap["Rotation"] = mapRotation
        hashMap["Size"] = mapSize
        return AddRoom(name, roomGroupId, null, position, description ?: "", productId, hashMap.toString())
    }

    // Gson's default settings leave out the transient fields and any property whose value is null.
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    // Compares every constructor property one by one, including the transient ones, and returns
    // false at the first difference. indexPosition is not compared, so rooms that differ only
    // there are equal.
    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true

        if (other !is Room)
            return false
        if (this.id != other.id) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.position != other.position) {
            return false
        }
        if (this.productId != other.productId) {
            return false
        }

        if (this.roomGroupId != other.roomGroupId) {
            return false
        }
        if (this.printer != other.printer) {
            return false
        }
        if (this.state != other.state) {
            return false
        }
        if (this.jsonContent != other.jsonContent) {
            return false
        }
        if (this.isOnline != other.isOnline) {
            return false
        }
        if (this.roomGroupName != other.roomGroupName) {
            return false
        }
        if (this.branchId != other.branchId) {
            return false
        }
        if (this.retailerId  != other.retailerId) {
            return false
        }
        if (this.createdDate  != other.createdDate) {
            return false
        }
        if (this.createdBy  != other.createdBy) {
            return false
        }
        if (this.modifiedBy  != other.modifiedBy) {
            return false
        }
        if (this.modifiedDate  != other.modifiedDate) {
            return false
        }
        if (this.description  != other.description) {
            return false
        }
        if (this.productName  != other.productName) {
            return false
        }
        if (this.roomHistories  != other.roomHistories) {
            return false
        }
        if (this.orders  != other.orders) {
            return false
        }
        if (this.tableTime  != other.tableTime) {
            return false
        }
        // Casting to Any? makes this comparison use Double.equals instead of IEEE comparison. So
        // NaN equals NaN, and 0.0 differs from -0.0, which agrees with the Double.hashCode used
        // for tableMoney.
        if ((this.tableMoney as Any?) != (other.tableMoney as Any?)) {
            return false
        }
        if (this.config  != other.config) {
            return false
        }
        if (this.mapPositionX  != other.mapPositionX) {
            return false
        }
        if (this.mapPositionY  != other.mapPositionY) {
            return false
        }
        if (this.mapSize  != other.mapSize) {
            return false
        }
        if (this.mapType  != other.mapType) {
            return false
        }
        if (this.mapRotation  != other.mapRotation) {
            return false
        }
        return true
    }

    // Mixes the same properties as equals, in the same order. Each step multiplies by 31 and adds
    // the field's hash, using 0 for null and 1 or 0 for isOnline. This keeps equal rooms on equal
    // hashes. Int overflow simply wraps around.
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + position
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (roomGroupId?.hashCode() ?: 0)
        result = 31 * result + (printer?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + (jsonContent?.hashCode() ?: 0)
        result = 31 * result + (if(isOnline) 1 else 0)
        result = 31 * result + (roomGroupName?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (retailerId?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (modifiedBy?.hashCode() ?: 0)
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (roomHistories?.hashCode() ?: 0)
        result = 31 * result + (orders?.hashCode() ?: 0)
        result = 31 * result + (tableTime?.hashCode() ?: 0)
        result = 31 * result + (tableMoney?.hashCode() ?: 0)
        result = 31 * result + config.hashCode()
        result = 31 * result + mapPositionX
        result = 31 * result + mapPositionY
        result = 31 * result + mapSize
        result = 31 * result + mapType
        result = 31 * result + mapRotation
        return result
    }
}
