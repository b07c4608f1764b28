/*
 * Walks the older cash book the way the app reaches it: the launcher's queued intent opens the
 * main screen, and goToCastFlowActivity queues the intent that opens CastFlowActivity. A local
 * shop server, reached through the JVM's HTTP proxy settings, is seeded before sign-in with one
 * receipt group and one payment. The test checks that the screen lists the payment, and that a
 * receipt added through the add dialog and the form is kept with type 1 and its amount. It also
 * checks that the screen started again after the save lists both entries. waitFor polls with the
 * main looper idled, so the chain of screens and server calls can finish.
 */
package vn.lordarel.cashiers.ui.castflow

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.main.MainActivity

/** The older cash book (CastFlowActivity), as MainActivity.goToCastFlowActivity opens it: it lists the server's entries and keeps a receipt added on it. */
@RunWith(RobolectricTestRunner::class)
class CastFlowActivityTest {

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
     * check. It then fails with an AssertionError naming [what].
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
    fun theServersEntriesAreListedAndAReceiptAddedIsKept() {
        // addShop returns the shop, whose save and all calls are used below to seed records and to
        // read them back.
        val shop = server.addShop("sothuchi.lordarel.vn", "admin", "secret")
        server.markPaid("sothuchi.lordarel.vn")
        // The seeded group is of type 1. The one seeded entry is a payment, type 2, of 30000,
        // which the list must show before anything is added.
        shop.save("accountingtransactiongroups", JsonObject().apply { addProperty("Name", "Thu khac"); addProperty("AccountingTransactionType", 1) })
        shop.save("accountingtransaction", JsonObject().apply {
            addProperty("Code", "PC000001"); addProperty("AccountingTransactionType", 2); addProperty("Amount", 30000) })
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        // The saved host name is the first label of the shop's host, "sothuchi".
        dataManager.saveHostName("sothuchi")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // The shop's money accounts come with the session (the stand-in's session has none): a cash account.
        app.applicationComponent.preferencesHelper().apply {
            putSessionSetting(dataManager.session.blockingFirst().apply { accounts = listOf(Account(1, "Cash")) })
            putScreenType(222)
        }
        appOnDevice()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher queues its next screen, so the test waits for that intent and builds
        // MainActivity from it.
        waitFor("the route to the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The cash book is built from the intent that goToCastFlowActivity queued, so whatever
        // that intent carries reaches the screen.
        main.goToCastFlowActivity()
        val activity = Robolectric.buildActivity(CastFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // Gives null until the list fragment and its adapter exist; after that, the amounts of the
        // listed entries in list order.
        fun amounts(screen: CastFlowActivity) = screen.supportFragmentManager.fragments.filterIsInstance<CastFlowListOverAllFragment>()
            .singleOrNull()?.adapter?.list?.filterIsInstance<CastFlowResult>()?.map { it.amount }
        // The add starts only once the account groups have loaded as well as the list.
        waitFor("the server's entry") { amounts(activity) == listOf(30000.0) && activity.presenter.listAccountGroup.isNotEmpty() }

        // A receipt: the add button, the receipt choice, its amount, done.
        activity.findViewById<View>(R.id.addNewView)!!.performClick()
        // The receipt choice in the add dialog opens the receipt form.
        activity.materialDialog!!.view.findViewById<View>(R.id.layoutAddReceiptVoucher)!!.performClick()
        waitFor("the receipt form") { activity.supportFragmentManager.fragments.any { it is CastFlowDetailFragment && it.view != null } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CastFlowDetailFragment>().single().requireView()
        form.findViewById<EditText>(R.id.edtCastFlow_Values)!!.setText("100000")
        form.findViewById<View>(R.id.doneButtonCastFlowView)!!.performClick()
        // The seeded payment plus the new receipt make two records, and index 1 is the one added.
        waitFor("the receipt on the server") { shop.all("accountingtransaction").size == 2 }
        val kept = shop.all("accountingtransaction")[1]
        assertEquals(1, kept.get("AccountingTransactionType").asInt)
        // A delta of zero: the amount must come back as exactly 100000.
        assertEquals(100000.0, kept.get("Amount").asDouble, 0.0)

        // Once kept, the screen opens again and lists both entries.
        waitFor("the screen opened again") { shadowOf(activity).peekNextStartedActivity() != null }
        // After the receipt is kept, the screen starts a fresh copy of itself, and the test builds
        // that copy from the queued intent.
        val again = Robolectric.buildActivity(CastFlowActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The list keeps the order the entries were kept in: the seeded payment of 30000, then the
        // receipt of 100000.
        waitFor("both entries") { amounts(again) == listOf(30000.0, 100000.0) }
    }
}
