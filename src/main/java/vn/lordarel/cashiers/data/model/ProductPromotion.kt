/*
 * Holds one product promotion rule, filled by Gson from JSON keys and stored as a row of a local
 * SQLite table. The companion object owns the table schema and converts both ways. toContentValues
 * flattens an instance into column values and saves the nested promotion Product as its toString()
 * text. parseCursor rebuilds an instance from a cursor row and turns that text back into a
 * Product. Both directions set the promotion flag on that nested Product to true, and isDuringUse
 * compares the current clock with the begin and end date strings.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.getBoolean
import vn.lordarel.cashiers.util.extension.getDouble
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

/**
 * Table product promotion
 */
data class ProductPromotion(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("BeginDate")
        val beginDate: String = "",
        @SerializedName("EndDate")
        val endDate: String = "",
        @SerializedName("IsLargeUnit")
        val isLargeUnit: Boolean = false,
        @SerializedName("PricePromotion")
        val pricePromotion: Double = 0.0,
        @SerializedName("ProductId")
        val productId: Int = 0,
        @SerializedName("ProductPromotionId")
        val productPromotionId: Int = 0,
        @SerializedName("ProductPromotionIsLargeUnit")
        val productPromotionIsLargeUnit: Boolean = false,
        @SerializedName("Promotion")
        val promotion: Product = Product(),
        @SerializedName("Product")
        var product: Product = Product(),

        @SerializedName("QuantityCondition")
        val quantityCondition: Double = 0.0,
        @SerializedName("QuantityPromotion")
        val quantityPromotion: Double = 0.0,
        @SerializedName("CreatedBy")
        val createdBy: Int = 0,
        @SerializedName("CreatedDate")
        val createdDate: String = "",
        @SerializedName("RetailerId")
        val retailerId: Int = 0
) : Serializable {

    companion object {
        const val TABLE_NAME = "pos365_product_promotion"
        /**
         * Column names equal the Gson keys, so a table row and the JSON object use the same field
         * names.
         */
        const val COLUMN_ID = "Id"
        const val COLUMN_BEGIN_DATE = "BeginDate"
        const val COLUMN_END_DATE = "EndDate"
        const val COLUMN_IS_LARGE_UNIT = "IsLargeUnit"
        const val COLUMN_PRICE_PROMOTION = "PricePromotion"
        const val COLUMN_PRODUCT_ID = "ProductId"
        const val COLUMN_PRODUCT_PROMOTION_ID = "ProductPromotionId"
        const val COLUMN_PRODUCT_PROMOTION_IS_LARGE_UNIT = "ProductPromotionIsLargeUnit"
        const val COLUMN_PROMOTION = "Promotion"
        const val COLUMN_QUANTITY_CONDITION = "QuantityCondition"
        const val COLUMN_QUANTITY_PROMOTION = "QuantityPromotion"

        // method convert from database
        fun parseCursor(cursor: Cursor): ProductPromotion {
            // If converting the stored text throws, the row still loads with a default Product
            // rather than failing the whole read.
            val convertedOjbect: Product = try {
                Product.convertStringToObject(cursor.getString(COLUMN_PROMOTION))
            } catch (e: Exception) {
                Product()
            }
            // Mark the stored product as a promotion item
            convertedOjbect.promotion = true
            // The ninth positional argument fills promotion; product, createdBy, createdDate and
            // retailerId have no columns, so they come back as their constructor defaults.
            return ProductPromotion(cursor.getInt(COLUMN_ID), cursor.getString(COLUMN_BEGIN_DATE),
                    cursor.getString(COLUMN_END_DATE), cursor.getBoolean(COLUMN_IS_LARGE_UNIT),
                    cursor.getDouble(COLUMN_PRICE_PROMOTION), cursor.getInt(COLUMN_PRODUCT_ID),
                    cursor.getInt(COLUMN_PRODUCT_PROMOTION_ID), cursor.getBoolean(COLUMN_PRODUCT_PROMOTION_IS_LARGE_UNIT),
                    convertedOjbect, quantityCondition = cursor.getDouble(COLUMN_QUANTITY_CONDITION),
                    quantityPromotion = cursor.getDouble(COLUMN_QUANTITY_PROMOTION))
        }

        /**
         * BeginDate, EndDate and Promotion are NOT NULL, so an insert needs all three values; Id
         * is an INTEGER PRIMARY KEY, so the id written by toContentValues becomes the row key
         * rather than an auto-assigned one.
         */
        const val CREATE_TABLE = """
            CREATE TABLE ${TABLE_NAME}(
                $COLUMN_ID INTEGER PRIMARY KEY,
                $COLUMN_BEGIN_DATE TEXT NOT NULL,
                $COLUMN_END_DATE TEXT NOT NULL,
                $COLUMN_IS_LARGE_UNIT NUMERIC,
                $COLUMN_PRICE_PROMOTION INTEGER,
                $COLUMN_PRODUCT_ID INTEGER,
                $COLUMN_PRODUCT_PROMOTION_ID INTEGER,
                $COLUMN_PRODUCT_PROMOTION_IS_LARGE_UNIT NUMERIC,
                $COLUMN_PROMOTION TEXT NOT NULL,
                $COLUMN_QUANTITY_CONDITION INTEGER,
                $COLUMN_QUANTITY_PROMOTION INTEGER
            )
        """
        // method binding object to database

        fun toContentValues(productPromotion: ProductPromotion): ContentValues {
            val contentValues = ContentValues()
            // This sets the flag on the caller's own nested Product, not on a copy, so it stays
            // set after the call and is part of the text stored below.
            productPromotion.promotion.promotion = true
            contentValues.put(COLUMN_ID, productPromotion.id)
            contentValues.put(COLUMN_BEGIN_DATE, productPromotion.beginDate)
            contentValues.put(COLUMN_END_DATE, productPromotion.endDate)
            contentValues.put(COLUMN_IS_LARGE_UNIT, productPromotion.isLargeUnit)
            contentValues.put(COLUMN_PRICE_PROMOTION, productPromotion.pricePromotion)
            contentValues.put(COLUMN_PRODUCT_ID, productPromotion.productId)
            contentValues.put(COLUMN_PRODUCT_PROMOTION_ID, productPromotion.productPromotionId)
            contentValues.put(COLUMN_PRODUCT_PROMOTION_IS_LARGE_UNIT, productPromotion.productPromotionIsLargeUnit)
            // This text is what parseCursor later hands to Product.convertStringToObject.
            contentValues.put(COLUMN_PROMOTION, productPromotion.promotion.toString())
            contentValues.put(COLUMN_QUANTITY_CONDITION, productPromotion.quantityCondition)
            contentValues.put(COLUMN_QUANTITY_PROMOTION, productPromotion.quantityPromotion)
            return contentValues
        }
    }

    /**
     * Returns true only while now is strictly after beginDate and strictly before endDate, so a
     * moment equal to either bound counts as outside.
     */
    fun isDuringUse(): Boolean {
        // stays true when the dates cannot be parsed
        var isDuring = true
        try {
            val currentDate = Date()
            // Because && short-circuits, endDate is converted only when now is already past
            // beginDate, so a bad endDate with a future beginDate still yields false.
            isDuring = currentDate.after(beginDate.convertTimeZoneToDateTime())
                    && currentDate.before(endDate.convertTimeZoneToDateTime())
        } catch (e: Exception) {
        }
        return isDuring
    }

}
