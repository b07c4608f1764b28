package vn.lordarel.cashiers.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.TreeView

/**
 * The local database: the tables of the models that carry a CREATE_TABLE, and, for what is kept
 * without one, a key column and the object's JSON. A new schema version drops the tables and
 * builds them again; the sync stamp is then cleared so that the next sync fetches everything.
 */
class DbOpenHelper(val context: Context, private val preferencesHelper: PreferencesHelper) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            CREATE_STATEMENTS.forEach { db.execSQL(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        dropTables(db)
        onCreate(db)
        preferencesHelper.putLatestSync("")
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    fun dropTables(db: SQLiteDatabase) {
        TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
    }

    companion object {
        const val DATABASE_NAME = "cashiers.db"
        const val DATABASE_VERSION = 1

        const val COLUMN_ID = "Id"
        const val COLUMN_JSON = "JsonContent"

        /** Products of the menu; Code, Name and CategoryId for lookups, the product as JSON. */
        const val TABLE_PRODUCT = "pos365_product"
        const val COLUMN_CODE = "Code"
        const val COLUMN_NAME = "Name"
        const val COLUMN_CATEGORY_ID = "CategoryId"

        /** Open orders of the tables, one row per RowKey ("roomId_position"). */
        const val TABLE_SERVER_EVENTS = "pos365_server_events"
        const val COLUMN_ROW_KEY = "RowKey"
        const val COLUMN_ROOM_ID = "RoomId"
        const val COLUMN_POSITION = "Position"

        /** Orders waiting for a QR / Payoo payment; AccountId is the payment account. */
        const val TABLE_PAY_RESULT = "pos365_pay_result"
        const val COLUMN_ACCOUNT_ID = "AccountId"
        const val COLUMN_STATUS = "Status"

        /** The self-order "today" menu. */
        const val TABLE_PRODUCT_TODAY = "pos365_product_today"

        private val CREATE_STATEMENTS = listOf(
            RoomGroup.CREATE_TABLE,
            Categorie.CREATE_TABLE,
            TreeView.CREATE_TABLE,
            RoomHistory.CREATE_TABLE,
            Extra.CREATE_TABLE,
            ProductPromotion.CREATE_TABLE,
            Partner.CREATE_TABLE,
            Room.CREATE_TABLE,
            """CREATE TABLE $TABLE_PRODUCT(
                $COLUMN_ID INTEGER PRIMARY KEY,
                $COLUMN_CODE TEXT NOT NULL,
                $COLUMN_NAME TEXT NOT NULL,
                $COLUMN_CATEGORY_ID INTEGER NOT NULL,
                $COLUMN_JSON TEXT NOT NULL)""",
            """CREATE TABLE $TABLE_SERVER_EVENTS(
                $COLUMN_ROW_KEY TEXT PRIMARY KEY,
                $COLUMN_ROOM_ID INTEGER NOT NULL,
                $COLUMN_POSITION TEXT NOT NULL,
                $COLUMN_JSON TEXT NOT NULL)""",
            """CREATE TABLE $TABLE_PAY_RESULT(
                $COLUMN_ID INTEGER PRIMARY KEY,
                $COLUMN_ACCOUNT_ID INTEGER,
                $COLUMN_STATUS INTEGER NOT NULL,
                $COLUMN_JSON TEXT NOT NULL)""",
            """CREATE TABLE $TABLE_PRODUCT_TODAY(
                $COLUMN_ID INTEGER PRIMARY KEY,
                $COLUMN_JSON TEXT NOT NULL)""",
            """CREATE TABLE ${SendServeEntities.TABLE_NAME}(
                $COLUMN_ID TEXT PRIMARY KEY,
                $COLUMN_JSON TEXT NOT NULL)""",
            """CREATE TABLE ${ServeChangeTableEntities.TABLE_NAME}(
                $COLUMN_ID TEXT PRIMARY KEY,
                $COLUMN_JSON TEXT NOT NULL)"""
        )

        val TABLES = listOf(
            RoomGroup.TABLE_NAME, Categorie.TABLE_NAME, TreeView.TABLE_NAME, RoomHistory.TABLE_NAME,
            Extra.TABLE_NAME, ProductPromotion.TABLE_NAME, Partner.TABLE_NAME, Room.TABLE_NAME,
            TABLE_PRODUCT, TABLE_SERVER_EVENTS, TABLE_PAY_RESULT, TABLE_PRODUCT_TODAY,
            SendServeEntities.TABLE_NAME, ServeChangeTableEntities.TABLE_NAME
        )
    }
}
