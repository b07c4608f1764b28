/*
 * Shows a paged list of cash-flow entries with summary totals. It supports pull-to-refresh,
 * endless scrolling in pages of 20, a filter dialog and a dialog to start a new receipt or
 * payment. The presenter is always asked through loadCashFlowList with an offset, a first-page
 * flag, a filter string and an account-id string, and it answers through the View callbacks below.
 * The active filter lives in startDate, endDate, listGroup, accountIdFilter, type and mFilter;
 * refresh, paging and bus reloads reuse it. The filter dialog edits local copies and writes them
 * back only when Apply passes its checks.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.CastFlow
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2
import vn.lordarel.cashiers.ui.cashflowV2.adapter.CashFlowListAdapterV2
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterAccountingGroup
import vn.lordarel.cashiers.util.extension.filterCashFlowForm
import vn.lordarel.cashiers.util.extension.filterTransDateFrom
import vn.lordarel.cashiers.util.extension.filterTransDateTo
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

/**
 * The injected lateinit fields are assigned only in setLayout, so reading any of them before that
 * call throws UninitializedPropertyAccessException.
 */
class CashFlowListFragmentV2 : BaseFragment(), CashFlowListContractV2.View, OnEndlessScrolling
{
    // Holds the list rows. While a page request is in flight, its last row is a LoadMore
    // placeholder that loadNextPage inserts.
    @Inject
    lateinit var adapter: CashFlowListAdapterV2

    @Inject
    lateinit var  presenter: CashFlowListPresenterV2

    @Inject
    lateinit var  mPreferencesHelper : PreferencesHelper

    // Start of the applied date filter. Null means no lower bound. After Apply, startDate and
    // endDate are either both null or both set.
    private var startDate: Date? = null
    // End of the applied date filter, stored as 23:59:59 of the chosen day.
    private var endDate: Date? = null
    // Applied account filter. It is sent as "" when 0, as "-1" when Int.MAX_VALUE, and as its
    // decimal string otherwise, for example 15 becomes "15".
    private var accountIdFilter: Int = 0
    // Applied type filter. 0 adds no type clause; 1 and 2 are the same codes the add-new dialog
    // passes for receipt and payment.
    private var type: Int = 0

    // Query built on Apply from the date, group and type clauses joined with "+and+". Refresh,
    // paging and bus reloads resend it so every page uses the same filter.
    private var mFilter = ""
    // Positions in presenter.accountingGroup, not group ids. They are turned into ids only when
    // the query is built.
    private var listGroup: List<Int> = listOf()

    @Inject
    lateinit var bus: EventBus


    // Injection has to come before attachView, since presenter is a lateinit field set by inject.
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_cash_flow_list_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        // Tapping a row opens the editor for that row's entry.
        this.view!!.findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(adapter.listener {
            parent.goToEditableFragment(it)
        })
        this.view!!.findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        this.view!!.findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)

        // A pull clears the list and reloads the first page with the current filter. Without the
        // clear, the new page would be appended after the old rows.
        this.view!!.findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            resetEndless()
            // Account encoding traced: 0 fails both takeIf checks and becomes ""; Int.MAX_VALUE
            // skips the first branch and becomes "-1"; 7 becomes "7".
            filter(mFilter, accountIdFilter.takeIf { it != (Int.MAX_VALUE) }?.takeIf {it != 0}?.toString() ?: accountIdFilter.takeIf { it == (Int.MAX_VALUE) }?.let { "-1" }
            ?: "")
        }

        this.view!!.findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {

            // Without create permission the user gets a toast and no dialog opens.
            if (!parent.isCreatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogAddNew{
                // The new entry starts empty except for its transaction type, which is 1 or 2 from
                // the dialog.
                parent.goToEditableFragment(CastFlowResult(accountingTransactionType = it))
            }
        }
    }

    // Shows the receipt-or-payment chooser. The callback runs before the dialog is dismissed; the
    // close button dismisses without calling it.
    private fun showDialogAddNew(type : (type : Int) -> Unit){
        val dialog = MaterialDialog(this.parent).customView(R.layout.dialog_add_new_cashflow,
            noVerticalPadding = true).cornerRadius(16f)

        dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close).setOnClickListener {
            dialog.dismiss()
        }

        dialog.view.findViewById<Button>(R.id.btn_CreatePayment).setOnClickListener {
            // 2 is the payment code and 1 the receipt code, matching the values the type filter
            // uses.
            type(2)
            dialog.dismiss()
        }

        dialog.view.findViewById<Button>(R.id.btn_CreateReceipt).setOnClickListener {
            type(1)
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    // Restarts loading at offset 0 as a first page, after clearing rows and scroll state so the
    // result replaces the list.
    private fun filter(mFilter: String, accountId: String) {

        resetEndless()

        presenter.loadCashFlowList(
            offset = 0,
            isFirst = true,
            filter = mFilter,
            accountId = accountId
        )
    }

    // On a fresh start the first page loads with the current mFilter and no account. After a state
    // restore, the presenter reloads instead.
    override fun createVariableNormal(savedInstanceState: Bundle?) {

        if (savedInstanceState == null)
            presenter.loadCashFlowList(0, true, mFilter, "")
        else
            presenter.reloadCashFlow()

        setHasOptionsMenu(true)

        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (bus.isRegistered(this).not())
            bus.register(this)

    }

    override fun onDestroy() {
        // Pairs with the registration in createVariableNormal so the bus drops this fragment once
        // it is destroyed.
        if (bus.isRegistered(this))
            bus.unregister(this)
        super.onDestroy()
    }

    override fun showCashFlowList(cashFlow: CastFlow) {
        // Appends rows and never clears them; callers wanting a fresh list call resetEndless
        // first.
        adapter.loadMoreItem(cashFlow.castflowResults)
    }

    override fun showOverView(beginningFun : Double, totalRevenue: Double, totalExpenditure: Double, fundBalance: Double) {
        view!!.findViewById<TextView>(R.id.tv_BeginningFun).text = beginningFun.formatPriceTimeDescription()
        view!!.findViewById<TextView>(R.id.tv_TotalRevenue).text = totalRevenue.formatPriceTimeDescription()
        view!!.findViewById<TextView>(R.id.tv_TotalExpenditure).text = totalExpenditure.formatPriceTimeDescription()
        view!!.findViewById<TextView>(R.id.tv_FunBalance).text = fundBalance.formatPriceTimeDescription()
        // A stored unit of "đ" labels the totals "(VND)"; any other value labels them "(USD)".
        val text = mPreferencesHelper.currencyUnit.takeIf { it == "đ" }?.let {"(VND)"} ?: "(USD)"
        view!!.findViewById<TextView>(R.id.tv_MoneyUnit).text = text
    }

    override fun updateUiByResult(isEmpty: Boolean, isFirst: Boolean) {

        // The empty-state image shows only when the first page is empty. An empty later page just
        // ends paging and leaves it hidden.
        view!!.findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isEmpty && isFirst) View.VISIBLE else View.GONE

    }

    override val parent: CashFlowActivityV2
        get() = baseActivity as CashFlowActivityV2

    // Called by the endless-scroll listener. It requests the next page only when no request is
    // already pending.
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {

        val itemCount = adapter.itemCount

        // A trailing LoadMore row means a page is still loading, so the call is skipped to avoid a
        // duplicate request.
        if (adapter.list[itemCount - 1] is LoadMore) return

        // Pages hold 20 rows, so a count that is not a multiple of 20 means the last page came
        // back short. For example, 40 rows requests offset 40, while 37 requests nothing.
        if (totalItemsCount % 20 == 0) {
            adapter.insertItem(itemCount, LoadMore())

            presenter.loadCashFlowList(totalItemsCount, false, mFilter, accountIdFilter.takeIf { it != (Int.MAX_VALUE) }?.takeIf { it != 0 }?.toString() ?: accountIdFilter.takeIf { it == (Int.MAX_VALUE) }?.let{"-1"} ?: "")
        }
    }

    override fun displayRefresh(isDisplay: Boolean) {
        view!!.findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isDisplay
    }

    override fun showProgress(isShow: Boolean) {

        view!!.findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE

    }

    // Empties the adapter and resets the scroll listener so paging counts again from offset 0.
    override fun resetEndless() {
        adapter.clearAll()

        view!!.findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.filter, menu)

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

    // Opens the filter editor. Every control works on locals seeded from the applied fields, so
    // closing without Apply changes nothing.
    private fun showDialogFilter() {

        val dialog = MaterialDialog(this.parent).customView(R.layout.popup_filter_cashflow_v2,
                noVerticalPadding = true).cornerRadius(16f)

        val btnDateFrom = dialog.findViewById<Button>(R.id.btn_DateFrom)
        val btnRemoveDateFrom = dialog.findViewById<ImageButton>(R.id.btnRemoveStartDate)
        val btnToDate = dialog.findViewById<Button>(R.id.btn_DateTo)
        val btnRemoveDateTo = dialog.findViewById<ImageButton>(R.id.btnRemoveEndDate)
        val btnAccountGroup = dialog.findViewById<Button>(R.id.btn_AccountGroup)
        val btnAccount = dialog.findViewById<Button>(R.id.btn_Account)
        val typeDialog = dialog.findViewById<Button>(R.id.btn_Type)

        var dateFilterFrom: Date? = startDate
        var dateFilterTo: Date? = endDate

        dialog.findViewById<ImageButton>(R.id.btn_Close).setOnClickListener {
            dialog.dismiss()
        }

        if (dateFilterFrom != null) {
            btnRemoveDateFrom.visibility = View.VISIBLE
            btnDateFrom.text = dateFilterFrom.convertToDateString()
        }
        // The start picker gets no preset start and the current end as its limit; only the start
        // it returns is kept.
        btnDateFrom.setOnClickListener {
            (parent as ActivityView).showDialogDateV2(startDate = null, endDate = dateFilterTo
            ) { start, _ ->

                btnDateFrom.text = start.convertToDateString()
                dateFilterFrom = start
                btnRemoveDateFrom.visibility = View.VISIBLE
            }
        }

        btnRemoveDateFrom.setOnClickListener {
            dateFilterFrom = null
            btnDateFrom.text = null
            btnRemoveDateFrom.visibility = View.GONE
        }


        if (dateFilterTo != null) {
            btnToDate.text = dateFilterTo.convertToDateString()
            btnRemoveDateTo.visibility = View.VISIBLE
        }
        // The end picker gets both current bounds, and only the returned end is used.
        btnToDate.setOnClickListener {
            (parent as ActivityView).showDialogDateV2(startDate = dateFilterFrom, endDate = dateFilterTo
            ) { _, end ->
                btnToDate.text = end.convertToDateString()
                // Moves the chosen day to 23:59:59 so entries later that day are included; a day
                // picked at 00:00 becomes 23:59:59 of the same day.
                dateFilterTo = end.run {
                    Calendar.getInstance().let {
                        it.time = this
                        it.set(Calendar.HOUR_OF_DAY, 23)
                        it.set(Calendar.MINUTE, 59)
                        it.set(Calendar.SECOND, 59)
                        it.time
                    }
                }
                btnRemoveDateTo.visibility = View.VISIBLE
            }
        }

        btnRemoveDateTo.setOnClickListener {
            dateFilterTo = null
            btnToDate.text = null
            btnRemoveDateTo.visibility = View.GONE
        }

        // This local shadows the field; the multi-choice callback replaces it, and Apply copies it
        // back.
        var listGroup = this.listGroup
        var textGroup = ""
        // Builds the button label from group names, separated by ",\n" except after the last.
        // Positions [0, 2] give "A,\nC" when those groups are named A and C.
        listGroup.forEachIndexed { index, it ->
            textGroup += if (index != listGroup.lastIndex)
                presenter.accountingGroup[it].name.let { "$it,\n" }
            else
                presenter.accountingGroup[it].name
        }

        btnAccountGroup.text = textGroup

        btnAccountGroup.setOnClickListener {
            (parent as ActivityView).showDialogMultiChoice(R.string.hang_muc_thu_chi,
                    presenter.accountingGroup.map { it.name }, listGroup, false, R.string.ap_dung, { res, text ->

                btnAccountGroup.text = text
                listGroup = res.toList()
            })
        }

        var accountId = accountIdFilter
        // Any positive id, Int.MAX_VALUE included, is looked up by id in parent.listAccountFilter
        // to label the button; 0 or below leaves the label empty.
        val index = if (accountId > 0)
            parent.listAccountFilter.first { it.id == accountId }.name
        else
            null

        btnAccount.text = index
        btnAccount.setOnClickListener {
            parent.showDialogAccount(parent.listAccountFilter, accountId) { accountIdChoose, accountName ->
                btnAccount.text = accountIdChoose.takeIf { it > 0 }?.let { accountName }
                accountId = accountIdChoose
            }
        }

        var typeFilter = type

        // Labels the button from the applied type; 0 or any other value leaves it blank.
        when (typeFilter) {
            1 -> {
                typeDialog.text = getString(R.string.phieu_thu)
            }
            2 -> {
                typeDialog.text = getString(R.string.phieu_chi)
            }
            else -> {
                typeDialog.text = null
            }
        }

        typeDialog.setOnClickListener {
            showDialogType(typeFilter) { res, text ->
                typeFilter = res
                typeDialog.text = res.takeIf { it > 0 }?.let { text }
            }
        }

        dialog.findViewById<Button>(R.id.btn_Apply).setOnClickListener {

            // Rejects a start date later than the end date with a toast and keeps the dialog open.
            if (dateFilterFrom != null && dateFilterTo != null) {
                if (dateFilterFrom!!.after(dateFilterTo)) {
                    parent.showToast(getString(R.string.quy_dinh_thoi_gian_bat_dau), false, 4)
                    return@setOnClickListener
                }
            }

            // Dates must be given as a pair; a single bound is rejected. The fields below are
            // overwritten only after these checks pass.
            if ((dateFilterFrom == null && dateFilterTo != null) || (dateFilterFrom != null && dateFilterTo == null)) {
                parent.showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }

            // mFilter is rebuilt from scratch, so clauses from an earlier Apply do not carry over.
            mFilter = ""
            startDate = dateFilterFrom
            endDate = dateFilterTo
            this@CashFlowListFragmentV2.listGroup = listGroup
            accountIdFilter = accountId
            type = typeFilter

            // Turns positions into group ids, one clause each, joined with "+or+". An empty
            // selection yields null, which listOfNotNull then drops.
            val filterGroup = listGroup.takeIf { listGroup.isEmpty().not() }?.let { lstGroupId ->
                var filterStr = ""
                lstGroupId.forEachIndexed { index, it ->
                    filterStr += if (index != lstGroupId.lastIndex)
                        presenter.accountingGroup[it].id.filterAccountingGroup() + "+or+"
                    else
                        presenter.accountingGroup[it].id.filterAccountingGroup()
                }
                filterStr
            }

            // Both bounds go through convertToTimeZone before they are formatted into date
            // clauses.
            val dateFromStr = dateFilterFrom?.run { this.convertToTimeZone().filterTransDateFrom() }
            val dateToStr = dateFilterTo?.run { this.convertToTimeZone().filterTransDateTo() }
            // Type 0 produces no clause; 1 or 2 produces one.
            val typeStr = typeFilter.takeIf { it != 0 }?.let { type -> type.filterCashFlowForm() }


            // Joins the non-null clauses with "+and+" and no trailing separator. With dates and
            // type 1 but no groups, the result is from+and+to+and+type. With nothing chosen,
            // mFilter stays empty.
            listOfNotNull(dateFromStr, dateToStr, filterGroup, typeStr).forEachIndexed { index, it ->
                mFilter += it + if (index != listOfNotNull(dateFromStr, dateToStr, filterGroup, typeStr).lastIndex) "+and+" else ""
            }

            // Uses the dialog's chosen accountId with the same encoding as the field, which was
            // assigned just above.
            filter(mFilter, accountId.takeIf { it != (Int.MAX_VALUE) }?.takeIf { it != 0 }?.toString() ?: accountId.takeIf { it == (Int.MAX_VALUE) }?.let { "-1" }?: "")
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)

        dialog.show()
    }

    // Shows a single-choice list of types. Each radio button's id is its type code, so the checked
    // id maps straight back to a type.
    private fun showDialogType(type: Int, action: (type: Int, typeName: String) -> Unit) {

        val dialog = MaterialDialog(parent).customView(R.layout.popup_account_change, noVerticalPadding = true).cornerRadius(16f)
        val view = dialog.view

        /////////// khởi tạo /////////////
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.phuong_thuc)

        // The codes are 0 for all, 1 for receipt and 2 for payment. They match the codes used by
        // the add-new dialog and the filter clauses.
        val listType = listOf(
                0 to getString(R.string.tat_ca),
                1 to getString(R.string.phieu_thu),
                2 to getString(R.string.phieu_chi))

        // Clears any children from the layout so only the three generated buttons remain.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        for (it in listType) {

            (LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, view as ViewGroup, false) as RadioButton)
                    .apply {

                        text = it.second
                        id = it.first
                        dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(this)

                        // Adds a 5dp bottom margin, converted to pixels with the current display
                        // metrics.
                        layoutParams = RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT).also { layoutParam ->
                            layoutParam.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, this@CashFlowListFragmentV2.resources.displayMetrics).toInt()
                        }
                    }

        }

        dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {

            // If nothing is checked, this is -1; the name lookup then finds no match, so the
            // action gets -1 and an empty name.
            val res = dialog.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
            action(res, listType.firstOrNull { it.first == res }?.let { (_, text) -> text } ?: "")
            dialog.dismiss()
        }

        // Pre-selection comes after the buttons are added, because check needs a child with that
        // id to exist.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(type)

        parent.setMaterialDialog(dialog)

        dialog.show()

    }


    // Runs on the main thread because it touches views. It clears the list and reloads the first
    // page with the saved filter and account encoding.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun actionReload(event: BusEvent.ActionReload) {

        resetEndless()

        presenter.loadCashFlowList(0, true, mFilter, accountIdFilter.takeIf { it != (Int.MAX_VALUE) }?.takeIf { it != 0 }?.toString() ?: accountIdFilter.takeIf { it == (Int.MAX_VALUE) }?.let { "-1" }
                ?: "")

    }
}
