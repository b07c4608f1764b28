package vn.lordarel.cashiers.ui.pay

import android.content.Intent
import android.os.Looper
import android.widget.Button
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
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents

/** Job 16: paying a table's order on the payment screen stores the order on the server. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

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
    fun payingATablesOrderStoresTheInvoiceOnTheServer() {
        server.addShop("cafe.lordarel.vn", "admin", "secret")
        server.markPaid("cafe.lordarel.vn")
        dataManager.saveHostName("cafe")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val order = JsonContent(roomId = 7, pos = "A", orderDetails = listOf(
            Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0)))
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 7, position = "A", jsonContent = order,
            jsonContentString = order.toString()))

        appOnDevice()

        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 7)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop("cafe.lordarel.vn").all("orders").size == 1 }
        val orders = server.shop("cafe.lordarel.vn").all("orders")

        assertEquals(50000.0, orders[0].get("Total").asDouble, 0.0)
        assertEquals("CF", orders[0].getAsJsonArray("OrderDetails")[0].asJsonObject.get("Code").asString)
    }
}
