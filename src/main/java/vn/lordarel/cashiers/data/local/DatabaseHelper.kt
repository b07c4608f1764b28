package vn.lordarel.cashiers.data.local

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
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
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_NAME_LATIN
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_POSITION
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_PRICE_BOOK_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_PRODUCT_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_PRODUCT_TYPE
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ROOM_ID
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_ROW_KEY
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_SENDING
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.COLUMN_STATUS
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_OFFLINE_PAYMENT
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PAY_RESULT
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PRODUCT
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PRODUCT_PRICE
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_PRODUCT_TODAY
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_SERVER_EVENTS
import vn.lordarel.cashiers.data.local.DbOpenHelper.Companion.TABLE_WAITING_PRINT
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPrice
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

/**
 * Reads and writes the local database (schema in DbOpenHelper) through SQLBrite. Queries that a
 * screen keeps open (partners, counts, products, categories, tables, open orders...) re-emit when
 * their table changes; pay results, price lists and offline table times are read once per call.
 * Values always go in as `?` arguments.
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

    private fun serverEventValues(serverEvent: ServerEvents) = ContentValues().apply {
        put(COLUMN_ROW_KEY, rowKeyOf(serverEvent))
        put(COLUMN_ROOM_ID, serverEvent.roomId)
        put(COLUMN_POSITION, serverEvent.position)
        put(COLUMN_SENDING, if (serverEvent.isSending) 1 else 0)
        put(COLUMN_JSON, gson.toJson(serverEvent))
    }

    private fun rowKeyOf(serverEvent: ServerEvents) =
        serverEvent.rowKey.ifEmpty { "${serverEvent.roomId}_${serverEvent.position}" }

    /** Every open order kept, by table and position, kept up to date. */
    fun selectServerEvents(): Observable<List<ServerEvents>> =
        db.createQuery(TABLE_SERVER_EVENTS,
            "SELECT $COLUMN_JSON, $COLUMN_SENDING FROM $TABLE_SERVER_EVENTS ORDER BY $COLUMN_ROOM_ID, $COLUMN_POSITION")
            .mapToList { parseServerEvent(it) }

    /** The open orders of one table: of one position, or of every position when position is null. */
    fun selectServerEvent(roomId: Int, position: String?): Observable<List<ServerEvents>> =
        db.createQuery(TABLE_SERVER_EVENTS, serverEventSql(position), *serverEventArgs(roomId, position))
            .mapToList { parseServerEvent(it) }

    /**
     * The same, read at once on the caller's thread: a debounced save that reads it is not
     * interrupted when its timer is disposed by the next change.
     */
    fun selectServerEventNow(roomId: Int, position: String?): List<ServerEvents> =
        db.query(serverEventSql(position), *serverEventArgs(roomId, position)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) parseServerEvent(cursor) else null }.toList()
        }

    private fun serverEventSql(position: String?) =
        "SELECT $COLUMN_JSON, $COLUMN_SENDING FROM $TABLE_SERVER_EVENTS WHERE $COLUMN_ROOM_ID = ?" +
            (if (position == null) "" else " AND $COLUMN_POSITION = ?") + " ORDER BY $COLUMN_POSITION"

    private fun serverEventArgs(roomId: Int, position: String?) = listOfNotNull(roomId.toString(), position).toTypedArray()

    private fun parseServerEvent(cursor: Cursor): ServerEvents =
        gson.fromJson(cursor.getString(0), ServerEvents::class.java).apply { isSending = cursor.getInt(1) == 1 }

    /** Marks the kept order as waiting for the server or taken by it; true when it is kept. */
    fun updateServerEventSending(serverEvent: ServerEvents, sending: Boolean): Boolean =
        db.update(TABLE_SERVER_EVENTS, ContentValues().apply { put(COLUMN_SENDING, if (sending) 1 else 0) },
            "$COLUMN_ROW_KEY = ?", rowKeyOf(serverEvent)) > 0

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
        put(COLUMN_NAME_LATIN, product.name.convertUTF8ToLatin())
        put(COLUMN_CATEGORY_ID, product.categoryId ?: 0)
        put(COLUMN_PRODUCT_TYPE, product.productType)
        put(COLUMN_JSON, gson.toJson(product))
    }

    /** Stores the product, replacing the one with the same id; emits it. */
    fun insertOrUpdateProduct(product: Product): Observable<Product> = insertOne(TABLE_PRODUCT, product, ::productValues)

    fun deleteProduct(product: Product): Observable<Boolean> =
        deleteRows(TABLE_PRODUCT, "$COLUMN_ID = ?", product.safeId.toString())

    /** How many products are kept in this category (0: in all), kept up to date. */
    fun countProduct(categoryId: Int): Observable<Long> {
        val args = if (categoryId > 0) arrayOf(categoryId.toString()) else emptyArray()
        val where = if (categoryId > 0) " WHERE $COLUMN_CATEGORY_ID = ?" else ""
        return db.createQuery(TABLE_PRODUCT, "SELECT COUNT(*) FROM $TABLE_PRODUCT$where", *args)
            .mapToOne { it.getLong(0) }
    }

    /**
     * A page (limit rows from offset) of the products of a category (0: every category) and of a
     * product type (0 or less: every type) whose name (accents ignored) or code holds keySearch,
     * kept up to date. By name; with byPosition in the menu order the shop set (its settings'
     * product positions), the products without a position after, by name.
     */
    fun selectProducts(categoryId: Int, productType: Int, keySearch: String, offset: Int, limit: Int,
                       byPosition: Boolean): Observable<List<Product>> {
        val where = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (categoryId > 0) {
            where += "$COLUMN_CATEGORY_ID = ?"; args += categoryId.toString()
        }
        if (productType > 0) {
            where += "$COLUMN_PRODUCT_TYPE = ?"; args += productType.toString()
        }
        val key = keySearch.trim()
        if (key.isNotEmpty()) {
            where += "($COLUMN_NAME_LATIN LIKE ? OR $COLUMN_CODE LIKE ?)"
            args += "%" + key.convertUTF8ToLatin() + "%"; args += "%$key%"
        }
        val sql = "SELECT $COLUMN_JSON FROM $TABLE_PRODUCT" +
                (if (where.isEmpty()) "" else " WHERE " + where.joinToString(" AND ")) +
                " ORDER BY $COLUMN_NAME"
        if (!byPosition) {
            args += limit.toString(); args += offset.toString()
            return db.createQuery(TABLE_PRODUCT, "$sql LIMIT ? OFFSET ?", *args.toTypedArray())
                .mapToList { gson.fromJson(it.getString(0), Product::class.java) }
        }
        return db.createQuery(TABLE_PRODUCT, sql, *args.toTypedArray())
            .mapToList { gson.fromJson(it.getString(0), Product::class.java) }
            .map { products ->
                val positions = preferencesHelper.sessionSetting.settings.getProductPositionMap()
                products.sortedBy { positions[it.safeId] ?: Int.MAX_VALUE }.drop(offset).take(limit)
            }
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
        return statement.use {
            it.bindDouble(1, point)
            it.bindLong(2, partnerId.toLong())
            db.executeUpdateDelete(Partner.TABLE_NAME, it)
        }
    }

    private fun walkInCustomer() = Partner(id = 0, name = dbOpenHelper.context.getString(R.string.khach_le))

    /** Removes the customer kept with this id; true when there was one. */
    fun deletePartner(partner: Partner): Observable<Boolean> =
        deleteRows(Partner.TABLE_NAME, "${Partner.COLUMN_ID} = ?", partner.id.toString())

    // ---- categories ---------------------------------------------------------------------

    fun selectCategories(): Observable<List<Categorie>> =
        db.createQuery(Categorie.TABLE_NAME, "SELECT * FROM ${Categorie.TABLE_NAME}")
            .mapToList { Categorie.parseCursor(it) }

    /** The same, read at once on the caller's thread: a search's debounced stream reads it on a timer that the next keystroke interrupts. */
    fun selectCategoriesNow(): List<Categorie> =
        db.query("SELECT * FROM ${Categorie.TABLE_NAME}").use { cursor ->
            generateSequence { if (cursor.moveToNext()) Categorie.parseCursor(cursor) else null }.toList()
        }

    /** Replaces every category kept with these. */
    fun insertCategories(categories: List<Categorie>): Observable<Boolean> =
        replaceAll(Categorie.TABLE_NAME, categories) { Categorie.toContentValues(it) }

    fun insertCategory(categorie: Categorie): Observable<Categorie> =
        insertOne(Categorie.TABLE_NAME, categorie) { Categorie.toContentValues(it) }

    fun deleteCategory(categorie: Categorie): Observable<Boolean> =
        deleteRows(Categorie.TABLE_NAME, "${Categorie.COLUMN_ID} = ?", categorie.id.toString())

    // ---- toppings -----------------------------------------------------------------------

    fun selectExtras(): Observable<List<Extra>> =
        db.createQuery(Extra.TABLE_NAME, "SELECT * FROM ${Extra.TABLE_NAME}").mapToList { Extra.parseCursor(it) }

    /** Replaces every topping kept with these. */
    fun insertExtras(extras: List<Extra>): Observable<Boolean> =
        replaceAll(Extra.TABLE_NAME, extras) { Extra.toContentValues(it) }

    fun insertOrUpdateExtra(extra: Extra): Observable<Extra> =
        insertOne(Extra.TABLE_NAME, extra) { Extra.toContentValues(it) }

    fun deleteExtra(extra: Extra): Observable<Boolean> =
        deleteRows(Extra.TABLE_NAME, "${Extra.COLUMN_ID} = ?", extra.id.toString())

    // ---- promotions ---------------------------------------------------------------------

    fun selectProductPromotions(): Observable<List<ProductPromotion>> =
        db.createQuery(ProductPromotion.TABLE_NAME, "SELECT * FROM ${ProductPromotion.TABLE_NAME}")
            .mapToList { ProductPromotion.parseCursor(it) }

    /** Replaces every promotion kept with these. */
    fun insertProductPromotions(promotions: List<ProductPromotion>): Observable<Boolean> =
        replaceAll(ProductPromotion.TABLE_NAME, promotions) { ProductPromotion.toContentValues(it) }

    fun insertOrUpdateProductPromotion(promotion: ProductPromotion): Observable<ProductPromotion> =
        insertOne(ProductPromotion.TABLE_NAME, promotion) { ProductPromotion.toContentValues(it) }

    fun deleteProductPromotion(promotion: ProductPromotion): Observable<Boolean> =
        deleteRows(ProductPromotion.TABLE_NAME, "${ProductPromotion.COLUMN_ID} = ?", promotion.id.toString())

    // ---- price books --------------------------------------------------------------------

    /** The price books whose name holds keySearch (accents ignored), kept up to date. */
    fun selectTreeViews(keySearch: String): Observable<List<TreeView>> {
        val key = keySearch.trim()
        if (key.isEmpty()) {
            return db.createQuery(TreeView.TABLE_NAME, "SELECT * FROM ${TreeView.TABLE_NAME}")
                .mapToList { TreeView.parseCursor(it) }
        }
        return db.createQuery(TreeView.TABLE_NAME,
            "SELECT * FROM ${TreeView.TABLE_NAME} WHERE ${TreeView.COLUMN_TEXT_LATIN} LIKE ?",
            "%" + key.convertUTF8ToLatin() + "%")
            .mapToList { TreeView.parseCursor(it) }
    }

    /** Replaces every price book kept with these. */
    fun insertTreeViews(treeViews: List<TreeView>): Observable<Boolean> =
        replaceAll(TreeView.TABLE_NAME, treeViews) { TreeView.toContentValues(it) }

    fun insertOrUpdateTreeView(treeView: TreeView): Observable<TreeView> =
        insertOne(TreeView.TABLE_NAME, treeView) { TreeView.toContentValues(it) }

    /** Replaces every price-book price kept with these. */
    fun insertPriceLists(prices: List<ProductPrice>): Observable<Boolean> =
        replaceAll(TABLE_PRODUCT_PRICE, prices) { priceValues(it, it.priceBookId) }

    /** Stores these prices in the price book, replacing those of the same products; the others stay. */
    fun updatePriceList(priceBookId: Int, prices: List<ProductPrice>): Observable<Boolean> = Observable.fromCallable {
        inTransaction {
            prices.forEach { db.insert(TABLE_PRODUCT_PRICE, priceValues(it, priceBookId), SQLiteDatabase.CONFLICT_REPLACE) }
        }
        true
    }

    private fun priceValues(price: ProductPrice, priceBookId: Int) = ContentValues().apply {
        put(COLUMN_PRICE_BOOK_ID, priceBookId)
        put(COLUMN_PRODUCT_ID, price.productId)
        put(COLUMN_JSON, gson.toJson(price.copy(priceBookId = priceBookId)))
    }

    /** The prices kept for the price book: of one product, or of all when productId is 0. */
    fun selectPriceList(priceBookId: Int, productId: Int): Observable<List<ProductPrice>> = Observable.fromCallable {
        val byProduct = if (productId > 0) " AND $COLUMN_PRODUCT_ID = ?" else ""
        val args = listOf(priceBookId.toString()) + (if (productId > 0) listOf(productId.toString()) else emptyList())
        readJson("SELECT $COLUMN_JSON FROM $TABLE_PRODUCT_PRICE WHERE $COLUMN_PRICE_BOOK_ID = ?$byProduct",
            ProductPrice::class.java, *args.toTypedArray())
    }

    // ---- rooms --------------------------------------------------------------------------

    fun countRoomGroups(): Observable<Int> =
        db.createQuery(RoomGroup.TABLE_NAME, "SELECT COUNT(*) FROM ${RoomGroup.TABLE_NAME}").mapToOne { it.getInt(0) }

    fun countRooms(): Observable<Int> =
        db.createQuery(Room.TABLE_NAME, "SELECT COUNT(*) FROM ${Room.TABLE_NAME}").mapToOne { it.getInt(0) }

    /** The tables of an area (0: of every area) whose name holds keySearch, kept up to date. */
    fun selectRooms(roomGroupId: Int, keySearch: String): Observable<List<Room>> {
        val where = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (roomGroupId > 0) {
            where += "${Room.COLUMN_ROOM_GROUP_ID} = ?"; args += roomGroupId.toString()
        }
        if (keySearch.isNotBlank()) {
            where += "${Room.COLUMN_NAME} LIKE ?"; args += "%" + keySearch.trim() + "%"
        }
        val sql = "SELECT * FROM ${Room.TABLE_NAME}" +
                (if (where.isEmpty()) "" else " WHERE " + where.joinToString(" AND ")) +
                " ORDER BY ${Room.COLUMN_POSITION}, ${Room.COLUMN_NAME}"
        return db.createQuery(Room.TABLE_NAME, sql, *args.toTypedArray()).mapToList { Room.parseCursor(it) }
    }

    fun selectRoomGroups(): Observable<List<RoomGroup>> =
        db.createQuery(RoomGroup.TABLE_NAME, "SELECT * FROM ${RoomGroup.TABLE_NAME}")
            .mapToList { RoomGroup.parseCursor(it) }

    /** Replaces every table kept with these. */
    fun insertRooms(rooms: List<Room>): Observable<Boolean> =
        replaceAll(Room.TABLE_NAME, rooms) { Room.toContentValues(it) }

    /** Replaces every area kept with these. */
    fun insertRoomGroups(roomGroups: List<RoomGroup>): Observable<Boolean> =
        replaceAll(RoomGroup.TABLE_NAME, roomGroups) { RoomGroup.toContentValues(it) }

    fun insertRoomGroup(roomGroup: RoomGroup): Observable<RoomGroup> =
        insertOne(RoomGroup.TABLE_NAME, roomGroup) { RoomGroup.toContentValues(it) }

    fun insertOrUpdateRoom(room: Room): Observable<Room> =
        insertOne(Room.TABLE_NAME, room) { Room.toContentValues(it) }

    fun deleteRoom(room: Room): Observable<Boolean> =
        deleteRows(Room.TABLE_NAME, "${Room.COLUMN_ID} = ?", room.id.toString())

    fun deleteRoomGroup(roomGroup: RoomGroup): Observable<Boolean> =
        deleteRows(RoomGroup.TABLE_NAME, "${RoomGroup.COLUMN_ID} = ?", roomGroup.id.toString())

    // ---- table time kept offline --------------------------------------------------------

    /** Keeps a table-time change (with the current host and branch); emits it. */
    fun insertRoomHistory(roomHistory: RoomHistory): Observable<RoomHistory> =
        insertOne(RoomHistory.TABLE_NAME, roomHistory) { RoomHistory.toContentValues(it, preferencesHelper) }

    /** Every table-time change kept, oldest first; read once. */
    fun selectRoomHistory(): Observable<List<RoomHistory>> = Observable.fromCallable {
        db.query("SELECT * FROM ${RoomHistory.TABLE_NAME} ORDER BY ${RoomHistory.COLUMN_ID}").use { cursor ->
            generateSequence { if (cursor.moveToNext()) RoomHistory.parseCursor(cursor) else null }.toList()
        }
    }

    /** Forgets every table-time change kept (once sent); returns how many. */
    fun deleteAllRoomHistory(): Int = db.delete(RoomHistory.TABLE_NAME, null)

    // ---- offline queues -----------------------------------------------------------------

    /** Items ordered offline (on this order device, or received from one), oldest first. */
    fun selectSendServeEntities(): List<SendServeEntities> =
        readJson("SELECT $COLUMN_JSON FROM ${SendServeEntities.TABLE_NAME} ORDER BY $COLUMN_ID", SendServeEntities::class.java)

    fun insertSendServeEntities(entities: SendServeEntities): Boolean =
        insertQueued(SendServeEntities.TABLE_NAME, entities.toString())

    /** Forgets one kept entry equal to entities; true when there was one. */
    fun deleteSendServeEntities(entities: SendServeEntities): Boolean =
        deleteQueued(SendServeEntities.TABLE_NAME, entities.toString())

    /** Table moves made offline (on this order device, or received from one), oldest first. */
    fun selectServeChangeTableEntities(): List<ServeChangeTableEntities> =
        readJson("SELECT $COLUMN_JSON FROM ${ServeChangeTableEntities.TABLE_NAME} ORDER BY $COLUMN_ID",
            ServeChangeTableEntities::class.java)

    fun insertServeChangeTableEntities(entities: ServeChangeTableEntities): Boolean =
        insertQueued(ServeChangeTableEntities.TABLE_NAME, entities.toString())

    fun deleteServeChangeTableEntities(entities: ServeChangeTableEntities): Boolean =
        deleteQueued(ServeChangeTableEntities.TABLE_NAME, entities.toString())

    private fun insertQueued(table: String, json: String): Boolean =
        db.insert(table, ContentValues().apply { put(COLUMN_JSON, json) }) >= 0

    private fun deleteQueued(table: String, json: String): Boolean =
        db.delete(table, "$COLUMN_ID = (SELECT MIN($COLUMN_ID) FROM $table WHERE $COLUMN_JSON = ?)", json) > 0

    /** Keeps a sale made offline under its order code (replacing one with the same code). */
    fun insertOfflinePayment(paymentData: PaymentData): Boolean =
        db.insert(TABLE_OFFLINE_PAYMENT, ContentValues().apply {
            put(COLUMN_CODE, paymentData.order?.code ?: paymentData.id)
            put(COLUMN_JSON, gson.toJson(paymentData))
        }, SQLiteDatabase.CONFLICT_REPLACE) >= 0

    /** Every sale kept offline, oldest first, kept up to date. */
    fun selectOfflinePayments(): Observable<List<PaymentData>> =
        db.createQuery(TABLE_OFFLINE_PAYMENT, "SELECT $COLUMN_JSON FROM $TABLE_OFFLINE_PAYMENT ORDER BY rowid")
            .mapToList { gson.fromJson(it.getString(0), PaymentData::class.java) }

    /** Forgets the sale kept with this order code; true when there was one. */
    fun deleteOfflinePayment(orderCode: String): Boolean =
        db.delete(TABLE_OFFLINE_PAYMENT, "$COLUMN_CODE = ?", orderCode) > 0

    /** Keeps a print that failed, for the list of waiting prints. */
    fun insertWaitingPrint(queueDataPrint: QueueDataPrint): Boolean =
        db.insert(TABLE_WAITING_PRINT, ContentValues().apply { put(COLUMN_JSON, gson.toJson(queueDataPrint)) }) >= 0

    /** The prints waiting to be printed again, oldest first, kept up to date. */
    fun selectWaitingPrints(): Observable<List<QueueDataPrint>> =
        db.createQuery(TABLE_WAITING_PRINT, "SELECT $COLUMN_JSON FROM $TABLE_WAITING_PRINT ORDER BY $COLUMN_ID")
            .mapToList { gson.fromJson(it.getString(0), QueueDataPrint::class.java) }

    /** Takes a print out of the waiting list (the oldest row that holds the same print). */
    fun deleteWaitingPrint(queueDataPrint: QueueDataPrint): Boolean =
        db.delete(
            TABLE_WAITING_PRINT,
            "$COLUMN_ID = (SELECT MIN($COLUMN_ID) FROM $TABLE_WAITING_PRINT WHERE $COLUMN_JSON = ?)",
            gson.toJson(queueDataPrint)
        ) > 0

    // ---- rows in general ----------------------------------------------------------------

    private fun <T> replaceAll(table: String, items: List<T>, values: (T) -> ContentValues): Observable<Boolean> =
        Observable.fromCallable {
            inTransaction {
                db.delete(table, null)
                items.forEach { db.insert(table, values(it), SQLiteDatabase.CONFLICT_REPLACE) }
            }
            true
        }

    /** Stores the row (replacing the one with the same key) and emits the item; errors when it can't be stored. */
    private fun <T : Any> insertOne(table: String, item: T, values: (T) -> ContentValues): Observable<T> =
        Observable.fromCallable {
            if (db.insert(table, values(item), SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                throw SQLException("Could not store $item in $table")
            }
            item
        }

    private fun deleteRows(table: String, where: String, vararg args: String): Observable<Boolean> =
        Observable.fromCallable { db.delete(table, where, *args) > 0 }

    private fun <T> readJson(sql: String, type: Class<T>, vararg args: String): List<T> =
        db.query(sql, *args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                .map { gson.fromJson(it, type) }
                .toList()
        }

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
