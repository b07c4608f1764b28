/*
 * Drives the supplier screen end to end against a local ShopServer. Each test registers a paid
 * shop under its own host, signs in through DataManager, builds SupplierActivity with Robolectric
 * and taps through its list and form fragments. Results are checked in the list fragment's adapter
 * and on the server, read through DataManager or straight from the server's stored records. Every
 * wait goes through waitFor, which runs pending main-looper work between checks so fragment
 * commits and answers posted to the main thread take effect.
 */
package vn.lordarel.cashiers.ui.supplier

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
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
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment

/** Job 27: a supplier added on the supplier screen is kept on the server and listed; one tapped in the list is edited, then deleted. */
@RunWith(RobolectricTestRunner::class)
class SupplierActivityTest {

    companion object {
        /**
         * Started before the first test and stopped after the last, so both tests share one server
         * and keep their shops apart by host name ("ncc" and "ncc2").
         */
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            // The JVM-wide proxy properties send the app's plain-HTTP requests to the local
            // server, whichever shop host they name; port 0 above lets the server take any free
            // port, read back through port().
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A getter rather than a stored value, so each use reaches the component of the application
     * Robolectric runs for the current test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times, idling the main looper before each check and sleeping 50 ms after a
     * miss, so a condition has roughly 20 seconds before the named wait fails.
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
    fun aSupplierAddedIsKeptOnTheServerAndListed() {
        server.addShop("ncc.lordarel.vn", "admin", "secret")
        server.markPaid("ncc.lordarel.vn")
        dataManager.saveHostName("ncc")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(SupplierActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Once setup() has brought the activity to resumed, the list fragment is in the
        // layoutFragmentOverAll container.
        val list = fm.findFragmentById(R.id.layoutFragmentOverAll) as SupplierListFragment

        list.requireView().findViewById<View>(R.id.addNewView).performClick()
        val tag = SupplierDetailFragment::class.java.canonicalName
        // Tapping add only schedules the form fragment, found by its class's canonical name as
        // tag, so the test waits until it has a view.
        waitFor("the supplier form") { fm.findFragmentByTag(tag)?.view != null }
        val form = fm.findFragmentByTag(tag)!!.requireView()
        form.findViewById<EditText>(R.id.edtName).setText("Cong ty Sua Tuoi")
        val phone = form.findViewById<EditText>(R.id.edtPhone)
        phone.requestFocus()
        phone.setText("0987654321")
        form.findViewById<Button>(R.id.btnSave).performClick()

        // The list is checked before the server read below, so the save has completed by then.
        waitFor("the supplier in the list") { list.adapter.getList().any { it is SupplierResult && it.name == "Cong ty Sua Tuoi" } }
        val saved = dataManager.getSupplierList(SearchPage(offset = 0), 2, null).blockingFirst().supplierResult
        // Exactly one name is expected, so a duplicate save fails here.
        assertEquals(listOf("Cong ty Sua Tuoi"), saved.map { it.name })
        assertEquals("0987654321", saved[0].phone)
    }

    @Test
    fun aSupplierIsEditedThenDeletedOnTheServerAndInTheList() {
        val host = "ncc2.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        // The supplier is seeded straight into the server's partners records; its id is kept to
        // read the same record back after the edit.
        val id = server.shop(host).save("partners", JsonObject().apply { addProperty("Name", "Cong ty Gao"); addProperty("Phone", "0987000111"); addProperty("Code", "NCC01"); addProperty("Type", 2) }).get("Id").asLong
        dataManager.saveHostName("ncc2")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(SupplierActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Looked up again on every call with a safe cast, so a moment when the container holds no
        // list fragment gives null inside the waits instead of an exception.
        val list = { fm.findFragmentById(R.id.layoutFragmentOverAll) as? SupplierListFragment }
        val tag = SupplierDetailFragment::class.java.canonicalName
        // Used twice, to edit and then to delete: it waits for a listed supplier, lays the rows
        // out at 1000 by 1000 so child views exist, taps the first and returns the form's view.
        fun openFirstRow(): View {
            waitFor("the supplier in the list") { list()?.view != null && list()!!.adapter.getList().any { it is SupplierResult } }
            val rows = list()!!.requireView().findViewById<RecyclerView>(R.id.recycleList)
            rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
            rows.getChildAt(0).performClick()
            waitFor("the supplier form") { fm.findFragmentByTag(tag)?.view != null }
            return fm.findFragmentByTag(tag)!!.requireView()
        }

        val form = openFirstRow()
        assertEquals("Cong ty Gao", form.findViewById<EditText>(R.id.edtName).text.toString())
        form.findViewById<EditText>(R.id.edtName).setText("Cong ty Gao Moi")
        form.findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the new name on the server") { server.shop(host).get("partners", id).get("Name").asString == "Cong ty Gao Moi" }
        // The list must show exactly the new name, so an old row left beside it fails the wait.
        waitFor("the new name in the list") { list()?.view != null && list()!!.adapter.getList().filterIsInstance<SupplierResult>().map { it.name } == listOf("Cong ty Gao Moi") }

        openFirstRow().findViewById<Button>(R.id.btnDelete).performClick()
        // Deleting asks for confirmation in the activity's dialog, answered here.
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor("the supplier gone from the server") { server.shop(host).all("partners").isEmpty() }
        waitFor("the supplier gone from the list") { list()?.view != null && list()!!.adapter.getList().none { it is SupplierResult } }
    }
}
