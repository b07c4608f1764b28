/*
 * Hosts the cash-flow screen, connecting CastFlowPresenter to the views and fragments and to a set
 * of dialogs for filtering, picking partners, choosing a voucher type and deleting. The presenter
 * calls back through the CastFlowContract.View methods to show totals, amounts, codes, update
 * results and loading state. Most screen updates go through handlerMultiUIwh960, which runs one of
 * two lambdas, so each such method holds two separate layout paths. The filter dialog is built
 * once and reused, and the position fields and partnerId keep the user's last choices between
 * openings. The date and time picker callbacks write into presenter.timeTransDate, and setDate
 * reads it back.
 */
package vn.lordarel.cashiers.ui.castflow

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_castflow.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.castflow.adapter.PartnerListAdapter
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.filterCashFlowForm
import vn.lordarel.cashiers.util.extension.filterCategory
import vn.lordarel.cashiers.util.extension.filterPartnerId
import vn.lordarel.cashiers.util.extension.filterTransDate
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Each override is driven by the presenter or by a view listener, so these methods can run in any
 * order after createLayout.
 */
class CastFlowActivity : BaseActivity(), CastFlowContract.View {

    /**
     * Injected in createLayout, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: CastFlowPresenter

    @Inject
    lateinit var adapterListPartner: PartnerListAdapter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Last selected index of the category spinner, restored on the next filter opening; it is
     * reset whenever a category is chosen.
     */
    var positionCategory: Int = 0
    /**
     * Last selected index of the date spinner (0 to 4), restored through setSelection when the
     * filter dialog is shown again.
     */
    var positionDate: Int = 0
    /**
     * Last selected index of the method spinner, where 0 is the leading "all" entry added ahead of
     * the account names.
     */
    var positionMethod: Int = 0
    /**
     * Last selected index of the voucher type spinner (0 to 2), restored before the category list
     * is rebuilt.
     */
    var positionTypeVoucher: Int = 0
    /**
     * Partner condition for the filter query; the partner dialog sets it, and both the remove
     * button and the done button clear it back to empty.
     */
    var partnerId = ""

    /**
     * Built lazily and kept for the whole activity, so the spinners and buttons inside its view
     * persist between openings while showDialogFilter re-binds their adapters and listeners each
     * time.
     */
    private val materialDialogFilter: MaterialDialog by lazy {
        MaterialDialog(this).customView(R.layout.popup_filter_cashflow, noVerticalPadding = true)
                .cornerRadius(16f)
    }

    /**
     * Injection must come before attachView, because presenter is a lateinit field filled by the
     * injector.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_castflow)
    }

    /**
     * The initial data load and the overall list fragment are set up only on a fresh start; after
     * a restore the fragments come back with the saved state.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            presenter.loadAccountingItemGroup {
                handlerMultiUIwh960({}, {})
            }
            goToCastFlowListOverAllFragment()
        }
        // These two resets run on every creation, including a restore, so the totals and amounts
        // always start from the presenter's null state.
        presenter.setTotalCastFlow(null)
        presenter.setValueCastFlow(null, null, null, null)
    }

    override fun createVariableNormal() {}

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(this.getString(R.string.thu_chi))
    }

    /**
     * An empty bundle is passed; the two branches differ only in whether displayFragment or
     * displayMultiFragment places the list in layoutFragmentOverAll.
     */
    override fun goToCastFlowListOverAllFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, CastFlowListOverAllFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll,
                    CastFlowListOverAllFragment::class.java.canonicalName!!,
                    "", bundle)
        })
    }

    /**
     * The result is passed under the key "bundle_castflow_result"; callers pass type 1, type 2 or
     * a default CastFlowResult to open a new voucher of that kind.
     */
    override fun goToCastFlowDetailFragment(castFlowResult: CastFlowResult) {
        dismissToast()
        val bundle = Bundle()
        bundle.putSerializable("bundle_castflow_result", castFlowResult)
        handlerMultiUIwh960({
            // This branch uses the R class of another package, vn.lordarel.cashierspos365, while
            // every other id here comes from vn.lordarel.cashiers.
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, CastFlowDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // This branch puts the detail into the same container as the list, naming the list
            // fragment as an extra argument.
            displayMultiFragment(R.id.layoutFragmentOverAll,
                    CastFlowDetailFragment::class.java.canonicalName!!,
                    CastFlowListOverAllFragment::class.java.canonicalName!!, bundle)
        })
    }

    /**
     * Only the home arrow is handled, and it is sent to onBackPressed so it restores the header in
     * the same way as the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return false
    }

    /**
     * After the back step the title and the summary views are shown again, undoing what the second
     * branch of showCodeCastFlow hid.
     */
    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        setTitleActionBar(this.getString(R.string.thu_chi))
        viewAllMoneyCashFlow.visibility = View.VISIBLE
        tvLeft?.visibility = View.VISIBLE
    }

    /**
     * The title string is passed first and the wait message second.
     */
    override fun showDialogLoading(isloading: Boolean) {
        if (isloading) {
            showDialogProgressCircle(resources.getString(R.string.trang_thai_dang_xu_ly),
                    resources.getString(R.string.vui_long_doi_ffEl))
        } else {
            dismissDialog()
        }
    }


    /**
     * The first branch sets the header text; the second only hides the summary views, which
     * onBackPressed shows again.
     */
    override fun showCodeCastFlow(castFlowResult: CastFlowResult) {
        handlerMultiUIwh960({
            val castFlowStatus = castFlowResult
            // Each branch is compared with equals against a newly built CastFlowResult, and the
            // typed checks come before the bare id = 0 check. A new type 1 record therefore gets
            // the receipt text, a new type 2 record gets the payment text, a new record of any
            // other type gets the transfer text, and any other record shows its own code.
            when (castFlowStatus) {
                CastFlowResult(accountingTransactionType = 1, id = 0) ->
                    codeCastFlow.text = resources.getString(R.string.them_moi_phieu_thu)
                CastFlowResult(accountingTransactionType = 2, id = 0) ->
                    codeCastFlow.text = resources.getString(R.string.them_moi_phieu_chi)
                CastFlowResult(id = 0) ->
                    codeCastFlow.text = resources.getString(R.string.them_moi_chuyen_khoan)
                else -> {
                    codeCastFlow.text = castFlowResult.code
                }
            }
        }, {
            viewAllMoneyCashFlow.visibility = View.GONE
            tvLeft?.visibility = View.GONE
        })
    }

    /**
     * Success is checked before isTooFast, so a call with both flags true shows only the success
     * toast and resets the title.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        when {
            isSuccess -> {
                val noticeSuccess = resources.getString(R.string.cap_nhat_du_lieu_thanh_cong)
                this.showToast(noticeSuccess, false, 2)
                setTitleActionBar(this.getString(R.string.thu_chi))

            }
            isTooFast -> {
                val noticeError = resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho)
                this.showToast(noticeError, false, 4)
            }
            else -> {
                val noticeError = resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu)
                this.showToast(noticeError, false, 1)
            }
        }
    }

    /**
     * The count goes into the tong_so_phieu_thu_chi format string. In the second branch tvRight is
     * cleared, so no stale text stays beside the count.
     */
    override fun showTotalCastFlow(total: Int) {
        handlerMultiUIwh960({
            tvTotalItem.text = String.format(getString(R.string.tong_so_phieu_thu_chi), total)
        }, {
            tvLeft.text = String.format(getString(R.string.tong_so_phieu_thu_chi), total)
            tvRight.text = ""
        })
    }

    /**
     * Both branches write the same eight views. onHandMoney is a Long while the other three
     * amounts are Doubles, so numberFormat is called with both types.
     */
    override fun showCastFlowInformation(paymentMoney: Double, receiptMoney: Double, funBeginning: Double, onHandMoney: Long) {
        handlerMultiUIwh960({
            tvPaymentMoney.text = numberFormat(paymentMoney)
            titlePaymentMoney.text = getString(R.string.tong_chi)
            tvReceiptMoney.text = numberFormat(receiptMoney)
            titleReceiptMoney.text = getString(R.string.tong_thu)
            tvFunBeginning.text = numberFormat(funBeginning)
            titleFunBeginning.text = getString(R.string.quy_dau_ky)
            tvOnHandMoney.text = numberFormat(onHandMoney)
            titleOnHandMoney.text = getString(R.string.ton_quy)
        }, {
            tvPaymentMoney.text = numberFormat(paymentMoney)
            titlePaymentMoney.text = getString(R.string.tong_chi)
            tvReceiptMoney.text = numberFormat(receiptMoney)
            titleReceiptMoney.text = getString(R.string.tong_thu)
            tvFunBeginning.text = numberFormat(funBeginning)
            titleFunBeginning.text = getString(R.string.quy_dau_ky)
            tvOnHandMoney.text = numberFormat(onHandMoney)
            titleOnHandMoney.text = getString(R.string.ton_quy)
        })
    }

    /**
     * The equals check against CastFlowResult(id = -1) chooses between an error dialog that has
     * only a cancel button and a confirmation dialog.
     */
    override fun actionDeteleteCastFlowItem(castFlowResult: CastFlowResult) {
        if (castFlowResult == CastFlowResult(id = -1)) {
            val title = resources.getString(R.string.loi)
            val content = resources.getString(R.string.phieu_thu_chi_khong_ton_tai)
            val btnLeftText = resources.getString(R.string.huy_bo)
            showDialogBasic(title, content, false, null, null, btnLeftText, null, null, null)
        } else {
            val title = castFlowResult.code
            val content = resources.getString(R.string.thong_bao_xoa_phieu_thu_chi)
            val btnRightText = resources.getString(R.string.co)
            // Deletion is requested only when the confirm button is pressed, using the record's id
            // captured when the dialog was built.
            val btnRightClick: ((Any) -> Unit) = {
                presenter.deleteCastFlow(castFlowResult.id)
            }
            val btnLeftText = resources.getString(R.string.huy_bo)
            showDialogBasic(title, content, false, btnRightText, btnRightClick, btnLeftText, null, null, null)
        }
    }

    /**
     * The argument is not read. One branch shows the list again and opens an empty type 1 detail;
     * the other relaunches the activity with its current intent.
     */
    override fun updateFragmentAfterDelete(castFlowResult: CastFlowResult?) {
        handlerMultiUIwh960({
            goToCastFlowListOverAllFragment()
            goToCastFlowDetailFragment(CastFlowResult(accountingTransactionType = 1))
        }, {
            val intent = getIntent()
            finish()
            startActivity(intent)
        })
    }

    /**
     * Unlike showDialogLoading, this method passes the wait message first and the title second.
     */
    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            val content = resources.getString(R.string.vui_long_doi_ffEl)
            val title = resources.getString(R.string.trang_thai_dang_xu_ly)
            showDialogProgressCircle(content, title)
        } else {
            dismissDialog()
        }
    }

    /**
     * The date comes from the first source that applies: a date already picked in
     * presenter.timeTransDate (year is not 0), then the current time when transDate is blank, and
     * otherwise transDate converted by convertTimeZoneToDateTime. The time dialog is opened before
     * the date dialog in each case.
     */
    override fun setDate(transDate: String) {
        if (presenter.timeTransDate.year != 0) {
            showDialogTime(presenter.timeTransDate.date)
            showDialogDate(presenter.timeTransDate.date)
        } else if (transDate.isBlank()) {
            showDialogTimeNow()
            showDialogDateNow()
        } else {
            val dateServer = convertTimeZoneToDateTime(transDate)
            showDialogTime(dateServer)
            showDialogDate(dateServer)
        }
    }

    /**
     * A new dialog is built on each call and stored in materialDialog, replacing whatever that
     * field held before, including the filter dialog when the picker is opened from there.
     */
    override fun showDialogFilterPartner(actionChoose: (Int, Partner) -> Unit) {
        materialDialog = MaterialDialog(this).customView(R.layout.popup_partner_filter, noVerticalPadding = true)
                .cornerRadius(16f)
        val edtSearchPartner = materialDialog?.view?.findViewById<SearchView>(R.id.edtSearchPartner)
        val recyclerPartnerSearch = materialDialog?.view?.findViewById<BaseRecycleView>(R.id.recyclerPartnerSearch)
        val btnDismissDialog = materialDialog?.view?.findViewById<ImageButton>(R.id.btnDismissDialog)

        recyclerPartnerSearch?.initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
        // Loads the full partner list into the shared adapter; later search results from
        // loadPartner replace that list in the same adapter.
        presenter.loadPartnerListAll {
            adapterListPartner.setList(it)
        }
        // On a pick, partnerId is set, the presenter's search subscriptions are cleared, and only
        // then is the caller's callback run with the chosen row.
        recyclerPartnerSearch?.setAdapter(adapterListPartner.setListner { position, partner ->
            dismissDialog()
            this.partnerId = partner.id.toString().filterPartnerId()
            presenter.clearDisposableSearch()
            actionChoose.invoke(position, partner)
        })
        // Tapping the search view expands it, and the view is handed to presenter.loadPartner,
        // which fills the adapter with matching partners.
        edtSearchPartner?.let { view ->
            view.setOnClickListener {
                (it as SearchView).onActionViewExpanded()
            }
            presenter.loadPartner(view) {
                adapterListPartner.setList(it)
            }
        }
        btnDismissDialog?.setOnClickListener {
            dismissDialog()
        }
        materialDialog?.show()
    }

    /**
     * Each opening rebuilds the spinner adapters and listeners on the same reused view. The local
     * strings typeVoucher, dateFilter, groupId and idMethod are captured by those listeners and
     * read when the done button is pressed.
     */
    override fun showDialogFilter(actionChoose: (query: String, method: String) -> Unit) {
        materialDialog = materialDialogFilter
        materialDialog?.view?.let { view ->
            val spnTypeVoucher = view.findViewById<Spinner>(R.id.spnTypeVoucher)
            val spnDateFilter = view.findViewById<Spinner>(R.id.spnDateFilter)
            val spnMethodFilter = view.findViewById<Spinner>(R.id.spnMethodFilter)
            val spnCategoryFilter = view.findViewById<Spinner>(R.id.spnCategoryFilter)
            val btnSearchPartner = view.findViewById<Button>(R.id.btnSearchPartner)
            val btnDoneFilter = view.findViewById<Button>(R.id.btnDoneFilter)
            val btnCancelFilter = view.findViewById<Button>(R.id.btnCancelFilter)
            val btnRemovePartner = view.findViewById<Button>(R.id.btnRemovePartner)

            //type voucher
            val typeVoucherOption = listOf(getString(R.string.tat_ca), getString(R.string.phieu_thu), getString(R.string.phieu_chi))
            val adapterTypeVoucherOption = ArrayAdapter(this, android.R.layout.simple_spinner_item, typeVoucherOption)
            adapterTypeVoucherOption.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
            spnTypeVoucher?.adapter = adapterTypeVoucherOption
            var typeVoucher = ""
            var groupId = ""
            // Setting the adapter and calling setSelection can fire onItemSelected, and that is
            // what fills typeVoucher and the category list on each opening.
            spnTypeVoucher?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {
                    typeVoucher = ""
                }

                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                    // Position 0 means no voucher type condition; other positions are turned into
                    // query text by filterCashFlowForm.
                    typeVoucher =
                            if (position == 0) {
                                ""
                            } else {
                                position.filterCashFlowForm()
                            }

                    val listFilter = ArrayList<AccountingTransactionGroup>()
                    for (itemGroup in presenter.listAccountGroup) {
                        // Groups are kept by type: 1 if typeVoucher contains "1", otherwise 2 if
                        // it contains "2", and otherwise every group, because the group is
                        // compared with its own type. An empty typeVoucher therefore keeps the
                        // whole presenter.listAccountGroup.
                        if (itemGroup.accountingTransactionType == (if (typeVoucher.contains("1"))
                                    1 else if (typeVoucher.contains("2"))
                                2
                            else {
                                itemGroup.accountingTransactionType
                            })) {
                            listFilter.add(itemGroup)
                        }
                    }
                    // The category spinner is rebuilt from the filtered groups every time the
                    // voucher type changes, so groupId always refers to a group of the selected
                    // type.
                    setDataCategory(listFilter, spnCategoryFilter) {
                        groupId = it
                    }
                    positionTypeVoucher = position
                }
            }
            spnTypeVoucher?.setSelection(positionTypeVoucher)

            //date
            var dateFilter = ""
            val dateOption = listOf(getString(R.string.toan_thoi_gian), getString(R.string.hom_nay), getString(R.string.hom_qua), getString(R.string.bay_ngay_truoc), getString(R.string.thang_nay))
            val adapterDateFilter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dateOption)
            adapterDateFilter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
            spnDateFilter?.adapter = adapterDateFilter
            spnDateFilter?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Positions 1 to 4 map to the keys today, yesterday, 7days and month, each passed
                // through filterTransDate; position 0 leaves no date condition.
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    if (position == 0) {
                        dateFilter = ""
                    }
                    if (position == 1) {
                        dateFilter = "today".filterTransDate()
                    }
                    if (position == 2) {
                        dateFilter = "yesterday".filterTransDate()
                    }
                    if (position == 3) {
                        dateFilter = "7days".filterTransDate()
                    }
                    if (position == 4) {
                        dateFilter = "month".filterTransDate()
                    }
                    positionDate = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spnDateFilter?.setSelection(positionDate)

            //method
            var idMethod = ""
            // Accounts come from the session settings, and their order matches the spinner entries
            // shifted by one to make room for "all".
            val listAccountInfo = mPreferencesHelper.sessionSetting.accounts
            val listAccountName = ArrayList<String>()
            listAccountName.add(0, getString(R.string.tat_ca))
            for (itemAcc in listAccountInfo) {
                listAccountName.add(itemAcc.name)
            }
            val adapterAccountName = ArrayAdapter(this, android.R.layout.simple_spinner_item, listAccountName)
            adapterAccountName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
            spnMethodFilter?.adapter = adapterAccountName
            spnMethodFilter?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    // The account is found by the trimmed item name, and with duplicate names the
                    // first match wins. A name with no match gives "-1", and position 0 gives an
                    // empty method.
                    idMethod = if (position != 0) {
                        (listAccountInfo.find {
                            it.name == spnMethodFilter?.getItemAtPosition(position).toString().trim()
                        }?.id ?: -1).toString()
                    } else {
                        ""
                    }
                    positionMethod = position
                }
            }
            spnMethodFilter?.setSelection(positionMethod)

            //filter partner
            btnSearchPartner?.setOnClickListener { vBtn ->
                //search partner
                this.showDialogFilterPartner { p0, p1 ->
                    partnerId = p1.id.toString().filterPartnerId()
                    // The chosen partner's name replaces the search button, so only one partner
                    // can be set until it is removed.
                    btnRemovePartner?.text = p1.name
                    vBtn?.visibility = View.GONE
                    btnRemovePartner?.visibility = View.VISIBLE
                }
            }
            // The buttons are swapped back and the chosen partner is cleared from the filter.
            btnRemovePartner?.setOnClickListener {
                partnerId = ""
                btnRemovePartner?.visibility = View.GONE
                btnSearchPartner?.visibility = View.VISIBLE
            }

            // Every non-empty condition gets a "+and+" prefix, and the first five characters are
            // then removed. For example, a type A and group B with no date or partner give
            // "+and+A+and+B", which becomes "A+and+B". With no conditions the query stays empty.
            btnDoneFilter?.setOnClickListener {
                var action = ""
                for (item in listOf(typeVoucher, dateFilter, groupId, partnerId)) {
                    action +=
                            if (item != "") {
                                "+and+" + item
                            } else {
                                ""
                            }
                }
                if (action != "") {
                    action = action.substring(5)
                }
                actionChoose.invoke(action, idMethod)
                // The partner filter applies to one search only and is cleared after it is
                // confirmed, along with the partner shown in the dialog.
                partnerId = ""
                btnRemovePartner?.visibility = View.GONE
                btnSearchPartner?.visibility = View.VISIBLE
                // Opening the partner picker replaces materialDialog, so the filter dialog is
                // stored back in the field before dismissDialog runs.
                materialDialog = materialDialogFilter
                dismissDialog()
            }
            btnCancelFilter?.setOnClickListener {
                materialDialog = materialDialogFilter
                dismissDialog()
            }
            materialDialog?.show()
        }

        // Called even when the dialog view is null and nothing was shown.
        this.checkDialogSystemUI()
    }

    /**
     * Fills the category spinner with "all" followed by the group names, and reports the choice
     * through actionChoose as filterCategory text, or as an empty string for "all".
     */
    fun setDataCategory(listCategory: List<AccountingTransactionGroup>, spnCategoryFilter: Spinner?,
                        actionChoose: (String) -> Unit) {
        //category
        val listName = ArrayList<String>()
        listName.add(0, getString(R.string.tat_ca))
        for (itemGroup in listCategory) {
            listName.add(itemGroup.name)
        }
        val adapterAccountGroupName = ArrayAdapter(this, android.R.layout.simple_spinner_item, listName)
        adapterAccountGroupName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        spnCategoryFilter?.adapter = adapterAccountGroupName
        spnCategoryFilter?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                actionChoose.invoke(if (position != 0) {
                    // The group is matched on trimmed names, and with duplicate names the first
                    // group wins.
                    listCategory.first { it.name.trim() == spnCategoryFilter?.getItemAtPosition(position).toString().trim() }.id.filterCategory()
                } else {
                    ""
                })
                positionCategory = position
            }
        }
        // A saved position taken from an earlier, longer category list can point past the end of a
        // shorter rebuilt list, so it falls back to "all" in that case.
        spnCategoryFilter?.setSelection(if (positionCategory < listName.size) positionCategory else 0)
    }

    /**
     * Only the date parts are stored; the time parts are set separately by
     * setTimeSetResultListener.
     */
    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        presenter.timeTransDate.run {
            this.year = year
            this.month = monthOfYear
            this.day = dayOfMonth
        }
    }

    /**
     * After the time is stored, the transaction date view of the detail fragment, if one is found,
     * is updated with the combined date and time. isDatePickerChoose then marks that the user
     * picked a date.
     */
    override fun setTimeSetResultListener(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        presenter.timeTransDate.run {
            this.hours = hourOfDay
            this.minutes = minute
            this.seconds = second
        }
        val fragment = findingFragment(CastFlowDetailFragment::class.java.canonicalName!!)
        fragment?.apply {
            (this as CastFlowDetailFragment).view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).text = this@CastFlowActivity.presenter.timeTransDate.dateDisplay()
        }

        presenter.isDatePickerChoose = true
    }

    /**
     * Each option opens an empty detail of one kind, matching the branches in showCodeCastFlow:
     * type 2 from layoutAddPaymentVoucher, type 1 from layoutAddReceiptVoucher, and a default
     * CastFlowResult from layoutAddTransferVoucher.
     */
    override fun showAccountingTypeDialog() {
        materialDialog = MaterialDialog(this).customView(R.layout.partial_popup_add_new_castflow, noVerticalPadding = true)
                .cornerRadius(16f)
        val layoutAddReceiptVoucher = materialDialog?.view?.findViewById<LinearLayout>(R.id.layoutAddReceiptVoucher)
        val layoutAddPaymentVoucher = materialDialog?.view?.findViewById<LinearLayout>(R.id.layoutAddPaymentVoucher)
        val layoutAddTransferVoucher = materialDialog?.view?.findViewById<LinearLayout>(R.id.layoutAddTransferVoucher)
        layoutAddPaymentVoucher?.setOnClickListener {
            goToCastFlowDetailFragment(CastFlowResult(accountingTransactionType = 2))
            dismissDialog()
        }
        layoutAddReceiptVoucher?.setOnClickListener {
            goToCastFlowDetailFragment(CastFlowResult(accountingTransactionType = 1))
            dismissDialog()
        }
        layoutAddTransferVoucher?.setOnClickListener {
            goToCastFlowDetailFragment(CastFlowResult())
            dismissDialog()
        }
        materialDialog?.show()
        checkDialogSystemUI()
    }

}
