/*
 * Shows and edits one cash-flow record, mCashFlowResult, which comes in through the start bundle
 * and is changed in place by the input listeners before the save button hands it to the presenter.
 * Injection and presenter attachment happen in setLayout, and the view wiring and group request
 * below depend on them. Date, hour, group, account and partner are picked through dialogs owned by
 * the parent CashFlowActivityV2, and each pick writes the button label and, for group, account and
 * partner, the matching record field. After a successful save or delete, updateUi posts a reload
 * event on the bus and leaves the screen through the parent.
 */
package vn.lordarel.cashiers.ui.cashflowV2.detail

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.AccountingTransactionGroupPost
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2
import vn.lordarel.cashiers.ui.cashflowV2.adapter.PartnerAdapter
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.util.extension.convertDateTimeToString2
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToHourString
import vn.lordarel.cashiers.util.extension.convertToHoursString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CashflowDetailFragment : BaseFragment(), CashflowDetailContract.View {

    /**
     * Lateinit and set only by createVariableStart, so if the bundle lacks the key any later read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  mCashFlowResult :CastFlowResult

    @Inject
    lateinit var presenter: CashflowDetailPresenter

    @Inject
    lateinit var bus:EventBus

    @Inject
    lateinit var  partnerAdapter: PartnerAdapter

    @Inject
    lateinit var  mPreferencesHelper: PreferencesHelper



    companion object {
        /**
         * Key under which the caller puts the serializable CastFlowResult to edit.
         */
        const val BUNDLE_EDITABLE_FRAGMENT_KEY ="bundle_editable_fragment_key"
    }

    override fun createVariableReload(bundle: Bundle) {

    }


    override fun createVariableStart(bundle: Bundle) {
        // A missing entry leaves mCashFlowResult unset, and an entry of another type fails the
        // cast with ClassCastException.
        bundle.getSerializable(BUNDLE_EDITABLE_FRAGMENT_KEY)?.let {
            mCashFlowResult = it as CastFlowResult
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter is itself an injected lateinit
        // field.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_editable_cash_flow, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        setTitleActionBarByTypeUi()
        // The label is wrapped in an underline tag so it reads as a link, and tapping it opens the
        // add-group dialog.
        requireView().findViewById<TextView>(R.id.tv_AddNewTransaction).text = Html.fromHtml("<u>" + getString(R.string.them_moi) + "</u>")
        showCashFlowDetail(mCashFlowResult)
        // This listener is added after showCashFlowDetail, so filling the box from the record does
        // not fire it. Each later keystroke stores the trimmed text as the record code.
        requireView().findViewById<EditText>(R.id.edt_DocumentCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mCashFlowResult.code = p0.toString().trim()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_AddNewTransaction).setOnClickListener {
            showDialogAddAccountingGroup()
        }
        // The amount box is also filled before this watcher is attached, and every value the
        // watcher reports is written straight into the record amount.
        requireView().findViewById<EditText>(R.id.edt_Amount).addTextChangedListener(TextWatcherDecimal(requireView().findViewById<EditText>(R.id.edt_Amount), 17) {
            mCashFlowResult.amount = it
        })
        requireView().findViewById<Button>(R.id.btn_TransDate).setOnClickListener {
            // Only the button label changes here. The record transDate is rebuilt from this label
            // and the hour label when Save is pressed.
            this.getParent().showDialogDateV2 {
                requireView().findViewById<Button>(R.id.btn_TransDate).text = it.convertToStringDateFormat()
            }
        }

        requireView().findViewById<Button>(R.id.btn_TransHour).setOnClickListener {
            // The picker opens at the current clock time, not at the time already on the record,
            // and runs in 24-hour mode.
            val mCurrentTime = Calendar.getInstance()
            val hour = mCurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mCurrentTime.get(Calendar.MINUTE)
            val mTimePicker: TimePickerDialog
            mTimePicker = TimePickerDialog(this.getParent(), TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                var selectedMinutes = selectedMinute.toString()
                var selectedHours = selectedHour.toString()
                // Single digits are zero-padded, so hour 9 and minute 5 give the label "09:05".
                if (selectedHour < 10) {
                    selectedHours = "0$selectedHour"
                }
                if (selectedMinute < 10) {
                    selectedMinutes = "0$selectedMinute"
                }

                requireView().findViewById<Button>(R.id.btn_TransHour).text = "$selectedHours:$selectedMinutes"
            }, hour, minute, true)
            mTimePicker.show()
        }
        requireView().findViewById<Button>(R.id.btn_ChooseTransactionType).setOnClickListener {
            // The picker preselects the record group when groupId is positive, otherwise the first
            // group, so it needs a non-empty group list in that case. The chosen id is written to
            // the nested group and to groupId so both stay equal.
            this.getParent().showDialogAccountGroup(presenter.listAccountGroup, mCashFlowResult.groupId.takeIf { it > 0 } ?: presenter.listAccountGroup[0].id){id,type->
                mCashFlowResult.accountingTransactionGroup.id =id
                mCashFlowResult.groupId =id
                requireView().findViewById<Button>(R.id.btn_ChooseTransactionType).text =type
            }
        }
        requireView().findViewById<Button>(R.id.btn_PayMethod).setOnClickListener {
            // The account list comes from the parent, and the picked id replaces accountId while
            // the label shows the chosen name.
            this.getParent().showDialogAccount(this.getParent().listAccount,mCashFlowResult.accountId){id,type->
                mCashFlowResult.accountId=id
                requireView().findViewById<Button>(R.id.btn_PayMethod).text=type
            }

        }

        requireView().findViewById<Button>(R.id.btn_ChooseFactor).setOnClickListener {
            // The first callback argument is not used, and the partner id is read from the Partner
            // object itself.
            showDialogChoosePartner{id,partner->
                requireView().findViewById<Button>(R.id.btn_ChooseFactor).text= partner.name
                mCashFlowResult.partnerId = partner.id
            }
        }
        requireView().findViewById<Button>(R.id.btn_Save).setOnClickListener {
            // Records that already have an id need update permission, while new records (id 0)
            // skip this check.
            if(mCashFlowResult.id > 0 && !this.getParent().isUpdatePermission()){
                (this.getParent() as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            // Amount is the only field checked for blank input before saving.
            if (requireView().findViewById<EditText>(R.id.edt_Amount).text.isNullOrBlank()) {
                (this.getParent() as ActivityView).showToast(getString(R.string.vui_long_nhap_du_du_lieu), false, 4)
                return@setOnClickListener
            }
            // The date and hour labels are joined with one space and converted back into the
            // record transDate, so the labels must stay in the formats set by showCashFlowDetail
            // and the pickers.
            mCashFlowResult.transDate = convertDateTimeToString2(requireView().findViewById<Button>(R.id.btn_TransDate).text.toString() + " " + requireView().findViewById<Button>(R.id.btn_TransHour).text)
            // Zero means no group was picked, and the first group from the presenter is used as
            // the default.
            if (mCashFlowResult.groupId == 0) {
                mCashFlowResult.groupId = presenter.listAccountGroup[0].id
            }
            // The branch is overwritten on every save with the branch stored in preferences.
            mCashFlowResult.branchId = mPreferencesHelper.getCurrentBranchId()
            mCashFlowResult.description = requireView().findViewById<EditText>(R.id.edt_Description).text.toString()
            presenter.addOrUpdateCashFlow(mCashFlowResult){
                (this.getParent() as ActivityView).showToast(if(mCashFlowResult.id > 0)R.string.cap_nhat_du_lieu_thanh_cong else R.string.them_moi_thanh_cong, false, 2)
                updateUi()
            }
        }
        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener {
            // Permission is checked before the confirm dialog opens, so users without delete
            // rights never see it.
            if(!this.getParent().isDeletePermission()){
                (this.getParent() as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogDelete()
        }
        requireView().findViewById<CardView>(R.id.btnPrint).setOnClickListener {
            // The printout is built from the record as it is now. Code, amount, group, account and
            // partner reflect unsaved edits, but transDate and description change only on save.
            val html = PrintService.getHtmlPrintCastFlow(this.getParent(), mPreferencesHelper,mCashFlowResult ,Pos365Constants.HTML_PRINT_CASHFLOW)
            printServ.startActionPrintProvisional(baseActivity, html)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The group request runs only on a fresh start and is skipped when state is being
        // restored.
        if (savedInstanceState == null)
            presenter.getAccountingGroup(mCashFlowResult)
    }


    override fun showCashFlowDetail(cashFlowResult: CastFlowResult) {
        // Delete and print are shown only for saved records, which have a positive id.
        requireView().findViewById<Button>(R.id.btnDelete).visibility = if(cashFlowResult.id > 0) View.VISIBLE else View.GONE
        requireView().findViewById<CardView>(R.id.btnPrint).visibility = if(cashFlowResult.id > 0) View.VISIBLE else View.GONE
        if(cashFlowResult.id > 0){
            // The partner of a saved record cannot be changed, and the button drawables are
            // cleared so the picker no longer looks tappable.
            requireView().findViewById<Button>(R.id.btn_ChooseFactor).isEnabled = false
            requireView().findViewById<Button>(R.id.btn_ChooseFactor).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }
        // Type 1 and type 2 each set their own print title, and any other type keeps the layout
        // default.
        when(cashFlowResult.accountingTransactionType){
            1 ->{
                requireView().findViewById<TextView>(R.id.tvPrintTitle).text = getString(R.string.in_phieu_thu)
            }
            2 ->{
                requireView().findViewById<TextView>(R.id.tvPrintTitle).text = getString(R.string.in_phieu_chi)
            }
            else ->{}
        }
        requireView().findViewById<EditText>(R.id.edt_DocumentCode).setText(cashFlowResult.code)
        // A partnerId of 0 shows the khach_le label instead of reading castflowPartner.
        requireView().findViewById<Button>(R.id.btn_ChooseFactor).text = if (cashFlowResult.partnerId != 0) cashFlowResult.castflowPartner.name else getString(R.string.khach_le)
        // New records (id 0) default to now, while saved records convert their stored transDate
        // with the time-zone helpers.
        requireView().findViewById<Button>(R.id.btn_TransDate).text = (if (cashFlowResult.id != 0) cashFlowResult.transDate.convertTimeZoneToDateString() else Date().convertToStringDateFormat())
        requireView().findViewById<Button>(R.id.btn_TransHour).text = (if (cashFlowResult.id != 0) cashFlowResult.transDate.convertTimeZoneToHourString() else Date().convertToHoursString())
        requireView().findViewById<EditText>(R.id.edt_Amount).setText(cashFlowResult.amount.formatPriceTimeDescription())
        // For a saved record with an account, first throws NoSuchElementException unless the
        // parent listAccount holds that accountId. Otherwise the tien_mat label is shown.
        requireView().findViewById<Button>(R.id.btn_PayMethod).text = if (cashFlowResult.id != 0 && (cashFlowResult.accountId != 0)) this.getParent().listAccount.first { it.id == cashFlowResult.accountId }.name else getString(R.string.tien_mat)
        requireView().findViewById<EditText>(R.id.edt_Description).setText(cashFlowResult.description)





    }

    override fun showAccountingGroup(listAccountGroup: List<AccountingTransactionGroup>) {
        // The record group is looked up by groupId and falls back to the first group, so an empty
        // list throws IndexOutOfBoundsException.
        val group =listAccountGroup.find {it.id == mCashFlowResult.groupId} ?: listAccountGroup[0]
        val title = group.name
        requireView().findViewById<Button>(R.id.btn_ChooseTransactionType).text = title
    }

    private fun showDialogAddAccountingGroup() {
        val dialog = MaterialDialog(this.getParent())
                .customView(R.layout.dialog_add_new_accounting_trans_group, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.view.findViewById<ImageButton>(R.id.btn_Close).setOnClickListener {
            dialog.dismiss()
        }
        // Starts true, meaning the new group is included in the financial report until the row is
        // tapped.
        var isCheck = true
        val btnDone = dialog.view.findViewById<Button>(R.id.btn_Done)
        val edtAddNew = dialog.view.findViewById<EditText>(R.id.edt_AddNew)
        val layoutFinancialReport = dialog.view.findViewById<ConstraintLayout>(R.id.layout_FinancialReport)
        val tvFinancialReport = dialog.view.findViewById<TextView>(R.id.tv_FinancialReport)
        val imvUncheckState = dialog.view.findViewById<ImageView>(R.id.imv_UncheckState)
        edtAddNew.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Done can be tapped only while the name box holds non-blank text.
                btnDone.isEnabled = !p0.isNullOrBlank()
            }
        })
        layoutFinancialReport.setOnClickListener {
            // Each tap flips the flag and swaps the text color and tick image to match.
            isCheck = !isCheck
            if(isCheck){
                tvFinancialReport.setTextColor(resources.getColor(R.color.greenish_teal))
                imvUncheckState.setBackgroundResource(R.drawable.ic_tick_green_24dp)
            }else{
                tvFinancialReport.setTextColor(resources.getColor(R.color.dark_gray))
                imvUncheckState.setBackgroundResource(R.drawable.bg_grey_radius_10dp)
            }
        }

        btnDone.setOnClickListener {
            // The new group takes the record transaction type, so it is added under the same kind
            // of entry being edited. Its name is trimmed.
            val accountingGroup = AccountingTransactionGroup(mCashFlowResult.accountingTransactionType,name = edtAddNew.text.toString().trim(),includeToFinancialReport=isCheck)
            val postAccountingGroup = AccountingTransactionGroupPost(accountingGroup)
            presenter.addAccountingGroup(postAccountingGroup,mCashFlowResult)
            // The dialog closes right away, without waiting for the presenter to finish adding the
            // group.
            dialog.dismiss()
        }
        this.getParent().setMaterialDialog(dialog)
        dialog.show()
    }


    private fun showDialogChoosePartner( actionChoose:(Int, Partner) -> Unit) {
        // Any dialog the parent already holds is dismissed before this one replaces it through
        // setMaterialDialog below.
        this.getParent().dismissDialog()
        val dialog = MaterialDialog(this.getParent())
                .customView(R.layout.popup_search_supplier_filter, noVerticalPadding = true)
                .cornerRadius(16f)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val edtSearch = dialog.view.findViewById<EditText>(R.id.edtSearch)
        val rvChoosePartner = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        val btnClose = dialog.view.findViewById<ImageButton>(R.id.btnClose)

        tvTitle.text = getString(R.string.danh_sach_doi_tac)
        edtSearch.hint = getString(R.string.khach_hang)+", "+getString(R.string.nha_cung_cap)
        dialog.findViewById<FloatingActionButton>(R.id.addNewPartner).visibility = View.GONE
        rvChoosePartner.initLinearLayoutManager(0, false)
        // Choosing a row forwards the id and partner to the caller and then closes the dialog
        // through the parent.
        rvChoosePartner.adapter = partnerAdapter.setAdapter { id, partner ->
            actionChoose(id, partner)
            this.getParent().dismissDialog()
        }

        // The first page is loaded with an empty query at offset 0.
        presenter.getPartnerList("", 0){
            partnerAdapter.setList(it.toMutableList())
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val textSearched = p0.toString()
                // Non-empty text runs a search and empty text reloads the first page. Both clear
                // the adapter first so results are not appended to the old list.
                if (textSearched != "") {
                    presenter.searchPartner(textSearched){
                        partnerAdapter.clearAll()
                        partnerAdapter.setList(it.toMutableList())
                    }

                } else {
                    presenter.getPartnerList("", 0){
                        partnerAdapter.clearAll()
                        partnerAdapter.setList(it.toMutableList())
                    }
                }
            }
        })

        rvChoosePartner.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                var indexLoadMore = partnerAdapter.itemCount
                // A LoadMore placeholder at the end means a page request is already pending, so no
                // second request is started.
                if (!(partnerAdapter.getList()[indexLoadMore - 1] is LoadMore)) {
                    // Only a full page of 20 means more partners may follow
                    if (totalItemsCount % 20 == 0) {
                        // The placeholder is appended, then the next page is requested at offset
                        // totalItemsCount with the current search text. For example, 40 items
                        // request from offset 40, while 37 items request nothing.
                        partnerAdapter.insertItem(indexLoadMore, LoadMore())
                        indexLoadMore = totalItemsCount
                        presenter.getPartnerList(edtSearch.text.toString(), indexLoadMore) {
                            partnerAdapter.loadMoreItem(it)
                        }
                    }
                }
            }

            override fun resetEndless() {

            }
        })

        btnClose.setOnClickListener {dialog.dismiss()}
        this.getParent().setMaterialDialog(dialog)
        this.getParent().checkDialogSystemUI()
        dialog.show()
    }


    private fun showDialogDelete(){
        val dialog = MaterialDialog(this.getParent())
                .customView(R.layout.dialog_delete_cashflow, noVerticalPadding = true)
                .cornerRadius(20f)
                .cancelOnTouchOutside(false)

        val txtTitle = dialog.view.findViewById<TextView>(R.id.tv_TitleDeleteCashFlow)
        // Type 1 gets the phieu_thu title, and every other type falls through to phieu_chi.
        txtTitle.text = if (mCashFlowResult.accountingTransactionType == 1) getString(R.string.xoa) + " " + getString(R.string.phieu_thu)
        else getString(R.string.xoa) + " " + getString(R.string.phieu_chi)
         dialog.view.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            dialog.dismiss()
        }
         dialog.view.findViewById<Button>(R.id.btn_IgnoreDelete).setOnClickListener {
            dialog.dismiss()
        }
         dialog.view.findViewById<Button>(R.id.btn_ConfirmDelete).setOnClickListener {
            // The toast and updateUi run inside the presenter callback, while the dialog is
            // dismissed at once.
            presenter.deleteCashFlow(mCashFlowResult){
                (this.getParent() as ActivityView).showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
                updateUi()
            }
            dialog.dismiss()
        }
        this.getParent().setMaterialDialog(dialog)
        dialog.show()
    }


    override fun getParent(): CashFlowActivityV2 {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // CashFlowActivityV2.
        return baseActivity as CashFlowActivityV2
    }

    override fun updateUi() {
        // The reload event is posted before leaving, so listeners on the bus can refresh their
        // cash-flow data. The parent then picks one of two exits: popping its fragment back stack
        // or a back press.
        bus.post( BusEvent.ActionReload())
        this.getParent().handlerMultiUIwh960({
            this.getParent().backStackFragment()
        },{
            this.getParent().onBackPressed()
        })

    }
    override fun setTitleActionBarByTypeUi() {
        // The first branch leaves the title alone. The second sets it from whether the record is
        // saved and whether its type is 1.
        this.getParent().handlerMultiUIwh960({

        },{
            val title =if (mCashFlowResult.id > 0) {
                if (mCashFlowResult.accountingTransactionType == 1) getString(R.string.chi_tiet_phieu_thu)
                else getString(R.string.chi_tiet_phieu_chi)
            } else {
                if (mCashFlowResult.accountingTransactionType == 1)getString(R.string.them_moi_phieu_thu)
                else getString(R.string.them_moi_phieu_chi)
            }
            this.getParent().setTitleActionBar(title)

        })


    }





}
