package vn.lordarel.cashiers.ui.cashflowV2

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

/** Job 31: a receipt and a payment added in the cash book are kept on the server with their type and amount, and listed with the balance they give. */
@RunWith(RobolectricTestRunner::class)
class CashFlowActivityV2Test {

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

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aReceiptAndAPaymentAreKeptOnTheServer() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        val shop = "cash.lordarel.vn"
        server.addShop(shop, "admin", "secret")
        server.markPaid(shop)
        dataManager.saveHostName("cash")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // The shop's money accounts come with the session (the stand-in's session has none): a cash account.
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst().apply { accounts = listOf(Account(1, "Cash")) })
        // One receipt group (type 1) and one payment group (type 2): a new entry takes the first group of its type.
        for (type in 1..2) server.shop(shop).save("accountingtransactiongroups",
            JsonObject().apply { addProperty("Name", "Other $type"); addProperty("AccountingTransactionType", type) })
        appOnDevice()
        val activity = Robolectric.buildActivity(CashFlowActivityV2::class.java).setup().get()

        fun add(button: Int, amount: String) {
            waitFor("the list") { activity.findViewById<View>(R.id.addNewView) != null }
            activity.findViewById<View>(R.id.addNewView).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.materialDialog!!.view.findViewById<View>(button).performClick()
            waitFor("the entry form") { activity.supportFragmentManager.fragments.any { it is CashflowDetailFragment && it.view != null } }
            val form = activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().requireView()
            waitFor("the account groups") { activity.supportFragmentManager.fragments.filterIsInstance<CashflowDetailFragment>().single().presenter.listAccountGroup.isNotEmpty() }
            form.findViewById<EditText>(R.id.edt_Amount).setText(amount)
            form.findViewById<View>(R.id.btn_Save).performClick()
            waitFor("the form closed after the save") { activity.supportFragmentManager.fragments.none { it is CashflowDetailFragment } }
        }

        add(R.id.btn_CreateReceipt, "100000")
        waitFor("the receipt") { server.shop(shop).all("accountingtransaction").size == 1 }
        add(R.id.btn_CreatePayment, "30000")
        waitFor("the payment") { server.shop(shop).all("accountingtransaction").size == 2 }

        val kept = server.shop(shop).all("accountingtransaction")
        assertEquals(listOf(1, 2), kept.map { it.get("AccountingTransactionType").asInt })
        assertEquals(listOf(100000.0, 30000.0), kept.map { it.get("Amount").asDouble })
        fun shown(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<CashFlowListFragmentV2>().single()
        waitFor("the totals") { shown(R.id.tv_TotalExpenditure) == 30000.0.formatPriceTimeDescription() }
        waitFor("both entries listed") { list.adapter.list.filterIsInstance<CastFlowResult>().map { Math.abs(it.amount) }.toSet() == setOf(100000.0, 30000.0) }
        assertEquals(100000.0.formatPriceTimeDescription(), shown(R.id.tv_TotalRevenue))
        assertEquals(70000.0.formatPriceTimeDescription(), shown(R.id.tv_FunBalance))
    }
}
