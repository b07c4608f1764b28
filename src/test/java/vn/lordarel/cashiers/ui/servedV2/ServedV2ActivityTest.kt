package vn.lordarel.cashiers.ui.servedV2

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter

/** Job 7: on a waiter's device (login type 239) a product ordered for a table and sent reaches the cashier through the server: at its
 * session ping, the cashier's table list shows the table in use, with the line. */
@RunWith(RobolectricTestRunner::class)
class ServedV2ActivityTest {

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

    private fun waitFor(what: String, tries: Int = 400, condition: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun anOrderSentByTheWaiterReachesTheCashierForItsTable() {
        val host = "garden.lordarel.vn"
        server.addShop(host, "waiter", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        dataManager.saveHostName("garden")
        dataManager.saveSessionId(dataManager.getUser("waiter", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(239)
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 21); addProperty("Code", "CAFE"); addProperty("Name", "Ca phe sua"); addProperty("Price", 25000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()
        server.shop(host).save("rooms", JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Ban 7") })
        dataManager.syncRooms().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // As MainActivity's table tap opens the table on a waiter's device.
        val room = Room(id = 7, name = "Ban 7")
        val intent = Intent(app, ServedV2Activity::class.java).putExtra(MainActivity.BUNDLE_ROOM_OBJECT, room)
        val activity = Robolectric.buildActivity(ServedV2Activity::class.java, intent).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        val page = activity.getCurrentPage()!!
        val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
        products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)

        // The waiter taps the product tile, then "send".
        products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        waitFor("the line") { page.adapterCustomerOrder.list.size == 1 }
        // The draft is no kept order: its total's row is hidden, total and all (it read "0đ").
        assertFalse(page.requireView().findViewById<View>(R.id.tvTotalMoney).isShown)
        page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        waitFor("the order on the server") { server.shop(host).all("serve").isNotEmpty() }
        // Sent lines leave the waiter's draft.
        waitFor("the cleared draft") { page.adapterCustomerOrder.list.isEmpty() }

        // The cashier's device (auto print cook on) collects what waits for it at its session ping, 15 s after the main screen opens.
        prefs.putScreenType(222)
        app.getSharedPreferences("android_boilerplate_pref_file", 0).edit().putBoolean("pref_auto_print_cook", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val table7 = { ((main.findViewById<RecyclerView>(R.id.recycleTableView)?.adapter as? TableAdapter)?.list?.firstOrNull { (it as? Room)?.id == 7 } as? Room) }
        waitFor("table 7 in use after the ping", 1200) { (table7()?.state ?: 0) > 0 }
        val kept = dataManager.getOneServerEventNonRx(7, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Ca phe sua" to 1.0), kept.orderDetails.map { it.name to it.quantity })
    }
}
