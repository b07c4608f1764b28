/*
 * Shows a paged list of invoices, lets the user refresh, search and filter it, and sends every
 * data request to the injected presenter, which answers through the contract callbacks such as
 * showInvoice, showInvoiceEmpty and updateUiByResult. setLayout injects the fields and attaches
 * the presenter before createVariableView wires the list and createVariableNormal starts the first
 * load. Pages hold 20 Result items: loadNextPage asks for more with skip set to the Result count
 * already shown, and mIsLoadMore records whether the last page was full. The filter dialog edits
 * local copies and only Apply commits them and rebuilds mFilter and eInvoiceStatusString, which
 * refresh reuses.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment

import android.annotation.SuppressLint
import android.os.Bundle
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
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_invoice_list.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.data.model.VatInvoiceFilter
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterStatus
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

/**
 * Implements the presenter's View contract for its callbacks and OnEndlessScrolling, so that
 * scrolling near the end of recycleList calls loadNextPage.
 */
class InvoiceListFragment : BaseFragment(),
    InvoiceListContract.View,
    OnEndlessScrolling {

    /**
     * Its list mixes Result rows with other items such as the LoadMore placeholder, so counts and
     * lookups in this class filter by Result first.
     */
    @Inject
    lateinit var adapter: InvoiceAdapter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: InvoiceListPresenter

    private lateinit var mnuSearch: MenuItem
    private lateinit var mnuFilter: MenuItem

    /**
     * Stays true until a page with fewer than 20 Result items, or an empty later page, arrives.
     * While false, loadNextPage requests nothing.
     */
    private var mIsLoadMore = true
    /**
     * Last filter string sent to the presenter. Swipe refresh and paging reuse it, so a refresh
     * keeps the applied filter.
     */
    private var mFilter = ""
    private var mMenuType = ""

    /**
     * Committed order-status choices as (status code, label) pairs. The code is passed to
     * filterStatus, and the label is shown on the dialog's status button.
     */
    private var listStatus: MutableList<Pair<Int, String>> = mutableListOf()

    /**
     * Committed VAT choices as (VatInvoiceFilter value, label) pairs. Only the values reach the
     * query, through eInvoiceStatusString.
     */
    private var listVatStatus: MutableList<Pair<String, String>> = mutableListOf()


    /**
     * Committed date range from the last Apply. It prefills the dialog the next time it opens,
     * while edits in an open dialog stay in local copies.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * Comma-joined VatInvoiceFilter values from the last Apply, passed separately from mFilter as
     * eInvoiceStatus.
     */
    private var eInvoiceStatusString = ""

    private val applyInvoiceService: Boolean by lazy {
        preferencesHelper.sessionSetting.settings.applyInvoiceService
    }

    /**
     * Id and adapter position of the last clicked Result, with -1 meaning none. Only the wh960
     * branch of the click handler updates them.
     */
    var resultIdClicked = -1
    var posItemClicked = -1

    companion object {
        const val ORDER_STATUS = 1
        const val COMPLETE_STATUS = 2
        const val CANCEL_STATUS = 3
    }

    /**
     * Lazy because parent casts baseActivity, which is only usable once the fragment is attached.
     */
    private val animation: LayoutAnimationController by lazy {
        AnimationUtils.loadLayoutAnimation(
            parent,
            R.anim.zlayout_slide_to_right
        )
    }

    /**
     * Injection and attachView run here, before inflation, so the adapter, helper and presenter
     * exist by the time createVariableView and createVariableNormal use them.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_invoice_list, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        val screenShop = preferencesHelper.isScreenShop
        val accounts = preferencesHelper.sessionSetting.accounts
        recycleList.layoutAnimation = animation
        // True when parent's handlerMultiUIwh960 runs its first lambda. The adapter receives this
        // flag, and the click handler uses it to choose whether to track the selected row.
        val isWh960 = parent.handlerMultiUIwh960({ true }, { false })
        recycleList.adapter = adapter.listener(
            screenShop,
            isWh960,
            preferencesHelper,
            accounts
        ) { result, position ->
            if (isWh960) {
                // When a different invoice is clicked, the old row's isClick flag is cleared and
                // only its stored position is redrawn. A repeat click on the same id skips this
                // step.
                if (resultIdClicked != -1 && resultIdClicked != result.id) {
                    adapter.list.forEach {
                        if (it is Result) {
                            if (it.id == resultIdClicked) {
                                it.isClick = false
                            }
                        }
                    }
                    adapter.notifyItemChanged(posItemClicked)
                }
                resultIdClicked = result.id
                posItemClicked = position
            }
            // Every click opens the detail through the activity, whether or not the wh960
            // selection tracking ran.
            parent.showInvoiceDetail(result)
        }
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
        // A pull-to-refresh reloads from skip 0 with the stored filter and VAT codes. isLoadFirst
        // false makes the presenter's progress calls drive the swipe spinner instead of the
        // central loader.
        swipeContainer.setOnRefreshListener {
            resetEndless()
            adapter.clearAll()
            filter(mFilter, false, eInvoiceStatusString)
            mMenuType = ""
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    /**
     * setHasOptionsMenu is needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
     * The first load starts from an empty list with skip 0 and no filter.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        resetEndless()
        presenter.loadInvoice(mutableListOf(), isLoadFirst = true, isLoadMore = false, skip = 0)
        mMenuType = ""
    }

    override fun showInvoice(result: List<Any>, isFirst: Boolean) {
        // A full page means another may follow. For example, 20 Results keep paging on, while 13
        // Results, or 19 Results plus a LoadMore, stop it. Only Result items are counted.
        mIsLoadMore = result.filterIsInstance<Result>().size >= 20
        if (isFirst) {
            adapter.setList(result.toMutableList())
            // A first page replaces the whole list and replays the slide-in layout animation.
            // Later pages are handed to loadMoreItem instead.
            recycleList.scheduleLayoutAnimation()
        } else {
            adapter.loadMoreItem(result)
        }
    }

    /**
     * An empty first page clears the list. An empty later page stops paging and still calls
     * loadMoreItem with an empty list.
     */
    override fun showInvoiceEmpty(isFirst: Boolean) {
        if (isFirst) {
            adapter.clearAll()
        } else {
            mIsLoadMore = false
            adapter.loadMoreItem(listOf())
        }
    }

    /**
     * The "no result" image shows only when a first load returns nothing. An empty later page
     * leaves the rows already shown in place. The matching progress indicator is then hidden.
     */
    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        imageDataNotResult.visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
        displayProgress(isFirst, false)
    }

    /**
     * First loads use the central progressLoading view. Refreshes and other loads use the swipe
     * container's spinner.
     */
    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        if (isLoadFirst) displayProgressLoading(isShow)
        else displayRefreshing(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        // The safe call skips the update when the synthetic view cannot be resolved, for example
        // once the fragment's view is gone.
        progressLoading?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        swipeContainer?.isRefreshing = isShow
    }

    /**
     * skip is the number of Result rows already loaded, so the server continues after them.
     * Placeholders and other items are not counted.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val total = adapter.itemCount
        val key = adapter.list.filterIsInstance<Result>().size

        // A LoadMore as the last item means a request is already running, so no second request
        // starts. The modulo check only asks again after whole pages. For example, key 40 with
        // mIsLoadMore true appends LoadMore at index total and requests skip 40, while key 35
        // requests nothing.
        if (adapter.list[total - 1] !is LoadMore) if (mIsLoadMore && key % 20 == 0) {
            adapter.insertItem(total, LoadMore())
            presenter.loadInvoice(
                adapter.list,
                isLoadFirst = false,
                isLoadMore = true,
                skip = key,
                filter = mFilter
            )
        }
    }

    /**
     * Casts on every access, so hosting this fragment in any activity other than InvoiceActivity
     * throws ClassCastException.
     */
    override val parent: InvoiceActivity
        get() = baseActivity as InvoiceActivity

    /**
     * Clears the rows and resets the scroll listener's paging state, so the next loadNextPage
     * counts from a fresh list.
     */
    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.invoice, menu)
        mnuSearch = menu.findItem(R.id.action_search)
        mnuFilter = menu.findItem(R.id.action_filter)
        // The SearchView from the inflated menu goes to the presenter, which is left to react to
        // queries.
        presenter.searchInvoice(mnuSearch.actionView as SearchView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the filter item is handled here. Any other item falls through to the default
        // handling.
        return if (item.itemId == R.id.action_filter) {
            showDialogFilter()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the filter, empties the list and requests page one. The adapter's list, now empty, is
     * passed as the presenter's base list.
     */
    override fun filter(filter: String, isLoadFirst: Boolean, eInvoiceStatus: String) {
        mFilter = filter
        resetEndless()
        presenter.loadInvoice(
            adapter.list,
            isLoadFirst,
            isLoadMore = false,
            skip = 0,
            filter = filter,
            eInvoiceStatus = eInvoiceStatus
        )
    }

    @SuppressLint("SetTextI18n")
    override fun showTotalItem(total: Int?) {
        // A null total is shown as zero.
        val following = total ?: 0
        // Counts below 10 get a leading zero, so 7 becomes "07" and 0 becomes "00". Larger counts
        // use formatPriceTimeDescription, or "0" when it returns null.
        val prefix = if (following < 10) "0$following" else formatPriceTimeDescription(following) ?: "0"
        tvTotal.text = "$prefix ${getString(R.string.giao_dich)}"
    }

    /**
     * Builds the filter popup, seeds it from the committed state, and on Apply validates the
     * dates, commits the choices and reloads with the new filter. Closing without Apply leaves the
     * committed state unchanged.
     */
    private fun showDialogFilter() {
        val dialog = MaterialDialog(parent)
            .customView(
                R.layout.popup_filter_invoice,
                scrollable = false,
                noVerticalPadding = true
            )
            .cornerRadius(16f)
        val fromDateView = dialog.findViewById<Button>(R.id.btn_FromDate)
        val clearFromDate = dialog.findViewById<ImageButton>(R.id.btnRemoveStartDate)

        val endDateView = dialog.findViewById<Button>(R.id.btn_ToDate)
        val clearEndDate = dialog.findViewById<ImageButton>(R.id.btnRemoveEndDate)

        val statusView = dialog.findViewById<Button>(R.id.btn_Status)
        val vatStatusView = dialog.findViewById<Button>(R.id.btn_Vat_Status)
        val btnClose = dialog.findViewById<ImageButton>(R.id.btn_CloseDialog)
        btnClose.setOnClickListener { dialog.dismiss() }

        // Bộ lọc được lưu trước đó
        var mStartDate = startDate
        // These local copies receive all edits while the dialog is open. Only Apply writes them
        // back to startDate and endDate.
        var mEndDate = endDate

        if (mStartDate != null) {
            fromDateView.text = mStartDate!!.convertToDateString()
            clearFromDate.visibility = View.VISIBLE
        }

        if (mEndDate != null) {
            endDateView.text = mEndDate!!.convertToDateString()
            clearEndDate.visibility = View.VISIBLE
        }

        // Chọn ngày bắt đầu của đơn hàng
        fromDateView.setOnClickListener {
            // Picking a start date passes the current local end date along and updates only
            // mStartDate, ignoring the second date the callback returns.
            parent.showDialogDateV2(
                null, mEndDate
            ) { start: Date, _: Date ->
                fromDateView.text = start.convertToStringDateFormat()
                mStartDate = start
                clearFromDate.visibility = View.VISIBLE
            }
        }
        // xóa bỏ ngày bắt đầu của đơn hàng
        clearFromDate.setOnClickListener {
            mStartDate = null
            fromDateView.text = null
            clearFromDate.visibility = View.GONE
        }

        // Chọn ngày kết thúc của đơn hàng
        endDateView.setOnClickListener {
            parent.showDialogDateV2(
                mStartDate,
                mEndDate
            ) { _: Date, end: Date ->
                val calendar = Calendar.getInstance()
                calendar.time = end
                calendar[Calendar.HOUR_OF_DAY] = 23
                calendar[Calendar.MINUTE] = 59
                calendar[Calendar.SECOND] = 59
                mEndDate = calendar.time
                endDateView.text = mEndDate?.convertToStringDateFormat()
                clearEndDate.visibility = View.VISIBLE
            }
        }
        // Xóa bỏ ngày kết thúc của đơn hàng
        clearEndDate.setOnClickListener {
            mEndDate = null
            endDateView.text = null
            clearEndDate.visibility = View.GONE
        }
        // Lấy danh sách trạng thái
        var listStatusToUse = listStatus
        var status = ""
        // Joins the labels with ", " and adds no separator after the last one. An empty list
        // leaves the button text empty.
        listStatusToUse.forEachIndexed { index, pair ->
            status += if (index != listStatusToUse.lastIndex) "${pair.second}, " else pair.second
        }
        statusView?.text = status
        // Chọn trạng thái
        statusView?.setOnClickListener {
            // Opens the sub-dialog with the current local choices, then rebuilds the button text
            // from the returned list.
            showDialogStatus(listStatusToUse) { listSelected ->
                listStatusToUse = listSelected
                status = ""
                listStatusToUse.forEachIndexed { index, pair ->
                    status += if (index != listStatusToUse.lastIndex) "${pair.second}, " else pair.second
                }
                statusView.text = status
            }
        }

        // Lấy trạng thái đỏ
        var listVatStatusToUse = listVatStatus
        // The same local-copy and label-joining scheme as the order status, applied to the VAT
        // states.
        var vatStatus = ""
        listVatStatusToUse.forEachIndexed { index, pair ->
            vatStatus += if (index != listVatStatusToUse.lastIndex) "${pair.second}, " else pair.second
        }
        vatStatusView?.text = vatStatus
        vatStatusView?.setOnClickListener {
            showDialogVatStatus(
                listVatStatusToUse
            ) { listSelected ->
                listVatStatusToUse = listSelected
                vatStatus = ""
                listVatStatusToUse.forEachIndexed { index, pair ->
                    vatStatus += if (index != listVatStatusToUse.lastIndex) "${pair.second}, " else pair.second
                }
                vatStatusView.text = vatStatus
            }
        }
        // The dates must be both set or both empty, and the start must not be after the end.
        // Either failure shows a toast and keeps the dialog open without committing anything.
        dialog.findViewById<View>(R.id.btn_Apply)
            ?.setOnClickListener { v: View? ->
                // Kiểm tra ngày bắt đầu và kết thúc  != null thì có thể lọc không thì không.
                if (mStartDate == null && mEndDate != null || mStartDate != null && mEndDate == null) {
                    parent.showToast(getString(R.string.vui_long_nhap_du_du_lieu), true, 4)
                    return@setOnClickListener
                }
                if (mStartDate != null && mEndDate != null) {
                    if (mStartDate!!.after(mEndDate)) {
                        parent.showToast(getString(R.string.quy_dinh_thoi_gian_bat_dau), true, 4)
                        return@setOnClickListener
                    }
                }
                var filter = ""
                // Past validation, the local dates and statuses are committed to the fields, so
                // the next dialog and later refreshes see them.
                startDate = mStartDate
                endDate = mEndDate
                val listString: MutableList<String?> = ArrayList()
                // Each date bound is built only when that date is set. A missing date leaves null,
                // which is dropped before joining.
                var purchase = if (startDate != null) "PurchaseDate+ge+'datetime''+" + startDate!!.convertToTimeZone() + "'''" else null
                val dateTo = if (endDate != null) "PurchaseDate+lt+'datetime''+" + endDate!!
                    .convertToTimeZone() + "'''" else null
                var statusFilter: String? = null
                listStatus = listStatusToUse
                if (listStatus.isNotEmpty()) {
                    statusFilter = ""
                    // Status codes are mapped through filterStatus and joined with "+or+". For
                    // example, codes 1 and 3 give filterStatus(1) + "+or+" + filterStatus(3). With
                    // no statuses, statusFilter stays null.
                    listStatus.forEachIndexed { index, pair ->
                        statusFilter += if (index != listStatus.lastIndex) (filterStatus(
                            pair.first
                        ) + "+or+") else filterStatus(pair.first)
                    }
                }


                // Chỉ áp dụng với hóa đơn đỏ
                eInvoiceStatusString = ""
                listVatStatus = listVatStatusToUse
                if (listVatStatus.isNotEmpty()) {
                    // Joins the VAT values with "," and no trailing separator. No selection leaves
                    // the string empty.
                    listVatStatus.forEachIndexed { index, pair ->
                        eInvoiceStatusString += if (index != listVatStatus.lastIndex) pair.first + "," else pair.first
                    }
                }

                // The order of these adds fixes the clause order: status, then start bound, then
                // end bound.
                listString.add(statusFilter)
                listString.add(purchase)
                listString.add(dateTo)
                val list = listString.filterNotNull()
                // Non-null clauses are joined with "+and+". With statuses and both dates this
                // gives status + "+and+" + start + "+and+" + end. With nothing chosen the filter
                // is an empty string.
                list.forEachIndexed { index, string ->
                    filter += string + if (index != list.lastIndex) "+and+" else ""
                }
                mFilter = filter

                // isLoadFirst is not passed here, so it takes the default from the contract's
                // declaration.
                filter(mFilter, eInvoiceStatus = eInvoiceStatusString)
                dialog.dismiss()
            }
        // Registers the dialog with the activity before showing it.
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Shows checkboxes for order statuses 1, 2 and 3 and returns the checked (code, label) pairs
     * through actionDone on Apply. Closing the dialog never calls actionDone.
     */
    private fun showDialogStatus(list: MutableList<Pair<Int, String>>, actionDone: (MutableList<Pair<Int, String>>) -> Unit) {
        val dialog = MaterialDialog(parent)
            .customView(
                R.layout.popup_choose_status,
                scrollable = true,
                noVerticalPadding = true
            )
            .cornerRadius(16f)
        // A new list built from the input, so edits here do not touch the caller's list until
        // actionDone hands it back.
        val listSelected = mutableListOf<Pair<Int, String>>()
        val cbxOnProcess = dialog.findViewById<CheckBox>(R.id.cbx_OnProcess)
        val cbxCancel = dialog.findViewById<CheckBox>(R.id.cbx_Cancel)
        val cbxDone = dialog.findViewById<CheckBox>(R.id.cbx_Done)
        // Boxes are pre-checked before any listener is attached, so setting isChecked does not
        // also fire the add in those listeners and no pair is added twice.
        list.forEach {
            if (it.first == 1) {
                cbxOnProcess.isChecked = true
                listSelected.add(Pair(1, getString(R.string.trang_thai_dang_xu_ly)))
            }
            if (it.first == 3) {
                cbxCancel.isChecked = true
                listSelected.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }
            if (it.first == 2) {
                cbxDone.isChecked = true
                listSelected.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
            }

        }

        // Dismissing through this button drops the changes, because only Apply calls actionDone.
        val btnClose = dialog.findViewById<ImageButton>(R.id.btn_CloseDialog)

        btnClose.setOnClickListener {
            dialog.dismiss()
        }


        // The on-process box shows the dat_hang text, while its stored pair keeps the
        // trang_thai_dang_xu_ly label that the filter dialog displays.
        cbxOnProcess?.text = getString(R.string.dat_hang)
        // Trạng thái đang xử lí
        cbxOnProcess.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                listSelected.add(
                    Pair(
                        1,
                        getString(R.string.trang_thai_dang_xu_ly)
                    )
                )
            } else {
                // Removal works only because Pair compares by value and the label comes from the
                // same string resource as when it was added.
                listSelected.remove(
                    Pair(
                        1,
                        getString(R.string.trang_thai_dang_xu_ly)
                    )
                )
            }
        }
        // Trạng thái hủy
        cbxCancel.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                listSelected.add(Pair(3, getString(R.string.trang_thai_loai_bo)))
            } else {
                listSelected.remove(Pair(3, getString(R.string.trang_thai_loai_bo)))
            }
        }
        // Trang thái hoàn thành
        cbxDone.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                listSelected.add(
                    Pair(
                        2,
                        getString(R.string.trang_thai_hoan_thanh)
                    )
                )
            } else {
                listSelected.remove(
                    Pair(
                        2,
                        getString(R.string.trang_thai_hoan_thanh)
                    )
                )
            }
        }
        // Apply returns the live listSelected, which becomes the caller's local status list.
        dialog.view.findViewById<View>(R.id.btn_Apply)
            ?.setOnClickListener {
                actionDone(listSelected)
                dialog.dismiss()
            }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Works like showDialogStatus, but for six VatInvoiceFilter states, with the enum's value as
     * the pair's first element.
     */
    private fun showDialogVatStatus(list: MutableList<Pair<String, String>>, actionDone: (MutableList<Pair<String, String>>) -> Unit) {
        val dialog = MaterialDialog(parent)
            .customView(
                R.layout.popup_choose_vat_status,
                scrollable = true,
                noVerticalPadding = true
            )
            .cornerRadius(16f)
        val listSelected = mutableListOf<Pair<String, String>>()

        val cbxOnRequest: CheckBox = dialog.findViewById(R.id.cbx_OnRequest)
        val cbxOnIssuing: CheckBox = dialog.findViewById(R.id.cbx_OnIssuing)
        val cbxOnIssued: CheckBox = dialog.findViewById(R.id.cbx_OnIssued)
        val cbxOnError: CheckBox = dialog.findViewById(R.id.cbx_OnError)
        val cbxUnSelect: CheckBox = dialog.findViewById(R.id.cbx_UnSelect)
        val cbxOnCancel: CheckBox = dialog.findViewById(R.id.cbx_OnCancel)

        // Entries whose value matches no branch are skipped and dropped from the returned list.
        // Listeners are attached only after this loop, so pre-checking adds nothing twice.
        list.forEach {
            when (it.first) {
                VatInvoiceFilter.ON_REQUEST.value -> {
                    cbxOnRequest.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.ON_REQUEST.value, getString(R.string.cho_xuat_vat)))
                }
                VatInvoiceFilter.PENDING.value -> {
                    cbxOnIssuing.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.PENDING.value, getString(R.string.dang_xuat_vat)))
                }
                VatInvoiceFilter.SUCCESS.value -> {
                    cbxOnIssued.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.SUCCESS.value, getString(R.string.da_xuat_vat)))
                }
                VatInvoiceFilter.FAILED.value -> {
                    cbxOnError.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.FAILED.value, getString(R.string.xuat_vat_loi)))
                }
                VatInvoiceFilter.NOT_REQUEST.value -> {
                    cbxUnSelect.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.NOT_REQUEST.value, getString(R.string.chua_chon_xuat)))
                }
                VatInvoiceFilter.CANCELED.value -> {
                    cbxOnCancel.isChecked = true
                    listSelected.add(Pair(VatInvoiceFilter.CANCELED.value, getString(R.string.da_huy)))
                }
            }
        }

        // Closing dismisses without calling actionDone, so the caller keeps its previous VAT
        // selection.
        dialog.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener { dialog.dismiss() }

        // Chọn trạng thái chờ xuất
        cbxOnRequest.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(Pair(VatInvoiceFilter.ON_REQUEST.value, getString(R.string.cho_xuat_vat)))
            else listSelected.remove(Pair(VatInvoiceFilter.ON_REQUEST.value, getString(R.string.cho_xuat_vat)))
        }
        // Chọn trạng thái đã hủy
        cbxOnCancel.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(Pair(VatInvoiceFilter.CANCELED.value, getString(R.string.da_huy)))
            else listSelected.remove(Pair(VatInvoiceFilter.CANCELED.value, getString(R.string.da_huy)))
        }
        // Chọn trạng thái đang xuất
        cbxOnIssuing.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(Pair(VatInvoiceFilter.PENDING.value, getString(R.string.dang_xuat_vat)))
            else listSelected.remove(Pair(VatInvoiceFilter.PENDING.value, getString(R.string.dang_xuat_vat)))
        }
        // Chọn trạng thái xuất lỗi
        cbxOnError.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(Pair(VatInvoiceFilter.FAILED.value, getString(R.string.xuat_vat_loi)))
            else listSelected.remove(Pair(VatInvoiceFilter.FAILED.value, getString(R.string.xuat_vat_loi)))
        }
        // Chọn trạng thái đã xuất
        cbxOnIssued.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(Pair(VatInvoiceFilter.SUCCESS.value, getString(R.string.da_xuat_vat)))
            else listSelected.remove(Pair(VatInvoiceFilter.SUCCESS.value, getString(R.string.da_xuat_vat)))
        }
        // Chọn trạng thái chưa chọn xuất
        cbxUnSelect.setOnCheckedChangeListener { _, checked ->
            if (checked) listSelected.add(
                Pair(
                    VatInvoiceFilter.NOT_REQUEST.value,
                    getString(R.string.chua_chon_xuat)
                )
            )
            else listSelected.remove(
                Pair(
                    VatInvoiceFilter.NOT_REQUEST.value,
                    getString(R.string.chua_chon_xuat)
                )
            )
        }
        // Apply hands the selected pairs back to the filter dialog, which updates its button text
        // and local list.
        dialog.view.findViewById<View>(R.id.btn_Apply)
            ?.setOnClickListener {
                actionDone(listSelected)
                dialog.dismiss()
            }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }


}
