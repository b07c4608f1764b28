package vn.lordarel.cashiers.ui.pay

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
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
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents

/** Job 16: paying a table's order on the payment screen stores the order on the server; job 26: a customer picked there is on that invoice; job 29: a voucher's code is taken once. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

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
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun payingATablesOrderStoresTheInvoiceOnTheServer() {
        server.addShop("cafe.lordarel.vn", "admin", "secret")
        server.markPaid("cafe.lordarel.vn")
        dataManager.saveHostName("cafe")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val order = JsonContent(roomId = 7, pos = "A", orderDetails = listOf(
            Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0)))
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 7, position = "A", jsonContent = order,
            jsonContentString = order.toString()))

        appOnDevice()

        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 7)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop("cafe.lordarel.vn").all("orders").size == 1 }
        val orders = server.shop("cafe.lordarel.vn").all("orders")

        assertEquals(50000.0, orders[0].get("Total").asDouble, 0.0)
        assertEquals("CF", orders[0].getAsJsonArray("OrderDetails")[0].asJsonObject.get("Code").asString)
    }

    @Test
    fun aCustomerPickedDuringPaymentIsOnTheInvoice() {
        val host = "khachtra.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("khachtra")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        val id = server.shop(host).save("partners", JsonObject().apply {
            addProperty("Name", "Le Van Cuong"); addProperty("Code", "KH09"); addProperty("Type", 1)
        }).get("Id").asInt
        dataManager.syncPartners().blockingFirst()
        val order = JsonContent(roomId = 8, pos = "A", orderDetails = listOf(Product(code = "TRA", name = "Tea", price = 15000.0, quantity = 1.0)))
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 8, position = "A", jsonContent = order, jsonContentString = order.toString()))

        appOnDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 8)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }

        activity.findViewById<android.view.View>(R.id.btnChangePartner).performClick()
        val customers = activity.materialDialog!!.view.findViewById<RecyclerView>(R.id.recycleList)
        val rows = { (customers.adapter as vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter).list }
        waitFor("the customer in the dialog") { rows().any { it is vn.lordarel.cashiers.data.model.Partner && it.id == id } }
        customers.measure(0, 0); customers.layout(0, 0, 1000, 1000)
        customers.findViewHolderForAdapterPosition(rows().indexOfFirst { it is vn.lordarel.cashiers.data.model.Partner && it.id == id })!!.itemView.performClick()
        waitFor("the customer on the order") { activity.findPaymentFragment()?.presenter?.jsonContent?.partnerId == id }

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        assertEquals(id, server.shop(host).all("orders")[0].get("PartnerId").asInt)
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
        server.shop(host).save("voucher", JsonObject().apply { addProperty("Code", "GIAM10K"); addProperty("Value", 10000.0) })
        val order = JsonContent(roomId = 9, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 25000.0, quantity = 2.0)))
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 9, position = "A", jsonContent = order, jsonContentString = order.toString()))

        appOnDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 9)
            .putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        waitFor("the order on the payment screen") { activity.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
        val vouchers = { activity.findPaymentFragment()?.presenter?.jsonContent?.moreAttributesLocal?.vouchers?.map { it.code } }

        fun pickVoucher() {
            waitFor("the discount page") { activity.findViewById<android.view.View>(R.id.etSearchVoucher) != null }
            activity.findViewById<android.view.View>(R.id.etSearchVoucher).performClick()
            waitFor("the voucher search") { activity.findVoucherFragment()?.view != null }
            activity.findVoucherFragment()!!.requireView().findViewById<EditText>(R.id.edtSearchVoucher).setText("GIAM10K")
            val found = { activity.findVoucherFragment()!!.requireView().findViewById<RecyclerView>(R.id.recycleSearchVoucher) }
            waitFor("the voucher found") { (found().adapter?.itemCount ?: 0) > 0 }
            found().measure(0, 0); found().layout(0, 0, 1000, 1000)
            found().getChildAt(0).performClick()
            waitFor("back on the discount page") { activity.findVoucherFragment() == null }
        }

        activity.findViewById<android.view.View>(R.id.layoutTvPoint).performClick()
        pickVoucher()
        waitFor("the voucher on the order") { vouchers() == listOf("GIAM10K") }
        pickVoucher() // the same code again is taken off, not counted twice
        waitFor("the voucher off the order") { vouchers() == emptyList<String>() }
        pickVoucher()
        waitFor("the voucher on the order once") { vouchers() == listOf("GIAM10K") }
        activity.onBackPressed()
        waitFor("the payment page") { activity.findViewById<Button>(R.id.btnPayView) != null }

        activity.findViewById<Button>(R.id.btnPayView).performClick()
        waitFor("the paid order on the server") { server.shop(host).all("orders").size == 1 }
        assertEquals(40000.0, server.shop(host).all("orders")[0].get("Total").asDouble, 0.0)
    }
}
