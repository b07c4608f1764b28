/*
 * Shows a paged list of product-return history and lets the user narrow it by a date range, an
 * employee or one chosen product. Every load goes through
 * presenter.loadHistoryProductReturnList(offset, isFirst, search, filter), and the presenter
 * answers through the view methods here: showHistoryProductList, updateUiByResult, displayTotal
 * and the progress calls. Two pieces of state hold the active query: presenter.textSearch keeps
 * the product search, and mFilter keeps the filter string built by the filter dialog. Refresh
 * (resetEndless) and paging (loadNextPage) both reuse these, so every later page matches the
 * first. setLayout injects the dependencies and attaches the view, so it has to run before any
 * hook that touches the presenter or the adapters.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist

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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter
import vn.lordarel.cashiers.ui.history.adapter.ProductAdapter
import vn.lordarel.cashiers.ui.history.adapter.UserAdapter
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterProductId
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class HistoryListFragment : BaseFragment(), HistoryListContract.View, OnEndlessScrolling {

    /**
     * Attached in setLayout and detached in onDestroy; all list, product and employee searches go
     * through it.
     */
    @Inject
    lateinit var presenter: HistoryListPresenter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Backs the history list; while a page is loading it also holds a LoadMore placeholder as its
     * last item.
     */
    @Inject
    lateinit var adapter: HistoryAdapter

    /**
     * Used only by the product picker in showDialogSearch.
     */
    @Inject
    lateinit var productAdapter: ProductAdapter

    private lateinit var searchView: SearchView
    /**
     * True when the last delivered page had at least 20 rows, for example 20 rows gives true and 7
     * gives false.
     */
    var isLoadMore = true
    /**
     * The applied date range. Only an accepted apply in the filter dialog writes these, and the
     * dialog uses them to prefill its buttons.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Applied employee id; 0 means no employee condition.
     */
    private var userFilter: Int = 0
    /**
     * Filter expression passed with every load. It is empty when no filter is applied, and it is
     * rebuilt only by the filter dialog's apply button.
     */
    var mFilter = ""
    /**
     * Set in onCreateOptionsMenu; it is lateinit, so reading it before the menu exists throws.
     */
    private lateinit var mnuSearch: MenuItem

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_history, container, false)
    }

    /**
     * Session users copied in createVariableView. The employee dialog searches them, and the
     * filter dialog uses them to turn userFilter back into a name.
     */
    private lateinit var listUserVendorSession: MutableList<UserVendorSession>


    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        listUserVendorSession = mPreferencesHelper.sessionSetting.users.toMutableList()

        // Tapping a row hands that result to the activity, which opens its detail fragment.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).adapter = adapter.listener {
            parent.insertHistoryDetailFragment(it)
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        // This fragment is the scroll listener, so reaching the end of the list calls loadNextPage
        // below.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)
        // Pull-to-refresh restarts from the first page with the current search and filter.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            resetEndless()
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The first page is loaded on every view creation: a restored fragment gets a new, empty
        // adapter too. It starts with no product search, so later pages and refreshes have none.
        presenter.textSearch = ""
        presenter.loadHistoryProductReturnList(0, true, "",mFilter)

    }

    /**
     * Collapsing the search item clears the product search and reloads the first page; the date
     * and employee filter in mFilter is kept.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val menuItemId = R.id.action_search
        inflater.inflate(R.menu.invoice, menu)

        mnuSearch = menu.findItem(menuItemId)

        // The search action's view is assumed to be an AppCompat SearchView; any other view type
        // makes this cast throw.
        searchView = menu.findItem(R.id.action_search).actionView as SearchView

        mnuSearch.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                presenter.textSearch = ""
                presenter.loadHistoryProductReturnList(0, true, "",mFilter)
                return true
            }
        })

        // The close button collapses the item, which also runs the collapse listener above, clears
        // the query text and reloads with an empty search.
        searchView.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener {
            mnuSearch.collapseActionView()
            searchView.setQuery(null, false)
            presenter.loadHistoryProductReturnList(0, true, "",mFilter)
        }

    }

    /**
     * A first load replaces the whole adapter content, while a later page is appended through
     * loadMoreItem.
     */
    override fun showHistoryProductList(list: List<HistoryResult>, isFirst: Boolean) {
        isLoadMore = list.size >= 20

        if (isFirst) {
            adapter.clearAll()
            adapter.setList(list.toMutableList())
        } else {
            adapter.loadMoreItem(list)
        }

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        return when (id) {
            R.id.action_filter -> {
                showFilterDialog()
                true
            }
            R.id.action_search -> {
                // Opens the product picker; the block runs only when the user taps a product.
                showDialogSearch {
                    // The chosen product replaces the free text, and the text box is disabled so
                    // the query can only change by picking again or clearing. It is kept as the
                    // presenter's search, which later pages and refreshes load with.
                    presenter.textSearch = filterProductId(it.safeId)
                    presenter.loadHistoryProductReturnList(0, true, presenter.textSearch,mFilter)
                    searchView.setQuery(it.name, false)
                    searchView.findViewById<EditText>(R.id.search_src_text).isEnabled = false
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isDisplay
    }

    /**
     * The fragment assumes it is hosted by HistoryReturnProductActivity; under any other activity
     * this cast throws.
     */
    override val parent: HistoryReturnProductActivity
        get() = baseActivity as HistoryReturnProductActivity

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image is shown only for a first load that has no results.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE

    }

    /**
     * Loads the next page only when no load is pending and every earlier page came back full,
     * using an offset equal to the number of loaded rows.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val index = adapter.itemCount
            // A trailing LoadMore means a page is already loading. A count that is not a multiple
            // of 20 means the last page was short, so nothing is left: 40 loads from offset 40, 45
            // stops. An empty adapter makes list[-1] throw, and the catch below ends the call
            // without loading.
            if (adapter.list[index - 1] is LoadMore || totalItemsCount%20!=0) {
                return
            }

            // The placeholder marks the pending load, so repeated scroll events do not start a
            // second one.
            adapter.insertItem(index, LoadMore())

            presenter.loadHistoryProductReturnList(totalItemsCount, false, presenter.textSearch, mFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the rows and resets the scroll listener's paging state, then reloads page 0 with the
     * current search and filter.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
        presenter.loadHistoryProductReturnList(0, true, presenter.textSearch, mFilter)
    }

    /**
     * Edits in the dialog change only local copies; the fragment's filter fields and mFilter
     * change only when apply is accepted.
     */
    override fun showFilterDialog() {

        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_filter_history, null, false, true, false, false)
                .cornerRadius(16f)

        val btnFromDate = materialDialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_FromDate)
        val btnRemoveStartDate = materialDialog.findViewById<ImageButton>(R.id.btnRemoveStartDate)

        val btnToDate = materialDialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_ToDate)
        val btnRemoveEndDate = materialDialog.findViewById<ImageButton>(R.id.btnRemoveEndDate)

        val btnCloseDialog = materialDialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_CloseDialog)
        val btnEmployee = materialDialog.view.findViewById<Button>(R.id.btn_Employee)
        val btnRemoveUser = materialDialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnRemove)

        val btnApply = materialDialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)


        btnCloseDialog.setOnClickListener {
            materialDialog.dismiss()
        }



        // Local copies, so closing the dialog without applying throws the edits away.
        var startDateFilter = startDate
        var endDateFilter = endDate

        startDateFilter?.let {
            btnFromDate.text = it.convertToStringDateFormat()
            btnRemoveStartDate.visibility = View.VISIBLE
        }


        btnFromDate.setOnClickListener {
            val parent = parent as ActivityView
            parent.showDialogDateV2(null, endDateFilter) { start, _ ->
                startDateFilter = start
                btnFromDate.text = start.convertToStringDateFormat()
                btnRemoveStartDate.visibility = View.VISIBLE
            }
        }

        // Clearing the start date here only affects the dialog until apply is accepted.
        btnRemoveStartDate.setOnClickListener {
            startDateFilter = null
            btnFromDate.text = null
            btnRemoveStartDate.visibility = View.GONE
        }

        endDateFilter?.let {
            btnToDate.text = it.convertToStringDateFormat()
            btnRemoveEndDate.visibility = View.VISIBLE
        }

        btnToDate.setOnClickListener {
            val parent = parent as ActivityView
            parent.showDialogDateV2(startDateFilter, endDateFilter) { _, end ->
                // The end date covers the whole selected day
                val cal = Calendar.getInstance()
                // For example, a picked day at any hour becomes that same day at 23:59:59, the
                // value the lt condition below compares against.
                cal.time = end
                cal.set(Calendar.HOUR_OF_DAY, 23)
                cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 59)
                endDateFilter = cal.time
                btnToDate.text = cal.time.convertToStringDateFormat()
                btnRemoveEndDate.visibility = View.VISIBLE
            }
        }

        btnRemoveEndDate.setOnClickListener {
            endDateFilter = null
            btnToDate.text = null
            btnRemoveEndDate.visibility = View.GONE
        }

        // Local copy of the employee id; a stored 0 matches no user, so the button starts empty.
        var userTmp = userFilter
        val userEmployees = listUserVendorSession.find {
            it.id == userTmp
        }

        btnEmployee.text = userEmployees?.name ?: ""
        btnEmployee.setOnClickListener {
            showDialogUser {
                // A user without an id becomes 0, which adds no employee condition.
                userTmp = it.id ?: 0
                btnEmployee.text = it.name
                btnRemoveUser.visibility = View.VISIBLE
            }
        }

        // The remove button shows only while an employee is selected.
        btnRemoveUser.visibility = if (userTmp > 0) View.VISIBLE else View.GONE

        btnRemoveUser.setOnClickListener {
            btnRemoveUser.visibility = View.GONE
            btnEmployee.text = null
            userTmp = 0
        }


        btnApply.setOnClickListener {
            val timeStart = startDateFilter
            val timeEnd = endDateFilter
            // Both dates are required together; a single bound is rejected with a toast.
            // startDate, endDate and userFilter are set only below, so a rejected apply keeps the
            // active filter the next time the dialog opens.
            if ((timeStart == null && timeEnd != null) || (timeStart != null && timeEnd == null)) {
                parent.showToast(getString(R.string.vui_long_nhap_du_du_lieu), false, 4)
                return@setOnClickListener
            }
            // A start after the end is rejected; equal start and end pass.
            timeStart?.let {
                timeEnd?.let { it1 ->
                    if (it.after(it1)) {
                        parent.showToast(getString(R.string.quy_dinh_thoi_gian_bat_dau), true, 4)
                        return@setOnClickListener

                    }
                }
            }
            startDate = startDateFilter
            endDate = endDateFilter
            userFilter = userTmp


            // Start bound condition on CreatedDate using ge; the timestamp text comes from
            // convertToTimeZone.
            val filterTimeStart = timeStart?.let {
                "CreatedDate+ge+'datetime''+" + it.convertToTimeZone() + "'''"
            }
            val filterTimeEnd = timeEnd?.let {
                "CreatedDate+lt+'datetime''+" + it.convertToTimeZone() + "'''"
            }
            // For example, userFilter 5 gives "CreatedBy+eq+5", and 0 adds nothing.
            val filterUser = if (userFilter!=0) "CreatedBy+eq+${userFilter}" else null


            // Joins the selected conditions into one filter string
            val list = listOfNotNull(filterTimeStart, filterTimeEnd, filterUser)
            // The filter is rebuilt from scratch on each accepted apply; a rejected one keeps it.
            mFilter = ""

            // Joins the conditions with "+and+". With start, end and employee set this gives three
            // conditions joined by two "+and+"; with none selected mFilter stays empty, which
            // clears the filter.
            list.forEachIndexed { index, s ->
                mFilter += if (index == list.lastIndex) s else "$s+and+"
            }
            materialDialog.dismiss()
            // Reloads from page 0 so the list shows only rows matching the new filter.
            resetEndless()
        }


        // The dialog is stored on the activity before it is shown.
        parent.materialDialog = materialDialog
        parent.materialDialog?.show()

    }

    /**
     * Employee picker: lists the session users filtered through presenter.searchUser as the text
     * changes, then hands the tapped user to action and closes.
     */
    private fun showDialogUser(action: (UserVendorSession) -> Unit) {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_search_supplier_filter, null, false, true, false, false)
                .cornerRadius(16f)
        val edtSearch = dialog.findViewById<EditText>(R.id.edtSearch)
        val recycleList = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        dialog.findViewById<FloatingActionButton>(R.id.addNewPartner).visibility = View.GONE


        val userSystemAdapter = UserAdapter(parent).setAdapter { userSystem ->
            action(userSystem)
            dialog.dismiss()
        }


        recycleList.adapter = userSystemAdapter
        recycleList.initLinearLayoutManager(0, false)
        // An empty query fills the list before anything is typed.
        presenter.searchUser(listUserVendorSession, "") {
            userSystemAdapter.clearAll()
            userSystemAdapter.setList(it.toMutableList())
        }

        dialog.view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.danh_sach_nhan_vien)
        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        val textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.searchUser(listUserVendorSession, s.toString().trim()) {
                    userSystemAdapter.clearAll()
                    userSystemAdapter.setList(it.toMutableList())
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        }
        edtSearch.hint = getString(R.string.ten)
        // The watcher is added when the field gains focus and removed when it loses it, so the
        // same watcher is never registered twice.
        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edtSearch.addTextChangedListener(textWatcher)
            } else {
                edtSearch.removeTextChangedListener(textWatcher)
            }
        }
        parent.materialDialog = dialog
        dialog.show()
    }



    /**
     * Product picker with its own paging. keySearch is shared between the text watcher and the
     * scroll listener, so later pages use the latest query.
     */
    private fun showDialogSearch(action: (Product) -> Unit) {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_search_supplier_filter, null, false, true, false, false)
                .cornerRadius(16f)
                .cancelOnTouchOutside(false)

        val edtSearch = materialDialog.findViewById<EditText>(R.id.edtSearch)
        val recycleList = materialDialog.view.findViewById<BaseRecycleView>(R.id.recycleList)

        val searchAdapter = productAdapter.setAdapter {
            action(it)
            parent.dismissDialog()
        }
        // Holds the last trimmed text; paging reads it so page two matches what the list shows.
        var keySearch = ""
        recycleList.adapter = searchAdapter
        recycleList.initLinearLayoutManager(0, false)
        // The picker opens with an unfiltered first page of products at offset 0.
        presenter.searchProduct("", 0) {
            searchAdapter.clearAll()
            searchAdapter.setList(it.toMutableList())
        }

        // Closing also collapses the search item, which clears the product search and reloads the
        // history list.
        materialDialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            mnuSearch.collapseActionView()
            materialDialog.dismiss()
        }
        materialDialog.view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chon_hang_hoa)
        edtSearch.hint = getString(R.string.ten)
        val textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change restarts the product results from offset 0 with the new text.
                keySearch = s.toString().trim()
                presenter.searchProduct(keySearch, 0) {
                    searchAdapter.clearAll()
                    searchAdapter.setList(it.toMutableList())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        }
        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edtSearch.addTextChangedListener(textWatcher)
            } else {
                edtSearch.removeTextChangedListener(textWatcher)
            }

        }

        recycleList.setOnEndlessScrolling(object : OnEndlessScrolling {
            // Uses the same 20-row rule and LoadMore guard as the fragment's own loadNextPage,
            // with the offset taken from the loaded count.
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {

                val index = searchAdapter.itemCount
                if (searchAdapter.list[index - 1] is LoadMore || totalItemsCount%20!=0) {
                    return
                }
                searchAdapter.insertItem(index, LoadMore())

                presenter.searchProduct(keySearch, totalItemsCount) {
                    searchAdapter.loadMoreItem(it)
                }
            }

            override fun resetEndless() {}
        })

        parent.materialDialog = materialDialog
        parent.materialDialog?.show()
    }

    /**
     * Counts from 1 to 9 get a leading zero, so 7 shows as "07" followed by the label. Zero and
     * counts of 10 or more go through formatPriceTimeDescription.
     */
    override fun displayTotal(total: Int) {
        val strInt = if (total in 1..9) {
            "0${total}"
        } else {
            total.formatPriceTimeDescription()

        }
        requireView().findViewById<TextView>(R.id.tvTotal).text = "$strInt ${getString(R.string.san_pham)}"
    }

    override fun updateCount(current: Int, total: Int) {
        
    }

    /**
     * Detaching here pairs with the attachView call in setLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
