/*
 * Describes one price-book tree entry that is both a Gson JSON object and a row in a local SQLite
 * table. toContentValues and parseCursor convert between the object and that table's columns, and
 * CREATE_TABLE defines the schema they expect. The column names also serve as the JSON keys.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.getBoolean
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

data class TreeView(
        @Expose
        @SerializedName(COLUMN_ID)
        val id: Int=0,

        @Expose
        @SerializedName(COLUMN_TEXT)
        val text: String,

        @Expose
        @SerializedName(COLUMN_TEXT_LATIN)
        val textLatin: String,

        @Expose
        @SerializedName(COLUMN_DEPTH)
        val depth: Int = 0,

        @Expose
        @SerializedName(COLUMN_IS_SELECTED)
        val isSelected: Boolean = false,

        @Expose
        @SerializedName(COLUMN_START_DATE)
        var startDate: String? = null,

        @Expose
        @SerializedName(COLUMN_END_DATE)
        var endDate: String? = null,

        @Transient
        var isChoosing: Boolean = false
) : Serializable {
    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode and copy; unlike
     * isChoosing it is not transient, so Gson still writes it.
     */
    var isChooseState: Boolean = false

    companion object {

        const val TABLE_NAME = "pos365_priceBooks_treeView"

        const val COLUMN_ID = "id"
        const val COLUMN_TEXT = "text"
        const val COLUMN_TEXT_LATIN = "textLatin"
        private const val COLUMN_DEPTH = "depth"
        private const val COLUMN_IS_SELECTED = "selected"

        private const val COLUMN_START_DATE = "StartDate"
        private const val COLUMN_END_DATE = "EndDate"


        fun toContentValues(treeView: TreeView): ContentValues {
            ContentValues().apply {
                put(COLUMN_ID, treeView.id)
                put(COLUMN_TEXT, treeView.text)
                // The Latin column is always recomputed from text, so the textLatin field of the
                // argument is ignored when writing.
                put(COLUMN_TEXT_LATIN, treeView.text.convertUTF8ToLatin())
                put(COLUMN_DEPTH, treeView.depth)
                put(COLUMN_IS_SELECTED, treeView.isSelected)
                put(COLUMN_START_DATE, treeView.startDate)
                put(COLUMN_END_DATE, treeView.endDate)
                // Returns from toContentValues itself, not just from the apply block.
                return this
            }
        }

        /**
         * Reads each column by name, so the cursor must contain all seven columns; isChoosing and
         * isChooseState are not stored and come back false.
         */
        fun parseCursor(cursor: Cursor): TreeView {
            return TreeView(
                    id = cursor.getInt(COLUMN_ID),
                    text = cursor.getString(COLUMN_TEXT),
                    textLatin = cursor.getString(COLUMN_TEXT_LATIN),
                    depth = cursor.getInt(COLUMN_DEPTH),
                    isSelected = cursor.getBoolean(COLUMN_IS_SELECTED),
                    startDate = cursor.getString(COLUMN_START_DATE),
                    endDate = cursor.getString(COLUMN_END_DATE)
            )
        }

        /**
         * text and textLatin are NOT NULL, matching their non-null Kotlin types; id is the primary
         * key, so two rows cannot share an id.
         */
        const val CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME(
                $COLUMN_ID   INTEGER PRIMARY KEY,
                $COLUMN_TEXT TEXT NOT NULL,
                $COLUMN_TEXT_LATIN TEXT NOT NULL,
                $COLUMN_DEPTH INTEGER,
                $COLUMN_IS_SELECTED NUMERIC,
                $COLUMN_START_DATE TEXT,
                $COLUMN_END_DATE TEXT
            )
        """
    }

    override fun toString(): String {
        // A plain GsonBuilder does not filter by @Expose, so every non-transient field is written,
        // including isChooseState.
        return GsonBuilder().create().toJson(this).toString()
    }
}
