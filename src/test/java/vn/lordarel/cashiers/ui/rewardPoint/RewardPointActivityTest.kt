package vn.lordarel.cashiers.ui.rewardPoint

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager

/** Job 30: the amount that earns one point, saved on the reward point screen, is posted to the server and kept in the session. */
@RunWith(RobolectricTestRunner::class)
class RewardPointActivityTest {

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
    fun theAmountForOnePointIsSavedOnTheServerAndKept() {
        server.addShop("diem.lordarel.vn", "admin", "secret")
        server.markPaid("diem.lordarel.vn")
        dataManager.saveHostName("diem")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        preferences.putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(RewardPointActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.layoutCalculationRule).performClick()
        val dialog = activity.materialDialog!!
        dialog.findViewById<EditText>(R.id.edtPointCalculation).setText("20000")
        dialog.findViewById<Button>(R.id.btnSave).performClick()

        waitFor("the setting saved") { preferences.sessionSetting.settings.valueToPoint == 20000.0 }
        val posted = server.shop("diem.lordarel.vn").all("settings")
        assertEquals("ValueToPoint", posted.last().get("Key").asString)
        assertEquals(20000.0, posted.last().get("Value").asDouble, 0.0)
        assertTrue(activity.findViewById<TextView>(R.id.tvCalculationRule).text.startsWith("20"))
    }
}
