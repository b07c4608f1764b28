package vn.lordarel.cashiers.ui.setting

import android.os.Looper
import androidx.preference.SwitchPreferenceCompat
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment

/** Job 35: the settings screen opens (phone and w960 tablet); a setting turned on there is saved on the server and kept. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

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

    private val app get() = CashierApplication[RuntimeEnvironment.getApplication()]
    private val dataManager: DataManager get() = app.applicationComponent.dataManager()

    private fun signIn(host: String) {
        server.addShop("$host.lordarel.vn", "admin", "secret")
        server.markPaid("$host.lordarel.vn")
        dataManager.saveHostName(host)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aSettingTurnedOnIsSavedOnTheServerAndKept() {
        signIn("settings")
        appOnDevice()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as SettingForPhoneFragment

        (page.findPreference("pref_allow_change_price") as SwitchPreferenceCompat).isChecked = true

        val prefs = app.applicationComponent.preferencesHelper()
        waitFor("the session to keep the setting") { prefs.sessionSetting.settings.allowChangePrice }
        assertTrue(prefs.allowChangePrice)
        val saved = server.shop("settings.lordarel.vn").all("settings").single()
        assertEquals("AllowChangePrice", saved.get("Key").asString)
        assertTrue(saved.get("Value").asBoolean)
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp")
    fun onATabletTheSettingsListOpensBesideItsFirstPage() {
        signIn("tablet")
        appOnDevice()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) is SettingForTabletFragment)
    }
}
