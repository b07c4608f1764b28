/*
 * Describes one extra attached to an item in three forms: Gson JSON under the Expose and
 * SerializedName keys, a row of the pos365_extra SQLite table through CREATE_TABLE,
 * toContentValues and parseCursor, and display text. Every money value goes through priceNoError,
 * so a non-positive price counts as zero, and is multiplied by quantityExtra rather than quantity.
 * cloneExtra, convertToPost and cloneProduct copy chosen fields into ExtraClone, ExtraToPost and
 * Product.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.getDouble
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString
import vn.lordarel.cashiers.util.extension.numberFormat

data class Extra(
    @Expose
    @SerializedName("Id")
    val id: Int = 0,
    @Expose
    @SerializedName("Code")
    val code: String = "",
    @Expose
    @SerializedName("ExtraGroup")
    var extraGroup: String = "",
    @Expose
    @SerializedName("ExtraId")
    var extraId: Int = 0,
    @Expose
    @SerializedName("QuantityExtra")
    var quantityExtra: Double = 0.0,
    @Expose
    @SerializedName("Name")
    var name: String = "",
    @Expose
    @SerializedName("Price")
    var price: Double = 0.0,
    @Expose
    @SerializedName("Quantity")
    var quantity: Double = 0.0
) : Serializable {

    /**
     * Because these two are declared in the body, the generated equals, hashCode and copy leave
     * them out, and toContentValues does not store them.
     */
    var isStateChoose = false
    var position: Int = 0

    /// For DB
    //#region

    companion object {
        const val TABLE_NAME: String = "pos365_extra"
        const val COLUMN_ID: String = "Id"
        const val COLUMN_CODE: String = "Code"
        const val COLUMN_NAME: String = "Name"
        const val COLUMN_PRICE: String = "Price"
        const val COLUMN_EXTRA_ID: String = "ExtraId"
        const val COLUMN_EXTRA_GRROUP: String = "ExtraGroup"
        const val COLUMN_QUANTITY: String = "Quantity"

        /**
         * Id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid and two rows cannot share an
         * Id; ExtraId is the only NOT NULL column.
         */
        const val CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME(
              ${COLUMN_ID}                INTEGER PRIMARY KEY,
              ${COLUMN_EXTRA_ID}          INTEGER NOT NULL,
              $COLUMN_CODE              TEXT,
              $COLUMN_EXTRA_GRROUP      TEXT,
              $COLUMN_NAME              TEXT,
              $COLUMN_QUANTITY          INTEGER,
              $COLUMN_PRICE             INTEGER
            )
        """

        /**
         * Puts one value for each CREATE_TABLE column, keyed by the same COLUMN_ constants that
         * parseCursor reads, so renaming a column in one place needs the other changed too.
         */
        fun toContentValues(extra: Extra): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_ID, extra.id)
            values.put(COLUMN_EXTRA_ID, extra.extraId)
            values.put(COLUMN_CODE, extra.code)
            values.put(COLUMN_EXTRA_GRROUP, extra.extraGroup)
            values.put(COLUMN_NAME, extra.name)
            values.put(COLUMN_QUANTITY, extra.quantity)
            values.put(COLUMN_PRICE, extra.price)
            return values
        }

        fun parseCursor(cursor: Cursor): Extra {
            val id = cursor.getInt(COLUMN_ID)
            val extraId = cursor.getInt(COLUMN_EXTRA_ID)
            val mCode = cursor.getString(COLUMN_CODE)
            val extraGroup = cursor.getString(COLUMN_EXTRA_GRROUP)
            val mQuantity = cursor.getDouble(COLUMN_QUANTITY)
            val mPrice = cursor.getDouble(COLUMN_PRICE)
            val mName = cursor.getString(COLUMN_NAME)
            // quantityExtra is not stored in the table, so a row read back always has
            // quantityExtra 0.0 and totalMoney returns 0 until it is set.
            return Extra(id, mCode, extraGroup, extraId, 0.0, mName, mPrice, mQuantity)
        }
    }

    //#endregion

    val totalMoney: Double get() {
        // Example: price 15000 and quantityExtra 2 give 30000, while price -1 gives 0 because
        // priceNoError clamps it.
        return priceNoError * quantityExtra
    }

    fun getTotalMoneyDisplay(): String {
        return totalMoney.numberFormat()
    }


    val nameProductDisplay: String get() {
        return "${name.trim()}"
    }

    /**
     * Returns HTML markup, not plain text: the clamped price in grey, then x, then quantityExtra
     * in blue, both formatted by numberFormat.
     */
    fun getPriceAndCountDisplay(): String {
        return "<font color=#424242>${priceNoError.numberFormat()}" +
                "</font> x <font color=#2196F3> ${quantityExtra.numberFormat()} </font>"
    }

    fun getPriceDisplay(): String {
        return "<font color=#424242>${priceNoError.numberFormat()}" + "</font> x"
    }

    /**
     * Any price not above zero, NaN included, reads as 0.0 here, while the price field keeps its
     * value.
     */
    val priceNoError: Double get() {
        if (price > 0) {
            return price
        }
        return 0.0
    }

    /**
     * Copies the raw price rather than priceNoError, and quantity rather than quantityExtra.
     */
    fun cloneExtra(): ExtraClone {
        return ExtraClone(
            extraId = this.extraId,
            quantity = quantity,
            price = this.price
        )
    }

    fun convertToPost(): ExtraToPost {
        return ExtraToPost(
            extraGroup = this.extraGroup,
            extraId = this.id,
            price = this.price,
            quantity = quantity
        )
    }

    /**
     * A default Gson ignores Expose and writes every non-transient field, so isStateChoose and
     * position appear in the output.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    /**
     * Unlike cloneExtra, this uses quantityExtra as the product quantity.
     */
    fun cloneProduct(): Product {
        return Product(id = this.id, price = this.price, quantity = quantityExtra)
    }
}
