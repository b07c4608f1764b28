package vn.lordarel.cashiers.ui.history

import android.os.Looper
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 19: a line taken back from a table is kept in the shop's room history and listed on the return history screen. */
@RunWith(RobolectricTestRunner::class)
class HistoryReturnProductActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aLineTakenBackFromATableIsListed() {
        server.addShop("backs.lordarel.vn", "admin", "secret")
        server.markPaid("backs.lordarel.vn")
        dataManager.saveHostName("backs")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // the line as the table screen pushes it when an ordered item is taken back
        val line = JsonObject()
        line.add("Product", JsonObject().apply { addProperty("Name", "Tra dao") })
        line.add("Room", JsonObject().apply { addProperty("Name", "Ban 2") })
        line.addProperty("Quantity", 1)
        line.addProperty("Price", 25000)
        line.addProperty("Total", 25000)
        line.addProperty("Description", "khach doi mon")
        line.addProperty("CreatedDate", "2026-01-05T10:30:00")
        server.shop("backs.lordarel.vn").save("roomhistory", line)

        // Robolectric answers the app's bind to the built-in printer's service with no component name: drop that answer.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // From the main screen's drawer: invoice management, then its return history button.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_invoice_management, 0)
        waitFor("invoice management") { main.findViewById<android.view.View>(R.id.layout_return_history) != null }
        main.findViewById<android.view.View>(R.id.layout_return_history).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HistoryReturnProductActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(HistoryReturnProductActivity::class.java, started).setup().get()
        val list = { (activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as HistoryListFragment).adapter.list }
        waitFor("the return history") { list().any { it is HistoryResult } }

        val shown = list().filterIsInstance<HistoryResult>().single()
        assertEquals("Tra dao", shown.product.name)
        assertEquals("Ban 2", shown.room.name)
        assertEquals(25000.0, shown.total, 0.0)
    }
}
