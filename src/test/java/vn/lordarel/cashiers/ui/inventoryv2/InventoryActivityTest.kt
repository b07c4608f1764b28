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
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.Shop
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment as CountDetailFragment
import vn.lordarel.cashiers.ui.edit.tapInSearchPane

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

    private lateinit var list: InventoryActivity

    /** A paid shop with TRA (10 on hand) and SUA (4), signed in; a new count opened as the user does: the main screen's product management page, its button for this screen, then "+". */
    private fun openNewCount(host: String): Pair<Shop, InventoryEditActivity> {
        val shop = server.addShop("$host.lordarel.vn", "admin", "secret")
        server.markPaid("$host.lordarel.vn")
        shop.save("products", product("TRA", 10.0))
        shop.save("products", product("SUA", 4.0))
        dataManager.saveHostName(host)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product management page") { main.findViewById<Button>(R.id.layout_Inventory) != null }
        main.findViewById<Button>(R.id.layout_Inventory).performClick()
        list = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView).performClick()
        return shop to Robolectric.buildActivity(InventoryEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    /** Types each line's counted quantity, scrolling to the line first as a user does. */
    private fun typeCounts(rows: RecyclerView, vararg counted: String) {
        counted.forEachIndexed { i, text ->
            rows.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val count = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.etCount)
            count.requestFocus()
            count.setText(text)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** A new count with TRA and SUA as the product search screen hands them back, counted 7 and 6. */
    private fun countedForm(host: String): Pair<Shop, InventoryDetailFragment> {
        val (shop, edit) = openNewCount(host)
        val products = dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results
        val tag = InventoryDetailFragment::class.java.canonicalName
        waitFor("the count form") { edit.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val form = edit.supportFragmentManager.findFragmentByTag(tag) as InventoryDetailFragment

        // What the product search screen hands back: the two products, with the stock on hand the server gave.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", products))
        val rows = form.requireView().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the two lines") { rows.adapter?.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        typeCounts(rows, "7", "6")
        return shop to form
    }

    @Test
    fun aCountOfTwoProductsShowsTheDifferencesAndIsSaved() {
        val (shop, form) = countedForm("kiemke")
        val rows = form.requireView().findViewById<RecyclerView>(R.id.recycleList)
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
        val (shop, edit) = openNewCount("kiemtab")

        // The search beside the form: its field, then each product's tile in the page it finds (tapInSearchPane).
        waitFor("the search beside the form") { runCatching { edit.searchPresenter.searchView }.isSuccess }
        edit.searchPresenter.searchView.setQuery("A", false)
        val form = edit.supportFragmentManager.findFragmentByTag(InventoryDetailFragment::class.java.canonicalName) as InventoryDetailFragment
        val rows = form.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // each product joins the count's lines, and the next is tapped once it shows there
        for ((index, name) in listOf("TRA", "SUA").withIndex()) {
            edit.tapInSearchPane(name, ::waitFor)
            waitFor("$name in the count") { rows.adapter?.itemCount == index + 1 && rows.apply { scrollToPosition(index) }.findViewHolderForAdapterPosition(index) != null }
        }
        typeCounts(rows, "7", "6")
        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        val saved = shop.all("inventorycount")[0].getAsJsonArray("InventoryCountDetails")
        assertEquals(listOf(-3.0, 2.0), saved.map { it.asJsonObject.get("ActualCount").asDouble - it.asJsonObject.get("OnHand").asDouble })
    }

    /** Ap dung in the untouched balance dialog balances the count now; opened again from the list, it shows its two lines. */
    @Test
    fun aCountBalancedUntouchedIsKeptAndOpensAgainWithItsLines() {
        val (shop, form) = countedForm("canbang")
        form.requireView().findViewById<Button>(R.id.btnBalance).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnApply).performClick()
        waitFor("the balanced count on the server") { shop.all("inventorycount").isNotEmpty() }
        assertEquals(2, shop.all("inventorycount")[0].get("Status").asInt)
        assertTrue(shop.all("inventorycount")[0].get("AdjustmentDate").asString.isNotEmpty())

        // the list, told to reload, shows the count under its date's header; tapped, the count's detail lists its lines
        val counts = list.findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the count in the list") { counts.findViewHolderForAdapterPosition(1) != null }
        counts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = { list.supportFragmentManager.findFragmentByTag(CountDetailFragment::class.java.canonicalName)?.view?.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the count's two lines") { detail()?.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("7", "6"), (0..1).map { detail()!!.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvActualCount).text.toString() })
    }

    /** A saved count opened again from the list and left before its lines arrive: their late answer raises no error (on a device, an uncaught error closes the app). */
    @Test
    fun aCountLeftBeforeItsLinesArriveRaisesNoError() {
        val (shop, form) = countedForm("kiemroi")
        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        val counts = list.findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the count in the list") { counts.findViewHolderForAdapterPosition(1) != null }
        counts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = { list.supportFragmentManager.findFragmentByTag(CountDetailFragment::class.java.canonicalName)?.view }
        waitFor("the count's detail") { detail()?.findViewById<View>(R.id.btnEdit)?.isShown == true }
        detail()!!.findViewById<View>(R.id.btnEdit).performClick()

        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        // the edit screen starts and asks for the count's lines; the user goes back before they arrive
        val edit = Robolectric.buildActivity(InventoryEditActivity::class.java, shadowOf(list).nextStartedActivity).create().start()
        val lines = edit.get().supportFragmentManager.findFragmentByTag(InventoryDetailFragment::class.java.canonicalName)!!.requireView()
        assertTrue(lines.findViewById<View>(R.id.progressLoading).visibility == View.VISIBLE)
        edit.get().onBackPressed()
        edit.pause().stop().destroy()
        val left = System.currentTimeMillis()
        waitFor("the lines' answer long arrived") { System.currentTimeMillis() - left > 1000 }
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /** A save tapped while the device is offline tells to check the connection and sends nothing; tapped again once online, the count is saved. */
    @Test
    fun aSaveThatFailedOfflineCanBeTappedAgainOnceOnline() {
        val (shop, form) = countedForm("kiemmang")
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.isOnline = false
        ShadowToast.reset()
        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        waitFor("the connection asked for") { texts(ShadowToast.getLatestToast()?.view).contains(form.getString(R.string.vui_long_kiem_tra_ket_noi_internet)) }
        assertTrue(shop.all("inventorycount").isEmpty())

        app.isOnline = true
        form.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        assertEquals(listOf(7.0, 6.0), shop.all("inventorycount")[0].getAsJsonArray("InventoryCountDetails").map { it.asJsonObject.get("ActualCount").asDouble })
    }
}
