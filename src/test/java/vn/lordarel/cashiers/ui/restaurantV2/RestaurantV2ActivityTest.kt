package vn.lordarel.cashiers.ui.restaurantV2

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
import vn.lordarel.cashiers.data.model.Room

/** Job 6: on a wide cashier screen, a product tapped for a table and sent is kept in the table's order. */
@RunWith(RobolectricTestRunner::class)
class RestaurantV2ActivityTest {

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
    @Config(qualifiers = "w1280dp-h800dp")
    fun aProductTappedForATableAndSentIsKeptInItsOrder() {
        val host = "bistro.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        dataManager.saveHostName("bistro")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(222)
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 11); addProperty("Code", "PHO"); addProperty("Name", "Pho bo"); addProperty("Price", 45000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // As MainActivity's table tap opens the table.
        val room = Room(id = 5, name = "Ban 5")
        val intent = Intent(app, RestaurantV2Activity::class.java).putExtra(RestaurantV2Activity.BUNDLE_ROOM_OBJECT, room)
        val activity = Robolectric.buildActivity(RestaurantV2Activity::class.java, intent).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        val page = activity.getCurrentPage()!!
        val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
        products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)

        // The cashier taps the product tile, then "send".
        products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        waitFor("the line") { page.adapterMenuConfirmed.list.size == 1 }
        page.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        waitFor("the kept order") {
            dataManager.getOneServerEventNonRx(room.id, page.getPosition())?.getJsonContentWrapper(this)?.orderDetails?.size == 1
        }
        val kept = dataManager.getOneServerEventNonRx(room.id, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Pho bo"), kept.orderDetails.map { it.name })
        assertEquals(45000.0, kept.total, 0.0)
    }
}
