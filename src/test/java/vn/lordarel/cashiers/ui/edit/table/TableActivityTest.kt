/*
 * Runs two Robolectric tests against a local ShopServer used as the HTTP proxy, and both reach
 * TableActivity from MainActivity by opening the table management page and touching its table
 * count. The first saves an empty form, expects a toast and no stored rooms, then saves named
 * tables and checks them in the server's rooms and in the adapter's list, below a group header.
 * The second puts a room on the server whose ProductId names a product the shop lacks, syncs it to
 * the device, opens that room's form and picks another timed product from the service dialog.
 * Toast text is read by walking the toast's view.
 */
package vn.lordarel.cashiers.ui.edit.table

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.android.material.navigation.NavigationView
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
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroupSplit
import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallAdapter
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 33: from the table menu (a touch on its table count) a table is added; a table without a name is refused. */
@RunWith(RobolectricTestRunner::class)
class TableActivityTest {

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
     * Polls 400 rounds, 50 ms apart, idling the main looper first; an exception in the condition
     * fails the test, which is why the conditions below use ?. and as?.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Collects the text of every TextView in the tree, depth first, so a toast's message is found
     * whatever layout wraps it; null or any other kind of view gives an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNamedTableIsStoredAndABlankOneRefused() {
        val host = "tables.lordarel.vn"
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // The short name pairs with the tables host added above.
        dataManager.saveHostName("tables")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_table_management, 0)
        // Waits until the count shows text; the touch on it is then expected to start
        // TableActivity, which the next Intent's class name confirms.
        waitFor("the table count") { main.findViewById<android.widget.TextView>(R.id.tvCountRoom)?.text?.isNotEmpty() == true }
        fingerTouch(main, main.findViewById(R.id.tvCountRoom))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TableActivity::class.java.name, started.component?.className)

        val screen = Robolectric.buildActivity(TableActivity::class.java, started).setup().get()
        waitFor("the table list") { screen.findViewById<View>(R.id.addNewView) != null }
        screen.findViewById<View>(R.id.addNewView).performClick()
        waitFor("the table form") { screen.findViewById<View>(R.id.btnSave) != null }

        // Saves with the name still empty; one idle lets the toast be posted, and the server is
        // then expected to hold no rooms.
        screen.findViewById<View>(R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Compares against the string resource rather than literal text, so the check holds in any
        // locale the app has.
        assertTrue("the name is asked for", texts(ShadowToast.getLatestToast()?.view).contains(screen.getString(R.string.thong_bao_nhap_du_thong_tin)))
        assertTrue(server.shop(host).all("rooms").isEmpty())

        screen.findViewById<EditText>(R.id.etTableName).setText("Ban 9")
        screen.findViewById<View>(R.id.btnSave).performClick()
        // Rooms on the server are JSON objects; the name is read from the Name field, and ?.
        // covers records that have none.
        waitFor("the table on the server") { server.shop(host).all("rooms").any { it.get("Name")?.asString == "Ban 9" } }
        // The "all" page lists it under its area's header.
        val list = { screen.findViewById<RecyclerView>(R.id.recyclerTableOverall) }
        waitFor("the table in the list") { (list().adapter as TableOverallAdapter).list.any { it is Room && it.name == "Ban 9" } }
        // measure(0, 0) passes UNSPECIFIED for both sides; the explicit layout then gives the list
        // a 1000 by 400 area.
        list().measure(0, 0); list().layout(0, 0, 1000, 400)
        // Position 0 is expected to be a RoomGroupSplit, the header of the new table's area, with
        // the rooms after it.
        assertTrue((list().adapter as TableOverallAdapter).list[0] is RoomGroupSplit)
        // The success toast can come after the list refresh, so it is waited for here.
        waitFor("the save told") { texts(ShadowToast.getLatestToast()?.view).contains(screen.getString(R.string.them_moi_thanh_cong)) }

        // On a phone the form closed after the save; a second table is added from the list and listed too.
        screen.findViewById<View>(R.id.addNewView).performClick()
        // An empty name field shows that a fresh form has opened, not the one just saved with Ban
        // 9.
        waitFor("the table form again") { screen.findViewById<EditText>(R.id.etTableName)?.text?.isEmpty() == true }
        screen.findViewById<EditText>(R.id.etTableName).setText("Ban 10")
        screen.findViewById<View>(R.id.btnSave).performClick()
        // as? and ?. because the list view may be rebuilt while the test waits.
        waitFor("the second table in the list") { (list()?.adapter as? TableOverallAdapter)?.list?.any { it is Room && it.name == "Ban 10" } == true }
    }

    @Test
    fun aTableWhoseTimedServiceIsGoneOpensTheServiceListToChooseAnother() {
        val host = "tabletime.lordarel.vn"
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        val shop = server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // One service sold by time; the table still names service 77, which the shop no longer has.
        shop.save("products", JsonObject().apply { addProperty("Id", 78); addProperty("Code", "BIDA"); addProperty("Name", "Gio bida"); addProperty("IsTimer", true) })
        shop.save("rooms", JsonObject().apply { addProperty("Name", "Ban 7"); addProperty("ProductId", 77); addProperty("ProductName", "Gio karaoke") })
        dataManager.saveHostName("tabletime")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Both syncs run to completion, so the room and the product are on the device before
        // MainActivity is built.
        dataManager.syncProducts().blockingLast()
        dataManager.syncRooms().blockingLast()
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_table_management, 0)
        waitFor("the table count") { main.findViewById<android.widget.TextView>(R.id.tvCountRoom)?.text?.isNotEmpty() == true }
        fingerTouch(main, main.findViewById(R.id.tvCountRoom))
        val screen = Robolectric.buildActivity(TableActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = { screen.findViewById<RecyclerView>(R.id.recyclerTableOverall) }
        waitFor("the table in the list") { (list()?.adapter as? TableOverallAdapter)?.list?.any { it is Room && it.name == "Ban 7" } == true }
        list().measure(0, 0); list().layout(0, 0, 1000, 400)
        // The row index comes from the adapter's list, since group headers stand before the rooms.
        val row = (list().adapter as TableOverallAdapter).list.indexOfFirst { it is Room && it.name == "Ban 7" }
        // The view holder for that row exists only once layout has placed the row.
        waitFor("the table's row") { list().findViewHolderForAdapterPosition(row) != null }
        list().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitFor("the table form") { screen.findViewById<EditText>(R.id.etTableName)?.text?.toString() == "Ban 7" }

        // With the room's product gone, a tap on the service field is expected to open a dialog of
        // services to choose from.
        screen.findViewById<View>(R.id.actProductTime).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.materialDialog!!
        assertTrue(dialog.isShowing)
        val services = dialog.view.findViewById<RadioGroup>(R.id.radioGroup)
        // single fails the test if no radio button, or more than one, reads Gio bida.
        val gioBida = (0 until services.childCount).map { services.getChildAt(it) as RadioButton }.single { it.text.toString() == "Gio bida" }
        gioBida.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the choice the field shows the new service's name in place of the missing
        // product's.
        assertEquals("Gio bida", screen.findViewById<TextView>(R.id.actProductTime).text.toString())
    }
}
