/*
 * Tests the ordering screen's product search against a local ShopServer reached through the JVM
 * proxy properties. openSearch signs a waiter in to a new paid shop and stores the session and
 * screen preferences. It saves the case's products on the server, syncs them to the device, then
 * starts SearchActivity with a room 7, position "A" order. The first case reads the names that
 * each added SearchPageFragment shows while text goes into the presenter's search field. The
 * second taps a product tile's buttons and reads the count on the apply button.
 */
package vn.lordarel.cashiers.ui.search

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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment

/** Job 8 (product search): in the ordering screen's search, a part of a name or a scanned barcode finds the product. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 is passed, and the bound port is read back for the proxy port.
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
     * Polls for up to 400 rounds of idle, check and 50 ms sleep, which is about 20 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A waiter of [name]'s shop, on the served screen, with [products] kept on the device, opens the search as the screen's search button does. */
    private fun openSearch(name: String, products: List<JsonObject>, more: Intent.() -> Unit = {}): SearchActivity {
        // Each case gets its own host, built from name, so the shops do not share products.
        val host = "$name.lordarel.vn"
        server.addShop(host, "waiter", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("waiter", "secret").blockingFirst().sessionId)
        val prefs = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        // Branch 3 and screen type 239 are stored before the activity is built.
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(239)
        products.forEach { server.shop(host).save("products", it) }
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()

        // runCatching keeps a throwing queued task from failing the setup.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        val intent = Intent(appOnDevice(), SearchActivity::class.java)
            .putExtra(SearchActivity.BUNDLE_JSON_CONTENT_VALUES, JsonContent().apply { roomId = 7; pos = "A" })
            .putExtra(SearchActivity.BUNDLE_CHOOSE_SESSION_VALUES, listOf<Product>().toString())
            .apply(more)
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    @Test
    fun aNamePartOrABarcodeFindsTheProduct() {
        val products = listOf(Triple(31, "8930001", "Phở bò tái"), Triple(32, "8930002", "Cà phê sữa")).map { (id, code, name) ->
            JsonObject().apply { addProperty("Id", id); addProperty("Code", code); addProperty("Name", name); addProperty("Price", 30000.0) } }
        // 171: the search field open.
        val activity = openSearch("noodle", products) { putExtra(SearchActivity.BUNDLE_TEXT_SEARCH_CLICK_VALUES, SearchActivity.VALUES_TYPE_SEARCH_CLICK) }
        // Collects one name list per added page, keeping only Product entries. A page matches only
        // if its list equals the expected one, in order.
        val shown = { activity.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>()
            .filter { it.isAdded }.map { page -> page.adapter.getList().filterIsInstance<Product>().map { it.name } } }
        // Both products, in this order, must appear on one page before typing starts.
        waitFor("the menu") { shown().contains(listOf("Cà phê sữa", "Phở bò tái")) }

        // Typed without accents, a part of the name.
        activity.presenter.editSearch.setText("pho bo")
        // The page's list must now hold only Phở bò tái.
        waitFor("the product found by name") { shown().contains(listOf("Phở bò tái")) }
        // Scanned into the search field, the barcode.
        activity.presenter.editSearch.setText("8930002")
        // 8930002 is the Code of product 32, so only Cà phê sữa remains.
        waitFor("the product found by barcode") { shown().contains(listOf("Cà phê sữa")) }
    }

    /** A timer service sold a row per entry (karaoke), chosen twice and lowered once with "-": one is chosen. */
    @Test
    fun aSplitTimerProductLoweredWithMinusHasOneEntryLess() {
        // One product marked as timer and split; ProductType 2 is sent as given.
        val activity = openSearch("karaoke", listOf(JsonObject().apply { addProperty("Id", 33); addProperty("Code", "KARA"); addProperty("Name", "Phong hat")
            addProperty("Price", 100000.0); addProperty("ProductType", 2); addProperty("IsTimer", true); addProperty("IsSplit", true) }))
        // Reads the product grid of the first resumed page on each call.
        val tiles = { activity.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        // One item: the karaoke product.
        waitFor("the menu") { tiles()?.adapter?.itemCount == 1 }
        // measure(0, 0) passes an unspecified zero spec, and layout to 1000×2000 then creates
        // child 0. Each call lays out again, so every click reaches the tile as currently bound.
        val tile = { tiles()!!.run { measure(0, 0); layout(0, 0, 1000, 2000); getChildAt(0) } }

        // Tapped, then "+": two chosen; then "-".
        tile().findViewById<View>(R.id.layoutNormal).performClick()
        tile().findViewById<View>(R.id.btnAscending).performClick()
        // After one tap and one "+", the apply button counts 2.
        assertEquals("Chon 2 hang hoa", activity.findViewById<TextView>(R.id.btnApply).text.toString())
        tile().findViewById<View>(R.id.btnDescending).performClick()
        // One "-" brings the count back to 1.
        assertEquals("Chon 1 hang hoa", activity.findViewById<TextView>(R.id.btnApply).text.toString())
    }
}
