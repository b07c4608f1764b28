/*
 * Drives the bill template screen end to end against a local shop server that is started once for
 * the class. The test signs in to a paid shop, types a template, previews it and saves it, then
 * checks three things: the server's print templates, the kept preference, and a bill built from
 * that preference. Requests reach the server only because the JVM-wide HTTP proxy properties point
 * at its port, so the server must be up before any call is made. waitFor turns the asynchronous
 * flow into polling: each try runs the main looper's pending work, then checks the condition.
 */
package vn.lordarel.cashiers.ui.html

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment

/** Job 36 (templates): a bill template edited in the template screen is saved on the server and builds the next bill. */
@RunWith(RobolectricTestRunner::class)
class HtmlActivityTest {

    /**
     * One server serves every test in the class, so each test adds its own shop under its own host
     * name.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port; port() then reports the chosen one, which
            // the proxy setting needs.
            server = ShopServer.start(0)
            // Every plain HTTP request the app makes, whatever host it names, now goes to the
            // local server, so a host such as bill.lordarel.vn lands there.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Tries up to 400 times with a 50 ms sleep between tries, about 20 seconds plus idling time,
     * then fails naming what was awaited.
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
    fun anEditedBillTemplateIsSavedAndKept() {
        // The application is looked up from Robolectric's current application, so the component is
        // the one the activity will use.
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        val prefs = app.applicationComponent.preferencesHelper()
        server.addShop("bill.lordarel.vn", "admin", "secret")
        server.markPaid("bill.lordarel.vn")
        // Only the first label of the host added on the server is saved, and the session id comes
        // from a real login, so later calls act as this shop's admin.
        dataManager.saveHostName("bill")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        val activity = Robolectric.buildActivity(HtmlActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The final check requires {Ten_Cua_Hang} to be gone from the built bill, so the
        // placeholder must be filled, not copied through.
        val template = "<html><body>{Ten_Cua_Hang} - thank you</body></html>"
        activity.findViewById<EditText>(R.id.tvHtmlInput).setText(template)
        activity.findViewById<View>(R.id.btnPreview).performClick()
        // the bill is drawn from the demo order (each render drops what the page still runs, so a user saves once it shows)
        waitFor("the preview") { activity.supportFragmentManager.fragments.any { it is HtmlShowFragment && it.view != null && it.presenter.htmlPrint.isNotEmpty() } }
        // single() fails if the preview left more than one HtmlShowFragment in the manager.
        activity.supportFragmentManager.fragments.filterIsInstance<HtmlShowFragment>().single().requireView()
            .findViewById<View>(R.id.btnSave).performClick()

        // The kept preference must equal the typed text exactly, so the raw template is stored,
        // not the rendered preview.
        waitFor("the template kept for printing") { prefs.getHtmlPrint() == template }
        // single() requires exactly one stored template; the JSON record's text is then searched
        // for the typed words.
        val saved = server.shop("bill.lordarel.vn").all("printtemplates").single().toString()
        assertEquals(true, saved.contains("thank you"))
        // The next bill is built from the kept template, its fields filled.
        val bill = activity.getHtmlPrint(vn.lordarel.cashiers.data.model.JsonContent(), "HOA DON", "HD001", null, false, null)
        // The bill itself is the failure message, so a wrong render shows in the test output.
        assertEquals(bill, true, bill.contains("thank you") && !bill.contains("{Ten_Cua_Hang}"))
    }
}
