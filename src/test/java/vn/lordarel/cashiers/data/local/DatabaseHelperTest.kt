/*
 * Tests DatabaseHelper on a real SQLite database opened by DbOpenHelper and wrapped by SqlBrite on
 * the trampoline scheduler, so each query emits on the calling thread and blockingFirst returns at
 * once. A plain Application is configured, so CashierApplication's start-up does not run. One
 * PreferencesHelper is shared by the open helper, the offline sync gateway and DatabaseHelper, so
 * a setting written in a test, such as the menu order, is seen by the queries. The tests cover
 * stored QR payments, product search and paging, and a queue of table moves kept offline.
 */
package vn.lordarel.cashiers.data.local

import android.app.Application
import android.content.Context
import com.squareup.sqlbrite2.SqlBrite
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHelperTest {

    private lateinit var openHelper: DbOpenHelper
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var preferences: PreferencesHelper

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesHelper(context.getSharedPreferences("test_pref", Context.MODE_PRIVATE))
        this.preferences = preferences
        openHelper = DbOpenHelper(context, preferences)
        // Schedulers.trampoline runs each emission in place, so no test has to wait for a query.
        val db = SqlBrite.Builder().build().wrapDatabaseHelper(openHelper, Schedulers.trampoline())
        databaseHelper = DatabaseHelper(db, openHelper, SyncGatewayOffline(context, preferences), preferences)
    }

    @After
    fun tearDown() = openHelper.close()

    @Test
    fun aStoredQrPaymentIsReadBackAndListedUnderItsAccountOnly() {
        val order = JsonContent(code = "HD-001", accountId = 978, partnerId = 7)
        databaseHelper.insertPayResult(PayResult(code = "HD-001", id = 42, jsonContent = order)).blockingFirst()

        val stored = databaseHelper.selectPayResult(42L).blockingFirst()
        assertEquals("HD-001", stored.code)
        assertEquals(978, stored.jsonContent?.accountId)
        // status was not given when the result was stored, and it reads back as false.
        assertFalse(stored.status)

        // With a list, only records whose accountId is in it are returned: 978 is in the first
        // list, so record 42 is listed; 7021 is not, so the second list gives nothing.
        assertEquals(listOf(42L), databaseHelper.selectPayResult(0, listOf(978, 6468)).blockingFirst().map { it.id })
        assertTrue(databaseHelper.selectPayResult(0, listOf(7021)).blockingFirst().isEmpty())
        assertEquals(1, databaseHelper.countPayResult(listOf(978, 6468)).blockingFirst())

        assertTrue(databaseHelper.deletePayResult(42L))
        // After the delete the count with no list is 0, the same record counted under account 978
        // a line before.
        assertEquals(0, databaseHelper.countPayResult().blockingFirst())
    }

    @Test
    fun productsAreFoundByUnaccentedNameOrCodeInTheirCategoryAndPagedInTheShopsMenuOrder() {
        // Names are stored with their Vietnamese marks, while the search keys below are plain
        // lower case, so matching ignores both case and marks.
        databaseHelper.insertOrUpdateProducts(listOf(
            Product(id = 1, code = "CF01", name = "Cà phê sữa", categoryId = 3),
            Product(id = 2, code = "TR01", name = "Trà đào", categoryId = 3),
            Product(id = 3, code = "BK01", name = "Bánh mì", categoryId = 4)
        )).blockingFirst()

        fun ids(categoryId: Int, key: String, offset: Int = 0, limit: Int = 10, byPosition: Boolean = false) =
            databaseHelper.selectProducts(categoryId, -1, key, offset, limit, byPosition).blockingFirst().map { it.id }

        // Category 0 finds product 1 in category 3, so it does not restrict the search; "tr01"
        // matches a code, and category 4 holds no "ca phe".
        assertEquals(listOf(1), ids(0, "ca phe"))
        assertEquals(listOf(2), ids(3, "tr01"))
        assertTrue(ids(4, "ca phe").isEmpty())
        assertEquals(2L, databaseHelper.countProduct(3).blockingFirst())

        // The setting gives product 3 place 1 and product 2 place 2; product 1 has no place and
        // comes last, so the order is 3, 2, 1.
        preferences.putSessionSetting(Session(settings = Settings(productPosition = "{\"3\":1,\"2\":2}")))
        assertEquals(listOf(3, 2, 1), ids(0, "", byPosition = true))
        // Offset 1 with limit 1 gives the second product of that order, so paging is applied after
        // the menu order.
        assertEquals(listOf(2), ids(0, "", offset = 1, limit = 1, byPosition = true))
    }

    @Test
    fun aTableMoveKeptTwiceOfflineIsForgottenOnceForEachSend() {
        // One move, from table 1 position A to table 2 position A.
        val move = ServeChangeTableEntities(listOf(ChangeTable(fromRoomId = 1, fromPos = "A", toRoomId = 2, toPos = "A")))
        databaseHelper.insertServeChangeTableEntities(move)
        databaseHelper.insertServeChangeTableEntities(move)

        // Stored twice, the same move gives two rows: deleting the first selected leaves one equal
        // to move, the next delete removes that one, and a third finds nothing and returns false.
        assertTrue(databaseHelper.deleteServeChangeTableEntities(databaseHelper.selectServeChangeTableEntities().first()))
        assertEquals(listOf(move), databaseHelper.selectServeChangeTableEntities())
        assertTrue(databaseHelper.deleteServeChangeTableEntities(move))
        assertFalse(databaseHelper.deleteServeChangeTableEntities(move))
    }
}
