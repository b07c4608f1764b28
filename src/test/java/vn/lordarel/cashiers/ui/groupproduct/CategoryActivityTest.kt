/*
 * Drives the category screen end to end against a local shop server under Robolectric: each test
 * registers and pays for its own shop, logs in through the data layer, seeds a category, and only
 * then builds the activity, because the list loads from the server when the screen is set up. The
 * companion's server is shared by both tests, so each test uses its own shop to keep their
 * categories apart. Every wait goes through waitFor, which drains the main looper between checks
 * so that answers posted to the main thread are delivered.
 */
package vn.lordarel.cashiers.ui.groupproduct

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment

/** Job 20 (categories): a category typed in the add dialog is saved on the server (upper-cased, trimmed) and listed; renaming one saves the new name. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Any local port is asked for, and the one actually bound is read back for the proxy
            // setting.
            server = ShopServer.start(0)
            // The standard Java proxy properties route plain HTTP requests through the local
            // server, so the shop's host names reach it without any name lookup.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * The component is looked up again on every access rather than cached, so the data manager
     * always belongs to the running test's application.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds in all, and runs the main looper's
     * queued work before each check; if the condition never holds, it fails with the given
     * description.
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
    fun aCategoryAddedInTheDialogIsSavedOnTheServerAndListed() {
        server.addShop("nhom.lordarel.vn", "admin", "secret")
        server.markPaid("nhom.lordarel.vn")
        dataManager.saveHostName("nhom")
        // Logs in as the shop's admin and keeps the returned session id, so later requests are
        // made as that user.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // Seeds one category through the data layer before the screen exists, so the list must
        // start with exactly one row.
        dataManager.addNewCategory(Categorie(id = 0, name = "DO AN")).blockingFirst()
        dataManager.syncCategories().blockingFirst()

        // Any failure while draining work already queued on the main thread is ignored, so setup
        // can go on.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as CategoryOverallFragment
        // Proves that the seeded category came back from the server before the dialog is used.
        waitFor("the server's category") { list.adapter.itemCount == 1 }

        list.requireView().findViewById<android.view.View>(R.id.addNewView).performClick()
        val dialog = activity.materialDialog!!
        // Lower case with spaces around it; the asserts below expect "DO UONG", so the dialog must
        // trim the input and upper-case it.
        dialog.findViewById<EditText>(R.id.edtAdd).setText("  do uong ")
        dialog.findViewById<Button>(R.id.btnDone).performClick()

        waitFor("the new category in the list") { list.adapter.itemCount == 2 }
        // The names are sorted because the list order is not under test, and only Categorie
        // entries are kept in case the adapter holds rows of other types.
        assertEquals(listOf("DO AN", "DO UONG"), list.adapter.list.filterIsInstance<Categorie>().map { it.name }.sorted())
        // A fresh sync reads the categories back from the server, which proves the new one was
        // stored there and not only shown.
        val saved = dataManager.syncCategories().blockingFirst().map { it.name }.sorted()
        assertEquals(listOf("DO AN", "DO UONG"), saved)

        // Renaming: the row's tap opens the category's detail, whose edit dialog saves the new name.
        val doAn = list.adapter.list.filterIsInstance<Categorie>().first { it.name == "DO AN" }
        // The detail is opened by calling the activity directly with the row's index, not by
        // tapping the row.
        activity.gotoCategoryDetailFragment(doAn, list.adapter.list.indexOf(doAn))
        // The detail fragment is found by its class's canonical name used as the fragment tag.
        val tag = CategoryDetailFragment::class.java.canonicalName
        waitFor("the category's detail") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val detail = activity.supportFragmentManager.findFragmentByTag(tag) as CategoryDetailFragment
        detail.requireView().findViewById<Button>(R.id.btn_EditCategoryList).performClick()
        // The trailing space must be gone in the name the server stores.
        activity.materialDialog!!.findViewById<EditText>(R.id.edtUpdate).setText("DO AN NHANH ")
        activity.materialDialog!!.findViewById<Button>(R.id.btnDone).performClick()
        // Reads the shop's stored rows directly, so the rename is checked on the server and not
        // only in the list.
        waitFor("the new name on the server") {
            server.shop("nhom.lordarel.vn").all("categories").map { it.get("Name").asString }.sorted() == listOf("DO AN NHANH", "DO UONG")
        }
    }

    /** The user deletes a category and goes back at once: the server's later answer leaves the category screen open on its list. */
    @Test
    fun goingBackFromACategoryBeforeItsDeleteIsAnsweredStaysOnTheList() {
        server.addShop("nhomxoa.lordarel.vn", "admin", "secret")
        server.markPaid("nhomxoa.lordarel.vn")
        dataManager.saveHostName("nhomxoa")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        dataManager.addNewCategory(Categorie(id = 0, name = "DO AN")).blockingFirst()
        dataManager.syncCategories().blockingFirst()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as CategoryOverallFragment
        // The second test taps a real row instead of calling the activity, so it waits for a
        // laid-out view holder at the first position.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the server's category") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tag = CategoryDetailFragment::class.java.canonicalName
        waitFor("the category's detail") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<Button>(R.id.btn_DeleteCategoryList).performClick()
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        // the server deletes the category; the user goes back before its answer reaches the detail
        val kept = System.currentTimeMillis() + 20_000
        // This loop sleeps without idling the main looper, so whatever the app posts to the main
        // thread when the delete is answered stays queued until after the back press.
        while (server.shop("nhomxoa.lordarel.vn").all("categories").isNotEmpty() && System.currentTimeMillis() < kept) Thread.sleep(50)
        assertTrue(server.shop("nhomxoa.lordarel.vn").all("categories").isEmpty())
        // Going back while the answer is still pending; the detail should be popped and the list
        // shown again.
        activity.onBackPressed()
        val left = System.currentTimeMillis()
        // Idles the looper for more than a second, so the pending delete answer is delivered after
        // the back press.
        waitFor("the answer long arrived") { System.currentTimeMillis() - left > 1000 }
        assertFalse("the category screen stays open", activity.isFinishing)
        assertTrue(list.isVisible)
    }
}
