/*
 * Shows a paged, filterable inventory list and lets the user open an item or start a new one. The
 * injected presenter loads pages and calls back through showInventory, displayProgress,
 * displayRefreshing and updateUiByResult. Each load carries the filter string kept in mFilter.
 * That string is rebuilt by the filter dialog from a date range and up to two statuses, and it is
 * reset by bus reload events. Page loads are chained by the endless-scroll callback, which appends
 * a LoadMore placeholder before asking for the next offset. Refresh, filter changes and reloads
 * all clear the adapter and scroll state first.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_supplier_group_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterStatus

/**
 * Acts both as the presenter's view and as the list's endless-scrolling callback, so the presenter
 * drives what this fragment renders.
 */
class InventoryListFragment :
    BaseFragment(),
    InventoryListContract.View,
    OnEndlessScrolling {

    /**
     * Attached in setLayout and detached in onDestroy, so calls to it are only meaningful between
     * those two points.
     */
    @Inject
    lateinit var presenter: InventoryListPresenter

    /**
     * Holds a mixed list of InventoryResult rows and, while a next page is pending, a trailing
     * LoadMore placeholder.
     */
    @Inject
    lateinit var adapter: InventoryAdapter

    /**
     * Registered in createVariableNormal and unregistered in onDestroy; it delivers the reload
     * event handled by onReload.
     */
    @Inject
    lateinit var bus: EventBus

    /**
     * Current filter expression, reused by refresh and next-page loads so that later pages match
     * the first one.
     */
    private var mFilter = ""
    /**
     * Start of the applied date range, written only when Done is pressed in the filter dialog.
     */
    private var startDate: Date? = null
    /**
     * End of the applied date range; the end picker moves it to 23:59:59 of the chosen day.
     */
    private var endDate: Date? = null
    /**
     * Applied status choices as code and label pairs, with codes 1, 2 and 3 coming from the three
     * checkboxes.
     */
    private var listStatus: List<Pair<Int,String>> = mutableListOf()

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run before attachView, because presenter is a lateinit field and reading
        // it earlier throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_supplier_group_list, container, false)
    }


    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Tapping a row hands that item to the activity, which opens the detail screen.
        requireView().recycleList.adapter = adapter.listener {
            parent.goToInventoryDetailFragment(it)
        }
        requireView().recycleList.initLinearLayoutManager(
            0,
            isHorizontal = false
        )
        // Scrolling near the end calls loadNextPage on this fragment.
        requireView().recycleList.setOnEndlessScrolling(this)


        // Pull-to-refresh reloads page 0 with the current filter and clears the list and
        // endless-scroll state.
        requireView().swipeContainer.setOnRefreshListener {
            filter(mFilter)
            resetEndless()
        }

        requireView().addNewView.setOnClickListener {
            // The read permission is checked before the create permission, so a user lacking both
            // sees only the read message.
            if(!parent.isReadPermission()) {
                (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa),isLong = false, type = 4)
                return@setOnClickListener
            }
            if(!parent.isCreatePermission()) {
                (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung),isLong = false, type = 4)
                return@setOnClickListener
            }
            // A new item opens in the edit screen with status 1.
            parent.goToEditActivity(InventoryResult(status = 1))
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The check stops a second register call when this step runs again, because EventBus
        // rejects a subscriber that is already registered.
        if (!bus.isRegistered(this))
            bus.register(this)
        setHasOptionsMenu(true)
        // The first page is loaded on a fresh start, or when state is restored with an empty list.
        if (savedInstanceState == null || adapter.itemCount == 0)
            presenter.loadInventory(0, true, mFilter)
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.invoice, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView
        // The search view is handed to the presenter, which reacts to the typed queries.
        presenter.searchInventories(searchView as SearchView)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                showDialogFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The list and scroll state are cleared before page 0 is requested, so new results are never
     * appended to rows from an older filter.
     */
    private fun filter(filter: String) {
        resetEndless()
        mFilter = filter
        presenter.loadInventory(0, true, filter)
    }

    override fun showInventory(listInventory: MutableList<Any>, isFirstLoad: Boolean) {

        // A first-page result replaces the whole list; any later page is appended after the
        // existing rows.
        if (isFirstLoad)
            adapter.list = listInventory
        else
            adapter.loadMoreItem(listInventory)
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().swipeContainer.isRefreshing = isDisplay
    }

    /**
     * The empty-state image shows only when a first load finds nothing, so an empty later page
     * keeps the rows already shown.
     */
    override fun updateUiByResult(isNotResult: Boolean, isFirstLoad: Boolean) {
        requireView().imageDataNotResult.visibility =
            if (isNotResult && isFirstLoad) View.VISIBLE else View.GONE
    }

    override val parent: InventoryActivity
        get() = baseActivity as InventoryActivity

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val lastPosition = adapter.itemCount
        // A trailing LoadMore means a page request is already pending, so no second request is
        // sent.
        if (adapter.list[lastPosition - 1] !is LoadMore) {
            val listRender = adapter.list.filter { it is InventoryResult }
            // only a full page of 20 can be followed by more items
            if (listRender.size % 20 != 0) return
            // Example: with 40 rows, 40 % 20 is 0, so a placeholder is added and the next request
            // starts at totalItemsCount; with 35 rows the method returns instead.
            adapter.insertItem(lastPosition, LoadMore())
            presenter.loadInventory(totalItemsCount, false, mFilter)
        }
    }


    override fun resetEndless() {
        // Empties the adapter and resets the scroll counter, so page counting starts again from
        // zero.
        adapter.clearAll()
        requireView().recycleList.resetEndlessScrolling()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching the presenter here stops it from calling back into a destroyed view.
        presenter.detachView()
        bus.unregister(this)
    }


    /**
     * Edits local copies (dateFrom, dateTo, listCheck) and writes them to the fields only on Done;
     * closing the dialog throws the edits away.
     */
    @SuppressLint("SetTextI18n")
    private fun showDialogFilter() {
        val dialogFilterInvoice = MaterialDialog(parent)
            .customView(R.layout.popup_filter_inventory, noVerticalPadding = true)
            .cornerRadius(16F)

        val btnCloseFilter = dialogFilterInvoice.findViewById(R.id.btn_Close) as ImageButton
        val btnOpenStartDate = dialogFilterInvoice.findViewById(R.id.btn_DateFrom) as Button
        val btnRemoveStartDate =
            dialogFilterInvoice.findViewById(R.id.btnRemoveStartDate) as ImageButton
        val btnOpenEndDate = dialogFilterInvoice.findViewById(R.id.btn_ToDate) as Button
        val btnRemoveEndDate =
            dialogFilterInvoice.findViewById(R.id.btnRemoveEndDate) as ImageButton
        val btnOpenListStatus = dialogFilterInvoice.findViewById(R.id.btn_ChooseState) as Button

        btnCloseFilter.setOnClickListener {
            dialogFilterInvoice.dismiss()
        }

        // Prefills the dialog from the last applied start date.
        if (startDate != null) {
            btnOpenStartDate.text = startDate!!.convertToDateString()
            btnRemoveStartDate.visibility = View.VISIBLE
        }

        var dateFrom: Date? = startDate
        var dateTo: Date? = endDate
        // The start picker is bounded by the working end date, so the chosen start cannot follow
        // it.
        btnOpenStartDate.setOnClickListener {
            (parent as ActivityView).showDialogDateV2(
                startDate = null,
                endDate = dateTo
            ) { startDate, _ ->
                btnOpenStartDate.text = startDate.convertToDateString()
                dateFrom = startDate
                btnRemoveStartDate.visibility = View.VISIBLE
            }
        }

        btnRemoveStartDate.setOnClickListener {
            dateFrom = null
            btnOpenStartDate.text = null
            btnRemoveStartDate.visibility = View.GONE
        }

        if (endDate != null) {
            btnOpenEndDate.text = endDate!!.convertToDateString()
            btnRemoveEndDate.visibility = View.VISIBLE
        }
        // The end picker gets both working dates as bounds.
        btnOpenEndDate.setOnClickListener {
            (parent as ActivityView).showDialogDateV2(
                startDate = dateFrom,
                endDate = dateTo
            ) { _, endDate ->
                btnOpenEndDate.text = endDate.convertToDateString()
                // move the end to the last second of the chosen day
                val cal = Calendar.getInstance()
                cal.time = endDate
                cal.set(Calendar.HOUR_OF_DAY, 23)
                cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 59)
                dateTo = cal.time
                btnRemoveEndDate.visibility = View.VISIBLE
            }
        }

        btnRemoveEndDate.setOnClickListener {
            dateTo = null
            btnOpenEndDate.text = null
            btnRemoveEndDate.visibility = View.GONE
        }

        // The button shows labels only for one or two picks; with none or all three it is left
        // blank.
        var listCheck: List<Pair<Int,String>> = listStatus
        val sizeList = listCheck.size
        when(sizeList)
        {
            1-> btnOpenListStatus.text = listCheck[0].second
            2-> btnOpenListStatus.text = "${listCheck[0].second}, ${listCheck[1].second}"
            else -> btnOpenListStatus.text = null
        }
        btnOpenListStatus.setOnClickListener {
            showDialogChooseState(listCheck){
                listCheck = it
                val sizeList = listCheck.size
                when(sizeList)
                {
                    1-> btnOpenListStatus.text = listCheck[0].second
                    2-> btnOpenListStatus.text = "${listCheck[0].second}, ${listCheck[1].second}"
                    else -> btnOpenListStatus.text = null
                }
            }
        }
        // The fields are overwritten before validation, so a rejected Done still leaves the new
        // picks stored and shown the next time the dialog opens.
        dialogFilterInvoice.findViewById<Button>(R.id.btn_Done).setOnClickListener {
            startDate = dateFrom
            endDate = dateTo
            listStatus = listCheck
            // A range with only one end is rejected; both dates must be set, or neither.
            if (startDate == null && endDate != null || startDate != null && endDate == null) {
                (parent as ActivityView).showToast(
                    R.string.vui_long_nhap_du_du_lieu,
                    false,
                    4
                )
                return@setOnClickListener
            }
            if (startDate != null && endDate != null) {
                // Example: a start on the 10th and an end on the 5th shows the time-order message
                // and applies nothing.
                if (startDate!!.after(endDate)) {
                    (parent as ActivityView).showToast(
                        R.string.quy_dinh_thoi_gian_bat_dau,
                        false,
                        4
                    )
                    return@setOnClickListener
                }
            }
            // The start bound is inclusive (ge) and the end bound exclusive (lt), each formatted
            // through convertToTimeZone.
            val startDateFilter =
                if (startDate != null) "CreatedDate+ge+'datetime''+${startDate?.convertToTimeZone()}'''" else null
            val endDateFilter =
                if (endDate != null) "CreatedDate+lt+'datetime''+${endDate?.convertToTimeZone()}'''" else null
            // Two statuses become one bracketed "or" clause; picking all three adds no status
            // clause, so it filters the same as picking none.
            val status = when (listStatus.size) {
                1 -> listStatus[0].first.filterStatus()
                2 -> "(${listStatus[0].first.filterStatus()}+or+${listStatus[1].first.filterStatus()})"
                else -> null
            }
            // mFilter is rebuilt from scratch on every accepted Done, so any search text held in
            // it is discarded; a rejected Done keeps it.
            mFilter = ""
            // Joins the present clauses with "+and+"; for example, a start date plus one status
            // gives "startClause+and+statusClause", and no clauses leave mFilter empty.
            listOfNotNull(startDateFilter, endDateFilter,status).forEachIndexed { index, s ->
                if (index != listOfNotNull(startDateFilter, endDateFilter,status).lastIndex)
                    mFilter += "$s+and+"
                else
                    mFilter += s
            }

            filter(mFilter)
            dialogFilterInvoice.dismiss()
        }
        parent.setMaterialDialog(dialogFilterInvoice)
        dialogFilterInvoice.show()
    }


    /**
     * Seeds a working list from listState, keeps it in step with the checkboxes, and passes it to
     * actionDone only on Apply; closing discards the changes.
     */
    private fun showDialogChooseState(listState: List<Pair<Int,String>>, actionDone: (List<Pair<Int,String>>) -> Unit) {
        val dialogFilterInvoice = MaterialDialog(parent)
            .customView(
                R.layout.popup_choose_status,
                scrollable = true,
                noVerticalPadding = true
            )
            .cornerRadius(16F)
        val cbxProcess = dialogFilterInvoice.findViewById<CheckBox>(R.id.cbx_OnProcess)
        val cbxDone = dialogFilterInvoice.findViewById<CheckBox>(R.id.cbx_Done)
        val cbxDelete = dialogFilterInvoice.findViewById<CheckBox>(R.id.cbx_Cancel)
        val listStatus = mutableListOf<Pair<Int,String>>()
        // The boxes are ticked before their listeners are attached, so this seeding does not add
        // each pair a second time.
        listState.forEach {
            when (it.first) {
                1 -> {
                    cbxProcess.isChecked = true
                    listStatus.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
                }
                3 -> {
                    cbxDelete.isChecked = true
                    listStatus.add(Pair(3,getString(R.string.trang_thai_loai_bo)))
                }
                2 -> {
                    listStatus.add(Pair(2,getString(R.string.trang_thai_hoan_thanh)))
                    cbxDone.isChecked = true
                }
            }
        }
        dialogFilterInvoice.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            dialogFilterInvoice.dismiss()
        }
        // Removal depends on Pair equality, so each label must match exactly the string added when
        // the box was ticked.
        cbxProcess.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck)
                listStatus.add(Pair(1,getString(R.string.trang_thai_dang_xu_ly)))
            else
                listStatus.remove(Pair(1,getString(R.string.trang_thai_dang_xu_ly)))

        }
        cbxDelete.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck)
                listStatus.add(Pair(3,getString(R.string.trang_thai_loai_bo)))
            else
                listStatus.remove(Pair(3,getString(R.string.trang_thai_loai_bo)))

        }
        cbxDone.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck)
                listStatus.add(Pair(2,getString(R.string.trang_thai_hoan_thanh)))
            else
                listStatus.remove(Pair(2,getString(R.string.trang_thai_hoan_thanh)))
        }
        dialogFilterInvoice.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply).setOnClickListener {
            // The list passed on keeps the order in which the statuses were ticked, and that order
            // sets the label and clause order in the caller.
            actionDone.invoke(listStatus)
            dialogFilterInvoice.dismiss()
        }
        parent.setMaterialDialog(dialogFilterInvoice)
        dialogFilterInvoice.show()
    }

    /**
     * Runs on the main thread because it touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReload(event: BusEvent.ActionReloadInventory) {
        // Reloads page 0 with an empty filter, replacing mFilter; the stored dates and statuses
        // are left as they are.
        filter("")
    }
}
