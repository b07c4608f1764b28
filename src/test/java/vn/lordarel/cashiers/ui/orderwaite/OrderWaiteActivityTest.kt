package vn.lordarel.cashiers.ui.orderwaite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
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
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.shop.ShopActivity

/** Job 11 (waiting orders): an order held at the counter with "new order" is listed on the waiting-orders screen that the list button opens. */
@RunWith(RobolectricTestRunner::class)
class OrderWaiteActivityTest {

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

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anOrderHeldAtTheCounterIsListedAsWaiting() {
        val host = "wait.lordarel.vn"
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        server.addShop(host, "admin", "secret").fieldId = 2
        server.markPaid(host)
        dataManager.saveHostName("wait")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val session = dataManager.session.blockingFirst()
        component.preferencesHelper().putSessionSetting(session)
        component.preferencesHelper().putFieldIdBranch(session.currentRetailer.fieldId)
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 41); addProperty("Code", "TS"); addProperty("Name", "Tra sua"); addProperty("Price", 20000.0) })
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        val shop = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        waitFor("the cart page") { runCatching { shop.getCurrentPage().view != null }.getOrDefault(false) }
        shadowOf(shop).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "TS"))
        val held = shop.getCurrentPage()
        waitFor("the order kept") { held.mServerEvents.jsonContent.orderDetails.size == 1 }
        // "New order" holds this one and opens another.
        held.requireView().findViewById<View>(R.id.newShopButtonView).performClick()
        Thread.sleep(400)
        waitFor("a new order beside the held one") { dataManager.getServerEvent().blockingFirst().size == 2 }
        shop.getCurrentPage().requireView().findViewById<View>(R.id.showListButtonView).performClick()
        Thread.sleep(400)
        var next: Intent? = null
        waitFor("the waiting orders screen") { next = shadowOf(shop).nextStartedActivity; next != null }
        assertEquals(OrderWaiteActivity::class.java.name, next!!.component!!.className)

        val waiting = Robolectric.buildActivity(OrderWaiteActivity::class.java, next).setup().get()
        val list = { waiting.findViewById<BaseRecycleView>(R.id.recycleOrders) }
        waitFor("the held order listed") {
            (list()?.adapter as? vn.lordarel.cashiers.ui.main.adapter.ShopAdapter)?.list?.filterIsInstance<ServerEvents>()
                ?.any { it.jsonContent.orderDetails.any { line -> line.name == "Tra sua" } } == true
        }
    }
}
