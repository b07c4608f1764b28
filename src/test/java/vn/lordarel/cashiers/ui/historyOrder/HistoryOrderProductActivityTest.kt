/*
 * Tests the served-lines history screen against a local shop server. openHistory saves the given
 * serve rows on the server, logs the shop in, and opens the screen from the main screen's drawer
 * using the intent that the main activity starts. The tests then read the list fragment's adapter,
 * where header rows of type GroupServeHistory are followed by their ServeHistory lines, and they
 * check grouping, the display of names and dates, and the cleanup after a failed next page.
 * waitFor idles the main looper between checks so that server answers are applied.
 */
package vn.lordarel.cashiers.ui.historyOrder

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupServeHistory
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 19: a line served at a table is kept in the shop's serve history on the server and listed on the history screen. */
@RunWith(RobolectricTestRunner::class)
class HistoryOrderProductActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Any free port is asked for; the one actually bound is then set as the HTTP proxy
            // port, so every shop host resolves to this server.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Looked up on each access, so it follows the running test's application.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Idles the main looper, then checks, then sleeps 50 ms, for up to 400 rounds, which is about
     * 20 seconds; it throws AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A paid shop [name] whose server keeps [served] as serve rows, then its history screen from invoice management. */
    private fun openHistory(name: String, vararg served: JsonObject): HistoryOrderProductActivity {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // Rows are stored before the screen opens, so its first load already sees them.
        served.forEach { server.shop(host).save("serve", it) }
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())

        // Robolectric answers the app's bind to the built-in printer's service with no component name: drop that answer.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        // Called after the looper is drained and before any activity is built.
        appOnDevice()
        // From the main screen's drawer: invoice management, then its orders history button.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_invoice_management, 0)
        waitFor("invoice management") { main.findViewById<android.view.View>(R.id.layout_orders_history) != null }
        main.findViewById<android.view.View>(R.id.layout_orders_history).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HistoryOrderProductActivity::class.java.name, started.component?.className)
        // Robolectric only records the intent, so the history screen is built here from the
        // started intent itself.
        return Robolectric.buildActivity(HistoryOrderProductActivity::class.java, started).setup().get()
    }

    /** The rows the history list shows. */
    private fun HistoryOrderProductActivity.rows() =
        (supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as HistoryOrderListFragment).adapter.list

    @Test
    fun aServedLineIsListedUnderItsTableAndServer() {
        val activity = openHistory("history", JsonObject().apply {
            addProperty("Name", "Tra dao"); addProperty("Quantity", 2); addProperty("RoomName", "Ban 1")
            addProperty("Position", "A"); addProperty("ServebyName", "thu ngan"); addProperty("CreatedDate", "2026-01-05T10:30:00")
        })
        // Waits for a line row, since a header alone would not show that the lines were loaded.
        waitFor("the history") { activity.rows().any { it is ServeHistory } }

        val header = activity.rows()[0] as GroupServeHistory
        assertEquals("thu ngan", header.name)
        // The header joins RoomName and Position, with the position in brackets: "Ban 1" and "A"
        // give "Ban 1[A]".
        assertEquals("Ban 1[A]", header.roomName)
        val line = activity.rows()[1] as ServeHistory
        assertEquals("Tra dao", line.name)
        assertEquals(2.0, line.quantity, 0.0)
        // The total text must begin with the two-digit count "01" and a space.
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.tvTotal).text.startsWith("01 "))
    }

    @Test
    fun aServedLineWithoutADateIsListedBesideADatedOneAndAServerNameWithACommaShowsWhole() {
        val dated = JsonObject().apply {
            addProperty("Name", "Tra dao"); addProperty("Quantity", 2); addProperty("RoomName", "Ban 1")
            addProperty("Position", "A"); addProperty("ServebyName", "thu ngan, ca sang"); addProperty("CreatedDate", "2026-01-05T10:30:00")
        }
        val undated = JsonObject().apply {
            addProperty("Name", "Ca phe"); addProperty("Quantity", 1); addProperty("RoomName", "Ban 2")
            addProperty("Position", "B"); addProperty("ServebyName", "thu ngan")
        }
        val activity = openHistory("historyundated", dated, undated)
        waitFor("both lines") { activity.rows().count { it is ServeHistory } == 2 }

        // The first row is the header of the dated line, and its display name must keep the text
        // after the comma.
        assertEquals("thu ngan, ca sang", (activity.rows()[0] as GroupServeHistory).getNameDisplay())
        // The dated line must come before the undated one.
        assertEquals(listOf("Tra dao", "Ca phe"), activity.rows().filterIsInstance<ServeHistory>().map { it.name })
    }

    @Test
    fun aNextPageThatFailsLeavesNoLoadingRowBehind() {
        // Twenty rows whose minutes run from 01 to 20 via %02d, so each has a distinct time.
        val served = (1..20).map { i -> JsonObject().apply {
            addProperty("Name", "Mon $i"); addProperty("Quantity", 1); addProperty("RoomName", "Ban 1")
            addProperty("Position", "A"); addProperty("ServebyName", "thu ngan"); addProperty("CreatedDate", "2026-01-05T10:%02d:00".format(i))
        } }
        val activity = openHistory("historyfail", *served.toTypedArray())
        // The first page must show all 20 lines before the end of the list is reached.
        waitFor("the first page") { activity.rows().count { it is ServeHistory } == 20 }

        // the shop's server stops answering, and the user scrolls to the end of the list
        dataManager.saveHostName("historygone")
        // Clears earlier toasts, so only a toast from the failed page counts.
        ShadowToast.reset()
        val rows = activity.findViewById<RecyclerView>(R.id.recycleList)
        // Scrolling alone does nothing to an unattached RecyclerView, so it is measured and laid
        // out to bring the last row into view and trigger the next-page load.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1); rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        waitFor("the failure told") { ShadowToast.getLatestToast() != null }
        // After the failure, no loading row may be left in the list, the progress view must be
        // gone, and the pull-to-refresh spinner must be stopped.
        assertTrue(activity.rows().none { it is LoadMore })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressLoading).visibility)
        assertFalse(activity.findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing)
    }
}
