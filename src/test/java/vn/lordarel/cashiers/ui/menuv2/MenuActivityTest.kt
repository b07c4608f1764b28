/*
 * Drives MenuActivity, the product screen, against a local ShopServer: adding a product with its
 * price and category, changing a price, deleting, and a combo's form. listHolding saves one
 * product on a paid shop's server, syncs it to the device and opens the list once the product
 * shows there. tap lays out the category page's list at phone size so a product's card can be
 * clicked. Unlike the map tests' waitFor, this one counts a condition that throws as not yet met,
 * so conditions may use !! and casts on views that do not exist yet. Results are checked both on
 * the server and in the page's adapter.
 */
package vn.lordarel.cashiers.ui.menuv2

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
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
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import shopserver.ShopServer
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage

/** Job 20: a product with a name, a price and a category is added on the product screen, saved on the server and listed. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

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
            // An exception from the condition, such as a !! on a missing adapter, counts as false,
            // and the wait goes on.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aProductAddedWithPriceAndCategoryIsSavedOnTheServerAndListed() {
        server.addShop("menu.lordarel.vn", "admin", "secret")
        server.markPaid("menu.lordarel.vn")
        dataManager.saveHostName("menu")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // The category is created on the server before the screen opens. Its id is later the id of
        // its radio button in the category dialog.
        val drinks = dataManager.addNewCategory(Categorie(id = 0, name = "Do uong")).blockingFirst()

        // Robolectric answers the app's bind to the built-in printer's service with no component name
        // (a device without that service never answers): drop that answer.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Two rows: Tat ca and the new Do uong.
        waitFor("the categories") { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleCategory).adapter!!.itemCount == 2 }

        activity.findViewById<Button>(R.id.addNewView).performClick()
        // The form is found by its canonical class name as the fragment tag. Its view is non-null
        // only once the form has been created.
        waitFor("the product form") { fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName)?.view != null }
        val form = fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName) as MenuDetailFragment
        val view = form.requireView()

        // An empty name is refused: the form asks for it and nothing reaches the server.
        view.findViewById<EditText>(R.id.edt_Price).setText("25000")
        view.findViewById<Button>(R.id.btnSave).performClick()
        // The save with no name shows the vui_long_nhap_du_du_lieu toast.
        assertTrue(texts(ShadowToast.getLatestToast()?.view).contains(activity.getString(R.string.vui_long_nhap_du_du_lieu)))
        // The server's product list is still empty after the refused save.
        assertTrue(dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results.isEmpty())

        view.findViewById<EditText>(R.id.edt_ProductName).setText("Tra dao")
        // The form's own category load sets the button's text last, after the list.
        waitFor("the categories in the form") {
            // The category button is only pressed once the form's own load has finished. Otherwise
            // that load could still set the button's text after the choice.
            form.presenter.listCategory.isNotEmpty() && view.findViewById<Button>(R.id.btn_Category).text.toString() != activity.getString(R.string.chon_nhom_hang_hoa)
        }
        view.findViewById<Button>(R.id.btn_Category).performClick()
        // The dialog's radio buttons take the categories' ids as view ids, so Do uong is found by
        // drinks.id.
        activity.materialDialog!!.findViewById<RadioButton>(drinks.id).performClick()
        assertEquals("Do uong", view.findViewById<Button>(R.id.btn_Category).text.toString())
        view.findViewById<Button>(R.id.btnSave).performClick()

        // Once the save succeeds, the form's fragment is gone from the manager.
        val page = { fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName) == null }
        waitFor("the list again") { page() }
        // Tat ca and Do uong count the product saved.
        waitFor("the counts") { texts(activity.findViewById(R.id.recycleCategory)).count { it == "1 ${activity.getString(R.string.hang_hoa)}" } == 2 }
        val saved = dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results
        assertEquals(listOf("Tra dao"), saved.map { it.name })
        // The text 25000 is kept as the price 25000.0.
        assertEquals(25000.0, saved[0].price, 0.0)
        assertEquals(drinks.id, saved[0].categoryId)

        val overall = fm.findFragmentById(R.id.layoutFragmentOverAll)!!
        // The list page is a child fragment of the overall fragment. Its adapter list holds more
        // than products, so items are filtered by type.
        val list = (overall.childFragmentManager.findFragmentById(R.id.layoutMenuPage) as MenuOverallPage).adapter.list
        assertTrue(list.any { it is Product && it.name == "Tra dao" })
    }

    private fun texts(view: View?): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the product's card on the category page, laid out as on a phone screen. */
    private fun MenuOverallPage.tap(productId: Int) {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Exact specs of 1080 × 600 px and a layout give the list bound view holders without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        // If the product is not in the adapter, indexOfFirst gives -1, no view holder is found and
        // the !! fails.
        list.findViewHolderForAdapterPosition(adapter.list.indexOfFirst { (it as? Product)?.id == productId })!!.itemView.performClick()
    }

    /** Signs in to [name]'s shop holding [product] (kept on the device too, as the sync after login does) and opens the product list once it lists the product. */
    private fun listHolding(name: String, product: JsonObject): Pair<MenuActivity, MenuOverallPage> {
        server.addShop("$name.lordarel.vn", "admin", "secret")
        server.markPaid("$name.lordarel.vn")
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        server.shop("$name.lordarel.vn").save("products", product)
        // blockingLast waits for the whole product sync, so the device holds the product before
        // the list opens.
        dataManager.syncProducts().blockingLast()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        lateinit var page: MenuOverallPage
        waitFor("the product in the list") {
            // The page is looked up again each round because the fragments may not exist yet.
            // Lookups that throw are swallowed by waitFor, and page keeps the last successful one.
            page = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll)!!.childFragmentManager.findFragmentById(R.id.layoutMenuPage) as MenuOverallPage
            page.adapter.list.any { (it as? Product)?.id == product.get("Id").asInt }
        }
        return activity to page
    }

    @Test
    fun aProductsNewPriceAndItsDeletionAreKeptOnTheServerAndShownInTheList() {
        // Product 31 starts at 20000.
        val (activity, page) = listHolding("menu2", JsonObject().apply { addProperty("Id", 31); addProperty("Code", "CF"); addProperty("Name", "Ca phe"); addProperty("Price", 20000.0) })
        val shop = server.shop("menu2.lordarel.vn")
        val fm = activity.supportFragmentManager
        // Tat ca counts the product kept on the device.
        assertTrue(texts(activity.findViewById(R.id.recycleCategory)).contains("1 ${activity.getString(R.string.hang_hoa)}"))
        // Gives the form only while it has a view, so null means the list is back.
        val form = { fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName)?.takeIf { it.view != null } }

        // A new price: the card opens the form, save keeps it on the server and in the list.
        page.tap(31)
        waitFor("the product form") { form() != null }
        form()!!.requireView().findViewById<EditText>(R.id.edt_Price).setText("22000")
        form()!!.requireView().findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the list again") { form() == null }
        // The new price 22000 is kept on the server and in the page's list.
        assertEquals(22000.0, shop.get("products", 31).get("Price").asDouble, 0.0)
        assertEquals(22000.0, (page.adapter.list.single { (it as? Product)?.id == 31 } as Product).price, 0.0)

        // Deleted from its form, after the confirmation: gone from the server and the list, the screen stays.
        page.tap(31)
        waitFor("the product form") { form() != null }
        form()!!.requireView().findViewById<Button>(R.id.btnDelete).performClick()
        // The delete only goes through once the confirmation dialog's button is pressed.
        activity.materialDialog!!.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor("the list again") { form() == null }
        // The server has no products left, the list no longer holds 31, and the screen stays open.
        assertTrue(shop.all("products").isEmpty())
        assertTrue(page.adapter.list.none { (it as? Product)?.id == 31 })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aCombosFormOnAPhoneOpensOnItsNameAndShowsItsComponentsButNoStock() {
        val (activity, page) = listHolding("menu3", JsonObject().apply { addProperty("Id", 41); addProperty("Name", "Combo sang"); addProperty("Price", 50000.0); addProperty("ProductType", 3) })
        val fm = activity.supportFragmentManager
        page.tap(41)
        waitFor("the combo's form") { fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName)?.view != null }
        val view = fm.findFragmentByTag(MenuDetailFragment::class.java.canonicalName)!!.requireView()
        shadowOf(Looper.getMainLooper()).idle()

        // The name stands whole in the 470 dp window as the form opens; the combo's part is shown, the stock and its -/+ are not.
        val name = view.findViewById<EditText>(R.id.edt_ProductName)
        // The name field's top in the window plus its height must fit inside the window's decor
        // view height.
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        assertEquals("Combo sang", name.text.toString())
        assertTrue(name.isShown && at[1] + name.height <= activity.window.decorView.height)
        assertTrue(view.findViewById<Button>(R.id.btn_ChooseComponent).isShown)
        // Neither stock button is shown for the combo.
        assertFalse(view.findViewById<Button>(R.id.btn_Decrease).isShown || view.findViewById<Button>(R.id.btn_Increase).isShown)
    }
}
