/*
 * Shows a paged list of return-product documents with pull-to-refresh, search and a filter dialog.
 * Data flows one way: the fragment asks the presenter for a page, and the presenter calls back
 * into the View methods to show the rows, progress and empty state. The filter dialog keeps its
 * edits in local copies and only writes them to the fragment's fields on Apply. Apply then builds
 * one filter string in mFilter, which every later refresh, reload and page request reuses. An
 * EventBus reload event also re-runs the current filter from offset 0.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_return_product_overall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductOverallAdapter
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterStatus

class ReturnProductOverallFragment : BaseFragment(), ReturnProductOverallContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: ReturnProductOverallPresenter

    @Inject
    lateinit var adapter: ReturnProductOverallAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Committed status choices as (status id, label) pairs. The id goes into the query and the
     * label goes on the dialog button.
     */
    private var listStatusFilter: MutableList<Pair<Int, String>> = mutableListOf()
    /**
     * Committed customer as (partner id, name). Null means no customer clause.
     */
    private var customerFilter: Pair<Int?, String>? = null
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Combined filter string built by the Apply button. It stays empty until the first Apply, so
     * the first load is unfiltered.
     */
    private var mFilter: String = ""
    private var documentCodeFilter = ""
    private var productCodeFilter = ""

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run before attachView, because presenter is lateinit and reading it
        // uninitialized throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_return_product_overall, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Refreshing restarts from offset 0 with the last applied filter, not with any unsaved
        // dialog edits.
        swipeContainer.setOnRefreshListener { filter(0, mFilter, true) }

        // Tapping a row opens that item's detail screen through the hosting activity.
        recycleList.setAdapter(adapter.listener { parent.goToReturnProductDetailFragment(it) } as RecyclerView.Adapter<*>)
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)

        addNewView.setOnClickListener {
            // Read permission is checked before create permission, so a user lacking both sees
            // only the read-permission message.
            when {
                !parent.isReadPermission() -> parent.showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa), false, 4)
                !parent.isCreatePermission() -> parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                else -> {
                    val newReturnProduct = ResultReturnProduct()
                    parent.goToReturnProductEditActivity(newReturnProduct)
                }
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        if (savedInstanceState == null) {
            // The first load runs only on a fresh start, not when state is being restored.
            filter(0, mFilter, true)
        }
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableStart(bundle: Bundle) {}

    /**
     * Assumes the hosting activity is always ReturnProductActivity; the cast fails otherwise.
     */
    override val parent: ReturnProductActivity
        get() = activity as ReturnProductActivity

    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        // A first-page load uses the full-screen progress view, while later loads use the swipe
        // spinner.
        if (isLoadFirst) displayProgressLoading(isShow)
        else displayRefresh(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefresh(isShow: Boolean) {
        swipeContainer.isRefreshing = isShow
    }

    override fun updateUIByResult(isNotResult: Boolean, isLoadFirst: Boolean) {
        // The no-result image appears only when the first page is empty; an empty later page
        // leaves the list as it is.
        imageDataNotResult.visibility = if (isNotResult && isLoadFirst) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.invoice, menu)
        // The SearchView is handed to the presenter, which drives searching from it.
        val searchView: SearchView = menu.findItem(R.id.action_search).actionView as SearchView
        presenter.searchReturnProduct(searchView)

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

    override fun showReturnProduct(list: List<Any>, isLoadFirst: Boolean) {
        // The first page replaces the adapter contents, while later pages are appended.
        if (isLoadFirst) adapter.setList(list.toMutableList())
        else adapter.loadMoreItem(list.toMutableList())
    }

    override fun showReturnProductEmpty(isLoadFirst: Boolean) {
        // An empty later page still goes through loadMoreItem, with no items, so the paging step
        // ends.
        if (isLoadFirst) adapter.clearAll()
        else adapter.loadMoreItem(listOf())
    }

    /**
     * Called by endless scrolling near the list end, and also implemented as part of the View
     * contract.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val indexLastItem = adapter.itemCount
        // A LoadMore placeholder at the end means a request is already running, so no second one
        // starts.
        if (adapter.getList()[indexLastItem - 1] !is LoadMore) {
            val itemReturnIsResult = adapter.getList().filter { it is ResultReturnProduct }
            // Pages hold 20 items, so a result count that is a multiple of 20 means more may
            // exist. For example, 40 results fetch from offset totalItemsCount, while 37 results
            // mean the last page was short and paging stops.
            if (itemReturnIsResult.size % 20 == 0) {
                adapter.insertItem(indexLastItem, LoadMore())
                presenter.getListReturnProduct(totalItemsCount, mFilter, false, productCodeFilter)
            }
        }
    }

    override fun resetEndless() {
        // Clears the rows and resets the scroll counters, so the next load starts paging again at
        // page zero.
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * Every caller in this class passes offset 0 with isLoadFirst true, so each call is a full
     * reload.
     */
    private fun filter(offSet: Int, filter: String, isLoadFirst: Boolean) {
        resetEndless()
        presenter.getListReturnProduct(offSet, filter, isLoadFirst, productCodeFilter)
    }

    /**
     * Builds the filter dialog. Dates, statuses and customer are edited in local variables and
     * copied to the fields only when Apply succeeds; closing the dialog throws the edits away.
     */
    private fun showDialogFilter() {
        val dialog = MaterialDialog(parent).customView(
            viewRes = R.layout.popup_filter_return_product,
            noVerticalPadding = true
        ).cornerRadius(16f)

        val btnFromDate = dialog.findViewById<Button>(R.id.btn_FromDate)
        val btnRemoveFromDate = dialog.findViewById<ImageButton>(R.id.btnRemoveFromDate)
        val btnToDate = dialog.findViewById<Button>(R.id.btn_ToDate)
        val btnRemToDate = dialog.findViewById<ImageButton>(R.id.btnRemoveToDate)
        val btnState = dialog.findViewById<Button>(R.id.btn_ChooseState)
        val btnCustomer = dialog.findViewById<ConstraintLayout>(R.id.btn_ChooseCustomer)
        val btnRemCustomer = dialog.findViewById<ImageButton>(R.id.btnRemoveCustomer)
        val txtCustomer = dialog.findViewById<TextView>(R.id.tvCustomer)
        val edtDocument = dialog.findViewById<EditText>(R.id.edt_ReturnProductCode)
        val edtProduct = dialog.findViewById<EditText>(R.id.edt_ProductCode)

        // Staging copies of the committed dates, changed by the pickers and the remove buttons.
        var txtStartDateFilter: Date? = startDate
        var txtEndDateFilter: Date? = endDate

        startDate?.let {
            btnFromDate.text = convertToDateString(it)
            btnRemoveFromDate.visibility = View.VISIBLE
        }

        endDate?.let {
            btnToDate.text = convertToDateString(it)
            btnRemToDate.visibility = View.VISIBLE
        }

        dialog.findViewById<ImageButton>(R.id.btn_Close).setOnClickListener {
            dialog.dismiss()
        }

        btnFromDate.setOnClickListener {
            // Only the chosen start is kept. The staged end date is passed in, presumably as a
            // bound for the picker.
            parent.showDialogDateV2(
                startDate = null,
                endDate = txtEndDateFilter,
                actionDone = { start, end ->
                    txtStartDateFilter = start
                    btnFromDate.text = convertToStringDateFormat(start)
                    btnRemoveFromDate.visibility = View.VISIBLE
                })
        }

        btnRemoveFromDate.setOnClickListener {
            txtStartDateFilter = null
            btnFromDate.text = null
            btnRemoveFromDate.visibility = View.GONE
        }

        btnToDate.setOnClickListener {
                parent.showDialogDateV2(
                    startDate = txtStartDateFilter,
                    endDate = txtEndDateFilter,
                    actionDone = { start, end ->
                        // the end date covers the whole selected day
                        txtEndDateFilter =
                            Calendar.getInstance().apply {
                                // Takes the picked day from the end value and moves the time to
                                // 23:59:59.
                                time = end
                                set(Calendar.HOUR_OF_DAY, 23)
                                set(Calendar.MINUTE, 59)
                                set(Calendar.SECOND, 59)
                            }.time
                        btnToDate.text = convertToStringDateFormat(end)
                        btnRemToDate.visibility = View.VISIBLE
                    })
            }

        btnRemToDate.setOnClickListener {
            txtEndDateFilter = null
            btnToDate.text = null
            btnRemToDate.visibility = View.GONE
        }

        // Starts as the same list object as the committed one. The status dialog replaces it with
        // a new list and never changes it in place, so the committed list stays as it was until
        // Apply.
        var listStatusFilter2 = listStatusFilter

        // The label shows one or two status names. Zero or all three choices leave it blank.
        when (listStatusFilter.size) {
            1 -> {
                btnState.text = listStatusFilter[0].second
            }
            2 -> {
                val text = listStatusFilter[0].second + ", " + listStatusFilter[1].second
                btnState.text = text
            }
            else -> {
                btnState.text = null
            }
        }

        btnState.setOnClickListener {
            showDialogStatus(listStatusFilter2) { list ->
                listStatusFilter2 = list
                when (listStatusFilter2.size) {
                    1 -> {
                        btnState.text = listStatusFilter2[0].second
                    }
                    2 -> {
                        val text = listStatusFilter2[0].second + ", " + listStatusFilter2[1].second
                        btnState.text = text
                    }
                    else -> {
                        btnState.text = null
                    }
                }
            }
        }

        // Staging copy of the customer, committed only on Apply.
        var customerFilter2 = customerFilter

        customerFilter?.let {
            txtCustomer.text = it.second
            btnRemCustomer.visibility = View.VISIBLE
        }

        btnCustomer.setOnClickListener {
            showDialogCustomer { partner ->
                txtCustomer.text = partner.name
                customerFilter2 = Pair(partner.id, partner.name!!)
                btnRemCustomer.visibility = View.VISIBLE
            }
        }

        btnRemCustomer.setOnClickListener {
            customerFilter2 = null
            txtCustomer.text = null
            btnRemCustomer.visibility = View.GONE
        }

        edtDocument.setText(documentCodeFilter)
        edtProduct.setText(productCodeFilter)

        // Apply commits dates and codes first and validates afterwards. So a rejected Apply still
        // keeps the new dates and codes for the next time the dialog opens, while status and
        // customer are committed only after validation passes.
        dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply).setOnClickListener {
            startDate = txtStartDateFilter
            endDate = txtEndDateFilter
            productCodeFilter = edtProduct.text.toString()
            documentCodeFilter = edtDocument.text.toString()

            // A blank document code adds no clause. Otherwise the clause matches documents whose
            // Code contains the entered text.
            val documentCodeFilters =
                if (documentCodeFilter.isEmpty()) null else "(substringof(%27$documentCodeFilter%27,Code))"

            // Exactly one date set counts as incomplete. The dialog stays open so the user can
            // finish the range.
            if (startDate == null && endDate != null || startDate != null && endDate == null) {
                parent.showToast(getString(R.string.vui_long_nhap_du_du_lieu), true, 4)
                return@setOnClickListener
            }
            if (startDate != null && endDate != null) {
                // A start later than the end is rejected.
                if (startDate!!.after(endDate)) {
                    parent.showToast(getString(R.string.quy_dinh_thoi_gian_bat_dau), true, 1)
                    return@setOnClickListener
                }
            }

            // The start bound is inclusive (ge), while the end bound is exclusive (lt) against the
            // 23:59:59 end time.
            val startDateFilters =
                if (startDate != null) "ReturnDate+ge+'datetime''+${convertToTimeZone(startDate!!)}'''" else null

            val endDateFilters =
                if (endDate != null) "ReturnDate+lt+'datetime''+${convertToTimeZone(endDate!!)}'''" else null

            listStatusFilter = listStatusFilter2
            // Two statuses are joined with +or+ inside parentheses. Choosing all three gives null,
            // the same as choosing none, so no status restriction is sent.
            val statusFilters = when (listStatusFilter.size) {
                1 -> {
                    "${filterStatus(listStatusFilter[0].first)}"
                }
                2 -> {
                    "(${filterStatus(listStatusFilter[0].first)}+or+${filterStatus(listStatusFilter[1].first)})"
                }
                else -> {
                    null
                }
            }

            customerFilter = customerFilter2

            // Restricts results to the selected partner's id.
            val customerFilters = if (customerFilter != null) "PartnerId+eq+${customerFilter!!.first}" else null

            // Clauses run in a fixed order: document, status, customer, start, end. Null clauses
            // are dropped. For example, a customer with id 5 and nothing else gives just
            // PartnerId+eq+5.
            val listFilter = mutableListOf(documentCodeFilters, statusFilters, customerFilters, startDateFilters, endDateFilters).filterNotNull()
            mFilter = ""

            // Joins the clauses with +and+ and no trailing separator. Two clauses A and B become
            // A+and+B, and with no clauses mFilter stays empty.
            listFilter.forEachIndexed { index, s ->
                mFilter += if (index == listFilter.lastIndex) s
                else "$s+and+"
            }

            // The presenter keeps its own copy of the filter and product code. The product code is
            // sent apart from mFilter, not as a clause in it.
            presenter.mFilter = mFilter
            presenter.productCode = edtProduct.text.toString()

            filter(0, mFilter, true)
            dialog.dismiss()
        }
        //gán dialog cho cha quản lý
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Status picker. It pre-checks the boxes for the given ids and returns the checked (id, label)
     * pairs to actionDone when Apply is pressed.
     */
    private fun showDialogStatus(
        list: MutableList<Pair<Int, String>>,
        actionDone: (MutableList<Pair<Int, String>>) -> Unit
    ) {
        val dialog = MaterialDialog(parent).customView(
            viewRes = R.layout.popup_choose_status,
            scrollable = true,
            noVerticalPadding = true
        ).cornerRadius(16f)

        // A new list, so changes here never touch the caller's list until actionDone hands it
        // back.
        val listCheck: MutableList<Pair<Int, String>> = mutableListOf()

        list.forEach {
            if (it.first == 1) {
                // The pre-checking happens before the change listeners are attached below, so it
                // does not add the same entries to listCheck a second time.
                dialog.findViewById<CheckBox>(R.id.cbx_OnProcess).isChecked = true
                listCheck.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            }
            if (it.first == 3) {
                dialog.findViewById<CheckBox>(R.id.cbx_Cancel).isChecked = true
                listCheck.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }
            if (it.first == 2) {
                dialog.findViewById<CheckBox>(R.id.cbx_Done).isChecked = true
                listCheck.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
            }
        }

        dialog.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<CheckBox>(R.id.cbx_OnProcess)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    // Unchecking removes by Pair equality. This works because the same id and the
                    // same label string are rebuilt each time.
                    listCheck.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
                else
                    listCheck.remove(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            }

        dialog.findViewById<CheckBox>(R.id.cbx_Cancel)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    listCheck.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
                else
                    listCheck.remove(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }

        dialog.findViewById<CheckBox>(R.id.cbx_Done)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    listCheck.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
                else
                    listCheck.remove(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
            }

        dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply).setOnClickListener {
            // The list keeps the order in which boxes were checked, and this order decides how the
            // filter dialog's label and status clause are arranged.
            actionDone(listCheck)
            dialog.dismiss()
        }

        //gán dialog cho cha quản lý
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Customer search dialog. It loads partners in pages, filters them by the typed text, and
     * passes the tapped partner to action before dismissing.
     */
    private fun showDialogCustomer(action: (Partner) -> Unit) {
        val dialog = MaterialDialog(parent).customView(
            viewRes = R.layout.popup_search_customer_filter,
            noVerticalPadding = true
        ).cornerRadius(16f)

        val edt = dialog.view.findViewById<EditText>(R.id.edtSearch)
        val recycleView = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        val adapter = CustomerFilterAdapter(parent).setAdapter {
            action(it)
            dialog.dismiss()
        }

        // The last typed search text, kept so that later pages use the same search as the first
        // page.
        var keySearch = ""

        recycleView.setAdapter(adapter)
        recycleView.initLinearLayoutManager(0, false)
        // The first load uses an empty search text from offset 0.
        presenter.getPartnerList("", 0) { list ->
            adapter.setList(list.toMutableList())
        }
        recycleView.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                val indexLastItem = adapter.itemCount
                // Unlike the main list, this check uses totalItemsCount rather than counting
                // partners. Together with the LoadMore placeholder, it ensures at most one page
                // request runs at a time.
                if (adapter.getList()[indexLastItem - 1] !is LoadMore && totalItemsCount % 20 == 0) {
                    adapter.insertItem(indexLastItem, LoadMore())
                    presenter.getPartnerList(keySearch, totalItemsCount) { list ->
                        adapter.loadMoreItem(list)
                    }
                }
            }

            // Nothing to reset here; each new search replaces the list itself.
            override fun resetEndless() {}

        })

        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        val tw = object : TextWatcher {
            // Each keystroke starts a new search from offset 0, and its result replaces the whole
            // list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keySearch = s.toString()
                presenter.getPartnerList(s.toString(), 0) { list ->
                    adapter.clearAll()
                    adapter.setList(list.toMutableList())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }

        // The watcher is attached only while the field has focus and removed when focus leaves, so
        // it is never attached more than once.
        edt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) edt.addTextChangedListener(tw)
            else edt.removeTextChangedListener(tw)
        }

        //gán dialog cho cha quản lý
        parent.setMaterialDialog(dialog)
        dialog.show()

    }

    /**
     * Delivered on the main thread. It reloads from offset 0 with the last applied filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reLoad(event: BusEvent.ActionReload) {
        // Reloads with the last applied filter, like pull-to-refresh.
        filter(0, mFilter, true)
    }

}
