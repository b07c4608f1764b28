package vn.lordarel.cashiers.ui.pricebookV2

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import java.time.Duration
import java.util.Calendar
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
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.shop.ShopActivity

/** Job 25: a price book with two products at their own prices is saved; choosing it at the counter prices the order by it; a book tapped in the chooser and closed with X is not chosen; a book's products that cannot be fetched are told and the spinner stops. */
@RunWith(RobolectricTestRunner::class)
class PriceBookV2ActivityTest {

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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The admin of a paid shop of branch [fieldId] signs in, as the login does: session, its settings and its branch kept. */
    private fun signIn(shop: String, fieldId: Int): Shop {
        val host = "$shop.lordarel.vn"
        val kept = server.addShop(host, "admin", "secret").apply { this.fieldId = fieldId }
        server.markPaid(host)
        dataManager.saveHostName(shop)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val session = dataManager.session.blockingFirst()
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().apply {
            putSessionSetting(session)
            putFieldIdBranch(session.currentRetailer.fieldId)
        }
        return kept
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /** The login's data sync keeps the products and the price books on the device; the price book screen then opens, at 1280x800
     * on the prices of a book. */
    private fun bookPage(): Pair<PriceBookV2Activity, PriceBookDetailFragment> {
        dataManager.syncProducts().blockingLast()
        dataManager.syncPriceBookTreeView().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val books = Robolectric.buildActivity(PriceBookV2Activity::class.java).setup().get()
        lateinit var detail: PriceBookDetailFragment
        waitFor("the book's prices") { detail = books.supportFragmentManager.fragments.filterIsInstance<PriceBookDetailFragment>()[0]; detail.view != null }
        return books to detail
    }

    /** Opens the book chooser with a tap on [opener] and taps the book [name] in it; gives the chooser. */
    private fun pickBook(opener: View, name: String): Dialog {
        opener.performClick()
        lateinit var chooser: Dialog
        waitFor("$name in the chooser") { chooser = latest(); chooser.findViewById<RecyclerView>(R.id.recycleListTreeView).row(name).performClick(); true }
        return chooser
    }

    /** The row of a list showing the text, laid out as on a phone screen. */
    private fun RecyclerView.row(text: String): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }.first { shows(it, text) }
    }

    private fun shows(v: View, text: String): Boolean = (v is TextView && v.text.toString() == text) ||
        (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

    /** Taps a day on the calendar dialog (after turning to the next month when asked), then sets the time. */
    private fun pickDateTime(day: Calendar, nextMonth: Boolean, hour: Int, minute: Int) {
        val calendar = latest().findViewById<DateRangeCalendarView>(R.id.calendar_View)
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        calendar.layout(0, 0, 700, 800)
        fun tap(col: Int, row: Int) {
            val x = 100f * col + 50f
            val y = 100f * row + 50f
            calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        if (nextMonth) tap(6, 0)
        val first = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val cell = (first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1
        tap(cell % 7, cell / 7 + 2)
        shadowOf(Looper.getMainLooper()).idle()
        (latest() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPriceBookOfTwoProductsPricesTheOrderWhenChosen() {
        val shop = signIn("tea", 2)
        shop.save("products", JsonObject().apply { addProperty("Id", 41); addProperty("Code", "TS"); addProperty("Name", "Tra sua"); addProperty("Price", 30000.0) })
        shop.save("products", JsonObject().apply { addProperty("Id", 42); addProperty("Code", "CF"); addProperty("Name", "Ca phe"); addProperty("Price", 25000.0) })
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // From the main screen's product menu to the price book screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_product_management, 0)
        waitFor("the product menu") { main.findViewById<View>(R.id.layout_PriceBookSetting) != null }
        main.findViewById<View>(R.id.layout_PriceBookSetting).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PriceBookV2Activity::class.java.name, started.component?.className)

        // Choose a price book, add a new one with its name and validity (today to next month's 1st).
        val books = Robolectric.buildActivity(PriceBookV2Activity::class.java, started).setup().get()
        lateinit var list: ProductOfPriceBookFragment
        waitFor("the price book list") { list = books.supportFragmentManager.fragments.filterIsInstance<ProductOfPriceBookFragment>()[0]; list.view != null }
        list.requireView().findViewById<View>(R.id.tvChoosePriceBookGroup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latest().findViewById<View>(R.id.tvAddNew).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = latest()
        form.findViewById<EditText>(R.id.edtPriceListName).setText("Happy hour")
        form.findViewById<View>(R.id.btnFromDate).performClick()
        pickDateTime(Calendar.getInstance(), false, 0, 0)
        form.findViewById<View>(R.id.btnDateTo).performClick()
        pickDateTime(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }, true, 0, 0)
        form.findViewById<View>(R.id.btnContinue).performClick()
        waitFor("the price book on the server") { shop.all("pricebooks").size == 1 && !form.isShowing }

        // Choose it, open its products and add both from the product search.
        val chooser = pickBook(list.requireView().findViewById<View>(R.id.tvChoosePriceBookGroup), "Happy hour")
        chooser.findViewById<View>(R.id.btnApply).performClick()
        list.requireView().findViewById<View>(R.id.imgEditPriceBook).performClick()
        lateinit var detail: PriceBookDetailFragment
        waitFor("the price book's products") { detail = books.supportFragmentManager.fragments.filterIsInstance<PriceBookDetailFragment>()[0]; detail.view != null }
        // each add reloads the book's list; the next is added once it shows, as a user sees it
        for ((index, name) in listOf("Tra sua", "Ca phe").withIndex()) {
            detail.requireView().findViewById<View>(R.id.addNewView).performClick()
            waitFor("$name in the product search") { latest().findViewById<RecyclerView>(R.id.recycleList).row(name).performClick(); true }
            waitFor("$name in the price book") { detail.adapterProduct.list.size == index + 1 }
        }

        // Their own prices in this book: 20000 and 18000.
        for ((name, price) in listOf("Tra sua" to "20000", "Ca phe" to "18000")) {
            lateinit var row: View
            waitFor("the row of $name") { row = detail.requireView().findViewById<RecyclerView>(R.id.recycleListProductDetail).row(name); true }
            val field = row.findViewById<EditText>(R.id.tvSellPriceValue)
            field.onFocusChangeListener.onFocusChange(field, true)
            field.setText(price)
            row.findViewById<View>(R.id.btnDone).performClick()
            waitFor("$name at $price on the server") {
                shop.all("pricebookdetails").any { it.get("Price").asDouble == price.toDouble() }
            }
        }
        val prices = shop.all("pricebookdetails").associate { it.get("ProductId").asInt to it.get("Price").asDouble }
        assertEquals(mapOf(41 to 20000.0, 42 to 18000.0), prices)

        // At the counter: a scanned Tra sua costs 30000 until the price book is chosen, then the book's 20000.
        val counter = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        // The cart page shows its kept order (a walk-in guest's, empty) before the scan.
        waitFor("the cart page") { counter.getCurrentPage().requireView().findViewById<TextView>(R.id.tvCustomerName).text == counter.getString(R.string.khach_le) }
        val page = counter.getCurrentPage()
        val cartLine = { page.adapterShop.list.filterIsInstance<Product>().single() }
        // each kept change shows the cart again from the order kept on the device: wait for that after the scan
        var scanned: Any? = null
        page.adapterShop.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { scanned = scanned ?: page.adapterShop.list[start] }
        })
        shadowOf(counter).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "TS"))
        waitFor("the cart shown from the kept order") { scanned != null && cartLine() !== scanned }
        assertEquals(30000.0, cartLine().price, 0.0)
        val shown = cartLine()
        page.requireView().findViewById<View>(R.id.layoutListPrice).performClick()
        waitFor("the price book chooser") { (latest() as MaterialDialog).getRecyclerView().row("Happy hour").performClick(); true }
        waitFor("the order priced by the book") { page.mServerEvents.jsonContent.orderDetails[0].price == 20000.0 }
        // the book's price is kept: the cart shown again from the kept order still has it
        waitFor("the cart shown from the kept order") { cartLine() !== shown }
        assertEquals(20000.0, cartLine().price, 0.0)
        assertEquals(20000.0, page.mServerEvents.jsonContent.total, 0.0)
        assertEquals(shop.all("pricebooks")[0].get("Id").asString, page.mServerEvents.jsonContent.priceBookId)
    }

    /** At 1280x800 a product's price in the book stands in its row: tapped, it opens the row's editor, and the price typed there is kept on Xong. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletAPriceTappedInItsRowIsChangedAndKept() {
        val shop = signIn("bangia", 3)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putScreenType(222)
        shop.save("products", JsonObject().apply { addProperty("Id", 41); addProperty("Code", "TS"); addProperty("Name", "Tra sua"); addProperty("Price", 30000.0) })
        val book = shop.save("pricebooks", JsonObject().apply { addProperty("Name", "Happy hour") }).get("Id").asLong
        shop.save("pricebookdetails", JsonObject().apply { addProperty("PriceBookId", book); addProperty("ProductId", 41); addProperty("Price", 20000.0) })
        // From 960 dp the screen opens on the prices of a book: choose Happy hour.
        val (books, detail) = bookPage()
        val chooser = pickBook(detail.requireView().findViewById<View>(R.id.tvNamePriceList), "Happy hour")
        chooser.findViewById<View>(R.id.btnApply).performClick()
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.recycleListProductDetail)
        lateinit var price: EditText
        waitFor("Tra sua at the book's price") { price = rows.getChildAt(0).findViewById(R.id.tvSellPriceValue); price.text.toString() == "20,000" }
        // shown in the row with its size before anything has focus
        assertTrue("the price is laid out in its row", price.height > 0 && Rect().let { price.getGlobalVisibleRect(it) && it.height() == price.height })

        fingerTouch(books, price)
        waitFor("the row's editor") { price.isFocused }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        price.setText("22000")
        fingerTouch(books, rows.getChildAt(0).findViewById(R.id.btnDone))
        waitFor("the new price on the server") { shop.all("pricebookdetails").single().get("Price").asDouble == 22000.0 }
    }

    /** A book limited to a customer group since deleted on the server, and to one still kept: "Chinh sua" opens its edit dialog with its name and the kept group. */
    @Test
    fun aBookLimitedToADeletedCustomerGroupOpensItsEditDialog() {
        val shop = signIn("nhomxoa", 2)
        shop.save("groups", JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Khach quen"); addProperty("Type", 1) })
        // group 8 is no longer on the server
        shop.save("pricebooks", JsonObject().apply { addProperty("Name", "Happy hour"); addProperty("LimitCustomerGroups", "7, 8") })
        dataManager.syncPriceBookTreeView().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // Choose Happy hour; once its two groups show, tap "Chinh sua".
        val books = Robolectric.buildActivity(PriceBookV2Activity::class.java).setup().get()
        lateinit var list: ProductOfPriceBookFragment
        waitFor("the price book list") { list = books.supportFragmentManager.fragments.filterIsInstance<ProductOfPriceBookFragment>()[0]; list.view != null }
        val chooser = pickBook(list.requireView().findViewById<View>(R.id.tvChoosePriceBookGroup), "Happy hour")
        chooser.findViewById<View>(R.id.btnApply).performClick()
        waitFor("the book's two groups and the shop's groups") {
            list.requireView().findViewById<TextView>(R.id.tvLimitCustomerGroup).text.contains(" 2 ") && list.presenter.listPartnerGroup.isNotEmpty() }
        list.requireView().findViewById<View>(R.id.tvEditPriceBook).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = latest()
        assertEquals("Happy hour", form.findViewById<EditText>(R.id.edtPriceListName).text.toString())
        assertEquals("Khach quen", form.findViewById<TextView>(R.id.btnLimitCustomer).text.toString())
    }

    /** At 1280x800 a book tapped in the chooser that is then closed with X is not chosen: a product tapped in the search pane goes to the book shown. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletABookClosedWithXTakesNoProductFromTheSearchPane() {
        val shop = signIn("bangiax", 3)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putScreenType(222)
        shop.save("products", JsonObject().apply { addProperty("Id", 41); addProperty("Code", "TS"); addProperty("Name", "Tra sua"); addProperty("Price", 30000.0) })
        val happy = shop.save("pricebooks", JsonObject().apply { addProperty("Name", "Happy hour") }).get("Id").asLong
        shop.save("pricebooks", JsonObject().apply { addProperty("Name", "Gio vang") })
        // Happy hour is chosen with Apply; then Gio vang is tapped in the chooser, which is closed with X.
        val (books, detail) = bookPage()
        pickBook(detail.requireView().findViewById<View>(R.id.tvNamePriceList), "Happy hour").findViewById<View>(R.id.btnApply).performClick()
        val chooser = pickBook(detail.requireView().findViewById(R.id.tvNamePriceList), "Gio vang")
        chooser.findViewById<View>(R.id.imgClose).performClick()
        assertEquals("Happy hour", detail.requireView().findViewById<TextView>(R.id.tvNamePriceList).text.toString())

        // Tra sua tapped in the search pane beside the book shows in Happy hour's list.
        val page = { books.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>()
            .firstOrNull { it.view != null && it.adapter.list.any { p -> p is Product && p.name == "Tra sua" } } }
        waitFor("Tra sua in the search pane") { page() != null }
        val tiles = page()!!.requireView().findViewById<RecyclerView>(R.id.recycleProductPage)
        val at = page()!!.adapter.list.indexOfFirst { it is Product && it.name == "Tra sua" }
        val tile = tiles.adapter!!.createViewHolder(tiles, tiles.adapter!!.getItemViewType(at)).also { tiles.adapter!!.bindViewHolder(it, at) }
        tile.itemView.findViewById<View>(R.id.layoutPress).performClick()
        waitFor("Tra sua in Happy hour's list") { detail.adapterProduct.list.size == 1 }
        assertEquals(happy, shop.all("pricebookdetails").single().get("PriceBookId").asLong)
    }

    /** At 1280x800 a book chosen while the server cannot be reached: the failure is told and the spinner stops. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletABookWhoseProductsCannotBeFetchedIsToldAndStopsItsSpinner() {
        val shop = signIn("bangiamat", 3)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putScreenType(222)
        shop.save("pricebooks", JsonObject().apply { addProperty("Name", "Happy hour") })
        val (books, detail) = bookPage()
        val spinner = detail.requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)
        waitFor("the first load done") { spinner.visibility == View.GONE }
        val chooser = pickBook(detail.requireView().findViewById<View>(R.id.tvNamePriceList), "Happy hour")
        // the server goes out of reach before Apply
        server.stop()
        try {
            ShadowToast.reset()
            chooser.findViewById<View>(R.id.btnApply).performClick()
            fun texts(v: View?): List<String> = when (v) {
                is TextView -> listOf(v.text.toString())
                is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else -> emptyList()
            }
            val told = { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { texts(it.view) } }
            waitFor("the failure told and the spinner stopped") {
                told().contains(books.getString(R.string.thong_bao_loi_xu_ly_du_lieu)) && spinner.visibility == View.GONE }
        } finally {
            server = ShopServer.start(0)
            System.setProperty("http.proxyPort", server.port().toString())
        }
    }
}
