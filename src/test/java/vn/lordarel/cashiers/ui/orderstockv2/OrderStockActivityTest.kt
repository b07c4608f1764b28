/*
 * Drives the second version of the stock order screens under Robolectric against an in-process
 * shop server. A new order with two lines is saved with the total of its lines, then listed,
 * opened, edited and completed. Other tests cover deselecting every product, which leaves no lines
 * and gets the save refused; a save tapped offline and tapped again online; lines picked from the
 * search pane on a wide screen; and a saved order's import slip reaching a LAN printer. Each test
 * stores its data under its own shop host, signs in through DataManager and saves the session in
 * preferences. It then builds each next activity from the intent the previous one recorded, and
 * product choices reach the form as a search-complete event posted on the default EventBus.
 */
package vn.lordarel.cashiers.ui.orderstockv2

import android.app.Activity
import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.InetAddress
import java.nio.file.Files
import java.time.Instant
import java.util.Collections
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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment
import vn.lordarel.cashiers.ui.edit.tapInSearchPane
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.withLanPrinter

/** Job 21: a new stock order with two products and their quantities is saved on the server with the total its lines give, and completed; a saved order's slip prints. */
@RunWith(RobolectricTestRunner::class)
class OrderStockActivityTest {

    /**
     * Created once for all tests. Because each test adds a shop with a different host, they share
     * the server without reading one another's orders.
     */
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
     * Polls up to 400 times, 50 ms apart (about 20 s), running the main looper's pending tasks
     * before each check. Results from requests on other threads are then delivered before the
     * condition is read. It fails with what after the last round.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aNewOrderWithTwoProductsIsSavedWithTheTotalOfItsLines() {
        val shop = server.addShop("kho.lordarel.vn", "admin", "secret")
        server.markPaid("kho.lordarel.vn")
        // No cost is stored with these products; the costs checked later come from the Product
        // values posted as the search result.
        shop.save("products", JsonObject().apply { addProperty("Id", 11); addProperty("Code", "TRA"); addProperty("Name", "Tra") })
        shop.save("products", JsonObject().apply { addProperty("Id", 12); addProperty("Code", "SUA"); addProperty("Name", "Sua") })
        dataManager.saveHostName("kho")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // Opened as the user does: the main screen's product management page, its button for this screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the product management page as a menu tap would. The OrderStock button can be
        // found only after that page is in the view tree, hence the wait that follows.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product management page") { main.findViewById<Button>(R.id.layout_OrderStock) != null }
        main.findViewById<Button>(R.id.layout_OrderStock).performClick()
        // Robolectric records the intent instead of starting the activity, so the test takes it
        // from main's shadow and builds OrderStockActivity from it.
        val list = Robolectric.buildActivity(OrderStockActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the list") { list.findViewById<android.view.View>(R.id.addNewView)?.isShown == true }
        list.findViewById<android.view.View>(R.id.addNewView).performClick()
        val started = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(OrderStockEditActivity::class.java, started).setup().get()
        // The form fragment is looked up by its class's canonical name, used as its tag.
        val tag = OrderStockDetailFragment::class.java.canonicalName
        waitFor("the order form") { edit.supportFragmentManager.findFragmentByTag(tag)?.view != null }

        // What the product search screen hands back: two products with the quantities chosen.
        val tea = Product(id = 11, code = "TRA", name = "Tra", cost = 20000.0, quantity = 2.0)
        val milk = Product(id = 12, code = "SUA", name = "Sua", cost = 15000.0, quantity = 3.0)
        // Stands in for the search screen's result with both products at once. The idle() after it
        // runs whatever main-thread work the post queued.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", listOf(tea, milk)))
        shadowOf(Looper.getMainLooper()).idle()
        val form = edit.supportFragmentManager.findFragmentByTag(tag) as OrderStockDetailFragment
        form.requireView().findViewById<Button>(R.id.btn_Save).performClick()

        waitFor("the order on the server") { shop.all("orderstock").isNotEmpty() }
        val order = shop.all("orderstock")[0]
        // The expected total is the sum of cost x quantity over the lines: 2 x 20,000 + 3 x 15,000
        // = 40,000 + 45,000 = 85,000.
        assertEquals(85000.0, order.get("Total").asDouble, 0.0)
        // Quantities come back in the order the products were posted.
        assertEquals(listOf(2.0, 3.0), order.getAsJsonArray("PurchaseOrderDetails").map { it.asJsonObject.get("Quantity").asDouble })

        // The list reloads from the server and shows the order; from its detail, Edit opens the form, where Complete finishes it.
        val listPage = list.supportFragmentManager.findFragmentByTag(OrderStockListFragment::class.java.canonicalName) as OrderStockListFragment
        // The adapter's list holds other entries besides OrderStockResult rows, so the wait
        // matches on type and on the 85,000 total.
        waitFor("the order in the list") { listPage.adapter.list.any { it is OrderStockResult && it.total == 85000.0 } }
        // Opens the detail through the activity's own method instead of tapping the row.
        list.goToFragmentDetail(listPage.adapter.list.first { it is OrderStockResult } as OrderStockResult)
        val detailTag = vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment::class.java.canonicalName
        waitFor("the order's detail") { list.supportFragmentManager.findFragmentByTag(detailTag)?.view != null }
        // its rows: each product with its quantity and purchase price
        val detail = list.supportFragmentManager.findFragmentByTag(detailTag) as vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment
        waitFor("the order's lines in its detail") { detail.adapter.list.any { it is OrderStockListDetailResult } }
        // Each line's price equals the cost given in the posted search result, e.g. 20,000 for
        // Tra.
        assertEquals(listOf(Triple("Tra", 2.0, 20000.0), Triple("Sua", 3.0, 15000.0)),
            detail.adapter.list.filterIsInstance<OrderStockListDetailResult>().map { Triple(it.product.name, it.quantity, it.price) })
        list.supportFragmentManager.findFragmentByTag(detailTag)!!.requireView().findViewById<Button>(R.id.btn_Edit).performClick()
        val again = Robolectric.buildActivity(OrderStockEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The reopened form counts as ready only when its presenter holds both saved lines, not
        // merely when its view exists.
        waitFor("the order's lines in the form") { (again.supportFragmentManager.findFragmentByTag(tag) as OrderStockDetailFragment?)?.presenter?.orderStockListDetail?.results?.size == 2 }
        (again.supportFragmentManager.findFragmentByTag(tag) as OrderStockDetailFragment).requireView().findViewById<Button>(R.id.btn_Complete).performClick()
        // On a phone the question's Xac nhan shows within its window, and the user taps it there.
        shadowOf(Looper.getMainLooper()).idle()
        // The newest dialog is the confirmation question. Its decor view is the window's root, so
        // its height is the visible height the button must fit in.
        val question = ShadowDialog.getLatestDialog().window!!.decorView
        val confirm = question.findViewById<Button>(R.id.btn_Confirm)
        // The position is taken within the window. The assertion requires a nonzero height, a top
        // at or below 0 and a bottom no lower than the window's height.
        val at = IntArray(2).also { confirm.getLocationInWindow(it) }
        assertEquals("Xac nhan", confirm.text.toString())
        assertTrue("Xac nhan at ${at[1]}, ${confirm.height} px tall, in a window ${question.height} px tall",
            confirm.height > 0 && at[1] >= 0 && at[1] + confirm.height <= question.height)
        confirm.performClick()
        // The wait ends when the stored order's Status reaches 2. The count check then shows that
        // completing changed that order rather than adding a second one.
        waitFor("the completed order") { shop.all("orderstock")[0].get("Status").asInt == 2 }
        assertEquals(1, shop.all("orderstock").size)
    }

    /**
     * Collects the text of every TextView under view, depth first. A toast's message is then found
     * whatever layout wraps it; null and views of other kinds give an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in to the shop [name] holding one product [productId], and opens a new stock order from the main screen's product management. */
    private fun newOrderForm(name: String, productId: Int): Pair<OrderStockEditActivity, OrderStockDetailFragment> {
        // Same sign-in and navigation as the first test, with a single product. It returns the
        // edit activity and its form only once the form's view exists.
        val shop = server.addShop("$name.lordarel.vn", "admin", "secret")
        server.markPaid("$name.lordarel.vn")
        shop.save("products", JsonObject().apply { addProperty("Id", productId); addProperty("Code", "TRA"); addProperty("Name", "Tra") })
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product management page") { main.findViewById<Button>(R.id.layout_OrderStock) != null }
        main.findViewById<Button>(R.id.layout_OrderStock).performClick()
        val list = Robolectric.buildActivity(OrderStockActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(OrderStockEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val tag = OrderStockDetailFragment::class.java.canonicalName
        waitFor("the order form") { edit.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val form = edit.supportFragmentManager.findFragmentByTag(tag) as OrderStockDetailFragment
        return edit to form
    }

    @Test
    fun productsAllDeselectedInTheSearchLeaveTheNewOrderWithoutLines() {
        val (edit, form) = newOrderForm("khobo", 41)
        val shop = server.shop("khobo.lordarel.vn")

        // The product search hands back one product, then, opened again and every product deselected there, none.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", listOf(Product(id = 41, code = "TRA", name = "Tra", cost = 20000.0, quantity = 2.0))))
        // With one product of cost 20,000 at quantity 2, the total is 40,000, formatted by the
        // same extension the screen's text is compared against.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(40000.0.formatPriceTimeDescription(), form.requireView().findViewById<TextView>(R.id.tv_Total).text.toString())
        // A second, empty result replaces the lines rather than adding to them, so both the row
        // count and the total drop to zero.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", listOf()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, form.requireView().findViewById<RecyclerView>(R.id.rcView).adapter!!.itemCount)
        assertEquals(0.0.formatPriceTimeDescription(), form.requireView().findViewById<TextView>(R.id.tv_Total).text.toString())

        // Saving an order without lines is refused.
        form.requireView().findViewById<Button>(R.id.btn_Save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal shows as a toast holding the app's string, and nothing reaches the server.
        assertTrue(texts(ShadowToast.getLatestToast()?.view).contains(edit.getString(R.string.vui_long_chon_hang_hoa_phieu_nhap)))
        assertTrue(shop.all("orderstock").isEmpty())
    }

    /** A save tapped while the device is offline tells to check the connection and sends nothing; tapped again once online, the order is saved. */
    @Test
    fun aSaveThatFailedOfflineCanBeTappedAgainOnceOnline() {
        val (edit, form) = newOrderForm("khomang", 51)
        val shop = server.shop("khomang.lordarel.vn")
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", listOf(Product(id = 51, code = "TRA", name = "Tra", cost = 20000.0, quantity = 2.0))))
        shadowOf(Looper.getMainLooper()).idle()

        // The application's isOnline flag is turned off. The save must then show the
        // check-connection message and store nothing.
        app.isOnline = false
        // Clears earlier toasts, so only a toast raised by this tap can end the wait.
        ShadowToast.reset()
        form.requireView().findViewById<Button>(R.id.btn_Save).performClick()
        waitFor("the connection asked for") { texts(ShadowToast.getLatestToast()?.view).contains(edit.getString(R.string.vui_long_kiem_tra_ket_noi_internet)) }
        assertTrue(shop.all("orderstock").isEmpty())

        // Same form and same line, with only the flag changed; the second tap must store the order
        // with quantity 2.
        app.isOnline = true
        form.requireView().findViewById<Button>(R.id.btn_Save).performClick()
        waitFor("the order on the server") { shop.all("orderstock").isNotEmpty() }
        assertEquals(listOf(2.0), shop.all("orderstock")[0].getAsJsonArray("PurchaseOrderDetails").map { it.asJsonObject.get("Quantity").asDouble })
    }

    /**
     * The w1280dp-h800dp qualifier gives a tablet-sized screen, where the search pane is laid out
     * beside the form.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun onATabletTwoProductsTappedBesideTheFormAreSavedAsTheOrdersLines() {
        val host = "khotab.lordarel.vn"
        // fieldId is set on the server's shop. Below, the session's current retailer carries it,
        // and it is written to preferences.
        val shop = server.addShop(host, "admin", "secret").apply { fieldId = 2 }
        server.markPaid(host)
        shop.save("products", JsonObject().apply { addProperty("Id", 21); addProperty("Code", "CPS"); addProperty("Name", "Ca phe sua"); addProperty("Cost", 20000.0) })
        shop.save("products", JsonObject().apply { addProperty("Id", 22); addProperty("Code", "BCP"); addProperty("Name", "Banh ca phe"); addProperty("Cost", 15000.0) })
        dataManager.saveHostName("khotab")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val session = dataManager.session.blockingFirst()
        app.applicationComponent.preferencesHelper().putSessionSetting(session)
        // Stored next to the session so the screens read the branch's fieldId from preferences.
        app.applicationComponent.preferencesHelper().putFieldIdBranch(session.currentRetailer.fieldId)
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val list = Robolectric.buildActivity(OrderStockActivity::class.java).setup().get()
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(OrderStockEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // The product search beside the form: its field, then each product's tile in the page it finds (tapInSearchPane).
        waitFor("the search beside the form") { runCatching { edit.searchPresenter.searchView }.isSuccess }
        // The wait above lasts until searchView can be read without throwing. The query "phe"
        // matches both product names.
        edit.searchPresenter.searchView.setQuery("phe", false)
        // Each tap adds one line of quantity 1, in tap order, as the saved details at the end
        // show.
        edit.tapInSearchPane("Ca phe sua", ::waitFor)
        edit.tapInSearchPane("Banh ca phe", ::waitFor)
        val form = edit.supportFragmentManager.findFragmentByTag(OrderStockDetailFragment::class.java.canonicalName) as OrderStockDetailFragment
        waitFor("two lines in the form") { form.presenter.orderStockListDetail.results.size == 2 }
        // The form and the search each take a side of the screen.
        assertTrue(edit.findViewById<View>(R.id.layoutFragmentOverAll).width > 0 && edit.findViewById<View>(R.id.viewPagerSearch).width > 0)
        form.requireView().findViewById<Button>(R.id.btn_Save).performClick()

        waitFor("the order on the server") { shop.all("orderstock").isNotEmpty() }
        // ProductId is read as Long, so the pairs are compared as 21L and 22L.
        assertEquals(listOf(21L to 1.0, 22L to 1.0), shop.all("orderstock")[0].getAsJsonArray("PurchaseOrderDetails")
            .map { it.asJsonObject.get("ProductId").asLong to it.asJsonObject.get("Quantity").asDouble })
    }

    @Test
    fun aSavedOrdersImportSlipPrintsAtTheCashierPrinter() {
        // The file handed in by withLanPrinter is read at the end for the bytes the printer
        // received.
        withLanPrinter { file ->
            val shop = server.addShop("khoin.lordarel.vn", "admin", "secret")
            server.markPaid("khoin.lordarel.vn")
            shop.save("products", JsonObject().apply { addProperty("Id", 31); addProperty("Code", "TRA"); addProperty("Name", "Tra") })
            // A saved order with one line, 2 x 20,000 = 40,000, and a creation time of now.
            shop.save("orderstock", JsonObject().apply { addProperty("Code", "PN31"); addProperty("Status", 1); addProperty("Total", 40000.0)
                addProperty("CreatedDate", Instant.now().toString())
                add("PurchaseOrderDetails", JsonArray().apply { add(JsonObject().apply { addProperty("ProductId", 31); addProperty("Quantity", 2.0); addProperty("Price", 20000.0) }) }) })
            dataManager.saveHostName("khoin")
            dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
            val app = CashierApplication[RuntimeEnvironment.getApplication()]
            app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
            // The cashier printer is a LAN printer at the loopback address with width 384, the
            // same width as the page picture and the raster header below.
            app.applicationComponent.preferencesHelper().putPrinterSetting(
                Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            appOnDevice()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
            waitFor("the product management page") { main.findViewById<Button>(R.id.layout_OrderStock) != null }
            main.findViewById<Button>(R.id.layout_OrderStock).performClick()
            val list = Robolectric.buildActivity(OrderStockActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val listPage = list.supportFragmentManager.findFragmentByTag(OrderStockListFragment::class.java.canonicalName) as OrderStockListFragment
            waitFor("the order in the list") { listPage.adapter.list.any { it is OrderStockResult } }
            // Takes the row of the first OrderStockResult, since other adapter entries may come
            // before it; the row is null until it is bound.
            val row = { list.findViewById<RecyclerView>(R.id.recycleList).findViewHolderForAdapterPosition(listPage.adapter.list.indexOfFirst { it is OrderStockResult })?.itemView }
            // Waits for the row to be laid out with a height, so the touch has an area to land on.
            waitFor("the order's row") { row()?.height ?: 0 > 0 }
            fingerTouch(list, row()!!)
            val detailTag = vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment::class.java.canonicalName
            waitFor("the order's detail") { list.supportFragmentManager.findFragmentByTag(detailTag)?.view?.isShown == true }
            val detail = list.supportFragmentManager.findFragmentByTag(detailTag)!!.requireView()

            // The device's web view, which draws the page into a picture (Robolectric's draws nothing): a blank page
            val page = object : WebView(list) {
                // The 384 x 200 recording matches the width and row count in the raster header
                // looked for at the end.
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            list.printServ.setWebview(page, null)
            fingerTouch(list, detail.findViewById(R.id.btnPrint))
            val slipButton = detail.findViewById<Button>(R.id.btn_PrintImportVoucher)
            assertEquals("In phieu nhap", slipButton.text.toString())
            fingerTouch(list, slipButton)
            // The slip is loaded as HTML with loadDataWithBaseURL, and its text must hold the
            // order code and the product name.
            waitFor("the slip's page") { shadowOf(page).lastLoadDataWithBaseURL != null }
            val slip = shadowOf(page).lastLoadDataWithBaseURL.data
            assertTrue(slip, slip.contains("PN31") && slip.contains("Tra"))
            // Robolectric doesn't call page callbacks, so the committed-page callback is called by
            // hand to move the print on.
            shadowOf(page).webViewClient.onPageCommitVisible(page, null)
            // Takes the content of the hidden dataPrint div, as the page's script would return it.
            val job = slip.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
            // A WebView hands evaluated JavaScript strings back JSON-encoded, so the content is
            // encoded with Gson before being passed to the callback the app registered.
            shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            // Polls the printer file until the header appears anywhere in its bytes.
            waitFor("the slip at the printer") { Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
        }
    }
}
