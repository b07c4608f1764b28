package vn.lordarel.cashiers.ui.extra

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.greenrobot.eventbus.Subscribe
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
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product

/** Job 8: the topping screen lists the shop's toppings; one chosen twice and applied gives the line its topping total and shows it twice. */
@RunWith(RobolectricTestRunner::class)
class ExtraActivityTest {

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

    private var applied: BusEvent.TableProductUpdateExtraTopping? = null

    @Subscribe
    fun onApplied(event: BusEvent.TableProductUpdateExtraTopping) {
        applied = event
    }

    @Test
    fun aToppingAddedAndAppliedGivesTheLineItsToppingTotal() {
        val host = "tea.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("tea")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        for ((id, name, price) in listOf(Triple(501, "Tran chau", 5000.0), Triple(502, "Thach", 3000.0))) server.shop(host).save("extras",
            JsonObject().apply { addProperty("ExtraId", id); addProperty("Name", name); addProperty("Price", price); addProperty("ExtraGroup", "Topping") })
        // The login's data sync keeps the toppings on the device.
        dataManager.syncExtra().blockingLast()
        app.applicationComponent.eventBus().register(this)

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val intent = Intent(app, ExtraActivity::class.java)
            .putExtra("bundle_serve_entities", Product(id = 1, name = "Tra sua", price = 20000.0, quantity = 1.0))
            .putExtra("bundle_json_content", JsonContent())
        val activity = Robolectric.buildActivity(ExtraActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the toppings") { list()?.adapter?.itemCount == 2 }
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 2000)
        val row = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvNameGroup).text.toString() == "Tran chau" }

        // A tap on the topping chooses one; "+" makes it two.
        row.findViewById<View>(R.id.layoutNormal).performClick()
        row.findViewById<View>(R.id.btnAscending).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        waitFor("the applied toppings") { applied != null }
        assertEquals(10000.0, applied!!.product.totalTopping, 0.0)
        // What the order line shows of its toppings: the chosen count.
        assertEquals("Tran chau x2", applied!!.product.descriptionTopping)
        app.applicationComponent.eventBus().unregister(this)
    }
}
