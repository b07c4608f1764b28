/*
 * Edits one employee in place. createVariableStart reads the employee from the arguments and seeds
 * the group index. createVariableView fills the fields and wires the buttons. save copies the
 * trimmed inputs back into that same object and passes it to the presenter. The presenter answers
 * through the View callbacks: those close the progress dialog and show a toast, and
 * updateFragmentAfterChange returns to the employee list. The group dialog and the birthday picker
 * report back through small callback objects that hold this fragment.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone

/**
 * The form that edits an employee (read from "bundle_employee_edit"): name, phone, address,
 * e-mail, birthday and group; saving sends the employee to the server. The rights button opens
 * the employee's permissions.
 */
class EmployeeEditFragment : BaseFragment(), EmployeeEditContract.View {

    /**
     * Set by the activity component inside setLayout, so it can be used only after that call;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: EmployeeEditPresenter

    /** The birthday picked, if any. */
    var startDate: Date? = null

    /**
     * Set in createVariableStart. save mutates this same object, so once the name check passes its
     * fields hold the typed values, whatever the server then answers.
     */
    lateinit var employeeResult: EmployeeResult

    /** The group last chosen (0 employee, 1 manager): the group dialog opens on it. */
    private var groupIndex = 0

    /**
     * Injection must come first: attachView needs the lateinit presenter, which exists only after
     * inject returns.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getBaseActivity().activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_employee_edit, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
        // If the entry is missing or null, the cast to the non-null type throws.
        employeeResult = bundle.getSerializable("bundle_employee_edit") as EmployeeResult
        // Maps the flag to the dialog's item order: isAdmin true gives 1, the second item
        // (R.string.quan_ly), and false gives 0 (R.string.nhan_vien).
        groupIndex = if (employeeResult.isAdmin) 1 else 0
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<EditText>(R.id.etName).setText(employeeResult.name)
        view.findViewById<TextView>(R.id.etUserName).text = employeeResult.userName
        view.findViewById<EditText>(R.id.etPhone).setText(employeeResult.phone)
        view.findViewById<EditText>(R.id.etAddress).setText(employeeResult.address)
        view.findViewById<EditText>(R.id.etEmail).setText(employeeResult.email)
        // An empty dob leaves the button blank instead of being converted. This text is never read
        // back, so save keeps the loaded dob unless startDate was set.
        view.findViewById<Button>(R.id.etBirthday).text =
            if (employeeResult.dob.isEmpty()) "" else employeeResult.dob.convertTimeZoneToDateString()
        view.findViewById<TextView>(R.id.etGroup).text = getString(if (employeeResult.isAdmin) R.string.quan_ly else R.string.nhan_vien)
        view.findViewById<Button>(R.id.etBirthday).setOnClickListener {
            // The picker's callback object receives this fragment, not the button.
            getParent().showDialogDateV2(false, EmployeeEditBirthdayPicked(this))
        }
        view.findViewById<TextView>(R.id.etGroup).setOnClickListener { showChooseGroup() }
        // Passes the object as it stands; field edits are copied into it only by save, so unsaved
        // edits are not included.
        view.findViewById<Button>(R.id.btnAuthority).setOnClickListener { goToAuthorityFragment(employeeResult) }
        view.findViewById<Button>(R.id.btnSave).setOnClickListener { save() }
    }

    /** Called with the group just chosen, before the admin flag changes to it. */
    fun setDefault(index: Int) {
        // Only the dialog's starting position changes here; employeeResult.isAdmin and the etGroup
        // label are left as they are.
        groupIndex = index
    }

    /**
     * Reads an EditText of the current view and trims it, e.g. "  abc  " becomes "abc".
     * requireView throws IllegalStateException when no view exists.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    /**
     * Only the name is required. A name of "   " trims to empty, so the toast shows and the method
     * returns before any field changes or the progress dialog appears. Phone, address and e-mail
     * may be empty.
     */
    private fun save() {
        val name = text(R.id.etName)
        if (name.isEmpty()) {
            getParent().showToast(getString(R.string.vui_long_nhap_day_du_thong_tin), false, 4)
            return
        }
        employeeResult.name = name
        employeeResult.phone = text(R.id.etPhone)
        employeeResult.address = text(R.id.etAddress)
        employeeResult.email = text(R.id.etEmail)
        // startDate is null when no birthday was picked here, so dob keeps the value loaded from
        // the arguments.
        startDate?.let { employeeResult.dob = it.convertToTimeZone() }
        // The dialog stays up until showMessagePayResultHttp400 or showUpdateData dismisses it.
        showProcessDialog(true)
        presenter.updateAuthorityToServerAfterChange(employeeResult)
    }

    private fun showChooseGroup() {
        // Both refs are shared by the selection callback and the confirm handler. The index starts
        // at groupIndex, so the dialog reopens on the last chosen group.
        val index = Ref.IntRef().apply { element = groupIndex }
        val text = Ref.ObjectRef<String>().apply { element = "" }
        MaterialDialog(requireContext()).show {
            // With waitForPositiveButton false, the selection callback runs on every tap rather
            // than at confirm. The item order must stay 0 then 1 to match groupIndex.
            listItemsSingleChoice(items = listOf(getString(R.string.nhan_vien), getString(R.string.quan_ly)),
                initialSelection = index.element, waitForPositiveButton = false, selection = EmployeeEditGroupChoiceChanged(index, text))
            positiveButton(R.string.dong_y, click = EmployeeEditGroupConfirmed(index, EmployeeEditGroupSelected(this@EmployeeEditFragment), text))
        }
    }

    /**
     * Throws ClassCastException when the fragment is hosted by any other activity.
     */
    override fun getParent(): EmployeeActivity = getBaseActivity() as EmployeeActivity

    /**
     * Two lambdas are passed. The first shows the authority list in layoutFragmentDetail; the
     * second shows it in layoutFragmentOverAll and also gives this fragment's class name.
     * canonicalName is non-null for these top-level classes.
     */
    override fun goToAuthorityFragment(employeeResult: EmployeeResult) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_employee_authority", employeeResult)
        getParent().handlerMultiUIwh960({
            getParent().displayFragment(R.id.layoutFragmentDetail, AuthorityListFragment::class.java.canonicalName!!, bundle)
        }, {
            getParent().displayMultiFragment(R.id.layoutFragmentOverAll, AuthorityListFragment::class.java.canonicalName!!,
                EmployeeEditFragment::class.java.canonicalName!!, bundle)
        })
    }

    /**
     * fromServer is not read: the message is shown as given, after the progress dialog closes.
     */
    override fun showMessagePayResultHttp400(errorString: String, fromServer: Boolean) {
        showProcessDialog(false)
        getParent().showToast(errorString, false, 1)
    }

    /** The list shows the change: it is loaded again (on a phone in place of the pages over it, so one back leaves). */
    override fun updateFragmentAfterChange() {
        // In the second lambda the whole back stack is popped, since a null name with
        // POP_BACK_STACK_INCLUSIVE removes every entry; the first lambda leaves it alone.
        getParent().handlerMultiUIwh960({}, { getParent().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) })
        getParent().goToEmployeeListFragment()
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            getParent().showDialogProgressCircle(getString(R.string.vui_long_doi_ffEl), getString(R.string.trang_thai_dang_xu_ly), false)
        } else {
            getParent().dismissDialog()
        }
    }

    /**
     * isTooFast is not read. Success picks the success string with 2 as the last argument; failure
     * picks the error string with 1.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        showProcessDialog(false)
        getParent().showToast(getString(if (isSuccess) R.string.cap_nhat_du_lieu_thanh_cong else R.string.thong_bao_loi_xu_ly_du_lieu),
            false, if (isSuccess) 2 else 1)
    }

    override fun onDestroy() {
        // Detaches the presenter before the fragment itself is destroyed.
        presenter.detachView()
        super.onDestroy()
    }
}
