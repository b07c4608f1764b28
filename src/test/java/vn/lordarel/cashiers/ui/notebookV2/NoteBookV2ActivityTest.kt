/*
 * Checks, under Robolectric, that the notebook screen opened for a table shows one row for each
 * notebook the shop holds on the in-process server. The companion starts that server once for the
 * class and points the JVM's HTTP proxy properties at it. The test then signs in through the app's
 * DataManager, stores two notebooks on the server, starts the activity and polls with waitFor
 * until the list holds both.
 */
package vn.lordarel.cashiers.ui.notebookV2

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** Job 10: the notebook screen of a table lists the shop's notebooks kept on the server. */
@RunWith(RobolectricTestRunner::class)
class NoteBookV2ActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            // Sends requests made with the JVM's default proxy settings to the local server, on
            // the port it reports rather than a fixed one.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Looked up again on each access, so it always comes from the application Robolectric set up
     * for the running test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times, 50 ms apart (about 20 s). Each round first runs the main looper's
     * pending tasks so posted UI work happens, then checks condition. It returns on the first true
     * and otherwise fails, naming what.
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
    fun theTablesNotebookScreenListsTheNotebooks() {
        // The server keys the shop by its full host, while the app is given only the part before
        // the first dot.
        val host = "book.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("book")
        // blockingFirst makes the login finish before the session id is saved, so every later
        // request carries it.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        for (name in listOf("Combo trua", "Tiec sinh nhat")) server.shop(host).save("notebooks",
            JsonObject().apply { addProperty("Name", name); addProperty("Description", "cho $name") })

        // Runs tasks queued on the main looper by the sign-in; an exception from them is swallowed
        // and doesn't stop the test.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val intent = Intent(app, NoteBookV2Activity::class.java)
            .putExtra(NoteBookV2Activity.BUNDLE_TABLE_ID, 5)
            .putExtra(NoteBookV2Activity.BUNDLE_TABLE_NAME, "Ban 5")
            .putExtra(NoteBookV2Activity.BUNDLE_TABLE_TYPE, "A")
        val activity = Robolectric.buildActivity(NoteBookV2Activity::class.java, intent).setup().get()
        activity.invalidateOptionsMenu()
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        // The view is looked up again on each check because the adapter may be set or filled
        // later; the wait ends at exactly 2 items.
        waitFor("the notebooks") { list()?.adapter?.itemCount == 2 }
        // A 1000 x 2000 layout is forced so the RecyclerView creates child views for its rows
        // before they are read.
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 2000)
        val names = (0 until list()!!.childCount).map { list()!!.getChildAt(it).findViewById<TextView>(R.id.tvNameGroup).text.toString() }
        // Sorted before comparing, because the test doesn't fix the order in which the rows
        // arrive.
        assertEquals(listOf("Combo trua", "Tiec sinh nhat"), names.sorted())
    }
}
