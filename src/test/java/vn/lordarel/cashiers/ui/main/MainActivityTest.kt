package vn.lordarel.cashiers.ui.main

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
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
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup

/** Job 4: after a restaurant cashier's login the main screen opens on the table list, with the areas and tables the server holds. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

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
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theMainScreenListsTheTablesOfTheShopAfterLogin() {
        server.addShop("floor.lordarel.vn", "admin", "secret")
        server.markPaid("floor.lordarel.vn")
        dataManager.saveHostName("floor")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val hall = dataManager.addNewRoomGroup(RoomGroup(0, "Tang 1")).blockingFirst()
        // Stored directly: the stand-in keeps a posted {"Room": {...}} whole under "rooms" (see the report).
        for (name in listOf("Ban 1", "Ban 2")) server.shop("floor.lordarel.vn").save("rooms",
            com.google.gson.JsonObject().apply { addProperty("Name", name); addProperty("RoomGroupId", hall.id) })
        // The login's data sync keeps the areas and tables on the device.
        dataManager.syncRooms().blockingLast()

        appOnDevice()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tables = activity.findViewById<RecyclerView>(R.id.recycleTableView)
        waitFor("the tables") { tables?.adapter?.itemCount == 3 }

        val list = (tables.adapter as vn.lordarel.cashiers.ui.main.adapter.TableAdapter).list
        assertEquals(listOf("Tang 1", "Ban 1", "Ban 2"), list.map { (it as? RoomGroup)?.name ?: (it as Room).name })
    }
}
