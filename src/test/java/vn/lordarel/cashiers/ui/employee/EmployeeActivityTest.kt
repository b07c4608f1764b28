package vn.lordarel.cashiers.ui.employee

import android.os.Looper
import android.view.View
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
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment

/** Job 34: an employee is added from the employee list (kept on the server); an empty user name is refused. */
@RunWith(RobolectricTestRunner::class)
class EmployeeActivityTest {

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

    private val app get() = CashierApplication[RuntimeEnvironment.getApplication()]
    private val dataManager: DataManager get() = app.applicationComponent.dataManager()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anEmployeeAddedFromTheListIsKeptOnTheServer() {
        server.addShop("staff.lordarel.vn", "admin", "secret")
        server.markPaid("staff.lordarel.vn")
        dataManager.saveHostName("staff")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val activity = Robolectric.buildActivity(EmployeeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.addNewViewEmployee).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<EmployeeAddNewFragment>().single().requireView()
        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        val usersBefore = server.shop("staff.lordarel.vn").all("users").size

        type(R.id.etName, "Lan")
        type(R.id.etPassword, "123456")
        form.findViewById<View>(R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("an empty user name is refused", usersBefore, server.shop("staff.lordarel.vn").all("users").size)

        type(R.id.etUserName, "lan")
        form.findViewById<View>(R.id.btnSave).performClick()
        waitFor("the new employee on the server") {
            server.shop("staff.lordarel.vn").all("users").any { it.get("UserName")?.asString == "lan" }
        }
        val saved = server.shop("staff.lordarel.vn").all("users").first { it.get("UserName").asString == "lan" }
        assertEquals("Lan", saved.get("Name").asString)
        assertTrue(saved.get("IsActive").asBoolean)
    }
}
