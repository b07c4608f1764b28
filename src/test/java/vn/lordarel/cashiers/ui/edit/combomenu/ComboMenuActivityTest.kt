/*
 * Runs a local ShopServer as the HTTP proxy, logs a shop in through DataManager and creates two
 * products on it, then drives MenuActivity's product form into ComboMenuActivity to build a combo.
 * The first test supplies the combo's parts by posting a search result on EventBus. The second, on
 * a 1280 dp landscape screen, taps them in the search pane beside the parts list. Both save the
 * form and read the products back from the server to check the combo and its parts' ids,
 * quantities and costs. Each test logs in, stores the session setting and calls appOnDevice before
 * it builds any activity.
 */
package vn.lordarel.cashiers.ui.edit.combomenu

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.annotation.Config
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment
import vn.lordarel.cashiers.ui.edit.tapInSearchPane
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment

/** Job 20 (combos): a combo product whose two parts are chosen on the combo screen is saved on the server with them. */
@RunWith(RobolectricTestRunner::class)
class ComboMenuActivityTest {

    /**
     * One server serves every test in the class; each test adds its own shop host, so the product
     * count of 3 checked later belongs to that test alone.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take a free port; the http proxy properties then route the
            // app's plain HTTP requests to it whatever host name they name.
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
     * Polls up to 400 times, 50 ms apart, about 20 seconds in all, idling the main looper before
     * each check so posted UI work runs; a condition that throws fails the test at once.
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
    fun aComboWithTwoPartsIsSavedOnTheServer() {
        server.addShop("combo.lordarel.vn", "admin", "secret")
        server.markPaid("combo.lordarel.vn")
        // The short name pairs with the combo host added above.
        dataManager.saveHostName("combo")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        // Stores the session fetched with the new session id in the preferences helper before any
        // screen is built.
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        // The products get their server ids here; tea.id and cake.id are what the saved combo's
        // parts are compared with.
        val tea = dataManager.addOrUpdateProduct(Product(name = "Tra", price = 20000.0), 0.0, 0.0, listOf()).blockingFirst()
        val cake = dataManager.addOrUpdateProduct(Product(name = "Banh", price = 15000.0), 0.0, 0.0, listOf()).blockingFirst()

        // Idles inside runCatching, so an error from work left queued by the calls above is
        // ignored.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val menuScreen = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = menuScreen.get()
        menu.findViewById<Button>(R.id.addNewView).performClick()
        val formTag = MenuDetailFragment::class.java.canonicalName
        // The form is a fragment found by tag, and its view exists only after the looper has run.
        waitFor("the product form") { menu.supportFragmentManager.findFragmentByTag(formTag)?.view != null }
        val form = (menu.supportFragmentManager.findFragmentByTag(formTag) as MenuDetailFragment).requireView()
        form.findViewById<EditText>(R.id.edt_ProductName).setText("Combo sang")
        form.findViewById<EditText>(R.id.edt_Price).setText("30000")
        form.findViewById<Button>(R.id.btn_ProductType).performClick()
        menu.materialDialog!!.findViewById<RadioButton>(R.id.rdnCombo).performClick()
        menu.materialDialog!!.findViewById<Button>(R.id.btnDone).performClick()

        // The combo's parts are chosen on the combo screen, which the form opens.
        form.findViewById<Button>(R.id.btn_ChooseComponent).performClick()
        // Robolectric does not start the next activity by itself, so the Intent the form fired is
        // taken from the shadow and built here, and ComboMenuActivity gets the form's extras.
        val comboScreen = Robolectric.buildActivity(ComboMenuActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        val combo = comboScreen.get()
        val tag = ComboDetailFragment::class.java.canonicalName
        waitFor("the combo's parts") { combo.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val parts = combo.supportFragmentManager.findFragmentByTag(tag) as ComboDetailFragment
        // What the product search screen hands back: the two products, two teas chosen.
        EventBus.getDefault().post(BusEvent.SendDataAfterSearchComplete(null, "", listOf(tea.copy(quantity = 2.0), cake)))
        waitFor("two parts") { parts.adapter.itemCount == 2 }
        parts.requireView().findViewById<Button>(R.id.btnDone).performClick()
        // Done is expected to close the combo screen and return the parts to the form, which the
        // save below sends.
        assertTrue(combo.isFinishing)

        form.findViewById<Button>(R.id.btnSave).performClick()
        // Tea, cake and the combo make three products on this shop, so a size of 3 means the save
        // has reached the server.
        waitFor("the combo on the server") { dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results.size == 3 }
        val saved = dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results.first { it.name == "Combo sang" }
        assertEquals(3, saved.productType)
        assertEquals(listOf(tea.id to 2.0, cake.id to 1.0), saved.compositeItems!!.map { it.productId to it.quantity })
        // Closed, so that no late answer lays out their lists during the next test
        comboScreen.pause().stop().destroy(); menuScreen.pause().stop().destroy()
    }

    /**
     * The qualifier gives a 1280 dp wide landscape screen, so the search pane that tapInSearchPane
     * looks for is shown beside the combo's parts.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletTwoPartsTappedInThePaneBesideTheComboAreSavedWithIt() {
        server.addShop("combotab.lordarel.vn", "admin", "secret")
        server.markPaid("combotab.lordarel.vn")
        dataManager.saveHostName("combotab")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
        val drinks = dataManager.addNewCategory(Categorie(id = 0, name = "Do uong")).blockingFirst()
        // Costs of 12000 and 8000 are given so the combo's cost can be checked: one of each sums
        // to 20000, shown on the form as 20,000.
        val tea = dataManager.addOrUpdateProduct(Product(name = "Tra", price = 20000.0, cost = 12000.0, categoryId = drinks.id), 12000.0, 0.0, listOf()).blockingFirst()
        val cake = dataManager.addOrUpdateProduct(Product(name = "Banh", price = 15000.0, cost = 8000.0, categoryId = drinks.id), 8000.0, 0.0, listOf()).blockingFirst()

        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()
        val menuScreen = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = menuScreen.get()
        menu.findViewById<Button>(R.id.addNewView).performClick()
        val formTag = MenuDetailFragment::class.java.canonicalName
        waitFor("the product form") { menu.supportFragmentManager.findFragmentByTag(formTag)?.view != null }
        val form = (menu.supportFragmentManager.findFragmentByTag(formTag) as MenuDetailFragment).requireView()
        form.findViewById<EditText>(R.id.edt_ProductName).setText("Combo chieu")
        form.findViewById<Button>(R.id.btn_ProductType).performClick()
        menu.materialDialog!!.findViewById<RadioButton>(R.id.rdnCombo).performClick()
        menu.materialDialog!!.findViewById<Button>(R.id.btnDone).performClick()
        // Unlike the first test, no price is typed before the parts are chosen.
        form.findViewById<Button>(R.id.btn_ChooseComponent).performClick()
        val comboScreen = Robolectric.buildActivity(ComboMenuActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        val combo = comboScreen.get()

        // The products stand in the pane beside the combo's parts; a tap on each tile adds it as a part.
        combo.tapInSearchPane("Tra", ::waitFor)
        combo.tapInSearchPane("Banh", ::waitFor)
        val parts = combo.supportFragmentManager.findFragmentByTag(ComboDetailFragment::class.java.canonicalName) as ComboDetailFragment
        waitFor("two parts") { parts.adapter.itemCount == 2 }
        // Waits until no part has a cost of 0.0, so the cost summed on Done is the full 20000.
        waitFor("the parts' cost asked") { parts.components.results.none { it.cost == 0.0 } }
        parts.requireView().findViewById<Button>(R.id.btnDone).performClick()
        assertEquals("20,000", form.findViewById<EditText>(R.id.edt_CostPrice).text.toString()) // Gia von

        form.findViewById<Button>(R.id.btnSave).performClick()
        waitFor("the combo on the server") { dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results.size == 3 }
        val saved = dataManager.getProductOnline(0, 0, 20, 0, "").blockingFirst().results.first { it.name == "Combo chieu" }
        // Each part is compared by its product id, quantity 1 and the cost given when its product
        // was made.
        assertEquals(listOf(Triple(tea.id, 1.0, 12000.0), Triple(cake.id, 1.0, 8000.0)), saved.compositeItems!!.map { Triple(it.productId, it.quantity, it.cost) })
        comboScreen.pause().stop().destroy(); menuScreen.pause().stop().destroy()
    }
}
