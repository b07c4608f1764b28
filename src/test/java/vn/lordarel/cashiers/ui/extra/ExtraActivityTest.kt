/*
 * Robolectric tests that run the topping screen against a local shop server and read its result
 * from the app's event bus. teaShop prepares a paid shop, signs in as admin, stores two toppings
 * on the server, syncs them to the device, registers this test object on the bus and builds the
 * screen's intent. Each test then opens the screen, picks "Tran chau" twice, presses apply and
 * waits until onApplied fills the applied field. The second test destroys the screen after the
 * first pick and rebuilds it from a saved Bundle before the second pick.
 */
package vn.lordarel.cashiers.ui.extra

import android.content.Intent
import android.os.Bundle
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

    /**
     * One server serves every test in the class, started before the first and stopped after the
     * last; each test uses its own shop name ("tea", "tea2"), so their data stay apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            // Pointing the JVM's HTTP proxy at the server sends the app's requests that honor
            // these properties to it, whatever host name they carry.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A getter, so each use resolves the DataManager again through the application's component.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times, 50 ms apart (about 20 s plus idle time), draining the main looper
     * before each check so posted callbacks have run; on timeout it throws an AssertionError
     * naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Stays null until the screen publishes its result; JUnit builds a new instance for each test,
     * so every test starts with null.
     */
    private var applied: BusEvent.TableProductUpdateExtraTopping? = null

    /**
     * Called by the event bus only while this instance is registered (from teaShop until the
     * test's end); it keeps just the latest event.
     */
    @Subscribe
    fun onApplied(event: BusEvent.TableProductUpdateExtraTopping) {
        applied = event
    }

    /** A paid shop with the toppings Tran chau and Thach kept on the device; gives the topping screen's intent for a milk tea. */
    private fun teaShop(shop: String): Intent {
        val host = "$shop.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(shop)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Two toppings, 501 at 5000 and 502 at 3000, both in the "Topping" group; the tests pick
        // only the 5000 one.
        for ((id, name, price) in listOf(Triple(501, "Tran chau", 5000.0), Triple(502, "Thach", 3000.0))) server.shop(host).save("extras",
            JsonObject().apply { addProperty("ExtraId", id); addProperty("Name", name); addProperty("Price", price); addProperty("ExtraGroup", "Topping") })
        // The login's data sync keeps the toppings on the device.
        dataManager.syncExtra().blockingLast()
        // Registered before any screen opens, so no applied event can arrive unseen.
        app.applicationComponent.eventBus().register(this)

        // runCatching swallows any exception thrown while draining the looper, so the setup goes
        // on.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // The product (Tra sua, 20000, quantity 1) and an empty JsonContent travel as extras under
        // the keys the screen reads.
        return Intent(app, ExtraActivity::class.java)
            .putExtra("bundle_serve_entities", Product(id = 1, name = "Tra sua", price = 20000.0, quantity = 1.0))
            .putExtra("bundle_json_content", JsonContent())
    }

    /** The row of the topping named [name] on the topping screen, laid out where a finger reaches it. */
    private fun topping(activity: ExtraActivity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        // Without a measure and layout the list has no child views in this test environment; 2000
        // px tall gives both rows room.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // first throws NoSuchElementException if no laid-out row shows the name.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvNameGroup).text.toString() == name }
    }

    @Test
    fun aToppingAddedAndAppliedGivesTheLineItsToppingTotal() {
        val intent = teaShop("tea")
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val activity = Robolectric.buildActivity(ExtraActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        // Exactly two items means both synced toppings have reached the list.
        waitFor("the toppings") { list()?.adapter?.itemCount == 2 }
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 2000)
        val row = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvNameGroup).text.toString() == "Tran chau" }

        // A tap on the topping chooses one; "+" makes it two.
        row.findViewById<View>(R.id.layoutNormal).performClick()
        row.findViewById<View>(R.id.btnAscending).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        waitFor("the applied toppings") { applied != null }
        // Two picks at 5000 each give 2 × 5000 = 10000; a delta of 0.0 demands the exact value.
        assertEquals(10000.0, applied!!.product.totalTopping, 0.0)
        // What the order line shows of its toppings: the chosen count.
        assertEquals("Tran chau x2", applied!!.product.descriptionTopping)
        // Unregistering stops the bus from holding and calling this test instance after the test.
        app.applicationComponent.eventBus().unregister(this)
    }

    @Test
    fun aToppingChosenBeforeTheScreenWasRebuiltIsAppliedWithTheOneAddedAfter() {
        val intent = teaShop("tea2")
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        // The controller is kept, not just the activity, so the test can drive the lifecycle
        // below.
        val first = Robolectric.buildActivity(ExtraActivity::class.java, intent).setup()
        val list = { activity: ExtraActivity -> activity.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the toppings") { list(first.get())?.adapter?.itemCount == 2 }
        topping(first.get(), "Tran chau").findViewById<View>(R.id.layoutNormal).performClick()
        // The cashier leaves the screen; the system takes it away and rebuilds it from its saved state on the way back.
        val saved = Bundle()
        // pause, stop, save state, destroy follows the order in which the system takes a screen
        // away; only the Bundle carries the first pick across.
        first.pause().stop().saveInstanceState(saved).destroy()
        // setup(saved) hands the Bundle to the new screen's creation, with the same intent as
        // before.
        val activity = Robolectric.buildActivity(ExtraActivity::class.java, intent).setup(saved).get()
        waitFor("the toppings again") { list(activity)?.adapter?.itemCount == 2 }
        topping(activity, "Tran chau").findViewById<View>(R.id.btnAscending).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        waitFor("the applied toppings") { applied != null }
        // One pick before the rebuild plus one after still gives 2 × 5000 = 10000, so the first
        // pick was restored.
        assertEquals(10000.0, applied!!.product.totalTopping, 0.0)
        assertEquals("Tran chau x2", applied!!.product.descriptionTopping)
        app.applicationComponent.eventBus().unregister(this)
    }
}
