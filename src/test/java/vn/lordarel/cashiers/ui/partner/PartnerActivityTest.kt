package vn.lordarel.cashiers.ui.partner

import android.os.Looper
import android.widget.Button
import android.widget.EditText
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
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment

/** Job 26: a customer added with a name and a phone on the customer screen is saved on the server and listed; one without a name is refused. */
@RunWith(RobolectricTestRunner::class)
class PartnerActivityTest {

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

    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aCustomerAddedWithNameAndPhoneIsSavedOnTheServerAndListed() {
        server.addShop("khach.lordarel.vn", "admin", "secret")
        server.markPaid("khach.lordarel.vn")
        dataManager.saveHostName("khach")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())

        appOnDevice()
        val activity = Robolectric.buildActivity(PartnerActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val list = fm.findFragmentById(R.id.layoutFragmentOverAll) as PartnerListFragment

        activity.findViewById<android.view.View>(R.id.addNewView).performClick()
        val tag = PartnerDetailFragment::class.java.canonicalName
        waitFor("the customer form") { fm.findFragmentByTag(tag)?.view != null }
        val view = fm.findFragmentByTag(tag)!!.requireView()
        view.findViewById<EditText>(R.id.edtName).setText("Nguyen Van An")
        val phone = view.findViewById<EditText>(R.id.edtPhone)
        phone.requestFocus()
        phone.setText("0912345678")
        view.findViewById<Button>(R.id.btnSave).performClick()

        waitFor("the customer in the list") { list.adapter.list.any { it is Partner && it.name == "Nguyen Van An" } }
        val saved = dataManager.syncPartners().blockingFirst()
        assertEquals(listOf("Nguyen Van An"), saved.map { it.name })
        assertEquals("0912345678", saved[0].phone)
        assertTrue(saved[0].id > 0)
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
        activity.findViewById<android.view.View>(R.id.addNewView).performClick()
        val tag = PartnerDetailFragment::class.java.canonicalName
        waitFor("the customer form") { fm.findFragmentByTag(tag)?.view != null }
        val view = fm.findFragmentByTag(tag)!!.requireView()
        view.findViewById<EditText>(R.id.edtPhone).setText("0912345678")
        view.findViewById<Button>(R.id.btnSave).performClick()

        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentByTag(tag)!!.isVisible)
        assertTrue(dataManager.syncPartners().blockingIterable().flatten().isEmpty())
    }
}
