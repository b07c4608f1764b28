/*
 * Hosts the cash-flow screen: it injects and attaches its presenter, shows the list fragment on a
 * first start, and shows the detail fragment when asked to edit an entry. Each navigation hands
 * handlerMultiUIwh960 two alternatives, one placing the fragment in its own frame and one using
 * displayMultiFragment on the root layout. It also builds two account lists from the session
 * setting. It shows single-choice radio dialogs whose pick is passed to a callback, after which
 * the dialog closes.
 */
package vn.lordarel.cashiers.ui.cashflowV2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2

class CashFlowActivityV2 : BaseActivity() , CashFlowContractV2.View {

    @Inject lateinit var presenter : CashFlowPresenterV2

    lateinit var listAccount: List<Account>
    lateinit var listAccountFilter: MutableList<Account>

    @Inject lateinit var mPreferencesHelper: PreferencesHelper

    override fun createLayout() {
        // Injection must come before attachView; presenter and mPreferencesHelper are lateinit and
        // would throw if read first.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_supplier)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Only on a first start, since the fragment manager restores already added fragments when
        // the activity is recreated.
        if (savedInstanceState == null) {
            goToCashFlowListFragment()
        }
    }

    override fun createVariableNormal() {

    }

    override fun createVariableView() {
        checkPermission("AccountingTransaction")
        val toolbar = findViewById<Toolbar>(R.id.toolbarView)
        setSupportActionBar(toolbar)
        displayIconHomeActionbar(true)
        setTitleActionBar(getString(R.string.thu_chi))

        // toList makes a new list that holds the same Account objects accounts returned, so
        // setting the first id also changes that object; index 0 throws IndexOutOfBoundsException
        // when there are no accounts.
        listAccount = mPreferencesHelper.sessionSetting.accounts.toList()
        listAccount[0].id = 0

        listAccountFilter = mPreferencesHelper.sessionSetting.accounts.toMutableList()
        // Inserting the all entry with a null id at index 0 shifts the first session account to
        // index 1; with accounts [A, B] the list becomes [all, A, B] and A gets id Int.MAX_VALUE.
        listAccountFilter.add(0, Account(null, getString(R.string.tat_ca)))
        listAccountFilter[1].id = Int.MAX_VALUE
    }

    /**
     * Sends an empty bundle; the first alternative uses frame_layout_list, the second the shared
     * root container.
     */
    override fun goToCashFlowListFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.frame_layout_list, CashFlowListFragmentV2::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentRoot, CashFlowListFragmentV2::class.java.canonicalName!!, "", bundle)
        })
    }

    /**
     * The entry travels to the detail fragment as a Serializable under
     * bundle_editable_fragment_key, so the reading side must use the same key; the second
     * alternative also passes the list fragment's class name.
     */
    override fun goToEditableFragment(cashFlowResult: CastFlowResult) {
        val fragmentClassCodeEditable = CashflowDetailFragment::class.java.canonicalName
        val fragmentClassListCashFlow = CashFlowListFragmentV2::class.java.canonicalName
        val bundle = Bundle()
        bundle.putSerializable("bundle_editable_fragment_key", cashFlowResult)
        handlerMultiUIwh960({
            displayFragment(R.id.frame_layout_detail, fragmentClassCodeEditable!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentRoot, fragmentClassCodeEditable!!, fragmentClassListCashFlow!!, bundle)
        })

    }

    /**
     * Home pops back through onBackPressed, then resets the title; returning false for every item
     * lets normal menu handling, including fragments, still see the selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                setTitleActionBar(getString(R.string.thu_chi))
            }
        }
        return false
    }

    /**
     * true shows a titled progress circle, false calls dismissDialog.
     */
    override fun showLoadingDialog(isShow: Boolean) {
        if (isShow) {
            val title = resources.getString(R.string.trang_thai_dang_xu_ly)
            val content = resources.getString(R.string.vui_long_doi_ffEl)
            showDialogProgressCircle(title = title, message = content)
        }
        else this@CashFlowActivityV2 .dismissDialog()
    }

    override fun showDialogAccountGroup(
        collection: List<AccountingTransactionGroup>,
        selectedId: Int,
        actionChoose: (id: Int, name: String) -> Unit
    ) {
        // An empty collection opens no dialog at all.
        if (collection.isEmpty()) return
        val mdialog = MaterialDialog(this).customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
        val dialog = mdialog.cornerRadius(16f)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { mdialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.hang_muc_thu_chi)
        // Drops any buttons the layout already holds, so only the collection's entries appear.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        collection.forEach {cashFlowResult  ->
            var radioButton = LayoutInflater.from(this).inflate(R.layout.radio_button_channel, dialog.view, false) as RadioButton
            radioButton.text = cashFlowResult.name
            // The group id becomes the view id, which lets the listener map checkedId back to a
            // group; if two groups share an id, the lookup picks the first.
            radioButton.id = cashFlowResult.id
            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // 5 dp converted to pixels by screen density and truncated, e.g. 10 px at density 2.0
            // or 7 px at 1.5.
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt()
            radioButton.setLayoutParams(params);
        }

        // The preselection is checked before the listener is set, so only a user's choice calls
        // actionChoose.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(selectedId)
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            // get selected radio button from radioGroup
            val name = collection.firstOrNull { it.id == checkedId }?.name ?: ""
            actionChoose(checkedId, name)
            // The dialog closes only after the callback has run.
            mdialog.dismiss()
        }
        setMaterialDialog(dialog)
        mdialog.show()
    }

    /**
     * Works like the group dialog, but leaves tvTitle as the layout sets it, and for an empty list
     * it still opens, with no choices.
     */
    override fun showDialogAccount(
        account: List<Account>,
        selectedId: Int,
        actionChoose: (id: Int, name: String) -> Unit
    ) {
        val mdialog = MaterialDialog(this).customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
        val dialog = mdialog.cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { mdialog.dismiss() }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        account.forEach {_account ->
            var radioButton = LayoutInflater.from(this).inflate(R.layout.radio_button_channel, dialog.view, false) as RadioButton
            radioButton.text = _account.name
            // The lookup below compares against the nullable id, so an entry with a null id, such
            // as the all entry, reports actionChoose(0, "") unless another account has id 0, whose
            // name is then returned.
            radioButton.id = _account.id ?: 0
            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            var params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt()
            radioButton.setLayoutParams(params);
        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(selectedId)
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            // get selected radio button from radioGroup
            val name = account.firstOrNull { it.id == checkedId }?.name ?: ""
            actionChoose(checkedId, name)
            mdialog.dismiss()
        }
        setMaterialDialog(dialog)
        mdialog.show()
    }
}
