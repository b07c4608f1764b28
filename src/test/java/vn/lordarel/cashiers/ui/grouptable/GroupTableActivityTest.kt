/*
 * Checks that a cashier can add a table area starting from the main screen's drawer. The test logs
 * a shop in through the data layer, opens the table menu, captures the intent the main activity
 * starts, and builds the area screen from that intent itself, since Robolectric only records
 * started activities. A blank name must keep the save button disabled, and a real name must reach
 * both the server and the list.
 */
package vn.lordarel.cashiers.ui.grouptable

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 33: from the main screen's table menu the cashier adds an area; a blank name is refused. */
@RunWith(RobolectricTestRunner::class)
class GroupTableActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 asks for any free port; the port actually bound then becomes the HTTP proxy
            // port.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Read again on each use, so it belongs to the running test's application.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Idles the main looper, checks, then sleeps 50 ms, for up to 400 rounds (about 20 seconds),
     * then fails with the given description.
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
    fun anAreaAddedFromTheTableMenuIsStoredAndListed() {
        server.addShop("areas.lordarel.vn", "admin", "secret")
        server.markPaid("areas.lordarel.vn")
        dataManager.saveHostName("areas")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Triggers the drawer item's action as if it had been chosen, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_table_management, 0)
        waitFor("the table menu") { main.findViewById<View>(R.id.layout_room_group) != null }
        main.findViewById<View>(R.id.layout_room_group).performClick()
        // Robolectric records the started intent instead of launching it, and the assert checks
        // that it names the area screen.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(GroupTableActivity::class.java.name, started.component?.className)

        val screen = Robolectric.buildActivity(GroupTableActivity::class.java, started).setup().get()
        waitFor("the area list") { screen.findViewById<View>(R.id.addNewView) != null }
        screen.findViewById<View>(R.id.addNewView).performClick()
        // The dialog is found through Robolectric's record of the last shown dialog, not through
        // the activity.
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.edtAdd)
        val done = dialog.findViewById<Button>(R.id.btnDone)
        name.setText("   ")
        assertFalse("a blank name can't be saved", done.isEnabled)
        name.setText("Tang 2")
        done.performClick()

        // get("Name") is null-safe here, so stored rows without a name are simply skipped.
        waitFor("the area on the server") { server.shop("areas.lordarel.vn").all("roomgroups").any { it.get("Name")?.asString == "Tang 2" } }
        val list = screen.findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the area in the list") {
            (list.adapter as? vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableAdapter)?.list?.any { (it as RoomGroup).name == "Tang 2" } == true
        }
    }
}
