package vn.lordarel.cashiers.ui.invoice

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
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
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter

/** Job 17: the invoice list shows the invoices the server holds for the shop. */
@RunWith(RobolectricTestRunner::class)
class InvoiceActivityTest {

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
    fun theInvoiceListShowsTheShopsInvoices() {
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
        waitFor("the invoices") { (list?.adapter as? InvoiceAdapter)?.list?.filterIsInstance<Result>()?.size == 2 }

        val invoices = (list.adapter as InvoiceAdapter).list.filterIsInstance<Result>()
        assertEquals(listOf("HD1", "HD2"), invoices.map { it.code })
        assertEquals(listOf(50000.0, 120000.0), invoices.map { it.total })
    }
}
