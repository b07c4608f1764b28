package vn.lordarel.cashiers.ui.history

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import java.util.Calendar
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 19: lines taken back from a table are kept in the shop's room history and listed on the return history screen; its date filter lists those of the chosen days. */
@RunWith(RobolectricTestRunner::class)
class HistoryReturnProductActivityTest {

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

    private fun texts(view: View?): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Taps a day of this month on the calendar dialog on screen. */
    private fun tapDay(day: Int) {
        val calendar = ShadowDialog.getLatestDialog().findViewById<DateRangeCalendarView>(R.id.calendar_View)
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        calendar.layout(0, 0, 700, 800)
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val cell = (first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7 + day - 1
        val x = 100f * (cell % 7) + 50f
        val y = 100f * (cell / 7 + 2) + 50f
        calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A paid shop [name] whose room history holds [names] (taken back at noon of the 1st, 2nd, ...), then its return history screen from the main screen's drawer. */
    private fun openHistory(name: String, names: List<String>): ActivityController<HistoryReturnProductActivity> {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // lines as the table screen pushes them when an ordered item is taken back
        names.forEachIndexed { i, product ->
            val line = JsonObject()
            line.add("Product", JsonObject().apply { addProperty("Name", product) })
            line.add("Room", JsonObject().apply { addProperty("Name", "Ban 2") })
            line.addProperty("Quantity", 1)
            line.addProperty("Price", 25000)
            line.addProperty("Total", 25000)
            line.addProperty("Description", "khach doi mon")
            val noon = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, i + 1); set(Calendar.HOUR_OF_DAY, 12) }
            line.addProperty("CreatedDate", noon.time.convertToTimeZone())
            server.shop(host).save("roomhistory", line)
        }

        // Robolectric answers the app's bind to the built-in printer's service with no component name: drop that answer.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        // From the main screen's drawer: invoice management, then its return history button.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_invoice_management, 0)
        waitFor("invoice management") { main.findViewById<View>(R.id.layout_return_history) != null }
        main.findViewById<View>(R.id.layout_return_history).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HistoryReturnProductActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(HistoryReturnProductActivity::class.java, started).setup()
    }

    /** The lines the history list shows. */
    private fun HistoryReturnProductActivity.lines() =
        (supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as HistoryListFragment).adapter.list.filterIsInstance<HistoryResult>()

    @Test
    fun linesTakenBackFromATableAreListedAndFilteredByDate() {
        // at noon of the 1st to the 4th
        val names = listOf("Tra dao", "Ca phe", "Nuoc cam", "Sinh to")
        val activity = openHistory("backs", names).get()
        val list = { activity.lines() }
        waitFor("the return history") { list().size == 4 }
        assertEquals(names, list().map { it.product.name })
        assertEquals("Ban 2", list()[0].room.name)
        assertEquals(25000.0, list()[0].total, 0.0)

        // the filter: from the 2nd (one tap), to the 3rd (the range's two taps), then apply
        shadowOf(activity).clickMenuItem(R.id.action_filter)
        val filter = activity.materialDialog!!
        filter.findViewById<Button>(R.id.btn_FromDate).performClick()
        tapDay(2)
        filter.findViewById<Button>(R.id.btn_ToDate).performClick()
        tapDay(3)
        tapDay(3)
        assertTrue(filter.isShowing)
        assertTrue(filter.findViewById<Button>(R.id.btn_ToDate).text.isNotEmpty())
        filter.findViewById<Button>(R.id.btn_Apply).performClick()
        waitFor("the lines of the 2nd and 3rd") { list().map { it.product.name } == listOf("Ca phe", "Nuoc cam") }
    }

    @Test
    fun aFilterWithOnlyOneDateIsRefusedAndTheFilterDialogStillShowsTheFilterInForce() {
        val activity = openHistory("backsone", listOf("Tra dao", "Ca phe")).get()
        waitFor("the return history") { activity.lines().size == 2 }

        // only a start date, then apply: refused with a toast, and the dialog closed
        shadowOf(activity).clickMenuItem(R.id.action_filter)
        var filter = activity.materialDialog!!
        filter.findViewById<Button>(R.id.btn_FromDate).performClick()
        tapDay(2)
        filter.findViewById<Button>(R.id.btn_Apply).performClick()
        assertTrue(texts(ShadowToast.getLatestToast()?.view).contains(activity.getString(R.string.vui_long_nhap_du_du_lieu)))
        filter.findViewById<View>(R.id.btn_CloseDialog).performClick()

        // opened again, the dialog shows the filter in force: none
        shadowOf(activity).clickMenuItem(R.id.action_filter)
        filter = activity.materialDialog!!
        assertEquals("", filter.findViewById<Button>(R.id.btn_FromDate).text.toString())
    }

    @Test
    fun theListIsShownAgainAfterTheScreenIsTurned() {
        val controller = openHistory("backsturn", listOf("Tra dao", "Ca phe"))
        waitFor("the return history") { controller.get().lines().size == 2 }

        controller.recreate()
        waitFor("the return history after turning") { controller.get().lines().map { it.product.name } == listOf("Tra dao", "Ca phe") }
    }
}
