package vn.lordarel.cashiers.ui.selforder

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import java.time.Duration
import java.util.Base64
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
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
import org.robolectric.shadows.ShadowBuild
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DbOpenHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.fingerTouch
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter

/**
 * Job 12: the self-order kiosk (login type 250) shows the menu and today's menu; a guest taps a product, confirms and
 * sends: the order is kept on the kiosk, reaches the server, and a cashier's main screen shows the table in use.
 */
@RunWith(RobolectricTestRunner::class)
class SelfOrderActivityTest {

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
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aGuestOrdersFromTheMenuAndTheOrderReachesTheCashier() {
        val host = "kiosk.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName("kiosk")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        dataManager.saveUserPassword("secret")
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val prefs = app.applicationComponent.preferencesHelper()
        // A kiosk (login type 250) with the shop's default settings: it keeps no realtime link.
        prefs.putSessionSetting(dataManager.session.blockingFirst())
        prefs.putScreenType(250)
        val shop = server.shop(host)
        shop.save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Do uong") })
        shop.save("categories", JsonObject().apply { addProperty("Id", 2); addProperty("Name", "Banh") })
        listOf(Triple(51, "Tra dao", 1), Triple(52, "Ca phe", 1), Triple(53, "Banh mi", 2)).forEach { (id, name, category) ->
            shop.save("products", JsonObject().apply {
                addProperty("Id", id); addProperty("Name", name); addProperty("Price", 25000.0); addProperty("CategoryId", category) })
        }
        dataManager.syncCategories().blockingLast()
        dataManager.syncProducts().blockingLast()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        // The start screen routes the kiosk to self-order, with its default order.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor("the route to the kiosk") { shadowOf(launcher).peekNextStartedActivity() != null }
        val route = shadowOf(launcher).nextStartedActivity
        assertEquals(SelfOrderActivity::class.java.name, route.component!!.className)
        val activity = Robolectric.buildActivity(SelfOrderActivity::class.java, route).setup().get()
        // The menu: the categories once each in the strip, and under Tat ca every product's tile.
        val tiles = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        val names = { activity.getCurrentPageSearch()!!.getAdapter().getList().map { (it as? Product)?.name } }
        waitFor("the menu") { runCatching { names().filterNotNull().sorted() == listOf("Banh mi", "Ca phe", "Tra dao") }.getOrDefault(false) }
        assertEquals(listOf("Do uong", "Banh"), activity.categoriesAdapter.list.map { (it as Categorie).name })
        fun tap(name: String) = tiles()!!.run { measure(0, 0); layout(0, 0, 1000, 2000)
            getChildAt(names().indexOf(name)).findViewById<View>(R.id.imageProduct).performClick() }

        // The guest taps the peach tea's and the coffee's tiles, "done" in each card (the cart shows each line), then sends and confirms.
        val page = activity.getCurrentPage()!!
        val cart = page.requireView().findViewById<RecyclerView>(R.id.recycleRestaurant)
        listOf("Tra dao", "Ca phe").forEachIndexed { index, name ->
            tap(name)
            activity.findViewById<Button>(R.id.btnDone).performClick()
            waitFor("the line of $name") { page.adapterSelf.list.size == index + 1 }
            cart.measure(0, 0); cart.layout(0, 0, 1000, 2000)
        }
        page.requireView().findViewById<TextView>(R.id.sendButtonView).performClick()
        waitFor("the confirmation") { activity.materialDialog?.isShowing == true }
        activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()

        // The order is kept on the kiosk and reaches the server.
        val room = activity.presenterSelfOrder.roomObject
        waitFor("the kept order") {
            dataManager.getOneServerEventNonRx(room.id, page.getPosition())?.getJsonContentWrapper(this)?.orderDetails?.size == 2
        }
        val kept = dataManager.getOneServerEventNonRx(room.id, page.getPosition())!!.getJsonContentWrapper(this)!!
        assertEquals(listOf("Ca phe", "Tra dao"), kept.orderDetails.map { it.name }.sorted())
        assertEquals(50000.0, kept.total, 0.0)
        waitFor("the order on the server") { shop.all("serverevents").any { it.get("RoomId").asInt == room.id &&
            String(Base64.getDecoder().decode(it.get("JsonContent").asString)).let { sent -> sent.contains("Tra dao") && sent.contains("Ca phe") } } }

        // Today's menu, behind the password: it shows, and the operator adds the coffee to it.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_menu_fragment, 0)
        activity.materialDialog!!.view.findViewById<EditText>(R.id.password).setText("secret")
        activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("today's menu") { activity.getCurrentToday()?.view != null }
        tap("Ca phe")
        assertEquals(listOf("Ca phe"), activity.getCurrentToday()!!.getAdapter().getList().map { (it as Product).name })

        // A cashier's main screen, on a device that holds nothing of the kiosk's, shows the kiosk's table in use with its total.
        shop.save("rooms", JsonObject().apply { addProperty("Id", room.id); addProperty("Name", "Ban ${room.id}") })
        app.applicationComponent.databaseHelper().db.delete(DbOpenHelper.TABLE_SERVER_EVENTS, null)
        dataManager.currentMapServerEvent.clear()
        prefs.putScreenType(222); prefs.putFieldIdBranch(3)
        val start = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor("the cashier's main screen") { shadowOf(start).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        val table = { ((main.findViewById<RecyclerView>(R.id.recycleTableView)?.adapter as? TableAdapter)?.list?.firstOrNull { (it as? Room)?.id == room.id } as? Room) }
        waitFor("the kiosk's table in use with its total") { table()?.let { it.state > 0 && it.tableMoney == 50000.0 } == true }
    }

    /** A kiosk device's login, on a phone-sized screen unless the case sets another, signed in to a paid shop with one drink (with the drink's [more] fields), opens the kiosk. */
    private fun kioskFromTheLogin(more: JsonObject.() -> Unit = {}): SelfOrderActivity {
        val host = "kiosk.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        server.shop(host).save("categories", JsonObject().apply { addProperty("Id", 1); addProperty("Name", "Do uong") })
        server.shop(host).save("products", JsonObject().apply {
            addProperty("Id", 51); addProperty("Name", "Tra dao"); addProperty("Price", 25000.0); addProperty("CategoryId", 1); more() })
        ShadowBuild.setModel("K1") // the kiosk device: its login shows the self-order button on a phone-sized screen
        val app = appOnDevice()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        waitFor("the login") { shadowOf(app).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        listOf(R.id.etName to "kiosk", R.id.etAccount to "admin", R.id.etPassword to "secret").forEach { (id, text) -> login.findViewById<EditText>(id).setText(text) }
        fingerTouch(login, login.findViewById(R.id.selfOrderScreenView))
        waitFor("the kiosk") { shadowOf(app).peekNextStartedActivity()?.component?.className == SelfOrderActivity::class.java.name }
        return Robolectric.buildActivity(SelfOrderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The guest taps the drink's tile and "done": the cart page shows its one line and the total, 25,000đ. */
    private fun drinkInTheCart(activity: SelfOrderActivity): View {
        val tiles = { activity.getCurrentPageSearch()?.view?.findViewById<RecyclerView>(R.id.recycleProductPage) }
        waitFor("the tile") { (tiles()?.childCount ?: 0) > 0 }
        fingerTouch(activity, tiles()!!.getChildAt(0).findViewById(R.id.imageProduct))
        fingerTouch(activity, activity.findViewById(R.id.btnDone))
        val page = activity.getCurrentPage()!!.requireView()
        waitFor("the line and its total") {
            page.findViewById<RecyclerView>(R.id.recycleRestaurant).childCount == 1 && page.findViewById<TextView>(R.id.tvTotalMoney).text.toString() == "25,000đ" }
        return page
    }

    @Test
    fun theKioskKeepsNoPlainPasswordAndItsMenuOpensOnlyWithTheSignInPassword() {
        val activity = kioskFromTheLogin()
        val kept = RuntimeEnvironment.getApplication().getSharedPreferences("android_boilerplate_pref_file", 0).all.values
        assertEquals(emptyList<String>(), kept.map { "$it" }.filter { it.contains("secret") })
        fun menuWith(password: String) {
            activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_menu_fragment, 0)
            activity.materialDialog!!.view.findViewById<EditText>(R.id.password).setText(password)
            activity.materialDialog!!.getActionButton(WhichButton.POSITIVE).performClick()
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
        }
        menuWith("wrong")
        assertEquals(null, activity.getCurrentToday()?.view)
        menuWith("secret")
        waitFor("today's menu") { activity.getCurrentToday()?.view != null }
    }

    @Test
    fun onAPhoneKioskATouchOnALinesDeleteImageTakesTheLineOut() {
        val activity = kioskFromTheLogin()
        val page = drinkInTheCart(activity)
        val cart = page.findViewById<RecyclerView>(R.id.recycleRestaurant)
        val total = page.findViewById<TextView>(R.id.tvTotalMoney)
        assertEquals("Tra dao", cart.getChildAt(0).findViewById<TextView>(R.id.productNameView).text.toString())

        // A touch on the line's delete image takes it out: the cart is empty again and the total back to 0.
        fingerTouch(activity, cart.getChildAt(0).findViewById(R.id.deleteImageView))
        waitFor("the empty cart") { cart.childCount == 0 && total.text.toString() == "0đ" }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layoutAddNewData).visibility)
        assertEquals("0", activity.findViewById<TextView>(R.id.tvCount).text.toString())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aKioskLineSetToTheLargeUnitInTheUnitChooserTakesTheLargeUnitsPrice() {
        // The drink by the glass (Ly) at 25,000 or by the bottle (Binh) at 60,000, on a kiosk's 1280x800 screen.
        val activity = kioskFromTheLogin {
            addProperty("Unit", "Ly"); addProperty("LargeUnit", "Binh"); addProperty("BasePrice", 25000.0); addProperty("PriceLargeUnit", 60000.0) }
        val page = drinkInTheCart(activity)
        val cart = page.findViewById<RecyclerView>(R.id.recycleRestaurant)
        val total = page.findViewById<TextView>(R.id.tvTotalMoney)

        // The guest touches the line's price, picks Binh in the unit chooser and applies: the line and the total show the bottle's price.
        fingerTouch(activity, cart.getChildAt(0).findViewById(R.id.priceAndCountView))
        val chooser = activity.materialDialog!!.view
        val units = chooser.findViewById<RadioGroup>(R.id.radioGroup)
        (0 until units.childCount).map { units.getChildAt(it) as RadioButton }.first { it.text.toString() == "Binh" }.performClick()
        chooser.findViewById<Button>(R.id.btnApply).performClick()
        runCatching { waitFor("the bottle's price") { total.text.toString() == "60,000đ" } }
        assertEquals("60,000đ", total.text.toString())
        assertEquals("1 x 60,000", cart.getChildAt(0).findViewById<TextView>(R.id.priceAndCountView).text.toString())
    }

    @Test
    fun theKiosksDrawerVersionItemShowsTheVersionPage() {
        val activity = kioskFromTheLogin()
        activity.findViewById<DrawerLayout>(R.id.drawerLayoutView).openDrawer(GravityCompat.START, false) // opened at once: a drawer still settling takes the next touch as a drag
        val items = activity.findViewById<NavigationView>(R.id.navigationView).getChildAt(0) as RecyclerView
        items.scrollToPosition(items.adapter!!.itemCount - 1) // on a phone the last items are below the drawer's edge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        fingerTouch(activity, find(activity.findViewById(R.id.navigationView), "Phien ban")!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The version page shows the company, then each value beside its word, every text drawn with a height.
        val page = activity.findViewById<ViewGroup>(R.id.flFragmentRootView)
        fun shown(v: View): List<String> = if (v is TextView && v.isShown && v.height > 0) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList()
        assertEquals(listOf("Cashiers", "Ngay phat hanh", "01/07/2024", "Ho tro", "So dien thoai", "Phien ban", "1.4.92"), shown(page))
    }
}
