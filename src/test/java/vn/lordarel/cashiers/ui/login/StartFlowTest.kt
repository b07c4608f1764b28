/*
 * Runs the app's start screens under Robolectric against the local shop server, which is reached
 * through the same proxy properties. One test checks that the launcher, with no stored session,
 * starts LoginActivity. The other drives one LoginActivity through three sign-ins: a wrong
 * password shows the server's error toast; the right password on an unpaid shop shows the
 * expired-licence dialog, whose positive button opens ActiveLicenseActivity on the payment page;
 * after markPaid, the same sign-in starts MainActivity.
 */
package vn.lordarel.cashiers.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.main.MainActivity

/** The program's start: the splash, the login against the shop-server stand-in, the licence check and the routing. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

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

    /**
     * Checks before idling and advances the main looper's clock 100 ms each round, so delayed
     * posts come due; gives up after 200 rounds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("waited in vain for $what")
    }

    @Test
    fun withoutASessionTheLauncherOpensTheLogin() {
        val app = appOnDevice()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()

        var next: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in next the moment it appears.
        waitFor("the next screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun cashierLoginShowsTheServersErrorThenTheExpiredLicenceThenRoutesThePaidShop() {
        server.addShop("cafe.lordarel.vn", "admin", "secret")
        val app = appOnDevice()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Fills shop name, account and password, then taps the cashier entry to send the sign-in.
        fun signIn(password: String) {
            login.findViewById<EditText>(R.id.etName).setText("cafe")
            login.findViewById<EditText>(R.id.etAccount).setText("admin")
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<View>(R.id.cashiersScreenView).performClick()
        }
        val progress = login.findViewById<View>(R.id.layoutProgress)

        signIn("guess")
        // Waits for a toast and for the progress layout to be gone, so the toast is read only
        // after this request finished.
        waitFor("the server's answer") { ShadowToast.getLatestToast() != null && progress.visibility == View.GONE }
        // The toast's own view is searched for its texts; the single text must be the server's
        // message.
        assertEquals(listOf("Invalid UserName or Password"), texts(ShadowToast.getLatestToast().view!!))

        signIn("secret")
        waitFor("the expired dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(dialog.view).contains(login.getString(R.string.thong_bao_het_thoi_gian_su_dung)))
        // The positive button starts the activation screen; its intent is then taken from the
        // app's started activities.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val activation = shadowOf(app).nextStartedActivity
        assertEquals(ActiveLicenseActivity::class.java.name, activation.component!!.className)
        val page = Robolectric.buildActivity(ActiveLicenseActivity::class.java, activation).setup().get()
        // The WebView's last loaded URL must name the shop's address and branch 0.
        assertEquals("https://pay.vendor.example/?retailerUrl=http://cafe.lordarel.vn&branchId=0",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Only once the shop is marked paid does the same sign-in pass the licence check and route
        // onward.
        server.markPaid("cafe.lordarel.vn")
        signIn("secret")
        var next: Intent? = null
        waitFor("the routed screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }

    /**
     * Collects the text of every TextView in a view tree, depth-first in child order; other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
