/*
 * Drives the return screens end to end against a local ShopServer. The companion starts the server
 * once and points the JVM's HTTP proxy at it. Each case then signs in through DataManager and
 * stores the session setting. It builds activities with Robolectric, following each started intent
 * into the next activity. The first case picks a paid invoice, drops one of its two lines and
 * saves, then reopens the stored return, edits it and cancels it, checking the server's JSON after
 * each step. The second case, on a landscape tablet configuration, adds two catalog products from
 * the search pane. waitFor and tapRow let asynchronous loads and list layout settle before each
 * check.
 */
package vn.lordarel.cashiers.ui.returnproduct

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import shopserver.ShopServer
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.tapInSearchPane
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment

/** Job 24: one line of a paid invoice is returned and stored on the server with the refund its line gives; then edited and cancelled. */
@RunWith(RobolectricTestRunner::class)
class ReturnProductActivityTest {

    /**
     * One server, started before the first case and stopped after the last, holds the shops that
     * both cases add.
     */
    companion object {
        lateinit var server: ShopServer
        const val HOST = "returns.lordarel.vn"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 is passed, and the bound port is read back with port() for the proxy setting
            // below.
            server = ShopServer.start(0)
            // The standard JVM proxy properties send plain-HTTP requests that use the default
            // proxy selection to this local server, whatever host they name.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * This is a getter, so each access fetches the DataManager from the current test application's
     * component.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 times: each round runs the main looper's due tasks, checks the condition,
     * then sleeps 50 ms so background work can finish. 400 × 50 ms gives about 20 s before the
     * AssertionError naming what is awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lays the list out as the screen would, then taps the view [id] in row [position]. */
    private fun tapRow(list: RecyclerView, position: Int, id: Int) {
        // Without an exact measure and layout the RecyclerView has no children, so
        // findViewHolderForAdapterPosition returns null and the !! throws. A 1080×1920 area lays
        // out rows for the positions tapped.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        // Runs whatever the click posted to the main looper before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds one product or order line in the server's JSON shape; for example, line(11, "Ao",
     * 35000, 0) has Code "SP11".
     */
    private fun line(id: Int, name: String, price: Int, quantity: Int) = JsonObject().apply {
        addProperty("Id", id); addProperty("Code", "SP$id"); addProperty("Name", name)
        addProperty("Price", price); addProperty("Quantity", quantity)
    }

    @Test
    fun oneLineOfAPaidInvoiceIsReturnedThenCancelled() {
        server.addShop(HOST, "admin", "secret")
        server.markPaid(HOST)
        // the shop's catalog sells Ao at 35000 now; the invoice sold it at 30000
        server.shop(HOST).save("products", line(11, "Ao", 35000, 0))
        // The order's Total of 70000 is 30000 × 1 for Ao plus 20000 × 2 for Quan, so the lines and
        // the total agree.
        server.shop(HOST).save("orders", JsonObject().apply {
            addProperty("Code", "HD7"); addProperty("Total", 70000); addProperty("Status", 2)
            addProperty("CreatedDate", "2026-01-05T10:30:00")
            add("OrderDetails", JsonArray().apply { add(line(11, "Ao", 30000, 1)); add(line(12, "Quan", 20000, 2)) })
        })
        dataManager.saveHostName("returns")
        // Signs in with the shop's admin credentials and keeps the returned session id; the host
        // name saved just before selects the shop.
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // runCatching lets the case go on even if a task queued on the main looper throws.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // the returns screen (MainActivity.goToReturnProductActivity) -> new return
        val returns = Robolectric.buildActivity(ReturnProductActivity::class.java).setup().get()
        // Under Robolectric the click only records a started intent. The next line builds the edit
        // activity from that intent, so its extras arrive as sent.
        returns.findViewById<View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(ReturnProductEditActivity::class.java, shadowOf(returns).nextStartedActivity).setup().get()
        val form = edit.findEditFragment()!!

        // return by invoice: pick the paid invoice, its two lines come in; the second is taken off
        edit.findViewById<View>(R.id.tv_ReturnProductOrder).performClick()
        // The invoice picker is the latest dialog shown, and its list fills asynchronously.
        val invoices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the paid invoices") { (invoices.adapter as BaseRecycleAdapter).list.any { it is ResultInvoice } }
        // Taps row 0, taken to be HD7, the one order this case saved.
        tapRow(invoices, 0, R.id.layoutRoot)
        // Picking the invoice copies its two lines, Ao and Quan, into the form's adapter.
        waitFor("the invoice's lines") { form.adapter.list.size == 2 }
        // Row 1 is Quan; its delete image removes it, leaving Ao as the single asserted line.
        tapRow(edit.findViewById(R.id.rcView), 1, R.id.imgDelete)
        assertEquals(listOf("Ao"), form.adapter.list.map { (it as ResultReturnProductDetail).product.name })

        edit.findViewById<View>(R.id.btn_Save).performClick()
        // Save posts the return, and the server's "returns" collection grows to one entry when it
        // arrives.
        waitFor("the return on the server") { server.shop(HOST).all("returns").size == 1 }
        val saved = server.shop(HOST).all("returns")[0]
        // 30000 is the invoice price of one Ao. The catalog's 35000 would fail this check, so the
        // return keeps the invoice's price.
        assertEquals(30000.0, saved.get("Total").asDouble, 0.0)
        val details = saved.getAsJsonArray("ReturnDetails")
        assertEquals(1, details.size())
        assertEquals(11, details[0].asJsonObject.get("ProductId").asInt)
        // Price and quantity are checked as a product, so only the line's value, 30000, is fixed,
        // not how it splits.
        assertEquals(30000.0, details[0].asJsonObject.get("Price").asDouble * details[0].asJsonObject.get("Quantity").asDouble, 0.0)

        // the return listed again: open it, edit its note, then cancel it
        val again = Robolectric.buildActivity(ReturnProductActivity::class.java).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the return in the list") { (list.adapter as BaseRecycleAdapter).list.any { it is ResultReturnProduct } }
        // a touch on the return's code, where the list draws it, opens it
        val row = { list.findViewHolderForAdapterPosition((list.adapter as BaseRecycleAdapter).list.indexOfFirst { it is ResultReturnProduct })?.itemView }
        // Waits until the row is laid out before touching it.
        waitFor("the return's row drawn") { row()?.isLaidOut == true }
        fingerTouch(again, row()!!.findViewById(R.id.tv_Code))
        // The touch shows the return's detail in the overall fragment slot; the cast fails the
        // case if another fragment is there.
        val detail = again.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as ReturnProductDetailFragment
        // Waits until the detail's adapter holds at least one return line before editing.
        waitFor("the return's lines") { detail.adapter.list.any { it is ResultReturnProductDetail } }
        again.findViewById<View>(R.id.btnEdit).performClick()
        // The edit button's intent opens the same return in the edit activity.
        val editAgain = Robolectric.buildActivity(ReturnProductEditActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        editAgain.findViewById<EditText>(R.id.edt_Description).setText("doi size")
        editAgain.findViewById<View>(R.id.btn_Save).performClick()
        // Saving the edited note updates the stored return; the wait ends once its Description
        // reads "doi size".
        waitFor("the edited return") { server.shop(HOST).all("returns")[0].get("Description").asString == "doi size" }
        // There is still one entry, so the edit replaced the return rather than adding a second.
        assertEquals(1, server.shop(HOST).all("returns").size)
        val edited = server.shop(HOST).all("returns")[0]
        assertEquals(30000.0, edited.get("Total").asDouble, 0.0)
        val returned = edited.getAsJsonArray("ReturnDetails")[0].asJsonObject
        assertEquals(11, returned.get("ProductId").asInt)
        // the line goes out again at its own price, not at the catalog's
        assertEquals(30000.0, returned.get("Price").asDouble * returned.get("Quantity").asDouble, 0.0)
        // Cancels from the list screen: the delete button asks for confirmation, and the dialog's
        // confirm button sends the cancel.
        again.findViewById<View>(R.id.btnDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // Status 3 is the value this case waits for as "the return cancelled", and the record
        // stays in the collection.
        waitFor("the return cancelled") { server.shop(HOST).all("returns")[0].get("Status").asInt == 3 }
    }

    /**
     * The qualifiers give a 1280×800 dp landscape mdpi screen, where the form has a product pane
     * beside it.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletTwoProductsTappedInThePaneBesideTheFormAreReturned() {
        // A separate host, so this case's shop shares no data with the first case's.
        server.addShop("returntab.lordarel.vn", "admin", "secret")
        server.markPaid("returntab.lordarel.vn")
        dataManager.saveHostName("returntab")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // A category kept on the device too, as the sync after login does
        val clothes = dataManager.addNewCategory(Categorie(id = 0, name = "Quan ao")).blockingFirst().also { dataManager.syncCategories().blockingFirst() }
        server.shop("returntab.lordarel.vn").save("products", line(11, "Ao", 35000, 0).apply { addProperty("CategoryId", clothes.id) })
        server.shop("returntab.lordarel.vn").save("products", line(12, "Quan", 20000, 0).apply { addProperty("CategoryId", clothes.id) })
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        val returns = Robolectric.buildActivity(ReturnProductActivity::class.java).setup().get()
        returns.findViewById<View>(R.id.addNewView).performClick()
        val edit = Robolectric.buildActivity(ReturnProductEditActivity::class.java, shadowOf(returns).nextStartedActivity).setup().get()
        // The products stand in the pane beside the return's form; a tap on each tile adds it as a line.
        edit.tapInSearchPane("Ao", ::waitFor)
        edit.tapInSearchPane("Quan", ::waitFor)
        // Each tap adds one line, so two taps give two lines.
        waitFor("two lines") { edit.findEditFragment()!!.adapter.list.size == 2 }
        edit.findViewById<View>(R.id.btn_Save).performClick()
        waitFor("the return on the server") { server.shop("returntab.lordarel.vn").all("returns").size == 1 }
        // The lines are posted in the order tapped: Ao (11), then Quan (12).
        assertEquals(listOf(11, 12), server.shop("returntab.lordarel.vn").all("returns")[0].getAsJsonArray("ReturnDetails").map { it.asJsonObject.get("ProductId").asInt })
    }
}
