/*
 * Walks a supplier group through its whole life on the group screen: add, list, rename and delete,
 * each checked on a local shop server. The test logs in through the data layer, builds the
 * activity, then works only through its views and its materialDialog, reading the server's stored
 * groups after each step. waitFor drains the main looper between checks, so the fragments' server
 * answers get applied.
 */
package vn.lordarel.cashiers.ui.groupsupplier

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment

/** Job 27: a supplier group is added (not with a blank name), listed, renamed and deleted, each on the server. */
@RunWith(RobolectricTestRunner::class)
class SupplierGroupActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Any local port is asked for; the port the server reports then becomes the HTTP proxy
            // port, so requests for the shop's host reach this server.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Up to 400 tries, 50 ms apart, with the main looper idled before each check; it throws
     * AssertionError naming the awaited state on timeout.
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
    fun aSupplierGroupIsAddedListedRenamedAndDeleted() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        val host = "nhomncc.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("nhomncc")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(SupplierGroupActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Looked up again on each call, because the list fragment is not guaranteed to exist yet,
        // and the safe cast gives null until it does.
        val list = { fm.findFragmentById(R.id.layoutFragmentOverAll) as? SupplierGroupListFragment }
        // Gives null until the list fragment's view exists, and otherwise the texts of its
        // GroupMember rows only.
        val names = { list()?.takeIf { it.view != null }?.adapter?.getList()?.filterIsInstance<GroupMember>()?.map { it.text } }
        waitFor("the list") { list()?.view != null }

        list()!!.requireView().findViewById<View>(R.id.addNewView).performClick()
        val add = activity.materialDialog!!
        // A name of only a space must leave the done button disabled.
        add.findViewById<EditText>(R.id.edtAdd).setText(" ")
        assertFalse(add.findViewById<Button>(R.id.btnDone).isEnabled)
        add.findViewById<EditText>(R.id.edtAdd).setText("Nha cung cap rau")
        add.findViewById<Button>(R.id.btnDone).performClick()
        waitFor("the group in the list") { names() == listOf("Nha cung cap rau") }
        // single() also fails the test if the server holds no group or more than one.
        val kept = server.shop(host).all("groups").single()
        // The stored group must carry Type 2.
        assertEquals(2, kept.get("Type").asInt)

        val rows = list()!!.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // An unattached RecyclerView has no child views until it is measured and laid out; without
        // this, getChildAt(0) is null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(0).performClick()
        val tag = SupplierGroupDetailFragment::class.java.canonicalName
        waitFor("the group's page") { fm.findFragmentByTag(tag)?.view != null }
        val detail = fm.findFragmentByTag(tag)!!.requireView()
        detail.findViewById<Button>(R.id.btnEdit).performClick()
        // The edit dialog reuses the add field's id for the name.
        activity.materialDialog!!.findViewById<EditText>(R.id.edtAdd).setText("Nha cung cap cu qua")
        activity.materialDialog!!.findViewById<Button>(R.id.btnDone).performClick()
        // The group's id, taken from the stored row, is used to fetch that exact row again after
        // the rename.
        val id = kept.get("Id").asLong
        waitFor("the new name on the server") { server.shop(host).get("groups", id).get("Name").asString == "Nha cung cap cu qua" }

        // The detail view captured before the rename is used again, so it must still be on screen.
        detail.findViewById<Button>(R.id.btnDelete).performClick()
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor("the group gone from the server") { server.shop(host).all("groups").isEmpty() }
        // Waits for the list to be empty, not null, so a list without a view does not pass.
        waitFor("the group gone from the list") { names()?.isEmpty() == true }
    }
}
