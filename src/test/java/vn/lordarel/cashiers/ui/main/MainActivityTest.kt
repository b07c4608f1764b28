package vn.lordarel.cashiers.ui.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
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
import vn.lordarel.cashiers.data.local.DbOpenHelper
import vn.lordarel.cashiers.data.local.SyncGatewayOffline
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup

/** Job 4: after a restaurant cashier's login the main screen opens on the table list, with the areas and tables the server holds;
 * orders come in over the realtime link and, offline, go out to the branch's other devices through the LAN gateway. */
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
        repeat(400) {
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
        // Ban 1 has an open order on the server.
        val ban1 = server.shop("floor.lordarel.vn").all("rooms").first { it.get("Name").asString == "Ban 1" }
        val order = com.google.gson.JsonObject().apply { add("OrderDetails", com.google.gson.JsonArray().apply {
            add(com.google.gson.JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Pho"); addProperty("Quantity", 1.0) }) }) }
        server.shop("floor.lordarel.vn").save("serverevents", com.google.gson.JsonObject().apply {
            addProperty("RoomId", ban1.get("Id").asInt); addProperty("Position", "A"); addProperty("JsonContent", order.toString()) })
        dataManager.getMapServerEvent(true) // as the login does
        waitFor("the open orders read") { dataManager.currentMapServerEvent[ban1.get("Id").asInt] != null }

        appOnDevice()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tables = activity.findViewById<RecyclerView>(R.id.recycleTableView)
        waitFor("the tables") { tables?.adapter?.itemCount == 3 }

        val list = (tables.adapter as vn.lordarel.cashiers.ui.main.adapter.TableAdapter).list
        assertEquals(listOf("Tang 1", "Ban 1", "Ban 2"), list.map { (it as? RoomGroup)?.name ?: (it as Room).name })
        waitFor("Ban 1 in use") { (list[1] as Room).state > 0 }
        assertEquals("Ban 2 is free", 0, (list[2] as Room).state)

        // A name typed in the search box just before leaving for the floor map gets no answer once the list has
        // left (that answer was an uncaught error, which closes the app on a device).
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        (activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery("Ban 1", false)
        val left = System.currentTimeMillis()
        // The floor map, from the drawer, places both tables.
        activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_map, 0)
        val map = { activity.findViewById<android.widget.FrameLayout>(R.id.layoutMapTable) }
        waitFor("the tables on the map") { map()?.childCount == 2 }
        assertEquals(listOf("Ban 1", "Ban 2"), (0 until 2).map { map()!!.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvTableName).text.toString() })
        waitFor("the search's 100 ms pause long past") { System.currentTimeMillis() - left > 500 }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun anOrderAnotherDeviceSendsOverTheRealtimeLinkShowsItsTableInUse() {
        server.addShop("link.lordarel.vn", "admin", "secret")
        server.markPaid("link.lordarel.vn")
        server.shop("link.lordarel.vn").fieldId = 3 // a restaurant
        dataManager.saveHostName("link")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val session = dataManager.session.blockingFirst()
        app.applicationComponent.preferencesHelper().apply { putSessionSetting(session); putFieldIdBranch(3); putScreenType(222) }
        server.shop("link.lordarel.vn").save("rooms", com.google.gson.JsonObject().apply { addProperty("Id", 4); addProperty("Name", "Ban 4") })
        dataManager.syncRooms().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // The start screen opens the realtime link once its service is bound (under Robolectric: at once, while it starts).
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        val launcher = Robolectric.buildActivity(vn.lordarel.cashiers.ui.launcher.LauncherActivity::class.java).setup().get()
        waitFor("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val ban4 = { ((main.findViewById<RecyclerView>(R.id.recycleTableView)?.adapter as? vn.lordarel.cashiers.ui.main.adapter.TableAdapter)
            ?.list?.firstOrNull { (it as? Room)?.id == 4 } as? Room)?.state }
        waitFor("Ban 4 free") { ban4() == 0 }

        // Another cashier of the branch sends an order for Ban 4 over the link.
        val other = microsoft.aspnet.signalr.client.hubs.HubConnection("https://signalr.example/signalr", session.signalRQueryString(), true) { _, _ -> }
        other.credentials = microsoft.aspnet.signalr.client.Credentials { it.addHeader("Cookie", "ss-id=${app.applicationComponent.preferencesHelper().getSessionId()}") }
        val hub = other.createHubProxy("SaleHub")
        other.start(microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport(null)).get()
        val order = vn.lordarel.cashiers.data.model.JsonContent().apply { orderDetails = listOf(vn.lordarel.cashiers.data.model.Product(id = 7, name = "Pho", quantity = 1.0)) }
        hub.invoke("SynchronizationOrder", vn.lordarel.cashiers.data.model.ServerEvents(
            roomId = 4, position = "A", version = 1, jsonContentString = order.toString())).get()
        waitFor("Ban 4 in use") { (ban4() ?: 0) > 0 }
    }

    @Test
    fun offlineAnOrderTheCashierChangesReachesAListeningDeviceOfItsBranchWhichAppliesIt() {
        server.addShop("lan.lordarel.vn", "admin", "secret")
        server.markPaid("lan.lordarel.vn")
        val app = CashierApplication[appOnDevice()]
        // The cashier signs in (the login builds the app's parts anew and starts the gateway for the branch).
        val login = Robolectric.buildActivity(vn.lordarel.cashiers.ui.login.LoginActivity::class.java).setup().get()
        listOf(R.id.etName to "lan", R.id.etAccount to "admin", R.id.etPassword to "secret").forEach { (id, text) -> login.findViewById<EditText>(id).setText(text) }
        login.findViewById<View>(R.id.cashiersScreenView).performClick()
        waitFor("the main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Offline, the cashier's changed order goes to a device of the same branch listening at the gateway's address.
        val device = SyncGatewayOffline(app, app.applicationComponent.preferencesHelper())
        dataManager.putTypeSyncGateway("127.0.0.1:${device.start(dataManager.currentBranchId, 0)}")
        app.isOnline = false
        val order = vn.lordarel.cashiers.data.model.JsonContent().apply { orderDetails = listOf(vn.lordarel.cashiers.data.model.Product(id = 7, name = "Pho", quantity = 2.0)) }
        waitFor("the bound service") { main.checkServiceInit() }
        main.cashiersService.sendMessage(vn.lordarel.cashiers.data.model.ServerEvents(roomId = 4, position = "A", version = 1, jsonContentString = order.toString()))
        app.applicationComponent.databaseHelper().db.delete(DbOpenHelper.TABLE_SERVER_EVENTS, null) // that device holds nothing of it
        waitFor("the order applied by the device") {
            dataManager.getOneServerEventNonRx(4, "A")?.getJsonContentWrapper(this)?.orderDetails?.any { it.name == "Pho" && it.quantity == 2.0 } == true }
        app.isOnline = true
        device.stop()
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()
}
