package vn.lordarel.cashiers.ui.orderstock

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import shopserver.Shop
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment

/**
 * The older stock order screen (OrderStockActivity; no starter of MainActivity opens it, so the test does): an order of
 * the two products of a group, made on OrderStockEActivity, is kept and listed; a product taken out again leaves the other.
 */
@RunWith(RobolectricTestRunner::class)
class OrderStockActivityTest {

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

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A new order on OrderStockEActivity: its shop on the server, the list screen it was opened from, and its lines. */
    private class NewOrder(val shop: Shop, val list: OrderStockActivity, val editIntent: Intent, val edit: OrderStockEActivity,
                           val lines: OrderStockEditOverAllFragment)

    /**
     * Shop [name] with a group Nuoc of two products, Tra (61) and Sua (62) at 5,000, which the login's data sync keeps
     * on the device (the groups, and the products when [withProducts]): a new order, opened from the list, takes the
     * whole group on the group screen; gives it once its lines hold the two products.
     */
    private fun newOrderOfTheGroup(name: String, withProducts: Boolean): NewOrder {
        val shop = server.addShop("$name.lordarel.vn", "admin", "secret")
        server.markPaid("$name.lordarel.vn")
        shop.save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Nuoc") })
        for ((id, product) in listOf(61 to "Tra", 62 to "Sua")) shop.save("products", JsonObject().apply {
            addProperty("Id", id); addProperty("Code", product.uppercase()); addProperty("Name", product); addProperty("Price", 5000); addProperty("CategoryId", 1) })
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        dataManager.syncCategories().blockingLast()
        if (withProducts) dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val list = Robolectric.buildActivity(OrderStockActivity::class.java).setup().get()
        waitFor("the list") { list.findViewById<View>(R.id.addNewView)?.isShown == true }
        list.findViewById<View>(R.id.addNewView)!!.performClick()
        val editIntent = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(OrderStockEActivity::class.java, editIntent).setup().get()

        // The order's lines take a whole group, chosen on the group screen.
        waitFor("the order's lines") { edit.supportFragmentManager.fragments.any { it is OrderStockEditOverAllFragment && it.view != null } }
        shadowOf(edit).clickMenuItem(R.id.action_menu_by_categories)
        val groups = Robolectric.buildActivity(GroupBookActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        val rows = { groups.supportFragmentManager.fragments.filterIsInstance<GroupBookOverallFragment>().single().view?.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the groups") { rows()?.findViewHolderForAdapterPosition(0) != null }
        rows()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageAdd)!!.performClick()
        val lines = edit.supportFragmentManager.fragments.filterIsInstance<OrderStockEditOverAllFragment>().single()
        waitFor("the group's two lines") { lines.presenter.listOrderStockDetailResult.size == 2 }
        return NewOrder(shop, list, editIntent, edit, lines)
    }

    @Test
    fun anOrderOfAGroupsTwoProductsIsKeptAndListed() = newOrderOfTheGroup("nhaphang", withProducts = false).run {
        lines.requireView().findViewById<View>(R.id.doneButtonView)!!.performClick()
        waitFor("the order on the server") { shop.all("orderstock").isNotEmpty() }
        val saved = shop.all("orderstock")[0].getAsJsonArray("PurchaseOrderDetails").map { it.asJsonObject }
        assertEquals(listOf(61, 62), saved.map { it.get("ProductId").asInt })
        assertEquals(listOf(1.0, 1.0), saved.map { it.get("Quantity").asDouble })

        // Once kept, the screen goes back; the list is loaded again and shows the order.
        waitFor("the edit screen closed") { edit.isFinishing }
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val again = Robolectric.buildActivity(OrderStockActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("the order listed") {
            again.supportFragmentManager.fragments.filterIsInstance<OrderStockListFragment>().singleOrNull()?.adapter?.list?.filterIsInstance<OrderStockResult>()?.size == 1
        }
        // The form sends no Total: the row shows the total the server keeps, its lines' (1 x 5,000 + 1 x 5,000).
        val orders = again.supportFragmentManager.fragments.filterIsInstance<OrderStockListFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the order's row") { orders.findViewHolderForAdapterPosition(0) != null }
        assertEquals("10,000", orders.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTotalMoney).text.toString())
    }

    @Test
    fun aProductDeselectedFromTheOrderLeavesTheOtherLineToBeKept() = newOrderOfTheGroup("bochon", withProducts = true).run {
        // Both are chosen on the product pages, then Sua is tapped again to leave the order (the pages' rows take no tap
        // here, so their handler is called): the lines are rebuilt from the products still chosen, Tra alone.
        edit.presenter.listProductID.putAll(mapOf(61 to 1.0, 62 to 1.0))
        edit.recycleProductPageAction2(Product(id = 62))
        val shown = lines.requireView().findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the one line left") { shown.adapter?.itemCount == 1 && shown.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Tra", shown.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvProductName).text.toString())

        lines.requireView().findViewById<View>(R.id.doneButtonView)!!.performClick()
        waitFor("the order on the server") { shop.all("orderstock").isNotEmpty() }
        val saved = shop.all("orderstock")[0].getAsJsonArray("PurchaseOrderDetails").map { it.asJsonObject }
        assertEquals(listOf(61), saved.map { it.get("ProductId").asInt })
    }

    @Test
    fun anOrderOpenedAgainShowsAllItsLinesAndKeepsThemWhenSaved() {
        val shop = server.addShop("mo.lordarel.vn", "admin", "secret")
        server.markPaid("mo.lordarel.vn")
        for ((id, product) in listOf(61 to "Tra", 62 to "Sua")) shop.save("products", JsonObject().apply {
            addProperty("Id", id); addProperty("Code", product.uppercase()); addProperty("Name", product); addProperty("Price", 5000) })
        shop.save("orderstock", com.google.gson.JsonParser.parseString("""{"Code":"PN1","Status":1,"PurchaseOrderDetails":[
            {"ProductId":61,"Quantity":2,"Price":5000},{"ProductId":62,"Quantity":3,"Price":4000}]}""").asJsonObject)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        dataManager.saveHostName("mo")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        appOnDevice()

        // The order is tapped on the list, its detail shows both lines, and Update opens it on the edit screen.
        val list = Robolectric.buildActivity(OrderStockActivity::class.java).setup().get()
        val orders = { list.supportFragmentManager.fragments.filterIsInstance<OrderStockListFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("the order's row") { orders()?.findViewHolderForAdapterPosition(0) != null }
        orders()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = { list.supportFragmentManager.fragments.filterIsInstance<vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment>().singleOrNull() }
        waitFor("the order's two lines") { detail()?.view?.findViewById<RecyclerView>(R.id.recycleList)?.adapter?.itemCount == 2 }
        detail()!!.requireView().findViewById<View>(R.id.updateButtonView)!!.performClick()
        val edit = Robolectric.buildActivity(OrderStockEActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val lines = { edit.supportFragmentManager.fragments.filterIsInstance<OrderStockEditOverAllFragment>().singleOrNull() }
        val shown = { lines()?.view?.findViewById<RecyclerView>(R.id.recycleList) }
        waitFor("both lines on the edit screen") { shown()?.adapter?.itemCount == 2 && shown()!!.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Tra", "Sua"), (0..1).map { shown()!!.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvProductName).text.toString() })

        lines()!!.requireView().findViewById<View>(R.id.doneButtonView)!!.performClick()
        waitFor("the order saved again") { shop.all("orderstock")[0].get("Status").asInt == 2 }
        val saved = shop.all("orderstock")[0].getAsJsonArray("PurchaseOrderDetails").map { it.asJsonObject }
        assertEquals(listOf(61 to 2.0, 62 to 3.0), saved.map { it.get("ProductId").asInt to it.get("Quantity").asDouble })
    }
}
