package vn.lordarel.cashiers.ui.retail

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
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
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R

/** The web sell page opens the signed-in shop's own address, carrying the session as a cookie. */
@RunWith(RobolectricTestRunner::class)
class RetailActivityTest {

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

    @Test
    fun sellPageIsLoadedFromTheHostSetting() {
        server.addShop("tiemtra.lordarel.vn", "admin", "secret")
        server.markPaid("tiemtra.lordarel.vn")
        val dataManager = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()
        dataManager.saveHostName("tiemtra")
        val user = dataManager.getUser("admin", "secret").blockingFirst()
        dataManager.saveSessionId(user.sessionId)

        // The app binds the Sunmi printer service when it starts; Robolectric answers that bind with a null
        // name and binder, which AidlUtil's non-null callback refuses. That answer is let pass here.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(RetailActivity::class.java).setup().get()

        val webView = activity.findViewById<WebView>(R.id.retailWebView)
        assertEquals("https://tiemtra.lordarel.vn/Sell", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(CookieManager.getInstance().getCookie("tiemtra.lordarel.vn").contains("ss-id=${user.sessionId}"))
    }
}
