/*
 * Drives MainActivity with Robolectric against a local ShopServer: the dashboard numbers, the
 * revenue filter, the chart page, the branch switch and logout. Each test registers its own shop
 * host on the server and marks it paid. It then logs in through the DataManager and stores the
 * session id and session settings before calling appOnDevice and building the activity. The app
 * answers off the main thread, so every check polls: idle the main looper, test the condition,
 * sleep 50 ms, for up to 400 rounds. The server lives in the companion for the whole class, which
 * is why each test uses a different host name.
 */
package vn.lordarel.cashiers.ui.main

import android.os.Looper
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.navigation.NavigationView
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
import vn.lordarel.cashiers.ui.login.LoginActivity

/** Job 4: the main screen's dashboard and logout. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * One server is shared by every test in the class: started before the first test and stopped
     * after the last.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(0)
            // http.proxyHost and http.proxyPort are the standard JVM proxy properties. HTTP
            // clients that follow the default proxy send the app's requests, whatever host they
            // name, to the local server on the port it reports.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun logoutReturnsToTheLoginScreen() {
        // The component comes from the running application, so the DataManager and preferences
        // used here belong to the same application the activity is built in.
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        // The host is the name given to saveHostName below with .lordarel.vn after it. The user
        // and password here are the ones getUser logs in with.
        server.addShop("shell.lordarel.vn", "admin", "secret")
        server.markPaid("shell.lordarel.vn")
        dataManager.saveHostName("shell")
        // blockingFirst waits for the login's first emission; the session id from that answer is
        // what the device keeps.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        // The session fetched with the saved id is stored in preferences before any screen opens.
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        // setup() takes the activity through create, start, resume and making it visible, so the
        // drawer and its menu exist.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the logout item's action as if it were picked in the drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_logout, 0)
        var next: android.content.Intent? = null
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity hands back the recorded intent only once, so the loop stops at
            // the first non-null one and keeps it.
            next = shadowOf(main).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        // If nothing was started within the 400 rounds, next stays null and this compares against
        // a null class name.
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertTrue("the main screen closes", main.isFinishing)
    }

    @Test
    fun theDashboardShowsTheDayTheServerReports() {
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        server.addShop("dash.lordarel.vn", "admin", "secret")
        server.markPaid("dash.lordarel.vn")
        // Two orders with totals 45000 and 30000 give the dashboard a count of 2 and revenue of
        // 45000 + 30000 = 75000.
        for (total in listOf(45000, 30000)) server.shop("dash.lordarel.vn").save("orders", com.google.gson.JsonObject().apply { addProperty("Total", total) })
        dataManager.saveHostName("dash")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_dashboard, 0)
        // The expected text is built with the same formatPriceTimeDescription helper, so the check
        // does not depend on that helper's number format.
        val expected = vn.lordarel.cashiers.util.extension.formatPriceTimeDescription(2.0)
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (main.findViewById<android.widget.TextView>(R.id.tv_NumberOrder)?.text?.toString() == expected) break
            Thread.sleep(50)
        }
        assertEquals(expected, main.findViewById<android.widget.TextView>(R.id.tv_NumberOrder).text.toString())
        assertEquals(vn.lordarel.cashiers.util.extension.formatPriceTimeDescription(75000.0),
            main.findViewById<android.widget.TextView>(R.id.tv_NumberRevenue).text.toString())
        // The revenue card's filter: "today" picked in its dialog and applied.
        val revenueFilter = main.findViewById<android.widget.TextView>(R.id.btn_FilterRevenue)
        // The click opens the filter dialog as main.materialDialog; the !! below fails if it did
        // not open.
        revenueFilter.performClick()
        main.materialDialog!!.findViewById<android.view.View>(R.id.rdnToday).performClick()
        main.materialDialog!!.findViewById<android.view.View>(R.id.btn_ApplyFilter).performClick()
        // After Apply the filter button's label reads the hom_nay string.
        assertEquals(main.getString(R.string.hom_nay), revenueFilter.text.toString())
    }

    @Test
    fun theChartFromTheDrawerShowsTheServersPageAndItsTodayChoiceLoadsTodaysChart() {
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        server.addShop("chartday.lordarel.vn", "admin", "secret")
        server.markPaid("chartday.lordarel.vn")
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. The first chart is dated two days back.
        val day = 24 * 60 * 60 * 1000L
        server.shop("chartday.lordarel.vn").save("chart", com.google.gson.JsonObject().apply {
            addProperty("PageContent", "<p>Doanh thu 75000</p>"); addProperty("PurchaseDate", vn.lordarel.cashiers.util.extension.convertToTimeZone(java.util.Date(System.currentTimeMillis() - 2 * day))) })
        dataManager.saveHostName("chartday")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_chart, 0)
        // Reads the HTML last loaded into the chart's WebView through its shadow; null while the
        // view is absent or nothing has been loaded.
        val page = { main.findViewById<android.webkit.WebView>(R.id.htmlView)?.let { shadowOf(it).lastLoadData?.data } }
        // any stops at the first round where the page holds the text. Otherwise the run block
        // sleeps 50 ms and yields false, so any moves on to the next of at most 400 rounds.
        val shows = { text: String -> (0 until 400).any { shadowOf(Looper.getMainLooper()).idle(); page()?.contains(text) == true || run { Thread.sleep(50); false } } }
        assertTrue("the chart is shown", shows("<p>Doanh thu 75000</p>"))
        // Today's chart, once the server has it: the toolbar's overflow offers Hom nay, and a touch on it asks for today's chart alone.
        server.shop("chartday.lordarel.vn").save("chart", com.google.gson.JsonObject().apply {
            // A second chart is saved with today's date, so only a request for today can bring
            // back this text.
            addProperty("PageContent", "<p>Doanh thu hom nay 30000</p>"); addProperty("PurchaseDate", vn.lordarel.cashiers.util.extension.convertToTimeZone(java.util.Date())) })
        main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).showOverflowMenu()
        shadowOf(Looper.getMainLooper()).idle()
        // The overflow menu shows as a popup window; its content's root view is searched for the
        // Hom nay row.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.rootView
        // Depth-first search for the first TextView whose text is exactly Hom nay; it returns null
        // when no view in the tree matches.
        fun find(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text.toString() == "Hom nay") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val today = find(popup)!!
        // The touch is aimed at the centre of the row, taken from its position in the popup's
        // window.
        val at = IntArray(2).also { today.getLocationInWindow(it) }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val now = android.os.SystemClock.uptimeMillis()
            // Down then up are sent to the popup's root view, so the list handles a real touch
            // rather than a performClick. Both events get the same down and event time.
            popup.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + today.width / 2f, at[1] + today.height / 2f, 0))
        }
        // idleFor also moves the looper's clock a second ahead, so work posted with a delay runs
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the list clicks its row once its pressed state has shown
        assertTrue("today's chart is shown", shows("<p>Doanh thu hom nay 30000</p>"))
    }

    @Test
    fun theBranchSwitchListsTheShopsBranchesAndMovesTheSession() {
        val component = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent
        val dataManager = component.dataManager()
        server.addShop("branch.lordarel.vn", "admin", "secret")
        server.markPaid("branch.lordarel.vn")
        dataManager.saveHostName("branch")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        component.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // save hands back the stored branch; its Id is read below to check the switch.
        val second = server.shop("branch.lordarel.vn").save("branchs", com.google.gson.JsonObject().apply {
            addProperty("Name", "Chi nhanh 2"); addProperty("FieldId", 3); addProperty("RetailerId", 1) })
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Header view 0 of the drawer holds the branch button.
        main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0).findViewById<android.view.View>(R.id.imgMoreBranch).performClick()
        var dialog: com.afollestad.materialdialogs.MaterialDialog? = null
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The cast gives null while the latest dialog is not a MaterialDialog.
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.afollestad.materialdialogs.MaterialDialog
            // getRecyclerView throws until the dialog has its list. runCatching turns that into
            // one more round of waiting.
            if (dialog != null && runCatching { dialog!!.getRecyclerView() }.isSuccess) break
            Thread.sleep(50)
        }
        // Two rows: the branch saved above and the one other branch the server lists for this
        // shop.
        assertEquals("both branches are offered", 2, dialog!!.getRecyclerView().adapter?.itemCount)
        val rows = dialog.getRecyclerView()
        // With no window, the list is measured and laid out by hand so that its rows get view
        // holders. Without this, findViewHolderForAdapterPosition gives null.
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        // Row 1 is picked before Positive confirms the choice.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val secondId = second.get("Id").asInt
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The switch is seen as done once the preferences hold the second branch's id.
            if (component.preferencesHelper().currentBranchId == secondId) break
            Thread.sleep(50)
        }
        assertEquals(secondId, component.preferencesHelper().currentBranchId)
        assertEquals("Chi nhanh 2", main.supportActionBar?.subtitle?.toString())
    }
}
