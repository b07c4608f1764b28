/*
 * Robolectric tests drive the cashier app's table-order screen against an in-process ShopServer
 * that stands in for every shop host, so each test signs in, syncs and sends orders through the
 * app's real network code. Each test registers its own shop host on the one shared server, stores
 * a session and branch in the preferences, syncs or downloads products and tables, then walks the
 * screens by clicking views and following the intents each screen starts. Because work finishes on
 * background threads and on the main looper, every check goes through waitFor, which runs the
 * looper and polls until the condition holds. Printing tests give the print service a web view
 * whose picture is a fixed blank page, play back its page-loaded and script-result callbacks by
 * hand, and look for the printer's raster bytes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import vn.lordarel.cashiers.data.local.DbOpenHelper
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity
import vn.lordarel.cashiers.ui.kitchen.adapter.KitchenAdapter
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/** Job 6: on a wide cashier screen, a free table tapped on the main screen opens its order; two products, one with a topping and one
 * with its quantity raised, show their lines and total; the table menu's "change table" opens the change-table screen; the order is
 * kept in the table's order, and the table shows as in use. The order reaches the server over the realtime link, and a kitchen
 * device lists its lines from there; offline, a change goes to the cashier device at the sync gateway's address. */
@RunWith(RobolectricTestRunner::class)
class RestaurantV2ActivityTest {

    /**
     * One server serves the whole class: it starts before the first test and stops after the last,
     * and each test uses a different host on it ("bistro", "phone", "fresh", "provisional",
     * "kitchen", "notebook"), so one test's saved rows do not collide with another's.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the operating system pick a free port; port() reports the one chosen,
            // which the proxy settings below need.
            server = ShopServer.start(0)
            // The JVM-wide proxy properties send HTTP connections that follow the default proxy
            // selector to the server, so shop names such as bistro.lordarel.vn reach it without
            // any DNS entry.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Read from the application component on each access rather than cached, so it always belongs
     * to the application Robolectric built for the running test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Each of up to 400 rounds first runs the main looper's pending work, then checks the
     * condition, then sleeps 50 ms so background threads can move on; 400 × 50 ms gives about 20 s
     * of sleep before the AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aTableOrderWithAToppingAndAQuantityIsKeptAndTheTableInUse() {
        // The shop is made on the server with the same credentials the device signs in with below;
        // its field id 3 matches the branch id put into the preferences.
        val host = "bistro.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        // Only the shop's own name is saved; the lookups below reach the host registered above,
        // bistro.lordarel.vn.
        dataManager.saveHostName("bistro")
        // getUser signs in against the server; blockingFirst waits for its first result so the
        // session id exists before anything reads it.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        // Same login type as in openTable5, where its comment names it the cashier type.
        prefs.putScreenType(222)
        // The login's data sync keeps the toppings, products and tables on the device.
        server.shop(host).save("extras", JsonObject().apply {
            // The egg costs 10000, so the pho with one egg comes to 45000 + 10000 = 55000, the
            // price checked further down.
            addProperty("ExtraId", 501); addProperty("Name", "Trung"); addProperty("Price", 10000.0); addProperty("ExtraGroup", "Topping") })
        // blockingLast waits for the whole sync to complete before the next rows are saved.
        dataManager.syncExtra().blockingLast()
        for ((id, name, price) in listOf(Triple(11, "Pho bo", 45000.0), Triple(12, "Tra da", 5000.0))) server.shop(host).save("products",
            JsonObject().apply { addProperty("Id", id); addProperty("Code", "P$id"); addProperty("Name", name); addProperty("Price", price); addProperty("UnitPrice", price) })
        dataManager.syncProducts().blockingLast()
        server.shop(host).save("rooms", JsonObject().apply { addProperty("Id", 5); addProperty("Name", "Ban 5") })
        dataManager.syncRooms().blockingLast()

        // Pending startup work on the main looper runs here, and any exception it throws is caught
        // so the test carries on.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // The cashier taps the free table on the main screen.
        val inUse = { main: MainActivity -> ((main.findViewById<RecyclerView>(R.id.recycleTableView)?.adapter as? TableAdapter)?.list
            ?.firstOrNull { (it as? Room)?.id == 5 } as? Room)?.state?.let { it > 0 } }
        // The start screen opens the realtime link 300 ms after it starts, when its service is bound (on a device by then; under
        // Robolectric only when the main looper runs, so here at once), and routes the cashier to the main screen.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        // With bound services connected at once, the launcher's realtime link opens while it is
        // set up instead of waiting for a looper pass.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // peekNextStartedActivity only looks, leaving the intent queued for nextStartedActivity
        // below.
        waitFor("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false)
        // Taking the launcher's own intent means the main screen gets whatever extras the launcher
        // put in it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // inUse gives null until table 5 is in the adapter and false while its state is 0 or less,
        // so waiting for false covers both the table loading and the table being free.
        waitFor("the free table") { inUse(main) == false }
        val tables = main.findViewById<RecyclerView>(R.id.recycleTableView)
        // Robolectric lays nothing out by itself; without this measure and layout
        // findViewHolderForAdapterPosition finds no holder and the next line fails.
        tables.measure(0, 0); tables.layout(0, 0, 1000, 2000)
        tables.findViewHolderForAdapterPosition((tables.adapter as TableAdapter).list.indexOfFirst { (it as? Room)?.id == 5 })!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The room in the started intent gives the id used later to look up the kept order.
        val room = intent.getSerializableExtra(RestaurantV2Activity.BUNDLE_ROOM_OBJECT) as Room
        val activity = Robolectric.buildActivity(RestaurantV2Activity::class.java, intent).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        val page = activity.getCurrentPage()!!
        // Looked up again on every call, since the search page's view may not exist yet or may be
        // replaced.
        val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
        products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)

        // The cashier taps the two product tiles (by name: Pho bo, Tra da).
        products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        products()!!.getChildAt(1).findViewById<View>(R.id.layoutPress).performClick()
        // each kept change shows the cart again from the order kept on the device: each edit waits for that
        val added = page.adapterMenuConfirmed.list.toList()
        // Passes only once two lines are shown and none is the same object (===) as a snapshot
        // entry, proving the list was rebuilt from the kept order rather than edited in place.
        waitFor("the lines shown from the kept order") { page.adapterMenuConfirmed.list.let { shown -> shown.size == 2 && shown.none { line -> added.any { it === line } } } }
        val lines = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        // Lays the list out again on every call because its rows change after each edit, then
        // returns the row whose product has that name.
        val row = { name: String -> lines.measure(0, 0); lines.layout(0, 0, 1000, 2000)
            lines.findViewHolderForAdapterPosition(page.adapterMenuConfirmed.list.indexOfFirst { (it as Product).name == name })!!.itemView }
        // "+" makes two iced teas; the pho's topping card opens the toppings, where "+" adds an egg.
        val tea = page.adapterMenuConfirmed.list.first { (it as Product).name == "Tra da" }
        row("Tra da").findViewById<View>(R.id.btnAscending).performClick()
        // A different object named Tra da with quantity 2.0 shows that the cart was redrawn from
        // the kept order after the "+".
        waitFor("two iced teas shown from the kept order") { page.adapterMenuConfirmed.list.any { it !== tea && (it as Product).name == "Tra da" && it.quantity == 2.0 } }
        row("Pho bo").findViewById<View>(R.id.cardExtraTopping).performClick()
        val extras = { activity.supportFragmentManager.fragments.filterIsInstance<ExtraV2Fragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycleList) }
        // Exactly one topping row is expected: the one extra synced above.
        waitFor("the toppings") { extras()?.adapter?.itemCount == 1 }
        extras()!!.measure(0, 0); extras()!!.layout(0, 0, 1000, 1000)
        extras()!!.getChildAt(0).findViewById<View>(R.id.btnAscending).performClick()
        // 45000 for the pho plus 10000 for the egg gives 55000.
        waitFor("the pho with its egg") { page.adapterMenuConfirmed.list.any { (it as Product).name == "Pho bo" && it.price == 55000.0 } }
        // 55000 + 2 × 5000 = 65000; only the leading "65" is checked, so the thousands format does
        // not matter.
        waitFor("the total") { page.requireView().findViewById<TextView>(R.id.tvTotalMoney).text.startsWith("65") }
        // The table menu's "change table" opens the change-table screen for this table.
        page.requireView().findViewById<View>(R.id.moreButtonView).performClick()
        // The popup menu exists only after the more button's click above.
        val menu = page.restaurantPopupMenu!!.getPowerMenu()!!
        // The item is found by its title string, not by a fixed index.
        menu.menuListView.performItemClick(null, menu.itemList.indexOfFirst { it.title == activity.getString(R.string.chuyen_ban) }, 0)
        val change = shadowOf(activity).nextStartedActivity
        assertEquals(TransformActivity::class.java.name, change.component!!.className)
        // A missing extra would read as the default 0 and fail against 5.
        assertEquals(5, change.getIntExtra(TransformActivity.BUNDLE_TABLE_ID, 0))

        page.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        // The kept order is read by room id and the page's position; the wait ends once it holds
        // both lines.
        waitFor("the kept order") {
            dataManager.getOneServerEventNonRx(room.id, page.getPosition())?.getJsonContentWrapper(this)?.orderDetails?.size == 2
        }
        val kept = dataManager.getOneServerEventNonRx(room.id, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Pho bo", "Tra da"), kept.orderDetails.map { it.name }.sorted())
        // The kept total must be exactly 65000, the same sum the screen showed.
        assertEquals(65000.0, kept.total, 0.0)
        // The server keeps the order sent over the realtime link as the table's server event.
        val onServer = { server.shop(host).all("serverevents").firstOrNull { it.get("RoomId").asInt == room.id }
            ?.let { String(Base64.getDecoder().decode(it.get("JsonContent").asString)) } ?: "" }
        waitFor("the order on the server") { "Pho bo" in onServer() && "Tra da" in onServer() }

        // Offline, a third iced tea goes to the cashier device at the sync gateway's address (here a socket of this test).
        val device = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        dataManager.putTypeSyncGateway("${InetAddress.getLoopbackAddress().hostAddress}:${device.localPort}")
        // Written by the accept thread and read by the test thread inside waitFor.
        val received = CopyOnWriteArrayList<ServerEvents>()
        // A daemon thread does not hold the JVM open; closing the socket further down makes accept
        // throw, and runCatching ends the loop. Each connection's single JSON line has a Content
        // string that is parsed as a ServerEvents, and "OK\n" is written back.
        thread(isDaemon = true) { runCatching { while (true) device.accept().use { socket ->
            val message = JsonParser.parseString(socket.getInputStream().bufferedReader().readLine()).asJsonObject
            received += Gson().fromJson(message.get("Content").asString, ServerEvents::class.java)
            socket.getOutputStream().write("OK\n".toByteArray()) } } }
        // Going offline sends the next change to the gateway address instead of the server.
        app.isOnline = false
        // The tea goes from 2 to 3, the quantity the wait below looks for.
        row("Tra da").findViewById<View>(R.id.btnAscending).performClick()
        waitFor("the third iced tea at the other device") { received.any { order ->
            order.getJsonContentWrapper(this)?.orderDetails?.any { it.name == "Tra da" && it.quantity == 3.0 } == true } }
        app.isOnline = true
        device.close()
        // Back on the main screen the table shows as in use.
        val back = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // inUse is true once the table's state is above 0.
        waitFor("the table in use") { inUse(back) == true }

        // A kitchen device (login type 251), which keeps nothing of this cashier's, lists the order's lines from the server.
        app.applicationComponent.databaseHelper().db.delete(DbOpenHelper.TABLE_SERVER_EVENTS, null)
        prefs.putScreenType(251)
        val kitchen = Robolectric.buildActivity(KitchenActivity::class.java).setup().get()
        // Looked up on each call because the kitchen's list and adapter fill in later.
        val toCook = { kitchen.findViewById<RecyclerView>(R.id.recycleKitchenDone)?.adapter as? KitchenAdapter }
        // Sorting the names and comparing to the exact list means no line may be missing or
        // repeated.
        waitFor("the lines to cook") { toCook()?.list?.map { (it as? Product)?.name }?.sortedBy { it } == listOf("Pho bo", "Tra da") }
    }

    /** A cashier (login type 222) of a paid shop with these products and table 5 starts from the launcher and taps table 5. */
    private fun openTable5(shop: String, vararg products: Pair<String, Double>): RestaurantV2Activity {
        // Same sign-in and preference steps as the first test, for the host built from the shop
        // name.
        val host = "$shop.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        dataManager.saveHostName(shop)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(222)
        // Products get ids 31, 32, … and codes P0, P1, … in the order given.
        products.forEachIndexed { i, (name, price) -> server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 31 + i); addProperty("Code", "P$i"); addProperty("Name", name); addProperty("Price", price) }) }
        dataManager.syncProducts().blockingLast()
        server.shop(host).save("rooms", JsonObject().apply { addProperty("Id", 5); addProperty("Name", "Ban 5") })
        dataManager.syncRooms().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // Direct service binding is on only while the launcher starts, as in the first test.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false)
        // The launcher's intent opens the main screen, on which tapTable5 taps the table.
        return tapTable5(Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get())
    }

    /** The cashier taps table 5 on the main screen; its order page opens. */
    private fun tapTable5(main: MainActivity): RestaurantV2Activity {
        val tables = main.findViewById<RecyclerView>(R.id.recycleTableView)
        // Gives -1 while the adapter is missing or table 5 is not yet in its list.
        val table5 = { (tables.adapter as? TableAdapter)?.list?.indexOfFirst { (it as? Room)?.id == 5 } ?: -1 }
        waitFor("table 5") { table5() >= 0 }
        tables.measure(0, 0); tables.layout(0, 0, 1000, 2000)
        // The layout just above is what lets the holder be found.
        tables.findViewHolderForAdapterPosition(table5())!!.itemView.performClick()
        // The intent the table's click started opens the order activity.
        val activity = Robolectric.buildActivity(RestaurantV2Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        return activity
    }

    /** On a phone the order takes the width; "Vui long chon san pham" opens the search screen, whose dishes come back at their prices. */
    @Test
    fun onAPhoneDishesAddedThroughTheSearchScreenAreSentAtTheirPrices() {
        val activity = openTable5("phone", "Tra chanh" to 15000.0, "Lau nam" to 180000.0)
        val page = activity.getCurrentPage()!!
        // layoutAddNewData opens the search screen; its intent is taken from the started
        // activities below.
        page.requireView().findViewById<View>(R.id.layoutAddNewData).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Only the resumed search page is used, since the fragment manager can hold more than one
        // page.
        val tiles = { search.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        // Exactly two tiles are expected: the two products given to openTable5.
        waitFor("the dishes") { tiles()?.adapter?.itemCount == 2 }
        tiles()!!.measure(0, 0); tiles()!!.layout(0, 0, 1000, 2000)
        (0..1).forEach { tiles()!!.getChildAt(it).findViewById<View>(R.id.layoutNormal).performClick() }
        // The done action sends the chosen dishes back to the order page.
        shadowOf(search).clickMenuItem(R.id.action_done)
        waitFor("the two lines") { page.adapterMenuConfirmed.list.size == 2 }
        page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        // The shop has a single table, so its first server event is this order; its Base64
        // JsonContent is decoded and each OrderDetails line becomes a name–price pair sorted by
        // name.
        val lines = { server.shop("phone.lordarel.vn").all("serverevents").firstOrNull()?.let { Gson().fromJson(
            String(Base64.getDecoder().decode(it.get("JsonContent").asString)), JsonObject::class.java).getAsJsonArray("OrderDetails") }
            ?.map { it.asJsonObject.run { get("Name").asString to get("Price").asDouble } }?.sortedBy { it.first } }
        waitFor("the lines on the server") { lines()?.size == 2 }
        // Sorted by name, "Lau nam" comes before "Tra chanh", each with the price it was saved
        // with.
        assertEquals(listOf("Lau nam" to 180000.0, "Tra chanh" to 15000.0), lines())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun anOrderSentAtOnceAfterSigningInReachesTheServer() {
        val host = "fresh.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        // The product and table exist only on the server; the login's own download brings them to
        // the device.
        server.shop(host).save("products", JsonObject().apply { addProperty("Id", 51); addProperty("Code", "P51"); addProperty("Name", "Bun cha"); addProperty("Price", 200000.0) })
        server.shop(host).save("rooms", JsonObject().apply { addProperty("Id", 5); addProperty("Name", "Ban 5") })
        val app = CashierApplication[appOnDevice()]
        // The cashier signs in on the login screen (no session kept), which downloads the shop's data and opens the main screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The shop name, account and password go into the login fields before the cashier button
        // is pressed.
        listOf(R.id.etName to "fresh", R.id.etAccount to "admin", R.id.etPassword to "secret").forEach { (id, text) -> login.findViewById<EditText>(id).setText(text) }
        login.findViewById<View>(R.id.cashiersScreenView).performClick()
        // The main screen's start is looked for on the application's queue of started activities.
        waitFor("the main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val activity = tapTable5(Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get())
        val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
        products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)
        // The one product tile is added, then the order is sent at once.
        products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        activity.getCurrentPage()!!.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        // With no other tap, the server comes to hold it (the wait outlasts the main screen's first session ping, 15 s on).
        waitFor("the order on the server") { server.shop(host).all("serverevents").any { it.get("RoomId").asInt == 5 &&
            "Bun cha" in String(Base64.getDecoder().decode(it.get("JsonContent").asString)) } }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun inTamTinhPrintsTheTablesProvisionalBillOnTheLanPrinter() {
        withLanPrinter { file ->
            val app = RuntimeEnvironment.getApplication()
            val prefs = CashierApplication[app].applicationComponent.preferencesHelper()
            // The cashier printer is a LAN printer on the loopback address with width 384, the dot
            // count the raster header below checks.
            prefs.putPrinterSetting(Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            // The text between the two Body Table markers is the row repeated per line;
            // {Ten_Hang_Hoa}, {So_Luong} and {Tong_Cong} are filled from the order.
            prefs.putHtmlPrint("<!DOCTYPE html><html><body><table><!--Body Table--><tr><td>{Ten_Hang_Hoa}</td>" +
                "<td>{So_Luong}</td></tr><!--Body Table--></table><p>{Tong_Cong}</p></body></html>")
            app.getSharedPreferences("android_boilerplate_pref_file", 0).edit().putBoolean("pref_print_allow_print_preview", true).commit()
            val activity = openTable5("provisional", "Lau nam" to 180000.0)
            val page = activity.getCurrentPage()!!
            val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
            waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
            products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)
            products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
            // 180000 for one hotpot; only the leading "180" is checked.
            waitFor("the line and its total") { page.requireView().findViewById<TextView>(R.id.tvTotalMoney).text.startsWith("180") }
            // The device's web view, which draws the bill page into a picture (Robolectric's draws nothing): a blank page
            val web = object : WebView(activity) {
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            // The print service draws into this web view, so the test can read what it loads.
            activity.printServ.setWebview(web, null)

            page.requireView().findViewById<View>(R.id.moreButtonView).performClick()
            val menu = page.restaurantPopupMenu!!.getPowerMenu()!!
            // The provisional-bill item is found by its title string.
            menu.menuListView.performItemClick(null, menu.itemList.indexOfFirst { it.title == activity.getString(R.string.in_tam_tinh) }, 0)
            waitFor("the bill page") { shadowOf(web).lastLoadDataWithBaseURL != null }
            val bill = shadowOf(web).lastLoadDataWithBaseURL.data
            // numberFormat gives the price in the same format the app prints it in.
            assertTrue(bill.contains("Lau nam") && bill.contains(numberFormat(180000.0)))
            // Plays back the page-loaded callback that a device's web view would send.
            shadowOf(web).webViewClient.onPageCommitVisible(web, null)
            // The print job is the text inside the hidden dataPrint div of the loaded page.
            val job = bill.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
            // Script results come back as JSON values, so the job is passed as a JSON-encoded
            // string.
            shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            // Looks for the header as a run of bytes anywhere in what the printer wrote.
            waitFor("the bill at the printer") { java.util.Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
            // Nothing is opened as the bill prints.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aSecondGuiBaoBepPrintsOnlyTheNewLineOnTheKitchenPrinter() {
        withLanPrinter { file ->
            val app = RuntimeEnvironment.getApplication()
            val prefs = CashierApplication[app].applicationComponent.preferencesHelper()
            // Only kitchen printer A is set, so the send prints the cook ticket there.
            prefs.putPrinterSetting(Printer365().apply { kitchenA = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            prefs.putHtmlPrintCook("<!DOCTYPE html><html><body><table><!--Body Table--><tr><td>{Ten_Hang_Hoa}{Ghi_Chu_Hang_Hoa}</td>" +
                "<td>{So_Luong}</td></tr><!--Body Table--></table></body></html>")
            // var, since the second send uses the order activity opened again from the tables.
            var activity = openTable5("kitchen", "Lau nam" to 180000.0, "Tra chanh" to 15000.0)
            // Bytes the printer has written so far; each ticket must grow the output past this
            // count.
            var printed = 0
            // Taps the dish's tile and "Gui bao bep"; the device's web view draws the ticket (a blank page), which goes to the printer.
            fun sendDish(position: Int): String {
                // A new web view on each call, built on whichever order activity is open at the
                // time.
                val web = object : WebView(activity) {
                    override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
                }
                activity.printServ.setWebview(web, null)
                val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
                waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 2 }
                products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)
                val page = activity.getCurrentPage()!!
                // The line count before the tap; the wait below expects exactly one more.
                val lines = page.adapterMenuConfirmed.list.size
                products()!!.getChildAt(position).findViewById<View>(R.id.layoutPress).performClick()
                val added = page.adapterMenuConfirmed.list.toList()
                // As in the first test, none of the shown line objects may match the snapshot, so
                // the cart has been redrawn from the kept order.
                waitFor("the new line shown from the kept order") { page.adapterMenuConfirmed.list.let { shown -> shown.size == lines + 1 && shown.none { line -> added.any { it === line } } } }
                page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
                waitFor("the ticket page") { shadowOf(web).lastLoadDataWithBaseURL != null }
                val ticket = shadowOf(web).lastLoadDataWithBaseURL.data
                // The page-loaded and script-result callbacks are played back as in the
                // provisional-bill test.
                shadowOf(web).webViewClient.onPageCommitVisible(web, null)
                shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(
                    ticket.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")))
                // Passes once the printer output is longer than after the last ticket.
                waitFor("the ticket at the printer") { Files.size(file) > printed }
                printed = Files.size(file).toInt()
                // Only the visible part before the hidden dataPrint div is returned, so the checks
                // look at the drawn rows.
                return ticket.substringBefore("<div id=\"dataPrint\"")
            }
            val first = sendDish(0)
            // One hotpot at quantity 1 is on the first ticket.
            assertTrue(first.contains("<td>Lau nam</td><td>1</td>"))
            // The server keeps the printed line as sent to the kitchen.
            val sent = { server.shop("kitchen.lordarel.vn").all("serverevents").firstOrNull()?.let { Gson().fromJson(String(Base64.getDecoder()
                .decode(it.get("JsonContent").asString)), JsonObject::class.java).getAsJsonArray("OrderDetails") }?.map { it.asJsonObject.get("Processed").asDouble } }
            // A single line with Processed 1.0 shows that the hotpot was kept as sent.
            waitFor("Lau nam kept as sent on the server") { sent() == listOf(1.0) }
            // Back on the tables, the cashier opens table 5 again and sends one more dish: only that one goes to the kitchen.
            activity = tapTable5(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            // Tile 1 is Tra chanh, the second product given to openTable5.
            val second = sendDish(1)
            assertTrue(second.contains("<td>Tra chanh</td><td>1</td>"))
            // The hotpot already sent must not be printed again.
            assertTrue(!second.contains("Lau nam"))
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aNotebookAppliedOnTheTableAddsItsLinesAndTotal() {
        // No products are synced; every line on the page comes from the notebook.
        val activity = openTable5("notebook")
        val lines = JsonArray()
        // Each line holds the product id, price, quantity and a nested product with id, code and
        // name.
        fun line(id: Int, name: String, price: Double, quantity: Double) = lines.add(JsonObject().apply {
            addProperty("ProductId", id); addProperty("Price", price); addProperty("Quantity", quantity)
            add("Product", JsonObject().apply { addProperty("Id", id); addProperty("Code", "P$id"); addProperty("Name", name) }) })
        // 180000 × 1 + 35000 × 2 = 250000, the total checked at the end.
        line(41, "Lau nam", 180000.0, 1.0); line(42, "Rau muong", 35000.0, 2.0)
        server.shop("notebook.lordarel.vn").save("notebooks", JsonObject().apply { addProperty("Name", "Lau"); add("NotebookDetails", lines) })
        val page = activity.getCurrentPage()!!

        // The toolbar's notebook opens the notebook screen, where "+" applies the notebook to the table.
        shadowOf(activity).clickMenuItem(R.id.action_note_book)
        // The notebook screen opens from the intent the menu click started.
        val book = Robolectric.buildActivity(NoteBookV2Activity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        book.invalidateOptionsMenu()
        val list = { book.findViewById<RecyclerView>(R.id.recycleList) }
        // Exactly one notebook is expected, the one saved on the server.
        waitFor("the notebook") { list()?.adapter?.itemCount == 1 }
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 2000)
        // The row's add image applies the notebook to the table.
        list()!!.getChildAt(0).findViewById<View>(R.id.imageAdd).performClick()
        // Name, price and quantity of every line must match, sorted by name.
        waitFor("the notebook's lines") { page.adapterMenuConfirmed.list.map { (it as Product).run { Triple(name, price, quantity) } }.sortedBy { it.first } ==
            listOf(Triple("Lau nam", 180000.0, 1.0), Triple("Rau muong", 35000.0, 2.0)) }
        waitFor("the total") { page.requireView().findViewById<TextView>(R.id.tvTotalMoney).text.startsWith("250") }
    }
}
