package vn.lordarel.cashiers.ui.selforder

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import java.util.Base64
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.launcher.LauncherActivity

/**
 * Job 12: the self-order kiosk (login type 250) shows the menu and today's menu; a guest taps a product, confirms and
 * sends: the order is kept on the kiosk and reaches the cashier.
 */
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
    @Config(qualifiers = "w1280dp-h800dp")
    fun aGuestOrdersFromTheMenuAndTheOrderReachesTheCashier() {
        val host = "kiosk.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("kiosk")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        dataManager.saveUserPassword("secret")
        val prefs = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        // A kiosk (login type 250) of a shop whose devices share orders through the server's realtime store.
        prefs.putSessionSetting(dataManager.session.blockingFirst().apply { settings.applyFirebaseRids = true })
        prefs.putScreenType(250)
        val shop = server.shop(host)
        shop.save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Do uong") })
        shop.save("categories", JsonObject().apply { addProperty("Id", 2); addProperty("Name", "Banh") })
        listOf(Triple(51, "Tra dao", 1), Triple(52, "Ca phe", 1), Triple(53, "Banh mi", 2)).forEach { (id, name, category) ->
            shop.save("products", JsonObject().apply {
                addProperty("Id", id); addProperty("Name", name); addProperty("Price", 25000.0); addProperty("CategoryId", category) })
        }
        dataManager.syncCategories().blockingLast()
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // The start screen routes the kiosk to self-order, with its default order.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor("the route to the kiosk") { shadowOf(launcher).peekNextStartedActivity() != null }
        val route = shadowOf(launcher).nextStartedActivity
        assertEquals(SelfOrderActivity::class.java.name, route.component!!.className)
        val activity = Robolectric.buildActivity(SelfOrderActivity::class.java, route).setup().get()
        // The menu: the categories, and the first one's product tiles.
        val tiles = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        val names = { activity.getCurrentPageSearch()!!.getAdapter().getList().map { (it as? Product)?.name } }
        waitFor("the menu") { runCatching { names().filterNotNull().sorted() == listOf("Ca phe", "Tra dao") }.getOrDefault(false) }
        assertEquals(listOf("Do uong", "Banh"), activity.categoriesAdapter.list.map { (it as Categorie).name })
        fun tap(name: String) = tiles()!!.run { measure(0, 0); layout(0, 0, 1000, 2000)
            getChildAt(names().indexOf(name)).findViewById<View>(R.id.imageProduct).performClick() }

        // The guest taps the peach tea's and the coffee's tiles, "done" in each card (the cart shows each line), then sends and confirms.
        val page = activity.getCurrentPage()!!
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        listOf("Tra dao", "Ca phe").forEachIndexed { index, name ->
            tap(name)
            activity.findViewById<Button>(R.id.btnDone).performClick()
            waitFor("the line of $name") { page.adapterSelf.list.size == index + 1 }
            cart.measure(0, 0); cart.layout(0, 0, 1000, 2000)
        }
        page.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        waitFor("the confirmation") { activity.materialDialog?.isShowing == true }
        activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()

        // The order is kept on the kiosk and reaches the cashier through the realtime store.
        val room = activity.presenterSelfOrder.roomObject
        waitFor("the kept order") {
            dataManager.getOneServerEventNonRx(room.id, page.getPosition())?.getJsonContentWrapper(this)?.orderDetails?.size == 2
        }
        val kept = dataManager.getOneServerEventNonRx(room.id, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Ca phe", "Tra dao"), kept.orderDetails.map { it.name }.sorted())
        assertEquals(50000.0, kept.total, 0.0)
        waitFor("the order sent to the cashier") { shop.all("serverevents").any { it.get("RoomId").asInt == room.id &&
            String(Base64.getDecoder().decode(it.get("JsonContent").asString)).let { sent -> sent.contains("Tra dao") && sent.contains("Ca phe") } } }

        // Today's menu, behind the password: it shows, and the operator adds the coffee to it.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_menu_fragment, 0)
        activity.materialDialog!!.view.findViewById<EditText>(R.id.password).setText("secret")
        activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("today's menu") { activity.getCurrentToday()?.view != null }
        tap("Ca phe")
        assertEquals(listOf("Ca phe"), activity.getCurrentToday()!!.getAdapter().getList().map { (it as Product).name })
    }
}
