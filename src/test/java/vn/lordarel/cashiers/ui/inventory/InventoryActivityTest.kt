/*
 * Drives the older stock count screens against a local shop server. One test counts two products
 * and checks the saved count and the reloaded list; the other checks the toolbar's
 * loaded-out-of-total figure. Each test seeds a paid shop and signs in through DataManager. It
 * then starts at LauncherActivity and builds each next activity from the intent the previous one
 * started, because Robolectric records started activities rather than launching them. waitFor
 * polls with the main looper drained before each check. onRow builds on it so a list row is
 * scrolled to, found and used within one poll.
 */
package vn.lordarel.cashiers.ui.inventory

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.main.MainActivity

/** The older stock count (InventoryActivity), as MainActivity.goToInventoryActivity opens it: a count of two products made on InventoryEditActivity is kept and listed. */
@RunWith(RobolectricTestRunner::class)
class InventoryActivityTest {

    /**
     * The server is shared by both tests; each seeds its own shop under a distinct host.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 takes any free port, read back through port() for the proxy.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            // With the proxy set to the local server, the app's HTTP calls to any shop host are
            // answered by it.
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Gives up after 400 tries spaced 50 ms apart, throwing with the label of what was awaited.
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
     * Does [action] on the row at [position] of the list [list] gives, once it is laid out (a row is taller than half
     * the list), in the same step as it is found: the product pages are built again when the search field answers.
     */
    private fun onRow(list: () -> RecyclerView?, position: Int, action: (View) -> Unit) = waitFor("row $position") {
        // The list supplier returns null while the list is not ready; the product supplier below
        // also returns null until both products are loaded, so this wait covers loading too.
        val shown = list() ?: return@waitFor false
        val row = shown.findViewHolderForAdapterPosition(position)?.itemView
        // A row not yet bound makes the list scroll toward it and the poll retry; once found, the
        // action runs and the pass returns true, so it runs only once.
        if (row == null) shown.scrollToPosition(position) else action(row)
        row != null
    }

    @Test
    fun aCountOfTwoProductsIsKeptAndListed() {
        // Category 1 and two products in it: id 51 "Tra" with 10 on hand and id 52 "Sua" with 4,
        // coded TRA and SUA by uppercase().
        val shop = server.addShop("kiemkho.lordarel.vn", "admin", "secret")
        server.markPaid("kiemkho.lordarel.vn")
        shop.save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Nuoc") })
        for ((id, name, onHand) in listOf(Triple(51, "Tra", 10.0), Triple(52, "Sua", 4.0))) shop.save("products", JsonObject().apply {
            addProperty("Id", id); addProperty("Code", name.uppercase()); addProperty("Name", name); addProperty("OnHand", onHand); addProperty("CategoryId", 1) })
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        dataManager.saveHostName("kiemkho")
        // A real login against the server supplies the session id; the host saved is only the
        // shop's first label.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().apply {
            putSessionSetting(dataManager.session.blockingFirst())
            putScreenType(222)
        }
        // The login's data sync keeps the categories and products on the device.
        dataManager.syncCategories().blockingLast()
        // blockingLast waits for each sync stream to complete before any screen opens.
        dataManager.syncProducts().blockingLast()
        // runCatching keeps an exception from posted main-looper work from ending the test here.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // peekNextStartedActivity looks without consuming, so nextStartedActivity below still
        // returns the launcher's intent.
        waitFor("the route to the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The inventory screen is opened the way the main screen opens it, and its started intent
        // builds InventoryActivity.
        main.goToInventoryActivity()
        val list = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The add button counts as shown only when it and its parents are visible.
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView)!!.performClick()
        // The intent is kept because receiveResult later needs the same request to deliver the
        // edit screen's result.
        val editIntent = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(InventoryEditActivity::class.java, editIntent).setup().get()

        // The product pages over the count's lines; a tap on each product adds its line.
        waitFor("the count's lines") { edit.supportFragmentManager.fragments.any { it is InventoryEditOFragment && it.view != null } }
        shadowOf(edit).clickMenuItem(R.id.action_menu)
        // Searches the child fragments of every fragment for the first added InventoryEditCpage,
        // and returns its product list only when that list holds exactly the two seeded products.
        val products = {
            edit.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<InventoryEditCpage>()
                .firstOrNull { it.isAdded }?.view?.findViewById<RecyclerView>(R.id.recycleProductPage)?.takeIf { it.adapter?.itemCount == 2 }
        }
        // Each tap on a row's layoutNormal adds that product as a line of the count.
        for (i in 0..1) onRow(products, i) { it.findViewById<View>(R.id.layoutNormal)!!.performClick() }
        // single() requires exactly one lines fragment in the edit screen.
        val lines = edit.supportFragmentManager.fragments.filterIsInstance<InventoryEditOFragment>().single()
        // Two lines in the presenter means one was added for each tapped product.
        waitFor("the two lines") { lines.presenter.listInventoryDetailResult.size == 2 }

        // Back on the lines: the counts found, then save.
        edit.onBackPressed()
        // Counts are keyed by product name because the line order is not assumed; each row reads
        // its tvProductName to choose its count.
        val counted = mapOf("Sua" to "7", "Tra" to "6")
        for (i in 0..1) onRow({ lines.view?.findViewById(R.id.recycleList) }, i) { row ->
            val count = row.findViewById<EditText>(R.id.etCount2)!!
            // Focus is given before the text is set, as a user's typing would do.
            count.requestFocus()
            count.setText(counted[row.findViewById<TextView>(R.id.tvProductName)!!.text.toString()])
        }
        // Save is tapped on the lines fragment kept from before the back press.
        lines.requireView().findViewById<View>(R.id.saveButtonView)!!.performClick()
        // The wait ends as soon as the server stores any count.
        waitFor("the count on the server") { shop.all("inventorycount").isNotEmpty() }
        // The check keys each line by ProductId. SUA (52) must read 7 counted against 4 on hand,
        // and TRA (51) 6 against 10, so swapped counts fail.
        val saved = shop.all("inventorycount")[0].getAsJsonArray("InventoryCountDetails").map { it.asJsonObject }
        // Each line keeps its count and the stock on hand.
        assertEquals(mapOf(52 to (7.0 to 4.0), 51 to (6.0 to 10.0)),
            saved.associate { it.get("ProductId").asInt to (it.get("ActualCount").asDouble to it.get("OnHand").asDouble) })

        // Leaving the kept count, the list is loaded again and shows it.
        edit.onBackPressed()
        // The edit screen's result code and intent are delivered to the list as the answer to
        // editIntent. The list reacts by starting a new InventoryActivity, and that intent is
        // built here.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val again = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("the count listed") {
            // filterIsInstance keeps only the count items of the adapter's list, so exactly one
            // kept count is required.
            again.supportFragmentManager.fragments.filterIsInstance<InventoryListFragment>().singleOrNull()?.adapter?.list?.filterIsInstance<InventoryResult>()?.size == 1
        }
    }

    /** The list's toolbar shows how many counts it has loaded out of the shop's total. */
    @Test
    fun theListShowsHowManyCountsItHasLoaded() {
        // Two counts with Status 1, created now, and no products; the toolbar is expected to read
        // 2/2.
        val shop = server.addShop("demkiem.lordarel.vn", "admin", "secret")
        server.markPaid("demkiem.lordarel.vn")
        for (code in listOf("KK1", "KK2")) shop.save("inventorycount", JsonObject().apply {
            addProperty("Code", code); addProperty("Status", 1); addProperty("CreatedDate", java.time.Instant.now().toString()) })
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        dataManager.saveHostName("demkiem")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().apply {
            putSessionSetting(dataManager.session.blockingFirst())
            // The same sign-in and screen setting as the first test, without a product sync.
            putScreenType(222)
        }
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor("the route to the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        main.goToInventoryActivity()
        // visible() attaches the window, so isShown reports real visibility for the toolbar's
        // views.
        val list = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        // Collects the trimmed texts of shown TextViews depth first; a hidden view gives nothing,
        // and so does everything under it.
        fun shown(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString().trim())
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        // "2/2" must be among the toolbar's shown texts: two counts loaded out of the shop's two.
        waitFor("the count in the toolbar") { "2/2" in shown(list.findViewById(R.id.toolbarView)) }
    }
}
