/*
 * Shows a paged, filterable list of order-stock documents inside OrderStockActivity, with
 * OrderStockListPresenter doing the loading and calling back through the View methods. The first
 * page loads in createVariableNormal. After that, endless scrolling asks for more pages at
 * presenter.countLoaded, with a LoadMore placeholder at the end of the list while a request runs.
 * The filter dialog keeps its choices in local draft variables and copies them into the fields
 * only on Apply, where they are joined into mFilter and passed on by filter(). Pull-to-refresh,
 * the search view and EventBus ActionReload events also reload through the presenter, which is
 * attached in setLayout and detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenuItem

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.popupMenu.PopupMenu
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.adapter.SupplierFilterAdapter
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterStatus

/**
 * Acts as the presenter's View and as the endless-scroll callback for its own recycler list.
 */
class OrderStockListFragment : BaseFragment(), OrderStockListContract.View, OnEndlessScrolling {


    @Inject
    lateinit var presenter: OrderStockListPresenter

    @Inject
    lateinit var adapter: OrderStockAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Last applied filter expression sent to the presenter as filter; an empty string asks for an
     * unfiltered list.
     */
    private var mFilter = ""
    /**
     * Applied date range; both are set or both are null after a valid Apply, and endDate is moved
     * to 23:59:59 of the chosen day.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Applied statuses as (code, label) pairs; only a size of 1 or 2 adds a status clause to the
     * query.
     */
    private var listStatusFilter: List<Pair<Int, String>> = ArrayList()
    private var documentCodeFilter: String = ""
    /**
     * Sent as the separate productCode argument rather than being folded into mFilter.
     */
    private var productCodeFilter: String = ""
    /**
     * Applied supplier as (id, name); the id goes into the PartnerId clause and the name is only
     * shown in the dialog.
     */
    private var supplierFilter: Pair<Int, String>? = null
    /**
     * Changed at once by the sort popup listener, not on Apply, so closing the filter dialog does
     * not undo a new sort choice.
     */
    private var orderbyDocumentDate = true

    /**
     * Compared with the tag of the picked sort item to decide whether orderbyDocumentDate becomes
     * true.
     */
    val TAG_DOCUMENTDATE = 0

    /**
     * Built once on first use, so the selected flags of its two items follow orderbyDocumentDate
     * only as it was at that moment.
     */
    private val sortPopupMenu: vn.lordarel.cashiers.ui.custom.popupMenu.PopupMenu by lazy { createPopupMenu() }

    /**
     * Loaded lazily because it needs parent, which is only reachable once the fragment is attached
     * to OrderStockActivity.
     */
    private val layoutAnimation: LayoutAnimationController by lazy { AnimationUtils.loadLayoutAnimation(parent, R.anim.zlayout_slide_to_right) }


    /**
     * Injection has to run before attachView, because presenter is a lateinit field and reading it
     * before injection throws.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getBaseActivity().getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_supplier_group_list, container, false)
    }

    /**
     * Wires the list: a tap opens the detail screen through parent, and the end of scrolling
     * reaches loadNextPage on this fragment.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).layoutAnimation = layoutAnimation
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(adapter?.listener {
            parent.goToFragmentDetail(it)
        })
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this@OrderStockListFragment)
        // Reloads the first page with the current mFilter, then clears the adapter and the
        // endless-scroll state.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            filter(mFilter)
            resetEndless()
        }
        // The add button stays hidden until the presenter calls showAddNewView(true).
        showAddNewView(false)
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {
            // The read permission is checked before the create permission, and each failure shows
            // its own toast and stops the click.
            if (!parent.isReadPermission()) {
                return@setOnClickListener parent.showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa), false, 4)
            }
            if (!parent.isCreatePermission()) {
                return@setOnClickListener parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
            // An empty OrderStockResult opens the editor for a new document.
            parent.goToEditActivity(OrderStockResult())
        }
    }

    /**
     * The first load runs only when there is no saved state, with a null product code and an empty
     * filter; the isRegistered check stops a second registration.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        if (savedInstanceState == null)
            presenter.loadOrderStock(0, true, productCode = null, filter = "", orderbyDocumentDate = orderbyDocumentDate)
        if (!bus.isRegistered(this)) bus.register(this)
    }

    /**
     * Clears the list first, so the offset-0 request with isFirst true starts from an empty
     * adapter.
     */
    private fun filter(filter: String) {
        resetEndless()
        mFilter = filter
        presenter.loadOrderStock(0, true, productCode = productCodeFilter, filter = mFilter, orderbyDocumentDate = orderbyDocumentDate)
    }

    /**
     * A first page replaces the whole list and replays the slide-in animation; any later page is
     * appended.
     */
    override fun showOrderStockList(listData: MutableList<Any>, isFirst: Boolean) {
        if (isFirst) {
            adapter.setList(listData)
            requireView().findViewById<BaseRecycleView>(R.id.recycleList).scheduleLayoutAnimation()
        } else adapter.loadMoreItem(listData)
    }

    override fun showProgress(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).isVisible = isShow
    }

    override fun showRefreshing(isShow: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isShow
    }

    /**
     * The empty-result image appears only for an empty first page, so an empty later page leaves
     * the list as it is.
     */
    override fun updateUiByResult(isEmpty: Boolean, isFirst: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).isVisible = isEmpty && isFirst
    }

    override fun showAddNewView(isShow: Boolean) {
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).isVisible = isShow
    }

    override val parent: OrderStockActivity get() = getBaseActivity() as OrderStockActivity

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.invoice, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        // The search view is handed to the presenter, which handles its queries.
        presenter.searchOrderStock(searchMenuItem.actionView as SearchView)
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
     * When the last item is already a LoadMore, a page request is running and nothing more is
     * sent.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val currentSize = adapter.itemCount
        if (adapter.list[currentSize - 1] !is LoadMore) {
            // Counts only OrderStockResult rows, so the placeholder and any other item types do
            // not affect the page check.
            val realItemNumber = adapter.list.filterIsInstance<OrderStockResult>().size
            // set loadmore item
            if (realItemNumber % 20 == 0) {
                adapter.insertItem(currentSize, LoadMore())
                // presenter.countLoaded is the offset, and the current productCodeFilter, mFilter
                // and sort order keep the extra pages consistent with the first one.
                presenter.loadOrderStock(presenter.countLoaded, false, productCode = productCodeFilter, filter = mFilter, orderbyDocumentDate = orderbyDocumentDate)
            }
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached and the bus unregistered here, pairing with attachView in
        // setLayout and register in createVariableNormal.
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * listCheck, startDateFilter, endDateFilter and later supplier are drafts; closing the dialog
     * without Apply leaves the applied fields unchanged.
     */
    private fun showDialogFilter() {
        val filterDialog = MaterialDialog(parent).customView(R.layout.popup_filter_order_stock, noVerticalPadding = true).cornerRadius(16f)
        val btnSortDate = filterDialog.findViewById<TextView>(R.id.btnSortDate)
        val btnDate = filterDialog.findViewById<Button>(R.id.btnDate)
        val btnRemoveToDate = filterDialog.findViewById<ImageButton>(R.id.btnRemoveToDate)
        val btnChooseState = filterDialog.findViewById<Button>(R.id.btn_ChooseState)
        val btnChooseSupplier = filterDialog.findViewById<ConstraintLayout>(R.id.btn_ChooseSupplier)
        val btnRemoveSupplier = filterDialog.findViewById<ImageButton>(R.id.btnRemoveSupplier)
        val tvSupplier = filterDialog.findViewById<TextView>(R.id.tvSupplier)
        val edtOrderStockCode = filterDialog.findViewById<EditText>(R.id.edt_OrderStockCode)
        val edtProductCode = filterDialog.findViewById<EditText>(R.id.edt_ProductCode)
        var listCheck = listStatusFilter
        var startDateFilter: Date? = startDate
        var endDateFilter: Date? = endDate

        // The applied range is shown only when both ends are set, and only then can it be cleared.
        if (startDate != null && endDate != null) {
            btnDate.text = "${startDate?.convertToDateString()} \n- ${endDate?.convertToDateString()}"
            btnRemoveToDate.isVisible = true
        }

        filterDialog.findViewById<ImageButton>(R.id.btn_Close).setOnClickListener { filterDialog.dismiss() }

        btnSortDate.text = if (orderbyDocumentDate) getString(R.string.ngay_nhap) else getString(R.string.ngay_tao)
        // This listener writes orderbyDocumentDate directly, and the new order is used by the next
        // load from any source.
        sortPopupMenu.listener { powerMenuItem ->
            btnSortDate.text = powerMenuItem.title
            // select sort option
            orderbyDocumentDate = powerMenuItem.tag == TAG_DOCUMENTDATE
        }
        btnSortDate.setOnClickListener {
            sortPopupMenu.menuFilter?.showAsAnchorLeftBottom(it)
        }


        btnDate.setOnClickListener {
            // The end date is moved to 23:59:59 so the later lt comparison covers that day:
            // choosing the 1st to the 5th gives an end of the 5th at 23:59:59.
            parent.showDialogDateV2(null, null, false, true) { startDate, endDate ->
                startDateFilter = startDate
                val calendar = Calendar.getInstance()
                calendar.time = endDate
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                endDateFilter = calendar.time
                btnDate.text = "${startDate.convertToDateString()} \n- ${endDate.convertToDateString()}"
                btnRemoveToDate.isVisible = true
            }
        }


        // Clears only the draft dates; the applied startDate and endDate change on Apply.
        btnRemoveToDate.setOnClickListener {
            startDateFilter = null
            endDateFilter = null
            btnDate.text = null
            btnRemoveToDate.isVisible = false
        }

        /** Trạng thái */
        when (listCheck.size) {
            1 -> {
                btnChooseState.text = listCheck[0].second
            }
            2 -> {
                btnChooseState.text = "${listCheck[0].second}, ${listCheck[1].second}"
            }
            else -> btnChooseState.text = null
        }
        // The status dialog starts from the current draft and its result replaces listCheck. One
        // status shows its label, two are joined by a comma, and any other count leaves the button
        // blank.
        btnChooseState.setOnClickListener {
            showDialogStatus(listCheck) {
                listCheck = it
                when (it.size) {
                    1 -> {
                        btnChooseState.text = it[0].second
                    }
                    2 -> {
                        btnChooseState.text = "${it[0].second}, ${it[1].second}"
                    }
                    else -> btnChooseState.text = null

                }
            }
        }

        /** Nhà cung cấp */
        var supplier = supplierFilter
        // Prefills the supplier from the applied value so that reopening the dialog shows the
        // current filter.
        supplier?.let {
            tvSupplier.text = it.second
            btnRemoveSupplier.isVisible = true
        }
        btnChooseSupplier.setOnClickListener {
            showDialogSupplier {
                tvSupplier.text = it.name
                // Stores id and name together; the id feeds the query and the name is only for
                // display.
                supplier = Pair(it.id, it.name)
                btnRemoveSupplier.isVisible = true
            }
        }
        btnRemoveSupplier.setOnClickListener {
            supplier = null
            tvSupplier.text = null
            btnRemoveSupplier.isVisible = false
        }
        // Both code fields are prefilled with the applied values, so Apply without edits keeps the
        // same codes.
        edtOrderStockCode.setText(documentCodeFilter)
        edtProductCode.setText(productCodeFilter)

        // Apply copies the drafts into the fields, builds one clause per active filter, joins them
        // into mFilter and reloads from the first page.
        filterDialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply).setOnClickListener {
            startDate = startDateFilter
            endDate = endDateFilter
            productCodeFilter = edtProductCode.text.toString()
            documentCodeFilter = edtOrderStockCode.text.toString()
            // The document code becomes a substringof match on Code, with the value wrapped in
            // %27; an empty code adds no clause.
            val queryCode = if (documentCodeFilter.isEmpty()) {
                null
            } else "(substringof(%27$documentCodeFilter%27,Code))"
            // With exactly one date set, a toast appears and the dialog stays open. A start after
            // the end gives another toast. Two valid dates give a ge clause on the start and an lt
            // clause on the end, and no dates give no clause.
            val queryDate = if (startDate == null && endDate != null || startDate != null && endDate == null) {
                return@setOnClickListener parent.showToast(getString(R.string.vui_long_nhap_du_du_lieu), true, 4)
            } else if (startDate != null && endDate != null) {
                val startFirstDay = startDate
                val endLastDay = endDate
                if (startFirstDay!!.after(endLastDay!!)) {
                    return@setOnClickListener parent.showToast(getString(R.string.quy_dinh_thoi_gian_bat_dau), true, 1)
                } else {
                    val filterStartDate = "DocumentDate+ge+'datetime''+${startDate!!.convertToTimeZone()}'''"
                    val filterEndDate = "DocumentDate+lt+'datetime''+${endDate!!.convertToTimeZone()}'''"
                    "$filterStartDate+and+$filterEndDate"
                }
            } else null
            listStatusFilter = listCheck
            // One status gives its filterStatus clause alone. Two are joined with or inside
            // parentheses, and zero or three add no status clause.
            val queryStatus = when (listStatusFilter.size) {
                1 -> {
                    filterStatus(listStatusFilter[0].first)
                }
                2 -> {
                    "(${filterStatus(listStatusFilter[0].first)}+or+${filterStatus(listStatusFilter[1].first)})"
                }
                else -> null
            }
            supplierFilter = supplier
            // A supplier with id 5 gives PartnerId+eq+5.
            val querySupplier = supplierFilter?.let { "PartnerId+eq+${it.first}" }
            // Non-empty filter parts are joined with "+and+"
            val queryBuilder = arrayListOf(queryCode, queryStatus, querySupplier, queryDate).filterNotNull()
            // The clause order is code, status, supplier, then date; code A1 plus supplier 5 gives
            // (substringof(%27A1%27,Code))+and+PartnerId+eq+5.
            mFilter = ""
            queryBuilder.forEachIndexed { index, s ->
                mFilter += "$s${if (index == queryBuilder.lastIndex) "" else "+and+"}"
            }
            // The product code is not part of mFilter; filter() sends it separately as
            // productCodeFilter.
            filter(mFilter)
            filterDialog.dismiss()
        }
        // The dialog is handed to the parent activity before it is shown.
        parent.setMaterialDialog(filterDialog)
        filterDialog.show()
    }

    /**
     * The first item stands for ngay_nhap and the second for ngay_tao, and each is marked selected
     * from orderbyDocumentDate. The menu drops down and is 160dp wide, converted to pixels.
     */
    private fun createPopupMenu(): vn.lordarel.cashiers.ui.custom.popupMenu.PopupMenu {
        val customMenu = vn.lordarel.cashiers.ui.custom.popupMenu.PopupMenu(baseActivity)
        customMenu.createMenu(listOf(
                PowerMenuItem(getString(R.string.ngay_nhap), orderbyDocumentDate),
                PowerMenuItem(getString(R.string.ngay_tao), !orderbyDocumentDate)
        )).apply {
            setAnimation(MenuAnimation.DROP_DOWN)
            setWidth(convertDpToPixel(160, resources))
        }
        return customMenu
    }


    /** Create popup show filter status */
    private fun showDialogStatus(list: List<Pair<Int, String>>, actionDone: (List<Pair<Int, String>>) -> Unit) {
        // Rebuilds listStatus from the incoming codes 1, 3 and 2, checks the matching boxes and
        // drops any other code. The boxes are checked before their listeners are attached, so
        // prefilled entries are not added a second time.
        val filterStatus = MaterialDialog(parent).customView(R.layout.popup_choose_status, scrollable = true, noVerticalPadding = true).cornerRadius(16f)
        val listStatus = mutableListOf<Pair<Int, String>>()
        list.forEach {
            if (it.first == 1) {
                filterStatus.findViewById<CheckBox>(R.id.cbx_OnProcess).isChecked = true
                listStatus.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            }
            if (it.first == 3) {
                filterStatus.findViewById<CheckBox>(R.id.cbx_Cancel).isChecked = true
                listStatus.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }
            if (it.first == 2) {
                listStatus.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
                filterStatus.findViewById<CheckBox>(R.id.cbx_Done).isChecked = true
            }
        }

        filterStatus.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            filterStatus.dismiss()
        }
        // Entries are added and removed as Pair values built from the same string resources, so
        // remove matches by equal code and label. A box fires only when its state changes, so each
        // code appears at most once.
        filterStatus.findViewById<CheckBox>(R.id.cbx_OnProcess).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                listStatus.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            } else {
                listStatus.remove(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            }
        }
        filterStatus.findViewById<CheckBox>(R.id.cbx_Cancel).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                listStatus.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
            } else {
                listStatus.remove(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }
        }
        filterStatus.findViewById<CheckBox>(R.id.cbx_Done).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                listStatus.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
            } else {
                listStatus.remove(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
            }
        }
        // Only Apply returns the list to the caller; the close button drops any changes made in
        // this dialog.
        filterStatus.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply).setOnClickListener {
            actionDone(listStatus)
            filterStatus.dismiss()
        }
        parent.setMaterialDialog(filterStatus)
        filterStatus.show()
    }

    private fun showDialogSupplier(action: (SupplierResult) -> Unit) {
        // Uses its own SupplierFilterAdapter, which hides the fragment's adapter field inside this
        // method; picking a supplier calls action and then closes the dialog.
        val customView = MaterialDialog(parent).customView(R.layout.popup_search_supplier_filter, noVerticalPadding = true).cornerRadius(16f)
        val edtSearch = customView.view.findViewById<EditText>(R.id.edtSearch)
        val recycle = customView.view.findViewById<BaseRecycleView>(R.id.recycleList)
        customView.findViewById<FloatingActionButton>(R.id.addNewPartner).isVisible = false
        val adapter = SupplierFilterAdapter(parent).setAdapter {
            action(it)
            customView.dismiss()
        }
        var keySearch = ""
        recycle.setAdapter(adapter)
        recycle.initLinearLayoutManager(0, false)
        // The first supplier page is loaded with an empty search key at offset 0.
        presenter.loadSupplierList("", 0) {
            adapter.setList(it.toMutableList())
        }
        recycle.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun resetEndless() {
            }

            // Here totalItemsCount serves both as the page check and as the offset, and keySearch
            // keeps paging on the current search term.
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                val currentSize = adapter.itemCount
                if (adapter.list[currentSize - 1] !is LoadMore) {
                    // set loadmore item
                    if (totalItemsCount % 20 == 0) {
                        adapter.insertItem(currentSize, LoadMore())
                        presenter.loadSupplierList(keySearch, totalItemsCount) {
                            adapter.loadMoreItem(it)
                        }
                    }
                }
            }
        })
        customView.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            customView.dismiss()
        }
        // Every text change saves the term and reloads suppliers from offset 0, then replaces the
        // adapter contents with the result.
        val tw = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keySearch = s.toString()
                presenter.loadSupplierList(s.toString(), 0) {
                    adapter.clearAll()
                    adapter.setList(it.toMutableList())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        }
        // The watcher is attached only while the field has focus and is removed when focus leaves,
        // so repeated focusing does not stack copies of it.
        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) edtSearch.addTextChangedListener(tw) else edtSearch.removeTextChangedListener(tw)
        }
        parent.setMaterialDialog(customView)
        customView.show()
    }

    /**
     * Runs on the main thread. It reloads with an empty mFilter, while productCodeFilter and the
     * sort order still apply through filter().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReload(event: BusEvent.ActionReload) {
        filter("")
    }

    /**
     * Empty: no state is restored from the reload bundle.
     */
    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * Empty: no work is done on start.
     */
    override fun createVariableStart(bundle: Bundle) {
    }
}
