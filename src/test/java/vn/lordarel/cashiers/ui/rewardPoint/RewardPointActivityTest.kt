/*
 * Tests the reward point screen against a local ShopServer, reached through the JVM proxy
 * properties the companion sets. Each case signs in to its own paid shop, stores the session
 * setting in preferences and opens RewardPointActivity. It then fills a field in the dialog that a
 * tapped row shows, and saves. The first case checks the posted setting and the rule the screen
 * shows. The second reloads the session and checks that the payment screen's order carries the
 * saved value of a point. waitFor polls the main looper until the asynchronous saves land.
 */
package vn.lordarel.cashiers.ui.rewardPoint

import android.content.Intent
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
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.pay.PayActivity

/** Job 30: the amount that earns one point, saved on the reward point screen, is posted to the server and kept in the session; the value of a point, saved there, comes back in the next session and prices points on the payment screen. */
@RunWith(RobolectricTestRunner::class)
class RewardPointActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 is passed, and the bound port is read back for the proxy port.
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

    /**
     * Runs up to 400 rounds of due main-looper tasks, a check and a 50 ms sleep, which is about 20
     * s before failing with the named wait.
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
    fun theAmountForOnePointIsSavedOnTheServerAndKept() {
        server.addShop("diem.lordarel.vn", "admin", "secret")
        server.markPaid("diem.lordarel.vn")
        // The saved host name selects this case's shop for the sign-in on the next line.
        dataManager.saveHostName("diem")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // Kept so the case can read the session setting that the save updates.
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        preferences.putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(RewardPointActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.layoutCalculationRule).performClick()
        // The row's click leaves its dialog in materialDialog; the !! fails the case if no dialog
        // was shown.
        val dialog = activity.materialDialog!!
        dialog.findViewById<EditText>(R.id.edtPointCalculation).setText("20000")
        dialog.findViewById<Button>(R.id.btnSave).performClick()

        // The save is done when the session setting in preferences carries 20000.0, the amount
        // that earns one point.
        waitFor("the setting saved") { preferences.sessionSetting.settings.valueToPoint == 20000.0 }
        val posted = server.shop("diem.lordarel.vn").all("settings")
        // last() takes the newest posted setting, which must be this save's ValueToPoint.
        assertEquals("ValueToPoint", posted.last().get("Key").asString)
        assertEquals(20000.0, posted.last().get("Value").asDouble, 0.0)
        // Only the leading "20" is checked, so a formatted 20000 such as "20,000" passes.
        assertTrue(activity.findViewById<TextView>(R.id.tvCalculationRule).text.startsWith("20"))
    }

    @Test
    fun theValueOfAPointSavedIsReadBackByThePaymentScreen() {
        server.addShop("diem2.lordarel.vn", "admin", "secret")
        server.markPaid("diem2.lordarel.vn")
        dataManager.saveHostName("diem2")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val preferences = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
        preferences.putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(RewardPointActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.layoutRedeemRule).performClick()
        val dialog = activity.materialDialog!!
        dialog.findViewById<EditText>(R.id.edtPointRedeem).setText("1000")
        dialog.findViewById<Button>(R.id.btnApply).performClick()
        // pointToValue is a Float, so the wait compares it with 1000f.
        waitFor("the setting saved") { preferences.sessionSetting.settings.pointToValue == 1000f }

        // The next session (as a new login gets it) carries the setting from the server
        preferences.putSessionSetting(dataManager.session.blockingFirst())
        assertEquals(1000f, preferences.sessionSetting.settings.pointToValue, 0f)
        // One coffee at 20000 for room 3, position "A", as a pending order for the payment screen
        // to open.
        val order = JsonContent(roomId = 3, pos = "A", orderDetails = listOf(Product(code = "CF", name = "Coffee", price = 20000.0, quantity = 1.0)))
        // Stored as a server event, with both the object and its string form, under the same room
        // and position that the intent names.
        dataManager.insertOrUpdateServerEvents(ServerEvents(roomId = 3, position = "A", jsonContent = order, jsonContentString = order.toString()))
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 3).putExtra(PayActivity.BUNDLE_POSITION_VALUES, "A")
        val pay = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        // The safe calls keep the wait false until the payment fragment, its presenter and the
        // order have all loaded.
        waitFor("the order on the payment screen") { pay.findPaymentFragment()?.presenter?.jsonContent?.orderDetails?.size == 1 }
        // The loaded order carries the point value from the session setting, 1000.
        assertEquals(1000f, pay.findPaymentFragment()!!.presenter.jsonContent!!.pointToValue, 0f)
    }
}
