/*
 * Defines one line item of a room's order history and moves it between SQLite rows and JSON.
 * CREATE_TABLE, toContentValues and parseCursor handle the table side, and toString handles the
 * JSON side through Gson. On write, the row is stamped with the host name and branch from
 * PreferencesHelper rather than the object's own fields. On read, those two values are copied back
 * from the row into the object. The auto-increment Id column is neither written nor read, so an
 * object never carries its row key.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.util.extension.getBoolean
import vn.lordarel.cashiers.util.extension.getDouble
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

/**
 * hostName and branchId are transient fields, which Gson skips by default, so they stay out of the
 * JSON from toString while still being stored in and read from the table.
 */
data class RoomHistory(@Expose @SerializedName("RoomId") var roomId: Int = 0,
                       @Expose @SerializedName("Pos") var pos: String = "",
                       @Expose @SerializedName("Quantity") var quantity: Double = 0.0,
                       @Expose @SerializedName("Price") var price: Double = 0.0,
                       @Expose @SerializedName("Total") var total: Double = 0.0,
                       @Expose @SerializedName("ProductId") var productId: Int = 0,
                       @Expose @SerializedName("Description") var description: String = "",
                       @Expose @SerializedName("Printed") var printed: Boolean = false,
                       @Expose @SerializedName("HostName") @Transient var hostName: String = "",
                       @Expose @SerializedName("BranchId") @Transient var branchId: Int = 0) {

    companion object {
        const val TABLE_NAME = "pos365_room_history"

        /**
         * Public, like the host name and branch columns, so code outside the companion can name
         * it; the other column names are private.
         */
        const val COLUMN_ID = "Id"
        private const val COLUMN_ROOM_ID = "RoomId"
        private const val COLUMN_POS = "Pos"
        private const val COLUMN_QUANTITY = "Quantity"
        private const val COLUMN_PRICE = "Price"
        private const val COLUMN_TOTAL = "Total"
        private const val COLUMN_PRODUCT_ID = "ProductId"
        private const val COLUMN_DESCRIPTION = "Description"
        const val COLUMN_HOST_NAME = "HostName"
        const val COLUMN_BRANCH_ID = "BranchId"
        private const val COLUMN_PRINTED = "Printed"

        /**
         * Pos, Description and HostName are NOT NULL, which the empty-string defaults of the
         * matching fields satisfy. RoomId and ProductId must match existing pos365_room and
         * pos365_product ids whenever SQLite foreign key enforcement is on.
         */
        const val CREATE_TABLE =
                """
            CREATE TABLE $TABLE_NAME(
                $COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_ROOM_ID INTEGER,
                $COLUMN_POS TEXT NOT NULL,
                $COLUMN_QUANTITY REAL,
                $COLUMN_PRICE REAL,
                $COLUMN_TOTAL REAL,
                $COLUMN_PRODUCT_ID INTEGER,
                $COLUMN_DESCRIPTION TEXT NOT NULL,
                $COLUMN_HOST_NAME TEXT NOT NULL,
                $COLUMN_BRANCH_ID INTEGER,
                $COLUMN_PRINTED NUMERIC,
                FOREIGN KEY($COLUMN_ROOM_ID) REFERENCES pos365_room(Id),
                FOREIGN KEY($COLUMN_PRODUCT_ID) REFERENCES pos365_product(Id)
            );
        """

        /**
         * Fills every column except Id, which AUTOINCREMENT assigns. The object's hostName and
         * branchId are ignored, so a row always gets the current preference values; an item read
         * under branch 2 and saved while branch 5 is current is stored with branch 5.
         */
        fun toContentValues(roomHistory: RoomHistory, preferencesHelper: PreferencesHelper): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_ROOM_ID, roomHistory.roomId)
            values.put(COLUMN_POS, roomHistory.pos)
            values.put(COLUMN_QUANTITY, roomHistory.quantity)
            values.put(COLUMN_PRICE, roomHistory.price)
            values.put(COLUMN_TOTAL, roomHistory.total)
            values.put(COLUMN_PRODUCT_ID, roomHistory.productId)
            values.put(COLUMN_DESCRIPTION, roomHistory.description)
            values.put(COLUMN_HOST_NAME, preferencesHelper.getHostName())
            values.put(COLUMN_BRANCH_ID, preferencesHelper.getCurrentBranchId())
            values.put(COLUMN_PRINTED, roomHistory.printed)
            return values
        }

        /**
         * Looks up each column by name through the cursor extension helpers. The arguments follow
         * the constructor order, where printed sits before hostName and branchId.
         */
        fun parseCursor(cursor: Cursor): RoomHistory {
            val roomId = cursor.getInt(COLUMN_ROOM_ID)
            val pos = cursor.getString(COLUMN_POS)
            val quantity = cursor.getDouble(COLUMN_QUANTITY)
            val price = cursor.getDouble(COLUMN_PRICE)
            val total = cursor.getDouble(COLUMN_TOTAL)
            val productId = cursor.getInt(COLUMN_PRODUCT_ID)
            val description = cursor.getString(COLUMN_DESCRIPTION)
            val hostName = cursor.getString(COLUMN_HOST_NAME)
            val branchId = cursor.getInt(COLUMN_BRANCH_ID)
            val printed = cursor.getBoolean(COLUMN_PRINTED)
            return RoomHistory(roomId, pos, quantity, price, total, productId, description, printed, hostName, branchId)
        }
    }

    /**
     * Returns JSON instead of the data-class text, without hostName and branchId; a new Gson
     * instance is built on every call.
     */
    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }
}
