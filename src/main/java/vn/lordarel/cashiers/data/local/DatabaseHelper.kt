package vn.lordarel.cashiers.data.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.GsonBuilder
import com.squareup.sqlbrite2.BriteDatabase
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ACCOUNT_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_CATEGORY_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_CODE
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_JSON
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_NAME
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_POSITION
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ROOM_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ROW_KEY
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_STATUS
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PAY_RESULT
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PRODUCT
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PRODUCT_TODAY
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_SERVER_EVENTS
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

/**
 * Reads and writes the local database (schema in DbOpenHelper) through SQLBrite. Queries that a
 * screen keeps open (partners, counts, products) re-emit when their table changes; pay results are
 * read once per call. Values always go in as `?` arguments.
 */
@Singleton
class DatabaseHelper @Inject constructor(
    val db: BriteDatabase,
    private val dbOpenHelper: DbOpenHelper,
    val dbSyncGateway: SyncGatewayOffline,
    private val preferencesHelper: PreferencesHelper
) {

    private val gson = GsonBuilder().create()

    // ---- server events ------------------------------------------------------------------

    /** Stores the event under its row key, replacing the one stored before; returns the row id. */
    fun insertShopServerEvent(serverEvent: ServerEvents): Long =
        db.insert(TABLE_SERVER_EVENTS, serverEventValues(serverEvent), SQLiteDatabase.CONFLICT_REPLACE)

    /**
     * Called with what the realtime check hands over on each ping: a server event is stored or
     * replaced under its row key (true); a bare tick leaves the table as it is (false).
     */
    fun insertOrUpdateShop(value: Any?): Boolean {
        if (value !is ServerEvents) return false
        return insertShopServerEvent(value) >= 0
    }

    private fun serverEventValues(serverEvent: ServerEvents) = ContentValues().apply {
        val rowKey = serverEvent.rowKey.ifEmpty { "${serverEvent.roomId}_${serverEvent.position}" }
        put(COLUMN_ROW_KEY, rowKey)
        put(COLUMN_ROOM_ID, serverEvent.roomId)
        put(COLUMN_POSITION, serverEvent.position)
        put(COLUMN_JSON, gson.toJson(serverEvent))
    }

    // ---- products -----------------------------------------------------------------------

    /** Products with this id (when > 0) and this code (when not blank), kept up to date. */
    fun getProduct(productId: Int, code: String): Observable<List<Product>> {
        val where = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (productId > 0) {
            where += "$COLUMN_ID = ?"; args += productId.toString()
        }
        if (code.isNotBlank()) {
            where += "$COLUMN_CODE = ?"; args += code
        }
        val sql = "SELECT $COLUMN_JSON FROM $TABLE_PRODUCT" +
                (if (where.isEmpty()) "" else " WHERE " + where.joinToString(" AND ")) +
                " ORDER BY $COLUMN_NAME"
        return db.createQuery(TABLE_PRODUCT, sql, *args.toTypedArray())
            .mapToList { gson.fromJson(it.getString(0), Product::class.java) }
    }

    /** Stores the products, replacing those with the same id. */
    fun insertOrUpdateProducts(products: List<Product>): Observable<Boolean> = Observable.fromCallable {
        inTransaction {
            products.forEach { db.insert(TABLE_PRODUCT, productValues(it), SQLiteDatabase.CONFLICT_REPLACE) }
        }
        true
    }

    private fun productValues(product: Product) = ContentValues().apply {
        put(COLUMN_ID, product.safeId)
        put(COLUMN_CODE, product.code)
        put(COLUMN_NAME, product.name)
        put(COLUMN_CATEGORY_ID, product.categoryId)
        put(COLUMN_JSON, gson.toJson(product))
    }

    /** Replaces the self-order "today" menu with these products; completes when stored. */
    fun insertProductToday(products: List<Product>): Observable<Boolean> = Observable.fromCallable {
        inTransaction {
            db.delete(TABLE_PRODUCT_TODAY, null)
            products.forEach {
                db.insert(TABLE_PRODUCT_TODAY, ContentValues().apply {
                    put(COLUMN_ID, it.safeId)
                    put(COLUMN_JSON, gson.toJson(it))
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
        }
        true
    }

    fun selectProductToday(): Observable<List<Product>> =
        db.createQuery(TABLE_PRODUCT_TODAY, "SELECT $COLUMN_JSON FROM $TABLE_PRODUCT_TODAY")
            .mapToList { gson.fromJson(it.getString(0), Product::class.java) }

    /** Empties the today menu; emits the number of rows removed. */
    fun deleteAllProductToday(): Observable<Int> =
        Observable.fromCallable { db.delete(TABLE_PRODUCT_TODAY, null) }

    // ---- pay results (QR / Payoo payments waiting for confirmation) ----------------------

    /** Stores the pay result (replacing one with the same id) and emits it. */
    fun insertPayResult(payResult: PayResult): Observable<PayResult> = Observable.fromCallable {
        db.insert(TABLE_PAY_RESULT, payResultValues(payResult), SQLiteDatabase.CONFLICT_REPLACE)
        payResult
    }

    private fun payResultValues(payResult: PayResult) = ContentValues().apply {
        put(COLUMN_ID, payResult.id)
        put(COLUMN_ACCOUNT_ID, payResult.jsonContent?.accountId)
        put(COLUMN_STATUS, if (payResult.status) 1 else 0)
        put(COLUMN_JSON, gson.toJson(payResult))
    }

    /** The stored pay result with this id; errors when there is none. */
    fun selectPayResult(id: Long): Observable<PayResult> = Observable.fromCallable {
        readPayResults("SELECT $COLUMN_JSON FROM $TABLE_PAY_RESULT WHERE $COLUMN_ID = ?", id.toString())
            .firstOrNull() ?: throw NoSuchElementException("No pay result $id")
    }

    /**
     * The pay results of these payment accounts, newest first: PAGE_SIZE of them from offset, or
     * all when offset is null.
     */
    fun selectPayResult(offset: Int?, accountIds: List<Int>): Observable<List<PayResult>> = Observable.fromCallable {
        val page = if (offset == null) "" else " LIMIT $PAGE_SIZE OFFSET ?"
        val args = accountIds.map { it.toString() } + listOfNotNull(offset?.toString())
        readPayResults(
            "SELECT $COLUMN_JSON FROM $TABLE_PAY_RESULT WHERE ${accountFilter(accountIds)} ORDER BY $COLUMN_ID DESC$page",
            *args.toTypedArray()
        )
    }

    /** Pay results whose payment is not confirmed yet. */
    fun selectPendingPayResult(): Observable<List<PayResult>> = Observable.fromCallable {
        readPayResults("SELECT $COLUMN_JSON FROM $TABLE_PAY_RESULT WHERE $COLUMN_STATUS = 0")
    }

    /** How many pay results are stored (of these payment accounts, when given), kept up to date. */
    fun countPayResult(accountIds: List<Int>? = null): Observable<Int> {
        val where = if (accountIds == null) "" else " WHERE ${accountFilter(accountIds)}"
        return db.createQuery(TABLE_PAY_RESULT, "SELECT COUNT(*) FROM $TABLE_PAY_RESULT$where",
            *(accountIds ?: emptyList()).map { it.toString() }.toTypedArray())
            .mapToOne { it.getInt(0) }
    }

    /** Takes over the status (and content) the server reports; true when a stored row changed. */
    fun updatePayResult(payResults: List<PayResult>): Observable<Boolean> = Observable.fromCallable {
        var changed = 0
        inTransaction {
            payResults.forEach {
                changed += db.update(TABLE_PAY_RESULT, payResultValues(it), "$COLUMN_ID = ?", it.id.toString())
            }
        }
        changed > 0
    }

    /** Deletes the pay result now; true when it was stored. */
    fun deletePayResult(id: Long): Boolean =
        db.delete(TABLE_PAY_RESULT, "$COLUMN_ID = ?", id.toString()) > 0

    fun deletePayResult(payResults: List<PayResult>): Observable<Boolean> = Observable.fromCallable {
        var deleted = 0
        inTransaction {
            payResults.forEach { deleted += db.delete(TABLE_PAY_RESULT, "$COLUMN_ID = ?", it.id.toString()) }
        }
        deleted > 0
    }

    private fun accountFilter(accountIds: List<Int>): String =
        if (accountIds.isEmpty()) "0" else "$COLUMN_ACCOUNT_ID IN (${accountIds.joinToString(",") { "?" }})"

    private fun readPayResults(sql: String, vararg args: String): List<PayResult> =
        db.query(sql, *args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                .map { gson.fromJson(it, PayResult::class.java) }
                .toList()
        }

    // ---- partners -----------------------------------------------------------------------

    /**
     * Partners whose name, code or phone holds keySearch (accents ignored), PAGE_SIZE from offset,
     * kept up to date. With withWalkInCustomer the walk-in customer (id 0) comes first.
     */
    fun selectPartner(keySearch: String, offset: Int = 0, withWalkInCustomer: Boolean = true): Observable<List<Partner>> {
        val key = "%" + keySearch.trim().convertUTF8ToLatin() + "%"
        val sql = "SELECT * FROM ${Partner.TABLE_NAME} WHERE ${Partner.COLUMN_NAME_LATIN} LIKE ? OR " +
                "${Partner.COLUMN_CODE} LIKE ? OR ${Partner.COLUMN_PHONE} LIKE ? " +
                "ORDER BY ${Partner.COLUMN_NAME} LIMIT $PAGE_SIZE OFFSET ?"
        return db.createQuery(Partner.TABLE_NAME, sql, key, key, key, offset.toString())
            .mapToList { Partner.parseCursor(it) }
            .map { if (withWalkInCustomer) listOf(walkInCustomer()) + it else it }
    }

    /** Partners of this group (all partners when groupId is null), PAGE_SIZE from offset. */
    fun selectPartner(groupId: Int?, offset: Int): Observable<List<Partner>> =
        db.createQuery(Partner.TABLE_NAME, "SELECT * FROM ${Partner.TABLE_NAME} ORDER BY ${Partner.COLUMN_NAME}")
            .mapToList { Partner.parseCursor(it) }
            .map { list -> list.filter { it.inGroup(groupId) }.drop(offset).take(PAGE_SIZE) }

    /** How many partners are stored (in this group, when given), kept up to date. */
    fun countPartner(groupId: Int? = null): Observable<Int> =
        db.createQuery(Partner.TABLE_NAME, "SELECT * FROM ${Partner.TABLE_NAME}")
            .mapToList { Partner.parseCursor(it) }
            .map { list -> list.count { it.inGroup(groupId) } }

    private fun Partner.inGroup(groupId: Int?) =
        groupId == null || partnerGroupMembers.any { it.groupId == groupId }

    /** Stores the partners (replacing those with the same id) and emits each one. */
    fun insertPartner(partners: List<Partner>): Observable<Partner> = Observable.fromCallable {
        inTransaction {
            partners.forEach {
                db.insert(Partner.TABLE_NAME, Partner.toContentValues(it), SQLiteDatabase.CONFLICT_REPLACE)
            }
        }
        partners
    }.flatMapIterable { it }

    /** Adds the points earned with this order to its customer; returns the rows changed. */
    fun updatePartner(jsonContent: JsonContent, point: Double): Int {
        val partnerId = jsonContent.partnerId ?: return 0
        if (partnerId <= 0 || point == 0.0) return 0
        val statement = db.writableDatabase.compileStatement(
            "UPDATE ${Partner.TABLE_NAME} SET Point = IFNULL(Point, 0) + ? WHERE ${Partner.COLUMN_ID} = ?"
        )
        statement.bindDouble(1, point)
        statement.bindLong(2, partnerId.toLong())
        return db.executeUpdateDelete(Partner.TABLE_NAME, statement)
    }

    private fun walkInCustomer() = Partner(id = 0, name = dbOpenHelper.context.getString(R.string.khach_le))

    // ---- rooms --------------------------------------------------------------------------

    fun countRoomGroups(): Observable<Int> =
        db.createQuery(RoomGroup.TABLE_NAME, "SELECT COUNT(*) FROM ${RoomGroup.TABLE_NAME}").mapToOne { it.getInt(0) }

    fun countRooms(): Observable<Int> =
        db.createQuery(Room.TABLE_NAME, "SELECT COUNT(*) FROM ${Room.TABLE_NAME}").mapToOne { it.getInt(0) }

    // ---- whole database -----------------------------------------------------------------

    /**
     * Drops every table and builds the schema again (after an SQLite error during a sync), then
     * clears the sync stamp so that the next sync fetches everything.
     */
    fun dropDatabase() {
        inTransaction {
            val database = db.writableDatabase
            dbOpenHelper.dropTables(database)
            dbOpenHelper.onCreate(database)
        }
        preferencesHelper.putLatestSync("")
    }

    private inline fun inTransaction(block: () -> Unit) {
        val transaction = db.newTransaction()
        try {
            block()
            transaction.markSuccessful()
        } finally {
            transaction.end()
        }
    }

    companion object {
        /** Rows per page of the paged lists. */
        const val PAGE_SIZE = 50
    }
}
