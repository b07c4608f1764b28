package vn.lordarel.cashiers.ui.employee

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 34: an employee is added from the employee list (kept on the server); an empty user name is refused; an employee's rights are edited on a phone (Luu whole in the window) and the employee locked, each kept on the server. */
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
        repeat(400) {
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

        // The main screen's drawer opens the employee screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_employee, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(EmployeeActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(EmployeeActivity::class.java, started).setup().get()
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

    @Test
    fun anEmployeesRightsAreEditedAndTheEmployeeLockedOnTheServer() {
        val host = "staff2.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        val id = server.shop(host).save("users", JsonObject().apply {
            addProperty("Name", "Hoa"); addProperty("UserName", "hoa"); addProperty("IsActive", true)
        }).get("Id").asInt
        dataManager.saveHostName("staff2")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val preferences = app.applicationComponent.preferencesHelper()
        preferences.putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        fun openEmployee(): Pair<EmployeeActivity, View> {
            val activity = Robolectric.buildActivity(EmployeeActivity::class.java).setup().get()
            val rows = { activity.findViewById<RecyclerView>(R.id.recycleList) }
            waitFor("the employee in the list") { (rows()?.adapter?.itemCount ?: 0) > 0 }
            rows().measure(0, 0); rows().layout(0, 0, 1000, 1000)
            rows().getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity to activity.supportFragmentManager.fragments.filterIsInstance<EmployeeDetailFragment>().single().requireView()
        }

        val (activity, detail) = openEmployee()
        detail.findViewById<Button>(R.id.btnAuthority).performClick()
        val rights = { activity.supportFragmentManager.fragments.filterIsInstance<AuthorityListFragment>().singleOrNull()?.view }
        waitFor("the rights") { (rights()?.findViewById<RecyclerView>(R.id.recycleList)?.adapter?.itemCount ?: 0) > 0 }
        // On a phone the rights list takes the room left and Luu stands whole in the window under it.
        val save = rights()!!.findViewById<Button>(R.id.btnApply)
        waitFor("Luu whole inside the window") { save.height >= save.minimumHeight && IntArray(2).also { save.getLocationInWindow(it) }[1] + save.height <= activity.window.decorView.height }
        val groups = rights()!!.findViewById<RecyclerView>(R.id.recycleList)
        groups.getChildAt(0).findViewById<LinearLayout>(R.id.layoutBody).getChildAt(1).findViewById<CheckBox>(R.id.cbReportList).performClick()
        assertEquals("Luu", save.text.toString())
        save.performClick()
        val branch = preferences.currentBranchId
        waitFor("the right kept on the server") { dataManager.getListAuthority(id, branch).blockingFirst()[0].items[1].checked }
        assertEquals(listOf(listOf(false, true, false, false)), dataManager.getListAuthority(id, branch).blockingFirst().take(1).map { g -> g.items.map { it.checked } })

        val (again, page) = openEmployee()
        page.findViewById<Button>(R.id.btn_lockEmployee).performClick()
        again.materialDialog!!.view.findViewById<Button>(R.id.btn_ConfirmDelete).performClick()
        waitFor("the employee locked on the server") { !server.shop(host).get("users", id.toLong()).get("IsActive").asBoolean }
        assertEquals("hoa", server.shop(host).get("users", id.toLong()).get("UserName").asString)
        assertFalse(server.shop(host).all("users").size > 1)
    }
}
