/*
 * Draws a floor map of rooms and room objects for the selected room group, scaling a grid 150
 * units along one axis and 100 along the other to the size of the map layout. On narrow screens
 * the map is turned a quarter turn. createVariableNormal loads the groups and the rooms of the
 * current group through the presenter, which calls back into showTable, showRoomObject and
 * updateTextHeader. Group clicks, swipes, resumes and bus room-update events all go through
 * showTableAction to reload the rooms. initMeasurement sets isReverse, xBlockSize and yBlockSize,
 * which addTable and addRoomObject read; currentTable and currentView hold the selection and are
 * cleared on every redraw.
 */
package vn.lordarel.cashiers.ui.main.fragment.map

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.RotationImageView
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupMapAdapter
import vn.lordarel.cashiers.util.extension.numberFormat

class MapFragment : BaseFragment(), MapContract.View {

    /**
     * This key is read from the arguments in createVariableStart and written back in
     * onSaveInstanceState.
     */
    companion object {
        const val BUNDLE_NAME_CLASS_CALL_FRAGMENT = "bundle_name_class_call_fragment"
    }

    /**
     * Injected in setLayout; as lateinit it throws if it is touched before then.
     */
    @Inject
    lateinit var presenter: MapPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * adapter hiển thị list nhóm bàn
     */
    @Inject
    lateinit var groupAdapter: GroupMapAdapter

    /**
     * Load đầu tiên?
     */
    private var isFirstLoadRun: Boolean = false

    /**
     * Đảo ngược vì màn hình nhỏ
     */
    private var isReverse: Boolean = false

    /**
     *  Tên cha đang gọi nó
     */
    private lateinit var mNameParentClass: String

    /**
     * Vị trí nhóm đang lựa
     */
    var mPositionCurrentGroup: Int = 0

    /**
     * Bàn đang chọn
     */
    private var currentView: View? = null
    /**
     * The selected room and its inflated map view. Both are null until a table is tapped, and
     * showTable and showTableEmpty reset them.
     */
    private var currentTable: Room? = null

    /**
     * Chiều rộng và chiều cao tính phần trăm, trung bình
     */
    private var xBlockSize: Float = 0f
    /**
     * Pixels per grid unit: xBlockSize covers the 150-unit axis and yBlockSize the 100-unit axis.
     * Both are estimated in initMeasurement and replaced once the map is measured.
     */
    private var yBlockSize: Float = 0f


    /**
     * Measured pixel length of the map along its 100-unit axis.
     */
    var height: Int = 0

    /**
     * Có đang hiển thị?
     */
    private var isViewVisible = false
    var isloading = false

    /**
     * Falls back to an empty string when the argument is missing.
     */
    override fun createVariableStart(bundle: Bundle) {
        // lấy ra tên class cha gọi nó
        mNameParentClass = bundle.getString(BUNDLE_NAME_CLASS_CALL_FRAGMENT) ?: ""
    }

    /**
     * Injection must run before attachView, because presenter is a lateinit field filled by
     * inject.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (getBaseActivity().activityComponent).inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_main_map, container, false)
    }

    /**
     * initMeasurement runs first so the block sizes exist before any table is drawn. Group clicks
     * pass the item's position to showTableAction. The layout manager flag is the same value as
     * isReverse.
     */
    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        initMeasurement()
        requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).adapter = groupAdapter.setListener { itemGroupObject -> showTableAction(itemGroupObject.position) }
        requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).initLinearLayoutManager(10, !getBaseActivity().isW960Screen())
    }

    /**
     * Tính toán lại đơn vị cho các bàn
     */
    private fun initMeasurement() {
        // Narrow screens use the screen width as the 100-unit length; wide screens use the height
        // minus the toolbar. For example, 1080 high with a 120 px toolbar gives 960, so yBlockSize
        // is 9.6 and xBlockSize is 14.4.
        isReverse = !getBaseActivity().isW960Screen()
        val offset = resources.getDimensionPixelSize(R.dimen.height_tool_bar)
        val units = if (isReverse) resources.displayMetrics.widthPixels else resources.displayMetrics.heightPixels - offset
        // chia ra thành 100 phần
        yBlockSize = units / 100f
        // 150 * 100 trên màn hình lớn - tính ra mới x
        xBlockSize = yBlockSize * 150 / 100f
        // The listener removes itself, so it runs once, after the first layout, and swaps the
        // estimate for measured sizes. For example, a 1500×900 map that is not reversed gives
        // yBlockSize 900/100 = 9 and xBlockSize 1500/150 = 10. When reversed, the measured width
        // and height trade roles.
        requireView().findViewById<FrameLayout>(R.id.layoutMapTable).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<FrameLayout>(R.id.layoutMapTable).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val heightPixel: Int = if (isReverse) requireView().findViewById<FrameLayout>(R.id.layoutMapTable).measuredHeight else requireView().findViewById<FrameLayout>(R.id.layoutMapTable).measuredWidth
                height = if (isReverse) requireView().findViewById<FrameLayout>(R.id.layoutMapTable).measuredWidth else requireView().findViewById<FrameLayout>(R.id.layoutMapTable).measuredHeight
                yBlockSize = height / 100f
                xBlockSize = heightPixel / 150f
            }
        })
    }

    /**
     * The isRegistered check avoids registering twice. isFirstLoadRun stops the onResume that
     * follows from loading the rooms a second time. Rooms for the group at mPositionCurrentGroup
     * are requested with isLoadFirst true.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(true)
        isFirstLoadRun = true
        presenter.loadGroups { items ->
            presenter.loadRooms(items[mPositionCurrentGroup].id, true)
            groupAdapter.setList(items.toMutableList())
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_NAME_CLASS_CALL_FRAGMENT, mNameParentClass)
    }

    /**
     * Unregisters from the bus and detaches the presenter before the base teardown.
     */
    override fun onDestroy() {
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun showGroup(groups: List<RoomGroup>) {
        groupAdapter.setList(groups.toMutableList())
    }

    override fun showGroupEmpty() {
        groupAdapter.clearAll()
    }

    /**
     * Clears the map and the selection; both flags are ignored.
     */
    override fun showTableEmpty(isLoadFirst: Boolean, isGroupAll: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.layoutMapTable).removeAllViews()
        currentView = null
        currentTable = null
    }

    /**
     * Rooms with a negative X or Y are placed by a running offset into rows 150 units wide and 15
     * units tall, and the new position is written into the Room itself. Every room, placed or not,
     * advances the offset by its mapSize. For example, sizes of 10 starting at 145 give column
     * 145, row 0; the next offset, 155, gives column 5, row 15.
     */
    override fun showTable(rooms: List<Room>, isFirst: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.layoutMapTable).removeAllViews()
        currentView = null
        currentTable = null
        var currentPosition = 0
        rooms.forEach { room ->
            // bàn chưa có vị trí thì xếp lần lượt theo hàng
            if (room.mapPositionX < 0 || room.mapPositionY < 0) {
                val column = currentPosition % 150
                room.mapPositionX = column
                val row = currentPosition / 150 * 15
                room.mapPositionY = row
                if (room.mapPositionY < row) {
                    currentPosition -= column
                }
            }
            currentPosition += room.mapSize
            addTable(room, requireView().findViewById<FrameLayout>(R.id.layoutMapTable))
        }
    }

    /**
     * A room counts as serving when its state is above 0. The header shows serving/total.
     */
    override fun updateTextHeader(rooms: List<Room>, totalAllRooms: Double) {
        val totalRooms = rooms.size
        val totalServing = rooms.filter { it.state > 0 }.size
        requireView().findViewById<TextView>(R.id.tvServing).text = "$totalServing/$totalRooms"
        requireView().findViewById<TextView>(R.id.tvTotalAllRooms).text = numberFormat(totalAllRooms)
    }

    /**
     * Add cái bàn lên map
     * @param room vị trí bàn
     * @param layout view cha
     */
    private fun addTable(room: Room?, layout: ViewGroup) {
        // Null arrives from the click handler when nothing was selected before.
        if (room == null) return
        val view = LayoutInflater.from(getBaseActivity() as Context).inflate(R.layout.item_map_table, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.elevation = 1f
        }
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A table is mapSize units on each side. In reversed mode the screen width runs along the
        // 100-unit axis, so it uses yBlockSize.
        params.width = (room.mapSize * if (isReverse) yBlockSize else xBlockSize).toInt()
        params.height = (room.mapSize * if (isReverse) xBlockSize else yBlockSize).toInt()
        view.findViewById<RotationImageView>(R.id.imgTable).layoutParams = params
        view.findViewById<TextView>(R.id.tvTableName).text = room.name
        view.findViewById<RotationImageView>(R.id.imgTable).setImageResource(Room.getResourceMapType(room.mapType, room.state > 0))
        // Reversed mode mirrors the rotation: 90 becomes 270.
        view.findViewById<RotationImageView>(R.id.imgTable).rotation = (if (isReverse) 360 - room.mapRotation else room.mapRotation).toFloat()

        // Reversed mode turns the map: the room's Y, flipped, becomes screen x, and its X becomes
        // screen y. For example, Y=20 with size 10 lands 100-20-10 = 70 units from the left.
        view.x = (if (isReverse) 100 - room.mapPositionY - room.mapSize else room.mapPositionX) * (if (isReverse) yBlockSize else xBlockSize)
        view.y = (if (isReverse) room.mapPositionX else room.mapPositionY) * (if (isReverse) xBlockSize else yBlockSize)

        view.tag = room.id
        // A second tap on the selected table does nothing. Otherwise the old selected view loses
        // its highlight and is removed, and its room is added again as a fresh, unhighlighted
        // view. The tapped table is then recorded, highlighted and opened.
        view.findViewById<RotationImageView>(R.id.imgTable).setOnClickListener {
            if (currentTable?.id == room.id) {
                return@setOnClickListener
            }
            currentView?.findViewById<RotationImageView>(R.id.imgTable)?.background = null
            requireView().findViewById<FrameLayout>(R.id.layoutMapTable).removeView(currentView)
            addTable(currentTable, requireView().findViewById<FrameLayout>(R.id.layoutMapTable))
            currentTable = room
            currentView = view
            view.findViewById<RotationImageView>(R.id.imgTable).background = resources?.getDrawable( R.drawable.bg_light_primary_oval)
            goToTableActivity(room)
        }
        layout.addView(view)
    }

    private fun goToTableActivity(room: Room) {
        (getBaseActivity() as MainActivity).goToTableActivity(room)
    }

    /**
     * Lấy list table
     * @param position
     */
    override fun showTableAction(position: Int, isLoadFirst: Boolean) {
        mPositionCurrentGroup = position
        // The adapter returns the group at this position, whose id selects the rooms to load.
        val roomGroup = groupAdapter.onItemClick(position)
        presenter.loadRooms(roomGroup.id, isLoadFirst)
    }

    /**
     * xử lí next vị trí
     */
    override fun showTableActionSwipeLeft() {
        // Swiping left moves to the next group only if one exists. The pre-increment updates
        // mPositionCurrentGroup before the call, which then sets the same value again.
        if (mPositionCurrentGroup < groupAdapter.itemCount - 1) {
            showTableAction(++mPositionCurrentGroup)
        }
    }

    /**
     * xử lý previous vị trí
     */
    override fun showTableActionSwipeRight() {
        // Swiping right moves to the previous group, stopping at index 0.
        if (mPositionCurrentGroup > 0) {
            showTableAction(--mPositionCurrentGroup)
        }
    }

    /**
     * Room objects live in their own layer and are redrawn in full each time.
     */
    override fun showRoomObject(roomObjects: List<RoomObject>) {
        requireView().findViewById<FrameLayout>(R.id.layoutMapRoomObject).removeAllViews()
        roomObjects.forEach {
            addRoomObject(it, requireView().findViewById<FrameLayout>(R.id.layoutMapRoomObject))
        }
    }

    /**
     * Add cái vật thể lên map
     * @param roomObject vật thể
     * @param layout view cha
     */
    private fun addRoomObject(roomObject: RoomObject?, layout: ViewGroup) {
        if (roomObject == null) return
        val view = LayoutInflater.from(getBaseActivity() as Context).inflate(R.layout.item_map_room_object, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.elevation = 0f
        }
        // Objects have separate X and Y sizes, swapped in reversed mode just as tables are.
        // Elevation is 0 here, against 1 for tables.
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = (if (isReverse) roomObject.sizeY * yBlockSize else roomObject.sizeX * xBlockSize).toInt()
        params.height = (if (isReverse) roomObject.sizeX * xBlockSize else roomObject.sizeY * yBlockSize).toInt()
        view.findViewById<RotationImageView>(R.id.imgTable).layoutParams = params
        view.findViewById<TextView>(R.id.tvTableName).text = roomObject.name
        view.findViewById<RotationImageView>(R.id.imgTable).setImageResource(roomObject.getResourceMapType())
        // The tint is applied only to objects whose colour can change.
        if (roomObject.colorMutable()) {
            view.findViewById<RotationImageView>(R.id.imgTable).setColorFilter(resources.getColor(roomObject.getResourceColor()))
        }
        // The rotation is passed unchanged, not mirrored as table rotations are in reversed mode.
        view.findViewById<RotationImageView>(R.id.imgTable).setAngleRotation(roomObject.mapRotation)

        // Uses the same quarter-turn mapping as tables, with positionY and sizeY.
        view.x = (if (isReverse) 100 - roomObject.positionY - roomObject.sizeY else roomObject.positionX) * (if (isReverse) yBlockSize else xBlockSize)
        view.y = (if (isReverse) roomObject.positionX else roomObject.positionY) * (if (isReverse) xBlockSize else yBlockSize)

        layout.addView(view)
    }

    /**
     * mở UI service card
     */
    override fun onClickWhenParentMainActivity(room: Room) {
        (getBaseActivity() as MainActivity).goToTableActivity(room)
    }

    /**
     * update lại room
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomState(event: BusEvent.UpdateStateRoom) {
        // isViewVisible is true only between onResume and onStop. Events that arrive while stopped
        // are dropped, and the next onResume reloads anyway.
        if (isViewVisible) {
            showTableAction(mPositionCurrentGroup, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // màn hình bị ẩn nên bỏ qua sự kiện cập nhật phòng
        isViewVisible = false
    }

    /**
     * isFirstLoadRun is cleared here, so only the first resume after creation skips the reload.
     */
    override fun onResume() {
        super.onResume()
        isloading = false
        isViewVisible = true
        // tránh việc đang load màn đầu mà lại update
        if (!isFirstLoadRun) {
            showTableAction(mPositionCurrentGroup)
        }
        isFirstLoadRun = false
    }

    /**
     * Shows a success toast when the sync is done, and otherwise the check-internet message.
     */
    override fun syncMessage(isDone: Boolean) {
        if (isDone) {
            (getBaseActivity() as MainActivity).showToast(R.string.dong_bo_du_lieu_thanh_cong, false, 2)
        } else {
            (getBaseActivity() as MainActivity).showMessageCheckInternet()
        }
    }

    override fun displayProgress(isShow: Boolean) {

    }

    override fun displayProgressDialog(isShow: Boolean) {
        (getBaseActivity() as MainActivity).displayProgressDialog(isShow)
    }

    override fun updateUiByResult(isNotResult: Boolean) {
    }

}
