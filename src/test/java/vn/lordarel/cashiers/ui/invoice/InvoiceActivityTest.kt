/*
 * Drives the invoice screen against a local shop server. It covers listing a shop's orders;
 * opening, reprinting and deleting one; and paying the rest of an ordered sale in a tablet layout.
 * Each test seeds a paid shop and its orders, signs in with a real login, then builds
 * InvoiceActivity. Two helpers hold the shared flows. reprintAnInvoice runs optional hooks before
 * the screen opens and after the print. paymentOfAnOrderedSale stops at the payment page and
 * returns the screen with the sale's server id. Progress is awaited with waitFor, which runs
 * pending main-looper work, then checks, at most 400 times 50 ms apart.
 */
package vn.lordarel.cashiers.ui.invoice

import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.InetAddress
import java.nio.file.Files
import androidx.recyclerview.widget.RecyclerView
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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailFragment
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.withLanPrinter

/** Job 17: the invoice list shows the invoices the server holds for the shop; one opens, prints again (also after Settings were opened) and is deleted. */
@RunWith(RobolectricTestRunner::class)
class InvoiceActivityTest {

    /**
     * One server serves every test; each test adds a shop with its own host so their orders stay
     * apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server choose a free port, which port() reports for the proxy.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            // Every plain HTTP request of the app now goes to the local server, whatever shop host
            // it names.
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Looked up anew on each use, from Robolectric's current application.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Fails with the awaited label once 400 polls, about 20 seconds of sleeping, find the
     * condition still false.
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
    fun theInvoiceListShowsTheShopsInvoices() {
        // Two finished orders, HD1 at 50000 and HD2 at 120000, both Status 2 and without lines.
        server.addShop("bills.lordarel.vn", "admin", "secret")
        server.markPaid("bills.lordarel.vn")
        dataManager.saveHostName("bills")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        for ((code, total) in listOf("HD1" to 50000.0, "HD2" to 120000.0)) server.shop("bills.lordarel.vn").save("orders",
            com.google.gson.JsonObject().apply { addProperty("Code", code); addProperty("Total", total); addProperty("Status", 2) })

        appOnDevice()

        val activity = Robolectric.buildActivity(InvoiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        // Only the Result items of the adapter's list are counted, so any other items in it do not
        // satisfy the wait.
        waitFor("the invoices") { (list?.adapter as? InvoiceAdapter)?.list?.filterIsInstance<Result>()?.size == 2 }

        val invoices = (list.adapter as InvoiceAdapter).list.filterIsInstance<Result>()
        // The codes and totals must come back in the order the orders were saved.
        assertEquals(listOf("HD1", "HD2"), invoices.map { it.code })
        assertEquals(listOf(50000.0, 120000.0), invoices.map { it.total })
    }

    /**
     * The after hook acts on the printed invoice's detail: Delete, then the confirming dialog's
     * positive button, then a wait until the shop holds no orders.
     */
    @Test
    fun anOpenedInvoiceShowsItsLinesPrintsAgainAndIsDeleted() = reprintAnInvoice("reprint", after = { detail ->
        detail.findViewById<Button>(R.id.btnDelete).performClick()
        waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("the invoice deleted on the server") { server.shop("reprint.lordarel.vn").all("orders").isEmpty() }
    })

    /**
     * The before hook runs after sign-in and before the invoice screen. It opens Settings from
     * MainActivity's navigation menu and leaves it with back, so the reprint is checked after
     * Settings has been created and left.
     */
    @Test
    fun afterSettingsWereOpenedAnInvoiceStillPrintsAgain() = reprintAnInvoice("settingsseen", before = {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_setting_fragment, 0)
        Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    })

    /**
     * A paid shop [name] whose server keeps an ordered sale [code] of 2 x Coffee at 61,000 (saved as "Dat hang", status 1,
     * nothing paid yet) with [more] fields; from the invoice list, its detail's Thanh toan opens the payment page. Gives
     * the screen and the sale's id on the server, once the page shows the sale's lines.
     */
    private fun paymentOfAnOrderedSale(name: String, code: String, more: JsonObject.() -> Unit = {}): Pair<InvoiceActivity, Long> {
        // Sign-in matches the other tests: the host added on the server, the first label saved, a
        // real login's session id.
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val lines = JsonArray().apply {
            add(JsonObject().apply { addProperty("Code", "CF"); addProperty("Name", "Coffee"); addProperty("Price", 61000.0); addProperty("Quantity", 2.0) })
        }
        // The total 122000 is 2 x 61000 with Status 1. more() runs last inside apply, so it can
        // add fields such as AccountId or override these. save gives back the stored record, whose
        // Id is returned.
        val kept = server.shop(host).save("orders", JsonObject().apply {
            addProperty("Code", code); addProperty("Total", 122000.0); addProperty("Status", 1); add("OrderDetails", lines); more()
        })

        appOnDevice()
        val activity = Robolectric.buildActivity(InvoiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        // The row's position is the adapter's first Result. While none is loaded the position is
        // -1, and the wait goes on.
        waitFor("the invoice's row") { list.findViewHolderForAdapterPosition((list.adapter as? InvoiceAdapter)?.list?.indexOfFirst { it is Result } ?: -1) != null }
        fingerTouch(activity, list.findViewHolderForAdapterPosition((list.adapter as InvoiceAdapter).list.indexOfFirst { it is Result })!!.itemView)
        waitFor("the invoice's detail") { activity.detail()?.view?.findViewById<Button>(R.id.btnPay)?.isShown == true }
        // The pay button is tapped through fingerTouch once the detail shows it.
        fingerTouch(activity, activity.detail()!!.requireView().findViewById(R.id.btnPay))
        // The payment page counts as ready once its presenter holds the sale's products.
        waitFor("the payment page with the invoice's lines") { activity.payment()?.presenter?.listProduct?.isNotEmpty() == true }
        return activity to kept.get("Id").asLong
    }

    /**
     * First fragment of the type, or null, so waits can test that the detail is gone.
     */
    private fun InvoiceActivity.detail() = supportFragmentManager.fragments.filterIsInstance<InvoiceDetailFragment>().firstOrNull()

    /**
     * Null when no payment page is attached, which the paid-rest test waits for.
     */
    private fun InvoiceActivity.payment() = supportFragmentManager.fragments.filterIsInstance<InvoicePaymentFragment>().firstOrNull()

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun anOrderedSalesRestPaidOnItsInvoiceUpdatesThatInvoiceAndLeavesItsDetailAsAfterADelete() {
        val host = "rest.lordarel.vn"
        // The sale HD12 is opened up to its payment page on the landscape tablet layout.
        val (activity, id) = paymentOfAnOrderedSale("rest", "HD12")
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        val page = activity.payment()!!.requireView()
        assertEquals("HD12", page.findViewById<TextView>(R.id.tv_OrderCode).text.toString())
        // btn_Maximum is tapped before btnDone; the whole rest of 122000 must then reach the
        // server.
        fingerTouch(activity, page.findViewById(R.id.btn_Maximum))
        fingerTouch(activity, page.findViewById(R.id.btnDone))

        // Polls the stored order by its id until its Status turns 2, the value the seeded finished
        // invoices carry.
        waitFor("the invoice paid on the server") { server.shop(host).get("orders", id).get("Status").asInt == 2 }
        val invoice = server.shop(host).all("orders").single()
        // TotalPayment must be exactly 122000 (2 x 61000, nothing paid before); the delta of 0.0
        // allows no rounding.
        assertEquals(122000.0, invoice.get("TotalPayment").asDouble, 0.0)
        assertEquals("Coffee", invoice.getAsJsonArray("OrderDetails")[0].asJsonObject.get("Name").asString)
        // the payment page is gone, and so is the detail read before the payment ("dang xu ly", Thanh toan offered again):
        // the pane is left as after a delete, beside the list reloaded with the paid invoice; back leaves the screen
        waitFor("the pane left as after a delete, the list reloaded") {
            // All three must hold together: no payment page, no detail, and a reloaded list whose
            // single invoice has Status 2.
            activity.payment() == null && activity.detail() == null && (list.adapter as InvoiceAdapter).list.filterIsInstance<Result>().singleOrNull()?.status == 2
        }
        activity.onBackPressed()
        // With no pane left to pop, the first back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun anOrderedSaleOnAnAccountThatLocksTheAmountIsPaidWithTheAmountItShows() {
        val host = "locked.lordarel.vn"
        // an ordered sale on account 978, whose payment amount is locked to the rest owed
        val (activity, id) = paymentOfAnOrderedSale("locked", "HD13") { addProperty("AccountId", 978) }
        val page = activity.payment()!!.requireView()
        val amount = page.findViewById<EditText>(R.id.edt_PayValue)
        // The amount field must show the formatted 122000 and refuse editing.
        assertEquals(numberFormat(122000.0), amount.text.toString())
        assertTrue(!amount.isEnabled)
        fingerTouch(activity, page.findViewById(R.id.btnDone)) // the amount shown, untouched

        waitFor("the invoice paid on the server") { server.shop(host).get("orders", id).get("Status").asInt == 2 }
        // The server must receive the full rest, 122000, though the amount was never typed.
        assertEquals(122000.0, server.shop(host).all("orders").single().get("TotalPayment").asDouble, 0.0)
    }

    /** Signs in to [shop] with a network cashier printer, runs [before], opens invoice HD7 and prints it again with its "In"; then [after]. */
    private fun reprintAnInvoice(shop: String, before: () -> Unit = {}, after: (View) -> Unit = {}) {
        // withLanPrinter supplies the file read below for the bytes the printer received.
        withLanPrinter { file ->
            val host = "$shop.lordarel.vn"
            server.addShop(host, "admin", "secret")
            server.markPaid(host)
            dataManager.saveHostName(shop)
            dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
            val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            preferences.putSessionSetting(dataManager.session.blockingFirst())
            // The cashier printer is a LAN printer on the loopback address with a width of 384,
            // matching the raster width checked at the end.
            preferences.putPrinterSetting(Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            // the shop's bill template, as the bill settings screen (HtmlActivity) stores it
            preferences.putHtmlPrint("<!DOCTYPE html><html><body><table><!--Body Table--><tr><td>{Ten_Hang_Hoa}</td>" +
                "<td>{So_Luong}</td></tr><!--Body Table--></table><p>{Tong_Cong}</p></body></html>")
            // HD7 holds one line, 2 Coffee at 25000, so its total of 50000 agrees with its line.
            val lines = JsonArray().apply {
                add(JsonObject().apply { addProperty("Code", "CF"); addProperty("Name", "Coffee"); addProperty("Price", 25000.0); addProperty("Quantity", 2.0) })
            }
            server.shop(host).save("orders", JsonObject().apply {
                addProperty("Code", "HD7"); addProperty("Total", 50000.0); addProperty("Status", 2); add("OrderDetails", lines)
            })

            appOnDevice()
            // The before hook runs once the shop is seeded and signed in, but before
            // InvoiceActivity exists.
            before()
            val activity = Robolectric.buildActivity(InvoiceActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recycleList)
            waitFor("the invoice") { (list.adapter as? InvoiceAdapter)?.list?.any { it is Result } == true }
            // Position of the first invoice in the adapter's list, which may also hold other
            // items.
            val row = (list.adapter as InvoiceAdapter).list.indexOfFirst { it is Result }
            // Robolectric gives the list no size of its own here: lay it out on a phone-sized area
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            waitFor("the invoice's row") { list.findViewHolderForAdapterPosition(row) != null }
            // A plain click opens the detail here; the payment flow uses fingerTouch instead.
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            fun detail() = activity.supportFragmentManager.fragments.filterIsInstance<InvoiceDetailFragment>().firstOrNull()
            // The detail must list exactly one product name, Coffee.
            waitFor("the invoice's lines") { detail()?.adapter?.list?.filterIsInstance<Product>()?.map { it.name } == listOf("Coffee") }

            // The device's web view, which draws the bill page into a picture (Robolectric's draws nothing): a blank page
            val page = object : WebView(activity) {
                // Returns an empty 384 x 200 recording. Its sizes fix the image sent to the
                // printer, which is why the header expects 48 bytes (384 / 8) by 200 rows.
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            // printServ is given the stub, so printing draws through it.
            activity.printServ.setWebview(page, null)
            val print = detail()!!.requireView().findViewById<Button>(R.id.btnPrint)
            // The message names the expectation should the print button be hidden.
            assertEquals("In is shown", View.VISIBLE, print.visibility)
            print.performClick()
            // The bill page counts as loaded once loadDataWithBaseURL has been called on the stub.
            waitFor("the bill page") { shadowOf(page).lastLoadDataWithBaseURL != null }
            val bill = shadowOf(page).lastLoadDataWithBaseURL.data
            // The loaded page must carry the product's name and the total formatted as the app
            // formats numbers.
            assertTrue(bill.contains("Coffee") && bill.contains(numberFormat(50000.0)))
            // The page-visible callback is fired by hand, since the shadow loads no page.
            shadowOf(page).webViewClient.onPageCommitVisible(page, null)
            // The print job is the text inside the hidden dataPrint div, up to the page's last
            // closing div.
            val job = bill.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
            // The script's reply is handed back JSON-encoded, as evaluateJavascript returns its
            // string results.
            shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            // The header may appear anywhere in the bytes written to the printer's file.
            waitFor("the bill at the printer") { java.util.Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
            // The after hook gets the same detail view that printed, so the delete test acts on
            // this invoice.
            after(detail()!!.requireView())
        }
    }
}
