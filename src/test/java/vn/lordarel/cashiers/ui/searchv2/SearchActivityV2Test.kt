/*
 * Checks that the product search opened from a new stock count hands the picked product back to
 * the count. The test signs in to a paid shop with two products, syncs them to the device and
 * builds InventoryEditActivity. It follows the form's add link into SearchActivityV2, types a
 * query, selects the one matching tile and applies. It then reads the product id from the count's
 * InventoryDetailFragment presenter. Its waitFor moves the main looper's clock 50 ms each round,
 * so delayed tasks run as well.
 */
package vn.lordarel.cashiers.ui.searchv2

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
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
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

/** Job 8: the product search that a stock count opens finds a product by a name part and hands it back to the count. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityV2Test {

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
     * Unlike idle(), idleFor moves the paused clock forward 50 ms per round, so tasks posted with
     * a delay come due. 400 rounds allow 20 s of such time, plus about 20 s of real sleep.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aProductFoundByANamePartGoesBackToTheStockCount() {
        val host = "count.lordarel.vn"
        // Sets fieldId to 1 on what addShop returns, before the sign-in.
        server.addShop(host, "admin", "secret").fieldId = 1
        server.markPaid(host)
        dataManager.saveHostName("count")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Two products, 31 "Ca phe sua" and 33 "Tra dao", both at 20000; only the first contains
        // "phe".
        for ((id, name) in listOf(31 to "Ca phe sua", 33 to "Tra dao")) server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", id); addProperty("Code", "P$id"); addProperty("Name", name); addProperty("Price", 20000.0) })
        // The sync puts both products on the device before the search opens.
        dataManager.syncProducts().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // A new count, as the count list's add button opens it; its "choose products" link opens the search.
        val count = Robolectric.buildActivity(InventoryEditActivity::class.java, Intent().putExtra("bundle_can_view_cost_price", true)).setup().get()
        // Waits until the form's view holds the add link.
        waitFor("the count form") { count.findViewById<View>(R.id.tvAddNew) != null }
        count.findViewById<View>(R.id.tvAddNew).performClick()
        // Built from the intent the link started, so the search gets the count's extras.
        val search = Robolectric.buildActivity(SearchActivityV2::class.java, shadowOf(count).nextStartedActivity).setup().get()

        // The read is wrapped so that a throw while the search view is not yet set counts as not
        // ready.
        waitFor("the search field") { runCatching { search.presenter.searchView }.isSuccess }
        // false sets the query text without submitting it.
        search.presenter.searchView.setQuery("phe", false)
        // Returns the first page with a view and a non-empty list, or null until filtered results
        // arrive.
        val page = { search.supportFragmentManager.fragments.filterIsInstance<SearchPageFragmentV2>().firstOrNull { it.view != null && it.adapter.list.isNotEmpty() } }
        waitFor("the product with 'phe'") { page() != null }
        // Only "Ca phe sua" contains "phe".
        assertEquals(listOf("Ca phe sua"), page()!!.adapter.list.filterIsInstance<Product>().map { it.name })
        val list = page()!!.requireView().findViewById<RecyclerView>(R.id.recycleProductPage)
        // Creates and binds a holder for position 0 directly, so the tile can be clicked without
        // laying out the list.
        val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0)).also { list.adapter!!.bindViewHolder(it, 0) }
        row.itemView.findViewById<View>(R.id.layoutNormal).performClick()
        // Apply hands the selection back to the count.
        search.findViewById<View>(R.id.btnApply).performClick()

        // single() fails unless the count holds exactly one detail fragment.
        val form = count.supportFragmentManager.fragments.filterIsInstance<InventoryDetailFragment>().single()
        waitFor("the product in the count") { form.presenter.inventoryDetail.results.isNotEmpty() }
        // The count now holds exactly one product, 31.
        assertEquals(listOf(31), form.presenter.inventoryDetail.results.map { it.productId })
    }
}
