package vn.lordarel.cashiers.ui.inventoryv2

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.android.material.navigation.NavigationView
import org.greenrobot.eventbus.EventBus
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
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

/** Job 23: a count with actual quantities for two products shows the differences from the stock on hand and is saved on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class InventoryActivityTest {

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun product(code: String, onHand: Double) = JsonObject().apply {
        addProperty("Code", code); addProperty("Name", code); addProperty("OnHand", onHand)
    }

    @Test
    fun aCountOfTwoProductsShowsTheDifferencesAndIsSaved() {
        val shop = server.addShop("kiemke.lordarel.vn", "admin", "secret")
        server.markPaid("kiemke.lordarel.vn")
        shop.save("products", product("TRA", 10.0))
        shop.save("products", product("SUA", 4.0))
        dataManager.saveHostName("kiemke")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val products = dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // Opened as the user does: the main screen's product management page, its button for this screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product management page") { main.findViewById<Button>(R.id.layout_Inventory) != null }
        main.findViewById<Button>(R.id.layout_Inventory).performClick()
        val list = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the list") { list.findViewById<android.view.View>(R.id.addNewView)?.isShown == true }
        list.findViewById<android.view.View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(InventoryEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val tag = InventoryDetailFragment::class.java.canonicalName
        waitFor("the count form") { edit.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val form = edit.supportFragmentManager.findFragmentByTag(tag) as InventoryDetailFragment

        // What the product search screen hands back: the two products, with the stock on hand the server gave.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", products))
        val rows = form.requireView().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the two lines") { rows.adapter?.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        listOf("7", "6").forEachIndexed { i, counted ->
            rows.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val count = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.etCount)
            count.requestFocus()
            count.setText(counted)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val shown = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvDifference).text.toString() }
        assertEquals(listOf("3", "-2"), shown)

        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        val saved = shop.all("inventorycount")[0].getAsJsonArray("InventoryCountDetails")
        assertEquals(listOf(7.0, 6.0), saved.map { it.asJsonObject.get("ActualCount").asDouble })
        assertEquals(listOf(10.0, 4.0), saved.map { it.asJsonObject.get("OnHand").asDouble })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletTwoProductsTakenFromThePaneAreCountedAndSaved() {
        val shop = server.addShop("kiemtab.lordarel.vn", "admin", "secret")
        server.markPaid("kiemtab.lordarel.vn")
        shop.save("products", product("TRA", 10.0))
        shop.save("products", product("SUA", 4.0))
        dataManager.saveHostName("kiemtab")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product management page") { main.findViewById<Button>(R.id.layout_Inventory) != null }
        main.findViewById<Button>(R.id.layout_Inventory).performClick()
        val list = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(InventoryEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // The search beside the form: its field, then each product's tile in the page it finds.
        waitFor("the search beside the form") { runCatching { edit.searchPresenter.searchView }.isSuccess }
        edit.searchPresenter.searchView.setQuery("A", false)
        fun tap(name: String) {
            val page = { edit.supportFragmentManager.fragments.filterIsInstance<SearchPageFragmentV2>()
                .firstOrNull { it.view != null && it.adapter.list.any { p -> p is Product && p.name == name } } }
            waitFor("$name in the search pane") { page() != null }
            val rows = page()!!.requireView().findViewById<RecyclerView>(R.id.recycleProductPage)
            val at = page()!!.adapter.list.indexOfFirst { it is Product && it.name == name }
            val row = rows.adapter!!.createViewHolder(rows, rows.adapter!!.getItemViewType(at)).also { rows.adapter!!.bindViewHolder(it, at) }
            row.itemView.findViewById<View>(R.id.layoutPress).performClick()
        }
        val form = edit.supportFragmentManager.findFragmentByTag(InventoryDetailFragment::class.java.canonicalName) as InventoryDetailFragment
        val rows = form.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // each product joins the count's lines, and the next is tapped once it shows there
        for ((index, name) in listOf("TRA", "SUA").withIndex()) {
            tap(name)
            waitFor("$name in the count") { rows.adapter?.itemCount == index + 1 && rows.apply { scrollToPosition(index) }.findViewHolderForAdapterPosition(index) != null }
        }
        listOf("7", "6").forEachIndexed { i, counted ->
            rows.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val count = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.etCount)
            count.requestFocus()
            count.setText(counted)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        val saved = shop.all("inventorycount")[0].getAsJsonArray("InventoryCountDetails")
        assertEquals(listOf(-3.0, 2.0), saved.map { it.asJsonObject.get("ActualCount").asDouble - it.asJsonObject.get("OnHand").asDouble })
    }
}
