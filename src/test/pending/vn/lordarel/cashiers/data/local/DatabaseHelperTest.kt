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
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHelperTest {

    private lateinit var openHelper: DbOpenHelper
    private lateinit var databaseHelper: DatabaseHelper

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesHelper(context.getSharedPreferences("test_pref", Context.MODE_PRIVATE))
        openHelper = DbOpenHelper(context, preferences)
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
        assertFalse(stored.status)

        assertEquals(listOf(42L), databaseHelper.selectPayResult(0, listOf(978, 6468)).blockingFirst().map { it.id })
        assertTrue(databaseHelper.selectPayResult(0, listOf(7021)).blockingFirst().isEmpty())
        assertEquals(1, databaseHelper.countPayResult(listOf(978, 6468)).blockingFirst())

        assertTrue(databaseHelper.deletePayResult(42L))
        assertEquals(0, databaseHelper.countPayResult().blockingFirst())
    }
}
