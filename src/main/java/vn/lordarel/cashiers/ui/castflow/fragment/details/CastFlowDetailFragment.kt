/*
 * Shows, creates and submits one cash-flow record inside CastFlowActivity. A record is a receipt
 * (type 1), a payment (type 2) or, for any other type, a transfer between two accounts.
 * createVariableStart reads the record from the arguments, and setLayout injects dependencies and
 * attaches the presenter. createVariableView then asks the presenter for the detail and the
 * partner list and wires the buttons. The view callbacks fill spinners whose listeners write the
 * chosen ids into fields, and the done button reads those fields and the inputs to build the
 * request. showUpdateData turns the outcome into navigation and toasts, while castFlowResult, the
 * *Choose ids and listPartner carry state between the callbacks and the click handlers.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Date

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.BranchSession
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

/**
 * Detail and edit form for a single cash-flow record, acting as the view half of
 * CastFlowDetailContract and delegating loading and posting to CastFlowDetailPresenter.
 */
class CastFlowDetailFragment : BaseFragment(), CastFlowDetailContract.View {

    companion object {
        /**
         * Argument key under which the caller stores the Serializable CastFlowResult that
         * createVariableStart reads.
         */
        const val BUNDLE_CASTFLOW_RESULT = "bundle_castflow_result"
    }

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: CastFlowDetailPresenter

    /**
     * Record being shown or edited; the done button writes the form values back into this object
     * before posting it.
     */
    private lateinit var castFlowResult: CastFlowResult
    /**
     * Category id set by the category spinner listener; it stays null until a selection is
     * delivered and is saved as 0 in that case.
     */
    private var groupIdChoose: Int? = null
    /**
     * Account id set by the method spinner listener; a selected name with no matching account
     * gives 0, and an untouched spinner leaves null, which is also saved as 0.
     */
    private var accountIdChoose: Int? = null

    /**
     * Transfer endpoints set by the two transfer spinners; a name with no matching account leaves
     * them null, and they are passed to the presenter as they are.
     */
    private var fromAccountIdChoose: Int? = null
    private var toAccountIdChoose: Int? = null

    /**
     * Creation time for a new receipt or payment; showNewCastFlowDetail resets it so the time
     * shown in the form is the one saved when no date was picked.
     */
    private var currentDate = Date()

    /**
     * Receiving branch for a transfer, or null when the selected name matches no branch.
     */
    private var branchIdChoose: Int? = null

    /**
     * Partners last delivered by setAdapterAutoFillEditText; the done button looks up the typed
     * submitter or receiver name here to get a partner id.
     */
    private var listPartner = emptyList<Partner>()

    /**
     * A missing argument makes the nullable cast yield null, so a blank CastFlowResult is used
     * instead. If the cast throws, the exception is swallowed and castFlowResult stays unassigned,
     * so the first later read of it throws.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            castFlowResult = bundle.getSerializable(
                BUNDLE_CASTFLOW_RESULT
            ) as CastFlowResult? ?: CastFlowResult()
        } catch (e: Exception) {
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before attachView and before createVariableView, because both use
        // the injected presenter and preferences.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_castflow_detail, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Loads the record and the partners; results come back through showCastFlowDetail or
        // showNewCastFlowDetail and setAdapterAutoFillEditText.
        presenter.loadCastFlowDetail(castFlowResult)
        presenter.loadPartnerList()
        // Type 1 is a receipt, type 2 a payment, anything else a transfer
        parent.handlerMultiUIwh960({
            when (castFlowResult.accountingTransactionType) {
                1 -> {
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_thu)
                    view.findViewById<View>(R.id.containerCashFlowDetail).visibility = View.VISIBLE
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_chi)
                    view.findViewById<View>(R.id.containerCashFlowDetail).visibility = View.VISIBLE
                }
                else -> {
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_thu_chi)
                    view.findViewById<View>(R.id.containerTransferDetail).visibility = View.VISIBLE
                }
            }

        }, {
            when (castFlowResult.accountingTransactionType) {
                2 -> {
                    if (castFlowResult.id > 0) {
                        parent.setTitleActionBar(castFlowResult.code)
                    } else {
                        parent.setTitleActionBar(getString(R.string.them_moi_phieu_chi))
                    }
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_chi)
                    view.findViewById<View>(R.id.containerCashFlowDetail).visibility = View.VISIBLE
                }
                1 -> {
                    if (castFlowResult.id > 0) {
                        parent.setTitleActionBar(castFlowResult.code)
                    } else {
                        parent.setTitleActionBar(getString(R.string.them_moi_phieu_thu))
                    }
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_thu)
                    view.findViewById<View>(R.id.containerCashFlowDetail).visibility = View.VISIBLE
                }
                else -> {
                    if (castFlowResult.id > 0) {
                        parent.setTitleActionBar(castFlowResult.code)
                    } else {
                        parent.setTitleActionBar(getString(R.string.them_moi_chuyen_khoan))
                    }
                    view.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text =
                        activity?.getString(R.string.phieu_thu_chi)
                    view.findViewById<View>(R.id.containerTransferDetail).visibility = View.VISIBLE
                }
            }

        })
        // Lets the activity show this record's code independently of the title logic above.
        parent.showCodeCastFlow(castFlowResult)

        view.findViewById<Button>(R.id.deleteButtonCastFlowView)
            .setOnClickListener { actionDeleteCastFlow() }


        // Submit handler: types 1 and 2 post the edited record, and every other type posts a
        // transfer built from the transfer widgets.
        view.findViewById<Button>(R.id.doneButtonCastFlowView).setOnClickListener {

            // Receipt or payment: copy the amount, description, date, account, category and
            // partner into castFlowResult before posting.
            if (castFlowResult.accountingTransactionType == 1 || castFlowResult.accountingTransactionType == 2) {
                castFlowResult.amount =
                    view.findViewById<EditText>(R.id.edtCastFlow_Values).text.toString().convertTextDecimalToDouble()
                castFlowResult.description =
                    view.findViewById<EditText>(R.id.edtCastFlow_Description).text.toString()
                // Date priority: a date chosen in the parent's picker always wins. Otherwise only
                // a new record (id <= 0) gets currentDate in the target time zone, and an existing
                // record keeps its stored transDate.
                if (parent.presenter.isDatePickerChoose) {
                    castFlowResult.transDate = parent.presenter.timeTransDate.timeGMT
                } else {
                    if (castFlowResult.id <= 0) {
                        castFlowResult.transDate = currentDate.convertToTimeZone()
                    }
                }
                // Unselected spinners are saved as id 0 rather than blocking the submit.
                castFlowResult.accountId = accountIdChoose ?: 0
                castFlowResult.groupId = groupIdChoose ?: 0

                // The typed name is matched exactly and case-sensitively against the partner
                // names. Typing "abc" when no partner has exactly that name shows the "partner
                // does not exist" toast and stops the submit. An empty field is allowed and saves
                // partnerId 0.
                val nameSubmitterOrReceiver =
                    view.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).text.toString()
                val pickPartner = listPartner.find {
                    it.name == nameSubmitterOrReceiver
                }
                val partnerId = pickPartner?.id

                if (partnerId == null && nameSubmitterOrReceiver != "") {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.nguoi_nop_nhan_khong_ton_tai),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                } else {
                    castFlowResult.partnerId = partnerId ?: 0
                }
                // Posting is asynchronous from this handler's point of view; success or failure
                // arrives later through showUpdateData.
                presenter.postOnServer(castFlowResult)

                // After posting, the date field's click listener is rebound so it opens the picker
                // with the presenter's copy of transDate.
                view.findViewById<TextView>(R.id.tvCastFlow_TransDate).setOnClickListener {
                    parent.setDate(presenter.castFlowResult.transDate)
                }

                view.findViewById<EditText>(R.id.edtCastFlow_Description).setText(castFlowResult.description)
            } else {
                // Transfer between two accounts
                val amount =
                    view.findViewById<EditText>(R.id.edtTransfer_Values).text.toString().convertTextDecimalToDouble()
                val description =
                    view.findViewById<EditText>(R.id.edtTransfer_Description).text.toString()
                // Transfers need two different account ids and a non-zero amount. Two untouched
                // spinners are both null, so they compare equal and are rejected. From 3 to 5 with
                // an amount of 100000 is posted, and any amount equal to 0.0 shows the "enter all
                // data" toast.
                if (fromAccountIdChoose != toAccountIdChoose && amount != 0.0) {

                    presenter.postOnServerTransfer(
                        fromAccountIdChoose,
                        toAccountIdChoose,
                        amount,
                        description,
                        branchIdChoose
                    )
                } else {
                    Toast.makeText(context, resources.getString(R.string.thong_bao_nhap_du_du_lieu), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // An unsaved record (id <= 0) has nothing to delete, so the delete button is disabled and
        // drawn with the disabled background.
        if (castFlowResult.id <= 0) {
            view.findViewById<Button>(R.id.deleteButtonCastFlowView).isEnabled = false
            view.findViewById<Button>(R.id.deleteButtonCastFlowView).background =
                resources.getDrawable(R.drawable.bg_button_disable)
        }


        // Printing renders the current castFlowResult into HTML from the cash-flow template and
        // hands it to the activity's print service as a provisional print.
        view.findViewById<FloatingActionButton>(R.id.btnPrintCastFlow).setOnClickListener {
            val htmlCastFlowPrint = PrintService.getHtmlPrintCastFlow(
                parent,
                mPreferencesHelper,
                castFlowResult,
                Pos365Constants.HTML_PRINT_CASHFLOW
            )

            baseActivity.printService.startActionPrintProvisional(baseActivity, htmlCastFlowPrint)
        }


    }

    /**
     * Fills the receipt/payment form for an existing record and preselects its account and
     * category by matching ids, then their names.
     */
    override fun showCastFlowDetail(castFlowResult: CastFlowResult) {
        val listAccount = mPreferencesHelper.sessionSetting.accounts
        // Accounts with a null id are compared as 0, so a record with accountId 0 preselects such
        // an account if one exists. With no match, a blank Account is passed and indexOf on its
        // name returns -1.
        val currentAccountTarget = listAccount.find {
            (it.id ?: 0) == castFlowResult.accountId
        }
        showSpinnerAccount(listAccount, currentAccountTarget ?: Account())

        // Only groups of the record's own transaction type are offered, so a receipt never lists
        // payment categories.
        val listGroup = parent.presenter.listAccountGroup.filter {
            it.accountingTransactionType == castFlowResult.accountingTransactionType
        }
        val currentGroupCastFlow = listGroup.find {
            it.id == castFlowResult.groupId
        }
        showSpinnerAccountGroup(listGroup, currentGroupCastFlow ?: AccountingTransactionGroup())

        // On click the picker opens, and the parent presenter's current timeTransDate is copied
        // into the record passed to this method.
        view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).setOnClickListener {
            parent.setDate(presenter.castFlowResult.transDate)
            castFlowResult.transDate = parent.presenter.timeTransDate.timeGMT
        }

        // Existing receipts get a locked category spinner; the id check below re-enables it for
        // new records, so this block must stay above that check.
        when (castFlowResult.accountingTransactionType) {
            1 -> {
                view!!.findViewById<EditText>(R.id.edtCastFlow_Values).setText(castFlowResult.amount.formatPriceTimeDescription())
                view!!.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text = activity?.getString(R.string.phieu_thu)
                view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).isEnabled = false
            }
            2 -> {
                view!!.findViewById<EditText>(R.id.edtCastFlow_Values).setText(castFlowResult.amount.formatPriceTimeDescription())
                view!!.findViewById<TextView>(R.id.tvCastFlow_Type_Of_Vote).text = activity?.getString(R.string.phieu_chi)
            }
        }


        view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            VectorDrawableCompat.create(
                resources,
                R.drawable.ic_date_range_black_24dp, null
            ), null
        )

        // Formats the amount field as the user types; the change callback is empty.
        view!!.findViewById<EditText>(R.id.edtCastFlow_Values).addTextChangedListener(
            NumberTextWatcher(
                view!!.findViewById<EditText>(R.id.edtCastFlow_Values),
                {}
            )
        )

        // The submitter/receiver field is editable only on a new record, so an existing record's
        // partner is shown but cannot be changed.
        if (castFlowResult.id <= 0) {
            view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).isEnabled = true
            view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).isEnabled = true
        } else {
            view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).isEnabled = false
        }
        view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).setText(castFlowResult.castflowPartner.name)
        view!!.findViewById<EditText>(R.id.edtCastFlow_Description).setText(castFlowResult.description)

        // If either display getter throws, the modified-date row and its divider view are hidden
        // instead of showing partial text.
        try {
            view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).text = castFlowResult.transDateDisplay
            view!!.findViewById<TextView>(R.id.tvCastFlow_ModifiedDate).text = castFlowResult.modifiedDateDisplay
        } catch (e: Exception) {
            view!!.findViewById<LinearLayout>(R.id.containerCastFlowModifiedDate).visibility = View.GONE
            view!!.findViewById<View>(R.id.view14).visibility = View.GONE
        }
    }

    /**
     * Fills both the receipt/payment widgets and the transfer widgets for a new record, passing
     * blank objects so that no account, branch or category name is matched for preselection.
     */
    override fun showNewCastFlowDetail(castFlowResult: CastFlowResult) {
        val listAccount = mPreferencesHelper.sessionSetting.accounts
        showSpinnerAccount(listAccount, Account())

        showSpinnerAccountTransfer(listAccount, Account())

        val listBranch = mPreferencesHelper.sessionSetting.branchs
        showSpinnerBranch(listBranch, BranchSession())

        val listGroup = parent.presenter.listAccountGroup.filter {
            it.accountingTransactionType == castFlowResult.accountingTransactionType
        }
        showSpinnerAccountGroup(listGroup, AccountingTransactionGroup())
        // Both amount fields get a number formatter, because the same form may be submitted as a
        // receipt/payment or as a transfer.
        view!!.findViewById<EditText>(R.id.edtCastFlow_Values).addTextChangedListener(
            NumberTextWatcher(
                view!!.findViewById<EditText>(R.id.edtCastFlow_Values),
                {}
            )
        )

        view!!.findViewById<EditText>(R.id.edtTransfer_Values).addTextChangedListener(
            NumberTextWatcher(
                view!!.findViewById<EditText>(R.id.edtTransfer_Values),
                {}
            )
        )

        view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).isEnabled = true
        view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).isEnabled = true

        // A new record has nothing printable and no modification date, so the print button and the
        // modified-date row are hidden.
        view!!.findViewById<FloatingActionButton>(R.id.btnPrintCastFlow).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.containerCastFlowModifiedDate).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            VectorDrawableCompat.create(
                resources,
                R.drawable.ic_date_range_black_24dp, null
            ), null
        )

        // currentDate is refreshed here and shown, so the time displayed in the form is the time
        // the done button saves when no date is picked.
        currentDate = Date()
        view!!.findViewById<TextView>(R.id.tvCastFlow_TransDate).text = currentDate.convertToStringDateTimeFormat()

        view!!.findViewById<LinearLayout>(R.id.containerCastFlowModifiedDate).visibility = View.GONE
        view!!.findViewById<View>(R.id.view14).visibility = View.GONE
    }

    /**
     * Stores the partners for name lookup on submit and feeds their names to the auto-complete
     * field. The adapter is null when the fragment has no activity. A threshold of 1 makes
     * suggestions appear after the first typed character.
     */
    override fun setAdapterAutoFillEditText(partners: List<Partner>) {
        listPartner = partners
        val adapterPartner =
            activity?.let {
                val listPartners = partners.map { partner ->
                    partner.name
                }

                ArrayAdapter(
                    it,
                    android.R.layout.simple_dropdown_item_1line,
                    listPartners
                )
            }
        view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).setAdapter(adapterPartner)
        view!!.findViewById<AutoCompleteTextView>(R.id.edtCastFlow_Name_Submiiter_Reciever).threshold = 1
    }

    /**
     * Binds category names to the category spinner and preselects the current group by name.
     * Selections are turned back into ids by looking the name up again.
     */
    private fun showSpinnerAccountGroup(
        listAccountGroup: List<AccountingTransactionGroup>,
        currentAccountGroup: AccountingTransactionGroup
    ) {
        val listNameAccountGroup = listAccountGroup.map {
            it.name
        }

        val spnArrayAdapterAccountGroup =
            activity?.let {
                ArrayAdapter(
                    it,
                    R.layout.support_simple_spinner_dropdown_item,
                    listNameAccountGroup
                )
            }
        spnArrayAdapterAccountGroup?.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).adapter =
            spnArrayAdapterAccountGroup
        // indexOf returns the first matching name, or -1 when the current group's name is not in
        // the list.
        view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).setSelection(listNameAccountGroup.indexOf(currentAccountGroup.name))
        view!!.findViewById<Spinner>(R.id.spnCastFlow_categories).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // When two groups share a name, the first one in the list wins, so their ids
                    // cannot be told apart through this spinner.
                    val nameGroupChoose =
                        this@CastFlowDetailFragment.view!!.findViewById<Spinner>(R.id.spnCastFlow_categories)
                            .getItemAtPosition(position).toString().trim()
                    // first requires the selected name to exist in listAccountGroup. Both the
                    // selected name and the group names are trimmed before matching.
                    groupIdChoose = listAccountGroup.first { it.name.toString().trim() == nameGroupChoose }.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
    }

    /**
     * Binds account names to the method spinner used by receipts and payments; each selection is
     * mapped back to an account id by name.
     */
    private fun showSpinnerAccount(
        listAccount: List<Account>,
        currentAccount: Account
    ) {
        val listNameAccount = listAccount.map {
            it.name
        }

        val spnArrayAdapterAccount =
            activity?.let {
                ArrayAdapter(
                    it,
                    R.layout.support_simple_spinner_dropdown_item,
                    listNameAccount
                )
            }
        spnArrayAdapterAccount?.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        view!!.findViewById<Spinner>(R.id.spnCastFlow_Method).adapter = spnArrayAdapterAccount
        view!!.findViewById<Spinner>(R.id.spnCastFlow_Method).setSelection(listNameAccount.indexOf(currentAccount.name))
        view!!.findViewById<Spinner>(R.id.spnCastFlow_Method).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val nameAccountChoose =
                        this@CastFlowDetailFragment.view!!.findViewById<Spinner>(R.id.spnCastFlow_Method).getItemAtPosition(
                            position
                        ).toString().trim()
                    // Unlike the group lookup, the list names are not trimmed here. A stored name
                    // with surrounding spaces never equals the trimmed selection, and
                    // accountIdChoose becomes 0.
                    accountIdChoose = listAccount.find {
                        it.name == nameAccountChoose
                    }?.id ?: 0
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

    }

    /**
     * Both transfer spinners share one adapter over the same account names and start from the same
     * preselection, so each endpoint is tracked only through its own listener.
     */
    private fun showSpinnerAccountTransfer(
        listAccount: List<Account>,
        currentAccount: Account
    ) {
        val listNameAccount = listAccount.map {
            it.name
        }

        val spnArrayAdapterAccount =
            activity?.let {
                ArrayAdapter(
                    it,
                    R.layout.support_simple_spinner_dropdown_item,
                    listNameAccount
                )
            }
        spnArrayAdapterAccount?.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        view!!.findViewById<Spinner>(R.id.spn_transfer_from_account).adapter = spnArrayAdapterAccount
        view!!.findViewById<Spinner>(R.id.spn_transfer_from_account).setSelection(
            listNameAccount.indexOf(
                currentAccount.name
            )
        )
        view!!.findViewById<Spinner>(R.id.spn_transfer_from_account).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val nameAccountChoose =
                        this@CastFlowDetailFragment.view!!.findViewById<Spinner>(R.id.spn_transfer_from_account).getItemAtPosition(
                            position
                        ).toString().trim()
                    // No name match gives null here rather than 0, and the done handler's equality
                    // check compares these nullable values as they are.
                    fromAccountIdChoose = listAccount.find {
                        it.name == nameAccountChoose
                    }?.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

        view!!.findViewById<Spinner>(R.id.spn_transfer_to_account).adapter = spnArrayAdapterAccount
        view!!.findViewById<Spinner>(R.id.spn_transfer_to_account).setSelection(listNameAccount.indexOf(currentAccount.name))
        view!!.findViewById<Spinner>(R.id.spn_transfer_to_account).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val nameAccountChoose =
                        this@CastFlowDetailFragment.view!!.findViewById<Spinner>(R.id.spn_transfer_to_account).getItemAtPosition(
                            position
                        ).toString().trim()
                    toAccountIdChoose = listAccount.find {
                        it.name == nameAccountChoose
                    }?.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

    }

    /**
     * Binds branch names to the receiving-branch spinner for transfers; the selected name is
     * mapped to a branch id, or null when nothing matches.
     */
    private fun showSpinnerBranch(
        listBranch: List<BranchSession>,
        currentBranch: BranchSession
    ) {
        val listNameAccount = listBranch.map {
            it.name
        }

        val spnArrayAdapterBranch =
            activity?.let {
                ArrayAdapter(
                    it,
                    R.layout.support_simple_spinner_dropdown_item,
                    listNameAccount
                )
            }
        spnArrayAdapterBranch?.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        view!!.findViewById<Spinner>(R.id.spn_transfer_branch_receive).adapter =
            spnArrayAdapterBranch
        view!!.findViewById<Spinner>(R.id.spn_transfer_branch_receive).setSelection(listNameAccount.indexOf(currentBranch.name))
        view!!.findViewById<Spinner>(R.id.spn_transfer_branch_receive).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val nameBranchChoose =
                        this@CastFlowDetailFragment.view!!.findViewById<Spinner>(R.id.spn_transfer_branch_receive).getItemAtPosition(
                            position
                        ).toString().trim()
                    branchIdChoose = listBranch.find {
                        it.name == nameBranchChoose
                    }?.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

    }

    /**
     * Host activity as CastFlowActivity; the cast throws if this fragment is attached to any other
     * activity.
     */
    override val parent: CastFlowActivity
        get() = (baseActivity as CastFlowActivity)


    /**
     * For an unsaved record the presenter's copy is handed to the activity for deletion; for a
     * saved one the fragment's own record is passed.
     */
    override fun actionDeleteCastFlow() {
        if (castFlowResult.id <= 0) {
            parent.actionDeteleteCastFlowItem(presenter.castFlowResult)
        } else {
            parent.actionDeteleteCastFlowItem(castFlowResult)
        }
    }

    override fun showErrorLoad() {
        Toast.makeText(
            context,
            resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * On success, the first lambda returns to the overall list and opens a fresh receipt form
     * (type 1), and the second updates the host after this record changed; both then show the
     * success toast. On failure, a request rejected as too fast gets the "please wait" message,
     * and any other failure gets the generic processing error.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        if (isSuccess) {
            parent.handlerMultiUIwh960({
                parent.goToCastFlowListOverAllFragment()

                parent.goToCastFlowDetailFragment(CastFlowResult(accountingTransactionType = 1))
                parent.showToast(
                    resources.getString(R.string.cap_nhat_du_lieu_thanh_cong),
                    false,
                    2
                )
            }, {
                parent.updateFragmentAfterDelete(castFlowResult)
                parent.showToast(
                    resources.getString(R.string.cap_nhat_du_lieu_thanh_cong),
                    false,
                    2
                )
            })

            // The title is reset to the cash-flow heading whichever layout lambda ran.
            parent.setTitleActionBar(getString(R.string.thu_chi))

        } else {
            if (isTooFast) {
                parent.showToast(
                    resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho),
                    false,
                    4
                )
            } else {
                parent.showToast(
                    resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu),
                    false,
                    1
                )
            }
        }
    }

    /**
     * Progress and refresh requests from the presenter are ignored by this view.
     */
    override fun displayProgress(isDisplay: Boolean) {

    }

    override fun displayRefreshing(isDisplay: Boolean) {

    }

    /**
     * Detaching before super.onDestroy stops the presenter from calling back into a fragment that
     * is being destroyed.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
