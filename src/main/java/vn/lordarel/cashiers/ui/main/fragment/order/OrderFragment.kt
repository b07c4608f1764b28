/*
 * Shows room groups in a horizontal list and their tables in a grid, and handles a table tap
 * differently depending on which host activity's class name came in the arguments. The presenter
 * loads groups and rooms and calls back through the OrderContract.View methods here to fill the
 * adapters, counters, progress and empty-state image. mPositionCurrentGroup is shared by group
 * taps, swipes, reloads and bus events, so all of them act on the same group. The event bus is
 * registered in createVariableNormal and unregistered in onDestroy, and the presenter is attached
 * in setLayout and detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.main.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.listener.OnSwipeTouchListener
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

/**
 * Acts as the presenter's view: the presenter never touches widgets directly and only calls the
 * overrides below.
 */
class OrderFragment : BaseFragment(), OrderContract.View {

    companion object {
        /**
         * Argument key for the host activity's canonical class name; onSaveInstanceState writes
         * the value back under the same key.
         */
        @JvmField
        val BUNDLE_NAME_CLASS_CALL_FRAGMENT: String = "bundle_name_class_call_fragment"
    }

    @Inject
    lateinit var presenter: OrderPresenter

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var tableAdapter: TableAdapter

    @Inject
    lateinit var groupAdapter: GroupAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Compared with the canonical names of TransformActivity and SplitActivity to choose the tap
     * handler, the sync menu item and the empty-list behaviour; any other value, including "",
     * takes the MainActivity path.
     */
    private lateinit var mNameParentClass: String
    /**
     * createVariableNormal sets this because it already loads rooms, so the first onResume skips a
     * second load; every onResume clears it at its end.
     */
    private var isFirstLoadRun = false
    /**
     * True between onResume and onStop; bus room-state events arriving outside that window are
     * ignored.
     */
    private var isViewVisible = false

    /**
     * Index into groupAdapter; group taps, swipes, reloads and bus updates all read or set it.
     */
    var mPositionCurrentGroup: Int = 0

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before attachView, because presenter is a lateinit injected field
        // and reading it earlier throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_main_order, container, false)
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {
        // A missing key gives "", which matches neither activity name, so taps go to MainActivity.
        mNameParentClass = bundle.getString(BUNDLE_NAME_CLASS_CALL_FRAGMENT) ?: ""
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The session setting only swaps the serving icon; counting works the same either way.
        if (dataManager.sessionLocalLive.settings.applyFirebaseRids) {
            requireView().findViewById<ImageView>(R.id.imgServing).setImageResource(R.drawable.ic_cup_tertiary_32dp)
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).run {
            adapter = groupAdapter.setListener {
                // Group taps are ignored while the presenter reports a full data sync in progress.
                if (!presenter.isSyncAllData) {
                    showTableAction(requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView), it.position)
                }
            }
            initLinearLayoutManager(isHorizontal = true)
        }
        val screeWidth = resources.getDimensionPixelSize(R.dimen.main_item_room_table_width)
        // The third argument is one thirtieth of the item width in integer pixels, for example 300
        // px gives 10. The first value of the pair becomes the grid span count, and the second
        // goes to the adapter.
        val pairG2M = screeWidth.getCountAndSpaceInGrid(resources, 1f, screeWidth / 30)
        requireView().findViewById<BaseRecycleView>(R.id.recycleTableView).run {
            adapter = tableAdapter.setListener(pairG2M.second) {
                // Only the first tap gets through until isloading is reset. The transform and
                // split handlers reset it at once, while the MainActivity path leaves it set until
                // the next onResume.
                if (isloading) {
                    return@setListener
                } else {
                    isloading = true
                }
                if (mNameParentClass == TransformActivity::class.java.canonicalName) {
                    onClickWhenParentTransformActivity(it)
                } else if (mNameParentClass == SplitActivity::class.java.canonicalName) {
                    onClickWhenParentSplitActivity(it)
                } else {
                    onClickWhenParentMainActivity(it)
                }
            }
            initGridLayoutManager(0, pairG2M.first, screeWidth)
            // Swiping left moves to the next group and swiping right to the previous one, both
            // ignored during a full sync.
            setOnTouchListener(object : OnSwipeTouchListener(activity, true) {
                override fun onSwipeLeft() {
                    super.onSwipeLeft()
                    if (!presenter.isSyncAllData) {
                        showTableActionSwipeLeft(requireView().findViewById<BaseRecycleView>(R.id.recycleTableView))
                    }
                }

                override fun onSwipeRight() {
                    super.onSwipeRight()
                    if (!presenter.isSyncAllData) {
                        showTableActionSwipeRight(requireView().findViewById<BaseRecycleView>(R.id.recycleTableView))
                    }
                }
            })
        }
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).run {
            setOnClickListener {
                // Tapping the empty-state image syncs the current group again.
                reloadData(mPositionCurrentGroup, false)
            }
        }
        requireView().findViewById<TextView>(R.id.tvFilter).run {
            createPopupMenu(this)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so this check lets the setup run
        // again safely.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(true)
        isFirstLoadRun = true
        presenter.loadGroups()
        // Loads rooms of no specific group with progress shown; an empty first result can trigger
        // a sync through showTableEmpty.
        presenter.loadRooms(isLoadFirst = true, isShowProgress = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_NAME_CLASS_CALL_FRAGMENT, mNameParentClass)
    }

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

    override fun showTable(rooms: List<Any>, searchText: String) {
        tableAdapter.setSearchText(searchText)
        tableAdapter.setList(rooms.toMutableList())
        updateTextServing(rooms)
    }

    override fun updateTextServing(rooms: List<Any>) {
        // Only Room entries are counted, so other item types in the list are left out. For
        // example, 5 rooms of which 2 have state above 0 show "2/5".
        val totalAllRooms = rooms.filterIsInstance<Room>().size
        val totalServingRooms = rooms.filterIsInstance<Room>().filter {
            it.state > 0
        }.size
        requireView().findViewById<TextView>(R.id.tvServing).run {
            text = "$totalServingRooms/$totalAllRooms"
        }
    }

    var isloading: Boolean = false

    override fun showTableEmpty(isLoadFirst: Boolean, isGroupAll: Boolean) {
        tableAdapter.clearAll()
        // An empty first load of the all-rooms group triggers a sync, except when hosted by
        // TransformActivity.
        if (mNameParentClass != TransformActivity::class.java.canonicalName &&
            isLoadFirst && isGroupAll) {
            reloadData(mPositionCurrentGroup, false)
        }
    }

    override fun showTableAction(recyclerView: RecyclerView, position: Int, isLoadFirst: Boolean) {
        // The position is stored before selecting so later swipes continue from it; onItemClick
        // returns the group whose id filters the rooms. isLoadFirst only decides whether progress
        // is shown.
        mPositionCurrentGroup = position
        groupAdapter.onItemClick(mPositionCurrentGroup).run {
            presenter.loadRooms(this.id, isLoadFirst = false, isShowProgress = isLoadFirst)
        }
    }

    override fun reloadData(position: Int, isLoadFirst: Boolean) {
        // Nothing happens until the activity's service is initialised. Otherwise the presenter is
        // told whether the grid is empty now, along with the selected group's id.
        if (baseActivity.checkServiceInit()) {
            mPositionCurrentGroup = position
            groupAdapter.onItemClick(mPositionCurrentGroup).run {
                presenter.syncData(tableAdapter.getList().isEmpty(), baseActivity.getCashiersService(), this.id, isLoadFirst)
            }
        }
    }

    override fun showTableActionSwipeLeft(recyclerView: RecyclerView) {
        // With 4 groups, position 3 is the last one, so swiping left there does nothing. The
        // pre-increment sets the field before showTableAction stores the same value again.
        if (mPositionCurrentGroup < groupAdapter.itemCount - 1) {
            showTableAction(recyclerView, ++mPositionCurrentGroup)
        }
    }

    override fun showTableActionSwipeRight(recyclerView: RecyclerView) {
        if (mPositionCurrentGroup > 0) {
            showTableAction(recyclerView, --mPositionCurrentGroup)
        }
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).run {
            visibility = if (isNotResult) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun displayProgress(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)?.run {
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * The cast assumes the host is MainActivity, which holds whenever mNameParentClass matched
     * neither of the other activities.
     */
    override fun onClickWhenParentMainActivity(room: Room) {
        (baseActivity as MainActivity).goToTableActivity(room)
    }

    override fun onClickWhenParentTransformActivity(room: Room) {
        (baseActivity as TransformActivity).run {
            // The dialog opens with A preselected; Apply posts TransformTable with the room id and
            // the chosen title. isloading is reset as soon as the dialog is shown, not when it
            // closes.
            selectPosition(Detail.A.title) {
                bus.post(BusEvent.TransformTable(room.id, it))
            }
        }
        isloading = false
    }

    override fun onClickWhenParentSplitActivity(room: Room) {
        (baseActivity as SplitActivity).run {
            // If the split activity's presenter rejects the current state, no dialog opens and the
            // adapter's selected table is reset.
            if (!this.presenter.checkListBefore()) {
                isloading = false
                tableAdapter.resetStatePositionCurrent(this.dataManager)
                return
            }
            selectPosition(Detail.A.title) {
                // Posts on the SplitActivity's bus field, not on this fragment's.
                this@run.bus.post(BusEvent.SplitTable(room.id, it))
            }
        }
        isloading = false
    }

    /**
     * Stores the dialog on baseActivity so dismissDialog can close it. The radio button whose
     * Detail title equals currentPosition is checked first; close dismisses without running
     * action.
     */
    private fun selectPosition(currentPosition: String, action: (String) -> Unit) {
        val dialog = MaterialDialog(baseActivity).customView(R.layout.partial_popup_position,
          noVerticalPadding = true).cornerRadius(16f)
        baseActivity.materialDialog = dialog

        val btnCloseDialog: ImageButton = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.btnCloseDialog)
        val btnApply: Button = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.btnApply)
        val radioGroup: FlexBoxRadioGroup = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.radioGroup)
        when (currentPosition) {
            Detail.A.title -> {
                radioGroup.check((vn.lordarel.cashierspos365.R.id.rbA))
            }
            Detail.B.title -> {
                radioGroup.check((vn.lordarel.cashierspos365.R.id.rbB))
            }
            Detail.C.title -> {
                radioGroup.check((vn.lordarel.cashierspos365.R.id.rbC))
            }
            Detail.D.title -> {
                radioGroup.check((vn.lordarel.cashierspos365.R.id.rbD))
            }
        }
        btnCloseDialog.setOnClickListener {
            baseActivity.dismissDialog()
        }
        btnApply.setOnClickListener {
            // If no known button is checked, the original currentPosition is passed to action
            // unchanged.
            var json = currentPosition
            when(radioGroup.checkedRadioButtonId) {
                vn.lordarel.cashierspos365.R.id.rbA -> {
                    json = Detail.A.title
                }
                vn.lordarel.cashierspos365.R.id.rbB -> {
                    json = Detail.B.title
                }
                vn.lordarel.cashierspos365.R.id.rbC -> {
                    json = Detail.C.title
                }
                vn.lordarel.cashierspos365.R.id.rbD -> {
                    json = Detail.D.title
                }
            }
            action(json)
            baseActivity.dismissDialog()
        }
        baseActivity.materialDialog?.show()
    }

    /**
     * Reloads the current group without progress, so other screens changing a room's state refresh
     * the grid while it is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomState(event: BusEvent.UpdateStateRoom) {
        if (isViewVisible) {
            showTableAction(requireView().findViewById<BaseRecycleView>(R.id.recycleTableView), mPositionCurrentGroup, false)
        }
    }

    override fun onStop() {
        super.onStop()
        isViewVisible = false
    }

    override fun onResume() {
        super.onResume()
        isloading = false
        isViewVisible = true
        // Every resume after the first reloads the current group, for example after returning from
        // the table screen.
        if (!isFirstLoadRun) {
            showTableAction(requireView().findViewById<BaseRecycleView>(R.id.recycleTableView), mPositionCurrentGroup)
        }
        isFirstLoadRun = false
    }

    override fun syncMessage(isDone: Boolean) {
        // Either shows a success toast or asks the user to check the connection, both through
        // MainActivity.
        if (isDone) {
            (baseActivity as MainActivity).showToast(R.string.dong_bo_du_lieu_thanh_cong, false, 2)
        } else {
            (baseActivity as MainActivity).showMessageCheckInternet()
        }
    }

    override fun updateUITimeData() {
        // Rebinds every row without a new list, so time-based values in the rows refresh.
        tableAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cloud, menu)
        // Manual sync is hidden when hosted by the transform or split screens.
        if (mNameParentClass == TransformActivity::class.java.canonicalName) {
            menu.findItem(R.id.action_sync).run {
                isVisible = false
            }
        } else if (mNameParentClass == SplitActivity::class.java.canonicalName) {
            menu.findItem(R.id.action_sync).run {
                isVisible = false
            }
        }
        /*searchOnMainMenu*/
        menu.findItem(R.id.action_search).run {
            // The search view and its text field are handed to the presenter, which sets up word
            // filtering; updateStateServing later collapses this view.
            val searchView: SearchView = actionView as SearchView
            presenter.searchView = searchView
            val edtSearch = presenter.searchView.findViewById<EditText>(R.id.search_src_text)
            presenter.editSearch = edtSearch
            presenter.filterWords()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sync -> {
                reloadData(mPositionCurrentGroup, false)
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any typeClick other than 11 or 12 stores filter 10, for example 0. The popup is still told
     * the raw typeClick.
     */
    override fun updateStateServing(typeClick: Int, closeSearch: Boolean) {
        // 11: tables in use, 12: empty tables, anything else: all tables
        when (typeClick) {
            11 -> {
                presenter.currentFilter = 11
                requireView().findViewById<TextView>(R.id.tvFilter).text = resources.getString(R.string.dang_dung)
            }
            12 -> {
                presenter.currentFilter = 12
                requireView().findViewById<TextView>(R.id.tvFilter).text = resources.getString(R.string.dang_trong)
            }
            else -> {
                presenter.currentFilter = 10
                requireView().findViewById<TextView>(R.id.tvFilter).text = resources.getString(R.string.tat_ca)
            }
        }
        orderPopupMenu?.choose(typeClick)
        // The search view is collapsed only when asked and only if it is expanded. Any exception
        // from it is swallowed, so the filter and label stay updated.
        if (!closeSearch) {
            return
        }
        try {
            if (!presenter.searchView.isIconified) {
                presenter.searchView.isIconified = true
                return
            } else {
                return
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun displayProgressDialog(isShow: Boolean) {
        (baseActivity as MainActivity).displayProgressDialog(isShow)
    }

    override fun updateAllRoomsTotalMoney(totalDisplay: String) {
        requireView().findViewById<TextView>(R.id.tvTotalAllRooms).run {
            text = totalDisplay
        }
    }

    /**
     * Created in createVariableView; stays null until then, hence the safe calls.
     */
    var orderPopupMenu: OrderPopupMenu? = null
    private fun createPopupMenu(textView: TextView) {
        orderPopupMenu = OrderPopupMenu(baseActivity)
        orderPopupMenu?.createMenuFilter {
            // Each menu item's tag must be an Int filter code, or the cast throws; the label then
            // shows that item's title.
            presenter.filterRooms(it.tag as Int)
            textView.text = it.title
        }
        textView.setOnClickListener {
            orderPopupMenu?.menuFilter?.showAsDropDown(textView)
        }
    }
}
