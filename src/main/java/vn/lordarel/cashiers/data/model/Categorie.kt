/*
 * Models a product category that is both a Gson JSON object and a row of a local SQLite table. The
 * companion's schema, toContentValues and parseCursor store only id, name, parentId and
 * countProduct. So a category read back from the table has keyword, dates, creator, retailer and
 * choose state at their constructor defaults.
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

data class Categorie(
    @Expose
    @SerializedName(COLUMN_ID)
    override var id: Int,

    @Expose
    @SerializedName(COLUMN_NAME)
    override var name: String,

    @Expose
    @SerializedName(COLUMN_PARENT_ID)
    var parentId: Int? = 0,

    @Transient
    override var isChooseState: Boolean = false,

    @Transient
    val keyword : String = "",

    @Expose
    @SerializedName("CreatedDate")
    val createdDate: String? = "",

    @Expose
    @SerializedName("CreatedBy")
    val createdBy: Int? = 0,

    @Expose
    @SerializedName("RetailerId")
    val retailerId: Int? = 0,

    @Transient
    var countProduct: Int = 0

) : GroupObject(), Serializable {

    /**
     * Copies only id, name and parentId into the send model; the other fields are dropped.
     */
    fun convertSendItemCatevory() =
        SendItemCategory(id = id, name = name, parentId = parentId)

    override fun toString(): String {
        val gson = GsonBuilder().create()

        return gson.toJson(this).toString()
    }

    companion object {
        const val TABLE_NAME = "pos365_category"

        const val COLUMN_ID = "Id"
        const val COLUMN_NAME = "Name"
        const val COLUMN_PARENT_ID = "ParentId"
        const val COLUMN_COUNT_PRODUCT = "CountProduct"

        /**
         * Id is the primary key, so each category id can occupy one row.
         */
        const val CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME(
              $COLUMN_ID INTEGER PRIMARY KEY,
              $COLUMN_NAME TEXT NOT NULL,
              $COLUMN_PARENT_ID INTEGER,
              $COLUMN_COUNT_PRODUCT INTEGER
            )
        """
        fun toContentValues(categories: Categorie): ContentValues = ContentValues().apply {

            put(COLUMN_ID, categories.id)
            put(COLUMN_NAME, categories.name)
            put(COLUMN_PARENT_ID, categories.parentId)
            // countProduct is kept only in the table, because its @Transient mark keeps it out of
            // JSON.
            put(COLUMN_COUNT_PRODUCT, categories.countProduct)

        }

        /**
         * Reads the cursor's current row by column name rather than by index.
         */
        fun parseCursor(cursor: Cursor) = Categorie(
            id = cursor.getInt(COLUMN_ID),
            name = cursor.getString(COLUMN_NAME),
            parentId = cursor.getInt(COLUMN_PARENT_ID),
            countProduct = cursor.getInt(COLUMN_COUNT_PRODUCT)
        )
    }
}
