/*
 * Drives MapSettingActivity, the floor-map layout screen, against a local ShopServer: choosing,
 * dragging, renaming, deleting and reshaping tables and room objects. openMap prepares a paid shop
 * with the area Tang 1 and table Ban 1, lets a test seed more objects under that area, then opens
 * the map from MainActivity's table menu with the intent it starts. openForm taps an item's image
 * to choose it, and drag moves the chosen item by a fixed count of map units. waitFor polls the
 * main looper until a condition holds. Room objects are checked in the settings the server keeps,
 * as JSON keyed by the area id, while tables are checked in their rooms' Config text.
 */
package vn.lordarel.cashiers.ui.mapsetting

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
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
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.ui.main.MainActivity

/** Job 33: on the floor-map layout screen a table is chosen, dragged, and its new place saved on the server. */
@RunWith(RobolectricTestRunner::class)
class MapSettingActivityTest {

    /**
     * The server is shared by the class; the failure test below replaces it with a new one, and
     * stopServer stops whichever is current.
     */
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

    /**
     * Looked up from the application on each use, so it is the same DataManager the activities
     * use.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Polls up to 400 rounds of looper idle and a 50 ms sleep, then fails with the description. An
     * exception thrown by the condition is not caught here.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Down time and event time are the same moment. The event goes back to the pool once it has
     * been dispatched.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A tap on a map item's image chooses it and opens its form. */
    private fun openForm(screen: MapSettingActivity, image: View, what: String) {
        // x and y are the view's own top-left corner, so down then up there is a tap on it.
        touch(image, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(image, MotionEvent.ACTION_UP, 0f, 0f)
        // btnDone is only found once the item's form is in the view tree.
        waitFor(what) { screen.findViewById<View>(R.id.btnDone) != null }
    }

    /** A paid shop with the area Tang 1 and its table Ban 1 (and what [seed] adds to the area), then the map from the table menu. */
    private fun openMap(name: String, seed: (hallId: Int) -> Unit = {}): Pair<MapSettingActivity, Intent> {
        val host = "$name.lordarel.vn"
        server.addShop(host, "admin", "secret")
        server.markPaid(host)
        dataManager.saveHostName(name)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSessionSetting(dataManager.session.blockingFirst())
        // The id of the new area is taken from what addNewRoomGroup emits and is used both for the
        // table and for the seed.
        val hall = dataManager.addNewRoomGroup(RoomGroup(0, "Tang 1")).blockingFirst()
        server.shop(host).save("rooms", com.google.gson.JsonObject().apply {
            addProperty("Name", "Ban 1"); addProperty("RoomGroupId", hall.id)
            // Ban 1 starts at 10, 10 with size 15, the place the drag test starts from.
            addProperty("MapPositionX", 10); addProperty("MapPositionY", 10); addProperty("MapSize", 15)
        })
        // blockingLast waits for the whole room sync, so the table is on the device before the map
        // opens.
        dataManager.syncRooms().blockingLast()
        // The seed runs after the sync and before appOnDevice. It gets the area id so that objects
        // are posted under that area.
        seed(hall.id)
        appOnDevice()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_table_management, 0)
        waitFor("the table menu") { main.findViewById<View>(R.id.layout_map_room) != null }
        main.findViewById<View>(R.id.layout_map_room).performClick()
        // The map is then built from the very intent the menu started, so it gets the same extras.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MapSettingActivity::class.java.name, started.component?.className)

        // visible() attaches the screen to a window so its views are laid out and have sizes,
        // which drag needs.
        val screen = Robolectric.buildActivity(MapSettingActivity::class.java, started).setup().visible().get()
        // The objects are drawn at once and again after the tables: a tap waits for the second drawing.
        waitFor("the tables on the map") { screen.findViewById<FrameLayout>(R.id.layoutMapTable).childCount > 0 }
        // About half a second more of idling lets the second drawing finish.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return screen to started
    }

    /** Drags the chosen item by 20 map units to the right and 10 down. */
    private fun drag(screen: MapSettingActivity, chosen: View) {
        val map = screen.findViewById<View>(R.id.layoutMap)
        // The map is taken as 150 units wide and 100 high. On a map 600 px wide and 400 px high,
        // dx = 600 / 150 × 20 = 80 px and dy = 400 / 100 × 10 = 40 px.
        val dx = map.width / 150f * 20
        val dy = map.height / 100f * 10
        // A map of width or height 0 would give a drag of 0 px.
        assertTrue("the map is laid out", map.width > 0 && map.height > 0)
        touch(chosen, MotionEvent.ACTION_DOWN, 0f, 0f)
        // Move and up land at the same offset from the down point, so the item is released where
        // the move left it.
        touch(chosen, MotionEvent.ACTION_MOVE, dx, dy)
        touch(chosen, MotionEvent.ACTION_UP, dx, dy)
    }

    @Test
    fun aTableDraggedOnTheMapIsSavedAtItsNewPlace() {
        val host = "map.lordarel.vn"
        val screen = openMap("map").first
        val tables = screen.findViewById<FrameLayout>(R.id.layoutMapTable)
        waitFor("the table on the map") { tables.childCount == 1 }
        val image = tables.getChildAt(0).findViewById<View>(R.id.imgTable)

        // a tap chooses the table and opens its form
        openForm(screen, image, "the table's form")

        // dragging the chosen table by 20 map units to the right and 10 down
        drag(screen, tables.getChildAt(tables.childCount - 1).findViewById(R.id.imgTable))
        screen.findViewById<View>(R.id.btnDone).performClick()

        // Ban 1 started at 10, 10: 10 + 20 = 30 and 10 + 10 = 20 are looked for in any room's
        // Config text.
        waitFor("the new place on the server") {
            server.shop(host).all("rooms").any { it.get("Config")?.asString?.let { c -> "Px=30" in c && "Py=20" in c } == true }
        }
    }

    @Test
    fun aRoomObjectPlacedOnAnAreasMapIsKeptUnderThatAreaAndStandsThereWhenTheMapOpensAgain() {
        // Filled in by the seed, so the server's settings can be looked up under this area's key.
        var hall = 0
        val (screen, started) = openMap("mapobject") {
            hall = it
            dataManager.postRoomObjects(it, listOf(RoomObject(name = "Cua", positionX = 60, positionY = 40))).blockingAwait()
        }
        val objects = screen.findViewById<FrameLayout>(R.id.layoutMapRoomObject)
        waitFor("the door on the map") { objects.childCount == 1 }
        val image = objects.getChildAt(0).findViewById<View>(R.id.imgTable)
        openForm(screen, image, "the door's form")
        drag(screen, objects.getChildAt(objects.childCount - 1).findViewById(R.id.imgTable))
        // The form under the map (a phone) reads the new place beside its word.
        val x = screen.findViewById<TextView>(R.id.tvTablePostionX)
        val row = x.parent as ViewGroup
        // The door starts at 60 and is dragged 20 units right, so the label row reads 60 + 20 = 80
        // once its parts are joined.
        assertEquals("Vi tri X: 80", (0 until row.childCount).joinToString("") { (row.getChildAt(it) as TextView).text })
        // The label has a width, and its row is exactly as wide as the map.
        assertTrue(x.width > 0 && row.width == screen.findViewById<View>(R.id.layoutMap).width)
        screen.findViewById<View>(R.id.btnDone).performClick()

        // The server keeps the door at its new place (Py is x, Px is y) under the area it was placed on.
        val keptUnderHall = {
            server.shop("mapobject.lordarel.vn").all("settings").last().get("Value").asString
                .let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("$hall")?.get(0)?.asJsonObject }
        }
        // 60 + 20 = 80 for x, kept in Py, and 40 + 10 = 50 for y, kept in Px.
        waitFor("the new place on the server") { keptUnderHall()?.let { it.get("Py").asInt == 80 && it.get("Px").asInt == 50 } == true }

        // A second map screen built from the same intent reads the place back from the server.
        val again = Robolectric.buildActivity(MapSettingActivity::class.java, started).setup().visible().get()
        val shown = again.findViewById<FrameLayout>(R.id.layoutMapRoomObject)
        val map = again.findViewById<View>(R.id.layoutMap)
        waitFor("the door on the map again") { shown.childCount == 1 }
        // 80 units are drawn at 80 × width / 150 px and 50 units at 50 × height / 100 px, within 1
        // px. On a 600 × 400 map that is 320 and 200.
        assertEquals(80 * map.width / 150f, shown.getChildAt(0).x, 1f)
        assertEquals(50 * map.height / 100f, shown.getChildAt(0).y, 1f)
    }

    @Test
    fun editingTheSecondRoomObjectOfAnAreaKeepsTheFirstAsItWas() {
        var hall = 0
        val screen = openMap("maptwoobjects") {
            hall = it
            dataManager.postRoomObjects(it, listOf(
                RoomObject(name = "Cua", positionX = 60, positionY = 40),
                RoomObject(name = "Quay", positionX = 100, positionY = 20)
            )).blockingAwait()
        }.first
        val objects = screen.findViewById<FrameLayout>(R.id.layoutMapRoomObject)
        waitFor("both objects on the map") { objects.childCount == 2 }
        // Child 1 is the second object drawn, the counter.
        val image = objects.getChildAt(1).findViewById<View>(R.id.imgTable)
        openForm(screen, image, "the counter's form")
        screen.findViewById<EditText>(R.id.etTableName).setText("Quay bar")
        screen.findViewById<View>(R.id.btnDone).performClick()

        // The server keeps both objects of the area: the door as it was, the counter renamed in its place.
        val keptUnderHall = {
            server.shop("maptwoobjects.lordarel.vn").all("settings").last().get("Value").asString
                .let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("$hall") }
        }
        waitFor("the edit on the server") { keptUnderHall()?.toString()?.contains("Quay bar") == true }
        // Each kept object is read as Name Py Px. The door keeps 60 40, and the counter keeps 100
        // 20 with the new name.
        assertEquals(listOf("Cua 60 40", "Quay bar 100 20"), keptUnderHall()!!.map {
            it.asJsonObject.let { o -> "${o.get("Name").asString} ${o.get("Py").asInt} ${o.get("Px").asInt}" }
        })
    }

    @Test
    fun aRoomObjectTurnedSquareIsKeptAsASquare() {
        var hall = 0
        val screen = openMap("mapsquare") {
            hall = it
            // The counter starts with RECTANGLE_MAP_TYPE, so picking radioSquare is a real change
            // of type.
            dataManager.postRoomObjects(it, listOf(RoomObject(name = "Quay", positionX = 60, positionY = 40,
                mapType = RoomObject.RECTANGLE_MAP_TYPE))).blockingAwait()
        }.first
        val objects = screen.findViewById<FrameLayout>(R.id.layoutMapRoomObject)
        waitFor("the counter on the map") { objects.childCount == 1 }
        val image = objects.getChildAt(0).findViewById<View>(R.id.imgTable)
        openForm(screen, image, "the counter's form")
        screen.findViewById<View>(R.id.radioSquare).performClick()
        screen.findViewById<EditText>(R.id.etTableName).setText("Quay vuong")
        screen.findViewById<View>(R.id.btnDone).performClick()

        // The server keeps the counter with the square's type (0, the one the form shows as square).
        val kept = {
            server.shop("mapsquare.lordarel.vn").all("settings").last().get("Value").asString
                .let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("$hall")?.get(0)?.asJsonObject }
        }
        waitFor("the edit on the server") { kept()?.get("Name")?.asString == "Quay vuong" }
        assertEquals(0, kept()!!.get("Type").asInt)
    }

    /**
     * Collects the text of every TextView in the tree, depth-first. Buttons and EditTexts count as
     * TextViews, and null or any other view gives nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A table the server no longer has (taken away from another device) is not deleted: the failure is told, no success, and its form stays. */
    @Test
    fun aTableDeleteTheServerRefusesIsToldAsFailedAndTheFormStays() {
        val host = "mapdelete.lordarel.vn"
        val screen = openMap("mapdelete").first
        val tables = screen.findViewById<FrameLayout>(R.id.layoutMapTable)
        waitFor("the table on the map") { tables.childCount == 1 }
        val image = tables.getChildAt(0).findViewById<View>(R.id.imgTable)
        // The tap is done by hand because this test waits for btnDelete to be shown rather than
        // for btnDone.
        touch(image, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(image, MotionEvent.ACTION_UP, 0f, 0f)
        waitFor("the table's form") { screen.findViewById<View>(R.id.btnDelete)?.isShown == true }
        // Every room is removed on the server only, so the device still has Ban 1 and sends a
        // delete the server cannot carry out.
        for (room in server.shop(host).all("rooms")) server.shop(host).delete("rooms", room.get("Id").asLong)

        // Toasts shown before this point are dropped, so only the delete's toasts are checked.
        ShadowToast.reset()
        screen.findViewById<View>(R.id.btnDelete).performClick()
        screen.materialDialog!!.findViewById<View>(R.id.btnConfirmDelete).performClick()
        // Toasts are read through their views' texts.
        val told = { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { texts(it.view) } }
        // The failure text is the dang_dung_khong_the_xoa string filled with the table's name.
        waitFor("the failure told") { told().contains(screen.getString(R.string.dang_dung_khong_the_xoa, "Ban 1")) }
        assertFalse("no success is told", told().contains(screen.getString(R.string.xoa_du_lieu_thanh_cong)))
        assertTrue("the table's form stays", screen.findViewById<View>(R.id.btnDelete)?.isShown == true)
    }

    /** A room object's edit that cannot reach the server is told as failed, and the map shows the object as the server keeps it. */
    @Test
    fun aRoomObjectEditTheServerDoesNotGetIsToldAsFailedAndTheMapShowsTheKeptObject() {
        val screen = openMap("mapobjectfail") {
            dataManager.postRoomObjects(it, listOf(RoomObject(name = "Cua", positionX = 60, positionY = 40))).blockingAwait()
        }.first
        val objects = screen.findViewById<FrameLayout>(R.id.layoutMapRoomObject)
        waitFor("the door on the map") { objects.childCount == 1 }
        val image = objects.getChildAt(0).findViewById<View>(R.id.imgTable)
        openForm(screen, image, "the door's form")
        screen.findViewById<EditText>(R.id.etTableName).setText("Cua sau")
        // The new name shows on the map as soon as it is typed, before Done.
        assertEquals(listOf("Cua sau"), texts(objects))

        // the server goes out of reach before Done
        server.stop()
        // Whatever happens in the checks, finally starts a new server and points the proxy port at
        // it, so later tests in the class have a server to reach. The proxy host is unchanged.
        try {
            ShadowToast.reset()
            screen.findViewById<View>(R.id.btnDone).performClick()
            val told = { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { texts(it.view) } }
            waitFor("the failure told") { told().contains(screen.getString(R.string.thong_bao_loi_xu_ly_du_lieu)) }
            // After the failure the map goes back to the name the server kept.
            waitFor("the map showing the door as kept") { texts(objects) == listOf("Cua") }
        } finally {
            server = ShopServer.start(0)
            System.setProperty("http.proxyPort", server.port().toString())
        }
    }
}
