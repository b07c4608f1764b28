/*
 * A single Robolectric test against an in-process ShopServer takes one customer through a rename
 * and a delete. The customer is written straight into the server and synced, then opened from the
 * first row of the customer list and renamed through its form. It is then deleted with the delete
 * button and the dialog's confirm button. Each step is awaited with waitFor and checked both on
 * the server and in the list's adapter, and finally in the device's own partner data.
 */
package vn.lordarel.cashiers.ui.partner

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment

/** Job 26: a customer tapped in the list is renamed on the server and in the list, then deleted from both. */
@RunWith(RobolectricTestRunner::class)
class PartnerEditDeleteTest {

    companion object {
        /**
         * This is shared by the class, started before and stopped after it.
         */
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            // The JVM-wide proxy properties route the app's plain HTTP requests to this server.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * This runs the main looper and checks the condition up to 400 times, with 50 ms sleeps in
     * between, before failing.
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
    fun aCustomerIsEditedThenDeletedOnTheServerAndInTheList() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        val host = "sua.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("sua")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // The server's Id is a Long, while the presenter's partner id is an Int, hence the
        // id.toInt() comparisons below.
        val id = server.shop(host).save("partners", JsonObject().apply {
            addProperty("Name", "Tran Thi Be"); addProperty("Phone", "0901111222"); addProperty("Code", "KH01"); addProperty("Type", 1)
        }).get("Id").asLong
        dataManager.syncPartners().blockingFirst()

        appOnDevice()
        val activity = Robolectric.buildActivity(PartnerActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // This looks the fragment up again on each call; as? yields null while it is absent.
        val list = { fm.findFragmentById(R.id.layoutFragmentOverAll) as? PartnerListFragment }
        val tag = PartnerDetailFragment::class.java.canonicalName
        // This waits for a partner to be listed, and lays out the RecyclerView so it has child
        // rows. It then clicks the first child and waits for a form bound to this customer's id.
        // One more looper run lets posted work finish before the view is returned.
        fun openFirstRow(): View {
            waitFor("the customer in the list") { list()?.adapter?.list?.any { it is Partner } == true }
            val rows = list()!!.requireView().findViewById<RecyclerView>(R.id.recycleList)
            rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
            rows.getChildAt(0).performClick()
            waitFor("the customer form") { (fm.findFragmentByTag(tag) as? PartnerDetailFragment)?.presenter?.partnerOnline?.id == id.toInt() }
            shadowOf(Looper.getMainLooper()).idle()
            return fm.findFragmentByTag(tag)!!.requireView()
        }

        val form = openFirstRow()
        waitFor("the customer's name in the form") { form.findViewById<EditText>(R.id.edtName).text.toString() == "Tran Thi Be" }
        form.findViewById<EditText>(R.id.edtName).setText("Tran Thi Bich")
        form.findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the new name on the server") { server.shop(host).get("partners", id).get("Name").asString == "Tran Thi Bich" }
        waitFor("the new name in the list") { list()?.adapter?.list?.filterIsInstance<Partner>()?.map { it.name } == listOf("Tran Thi Bich") }
        // A single stored partner confirms the rename updated the customer instead of adding one.
        assertEquals(1, server.shop(host).all("partners").size)

        openFirstRow().findViewById<Button>(R.id.btnDelete).performClick()
        // The confirm button lives in the activity's dialog; !! fails if clicking delete opened
        // none.
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor("the customer gone from the server") { server.shop(host).all("partners").isEmpty() }
        waitFor("the customer gone from the list") { list()?.adapter?.list?.none { it is Partner } == true }
        // After the delete, the device's own partner data must no longer return this id either.
        assertTrue(dataManager.getPartner("", 0, true).blockingFirst().none { it.id == id.toInt() })
    }
}
