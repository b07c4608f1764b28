/*
 * Robolectric tests of the customer-group screen against a local shop server shared by the class.
 * Each test creates its own paid shop, signs in as admin and stores the session settings before
 * opening GroupPartnerActivity. It then drives the screen's dialog (activity.materialDialog) and
 * its list and detail fragments. waitFor polls until the server or the list adapter shows the
 * result. The first test checks that an added group of Type 1 is listed while a stored Type 2
 * group is left out; the second checks that a blank name disables Done, then renames and deletes a
 * group from its detail page.
 */
package vn.lordarel.cashiers.ui.grouppartner

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.recyclerview.widget.RecyclerView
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
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment

/** Job 26: a customer group added on the customer-group screen is kept on the server with its name and listed (supplier groups are not); an empty name is refused; one is renamed and deleted. */
@RunWith(RobolectricTestRunner::class)
class GroupPartnerActivityTest {

    /**
     * Started once for the class; the shop names "nhom" and "nhom2" keep each test's groups apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            // Routes the app's proxy-honoring HTTP requests to the local server.
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Up to 400 rounds of draining the main looper, checking, then sleeping 50 ms; throws
     * AssertionError naming what timed out.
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
    fun aCustomerGroupAddedIsKeptOnTheServerAndListed() {
        val host = "nhom.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // A Type 2 group is stored beforehand; the list assertion at the end expects it to be
        // absent.
        server.shop(host).save("groups", JsonObject().apply { addProperty("Name", "Nha cung cap sua"); addProperty("Type", 2) })
        dataManager.saveHostName("nhom")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(GroupPartnerActivity::class.java).setup().get()
        // The cast throws if another fragment sits in that container.
        val list = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as GroupPartnerListFragment
        activity.findViewById<android.view.View>(R.id.addNewView).performClick()
        // !! expects the click to have opened the dialog synchronously.
        val dialog = activity.materialDialog!!
        dialog.findViewById<EditText>(R.id.edtAdd).setText("Khach quen")
        dialog.findViewById<Button>(R.id.btnDone).performClick()

        waitFor("the group in the list") { list.adapter.list.any { it is PartnerGroup && it.name == "Khach quen" } }
        // Filtering on Type 1 leaves out the seeded Type 2 group, so exactly one group, "Khach
        // quen", must remain.
        val kept = server.shop(host).all("groups").filter { it.get("Type").asInt == 1 }
        assertEquals(listOf("Khach quen"), kept.map { it.get("Name").asString })
        assertEquals(listOf("Khach quen"), list.adapter.list.filterIsInstance<PartnerGroup>().map { it.name })
    }

    @Test
    fun anEmptyNameIsRefusedAndAGroupIsRenamedThenDeleted() {
        val host = "nhom2.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // The server's Id is kept so the rename can be read back by id.
        val id = server.shop(host).save("groups", JsonObject().apply { addProperty("Name", "Khach si"); addProperty("Type", 1) }).get("Id").asLong
        dataManager.saveHostName("nhom2")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(GroupPartnerActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // A lambda looks the fragment up anew on each call; as? yields null instead of throwing
        // while it is absent.
        val list = { fm.findFragmentById(R.id.layoutFragmentOverAll) as? GroupPartnerListFragment }
        waitFor("the group in the list") { list()?.adapter?.list?.any { it is PartnerGroup } == true }

        // Done stays disabled while the name is blank (the code's refusal)
        activity.findViewById<android.view.View>(R.id.addNewView).performClick()
        val add = activity.materialDialog!!
        // Three spaces count as blank, so Done must stay disabled.
        add.findViewById<EditText>(R.id.edtAdd).setText("   ")
        assertFalse(add.findViewById<Button>(R.id.btnDone).isEnabled)
        add.findViewById<android.view.View>(R.id.imgRemove).performClick()

        val rows = list()!!.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // Measure and layout create the row views, so row 0, the only group, can be clicked.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(0).performClick()
        // The detail fragment is found by a tag equal to its class's canonical name.
        val tag = GroupPartnerDetailFragment::class.java.canonicalName
        waitFor("the group's page") { fm.findFragmentByTag(tag)?.view != null }
        val detail = fm.findFragmentByTag(tag)!!.requireView()
        detail.findViewById<Button>(R.id.btnEdit).performClick()
        val edit = activity.materialDialog!!
        edit.findViewById<EditText>(R.id.edtAdd).setText("Khach si lon")
        edit.findViewById<Button>(R.id.btnDone).performClick()
        // Reads the stored group by id until its name changes.
        waitFor("the new name on the server") { server.shop(host).get("groups", id).get("Name").asString == "Khach si lon" }

        detail.findViewById<Button>(R.id.btnDelete).performClick()
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        // The renamed group was the shop's only group, so an empty collection shows it was
        // deleted.
        waitFor("the group gone from the server") { server.shop(host).all("groups").isEmpty() }
        // The list must also drop it, leaving no PartnerGroup items.
        waitFor("the group gone from the list") { list()?.adapter?.list?.none { it is PartnerGroup } == true }
    }
}
