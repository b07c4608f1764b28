/*
 * Shows an employee's authority items for one branch, lets the user tick them individually or all
 * at once, and sends the ticked state back through the presenter. The employee comes from the
 * fragment's arguments, the branch list and starting branch from preferences, and a branch picker
 * dialog reloads the list for another branch. Dependencies are injected and the presenter attached
 * before the layout is inflated, and the presenter is detached in onDestroy. Loading, refreshing
 * and the upload result reach the screen through the view callbacks.
 */
package vn.lordarel.cashiers.ui.employee.fragment.authority

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_authority.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.data.model.BranchSession
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.employee.adapter.AuthorityAdapter

class AuthorityListFragment : BaseFragment(), AuthorityListContract.View, OnEndlessScrolling {
    @Inject
    lateinit var adapter: AuthorityAdapter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: AuthorityListPresenter

    /**
     * Both default to empty objects so the screen still works when the arguments lack them.
     */
    var employeeResult: EmployeeResult = EmployeeResult()
    var employeeResultEdit: EmployeeResult = EmployeeResult()

    private var listBranch: List<BranchSession> = emptyList()
    /**
     * Sent with every load and upload; changed only by the branch picker.
     */
    private var branchId: Int = 0
    var isChecked = true

    override fun createVariableStart(bundle: Bundle) {
        // A missing key or wrong type throws, and the catch leaves both fields at their defaults.
        try {
            employeeResult = bundle.getSerializable(BUNDLE_EMPLOYEE_AUTHORITY) as EmployeeResult
            employeeResultEdit = bundle.getSerializable(BUNDLE_EMPLOYEE_AUTHORITY_EDIT) as EmployeeResult

        } catch (ignored: Exception) {
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection and attachView run before inflation, so presenter callbacks can find the view.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_authority, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        listBranch = mPreferencesHelper.getSessionSetting().branchs
        branchId = mPreferencesHelper.getCurrentBranchId()

        this.view?.recycleList?.initLinearLayoutManager(0, false)
        this.view?.recycleList?.setOnEndlessScrolling(this)
        // Any item change in the adapter just redraws the whole list.
        this.view?.recycleList?.setAdapter(adapter.listener { _, _, _ ->
            adapter.notifyDataSetChanged()
        })

        // Pull-to-refresh clears the list and reloads it for the current branch.
        this.view?.swipeContainer?.setOnRefreshListener { resetEndless() }

        this.view?.btnApply?.setOnClickListener {
            // Only AuthorityItem entries are sent; any other adapter rows are dropped by the
            // filter.
            presenter.uploadAuthorityItem(employeeResult, adapter.getList().filterIsInstance<AuthorityItem>(), branchId)
        }

        // Sets every nested item of every group to the box's state, overwriting individual
        // choices, then redraws.
        this.view?.cbCheckAll?.setOnCheckedChangeListener { buttonView, isChecked ->
            adapter.getList().filterIsInstance<AuthorityItem>().forEach { list ->
                list.items.forEach { item ->
                    item.checked = isChecked
                }
            }
            adapter.notifyDataSetChanged()
        }
        // Falls back to the "choose branch" text when the saved branch id is not in the session's
        // branch list.
        this.view?.tvChooseBranch?.text = listBranch.find { it.id == branchId }?.name ?: getString(R.string.chon_chi_nhanh)
        this.view?.tvChooseBranch?.setOnClickListener {
            // Picking a different branch updates the label and reloads the list for it.
            showDialogChooseBranch(branchId) {
                branchId = it.id
                this.view?.tvChooseBranch?.text = it.name
                presenter.loadAuthorityList(employeeResult, branchId)
            }
        }

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Initial load uses the branch read from preferences in createVariableView.
        presenter.loadAuthorityList(employeeResult, branchId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Restores the employee's name as the title before the back action runs.
                getParent().setTitleActionBar(employeeResult.name)
                super.onOptionsItemSelected(item)
            }
        }
        // Returns false for every item, including home, so the menu event stays unconsumed here.
        return false
    }

    override fun getParent(): EmployeeActivity {
        return baseActivity as EmployeeActivity
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {

    }

    override fun displayProgress(isDisplay: Boolean) {
        view?.progressLoading?.setVisibility(if (isDisplay) View.VISIBLE else View.GONE)
    }

    override fun showListAuthority(item: ArrayList<AuthorityItem>) {
        // Clears before setting so a reload replaces the list instead of adding to it.
        adapter.clearAll()
        adapter.setList(item.toMutableList())
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        view?.imageDataNotResult?.setVisibility(if (isNotResult) View.VISIBLE else View.GONE)
        displayProgress(false)
    }

    override fun resetEndless() {
        adapter.clearAll()
        view?.recycleList?.resetEndlessScrolling()
        presenter.loadAuthorityList(employeeResult, branchId)
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        view?.swipeContainer?.setRefreshing(isDisplay)
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Shows a success or error toast; isTooFast does not change the message.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        if (isSuccess) {
            getParent().showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
        } else {
            getParent().showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    override fun updateFragmentAfterChange() {
        // The second block restarts the host activity by finishing it and starting its own intent
        // again.
        getParent().handlerMultiUIwh960({
        }, {
            val intent = getParent().intent
            getParent().finish();
            startActivity(intent);
        })
    }

    companion object {

        const val BUNDLE_EMPLOYEE_AUTHORITY = "bundle_employee_authority"
        const val BUNDLE_EMPLOYEE_AUTHORITY_EDIT = "bundle_employee_authority_edit"
    }

    /**
     * Builds one radio button per session branch, using the branch id as the view id, so the
     * checked id maps straight back to a branch.
     */
    private fun showDialogChooseBranch(currentId: Int, action: (BranchSession) -> Unit) {
        val dialog = MaterialDialog(getParent())
                .customView(R.layout.popup_choose_branch, scrollable = true, noVerticalPadding = true)
                .cornerRadius(literalDp = 16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        // Clears the group before adding buttons so each list entry appears once.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        listBranch.forEach {
            val radioButton = LayoutInflater.from(getParent()).inflate(R.layout.radio_button_channel, dialog.view, false) as RadioButton
            radioButton.text = it.name
            radioButton.setId(it.id)
            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton as View)
            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            radioButton.layoutParams = params
        }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (branchId != checkedId) {
                // If no branch matches the checked id, the first branch is used; this throws when
                // the branch list is empty.
                action(listBranch.find { it.id == checkedId } ?: listBranch[0])
                dialog.dismiss()
            }
        }
        // Checking runs after the listener is set, so it fires the listener too; with currentId
        // equal to branchId, e.g. 3 and 3, the guard skips the action and the dialog stays open.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(currentId)
        getParent().setMaterialDialog(dialog)
        dialog.show()
    }

}
