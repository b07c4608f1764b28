package vn.lordarel.cashiers.ui.selforder

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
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
import vn.lordarel.cashiers.data.model.Shop

/** Job 12: at the self-order kiosk a guest picks a product and sends the order; it is kept as the kiosk's order. */
@RunWith(RobolectricTestRunner::class)
class SelfOrderActivityTest {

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

    @Test
    fun aGuestPicksAProductAndSendsTheOrder() {
        server.addShop("kiosk.lordarel.vn", "admin", "secret")
        server.markPaid("kiosk.lordarel.vn")
        dataManager.saveHostName("kiosk")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // As the start flow routes a self-order login: the kiosk's default order.
        val room = Shop.createServerEventDefault(app, dataManager).roomObject
        val intent = Intent(app, SelfOrderActivity::class.java).putExtra(SelfOrderActivity.BUNDLE_ROOM_OBJECT, room)
        val activity = Robolectric.buildActivity(SelfOrderActivity::class.java, intent).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        val page = activity.getCurrentPage()!!

        // The guest taps a product tile, then "done" in its card.
        activity.onSearchCompletedW960(Product(id = 7, productId = 7, name = "Tra dao", price = 25000.0, quantity = 1.0))
        activity.findViewById<Button>(R.id.btnDone).performClick()
        waitFor("the line") { page.adapterSelf.list.size == 1 }

        page.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        waitFor("the confirmation") { activity.materialDialog?.isShowing == true }
        activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("the kept order") {
            dataManager.getOneServerEventNonRx(room.id, page.getPosition())?.getJsonContentWrapper(this)?.orderDetails?.size == 1
        }
        val kept = dataManager.getOneServerEventNonRx(room.id, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Tra dao"), kept.orderDetails.map { it.name })
        assertEquals(25000.0, kept.total, 0.0)
    }
}
