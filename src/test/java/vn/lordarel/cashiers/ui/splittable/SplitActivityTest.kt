package vn.lordarel.cashiers.ui.splittable

import android.content.Intent
import android.os.Looper
import android.view.View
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

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aChosenLineMovesToTheTableTapped() {
        val host = "patio.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("patio")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        // A shop whose devices share orders through the server's realtime store.
        prefs.putSessionSetting(dataManager.session.blockingFirst().apply { settings.applyFirebaseRids = true })
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(222)
        val (from, to) = listOf("Ban 1", "Ban 2").map { name ->
            server.shop(host).save("rooms", JsonObject().apply { addProperty("Name", name) }).get("Id").asInt }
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
        val lines = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        val tables = { activity.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().firstOrNull() }
        waitFor("the lines and tables") { lines()?.adapter?.itemCount == 2 && tables()?.tableAdapter?.list?.any { (it as? Room)?.id == to } == true }
        lines()!!.measure(0, 0); lines()!!.layout(0, 0, 1000, 1000)

        // The cashier ticks the iced teas, taps "Ban 2", keeps position A and applies.
        (0 until 2).map { lines()!!.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvProductName).text == "Tra da" }
            .findViewById<View>(R.id.checkbox).performClick()
        val list = tables()!!.requireView().findViewById<RecyclerView>(R.id.recycleTableView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(tables()!!.tableAdapter.list.indexOfFirst { (it as? Room)?.id == to })!!.itemView.performClick()
        activity.materialDialog!!.view.findViewById<View>(vn.lordarel.cashiers.R.id.btnApply).performClick()

        waitFor("the split orders") { names(to) == listOf("Tra da") }
        assertEquals(listOf("Pho bo"), names(from))
        assertEquals(2.0, dataManager.getOneServerEventNonRx(to, "A")!!.jsonContent.orderDetails[0].quantity, 0.0)
        waitFor("both orders on the server") { server.shop(host).all("serverevents").map { it.get("RoomId").asInt }.containsAll(listOf(from, to)) }
    }
}
