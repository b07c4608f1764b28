package vn.lordarel.cashiers.ui.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Picture
import android.os.Looper
import android.view.Display
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.gson.JsonObject
import java.net.InetAddress
import java.nio.file.Files
import java.time.Duration
import java.util.Collections
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.main.fragment.version.VersionFragment
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter
import vn.lordarel.cashiers.ui.screen.present.PresentationDisplay
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/**
 * Job 11: at the counter a scanned product (synced from the server) puts it in the cart with its price, and quick pay
 * stores the paid order on the server; the start screen routes a counter to it, where products are tapped by category,
 * a scale barcode adds a weighed line and the cart goes on to payment.
 */
@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {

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

    /** The counter screens a test opened; closed after it, as the app's bus outlives a test. */
    private val screens = mutableListOf<ActivityController<ShopActivity>>()

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aScannedProductGoesIntoTheCartWithItsPrice() {
        val host = "store.lordarel.vn"
        server.addShop(host, "admin", "secret").fieldId = 2 // neither food nor retail: the counter-sale screen
        server.markPaid(host)
        dataManager.saveHostName("store")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val session = dataManager.session.blockingFirst()
        app.applicationComponent.preferencesHelper().putSessionSetting(session)
        app.applicationComponent.preferencesHelper().putFieldIdBranch(session.currentRetailer.fieldId)
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 31); addProperty("Code", "BM"); addProperty("Name", "Banh mi"); addProperty("Price", 15000.0) })
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()

        app.applicationComponent.preferencesHelper().putQuickPayment(true)
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(ShopActivity::class.java).setup().also { screens.add(it) }.get()
        waitFor("the cart page") { runCatching { activity.getCurrentPage().view != null }.getOrDefault(false) }
        // The camera scanner hands back the product's barcode.
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "BM"))

        waitFor("the cart line") { activity.getCurrentPage().adapterShop.list.filterIsInstance<Product>().size == 1 }
        val line = activity.getCurrentPage().adapterShop.list.filterIsInstance<Product>()[0]
        assertEquals("Banh mi", line.name)
        assertEquals(15000.0, line.price, 0.0)
        assertEquals(1.0, line.quantity, 0.0)

        // Quick pay: the guest pays the total; the paid order is stored on the server.
        val page = activity.getCurrentPage()
        waitFor("the order kept") { page.mServerEvents.jsonContent.orderDetails.size == 1 }
        page.requireView().findViewById<View>(R.id.quickPaymentButtonView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        assertEquals(15000.0, server.shop(host).all("orders")[0].get("Total").asDouble, 0.0)
    }

    /** A signed-in counter (field 2) whose device keeps two categories and three products (and [moreDrinks]), one sold by weight. */
    private fun counterShop(host: String, moreDrinks: Int = 0, configure: (vn.lordarel.cashiers.data.model.Session) -> Unit = {}): ShopActivity {
        server.addShop("$host.lordarel.vn", "admin", "secret").fieldId = 2
        server.markPaid("$host.lordarel.vn")
        dataManager.saveHostName(host)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val prefs = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        val session = dataManager.session.blockingFirst()
        configure(session)
        prefs.putSessionSetting(session)
        prefs.putFieldIdBranch(session.currentRetailer.fieldId)
        prefs.putScreenType(222) // signed in as the cashier
        val shop = server.shop("$host.lordarel.vn")
        shop.save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Banh") })
        shop.save("categories", JsonObject().apply { addProperty("Id", 2); addProperty("Name", "Nuoc") })
        fun product(id: Int, code: String, name: String, price: Double, category: Int) = shop.save("products", JsonObject().apply {
            addProperty("Id", id); addProperty("Code", code); addProperty("Name", name); addProperty("Price", price); addProperty("CategoryId", category) })
        product(41, "BM", "Banh mi", 15000.0, 1)
        product(42, "00123", "Thit heo", 100000.0, 1)
        product(43, "TD", "Tra da", 5000.0, 2)
        repeat(moreDrinks) { product(51 + it, "N$it", "Nuoc $it", 5000.0, 2) }
        // The login's data sync keeps the categories and products on the device.
        dataManager.syncCategories().blockingLast()
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // The start screen routes a signed-in counter (field 2) to the counter sale.
        val launcher = Robolectric.buildActivity(vn.lordarel.cashiers.ui.launcher.LauncherActivity::class.java).setup().get()
        waitFor("the route to the counter") { shadowOf(launcher).peekNextStartedActivity() != null }
        val route = shadowOf(launcher).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, route.component!!.className)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, route).setup().also { screens.add(it) }.get()
        waitFor("the cart page") { runCatching { activity.getCurrentPage().view != null }.getOrDefault(false) }
        return activity
    }

    /**
     * The tiles of the product page shown for [category] (the pager's page after the category), once they are [names].
     * The strip is shown from the device at once and again when the category search loads, with "all" first and the
     * pager back at its start; the category is tapped after that, and again should the pager be sent back.
     */
    private fun tilesOf(activity: ShopActivity, category: String, names: List<String>): RecyclerView {
        waitFor("the category strip with all first") { (activity.categoriesAdapter.list.firstOrNull() as Categorie?)?.id == 0 }
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPagerSearch)
        val tiles = { activity.getCurrentPageSearch().view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the $category tiles $names") {
            val index = activity.categoriesAdapter.list.indexOfFirst { (it as Categorie).name == category }
            if (pager.currentItem != index) activity.showProductsWhenClickCategoriesItem(index)
            runCatching { tileNames(tiles()!!).sorted() == names }.getOrDefault(false)
        }
        tiles()!!.measure(0, 0); tiles()!!.layout(0, 0, 1000, 2000)
        return tiles()!!
    }

    /**
     * Each change of the cart is kept on the device (after a 300 ms pause) and the page then shows
     * the cart again from the kept order; a change made before that reload would be replaced by it.
     */
    private fun reloadedFromTheKeptOrder(page: vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment, lines: Int) {
        val shown = page.adapterShop.list.toList()
        waitFor("the cart of $lines lines shown from the kept order") {
            page.adapterShop.list.filterIsInstance<Product>().size == lines && page.adapterShop.list.none { line -> shown.any { it === line } }
        }
    }

    private fun tileNames(tiles: RecyclerView) = (tiles.adapter as ProductAdapter).list.filterIsInstance<Product>().map { it.name }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun productsByCategoryAndAWeighedProductMakeTheCartThatGoesToPayment() {
        // Scale barcodes: prefix 21, a product code of 5 digits, then the weight in grams.
        val activity = counterShop("mart") {
            it.settings.electronicWeightScaleCode = "21"; it.settings.electronicWeightScaleCodeLength = 5f }
        waitFor("the categories") { activity.categoriesAdapter.list.map { (it as Categorie).name }.containsAll(listOf("Banh", "Nuoc")) }
        val page = activity.getCurrentPage()

        // The tiles beside the cart list each category's products; the cashier taps one of each.
        val bread = tilesOf(activity, "Banh", listOf("Banh mi", "Thit heo"))
        bread.getChildAt(tileNames(bread).indexOf("Banh mi")).findViewById<View>(R.id.layoutPress).performClick()
        reloadedFromTheKeptOrder(page, 1)
        val drinks = tilesOf(activity, "Nuoc", listOf("Tra da"))
        drinks.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        reloadedFromTheKeptOrder(page, 2)

        // The tea's line is tapped and its quantity set to 3.
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        cart.measure(0, 0); cart.layout(0, 0, 1000, 2000)
        cart.getChildAt(page.adapterShop.list.indexOfFirst { it is Product && it.name == "Tra da" }).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etCount).setText("3")
        dialog.findViewById<View>(R.id.btnDone).performClick()
        reloadedFromTheKeptOrder(page, 2)

        // A weighed piece of pork, 1.250 kg, scanned at the scale.
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "2100123012507"))
        waitFor("the cart total") { page.mServerEvents.jsonContent.total == 15000.0 + 3 * 5000.0 + 1.25 * 100000.0 }
        assertEquals(mapOf("Banh mi" to 1.0, "Tra da" to 3.0, "Thit heo" to 1.25),
            page.adapterShop.list.filterIsInstance<Product>().associate { it.name to it.quantity })

        // Pay opens the payment screen with the order's lines and total; paid in cash, the invoice keeps those lines.
        page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, started.component!!.className)
        val pay = Robolectric.buildActivity(PayActivity::class.java, started).setup().get()
        waitFor("the order on the payment screen") { pay.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 3 }
        assertEquals(155000.0.numberFormat(), pay.findPaymentFragment()!!.requireView().findViewById<TextView>(R.id.tvTotal).text.toString())
        pay.findViewById<View>(R.id.btnPayView).performClick()
        waitFor("the invoice on the server") { server.shop("mart.lordarel.vn").all("orders").size == 1 }
        val invoice = server.shop("mart.lordarel.vn").all("orders")[0]
        assertEquals(155000.0, invoice.get("Total").asDouble, 0.0)
        assertEquals(mapOf("Banh mi" to 1.0, "Tra da" to 3.0, "Thit heo" to 1.25), invoice.getAsJsonArray("OrderDetails")
            .map { it.asJsonObject }.associate { it.get("Name").asString to it.get("Quantity").asDouble })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aServiceChargedInHalfHourBlocksGoesIntoTheCartAsOneBlock() {
        // The shop also sells a service charged by its time: 40,000 an hour, in blocks of 30 minutes.
        val activity = counterShop("block") {
            server.shop("block.lordarel.vn").save("products", JsonObject().apply {
                addProperty("Id", 44); addProperty("Code", "GX"); addProperty("Name", "Giu xe"); addProperty("Price", 40000.0); addProperty("CategoryId", 2)
                addProperty("IsTimer", true); addProperty("IsPriceForBlock", true); addProperty("BlockOfTimeToUseService", 30) })
        }
        waitFor("the categories") { activity.categoriesAdapter.list.any { (it as Categorie).name == "Nuoc" } }
        val page = activity.getCurrentPage()

        // Its tile tapped, the cart holds one block: half an hour, at half the hour's price.
        val tiles = tilesOf(activity, "Nuoc", listOf("Giu xe", "Tra da"))
        tiles.getChildAt(tileNames(tiles).indexOf("Giu xe")).findViewById<View>(R.id.layoutPress).performClick()
        reloadedFromTheKeptOrder(page, 1)
        assertEquals(0.5, page.adapterShop.list.filterIsInstance<Product>().single().quantity, 0.0)
        waitFor("the cart total") { page.mServerEvents.jsonContent.total == 20000.0 }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun theCartsThreeLinesStandOneUnderAnother() {
        val activity = counterShop("lines")
        val page = activity.getCurrentPage()
        listOf("BM", "00123", "TD").forEachIndexed { index, code ->
            shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
            reloadedFromTheKeptOrder(page, index + 1)
        }
        // The cart as the screen lays it out: all three lines in sight, each below the one before.
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val rows = (0 until cart.childCount).map { cart.getChildAt(it) }
        assertEquals(3, rows.size)
        assertEquals(listOf(0, 0, 0), rows.map { it.left })
        assertTrue(rows.zipWithNext().all { (upper, lower) -> lower.top >= upper.bottom })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun aTilesBadgeFollowsItsCartLine() {
        val activity = counterShop("badge")
        waitFor("the categories") { activity.categoriesAdapter.list.any { (it as Categorie).name == "Banh" } }
        val page = activity.getCurrentPage()
        val bread = tilesOf(activity, "Banh", listOf("Banh mi", "Thit heo"))
        bread.getChildAt(tileNames(bread).indexOf("Banh mi")).findViewById<View>(R.id.layoutPress).performClick()
        reloadedFromTheKeptOrder(page, 1)

        // The cart line is set to 3 with the quantity dialog; the tile's badge reads 3.
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        cart.measure(0, 0); cart.layout(0, 0, 1000, 2000)
        cart.getChildAt(page.adapterShop.list.indexOfFirst { it is Product }).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etCount).setText("3")
        dialog.findViewById<View>(R.id.btnDone).performClick()
        reloadedFromTheKeptOrder(page, 1)
        val badge = {
            bread.measure(0, 0); bread.layout(0, 0, 1000, 2000)
            bread.getChildAt(tileNames(bread).indexOf("Banh mi")).findViewById<TextView>(R.id.imageSelected).text.toString()
        }
        runCatching { waitFor("the tile's badge at 3") { badge() == "3" } }
        assertEquals("3", badge())

        // Once the sale is paid the cart is empty, and so is the tile's badge.
        page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        val pay = Robolectric.buildActivity(PayActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor("the order on the payment screen") { pay.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
        pay.findViewById<View>(R.id.btnPayView).performClick()
        waitFor("the invoice on the server") { server.shop("badge.lordarel.vn").all("orders").size == 1 }
        waitFor("the tile's badge gone") {
            bread.measure(0, 0); bread.layout(0, 0, 1000, 2000)
            bread.getChildAt(tileNames(bread).indexOf("Banh mi")).findViewById<TextView>(R.id.imageSelected).visibility == View.GONE
        }
    }

    @Test
    fun theCartsCountShowsAgainWhenADeletedLineIsScannedBackAtTheSameCount() {
        // Scale barcodes: prefix 21, a product code of 5 digits, then the weight in grams.
        val activity = counterShop("recount") { it.settings.electronicWeightScaleCode = "21"; it.settings.electronicWeightScaleCodeLength = 5f }
        val page = activity.getCurrentPage()
        val count = page.requireView().findViewById<TextView>(R.id.tvCountProduct)
        val kept = { dataManager.getOneServerEventNonRx(page.mServerEvents.roomId, page.mServerEvents.position)?.jsonContent?.orderDetails?.map { it.quantity } }
        fun scanTwoKilosOfPork() {
            shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "2100123020003"))
            waitFor("the 2 kg line kept") { kept() == listOf(2.0) && page.adapterShop.list.any { it is Product } }
        }
        // 2 kg of pork scanned at the scale: the cart's count reads 2.
        scanTwoKilosOfPork()
        waitFor("the count at 2") { count.visibility == View.VISIBLE && count.text.toString() == "2" }

        // The line's delete image empties the cart: the count is hidden, and the emptied order is kept on the device.
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        cart.measure(0, 0); cart.layout(0, 0, 1000, 2000)
        cart.getChildAt(0).findViewById<View>(R.id.deleteImageView).performClick()
        waitFor("the count hidden and the emptied order kept") { count.visibility == View.GONE && kept() == emptyList<Double>() }

        // The same 2 kg scanned again: the count shows 2 again.
        scanTwoKilosOfPork()
        runCatching { waitFor("the count shown") { count.visibility == View.VISIBLE } }
        assertEquals("the count is shown", View.VISIBLE, count.visibility)
        assertEquals("2", count.text.toString())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachCategoryCellShowsItsWholeNameAndItsCount() {
        val activity = counterShop("strip", moreDrinks = 2)
        // The strip as the screen lays it out: each category's cell, its count and its name, on the screen.
        val strip = activity.findViewById<RecyclerView>(R.id.recycleCategoriesView)
        val cells = { (1..2).map { strip.findViewHolderForAdapterPosition(it)!!.itemView } }
        val shown = { cells().map { "${it.findViewById<TextView>(R.id.countProduct).text} ${it.findViewById<TextView>(R.id.tvNameGroup).text}" } }
        runCatching { waitFor("the counted categories") { runCatching { shown() == listOf("2 Banh", "3 Nuoc") }.getOrDefault(false) } }
        assertEquals(listOf("2 Banh", "3 Nuoc"), shown())
        val names = cells().map { it.findViewById<TextView>(R.id.tvNameGroup) }
        names.forEach { name ->
            val at = IntArray(2).also { name.getLocationInWindow(it) }
            assertTrue(name.isShown && at[0] + name.width <= activity.window.decorView.width)
            // Whole: the name's letters take no more than the room its cell gives it.
            assertTrue("${name.text}", name.paint.measureText(name.text.toString()) <= name.width - name.totalPaddingLeft - name.totalPaddingRight)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun cashAboveTheTotalIsKeptOnTheInvoiceWithItsChange() {
        val activity = counterShop("cash")
        // A dish of 94,500, kept on the device as the login's sync keeps the products; the cart is paid with 100,000 in cash.
        server.shop("cash.lordarel.vn").save("products", JsonObject().apply {
            addProperty("Id", 44); addProperty("Code", "GA"); addProperty("Name", "Ga nuong"); addProperty("Price", 94500.0) })
        dataManager.syncProducts().blockingLast()
        val cart = activity.getCurrentPage()
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "GA"))
        waitFor("the order kept") { cart.mServerEvents.jsonContent.orderDetails.size == 1 }
        cart.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        val pay = Robolectric.buildActivity(PayActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor("the order on the payment screen") { pay.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
        val screen = pay.findPaymentFragment()!!.requireView()
        screen.findViewById<EditText>(R.id.etPaymentPaid).setText("100000")
        assertEquals(5500.0.numberFormat(), screen.findViewById<TextView>(R.id.tvExcessCash).text.toString())

        pay.findViewById<View>(R.id.btnPayView).performClick()
        waitFor("the invoice on the server") { server.shop("cash.lordarel.vn").all("orders").size == 1 }
        val invoice = server.shop("cash.lordarel.vn").all("orders")[0]
        assertEquals(listOf(94500.0, 100000.0, 5500.0), listOf("Total", "AmountReceived", "ExcessCash").map { invoice.get(it).asDouble })
        assertEquals("kept as complete, as the pay screen showed", 2, invoice.get("Status").asInt)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aHeldOrderWaitsAndComesBackToTheCounterWhenPicked() {
        val activity = counterShop("hold")
        val held = activity.getCurrentPage()
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "BM"))
        waitFor("the order kept") { held.mServerEvents.jsonContent.orderDetails.size == 1 }

        // "New order" holds this one and shows an empty cart.
        held.requireView().findViewById<View>(R.id.newShopButtonView).performClick()
        waitFor("the new order's cart") { runCatching { activity.getCurrentPage() !== held && activity.getCurrentPage().view != null }.getOrDefault(false) }
        val current = activity.getCurrentPage()
        assertEquals(emptyList<Product>(), current.adapterShop.list.filterIsInstance<Product>())

        // The list button shows both orders; the one in use is warned of before it is deleted.
        current.requireView().findViewById<View>(R.id.showListButtonView).performClick()
        var next: Intent? = null
        waitFor("the waiting orders screen") { next = shadowOf(activity).nextStartedActivity; next != null }
        val waiting = Robolectric.buildActivity(OrderWaiteActivity::class.java, next).setup().get()
        val list = waiting.findViewById<RecyclerView>(R.id.recycleOrders)
        val orders = { (list.adapter as vn.lordarel.cashiers.ui.main.adapter.ShopAdapter).list.filterIsInstance<ServerEvents>() }
        waitFor("the two orders listed") { orders().size == 2 }
        fun row(roomId: Int) = orders().indexOfFirst { it.roomId == roomId }.let { index ->
            list.scrollToPosition(index); list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(index)!!.itemView }
        row(current.mServerEvents.roomId).performLongClick()
        assertEquals(waiting.getString(R.string.thong_bao_xoa_hoa_don_dang_su_dung),
            waiting.materialDialog!!.view.findViewById<TextView>(R.id.md_text_message).text.toString())
        waiting.materialDialog!!.dismiss()

        // Tapping the held order brings it back to the counter.
        row(held.mServerEvents.roomId).performClick()
        val heldBack = { runCatching { activity.getCurrentPage().adapterShop.list.filterIsInstance<Product>().map { it.name } == listOf("Banh mi") }.getOrDefault(false) }
        waitFor("the held order back at the counter", heldBack)

        // The drawer offers what the counter handles: the version page, then the order again.
        val drawer = activity.findViewById<NavigationView>(R.id.navigationView).menu
        assertEquals(listOf(R.id.nav_order_fragment, R.id.nav_setting_fragment, R.id.nav_version_fragment), (0 until drawer.size()).map { drawer.getItem(it).itemId })
        drawer.performIdentifierAction(R.id.nav_version_fragment, 0)
        waitFor("the version page") { activity.supportFragmentManager.findFragmentByTag(VersionFragment::class.java.canonicalName)?.view != null }
        drawer.performIdentifierAction(R.id.nav_order_fragment, 0)
        waitFor("the order again", heldBack)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun theCustomerScreenShowsTheCartWhileTheOrderIsTaken() {
        ShadowDisplayManager.addDisplay("w800dp-h480dp", Display.TYPE_EXTERNAL)
        RuntimeEnvironment.getApplication().getSharedPreferences("android_boilerplate_pref_file", 0)
            .edit().putBoolean("pref_use_two_screen", true).commit()
        // A fresh shop: no bill template stored, the built-in one lays out the customer screen's bill.
        val activity = counterShop("kiosk")
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "BM"))
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "TD"))

        val screen = { ShadowDialog.getShownDialogs().filterIsInstance<PresentationDisplay>().firstOrNull() }
        val html = { screen()?.findViewById<WebView>(R.id.webMenu)?.let { shadowOf(it).lastLoadData?.data } ?: "" }
        waitFor("the cart on the customer screen") { html().contains("Tra da") }
        assertEquals(true, html().contains("Banh mi"))
        assertEquals(html(), true, html().contains("20,000") || html().contains("20.000"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aCounterBillPaidWithPrintAfterPayIsPrintedTheHtmlWayOnceTheCounterIsBack() {
        withLanPrinter { file ->
            val activity = counterShop("bill") // a fresh shop: no bill template stored, print after pay on
            CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putPrinterSetting(
                Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            // The device's web view, which draws the bill page into a picture (Robolectric's draws nothing)
            val page = object : WebView(activity) {
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            activity.webPrint = page
            val cart = activity.getCurrentPage()
            shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "BM"))
            waitFor("the order kept") { cart.mServerEvents.jsonContent.orderDetails.size == 1 }
            cart.requireView().findViewById<View>(R.id.sendButtonView).performClick()
            screens.last().pause()
            val pay = Robolectric.buildActivity(PayActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            waitFor("the order on the payment screen") { pay.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
            pay.findViewById<View>(R.id.btnPayView).performClick()
            waitFor("the payment screen closed once paid") { pay.isFinishing }

            // The counter comes back to the front: the bill goes to the printer
            screens.last().resume()
            waitFor("the bill page") { shadowOf(page).lastLoadDataWithBaseURL != null }
            val bill = shadowOf(page).lastLoadDataWithBaseURL.data
            assertTrue(bill.startsWith("<!DOCTYPE html>") && bill.contains("Banh mi"))
            shadowOf(page).webViewClient.onPageCommitVisible(page, null)
            val job = bill.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
            shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            waitFor("the bill at the printer") { Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
        }
    }
}
