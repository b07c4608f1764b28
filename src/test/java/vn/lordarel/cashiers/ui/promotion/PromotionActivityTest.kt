package vn.lordarel.cashiers.ui.promotion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct
import vn.lordarel.cashiers.ui.shop.ShopActivity

/**
 * Jobs 8 and 28: the product search finds the two products of a promotion by a name part and returns them to the
 * promotion screen, which saves the promotion on the server; ordered at the counter, the condition product brings
 * the promotion product at the promotion's price.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionActivityTest {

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun product(id: Int, code: String, name: String, price: Double) = JsonObject().apply {
        addProperty("Id", id); addProperty("Code", code); addProperty("Name", name); addProperty("Price", price) }

    /** Signs in to a paid counter shop with three products, as the login and its data sync leave it. */
    private fun signIn(host: String) {
        server.addShop(host, "admin", "secret").fieldId = 2 // the counter-sale screen
        server.markPaid(host)
        dataManager.saveHostName(host.substringBefore('.'))
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val session = dataManager.session.blockingFirst()
        app.applicationComponent.preferencesHelper().putSessionSetting(session)
        app.applicationComponent.preferencesHelper().putFieldIdBranch(session.currentRetailer.fieldId)
        server.shop(host).save("products", product(31, "CP", "Ca phe sua", 20000.0))
        server.shop(host).save("products", product(32, "BP", "Banh ca phe", 15000.0))
        server.shop(host).save("products", product(33, "TD", "Tra dao", 25000.0))
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
    }

    /**
     * The add button opens the product search; [condition] and then [given], found by the name part [query], come back,
     * the promotion is created on the server and the form opens on it, where "buy [quantity], get 1 at [price]" is saved.
     */
    private fun addPromotion(promo: PromotionActivity, query: String, condition: String, given: String, quantity: String, price: String) {
        promo.findViewById<View>(R.id.addNewView).performClick()
        val asked = shadowOf(promo).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchOneProductActivity::class.java, asked.intent).setup().get()
        waitFor("the search field") { runCatching { search.presenter.searchView }.isSuccess }
        search.presenter.searchView.setQuery(query, false)
        fun pick(name: String) {
            val rows = { search.supportFragmentManager.fragments.filterIsInstance<SearchPageFragmentOneProduct>()
                .firstOrNull { it.view != null && it.adapter.list.any { p -> p is Product && p.name == name } } }
            waitFor("$name found by '$query'") { rows() != null }
            val list = rows()!!.requireView().findViewById<RecyclerView>(R.id.recycleProductPage)
            val at = rows()!!.adapter.list.indexOfFirst { it is Product && it.name == name }
            val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(at)).also { list.adapter!!.bindViewHolder(it, at) }
            // the tile's tap: its press area on a tablet, the whole tile on a phone
            listOf(R.id.layoutPress, R.id.layoutNormal).map { row.itemView.findViewById<View>(it) }.first { it.hasOnClickListeners() }.performClick()
            search.findViewById<View>(R.id.btnApply).performClick()
        }
        pick(condition)
        pick(given)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        shadowOf(promo).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        val edit = { promo.supportFragmentManager.fragments.firstOrNull { it is PromotionEditFragment && it.view != null } }
        waitFor("the form") { edit() != null }
        val form = edit()!!.requireView()
        form.findViewById<EditText>(R.id.etQuantityCondition).apply { requestFocus(); setText(quantity) }
        form.findViewById<EditText>(R.id.etPricePromotion).apply { requestFocus(); setText(price) }
        // A tap on save does nothing until the form has loaded the new promotion.
        val loaded = PromotionEditFragment::class.java.getDeclaredField("mPromotion").apply { isAccessible = true }
        waitFor("the new promotion loaded") { loaded.get(edit()) != ProductPromotion() }
        form.findViewById<View>(R.id.btnSave).performClick()
    }

    @Test
    fun aPromotionPickedInTheProductSearchIsSavedAndAppliedAtTheCounter() {
        val host = "promo.lordarel.vn"
        signIn(host)
        // The main screen's promotion item opens PromotionActivity.
        val promo = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()
        waitFor("the promotion list") { promo.findViewById<View>(R.id.addNewView) != null }
        addPromotion(promo, "phe", "Ca phe sua", "Banh ca phe", "2", "5000")
        val kept = { server.shop(host).all("promotion") }
        waitFor("the promotion saved") { kept().size == 1 && kept()[0].get("QuantityCondition").asDouble == 2.0 }
        // On a phone the form goes back to the list; the screen stays and tells of the save.
        waitFor("the save told") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == promo.getString(R.string.cap_nhat_du_lieu_thanh_cong) }
        assertTrue(promo.supportFragmentManager.fragments.none { it is PromotionEditFragment } && !promo.isFinishing)
        assertEquals(31, kept()[0].get("ProductId").asInt)
        assertEquals(32, kept()[0].get("ProductPromotionId").asInt)
        assertEquals(5000.0, kept()[0].get("PricePromotion").asDouble, 0.0)
        // A second one made in the same visit is saved on itself: the first keeps its values.
        addPromotion(promo, "a", "Tra dao", "Ca phe sua", "3", "4000")
        waitFor("the second promotion saved") { kept().size == 2 && kept()[1].get("QuantityCondition").asDouble == 3.0 && kept()[1].get("PricePromotion").asDouble == 4000.0 }
        assertEquals(listOf(2.0, 5000.0, 3.0, 4000.0), kept().flatMap { listOf(it.get("QuantityCondition").asDouble, it.get("PricePromotion").asDouble) })
        assertEquals(33, kept()[1].get("ProductId").asInt)

        // At the counter, two of the condition product bring one of the product given at 5000.
        val shop = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        // The cart page shows its kept order (a walk-in guest's, empty) before the first scan.
        waitFor("the cart page") { runCatching { shop.getCurrentPage().requireView().findViewById<TextView>(R.id.tvCustomerName).text == shop.getString(R.string.khach_le) }.getOrDefault(false) }
        val cart = { shop.getCurrentPage().adapterShop.list.filterIsInstance<Product>() }
        // Each change is kept after a 300 ms pause, then the cart is shown again from the kept order (new lines): the lines
        // shown before a scan, or that the scan adds, are gone once that reload came.
        val shown = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())
        shop.getCurrentPage().adapterShop.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { shown.addAll(shop.getCurrentPage().adapterShop.list.subList(start, start + count)) }
        })
        repeat(2) { n ->
            shown.addAll(cart())
            shadowOf(shop).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "CP"))
            waitFor("scan ${n + 1} shown again from the kept order") {
                cart().filter { !it.isPromotion }.let { lines -> lines.sumOf { it.quantity } == n + 1.0 && lines.none { it in shown } } }
        }
        waitFor("the promotion line") { cart().any { it.isPromotion } }
        val given = cart().single { it.isPromotion }
        assertEquals(32, given.id)
        assertEquals(5000.0, given.price, 0.0)
        assertEquals(1.0, given.quantity, 0.0)
        assertEquals(2.0, cart().single { !it.isPromotion }.quantity, 0.0)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun onATabletAPromotionIsSavedFromTheFormBesideTheList() {
        val host = "promotab.lordarel.vn"
        signIn(host)
        // The search's groups as a list: the grid's layout listener asks a new layout on every pass, without end here.
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putCategoriesVertical(true)
        val promo = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()
        waitFor("the promotion list") { promo.findViewById<View>(R.id.addNewView) != null }
        addPromotion(promo, "phe", "Ca phe sua", "Banh ca phe", "2", "5000")
        val kept = { server.shop(host).all("promotion") }
        waitFor("the promotion saved") { kept().size == 1 && kept()[0].get("PricePromotion").asDouble == 5000.0 }
        assertEquals(2.0, kept()[0].get("QuantityCondition").asDouble, 0.0)
    }
}
