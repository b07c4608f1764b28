/*
 * Runs a local ShopServer as the HTTP proxy, writes one product straight into the shop's stored
 * data and syncs it to the device, then walks from MainActivity's product menu into
 * ExtraEditActivity. There the product is picked in the add dialog's search, and one extras record
 * is expected on the server. The activity is then built again from the same Intent to open the
 * topping's form, set a price and a new group, and check both on the stored record. Server state
 * is read with shop.all, so each check sees what the app sent.
 */
package vn.lordarel.cashiers.ui.edit.extra

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.navigation.NavigationView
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
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 20 (toppings): a product made a topping on the topping screen, then its price and group edited, is kept so on the server. */
@RunWith(RobolectricTestRunner::class)
class ExtraEditActivityTest {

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

    /**
     * A condition that throws counts as false, so checks on views or fragments not yet created
     * keep polling instead of failing.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Taps the first row of a list, laid out as on a phone screen. */
    private fun RecyclerView.tapFirst() {
        // A 1080 by 1200 pixel size; without this measure and layout the list has no view holders,
        // and findViewHolderForAdapterPosition(0) would be null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1200)
        findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun aToppingMadeFromAProductAndEditedIsKeptOnTheServer() {
        val host = "topping.lordarel.vn"
        val shop = server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("topping")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Written on the server with id 41; the later assert that ExtraId is 41 ties the topping
        // to this product.
        shop.save("products", JsonObject().apply { addProperty("Id", 41); addProperty("Code", "TC"); addProperty("Name", "Tran chau"); addProperty("Price", 5000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // From the main screen's product menu to the topping screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the product management page as a tap on that drawer item would, then waits for its
        // topping entry to exist.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product menu") { main.findViewById<View>(R.id.layout_extraTopping) != null }
        main.findViewById<View>(R.id.layout_extraTopping).performClick()
        // The topping entry only fires an Intent; it is checked to target ExtraEditActivity and
        // used below to build that screen twice.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ExtraEditActivity::class.java.name, started.component?.className)

        // "+" and the product chosen in the search: the product becomes a topping on the server.
        val screen = Robolectric.buildActivity(ExtraEditActivity::class.java, started).setup().get()
        waitFor("the topping list") { screen.findViewById<View>(R.id.addNewView) != null }
        screen.findViewById<View>(R.id.addNewView).performClick()
        val chooser = screen.materialDialog!!
        // The tap runs inside the condition: tapFirst throws while the search list has no rows,
        // waitFor treats that as false, and the tap is tried again on the next round.
        waitFor("Tran chau in the search") { chooser.findViewById<RecyclerView>(R.id.recyclerProductSearch).tapFirst(); true }
        waitFor("the topping on the server") { shop.all("extras").size == 1 }
        assertEquals(41, shop.all("extras")[0].get("ExtraId").asInt)

        // Opened again, the screen lists it; its form takes a price and a new group, Done keeps them.
        val again = Robolectric.buildActivity(ExtraEditActivity::class.java, started).setup().get()
        // A lambda rather than a value, so the fragment is looked up again on every call and may
        // be missing when this line runs.
        val overall = { again.supportFragmentManager.findFragmentByTag(ExtraEditOverallFragment::class.java.canonicalName) as ExtraEditOverallFragment }
        waitFor("the topping in the list") { overall().getCurrentPage()!!.adapterExtraEditOverall.list.size == 1 }
        overall().getCurrentPage()!!.requireView().findViewById<RecyclerView>(R.id.recyclerExtraEditOverall).tapFirst()
        waitFor("the topping's form") { again.getDetailFragment()?.view != null }
        val form = again.getDetailFragment()!!.requireView()
        form.findViewById<EditText>(R.id.etSalePrice).setText("7000")
        form.findViewById<View>(R.id.btnAddNewGroup).performClick()
        // The add-group button replaces the activity's dialog; its text field and positive button
        // are reached through the material dialogs extension functions.
        val groupDialog = again.materialDialog as MaterialDialog
        groupDialog.getInputField().setText("Topping")
        groupDialog.getActionButton(WhichButton.POSITIVE).performClick()
        form.findViewById<View>(R.id.btnDone).performClick()
        // Waits on the price and then reads the group from the same record, since both were sent
        // by the one Done.
        waitFor("the edit on the server") { shop.all("extras")[0].get("Price").asDouble == 7000.0 }
        assertEquals("Topping", shop.all("extras")[0].get("ExtraGroup").asString)
    }
}
