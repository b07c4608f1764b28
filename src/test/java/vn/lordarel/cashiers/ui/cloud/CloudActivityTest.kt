/*
 * Checks the screens that show work not yet settled with the server: sales kept on the device
 * while offline, and QR and Payoo payments kept in the local database while they wait for an
 * answer. Offline sales are written through the data manager with the app marked offline, then
 * CloudActivity is built and polled until its adapter lists them. The sync menu item, clicked
 * after the app is marked online, sends them to the local shop server that the JVM's HTTP proxy
 * settings point at. The QR and Payoo tests insert pay results straight into the database, then
 * read the lists, the detail pane, a rebuilt screen and a failed cancel. waitFor idles the main
 * looper between short sleeps until each condition holds.
 */
package vn.lordarel.cashiers.ui.cloud

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment

/**
 * Job 18: a sale kept on the device while offline is listed under the pending (cloud) orders and sent when online;
 * the QR and Payoo lists show the payments waiting for the bank's or Payoo's answer.
 */
@RunWith(RobolectricTestRunner::class)
class CloudActivityTest {

    /**
     * One server for every test in the class, started before the tests and stopped after them.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The port is read back with port() instead of being fixed.
            server = ShopServer.start(0)
            // The JVM's HTTP proxy is pointed at the local server, so the app's plain HTTP
            // requests go there whatever host they name.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Polls up to 400 times, 50 ms apart, which is about 20 s, idling the main looper before each
     * check so posted UI work runs. It then fails naming [what].
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** At 1280x800 the list's first sale (under its date's header row) opens in the detail pane beside the list. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun aSaleKeptOfflineIsListedUnderCloudOrders() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        // The app is marked offline before the sale is written, and it stays offline while the
        // screen opens.
        app.isOnline = false
        // The sale totals 30000: two teas at 15000 each.
        val order = JsonContent(code = "OFFLINE1", total = 30000.0, activeDate = "2026-12-14T07:30:00.0000000", purchaseDate = "2026-12-14T08:00:00.0000000",
            orderDetails = listOf(Product(code = "TEA", name = "Tea", price = 15000.0, quantity = 2.0)))
        // blockingFirst waits until the sale is stored, before the screen is built to read it.
        dataManager.saveOfflinePayData(PaymentData(order)).blockingFirst()

        appOnDevice()

        val activity = Robolectric.buildActivity(CloudActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        // The list's adapter may not be set yet, so the check casts with as? and treats null as
        // not yet.
        waitFor("the pending sale") { (list?.adapter as? CloudAdapter)?.list?.any { it is PaymentData } == true }

        val pending = (list.adapter as CloudAdapter).list.filterIsInstance<PaymentData>()
        assertEquals(listOf("OFFLINE1"), pending.map { it.order?.code })
        // The detail pane fills after the list does, so it is awaited on its own.
        waitFor("the sale open beside the list") { activity.findViewById<TextView>(R.id.tv_CodeDetail)?.text?.toString() == "OFFLINE1" }
    }

    /**
     * Shop [name] signed in (its licence run out on the server when [lapsed]), then, offline, a sale [code] kept on the
     * device: gives the cloud orders screen once it lists the sale.
     */
    private fun cloudOrdersWithASaleKeptOffline(name: String, code: String, lapsed: Boolean = false): CloudActivity {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        // Each caller passes its own [name], so shops on the shared server don't mix: "pending"
        // gives pending.lordarel.vn.
        server.addShop("$name.lordarel.vn", "admin", "secret")
        server.markPaid("$name.lordarel.vn")
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // The licence runs out only after sign-in, so the session exists while later sends are
        // refused.
        if (lapsed) server.shop("$name.lordarel.vn").lapse()
        // Marked offline before the sale is written, as in the first test.
        app.isOnline = false
        val order = JsonContent(code = code, total = 30000.0, purchaseDate = "2026-12-14T08:00:00.0000000",
            orderDetails = listOf(Product(code = "TEA", name = "Tea", price = 15000.0, quantity = 2.0)))
        dataManager.saveOfflinePayData(PaymentData(order)).blockingFirst()

        appOnDevice()
        val activity = Robolectric.buildActivity(CloudActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        // Awaited before returning, so every caller starts from a screen that already lists the
        // sale.
        waitFor("the pending sale") { (list?.adapter as? CloudAdapter)?.list?.any { it is PaymentData } == true }
        return activity
    }

    @Test
    fun aSaleKeptOfflineIsSentWhenTheDeviceIsOnlineAgain() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val activity = cloudOrdersWithASaleKeptOffline("pending", "OFFLINE2")
        // The app is marked online before the sync item is clicked, and the sale must reach the
        // server as one order.
        app.isOnline = true
        shadowOf(activity).clickMenuItem(R.id.action_sync)
        waitFor("the sale on the server") { server.shop("pending.lordarel.vn").all("orders").size == 1 }

        assertEquals("OFFLINE2", server.shop("pending.lordarel.vn").all("orders")[0].get("Code").asString)
        val dataManager = app.applicationComponent.dataManager()
        // After the send, the sale leaves the device store too; this is polled because the removal
        // can come after the server already has the order.
        waitFor("the sent sale off the device") { dataManager.getOfflinePayDataAll().blockingFirst().isEmpty() }
    }

    /** A sale the server refuses (the shop's licence has run out) is told as failed and stays on the device and in the list. */
    @Test
    fun aSaleTheServerRefusesStaysOnTheDevice() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val activity = cloudOrdersWithASaleKeptOffline("refused", "OFFLINE3", lapsed = true)
        app.isOnline = true
        // Clearing toasts first means the toast read below comes from this sync.
        ShadowToast.reset()
        shadowOf(activity).clickMenuItem(R.id.action_sync)
        fun told() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        waitFor("the sync's tally") { told() != null }

        // The tally string is filled with "0" and "1", which matches the outcome checked next:
        // nothing reached the server, and the one sale is still stored.
        assertEquals(activity.getString(R.string.da_dong_bo_don_hang_thanh_cong_hoac_loi, "0", "1"), told())
        assertEquals(0, server.shop("refused.lordarel.vn").all("orders").size)
        // The refused sale stays both in the device store and in the screen's list.
        assertEquals(listOf("OFFLINE3"), app.applicationComponent.dataManager().getOfflinePayDataAll().blockingFirst().map { it.order?.code })
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        assertEquals(listOf("OFFLINE3"), (list.adapter as CloudAdapter).list.filterIsInstance<PaymentData>().map { it.order?.code })
    }

    @Test
    fun theQrAndPayooListsShowThePaymentsWaitingForTheirAnswer() {
        // No shop is signed in here; the lists are filled from these database rows.
        val database = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.databaseHelper()
        // as the payment screen keeps them (PaymentFragment.getBitmapAndSavePayResult): 978 is a QR account, 7021 Payoo's
        database.insertPayResult(PayResult(code = "HD-11", id = 11, qrCode = "qr", jsonContent = JsonContent(code = "HD-11", accountId = 978, total = 40000.0))).blockingFirst()
        database.insertPayResult(PayResult(code = "HD-12", id = 12, jsonContent = JsonContent(code = "HD-12", accountId = 7021, total = 60000.0))).blockingFirst()

        appOnDevice()
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        fun qrList() = qr.supportFragmentManager.fragments.filterIsInstance<QRCodeOverallFragment>().firstOrNull()?.adapter?.list
        waitFor("the QR payments") { qrList()?.any { it is PayResult } == true }
        // Each list shows only its own payment: HD-11 here, and HD-12 under Payoo.
        assertEquals(listOf("HD-11"), qrList()!!.filterIsInstance<PayResult>().map { it.code })

        // The Payoo screen is built in the same test and reads the same two rows.
        val payoo = Robolectric.buildActivity(PayooActivity::class.java).setup().get()
        fun payooList() = payoo.supportFragmentManager.fragments.filterIsInstance<PayooOverallFragment>().firstOrNull()?.adapter?.list
        waitFor("the Payoo payments") { payooList()?.any { it is PayResult } == true }
        assertEquals(listOf("HD-12"), payooList()!!.filterIsInstance<PayResult>().map { it.code })
    }

    /** A QR order opened from its list reads each line's total, price x quantity, beside the line's name. */
    @Test
    fun theQrOrderDetailReadsEachLinesTotal() {
        val database = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.databaseHelper()
        database.insertPayResult(PayResult(code = "HD-QR81", id = 81, jsonContent = JsonContent(code = "HD-QR81", accountId = 978, total = 90000.0,
            orderDetails = listOf(Product(code = "CFD", name = "Ca phe den", price = 20000.0, quantity = 2.0),
                Product(code = "BMT", name = "Banh mi trung", price = 25000.0, quantity = 2.0))))).blockingFirst()

        appOnDevice()
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        val orders = qr.findViewById<RecyclerView>(R.id.recyclerQRCode)
        // Only rows laid out as children are searched, so the row is found by its code text once
        // it is bound.
        fun row() = (0 until orders.childCount).map { orders.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_Code)?.text?.toString() == "HD-QR81" }
        waitFor("the QR order") { row() != null }
        fingerTouch(qr, row()!!)

        fun lineTotal(name: String) = qr.findViewById<RecyclerView>(R.id.recycleList)?.let { lines ->
            (0 until lines.childCount).map { lines.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
        }?.findViewById<TextView>(R.id.tvTotal)?.text?.toString()
        waitFor("the order's lines") { lineTotal("Banh mi trung") != null }
        // Each total is price times quantity, written with thousands commas: 20000 × 2 = 40,000
        // and 25000 × 2 = 50,000, which together make the order's 90000.
        assertEquals(listOf("40,000", "50,000"), listOf(lineTotal("Ca phe den"), lineTotal("Banh mi trung")))
    }

    /** A QR order open in its detail is read again when the screen is made anew (turned): its lines still show. */
    @Test
    fun theQrOrderDetailShowsItsLinesAgainAfterTheScreenTurns() {
        val database = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.databaseHelper()
        database.insertPayResult(PayResult(code = "HD-QR82", id = 82, jsonContent = JsonContent(code = "HD-QR82", accountId = 978, total = 20000.0,
            orderDetails = listOf(Product(code = "CFD", name = "Ca phe den", price = 20000.0, quantity = 1.0))))).blockingFirst()

        appOnDevice()
        // The controller is kept rather than the activity, because recreate replaces the activity
        // and controller.get() then returns the new one.
        val controller = Robolectric.buildActivity(QRCodeActivity::class.java).setup()
        // orders belongs to the first activity and is used only before the rebuild.
        val orders = controller.get().findViewById<RecyclerView>(R.id.recyclerQRCode)
        fun row() = (0 until orders.childCount).map { orders.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_Code)?.text?.toString() == "HD-QR82" }
        waitFor("the QR order") { row() != null }
        fingerTouch(controller.get(), row()!!)
        // The view is looked up through controller.get() on every call, so after recreate it reads
        // the rebuilt screen.
        fun lineNames() = controller.get().findViewById<RecyclerView>(R.id.recycleList)?.let { lines ->
            (0 until lines.childCount).mapNotNull { lines.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text?.toString() }
        }.orEmpty()
        waitFor("the order's lines") { lineNames().isNotEmpty() }

        // recreate tears the activity down and starts a fresh one, as turning the screen does.
        controller.recreate()
        waitFor("the order's lines after the turn") { lineNames().isNotEmpty() }
        assertEquals(listOf("Ca phe den"), lineNames())
        // The detail pane shows the same order after the rebuild.
        assertEquals("HD-QR82", controller.get().findViewById<TextView>(R.id.tv_CodeDetail).text.toString())
    }

    /** Cancelling a QR order that the server no longer holds is told as failed, and the order stays in the list. */
    @Test
    fun aQrOrderTheServerCannotCancelIsToldAsFailed() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        // A signed-in shop whose server holds no QR order, so the cancel request reaches the
        // server and fails.
        server.addShop("qrcancel.lordarel.vn", "admin", "secret")
        server.markPaid("qrcancel.lordarel.vn")
        dataManager.saveHostName("qrcancel")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // The order exists only in the device database.
        app.applicationComponent.databaseHelper().insertPayResult(PayResult(code = "HD-QR83", id = 83,
            jsonContent = JsonContent(code = "HD-QR83", accountId = 978, total = 20000.0))).blockingFirst()

        appOnDevice()
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        val orders = qr.findViewById<RecyclerView>(R.id.recyclerQRCode)
        fun row() = (0 until orders.childCount).map { orders.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_Code)?.text?.toString() == "HD-QR83" }
        waitFor("the QR order") { row() != null }
        fingerTouch(qr, row()!!)
        waitFor("the order's detail") { qr.findViewById<TextView>(R.id.tv_CodeDetail)?.text?.toString() == "HD-QR83" }
        // Clearing toasts first means the toast read below comes from this cancel.
        ShadowToast.reset()
        fingerTouch(qr, qr.findViewById(R.id.btnCancelInvoice))
        // The cancel asks for confirmation, and its positive button sends the request.
        qr.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()

        fun told() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        waitFor("the failure told") { told() != null }
        assertEquals(qr.getString(R.string.xay_ra_loi_trong_qua_trinh_dong_bo), told())
        // The detail still shows HD-QR83, because the failed cancel leaves the order in place.
        assertEquals("HD-QR83", qr.findViewById<TextView>(R.id.tv_CodeDetail).text.toString())
    }
}
