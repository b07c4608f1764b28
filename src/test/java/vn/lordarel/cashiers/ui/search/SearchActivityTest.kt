package vn.lordarel.cashiers.ui.search

import android.content.Intent
import android.os.Looper
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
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
    fun aNamePartOrABarcodeFindsTheProduct() {
        val host = "noodle.lordarel.vn"
        server.addShop(host, "waiter", "secret")
        server.markPaid(host)
        dataManager.saveHostName("noodle")
        dataManager.saveSessionId(dataManager.getUser("waiter", "secret").blockingFirst().sessionId)
        val prefs = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(239)
        for ((id, code, name) in listOf(Triple(31, "8930001", "Phở bò tái"), Triple(32, "8930002", "Cà phê sữa"))) server.shop(host).save("products",
            JsonObject().apply { addProperty("Id", id); addProperty("Code", code); addProperty("Name", name); addProperty("Price", 30000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        val app = appOnDevice()
        // As the served screen's search button opens it (171: the search field open).
        val intent = Intent(app, SearchActivity::class.java)
            .putExtra(SearchActivity.BUNDLE_JSON_CONTENT_VALUES, JsonContent().apply { roomId = 7; pos = "A" })
            .putExtra(SearchActivity.BUNDLE_CHOOSE_SESSION_VALUES, listOf<Product>().toString())
            .putExtra(SearchActivity.BUNDLE_TEXT_SEARCH_CLICK_VALUES, SearchActivity.VALUES_TYPE_SEARCH_CLICK)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val shown = { activity.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>()
            .filter { it.isAdded }.map { page -> page.adapter.getList().filterIsInstance<Product>().map { it.name } } }
        waitFor("the menu") { shown().contains(listOf("Cà phê sữa", "Phở bò tái")) }

        // Typed without accents, a part of the name.
        activity.presenter.editSearch.setText("pho bo")
        waitFor("the product found by name") { shown().contains(listOf("Phở bò tái")) }
        // Scanned into the search field, the barcode.
        activity.presenter.editSearch.setText("8930002")
        waitFor("the product found by barcode") { shown().contains(listOf("Cà phê sữa")) }
    }
}
