package vn.lordarel.cashiers.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator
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
import vn.lordarel.cashiers.data.model.Product

/** Job 11: at the counter a scanned product (synced from the server) puts it in the cart with its price, and quick pay stores the paid order on the server. */
@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {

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
    fun aScannedProductGoesIntoTheCartWithItsPrice() {
        val host = "store.lordarel.vn"
        server.addShop(host, "admin", "secret").fieldId = 2 // neither food nor retail: the counter-sale screen
        server.markPaid(host)
        dataManager.saveHostName("store")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val session = dataManager.session.blockingFirst()
        app.applicationComponent.preferencesHelper().putSessionSetting(session)
        app.applicationComponent.preferencesHelper().putFieldIdBranch(session.currentRetailer.fieldId)
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 31); addProperty("Code", "BM"); addProperty("Name", "Banh mi"); addProperty("Price", 15000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()

        app.applicationComponent.preferencesHelper().putQuickPayment(true)
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        waitFor("the cart page") { runCatching { activity.getCurrentPage().view != null }.getOrDefault(false) }
        // The camera scanner hands back the product's barcode.
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "BM"))

        waitFor("the cart line") { activity.getCurrentPage().adapterShop.list.filterIsInstance<Product>().size == 1 }
        val line = activity.getCurrentPage().adapterShop.list.filterIsInstance<Product>()[0]
        assertEquals("Banh mi", line.name)
        assertEquals(15000.0, line.price, 0.0)
        assertEquals(1.0, line.quantity, 0.0)

        // Quick pay: the guest pays the total; the paid order is stored on the server.
        val page = activity.getCurrentPage()
        waitFor("the order kept") { page.mServerEvents.jsonContent.orderDetails.size == 1 }
        page.requireView().findViewById<View>(R.id.quickPaymentButtonView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        assertEquals(15000.0, server.shop(host).all("orders")[0].get("Total").asDouble, 0.0)
    }
}
