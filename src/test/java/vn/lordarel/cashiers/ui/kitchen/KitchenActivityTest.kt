/*
 * Drives the kitchen screen under Robolectric against a local shop server that is started once for
 * the class and reached through the HTTP proxy properties. Each test seeds its own host through
 * kitchenShop, which signs in, stores the session and screen type 251, and saves one table with an
 * open order. The activity is then reached through the launcher or built directly. Assertions read
 * the two RecyclerViews (lines to cook, lines to hand over), the DataManager's in-memory map of
 * open orders, and the server's stored copy, whose JsonContent is Base64-decoded and searched for
 * the done mark.
 */
package vn.lordarel.cashiers.ui.kitchen

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.ui.launcher.LauncherActivity

/** Job 14: a kitchen device (login type 251) lists the lines of the tables' open orders; "done" moves one to the hand-over list and
 * reaches the server's copy of the order. */
@RunWith(RobolectricTestRunner::class)
class KitchenActivityTest {

    /**
     * One server serves every test in the class, so each test uses its own host name to keep its
     * shop apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port; port() then gives the chosen one for the
            // proxy setting.
            server = ShopServer.start(0)
            // Java's default proxy selector reads these properties, so the app's plain HTTP
            // requests go to the local server whatever host they name.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Looked up on each access rather than stored, so it always goes through the application's
     * current component.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 200 times with 50 ms sleeps, draining queued main-looper work before each check
     * so posted UI updates land; fails with the given description if the condition never holds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A paid shop whose kitchen device (type 251) is signed in, with one table's open order of two bowls of Pho bo and a Tra da; gives
     * the table's id. */
    private fun kitchenShop(host: String): Int {
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // Only the first label of the host is saved: for a host a.b.c, "a".
        dataManager.saveHostName(host.substringBefore("."))
        // blockingFirst waits for the sign-in reply from the server and keeps its session id.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val prefs = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        // Type 251 is the kitchen login type that the launcher routes on.
        prefs.putScreenType(251)
        // A table with an open order of two bowls and a tea, as a cashier device keeps it on the server.
        val room = server.shop(host).save("rooms", JsonObject().apply { addProperty("Name", "Ban 5") })
        val line = JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Pho bo"); addProperty("Quantity", 2.0) }
        val tea = JsonObject().apply { addProperty("Id", 8); addProperty("Name", "Tra da"); addProperty("Quantity", 1.0) }
        val order = JsonObject().apply { add("OrderDetails", JsonArray().apply { add(line); add(tea) }) }
        // The open order is a server event keyed by room id and position "A", the same keys the
        // tests use later in getCurrentMapServerEvent()[room]["A"].
        server.shop(host).save("serverevents", JsonObject().apply {
            addProperty("RoomId", room.get("Id").asInt); addProperty("Position", "A"); addProperty("JsonContent", order.toString())
        })
        // The server assigns the room's id, so it is read back from the saved object.
        return room.get("Id").asInt
    }

    /** The kitchen that the start screen routes to, once it lists the two lines to cook. */
    private fun kitchenFromTheLauncher(): KitchenActivity {
        // Any exception from draining leftover main-looper work is swallowed so setup can go on.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher starts its next screen asynchronously, so the intent is only peeked until
        // it exists, then taken on the next line to build KitchenActivity.
        waitFor("the route to the kitchen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(KitchenActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Two rows, one for each order line: Pho bo and Tra da.
        waitFor("the lines to cook") { activity.findViewById<RecyclerView>(R.id.recycleKitchenDone)?.adapter?.itemCount == 2 }
        return activity
    }

    @Test
    fun theKitchenListsTheLinesToCookAndMarksOneDone() {
        val host = "kitchen.lordarel.vn"
        val room = kitchenShop(host)
        val activity = kitchenFromTheLauncher()
        val toCook = { activity.findViewById<RecyclerView>(R.id.recycleKitchenDone) }
        // With no window attached, RecyclerView creates no child rows until it is measured and
        // laid out by hand, so getChildAt(0) needs this.
        toCook()!!.measure(0, 0); toCook()!!.layout(0, 0, 1000, 1000)
        val row = toCook()!!.getChildAt(0)
        assertEquals("Pho bo", row.findViewById<TextView>(R.id.productNameView).text.toString())
        assertEquals("Ban 5", row.findViewById<TextView>(R.id.tvTableName).text.toString())

        row.findViewById<android.view.View>(R.id.btnDone).performClick()
        val toServe = { activity.findViewById<RecyclerView>(R.id.recycleKitchenDev) }
        waitFor("the cooked bowl to hand over") { toServe()?.adapter?.itemCount == 1 }
        // One tap gives the first line in the in-memory order KitDone 1.0 and puts one row in the
        // hand-over list.
        assertEquals(1.0, dataManager.getCurrentMapServerEvent()[room]!!["A"]!!.jsonContent.orderDetails[0].kitDone)
        // The server keeps JsonContent Base64-encoded; an entry that fails to decode counts as
        // empty text, and the check only needs the serialized order to contain KitDone 1.0.
        waitFor("the done mark in the server's copy") { server.shop(host).all("serverevents").any { kept ->
            runCatching { String(Base64.getDecoder().decode(kept.get("JsonContent").asString)) }.getOrDefault("").contains("\"KitDone\":1.0") } }
    }

    /**
     * The test instance itself subscribes to the default EventBus; the latch opens on the first
     * UpdateStateRoom it receives after registering.
     */
    private val ordersReadAgain = CountDownLatch(1)

    @Subscribe
    fun onOrdersReadAgain(event: BusEvent.UpdateStateRoom) = ordersReadAgain.countDown()

    /**
     * KitchenActivity is built directly after the orders are read, so its first sync runs while
     * the page is up; the mark falls between the sync's re-read and the redraw.
     */
    @Test
    fun aMarkMadeBeforeTheFirstSyncEndsStillShowsAfterIt() {
        val host = "kitchen2.lordarel.vn"
        val room = kitchenShop(host)
        // The login has read the tables and their open orders.
        dataManager.syncRooms().blockingSubscribe()
        dataManager.getMapServerEvent(true)
        waitFor("the open orders read") { dataManager.getCurrentMapServerEvent().isNotEmpty() }
        appOnDevice()
        val activity = Robolectric.buildActivity(KitchenActivity::class.java).setup().get()
        val toCook = activity.findViewById<RecyclerView>(R.id.recycleKitchenDone)
        waitFor("the lines to cook") { toCook.adapter?.itemCount == 2 }
        // The first sync ends by reading the open orders from the server again; the cook marks a bowl once they are read, before
        // the page has shown them.
        var ended = false
        repeat(200) {
            // The dialog is checked and the subscriber registered in one synchronized step on the
            // shop object.
            if (!ended) synchronized(server.shop(host)) {
                shadowOf(Looper.getMainLooper()).idle()
                // A latest dialog that exists but is no longer showing marks the end of the first
                // sync; with no dialog yet, the loop keeps waiting.
                ended = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == false
                // Registering only now means the latch counts the UpdateStateRoom posted when the
                // sync ends, not earlier ones.
                if (ended) EventBus.getDefault().register(this)
            }
            if (!ended) Thread.sleep(50)
        }
        try {
            assertTrue(ordersReadAgain.await(10, TimeUnit.SECONDS))
        } finally {
            // Unregistering in finally keeps this instance off the shared bus for later tests,
            // even when the await fails.
            EventBus.getDefault().unregister(this)
        }
        toCook.measure(0, 0); toCook.layout(0, 0, 1000, 1000)
        toCook.getChildAt(0).findViewById<android.view.View>(R.id.btnDone).performClick()
        // Sleeps up to 100 times 50 ms until the first line's KitDone reaches 1.0, without failing
        // on its own; the waits below do the checking.
        repeat(100) { if (dataManager.getCurrentMapServerEvent()[room]!!["A"]!!.jsonContent.orderDetails[0].kitDone != 1.0) Thread.sleep(50) }
        Thread.sleep(200)
        // After the reload, the cook list still holds one bowl and the tea and the hand-over list
        // one bowl, so the earlier mark survives the sync.
        waitFor("a bowl and the tea to cook and a bowl to hand over after the sync") {
            toCook.adapter?.itemCount == 2 && activity.findViewById<RecyclerView>(R.id.recycleKitchenDev).adapter?.itemCount == 1
        }
        waitFor("the done mark in the server's copy") { server.shop(host).all("serverevents").any { kept ->
            runCatching { String(Base64.getDecoder().decode(kept.get("JsonContent").asString)) }.getOrDefault("").contains("\"KitDone\":1.0") } }
    }

    /** The row of the line named [name] in a kitchen list, laid out where a finger reaches it. */
    private fun row(list: RecyclerView, name: String): android.view.View {
        // Lays the list out so its rows exist; first throws NoSuchElementException if no row shows
        // that name.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.productNameView).text.toString() == name }
    }

    @Test
    fun aQuickDoubleTapOnDoneMarksTheOneTeaOrderedDoneOnce() {
        kitchenShop("kitchen3.lordarel.vn")
        val activity = kitchenFromTheLauncher()
        val toCook = activity.findViewById<RecyclerView>(R.id.recycleKitchenDone)
        // The cook taps "done" twice on the one tea before the list has moved it.
        row(toCook, "Tra da").findViewById<android.view.View>(R.id.btnDone).run { performClick(); performClick() }
        val toServe = activity.findViewById<RecyclerView>(R.id.recycleKitchenDev)
        waitFor("the tea to hand over") { toServe.adapter?.itemCount == 1 }
        // The count is 1, not 2: the tea was ordered once, so only one unit can move to the
        // hand-over list.
        assertEquals("1", row(toServe, "Tra da").findViewById<TextView>(R.id.countView).text.toString())
    }

    @Test
    fun aTapOnALineTheCashierRemovedLeavesLaterMarksWritten() {
        val host = "kitchen4.lordarel.vn"
        val room = kitchenShop(host)
        val activity = kitchenFromTheLauncher()
        val toCook = activity.findViewById<RecyclerView>(R.id.recycleKitchenDone)
        // The cashier swaps the tea for a chicken rice; a sync reads the order again, and the cook taps "done" on the tea, then on
        // a bowl, before the page shows the change.
        server.shop(host).all("serverevents").first().apply {
            val line = JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Pho bo"); addProperty("Quantity", 2.0) }
            val rice = JsonObject().apply { addProperty("Id", 9); addProperty("Name", "Com ga"); addProperty("Quantity", 1.0) }
            addProperty("JsonContent", JsonObject().apply { add("OrderDetails", JsonArray().apply { add(line); add(rice) }) }.toString())
            addProperty("Version", 1)
        }
        dataManager.getMapServerEvent(true)
        // Waits up to about ten seconds for the version-1 order to reach the device's map; it does
        // not fail on its own.
        repeat(200) { if (dataManager.getCurrentMapServerEvent()[room]?.get("A")?.version != 1) Thread.sleep(50) }
        // The tea row is still on screen, although the order no longer holds it.
        row(toCook, "Tra da").findViewById<android.view.View>(R.id.btnDone).performClick()
        Thread.sleep(300)
        row(toCook, "Pho bo").findViewById<android.view.View>(R.id.btnDone).performClick()
        Thread.sleep(300)
        val toServe = activity.findViewById<RecyclerView>(R.id.recycleKitchenDev)
        // Expected end: one bowl and the rice still to cook and one bowl handed over, so the tap
        // on the removed tea left the later bowl mark written.
        waitFor("a bowl and the rice to cook, a bowl to hand over") { toCook.adapter?.itemCount == 2 && toServe.adapter?.itemCount == 1 }
        assertEquals("1", row(toCook, "Pho bo").findViewById<TextView>(R.id.countView).text.toString())
        assertEquals("1", row(toCook, "Com ga").findViewById<TextView>(R.id.countView).text.toString())
        waitFor("the done mark in the server's copy") { server.shop(host).all("serverevents").any { kept ->
            runCatching { String(Base64.getDecoder().decode(kept.get("JsonContent").asString)) }.getOrDefault("").contains("\"KitDone\":1.0") } }
    }

    @Test
    fun twoLinesOfTheSameDishKeepTheirOwnQuantitiesAndDoneMarks() {
        val host = "kitchen5.lordarel.vn"
        kitchenShop(host)
        // The order holds two lines of Pho bo: two bowls, then three more.
        server.shop(host).all("serverevents").first().apply {
            // Both lines share Id 7 and the name Pho bo and differ only in quantity, 2.0 and 3.0.
            val lines = JsonArray().apply { listOf(2.0, 3.0).forEach { q -> add(JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Pho bo"); addProperty("Quantity", q) }) } }
            addProperty("JsonContent", JsonObject().apply { add("OrderDetails", lines) }.toString())
        }
        val activity = kitchenFromTheLauncher()
        val toCook = activity.findViewById<RecyclerView>(R.id.recycleKitchenDone)
        val toServe = activity.findViewById<RecyclerView>(R.id.recycleKitchenDev)
        // The cook marks a bowl of the first line done; once the page has reloaded, the second bowl of the same line.
        toCook.measure(0, 0); toCook.layout(0, 0, 1000, 1000)
        toCook.getChildAt(0).findViewById<android.view.View>(R.id.btnDone).performClick()
        waitFor("a bowl to hand over") { toServe.adapter?.itemCount == 1 }
        // The fixed pause lets the reload after the first tap finish before the second tap targets
        // row 0 again.
        Thread.sleep(300)
        toCook.measure(0, 0); toCook.layout(0, 0, 1000, 1000)
        toCook.getChildAt(0).findViewById<android.view.View>(R.id.btnDone).performClick()
        // Reads the server copy's lines as (Quantity, KitDone) pairs; KitDone is null where a line
        // has none.
        val lines = { server.shop(host).all("serverevents").first().let { kept ->
            com.google.gson.JsonParser.parseString(String(Base64.getDecoder().decode(kept.get("JsonContent").asString))).asJsonObject
                .getAsJsonArray("OrderDetails").map { it.asJsonObject.get("Quantity").asDouble to it.asJsonObject.get("KitDone")?.asDouble } } }
        // A parse failure while the copy is being rewritten counts as not yet.
        waitFor("the second done mark in the server's copy") { runCatching { lines().any { it.second == 2.0 } }.getOrDefault(false) }
        // Both taps landed on the first line: its KitDone 2.0 equals its quantity 2.0, and the
        // three-bowl line is untouched.
        assertEquals(listOf(2.0 to 2.0, 3.0 to null), lines())
        waitFor("the three bowls still to cook") { toCook.adapter?.itemCount == 1 }
        // With the first line fully done, only the second remains to cook, showing all 3 of its
        // bowls.
        assertEquals("3", row(toCook, "Pho bo").findViewById<TextView>(R.id.countView).text.toString())
    }
}
