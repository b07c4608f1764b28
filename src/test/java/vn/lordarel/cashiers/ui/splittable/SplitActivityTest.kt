package vn.lordarel.cashiers.ui.splittable

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment

/** Job 9 (split table): the cashier moves a chosen line of a table's order to another table; both orders are kept and sent to the server. */
@RunWith(RobolectricTestRunner::class)
class SplitActivityTest {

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

    private fun names(roomId: Int) = dataManager.getOneServerEventNonRx(roomId, "A")?.jsonContent?.orderDetails?.map { it.name }

    /**
     * Table "Ban 1" of the shop [name] holds a bowl of pho and two iced teas, and the split screen opens on it as the
     * restaurant screen's "split table" does; answers the screen and the ids of "Ban 1" and "Ban 2".
     */
    private fun openSplitOfTable1(name: String): Triple<SplitActivity, Int, Int> {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        // A shop whose devices share orders through the server's realtime store.
        prefs.putSessionSetting(dataManager.session.blockingFirst().apply { settings.applyFirebaseRids = true })
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(222)
        val (from, to) = listOf("Ban 1", "Ban 2").map { table ->
            server.shop(host).save("rooms", JsonObject().apply { addProperty("Name", table) }).get("Id").asInt }
        dataManager.syncRooms().blockingLast()
        // Table 1 holds a bowl of pho and two iced teas, as the restaurant screen keeps its order.
        val order = dataManager.getOneServerEvent(from, "A").blockingFirst().apply {
            jsonContent.orderDetails = listOf(Product(id = 11, name = "Pho bo", price = 45000.0, quantity = 1.0),
                Product(id = 12, name = "Tra da", price = 5000.0, quantity = 2.0))
            jsonContentString = jsonContent.toString()
        }
        dataManager.insertOrUpdateServerEvents(order)

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // As the restaurant screen's "split table" opens it.
        val intent = Intent(app, SplitActivity::class.java).putExtra(SplitActivity.BUNDLE_TABLE_ID, from)
            .putExtra(SplitActivity.BUNDLE_TABLE_TYPE, "A").putExtra(SplitActivity.BUNDLE_ORDER_DETAIL, ArrayList(order.jsonContent.orderDetails))
        val activity = Robolectric.buildActivity(SplitActivity::class.java, intent).setup().get()
        waitFor("the lines and tables") { lines(activity)?.adapter?.itemCount == 2 && tables(activity)?.tableAdapter?.list?.any { (it as? Room)?.id == to } == true }
        lines(activity)!!.measure(0, 0); lines(activity)!!.layout(0, 0, 1000, 1000)
        return Triple(activity, from, to)
    }

    private fun lines(activity: SplitActivity): RecyclerView? = activity.findViewById(R.id.recycleList)

    private fun tables(activity: SplitActivity) = activity.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().firstOrNull()

    /** The row of the order's line [name]. */
    private fun line(activity: SplitActivity, name: String): View =
        (0 until 2).map { lines(activity)!!.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvProductName).text == name }

    /** Taps the table [to], keeps position A and applies. */
    private fun splitTo(activity: SplitActivity, to: Int) {
        val list = tables(activity)!!.requireView().findViewById<RecyclerView>(R.id.recycleTableView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(tables(activity)!!.tableAdapter.list.indexOfFirst { (it as? Room)?.id == to })!!.itemView.performClick()
        activity.materialDialog!!.view.findViewById<View>(vn.lordarel.cashiers.R.id.btnApply).performClick()
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aChosenLineMovesToTheTableTapped() {
        val (activity, from, to) = openSplitOfTable1("patio")

        // The cashier ticks the iced teas, taps "Ban 2", keeps position A and applies.
        line(activity, "Tra da").findViewById<View>(R.id.checkbox).performClick()
        splitTo(activity, to)

        waitFor("the split orders") { names(to) == listOf("Tra da") }
        assertEquals(listOf("Pho bo"), names(from))
        assertEquals(2.0, dataManager.getOneServerEventNonRx(to, "A")!!.jsonContent.orderDetails[0].quantity, 0.0)
        waitFor("both orders on the server") { server.shop("patio.lordarel.vn").all("serverevents").map { it.get("RoomId").asInt }.containsAll(listOf(from, to)) }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun tickingALineAfterSteppingItsCountUpMovesItsWholeQuantity() {
        val (activity, from, to) = openSplitOfTable1("terrace")

        // The cashier taps + on the two iced teas (0 to 1), then ticks the line: it reads 2, and both teas move.
        val teas = line(activity, "Tra da")
        teas.findViewById<View>(R.id.btnAscending).performClick()
        teas.findViewById<View>(R.id.checkbox).performClick()
        assertEquals("2", teas.findViewById<EditText>(R.id.etCount).text.toString())
        splitTo(activity, to)

        waitFor("the split orders") { names(to) == listOf("Tra da") }
        assertEquals(2.0, dataManager.getOneServerEventNonRx(to, "A")!!.jsonContent.orderDetails[0].quantity, 0.0)
        assertEquals(listOf("Pho bo"), names(from))
    }
}
