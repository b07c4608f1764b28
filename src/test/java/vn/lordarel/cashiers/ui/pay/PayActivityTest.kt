/*
 * Drives the payment screen under Robolectric against one in-process shop server that all tests in
 * the class share, each test signing into its own shop host so records do not mix. A test signs
 * in, stores a table's order on the device as a server event, opens the payment activity on that
 * room and position, and then acts through the views. It checks either the orders the server
 * stored or what the screen shows. Network answers land off the main thread, so every check goes
 * through waitFor, which runs pending main-looper work before each poll. Printing tests also hand
 * a web view to the print service, feed the bill page's print job back, and read the printer's
 * byte file.
 */
package vn.lordarel.cashiers.ui.pay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.graphics.Picture
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import java.net.InetAddress
import java.nio.file.Files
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
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/** Job 16: paying a table's order on the payment screen: its total, the cash, vouchers, the stored invoice and the bill; job 26: a customer picked there is on that invoice; job 29: a voucher made on the voucher screen takes its value off, its code taken once; a counter sale with its e-invoice now prints that e-invoice. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

    /**
     * One server serves every test in the class; it is started before the first test and stopped
     * after the last.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, which is read back through port() on the
            // next lines.
            server = ShopServer.start(0)
            // Points the JVM's HTTP proxy settings at the server, so HTTP clients that honour them
            // send the app's requests for any shop host to it.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        /**
         * Runs once after all tests; a test that stops the server itself must start a new one so
         * this call still has a live server.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Read through the application on every access rather than kept in a field, because
     * Robolectric builds a new application for each test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times with 50 ms sleeps, which is about 20 seconds plus idle time, before
     * failing with an AssertionError naming [what]. An exception thrown by [condition] is not
     * caught and fails the test at once.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            // Runs queued main-thread work first, so results that background work posted back to
            // the UI are applied before the condition is read.
            shadowOf(Looper.getMainLooper()).idle()
            // A condition that already holds returns on the first round without any sleep.
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aCustomerPickedDuringPaymentIsOnTheInvoice() {
        val host = "khachtra.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("khachtra")
        // Logs in on the server and keeps the returned session id, so the app's later requests for
        // this shop carry it.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // Caches the session in preferences, where the screens read it.
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        // The server answers with the stored record, including the Id it assigned, which the test
        // later expects as PartnerId.
        val id = server.shop(host).save("partners", JsonObject().apply {
            addProperty("Name", "Le Van Cuong"); addProperty("Code", "KH09"); addProperty("Type", 1)
        }).get("Id").asInt
        // Copies the server's partners to the device; without it the customer dialog would not
        // list the new one.
        dataManager.syncPartners().blockingFirst()
        val order = JsonContent(roomId = 8, pos = "A", orderDetails = listOf(Product(code = "TRA", name = "Tea", price = 15000.0, quantity = 1.0)))
        // The table's order exists only on the device, keyed by room 8 and position A; both the
        // object and its string form are stored so they agree.
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 8, position = "A", jsonContent = order, jsonContentString = order.toString()))

        appOnDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 8)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        // setup() takes the activity through create, start and resume, so the payment fragment and
        // its presenter exist.
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        // The presenter loads the stored order asynchronously; one order line means the load has
        // finished.
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }

        pickCustomer(activity, id)

        // Paying uploads the order; the server's order list should then grow from 0 to 1.
        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        // The picked partner's server id must be the PartnerId on the stored order.
        assertEquals(id, server.shop(host).all("orders")[0].get("PartnerId").asInt)
    }

    /** The customer [id] picked in the dialog that a touch on the customer's place ("Khach le") opens. */
    private fun pickCustomer(activity: PayActivity, id: Int) {
        fingerTouch(activity, activity.findViewById(R.id.tvPartnerView))
        // Fails with a null-pointer error here if the touch did not open the customer dialog.
        val customers = activity.materialDialog!!.view.findViewById<RecyclerView>(R.id.recycleList)
        // Re-reads the adapter's list on each call, since the list may be replaced while the
        // customers load.
        val rows = { (customers.adapter as vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter).list }
        waitFor("the customer in the dialog") { rows().any { it is vn.lordarel.cashiers.data.model.Partner && it.id == id } }
        // The dialog's list is never laid out by a window here; measuring and laying it out at
        // 1000x1000 creates the row holders that the next line looks up.
        customers.measure(0, 0); customers.layout(0, 0, 1000, 1000)
        // The holder is null if the row falls outside the laid-out area, and the !! then fails the
        // test.
        customers.findViewHolderForAdapterPosition(rows().indexOfFirst { it is vn.lordarel.cashiers.data.model.Partner && it.id == id })!!.itemView.performClick()
        // The click is handled asynchronously; the partner id reaching the presenter's order shows
        // that the pick was taken.
        waitFor("the customer on the order") { activity.findPaymentFragment()?.presenter?.jsonContent?.partnerId == id }
    }

    @Test
    fun aVouchersCodeIsTakenOnceInPayment() {
        val host = "phieu.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("phieu")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        // Two coffees at 25,000 make a 50,000 order before the voucher.
        val order = JsonContent(roomId = 9, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0)))
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 9, position = "A", jsonContent = order, jsonContentString = order.toString()))

        appOnDevice()
        // The voucher is made on the voucher screen: its form as first shown, a value of 15,000 with VND picked
        val voucherScreen = Robolectric.buildActivity(VoucherSettingV2Activity::class.java).setup().get().supportFragmentManager
        (voucherScreen.findFragmentById(R.id.layoutFragmentOverAll) as VoucherSettingListV2Fragment).requireView().findViewById<View>(R.id.addNewView).performClick()
        // The form fragment is found by its class's canonical name used as a tag, and its view
        // exists only after the transaction runs.
        waitFor("the voucher form") { voucherScreen.findFragmentByTag(AddNewVoucherFragment::class.java.canonicalName)?.view != null }
        val form = voucherScreen.findFragmentByTag(AddNewVoucherFragment::class.java.canonicalName)!!.requireView()
        form.findViewById<EditText>(R.id.edtCodeVoucherV2).setText("GIAM15K")
        form.findViewById<EditText>(R.id.edtValueVoucherV2).setText("15000")
        form.findViewById<RadioButton>(R.id.radioVnd).performClick()
        form.findViewById<Button>(R.id.btnApplyAddVoucher).performClick()
        // Apply sends the voucher to the server, and one stored voucher record confirms it was
        // kept.
        waitFor("the voucher kept") { server.shop(host).all("voucher").size == 1 }
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 9)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
        // Gives the codes of the vouchers on the presenter's order, or null while the order is not
        // yet loaded.
        val vouchers = { activity.findPaymentFragment()?.presenter?.jsonContent?.moreAttributesLocal?.vouchers?.map { it.code } }

        // Each call opens the search from the discount page, searches for the code, taps the first
        // result, and returns once the search fragment has closed, so calls can follow one
        // another.
        fun pickVoucher() {
            waitFor("the discount page") { activity.findViewById<android.view.View>(R.id.etSearchVoucher) != null }
            activity.findViewById<android.view.View>(R.id.etSearchVoucher).performClick()
            waitFor("the voucher search") { activity.findVoucherFragment()?.view != null }
            activity.findVoucherFragment()!!.requireView().findViewById<EditText>(R.id.edtSearchVoucher).setText("GIAM15K")
            val found = { activity.findVoucherFragment()!!.requireView().findViewById<RecyclerView>(R.id.recycleSearchVoucher) }
            // An item count of 0 or a missing adapter means the search has not answered yet.
            waitFor("the voucher found") { (found().adapter?.itemCount ?: 0) > 0 }
            // Lays the results list out so that its first child exists to be clicked.
            found().measure(0, 0); found().layout(0, 0, 1000, 1000)
            found().getChildAt(0).performClick()
            waitFor("back on the discount page") { activity.findVoucherFragment() == null }
        }

        // Opens the discount page, where the voucher search field lives.
        activity.findViewById<android.view.View>(R.id.layoutTvPoint).performClick()
        pickVoucher()
        waitFor("the voucher on the order") { vouchers() == listOf("GIAM15K") }
        pickVoucher() // the same code again is taken off, not counted twice
        waitFor("the voucher off the order") { vouchers() == emptyList<String>() }
        pickVoucher()
        waitFor("the voucher on the order once") { vouchers() == listOf("GIAM15K") }
        // Leaves the discount page; the pay button showing again means the payment page is back.
        activity.onBackPressed()
        waitFor("the payment page") { activity.findViewById<Button>(R.id.btnPayView) != null }

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        // 50,000 minus the single 15,000 voucher gives 35,000; the delta of 0 asks for an exact
        // match.
        assertEquals(35000.0, server.shop(host).all("orders")[0].get("Total").asDouble, 0.0)
    }

    @Test
    fun aScannedVoucherCodeThatIsNoCustomersCodeAppliesThatVoucher() {
        val host = signIn("quetphieu")
        // The voucher is stored straight on the server as a fixed amount, not a percentage.
        server.shop(host).save("voucher", JsonObject().apply {
            addProperty("Code", "GIAM15K"); addProperty("Value", 15000.0); addProperty("IsPercent", false)
        })
        // Two coffees at 25,000 make a 50,000 order.
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0))))

        // the scanner's answer: a code that no customer has (the customer lookup answers 404)
        shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "GIAM15K"))
        // The scanned code becomes a voucher on the order only after the customer lookup has
        // failed and the voucher lookup has answered.
        waitFor("the voucher on the order") {
            activity.findPaymentFragment()?.presenter?.jsonContent?.moreAttributesLocal?.vouchers?.map { it.code } == listOf("GIAM15K")
        }
        // Compared through numberFormat so the expected 35,000 carries the same grouping as the
        // screen.
        assertEquals(numberFormat(35000.0), activity.findPaymentFragment()!!.requireView().findViewById<TextView>(R.id.tvTotal).text.toString())
    }

    /**
     * Signs in as the admin of a new paid shop named [name] and returns its host, which tests use
     * to read the server's records.
     */
    private fun signIn(name: String): String {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // The session is read again for the branch id so the preferences hold the same retailer
        // that the login returned.
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        preferences.putSessionSetting(dataManager.session.blockingFirst())
        preferences.putFieldIdBranch(dataManager.session.blockingFirst().currentRetailer.fieldId) // a restaurant, as the login saves it
        return host
    }

    /** The table's order (room 7, position A) opened on the payment screen, as the table screen opens it. */
    private fun openPayment(order: JsonContent): PayActivity {
        // Always stores the order under room 7, position A, whatever room the order itself names,
        // because the intent below opens that slot.
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 7, position = "A", jsonContent = order,
            jsonContentString = order.toString()))
        appOnDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 7)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        // Waits until the presenter's order has as many lines as the one stored, which shows the
        // screen loaded it.
        waitFor("the order on the payment screen") {
            activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == order.orderDetails.size
        }
        return activity
    }

    /**
     * Collects the text of every TextView in a view tree depth-first, buttons and edit fields
     * included, in child order; a null or non-text view gives an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun anEInvoiceChosenOnPaymentGoesWithTheInvoice() {
        val host = signIn("einvoice")
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        // Turns on the invoice service in the cached settings before the screen opens, since that
        // switch decides whether the e-invoice choice is shown.
        preferences.putSessionSetting(preferences.sessionSetting.apply { settings.applyInvoiceService = true })
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 1.0))))

        val exportNow = activity.findViewById<RadioButton>(R.id.rdInvoiceExportNow)
        // isShown also needs every parent to be visible, so this checks the choice really appears
        // on the screen.
        assertTrue(exportNow.isShown)
        exportNow.performClick()
        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        val invoice = server.shop(host).all("orders")[0]
        // The request type the server stored is expected to be 2 once export now is picked, and a
        // tax code must come with it.
        assertEquals(2, invoice.get("EInvoiceRequestType").asInt)
        assertTrue(invoice.get("TaxPrivateCode").asString.isNotEmpty())
    }

    @Test
    fun theTotalTakesServicesDiscountAndVatAndCashShowsTheChangeOrIsRefused() {
        val host = signIn("rules")
        val order = JsonContent(roomId = 7, pos = "A", discountRatio = 10.0, discountToView = "10%", vatRates = "10",
            orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0),
                Product(code = "CK", name = "Cake", price = 50000.0, quantity = 1.0)))
        // A 10% service charge, kept in the local more-attributes object.
        order.moreAttributesLocal.additionalServices = listOf(AdditionalService(name = "Service", value = 10.0, isPercent = true))
        // Writes the local attributes into the order's string form, so the service charge survives
        // storage and loading.
        order.convertMoreAttributesLocalToString()
        val activity = openPayment(order)
        val screen = activity.findPaymentFragment()!!.requireView()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

        // PaymentPresenter's rule (VAT method 0, no invoice service): lines 100000 + service 10% = 110000,
        // less 10% discount = 99000, plus 10% VAT = 108900
        assertEquals(numberFormat(108900.0), text(R.id.tvTotal))
        // The discount shown is 10% of the 110,000 after the service charge.
        assertEquals(numberFormat(11000.0), text(R.id.tvTotalDiscount))

        // Typing fires the field's watcher: 120,000 paid minus 108,900 due leaves 11,100 change,
        // shown under the change title.
        screen.findViewById<EditText>(R.id.etPaymentPaid).setText("120000")
        assertEquals(numberFormat(11100.0), text(R.id.tvExcessCash))
        assertEquals(activity.getString(R.string.tien_thua), text(R.id.tvExcessCashTitle))

        // 100,000 against 108,900 gives minus 8,900, and the title switches to the shortfall text.
        screen.findViewById<EditText>(R.id.etPaymentPaid).setText("100000")
        assertEquals(numberFormat(-8900.0), text(R.id.tvExcessCash))
        assertEquals(activity.getString(R.string.tien_thieu), text(R.id.tvExcessCashTitle))
        // With no customer picked, a short payment is refused with a toast instead of being
        // uploaded.
        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the refusal") {
            // The toast is matched by the texts in its view, since only its view carries the
            // message.
            texts(ShadowToast.getLatestToast()?.view).contains(activity.getString(R.string.thong_bao_nhap_dung_so_tien))
        }
        // Gives a late upload half a second to arrive before checking that no order was stored.
        Thread.sleep(500)
        assertEquals(0, server.shop(host).all("orders").size)
    }

    @Test
    fun aSalePaidShortByAPickedCustomerIsKeptWithTheCashReceived() {
        val host = signIn("thieu")
        val id = server.shop(host).save("partners", JsonObject().apply {
            addProperty("Name", "Tran Thi Mai"); addProperty("Code", "KH10"); addProperty("Type", 1)
        }).get("Id").asInt
        dataManager.syncPartners().blockingFirst()
        // 107,000 due, so the 100,000 typed below falls 7,000 short.
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "GA", name = "Ga nuong", price = 107000.0, quantity = 1.0))))
        pickCustomer(activity, id)
        val screen = activity.findPaymentFragment()!!.requireView()
        screen.findViewById<EditText>(R.id.etPaymentPaid).setText("100000")
        // The title and the amount are read together, so both the shortfall text and minus 7,000
        // must show.
        assertEquals(listOf(activity.getString(R.string.tien_thieu), numberFormat(-7000.0)),
            listOf(R.id.tvExcessCashTitle, R.id.tvExcessCash).map { screen.findViewById<TextView>(it).text.toString() })

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the invoice on the server") { server.shop(host).all("orders").size == 1 }
        val invoice = server.shop(host).all("orders")[0]
        // The stored invoice keeps the full total, the cash actually received and the negative
        // difference.
        assertEquals(listOf(107000.0, 100000.0, -7000.0), listOf("Total", "AmountReceived", "ExcessCash").map { invoice.get(it).asDouble })
        // The payment line in the stored attributes records the 100,000 received, not the total.
        assertTrue(invoice.get("MoreAttributes").asString.contains("\"Value\":100000.0"))
    }

    @Test
    fun payingStoresTheInvoiceFreesTheTableAndPrintsTheBillOnTheLanPrinter() {
        // The block receives the file that the printer's bytes are written to, which
        // printedOnTheLanPrinter reads back.
        withLanPrinter { file ->
            val host = signIn("bills")
            val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            // the shop's bill template, as the bill settings screen (HtmlActivity) stores it
            preferences.putHtmlPrint("<!DOCTYPE html><html><body><table><!--Body Table--><tr><td>{Ten_Hang_Hoa}</td>" +
                "<td>{So_Luong}</td></tr><!--Body Table--></table><p>{Tong_Cong}</p></body></html>")
            // Stored on the server first, so the order line carries a real product id.
            val coffee = server.shop(host).save("products", JsonObject().apply {
                addProperty("Code", "CF"); addProperty("Name", "Coffee"); addProperty("Price", 25000.0) })
            val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(
                Product(id = coffee.get("Id").asInt, code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0))))
            // Set before paying, so the print service already has a printer and a web view when
            // the bill is made.
            val page = lanPrinterPage(activity)

            activity.findViewById<Button>(R.id.btnPayView).performClick()
            waitFor("the invoice on the server") { server.shop(host).all("orders").size == 1 }
            // Paying empties the table's stored order on the device, which frees room 7, position
            // A.
            waitFor("the freed table") { dataManager.getOneServerEvent(7, "A").blockingFirst().jsonContent.orderDetails.isEmpty() }
            // The print service loads the filled bill into the web view; until then the last
            // loaded data is null.
            waitFor("the bill page") { shadowOf(page).lastLoadDataWithBaseURL != null }

            val bill = shadowOf(page).lastLoadDataWithBaseURL.data
            // Two coffees at 25,000 appear as a 50,000 total in the filled bill.
            assertTrue(bill.contains("Coffee") && bill.contains(numberFormat(50000.0)))
            printedOnTheLanPrinter(page, bill, file)
        }
    }

    /** The cashier printer set to the LAN printer stand-in, and the device's web view on [activity]'s print service. */
    private fun lanPrinterPage(activity: PayActivity): WebView {
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        // The cashier printer is a LAN printer at the loopback address with a 384-dot width, which
        // matches the 384-dot picture below.
        preferences.putPrinterSetting(Printer365().apply { cashier = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 384) })
        // The device's web view, which draws the bill page into a picture (Robolectric's draws nothing):
        // a blank page 384 x 200 dots
        val page = object : WebView(activity) {
            override fun capturePicture(): Picture = Picture().apply { beginRecording(384, 200); endRecording() }
        }
        // From here the print service loads bills into this web view; the second argument is
        // passed as null.
        activity.printServ.setWebview(page, null)
        return page
    }

    /** The bill page is shown: the web view hands the print job in it back to the app, which sends it to the printer. */
    private fun printedOnTheLanPrinter(page: WebView, bill: String, file: java.nio.file.Path) {
        // Tells the web view client that the page is visible, which is where it asks the page for
        // its print job.
        shadowOf(page).webViewClient.onPageCommitVisible(page, null)
        // The print job is the content of the hidden dataPrint div, taken up to the last closing
        // div in the bill.
        val job = bill.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")
        // evaluateJavascript hands its result back JSON-encoded, so the job is sent to the
        // callback as a JSON string.
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(job))
        // ESC/POS raster image: GS v 0, 48 bytes (384 dots) wide, 200 rows
        val header = byteArrayOf(0x1D, 0x76, 0x30, 0, 48, 0, 200.toByte(), 0)
        // Polls the printer's file until the raster header appears anywhere in it, which shows the
        // bill was printed as an image.
        waitFor("the bill at the printer") { Files.readAllBytes(file).let { java.util.Collections.indexOfSubList(it.toList(), header.toList()) >= 0 } }
    }

    @Test
    fun aCounterSalePaidWithItsEInvoiceNowPrintsTheEInvoiceWithItsNumber() {
        withLanPrinter { file ->
            val host = signIn("einvoiceprint")
            val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            // Turns on the invoice service in the cached settings, so the e-invoice choice shows
            // on the payment screen.
            preferences.putSessionSetting(preferences.sessionSetting.apply { settings.applyInvoiceService = true })
            preferences.putFieldIdBranch(2) // a shop's counter
            val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0))))
            val page = lanPrinterPage(activity)

            // the sale's status: Hoan thanh, from the status menu
            activity.findViewById<View>(R.id.tvStatus).performClick()
            // Runs the queued work so that the status menu's popup window is shown before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle()
            // The most recent popup is the status menu; its root view is searched for the list of
            // statuses.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.rootView
            // Depth-first search for the first ListView in the tree, or null when there is none.
            fun list(v: View): android.widget.ListView? = v as? android.widget.ListView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            // Clicks the first status in the menu, with a row view made by the menu's own adapter.
            list(menu)!!.let { it.performItemClick(it.adapter.getView(0, null, it), 0, 0) }
            activity.findViewById<RadioButton>(R.id.rdInvoiceExportNow).performClick()
            activity.findViewById<Button>(R.id.btnPayView).performClick()
            // The bill is kept in the application's print-back list rather than printed, until a
            // web view is handed to the print service again.
            waitFor("the bill kept for the counter") { CashierApplication[RuntimeEnvironment.getApplication()].listPrintBack.isNotEmpty() }
            // the counter back in front hands its web view to the print service, which prints the bill kept for it
            activity.printServ.setWebview(page, null)
            waitFor("the e-invoice page") { shadowOf(page).lastLoadDataWithBaseURL != null }

            // The first e-invoice the server attached to the stored order supplies the number and
            // key that the bill must show.
            val eInvoice = server.shop(host).all("orders")[0].getAsJsonArray("VatInvoices")[0].asJsonObject
            val bill = shadowOf(page).lastLoadDataWithBaseURL.data
            // the e-invoice template, its lines filled from the invoice, with its number and lookup key
            assertTrue(bill.contains(eInvoice.get("InvoiceNo").asString) && bill.contains(eInvoice.get("Key_Rec").asString))
            // No placeholder left in the bill means the template's line fields were filled.
            assertTrue(bill.contains("Coffee") && !bill.contains("Ten_Hang_Hoa}"))
            printedOnTheLanPrinter(page, bill, file)
        }
    }

    @Test
    fun aShopWhosePaidPeriodRanOutIsShownTheExpiredDialogOnPay() {
        val host = signIn("lapsed")
        val activity = openPayment(JsonContent(roomId = 7, pos = "A",
            orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 1.0))))
        // The shop's paid period ends only after the screen has opened, so the order still loads
        // and only paying meets the expired shop.
        server.shop(host).lapse()

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        // Only a MaterialDialog that is showing counts; anything else gives no view, and texts of
        // null is empty.
        waitFor("the expired dialog") {
            (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.view
                .let { texts(it).contains(activity.getString(R.string.thong_bao_het_thoi_gian_su_dung)) }
        }
        // The expired shop gets no order stored.
        assertEquals(0, server.shop(host).all("orders").size)
    }

    /**
     * A wide landscape screen, where the calculator fragment sits beside the payment.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun theCalculatorsKeysGiveTheAmountPaidAndItsChange() {
        signIn("keys")
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "GA", name = "Ga nuong", price = 94500.0, quantity = 1.0))))
        waitFor("the calculator beside the payment") { activity.findCalculatorFragment()?.view != null }
        // The calculator's keys are the touchable Buttons in its view, found by their labels
        // below.
        val keys = activity.findCalculatorFragment()!!.requireView().touchables.filterIsInstance<Button>()

        // Typing 1 and five 0 keys enters 100,000.
        listOf("1", "0", "0", "0", "0", "0").forEach { word -> fingerTouch(activity, keys.first { it.text.toString() == word }) }
        val screen = activity.findPaymentFragment()!!.requireView()
        // 100,000 paid against 94,500 due leaves 5,500 change.
        assertEquals(100000.0.numberFormat(), screen.findViewById<EditText>(R.id.etPaymentPaid).text.toString())
        assertEquals(5500.0.numberFormat(), screen.findViewById<TextView>(R.id.tvExcessCash).text.toString())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun aSecondDotInTheSameNumberOnTheCalculatorIsRefusedAndAddsNothing() {
        signIn("dot")
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "GA", name = "Ga nuong", price = 94500.0, quantity = 1.0))))
        waitFor("the calculator beside the payment") { activity.findCalculatorFragment()?.view != null }
        val calculator = activity.findCalculatorFragment()!!.requireView()
        val keys = calculator.touchables.filterIsInstance<Button>()

        // the cashier types 1 . 5 . and sees 1.5, the second dot refused and no "+" in its place
        listOf("1", ".", "5", ".").forEach { word -> fingerTouch(activity, keys.first { it.text.toString() == word }) }
        // The calculator's own field shows 1.5 with no second dot and no plus sign.
        assertEquals("1.5", calculator.findViewById<TextView>(R.id.etSoTien_MT).text.toString())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun aBanknoteKeyAfterADotAddsTheNoteToTheNumber() {
        signIn("dotnote")
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", orderDetails = listOf(Product(code = "GA", name = "Ga nuong", price = 64500.0, quantity = 1.0))))
        waitFor("the calculator beside the payment") { activity.findCalculatorFragment()?.view != null }
        val keys = activity.findCalculatorFragment()!!.requireView().touchables.filterIsInstance<Button>()

        // the cashier types 20000 and a dot, then the 50K note: the note is added, 70000 paid
        listOf("2", "0", "0", "0", "0", ".", "50K").forEach { word -> fingerTouch(activity, keys.first { it.text.toString() == word }) }
        val screen = activity.findPaymentFragment()!!.requireView()
        // The 50K note is added to the 20,000 already typed, giving 70,000; against 64,500 that
        // leaves 5,500 change.
        assertEquals(70000.0.numberFormat(), screen.findViewById<EditText>(R.id.etPaymentPaid).text.toString())
        assertEquals(5500.0.numberFormat(), screen.findViewById<TextView>(R.id.tvExcessCash).text.toString())
    }

    @Test
    fun anOrderWithAnEmptyPaymentListTakesTheCashTypedInThePaidField() {
        signIn("nolines")
        // an order whose more-attributes hold an empty payment list opens ready to pay, and the cash typed shows in the paid field
        val activity = openPayment(JsonContent(roomId = 7, pos = "A", moreAttributes = """{"PaymentMethods":[]}""",
            orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0))))
        val screen = activity.findPaymentFragment()!!.requireView()
        // The pay button is enabled even though the stored payment list is empty.
        assertTrue(activity.findViewById<Button>(R.id.btnPayView).isEnabled)

        screen.findViewById<EditText>(R.id.etPaymentPaid).setText("60000")
        // The cash account is shown, the total is 2 x 25,000 = 50,000, and the 60,000 typed stays
        // in the paid field.
        assertEquals(listOf(activity.getString(R.string.tien_mat), numberFormat(50000.0), numberFormat(60000.0)),
            listOf(R.id.tvAccountsView, R.id.tvTotal, R.id.etPaymentPaid).map { screen.findViewById<TextView>(it).text.toString() })
    }
}
