/*
 * Checks, under Robolectric, that the end-of-day report screen loads the shop's report URL in its
 * WebView, and that Print hands that URL with a paper width to the app's print WebView. Both tests
 * share one local shop server, started once for the class. Each test registers its own host, signs
 * in and stores the session. It then builds the activity and idles the main looper before reading
 * the URLs that the WebView shadows recorded.
 */
package vn.lordarel.cashiers.ui.report

import android.os.Looper
import android.view.View
import android.webkit.WebView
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

/** Job 32: the end-of-day report shows the shop's page for today, and Print sends that page at the paper width to the printer's page. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port, which port() reads back for the proxy
            // settings below.
            server = ShopServer.start(0)
            // These JVM proxy properties send plain-HTTP requests that use the default proxy
            // selection to the local server.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theReportShowsTodayAndPrintsThatPage() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        server.addShop("report.lordarel.vn", "admin", "secret")
        server.markPaid("report.lordarel.vn")
        // Only the name before the domain is saved; with no suffix stored, the expected URL ends
        // in .lordarel.vn.
        dataManager.saveHostName("report")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // Runs the work posted to the main thread, so the page load has been issued before its URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(activity.findViewById<WebView>(R.id.reportWeb)).lastLoadedUrl
        assertEquals("https://report.lordarel.vn/Mobile/EndOfDay?TimeRange=today&AllProduct=false", page)

        activity.findViewById<View>(R.id.buttonPrintView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The print URL is the shown page's URL with the 58 mm width added as one more query
        // parameter.
        assertEquals("$page&width=58mm", shadowOf(app.applicationComponent.webPrint()).lastLoadedUrl)
    }

    @Test
    fun theReportOfAShopUnderTheOtherHostSuffixStaysOnHttps() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        server.addShop("report.banhang365.vn", "admin", "secret")
        server.markPaid("report.banhang365.vn")
        // The stored suffix makes the report URL join "report" with .banhang365.vn, as the
        // assertion below expects.
        app.applicationComponent.preferencesHelper().putLastHostName(".banhang365.vn")
        dataManager.saveHostName("report")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "https://report.banhang365.vn/Mobile/EndOfDay?TimeRange=today&AllProduct=false",
            shadowOf(activity.findViewById<WebView>(R.id.reportWeb)).lastLoadedUrl
        )
    }
}
