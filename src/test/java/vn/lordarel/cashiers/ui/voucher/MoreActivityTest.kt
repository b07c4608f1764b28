/*
 * Opens the voucher screen as the running app reaches it: LauncherActivity's started intent is
 * replayed into MainActivity, whose goToMoreActivity intent is replayed into MoreActivity. Two
 * vouchers are seeded on the server, one created now and one 40 days earlier; the list must first
 * show both, then only the newer one once the filter dialog's "today" choice is applied.
 */
package vn.lordarel.cashiers.ui.voucher

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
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
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment

/** The older voucher screen (MoreActivity), as MainActivity.goToMoreActivity opens it: the server's vouchers, then only today's. */
@RunWith(RobolectricTestRunner::class)
class MoreActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 takes any free port; the proxy properties below route the app's plain-HTTP
            // requests to it.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Up to 400 passes of idling the main looper, checking and sleeping 50 ms, about 20 seconds in
     * all.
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
    fun theVouchersAreListedThenFilteredToToday() {
        val shop = server.addShop("quatang.lordarel.vn", "admin", "secret")
        server.markPaid("quatang.lordarel.vn")
        // CreatedDate is written as an ISO-8601 instant cut to whole seconds, so the stored text
        // carries no fraction of a second.
        fun voucher(code: String, created: Instant) = shop.save("voucher", JsonObject().apply {
            addProperty("Code", code); addProperty("Value", 10000); addProperty("Quantity", 1)
            addProperty("CreatedDate", created.truncatedTo(ChronoUnit.SECONDS).toString())
        })
        voucher("HOMNAY", Instant.now())
        // Forty days back keeps this voucher outside today whenever the test runs.
        voucher("THANGTRUOC", Instant.now().minus(40, ChronoUnit.DAYS))
        val dataManager = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()
        dataManager.saveHostName("quatang")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().apply {
            putSessionSetting(dataManager.session.blockingFirst())
            putScreenType(222)
        }
        appOnDevice()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher picks its next screen asynchronously, so the test waits until it has
        // started one; nextStartedActivity then takes that intent.
        waitFor("the route to the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        main.goToMoreActivity()
        // Reusing the intent goToMoreActivity started gives MoreActivity the same extras the main
        // screen passes.
        val activity = Robolectric.buildActivity(MoreActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // Null while the fragment or its adapter is missing; otherwise only VoucherResult rows
        // count, by code.
        fun listed(): List<String>? = activity.getVoucherListFragment()?.adapter?.list?.filterIsInstance<VoucherResult>()?.map { it.code }
        waitFor("the server's vouchers") { listed() == listOf("HOMNAY", "THANGTRUOC") }

        shadowOf(activity).clickMenuItem(R.id.action_filter_voucher)
        val dialog = activity.materialDialog!!.view
        dialog.findViewById<RadioButton>(R.id.rdnFilterToday)!!.isChecked = true
        dialog.findViewById<View>(R.id.btnDoneFilterVoucher)!!.performClick()
        // The filter must also be recorded in mFilter, so a list that shows one voucher only
        // briefly while reloading does not pass.
        waitFor("today's vouchers") { (activity.getVoucherListFragment() as VoucherSettingFragment?)?.mFilter?.isNotEmpty() == true && listed() == listOf("HOMNAY") }
        assertEquals(listOf("HOMNAY"), listed())
    }
}
