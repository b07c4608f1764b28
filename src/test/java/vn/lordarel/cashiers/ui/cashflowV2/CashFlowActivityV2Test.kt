/*
 * Drives the newer cash book screen under Robolectric against a local shop server that the JVM's
 * HTTP proxy settings point at. It checks what reaches the server, what the list and its totals
 * show, what the print path writes to the printer, and how the entry form's pickers close. The
 * companion starts one server for the whole class, and each test signs a fresh shop in through
 * openCashBook before the activity is built. add walks the list's plus button, the add dialog and
 * the entry form. waitFor lets posted UI work and background calls finish by idling the main
 * looper between short sleeps until a condition holds.
 */
package vn.lordarel.cashiers.ui.cashflowV2

import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.nio.file.Files
import java.util.Collections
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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/** Job 31: a receipt and a payment added in the cash book are kept on the server with their type and amount, and listed with the balance they give; a saved receipt, opened again, prints at the cashier printer. */
@RunWith(RobolectricTestRunner::class)
class CashFlowActivityV2Test {

    /**
     * Shared by every test in the class. Each test adds its shop under a different host name
     * (cash, cashprint, cashpick), so their records on the one server stay apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The port is not fixed: port 0 leaves the choice to the system, and the port actually
            // bound is read back with port() for the proxy settings below.
            server = ShopServer.start(0)
            // Pointing the JVM's HTTP proxy at the local server sends the app's plain HTTP
            // requests there whatever host they name. This is set in the class setup, before any
            // request is made.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        /**
         * Runs once, after the last test of the class.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Checks [condition] up to 400 times and idles the main looper before each check, so callbacks
     * posted to the UI thread get to run. It sleeps 50 ms between checks so background threads and
     * the server can progress, which makes a wait give up after about 400 × 50 ms = 20 s plus the
     * idle time. It then fails with [what] in the message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Signs in to [shop] with one cash account and a receipt and a payment group, and opens the cash book. */
    private fun openCashBook(shop: String): CashFlowActivityV2 {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        // The shop is created and marked paid on the server before sign-in, because getUser below
        // asks this server for the session.
        server.addShop(shop, "admin", "secret")
        server.markPaid(shop)
        // Only the host's first label is saved: "cash.lordarel.vn" gives "cash".
        dataManager.saveHostName(shop.substringBefore('.'))
        // blockingFirst waits for the sign-in answer, so the session id is stored before anything
        // reads it.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // The shop's money accounts come with the session (the stand-in's session has none): a cash account.
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst().apply { accounts = listOf(Account(1, "Cash")) })
        // One receipt group (type 1) and one payment group (type 2): a new entry takes the first group of its type.
        for (type in 1..2) server.shop(shop).save("accountingtransactiongroups",
            JsonObject().apply { addProperty("Name", "Other $type"); addProperty("AccountingTransactionType", type) })
        // The shop, the session and both groups are all in place before appOnDevice and the
        // activity's setup, so the screen starts on a signed-in shop that has its groups.
        appOnDevice()
        return Robolectric.buildActivity(CashFlowActivityV2::class.java).setup().get()
    }

    /** Adds an entry with the list's + and the add dialog's [button], of [amount], and saves it. */
    private fun add(activity: CashFlowActivityV2, button: Int, amount: String) {
        // The add button exists only once the list is on screen, so the click waits for it.
        waitFor("the list") { activity.findViewById<View>(R.id.addNewView) != null }
        activity.findViewById<View>(R.id.addNewView).performClick()
        // Idling lets the add dialog show before its button is looked up through materialDialog.
        shadowOf(Looper.getMainLooper()).idle()
        activity.materialDialog!!.view.findViewById<View>(button).performClick()
        // The form fragment is added after the dialog's click, and its view must exist before any
        // field is read from it.
        waitFor("the entry form") { activity.supportFragmentManager.fragments.any { it is CashflowDetailFragment && it.view != null } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().requireView()
        // The amount is typed only after the form's presenter has loaded the account groups.
        waitFor("the account groups") { activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().presenter.listAccountGroup.isNotEmpty() }
        form.findViewById<EditText>(R.id.edt_Amount).setText(amount)
        form.findViewById<View>(R.id.btn_Save).performClick()
        // The form leaving the fragment manager marks the save as handled; the caller checks the
        // server afterwards.
        waitFor("the form closed after the save") { activity.supportFragmentManager.fragments.none { it is CashflowDetailFragment } }
    }

    @Test
    fun aReceiptAndAPaymentAreKeptOnTheServer() {
        // The receipt is added first. Waiting for one server record before the payment keeps the
        // server's records in the order receipt, payment, which the assertions below rely on.
        val shop = "cash.lordarel.vn"
        val activity = openCashBook(shop)
        add(activity, R.id.btn_CreateReceipt, "100000")
        waitFor("the receipt") { server.shop(shop).all("accountingtransaction").size == 1 }
        add(activity, R.id.btn_CreatePayment, "30000")
        waitFor("the payment") { server.shop(shop).all("accountingtransaction").size == 2 }

        val kept = server.shop(shop).all("accountingtransaction")
        // Type 1 is the receipt and type 2 the payment, the same types as the groups seeded in
        // openCashBook.
        assertEquals(listOf(1, 2), kept.map { it.get("AccountingTransactionType").asInt })
        assertEquals(listOf(100000.0, 30000.0), kept.map { it.get("Amount").asDouble })
        fun shown(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<CashFlowListFragmentV2>().single()
        // The totals update after the saves, so the spending total is awaited before the other
        // totals are read.
        waitFor("the totals") { shown(R.id.tv_TotalExpenditure) == 30000.0.formatPriceTimeDescription() }
        // The amounts are compared as absolute values in a set, so the check holds whatever sign
        // or order the list gives them.
        waitFor("both entries listed") { list.adapter.list.filterIsInstance<CastFlowResult>().map { Math.abs(it.amount) }.toSet() == setOf(100000.0, 30000.0) }
        assertEquals(100000.0.formatPriceTimeDescription(), shown(R.id.tv_TotalRevenue))
        // The balance is revenue minus spending: 100000 − 30000 = 70000.
        assertEquals(70000.0.formatPriceTimeDescription(), shown(R.id.tv_FunBalance))
    }

    @Test
    fun aSavedReceiptPrintsAtTheCashierPrinter() {
        // [file] is read at the end for the bytes the LAN printer received.
        withLanPrinter { file ->
            val activity = openCashBook("cashprint.lordarel.vn")
            // The printer setting is saved after the screen opens but before the print: the
            // cashier printer is a LAN printer at the loopback address, 384 dots wide.
            CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putPrinterSetting(
                Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
            add(activity, R.id.btn_CreateReceipt, "100000")
            val listView = activity.findViewById<RecyclerView>(R.id.recycleList)
            val entries = activity.supportFragmentManager.fragments.filterIsInstance<CashFlowListFragmentV2>().single().adapter
            waitFor("the receipt listed") { entries.list.any { it is CastFlowResult } }
            // The adapter's list can hold rows other than entries, so the receipt's position is
            // found by its type.
            val row = entries.list.indexOfFirst { it is CastFlowResult }
            // Robolectric gives the list no size of its own here: lay it out on a phone-sized area
            listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            // Without a layout no rows are bound, and findViewHolderForAdapterPosition would stay
            // null.
            listView.layout(0, 0, 480, 800)
            waitFor("the receipt's row") { listView.findViewHolderForAdapterPosition(row) != null }
            listView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            // The print button is awaited, and its being visible marks the form as opened on the
            // kept receipt.
            waitFor("the saved receipt") { activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().singleOrNull()?.view?.findViewById<View>(R.id.btnPrint)?.visibility == View.VISIBLE }
            val form = activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().requireView()
            assertEquals("In phieu thu", form.findViewById<TextView>(R.id.tvPrintTitle).text.toString())

            // The device's web view, which draws the page into a picture (Robolectric's draws nothing): a blank page
            val page = object : WebView(activity) {
                // The blank picture is 384 wide, the cashier printer's width set above, and 200
                // high. These are the sizes the header searched for at the end describes.
                override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
            }
            // The print service is given this view, so the receipt page loads into it and can be
            // read back through the view's shadow.
            activity.printServ.setWebview(page, null)
            form.findViewById<View>(R.id.btnPrint).performClick()
            // The receipt page is loaded as data, so its HTML is read from the last
            // loadDataWithBaseURL call.
            waitFor("the receipt's page") { shadowOf(page).lastLoadDataWithBaseURL != null }
            val slip = shadowOf(page).lastLoadDataWithBaseURL.data
            assertTrue(slip, slip.contains("Phieu thu") && slip.contains(numberFormat(100000.0)))
            // The page is reported visible before the script's callback is answered.
            shadowOf(page).webViewClient.onPageCommitVisible(page, null)
            // The print job is the content of the hidden dataPrint div: everything after its
            // opening tag, up to the last closing div.
            val job = slip.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
            // A script result reaches its callback as JSON, so the job text is passed
            // JSON-encoded, as a quoted string.
            shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
            // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
            val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
            // indexOfSubList finds the header anywhere in the bytes written, so any commands
            // before or after it don't affect the check.
            waitFor("the receipt at the printer") { Collections.indexOfSubList(Files.readAllBytes(file).toList(), header.toList()) >= 0 }
        }
    }

    @Test
    fun aListOpenedAndClosedOnTheEntryFormLeavesItsChoiceAsItWas() {
        // No entry is saved in this test; only the form's pickers are opened and closed.
        val activity = openCashBook("cashpick.lordarel.vn")
        waitFor("the list") { activity.findViewById<View>(R.id.addNewView) != null }
        activity.findViewById<View>(R.id.addNewView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.materialDialog!!.view.findViewById<View>(R.id.btn_CreateReceipt).performClick()
        // The group button reads "Other 1" once the form has taken the first receipt group seeded
        // in openCashBook.
        waitFor("the entry's group") { activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().singleOrNull()?.view?.findViewById<Button>(R.id.btn_ChooseTransactionType)?.text?.toString() == "Other 1" }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().requireView()
        // The pay method's list and the group's list each open; closed with the X, the field shows what it showed before.
        for ((field, shown) in listOf(R.id.btn_PayMethod to activity.getString(R.string.tien_mat), R.id.btn_ChooseTransactionType to "Other 1")) {
            // The text is checked before the click to pin what the field showed, so the check
            // after closing compares against it.
            assertEquals(shown, form.findViewById<Button>(field).text.toString())
            form.findViewById<View>(field).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // materialDialog is read after each click, so each round checks the dialog that its
            // own field opened.
            val dialog = activity.materialDialog!!
            assertTrue(dialog.isShowing)
            dialog.view.findViewById<View>(R.id.btnCloseDialog).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(shown, form.findViewById<Button>(field).text.toString())
        }
    }
}
