/*
 * Checks that the table-change screen records a move on the server. A waiter is signed in to a
 * paid shop, two tables are saved on the server and synced to the device, and TransformActivity
 * opens for the first table at position "A". The test taps the second table in the OrderFragment's
 * table list, applies the dialog, then reads the first stored serve record's change entry to
 * compare rooms and position. It ends once the activity is finishing.
 */
package vn.lordarel.cashiers.ui.transformtable

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment

/** Job 9 (change table): a waiter moves a table's order to another table it taps; the move is kept on the server for the cashier. */
@RunWith(RobolectricTestRunner::class)
class TransformActivityTest {

    companion object {
        /**
         * Started once for the class and addressed by shop host name through the JVM proxy
         * properties set below.
         */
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

    /**
     * Gives each condition up to 400 passes, each running queued main-thread work before the check
     * and sleeping 50 ms after a miss.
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
    fun theOrderOfATableMovesToTheTableTapped() {
        val host = "terrace.lordarel.vn"
        server.addShop(host, "waiter", "secret")
        server.markPaid(host)
        dataManager.saveHostName("terrace")
        dataManager.saveSessionId(dataManager.getUser("waiter", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(239)
        // Each table is saved on the server and its returned Id kept, so from and to hold the ids
        // the screen will use.
        val (from, to) = listOf("Ban 7", "Ban 8").map { name ->
            server.shop(host).save("rooms", JsonObject().apply { addProperty("Name", name) }).get("Id").asInt }
        // The login's data sync keeps the tables on the device.
        dataManager.syncRooms().blockingLast()

        // Pending main-thread work is run here, and any exception it throws is swallowed so it
        // cannot end the test before the screen opens.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // As the served screen's "change table" button opens it for its table and position.
        val intent = Intent(app, TransformActivity::class.java)
            .putExtra(TransformActivity.BUNDLE_TABLE_ID, from).putExtra(TransformActivity.BUNDLE_TABLE_TYPE, "A")
        val activity = Robolectric.buildActivity(TransformActivity::class.java, intent).setup().get()
        val tables = { activity.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().firstOrNull() }
        // The table list fills asynchronously, so the test waits until the target table is in the
        // adapter.
        waitFor("the tables") { tables()?.tableAdapter?.list?.any { (it as? Room)?.id == to } == true }
        val list = tables()!!.requireView().findViewById<RecyclerView>(R.id.recycleTableView)
        // Measuring and laying out the list binds its rows; without it
        // findViewHolderForAdapterPosition below finds no holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        // The waiter taps "Ban 8", keeps position A and applies.
        val index = tables()!!.tableAdapter.list.indexOfFirst { (it as? Room)?.id == to }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        activity.materialDialog!!.view.findViewById<View>(R.id.btnApply).performClick()
        waitFor("the move on the server") { server.shop(host).all("serve").isNotEmpty() }
        // Only the first serve record and its first change entry are checked.
        val move = server.shop(host).all("serve")[0].getAsJsonArray("ServeChangeTableEntities")[0].asJsonObject
        assertEquals(listOf(from, to), listOf(move.get("FromRoomId").asInt, move.get("ToRoomId").asInt))
        assertEquals("A", move.get("ToPos").asString)
        // After the move is sent, the screen is expected to close itself.
        waitFor("the screen to close") { activity.isFinishing }
    }
}
