package vn.lordarel.cashiers.ui.servedV2

import android.content.Intent
import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.nio.file.Files
import java.util.Collections
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.withLanPrinter

/** Job 7: on a waiter's device (login type 239) a product ordered for a table and sent reaches the cashier through the server: at its
 * session ping, the cashier's table list shows the table in use, with the line. */
@RunWith(RobolectricTestRunner::class)
class ServedV2ActivityTest {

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

    private fun waitFor(what: String, tries: Int = 400, condition: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A waiter (login type 239) of a paid shop with these products and table 7 opens table 7, as MainActivity's table tap does on a waiter's device. */
    private fun openTable7(shop: String, vararg products: Pair<String, Double>, invoiceService: Boolean = false): ServedV2Activity {
        val host = "$shop.lordarel.vn"
        server.addShop(host, "waiter", "secret")
        server.markPaid(host)
        server.shop(host).fieldId = 3
        dataManager.saveHostName(shop)
        dataManager.saveSessionId(dataManager.getUser("waiter", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        prefs.putSessionSetting(dataManager.session.blockingFirst().also { it.settings.applyInvoiceService = invoiceService })
        prefs.putFieldIdBranch(3)
        prefs.putScreenType(239)
        products.forEachIndexed { i, (name, price) -> server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 21 + i); addProperty("Code", "P$i"); addProperty("Name", name); addProperty("Price", price) }) }
        // The login's data sync keeps the products on the device.
        dataManager.syncProducts().blockingLast()
        server.shop(host).save("rooms", JsonObject().apply { addProperty("Id", 7); addProperty("Name", "Ban 7") })
        dataManager.syncRooms().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val intent = Intent(app, ServedV2Activity::class.java).putExtra(MainActivity.BUNDLE_ROOM_OBJECT, Room(id = 7, name = "Ban 7"))
        val activity = Robolectric.buildActivity(ServedV2Activity::class.java, intent).setup().get()
        waitFor("the order page") { activity.getCurrentPage()?.view != null }
        return activity
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun anOrderSentByTheWaiterReachesTheCashierForItsTable() {
        val host = "garden.lordarel.vn"
        val activity = openTable7("garden", "Ca phe sua" to 25000.0)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        val page = activity.getCurrentPage()!!
        val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 1 }
        products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)

        // The waiter taps the product tile, then "send".
        products()!!.getChildAt(0).findViewById<View>(R.id.layoutPress).performClick()
        waitFor("the line") { page.adapterCustomerOrder.list.size == 1 }
        // The draft is no kept order: its total's row is hidden, total and all (it read "0đ").
        assertFalse(page.requireView().findViewById<View>(R.id.tvTotalMoney).isShown)
        page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
        waitFor("the order on the server") { server.shop(host).all("serve").isNotEmpty() }
        // Sent lines leave the waiter's draft.
        waitFor("the cleared draft") { page.adapterCustomerOrder.list.isEmpty() }

        // The cashier's device (auto print cook on) collects what waits for it at its session ping, 15 s after the main screen opens.
        prefs.putScreenType(222)
        app.getSharedPreferences("android_boilerplate_pref_file", 0).edit().putBoolean("pref_auto_print_cook", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val table7 = { ((main.findViewById<RecyclerView>(R.id.recycleTableView)?.adapter as? TableAdapter)?.list?.firstOrNull { (it as? Room)?.id == 7 } as? Room) }
        waitFor("table 7 in use after the ping", 1200) { (table7()?.state ?: 0) > 0 }
        val kept = dataManager.getOneServerEventNonRx(7, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Ca phe sua" to 1.0), kept.orderDetails.map { it.name to it.quantity })
    }

    /** On a phone the waiter adds three dishes through the menu's search screen; "Gui bao bep" stays inside the window under the
     * lines, and the three lines reach the server. */
    @Test
    fun onAPhoneThreeLinesAreSentWithGuiBaoBepInTheWindow() {
        val activity = openTable7("phonewaiter", "Tra dao" to 30000.0, "Banh mi" to 20000.0, "Nuoc cam" to 35000.0)
        val page = activity.getCurrentPage()!!
        shadowOf(activity).clickMenuItem(R.id.action_menu)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val tiles = { search.supportFragmentManager.fragments.filterIsInstance<SearchPageFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the dishes") { tiles()?.adapter?.itemCount == 3 }
        tiles()!!.measure(0, 0); tiles()!!.layout(0, 0, 1000, 2000)
        (0..2).forEach { tiles()!!.getChildAt(it).findViewById<View>(R.id.layoutNormal).performClick() }
        shadowOf(search).clickMenuItem(R.id.action_done)
        waitFor("the three lines") { page.adapterCustomerOrder.list.size == 3 }

        // Once the page has laid out its lines, Send stands whole under them, inside the window.
        val send = page.requireView().findViewById<TextView>(R.id.sendButtonView)
        val bottom = { IntArray(2).also { send.getLocationInWindow(it) }[1] + send.height }
        waitFor("Gui bao bep whole inside the window") {
            send.isShown && send.height >= send.minimumHeight && bottom() <= activity.window.decorView.height }
        assertEquals("Gui bao bep", send.text.toString())
        send.performClick()
        val sent = { server.shop("phonewaiter.lordarel.vn").all("serve").flatMap { it.getAsJsonArray("ServeEntities") }.map { it.asJsonObject.get("Name").asString } }
        waitFor("the lines on the server") { sent().size == 3 }
        assertEquals(listOf("Banh mi", "Nuoc cam", "Tra dao"), sent().sorted())
    }

    /** With the shop's invoice service on, the waiter's page takes its invoice-service layout, which holds the same order and Send. */
    @Test
    fun withInvoiceServiceTheWaiterPageShowsItsOrderAndSend() {
        val page = openTable7("servicewaiter", "Tra dao" to 30000.0, invoiceService = true).getCurrentPage()!!
        assertEquals("Gui bao bep", page.requireView().findViewById<TextView>(R.id.sendButtonView).text.toString())
    }

    /** At 1280x800 the cashier (auto print cook on, kitchen A the LAN printer) has the settings in front of the main screen when the main
     * screen collects the waiter's three lines: their ticket reaches the kitchen printer. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aWaitersOrderCollectedWhileTheSettingsAreInFrontPrintsItsTicketOnTheKitchenPrinter() {
        withLanPrinter { file ->
            val activity = openTable7("ticket", "Lau nam" to 100000.0, "Tra chanh" to 20000.0, "Banh flan" to 20000.0)
            val app = CashierApplication[RuntimeEnvironment.getApplication()]
            val prefs = app.applicationComponent.preferencesHelper()
            val page = activity.getCurrentPage()!!
            val products = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
            waitFor("the products") { (products()?.adapter?.itemCount ?: 0) >= 3 }
            products()!!.measure(0, 0); products()!!.layout(0, 0, 1000, 2000)
            (0..2).forEach { products()!!.getChildAt(it).findViewById<View>(R.id.layoutPress).performClick() }
            waitFor("the lines") { page.adapterCustomerOrder.list.size == 3 }
            page.requireView().findViewById<View>(R.id.sendButtonView).performClick()
            waitFor("the order on the server") { server.shop("ticket.lordarel.vn").all("serve").isNotEmpty() }

            prefs.putScreenType(222)
            prefs.putPrinterSetting(Printer365().apply { kitchenA = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            prefs.putHtmlPrintCook("<!DOCTYPE html><html><body><table><!--Body Table--><tr><td>{Ten_Hang_Hoa}</td><td>{So_Luong}</td></tr>" +
                "<!--Body Table--></table></body></html>")
            app.getSharedPreferences("android_boilerplate_pref_file", 0).edit().putBoolean("pref_auto_print_cook", true).commit()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The device's web view, which draws the ticket page into a picture (Robolectric's draws nothing)
            val web = object : WebView(main.get()) {
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            main.get().webPrint = web
            main.get().findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_setting_fragment, 0)
            main.pause()
            Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
            waitFor("the ticket page at the ping", 1200) { shadowOf(web).lastLoadDataWithBaseURL != null }
            val ticket = shadowOf(web).lastLoadDataWithBaseURL.data
            assertTrue(listOf("Lau nam", "Tra chanh", "Banh flan").all { "<td>$it</td><td>1</td>" in ticket })
            shadowOf(web).webViewClient.onPageCommitVisible(web, null)
            shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(
                ticket.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            waitFor("the ticket at the printer") { Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
        }
    }
}
