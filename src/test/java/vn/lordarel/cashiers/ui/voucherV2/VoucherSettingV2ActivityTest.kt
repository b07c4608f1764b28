/*
 * Exercises the second voucher screen against a local ShopServer: signInTo prepares a paid,
 * signed-in shop, the test builds VoucherSettingV2Activity, and its list and add-new fragments are
 * driven by taps, typed text and raw touch events. The four tests cover creating a voucher and
 * each row's validity text, going back while a save is unanswered, loading a second page when the
 * list is scrolled to its end, and the form's width on a tablet-sized screen. Results are read
 * from the list adapter, from the server's stored records and through DataManager.
 */
package vn.lordarel.cashiers.ui.voucherV2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager

/** Job 29: a voucher created on the voucher screen is kept on the server and listed. */
@RunWith(RobolectricTestRunner::class)
class VoucherSettingV2ActivityTest {

    companion object {
        /**
         * Shared by all four tests; each signs in to its own shop host so their vouchers never
         * mix.
         */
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

    /**
     * Up to 400 passes of idling the main looper, testing the condition and sleeping 50 ms on a
     * miss, about 20 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A paid shop whose manager is signed in, as after the login screen. */
    private fun signInTo(name: String) {
        // Registers the shop with the credentials used to log in just below, then stores its host
        // name, the new session id and the session's settings.
        server.addShop("$name.lordarel.vn", "admin", "secret")
        server.markPaid("$name.lordarel.vn")
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
    }

    @Test
    fun aVoucherCreatedIsKeptOnTheServerAndListed() {
        signInTo("voucher")
        // A voucher already on the server before the screen opens, so the list holds a second row
        // whose status is checked below.
        server.shop("voucher.lordarel.vn").save("voucher", JsonObject().apply {
            addProperty("Code", "CU5K"); addProperty("Value", 5000); addProperty("Quantity", 1); addProperty("ExpiryDate", "2025-01-31T00:00:00")
        })

        appOnDevice()
        val activity = Robolectric.buildActivity(VoucherSettingV2Activity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val list = fm.findFragmentById(R.id.layoutFragmentOverAll) as VoucherSettingListV2Fragment

        list.requireView().findViewById<View>(R.id.addNewView).performClick()
        val tag = AddNewVoucherFragment::class.java.canonicalName
        waitFor("the voucher form") { fm.findFragmentByTag(tag)?.view != null }
        val form = fm.findFragmentByTag(tag)!!.requireView()
        form.findViewById<EditText>(R.id.edtCodeVoucherV2).setText("GIAM10K")
        form.findViewById<EditText>(R.id.edtValueVoucherV2).setText("10000")
        form.findViewById<Button>(R.id.btnApplyAddVoucher).performClick()

        waitFor("the voucher in the list") { list.adapter.getList().any { it is VoucherResult && it.code == "GIAM10K" } }
        // Filtering by code and expecting one match catches a duplicate save while ignoring the
        // seeded voucher.
        val saved = dataManager.getListVoucherV2(SearchPage(offset = 0), false).blockingFirst().results.filter { it.code == "GIAM10K" }
        assertEquals(1, saved.size)
        assertEquals(10000.0, saved[0].value, 0.0)
        // each row reads whether its voucher still holds
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycleList)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // Each row becomes its code plus the text of its visible status views; exactly one must be
        // visible, since two would be joined with a comma and match neither string, and the set
        // ignores row order.
        assertEquals(setOf("CU5K Het hieu luc", "GIAM10K Con hieu luc"), (0 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.tvCodeVoucher).text.toString() + " " + listOf(R.id.tvStillValidateStatus, R.id.tvExpiryDateStatus)
                .map { row.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.joinToString { it.text }
        }.toSet())
    }

    /** The user saves a voucher and goes back at once: the server's later answer leaves the voucher screen open on its list. */
    @Test
    fun goingBackFromTheVoucherFormBeforeItsSaveIsAnsweredStaysOnTheList() {
        signInTo("voucherback")

        appOnDevice()
        val activity = Robolectric.buildActivity(VoucherSettingV2Activity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val list = fm.findFragmentById(R.id.layoutFragmentOverAll) as VoucherSettingListV2Fragment
        list.requireView().findViewById<View>(R.id.addNewView).performClick()
        val tag = AddNewVoucherFragment::class.java.canonicalName
        waitFor("the voucher form") { fm.findFragmentByTag(tag)?.view != null }
        val form = fm.findFragmentByTag(tag)!!.requireView()
        form.findViewById<EditText>(R.id.edtCodeVoucherV2).setText("BACK5K")
        form.findViewById<EditText>(R.id.edtValueVoucherV2).setText("5000")
        form.findViewById<Button>(R.id.btnApplyAddVoucher).performClick()
        // the server keeps the voucher; the user goes back before its answer reaches the form
        val kept = System.currentTimeMillis() + 20_000
        // The loop only sleeps and never idles the main looper, so the save's answer stays queued
        // for the form while back is pressed; it gives up after 20 seconds.
        while (server.shop("voucherback.lordarel.vn").all("voucher").isEmpty() && System.currentTimeMillis() < kept) Thread.sleep(50)
        assertEquals(1, server.shop("voucherback.lordarel.vn").all("voucher").size)
        activity.onBackPressed()

        // back on the list, the user pulls it down to see the new voucher
        val at = IntArray(2).also { list.requireView().getLocationInWindow(it) }
        // The list's window position turns the drag offsets below into window coordinates, with x
        // at its horizontal middle.
        val x = at[0] + list.requireView().width / 2f
        val down = SystemClock.uptimeMillis()
        // A press at 50 px, moves to 100, 300 and 450, and a release at 450 make a 400 px downward
        // drag from near the list's top.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 300f,
                MotionEvent.ACTION_MOVE to 450f, MotionEvent.ACTION_UP to 450f)) {
            // Every event shares one downTime, as the parts of a single gesture do.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0))
        }
        // Runs a second of scheduled main-thread work for the refresh the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the new voucher on the list") { list.adapter.getList().any { it is VoucherResult && it.code == "BACK5K" } }
        // Passes only if the screen neither closed nor hid its list once the late answer was
        // handled.
        assertFalse("the voucher screen stays open", activity.isFinishing)
        assertTrue(list.isVisible)
    }

    @Test
    fun scrollingToTheEndOfTheVoucherListAddsTheNextPageBelowTheFirst() {
        signInTo("voucherpages")
        // Codes V01 to V25, zero-padded so their text order matches their numeric order.
        val codes = (1..25).map { "V%02d".format(it) }
        codes.forEach { code -> server.shop("voucherpages.lordarel.vn").save("voucher", JsonObject().apply {
            addProperty("Code", code); addProperty("Value", 5000); addProperty("Quantity", 1); addProperty("ExpiryDate", "2030-01-31T00:00:00")
        }) }

        appOnDevice()
        val activity = Robolectric.buildActivity(VoucherSettingV2Activity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as VoucherSettingListV2Fragment
        val shown = { list.adapter.getList().filterIsInstance<VoucherResult>().map { it.code } }
        // The first load is expected to bring exactly 20 of the 25 vouchers.
        waitFor("the first page") { shown().size == 20 }
        // the user scrolls to the last of the 20 rows; the other 5 vouchers come below them
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycleList)
        // Scrolling to index 19, the last row of the first page, then laying out applies the
        // scroll so the list reaches its end.
        rows.scrollToPosition(19); rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        waitFor("the next page") { "V25" in shown() }
        // The whole list must equal the codes in order: the first 20 then the other 5, with no row
        // repeated.
        assertEquals(codes, shown())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun onATabletTheVoucherFormBesideTheListIsWideEnoughToFillAndSave() {
        signInTo("vouchertab")

        appOnDevice()
        val activity = Robolectric.buildActivity(VoucherSettingV2Activity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        (fm.findFragmentById(R.id.layoutFragmentOverAll) as VoucherSettingListV2Fragment).requireView().findViewById<View>(R.id.addNewView).performClick()
        val tag = AddNewVoucherFragment::class.java.canonicalName
        // Width stays 0 until the form is laid out, and the elvis gives 0 while the fragment or
        // its view is missing.
        waitFor("the voucher form") { fm.findFragmentByTag(tag)?.view?.width ?: 0 > 0 }
        val form = fm.findFragmentByTag(tag)!!.requireView()
        // The form takes the half of the screen beside the list, as the other edit screens' forms do.
        assertTrue(form.findViewById<EditText>(R.id.edtCodeVoucherV2).width > 500)
        form.findViewById<EditText>(R.id.edtCodeVoucherV2).setText("TAB5K")
        form.findViewById<EditText>(R.id.edtValueVoucherV2).setText("5000")
        form.findViewById<Button>(R.id.btnApplyAddVoucher).performClick()
        // Success is read from the server through DataManager, not from the list.
        waitFor("the voucher on the server") { dataManager.getListVoucherV2(SearchPage(offset = 0), false).blockingFirst().results.any { it.code == "TAB5K" } }
    }
}
