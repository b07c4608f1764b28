/*
 * Robolectric tests that drive the partner screens against an in-process ShopServer. Each test
 * registers a paid shop on the server, signs in through DataManager and stores the session in
 * preferences. It then builds an activity, clicks its views and awaits background work with
 * waitFor. Results are read back from the screen's adapter list and from the server, either
 * directly or through DataManager.syncPartners. Each test uses its own shop host, so the data of
 * one test never shows up in another, even though all tests share one server.
 */
package vn.lordarel.cashiers.ui.partner

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment
import vn.lordarel.cashiers.ui.supplier.SupplierActivity

/** Job 26: a touch on the customers' count of partner management opens the customer list (on the suppliers', job 27, theirs); two customers added with a name and a phone, then one renamed, in one visit of the customer screen are saved on the server and listed; one without a name is refused; on a tablet a customer added in the form left by an update is a new one; a birthday emptied in the form is no longer kept. */
@RunWith(RobolectricTestRunner::class)
class PartnerActivityTest {

    companion object {
        /**
         * Started once before the first test and stopped after the last, so it holds the shops of
         * every test in the class.
         */
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The port is not fixed; it is read back with port() to route the app's traffic here.
            server = ShopServer.start(0)
            // These standard JVM properties send plain HTTP connections of the whole process
            // through the local server, and stopServer leaves them set.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * This is re-read from the application component on each access, so it always belongs to the
     * application Robolectric gives the running test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Each of up to 400 rounds first runs everything posted to the main looper, so results handed
     * back to the main thread get applied, then checks the condition. That allows about 20 seconds
     * of 50 ms sleeps, which let background threads progress. A condition that is already true
     * returns in the first round without sleeping.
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
    fun theCustomersAndSuppliersCountsOnPartnerManagementOpenTheirLists() {
        server.addShop("doitac.lordarel.vn", "admin", "secret")
        server.markPaid("doitac.lordarel.vn")
        // The saved host name is the first label of the shop registered above; the session id
        // comes from a blocking sign-in with the shop's credentials.
        dataManager.saveHostName("doitac")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This opens partner management as if the item were chosen in the navigation drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_partner_management, 0)
        // The shop has no partners yet, so the count label must show its zero text; this also
        // shows the partner management content has loaded.
        waitFor("the customers' count") { main.findViewById<TextView>(R.id.tvCountRoom)?.text.toString() == "0 khach hang" }
        fingerTouch(main, main.findViewById(R.id.tvCountRoom))
        // Robolectric records the intent instead of launching it, so the customer screen is built
        // by hand from that intent.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PartnerActivity::class.java.name, started?.component?.className)
        val customers = Robolectric.buildActivity(PartnerActivity::class.java, started).setup().get()
        assertTrue(customers.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) is PartnerListFragment)
        // The same main activity is touched again; nextStartedActivity returns the intent started
        // after the one already taken.
        fingerTouch(main, main.findViewById(R.id.tvSupplierCount))
        assertEquals(SupplierActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun twoCustomersAddedAndOneEditedInOneVisitAreSavedOnTheServerAndListed() {
        server.addShop("khach.lordarel.vn", "admin", "secret")
        server.markPaid("khach.lordarel.vn")
        dataManager.saveHostName("khach")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(PartnerActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // The cast throws if the overall container holds anything other than the customer list.
        val list = fm.findFragmentById(R.id.layoutFragmentOverAll) as PartnerListFragment
        val tag = PartnerDetailFragment::class.java.canonicalName
        // This remembers the previous form, so form() can wait for a new fragment instead of
        // returning the old one.
        var last: PartnerDetailFragment? = null
        // This waits for a detail fragment under the class-name tag that differs from the last
        // one. Its presenter must hold a partner with the given id (0 for a new customer), and one
        // gender button must be checked. It then records that fragment as the last one and returns
        // its view.
        fun form(id: Int): View {
            // a new form, of this customer, filled (a gender shown)
            waitFor("the customer form") {
                (fm.findFragmentByTag(tag) as? PartnerDetailFragment)?.takeIf { it !== last && it.presenter.partnerOnline?.id == id }?.view
                    ?.let { v -> listOf(R.id.radioMal, R.id.radioFemal, R.id.radioOther).any { v.findViewById<RadioButton>(it).isChecked } } == true
            }
            last = fm.findFragmentByTag(tag) as PartnerDetailFragment
            return last!!.requireView()
        }
        // The adapter list can hold items other than Partner; this returns the first partner whose
        // name matches exactly, or null.
        fun listed(name: String) = list.adapter.list.filterIsInstance<Partner>().firstOrNull { it.name == name }
        // the customer screen stays open: each customer is saved from a new form of the same visit
        for ((name, phone) in listOf("Nguyen Van An" to "0912345678", "Pham Van Minh" to "0987654321")) {
            activity.findViewById<View>(R.id.addNewView).performClick()
            val view = form(0)
            view.findViewById<EditText>(R.id.edtName).setText(name)
            val edtPhone = view.findViewById<EditText>(R.id.edtPhone)
            edtPhone.requestFocus()
            edtPhone.setText(phone)
            view.findViewById<Button>(R.id.btnSave).performClick()
            // Waiting until the save is listed keeps the next round's add from starting before
            // this customer is stored.
            waitFor("$name in the list") { listed(name) != null }
        }

        val an = listed("Nguyen Van An")!!
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. The 1000x1000 bounds leave room for both
        // rows.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(list.adapter.list.indexOf(an))!!.itemView.performClick()
        // The edit form must carry An's id and differ from the form used for the last add.
        val edit = form(an.id)
        // The name is filled in after the form appears, so it is awaited before being replaced.
        waitFor("the customer's name in the form") { edit.findViewById<EditText>(R.id.edtName).text.toString() == "Nguyen Van An" }
        edit.findViewById<EditText>(R.id.edtName).setText("Nguyen Van Anh")
        edit.findViewById<Button>(R.id.btnSave).performClick()

        waitFor("the new name in the list") { listed("Nguyen Van Anh") != null }
        // Sorting by name fixes the order, with "Nguyen Van Anh" before "Pham Van Minh", so names
        // and phones can be compared as lists.
        val saved = dataManager.syncPartners().blockingFirst().sortedBy { it.name }
        assertEquals(listOf("Nguyen Van Anh", "Pham Van Minh"), saved.map { it.name })
        assertEquals(listOf("0912345678", "0987654321"), saved.map { it.phone })
        // An unchanged id shows the rename updated the existing customer rather than creating a
        // third one.
        assertEquals(an.id, saved[0].id)
    }

    @Test
    fun aCustomerWithAnEmptyNameIsRefusedAndNotSent() {
        server.addShop("trong.lordarel.vn", "admin", "secret")
        server.markPaid("trong.lordarel.vn")
        dataManager.saveHostName("trong")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(PartnerActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        activity.findViewById<View>(R.id.addNewView).performClick()
        val tag = PartnerDetailFragment::class.java.canonicalName
        // This waits only for the form's view; no customer data is loaded into a new form.
        waitFor("the customer form") { fm.findFragmentByTag(tag)?.view != null }
        val view = fm.findFragmentByTag(tag)!!.requireView()
        // Only the phone is filled, so the name stays empty.
        view.findViewById<EditText>(R.id.edtPhone).setText("0912345678")
        view.findViewById<Button>(R.id.btnSave).performClick()

        // A success here means nothing changes, so a fixed pause and one looper run replace
        // waitFor before checking.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentByTag(tag)!!.isVisible)
        // Flattening every emission collects all partners the sync delivers; an empty result means
        // the server stores none.
        assertTrue(dataManager.syncPartners().blockingIterable().flatten().isEmpty())
    }

    /** A paid shop [name], signed in, keeps [customer]; its row, tapped in the customer list, opens its form beside the list. Gives
     * the screen's fragments and the customer's id. */
    private fun tapCustomerOnATablet(name: String, customer: JsonObject): Pair<androidx.fragment.app.FragmentManager, Long> {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        val id = server.shop(host).save("partners", customer).get("Id").asLong
        dataManager.syncPartners().blockingFirst()
        appOnDevice()

        val fm = Robolectric.buildActivity(PartnerV2Activity::class.java).setup().get().supportFragmentManager
        val list = { fm.fragments.filterIsInstance<PartnerOverallFragment>().single() }
        val at = { list().adapterProductOverall.list.indexOfFirst { it is Partner && it.name == customer.get("Name").asString } }
        waitFor("the customer in the list") { at() >= 0 }
        val rows = list().requireView().findViewById<RecyclerView>(R.id.recyclerTableOverall)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // The index is recomputed after layout, and the click opens the form beside the list on
        // this wide configuration.
        rows.findViewHolderForAdapterPosition(at())!!.itemView.performClick()
        return fm to id
    }

    /** At 1280x800 the form stays beside the list after Xong: a customer saved in it next is added, and the one just updated keeps its name. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletACustomerSavedAfterAnUpdateIsAddedBesideIt() {
        // This must equal the host tapCustomerOnATablet builds from its first argument.
        val host = "them.lordarel.vn"
        val (fm, id) = tapCustomerOnATablet("them", JsonObject().apply {
            addProperty("Name", "Tran Thi Be"); addProperty("Phone", "0901111222"); addProperty("Code", "KH01"); addProperty("Type", 1)
        })
        val list = { fm.fragments.filterIsInstance<PartnerOverallFragment>().single() }
        // The fully qualified name separates this form from the imported PartnerDetailFragment of
        // the older screen.
        val form = { fm.fragments.filterIsInstance<vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment>().single() }
        // The view is null until the form is created, and text.toString() on null gives "null", so
        // the wait keeps polling.
        waitFor("the customer's name in the form") { form().view?.findViewById<EditText>(R.id.etName)?.text.toString() == "Tran Thi Be" }
        form().requireView().findViewById<EditText>(R.id.etName).setText("Tran Thi Bich")
        form().requireView().findViewById<Button>(R.id.btnDone).performClick()
        waitFor("the new name on the server") { server.shop(host).get("partners", id).get("Name").asString == "Tran Thi Bich" }

        // the emptied form beside the list adds a new customer
        val view = form().requireView()
        // A visible save button together with an empty name marks the form as reset for adding.
        waitFor("the emptied form") { view.findViewById<Button>(R.id.btnSave).visibility == View.VISIBLE && view.findViewById<EditText>(R.id.etName).text.isEmpty() }
        view.findViewById<EditText>(R.id.etName).setText("Le Van Cuong")
        view.findViewById<EditText>(R.id.etPhone1).setText("0903333444")
        view.findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the new customer on the server") { server.shop(host).all("partners").any { it.get("Name").asString == "Le Van Cuong" } }
        // Exactly these two names on the server show that the new customer was added and did not
        // overwrite the updated one.
        assertEquals(listOf("Le Van Cuong", "Tran Thi Bich"), server.shop(host).all("partners").map { it.get("Name").asString }.sorted())
        waitFor("both customers in the list") {
            list().adapterProductOverall.list.filterIsInstance<Partner>().map { it.name }.containsAll(listOf("Le Van Cuong", "Tran Thi Bich")) }
    }

    /** At 1280x800 a customer's birthday emptied in the form and saved with Xong is no longer kept on the server. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun aBirthdayEmptiedInTheFormIsNoLongerKept() {
        val host = "sinhnhat.lordarel.vn"
        // The birthday is stored on the server as a date-time string.
        val (fm, id) = tapCustomerOnATablet("sinhnhat", JsonObject().apply {
            addProperty("Name", "Tran Thi Be"); addProperty("Code", "KH01"); addProperty("Type", 1); addProperty("DOB", "1990-09-05T00:00:00")
        })
        val form = { fm.fragments.filterIsInstance<vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment>().single().requireView() }
        // requireView and single() throw while the form is not yet there, so runCatching turns
        // that into "not yet".
        waitFor("the customer's birthday in the form") { runCatching { form().findViewById<EditText>(R.id.etBirthday).text.isNotEmpty() }.getOrDefault(false) }
        form().findViewById<EditText>(R.id.etBirthday).setText("")
        form().findViewById<Button>(R.id.btnDone).performClick()
        // The save button showing again marks that Xong finished and the form was reset.
        waitFor("the form emptied after the save") { form().findViewById<Button>(R.id.btnSave).visibility == View.VISIBLE }
        val saved = server.shop(host).get("partners", id)
        assertEquals("Tran Thi Be", saved.get("Name").asString)
        // A DOB that is absent, JSON null or an empty string all map to the empty string, and any
        // of them passes.
        assertEquals("", saved.get("DOB")?.takeUnless { it.isJsonNull }?.asString ?: "")
    }
}
