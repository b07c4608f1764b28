package vn.lordarel.cashiers.ui.employee

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.navigation.NavigationView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 34: an employee is added from the employee list (kept on the server) and signs in until locked; an empty user name is refused; an employee's rights are edited on a phone (Luu whole in the window), kept on the server, and let the employee sign in; rights saved and left before the answer leave the employee screen open; a search scrolled to its end lists only the employees found. */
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

    /** The row of an employee screen's list that shows the user name. */
    private fun listRow(activity: EmployeeActivity, userName: String): View {
        val rows = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the employees in the list") { (rows()?.adapter?.itemCount ?: 0) > 1 }
        rows().measure(0, 0); rows().layout(0, 0, 1000, 1000)
        return (0 until rows().childCount).map { rows().getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvUserNameEmployee).text == userName }
    }

    /** Opens an employee screen and the detail of the list's row that shows the user name. */
    private fun openEmployee(userName: String): Pair<EmployeeActivity, View> {
        val activity = Robolectric.buildActivity(EmployeeActivity::class.java).setup().get()
        listRow(activity, userName).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<EmployeeDetailFragment>().single().requireView()
    }

    /** Signs in from the login screen as a cashier: the screen it opens, or the server's error that it shows. */
    private fun signIn(shop: String, account: String, password: String): String {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        ShadowToast.reset()
        login.findViewById<EditText>(R.id.etName).setText(shop)
        login.findViewById<EditText>(R.id.etAccount).setText(account)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.cashiersScreenView).performClick()
        var answer: String? = null
        waitFor("the login's answer") {
            answer = shadowOf(app).nextStartedActivity?.component?.className
                ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            answer != null
        }
        return answer!!
    }

    @Test
    fun anEmployeeAddedFromTheListIsKeptOnTheServerAndSignsInUntilLocked() {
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
        // a manager (Quan ly) may sign in to the cashier screen without rights granted
        form.findViewById<View>(R.id.etGroup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val group = ShadowDialog.getLatestDialog() as MaterialDialog
        group.getRecyclerView().getChildAt(1).performClick()
        group.getActionButton(WhichButton.POSITIVE).performClick()
        form.findViewById<View>(R.id.btnSave).performClick()
        waitFor("the new employee on the server") {
            server.shop("staff.lordarel.vn").all("users").any { it.get("UserName")?.asString == "lan" }
        }
        val saved = server.shop("staff.lordarel.vn").all("users").first { it.get("UserName").asString == "lan" }
        assertEquals("Lan", saved.get("Name").asString)
        assertTrue(saved.get("IsActive").asBoolean)
        assertTrue(saved.get("IsAdmin").asBoolean)

        // The new employee signs in from the login screen; once locked from its detail, the same sign-in is refused.
        assertEquals(MainActivity::class.java.name, signIn("staff", "lan", "123456"))
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val (again, page) = openEmployee("lan")
        page.findViewById<Button>(R.id.btn_lockEmployee).performClick()
        again.materialDialog!!.view.findViewById<Button>(R.id.btn_ConfirmDelete).performClick()
        waitFor("the employee locked on the server") { !server.shop("staff.lordarel.vn").get("users", saved.get("Id").asLong).get("IsActive").asBoolean }
        assertEquals("Invalid UserName or Password", signIn("staff", "lan", "123456"))
        // the list, opened again, reads the state that the detail shows
        val row = listRow(Robolectric.buildActivity(EmployeeActivity::class.java).setup().get(), "lan")
        assertEquals(listOf("Khoa"), listOf(R.id.tvStatusEmployee, R.id.tvStatusEmployeeLocked).map { row.findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    /** A paid shop [name] with the employee hoa, signed in as admin, and hoa's rights opened from her detail: the screen, her id
     * and the rights page. */
    private fun hoasRights(name: String): Triple<EmployeeActivity, Int, () -> View?> {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        val id = server.shop(host).addUser("hoa", "Hoa#2026", false).get("Id").asInt
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val (activity, detail) = openEmployee("hoa")
        detail.findViewById<Button>(R.id.btnAuthority).performClick()
        val rights = { activity.supportFragmentManager.fragments.filterIsInstance<AuthorityListFragment>().singleOrNull()?.view }
        waitFor("the rights") { (rights()?.findViewById<RecyclerView>(R.id.recycleList)?.adapter?.itemCount ?: 0) > 0 }
        return Triple(activity, id, rights)
    }

    @Test
    fun anEmployeesRightsAreEditedOnTheServerAndLetThemSignIn() {
        val (activity, id, rights) = hoasRights("staff2")
        val preferences = app.applicationComponent.preferencesHelper()
        // On a phone the rights list takes the room left and Luu stands whole in the window under it.
        val save = rights()!!.findViewById<Button>(R.id.btnApply)
        waitFor("Luu whole inside the window") { save.height >= save.minimumHeight && IntArray(2).also { save.getLocationInWindow(it) }[1] + save.height <= activity.window.decorView.height }
        val groups = rights()!!.findViewById<RecyclerView>(R.id.recycleList)
        groups.getChildAt(0).findViewById<LinearLayout>(R.id.layoutBody).getChildAt(0).findViewById<CheckBox>(R.id.cbReportList).performClick()
        assertEquals("Luu", save.text.toString())
        save.performClick()
        val branch = preferences.currentBranchId
        waitFor("the right kept on the server") { dataManager.getListAuthority(id, branch).blockingFirst()[0].items[0].checked }
        assertEquals(listOf(listOf(true, false, false, false)), dataManager.getListAuthority(id, branch).blockingFirst().take(1).map { g -> g.items.map { it.checked } })
        // the right to create orders in the branch lets the employee sign in to the cashier screen
        assertEquals(MainActivity::class.java.name, signIn("staff2", "hoa", "Hoa#2026"))
    }

    /** Rights saved with Luu and left with back before the server's answer: the answer, when it comes, leaves the employee's detail open. */
    @Test
    fun rightsSavedAndLeftBeforeTheAnswerLeaveTheEmployeeOpen() {
        val (activity, id, rights) = hoasRights("staff3")
        val preferences = app.applicationComponent.preferencesHelper()
        rights()!!.findViewById<RecyclerView>(R.id.recycleList).getChildAt(0).findViewById<LinearLayout>(R.id.layoutBody).getChildAt(0)
            .findViewById<CheckBox>(R.id.cbReportList).performClick()
        rights()!!.findViewById<Button>(R.id.btnApply).performClick()
        // the right reaches the server; the user goes back before the app reads the answer
        val branch = preferences.currentBranchId
        repeat(100) { if (!dataManager.getListAuthority(id, branch).blockingFirst()[0].items[0].checked) Thread.sleep(50) }
        activity.onBackPressed()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the employee screen stays open", activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<EmployeeDetailFragment>().single().isVisible)
    }

    /** A search that finds 20 employees, its list scrolled to the end, lists only them. */
    @Test
    fun aSearchScrolledToItsEndListsOnlyTheEmployeesFound() {
        val host = "staff4.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        for (n in 1..20) server.shop(host).addUser("nv%02d".format(n), "123456", false)
        for (name in listOf("kt1", "kt2", "kt3")) server.shop(host).addUser(name, "123456", false)
        dataManager.saveHostName("staff4")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val activity = Robolectric.buildActivity(EmployeeActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<EmployeeListFragment>().single()
        val names = { list.adapter.list.filterIsInstance<EmployeeResult>().map { it.userName } }
        waitFor("the first page") { names().size == 20 }
        list.requireView().findViewById<EditText>(R.id.edtSearchEmployee).setText("nv")
        waitFor("the employees found") { names().size == 20 && names().all { it.startsWith("nv") } }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycleList)
        rows.scrollToPosition(19); rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        Thread.sleep(500)
        waitFor("the list settled") { list.adapter.list.none { it is LoadMore } }
        assertEquals((1..20).map { "nv%02d".format(it) }, names())
    }
}
