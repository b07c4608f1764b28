/*
 * Checks that the supplier ordering screen loads its web page at an address built from a token
 * stored for the shop on the in-process server and the id of the branch the user is signed in to.
 * The companion routes the JVM's HTTP proxy to that server for the whole class. The test signs in,
 * starts the activity and reads the last URL loaded from the WebView's shadow.
 */
package vn.lordarel.cashiers.ui.orderkaravan

import android.os.Looper
import android.webkit.WebView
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

/** Job 22: the supplier ordering page opens at the address built from the shop's Terra token and branch. */
@RunWith(RobolectricTestRunner::class)
class OrderKaravanActivityTest {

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

    @Test
    fun thePageOpensWithTheTokenAndTheBranchInItsAddress() {
        val shop = server.addShop("karavan.lordarel.vn", "admin", "secret")
        server.markPaid("karavan.lordarel.vn")
        // The token is stored on the server under "terra" and must come back verbatim as
        // terraIdToken in the address.
        shop.save("terra", JsonObject().apply { addProperty("token", "tk-42") })
        dataManager.saveHostName("karavan")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Read after the session is stored, so the expected storeId is the branch of that session.
        val branch = dataManager.currentRetailerId

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(OrderKaravanActivity::class.java).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // Up to 400 rounds, 50 ms apart. return@repeat only ends the current round, so once a URL
        // is loaded the remaining rounds just idle without sleeping. A URL never loaded reaches
        // the assertion as null rather than raising a timeout.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (web.lastLoadedUrl != null) return@repeat
            Thread.sleep(50)
        }
        // Compared as one string, so both the order of the query parameters and their values must
        // match.
        assertEquals("https://pos365.karavan.vn/login?terraIdToken=tk-42&storeId=$branch&authorizer=pos365&partnerType=federation" +
                "&utm_source=pos365&utm_medium=banner&utm_campaign=pos365_androi", web.lastLoadedUrl)
    }
}
