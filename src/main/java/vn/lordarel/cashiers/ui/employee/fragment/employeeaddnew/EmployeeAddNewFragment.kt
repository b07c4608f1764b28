/*
 * Runs the add-employee screen. setLayout injects the fragment and attaches it to the presenter
 * before inflating. createVariableView wires the birthday picker, the group dialog and the save
 * button, and save validates the form before handing the filled EmployeeResult to the presenter.
 * The presenter answers through showUpdateData or showMessagePayResultHttp400, and both close the
 * progress dialog that save opened. The one employeeResult object is read by the group dialog for
 * its initial choice and filled by save.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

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
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone

/**
 * The form that adds an employee: name, user name and password (required), phone, address,
 * e-mail, birthday and group (employee or manager). Saving posts the new user to the server and,
 * once it is accepted, goes back to the list, which loads it.
 */
class EmployeeAddNewFragment : BaseFragment(), EmployeeAddNewContract.View {

    @Inject
    lateinit var presenter: EmployeeAddNewPresenter

    /** The birthday picked, if any. */
    var startDate: Date? = null

    /** The employee being built; the group choice sets its admin flag. */
    var employeeResult = EmployeeResult(isActive = true)

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection and attachView must run before anything reads presenter, because it is
        // lateinit and reading it earlier throws UninitializedPropertyAccessException.
        getBaseActivity().activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_employee_add_new, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The label starts at the employee choice. save never reads this label; it uses
        // employeeResult's own admin flag.
        view.findViewById<TextView>(R.id.etGroup).text = getString(R.string.nhan_vien)
        view.findViewById<Button>(R.id.etBirthday).setOnClickListener {
            // startDate is the field that save and checkBirthday read for the birthday.
            getParent().showDialogDateV2(false, EmployeeAddNewBirthdayPicked(this))
        }
        view.findViewById<TextView>(R.id.etGroup).setOnClickListener { showChooseGroup() }
        view.findViewById<Button>(R.id.btnSave).setOnClickListener { save() }
    }

    /**
     * Reads an EditText by id and trims it, so input of only spaces counts as empty in save's
     * checks. requireView throws if the fragment has no view.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    private fun save() {
        // All fields are copied into employeeResult before validation, so a rejected form still
        // leaves them set on the shared object.
        employeeResult.name = text(R.id.etName)
        employeeResult.userName = text(R.id.etUserName)
        employeeResult.plainPassword = text(R.id.etPassword)
        employeeResult.phone = text(R.id.etPhone)
        employeeResult.address = text(R.id.etAddress)
        employeeResult.email = text(R.id.etEmail)
        // With no birthday picked, dob becomes an empty string rather than null.
        employeeResult.dob = startDate?.convertToTimeZone() ?: ""
        employeeResult.retailerId = getParent().getPreferencesHelper().currentRetailer.id
        // Name, user name and password are required. For example, a user name of three spaces
        // trims to empty, so the toast shows and nothing is sent.
        if (employeeResult.name.isEmpty() || employeeResult.userName.isEmpty() || employeeResult.plainPassword.isEmpty()) {
            getParent().showToast(getString(R.string.vui_long_nhap_day_du_thong_tin), false, 4)
            return
        }
        // This is reached only when the required fields are present. A birthday that fails the
        // format check shows the same toast, so the message does not say which field is wrong.
        if (!checkBirthday()) {
            getParent().showToast(getString(R.string.vui_long_nhap_day_du_thong_tin), false, 4)
            return
        }
        // The dialog opened here is closed by either presenter callback below.
        showProcessDialog(true)
        presenter.addNewEmployee(employeeResult)
    }

    private fun showChooseGroup() {
        // IntRef and ObjectRef are mutable boxes shared by the list and confirm callbacks. index
        // starts at 1 when the employee is already an admin and 0 otherwise, which matches the
        // item order below.
        val index = Ref.IntRef().apply { element = if (employeeResult.isAdmin) 1 else 0 }
        val text = Ref.ObjectRef<String>().apply { element = "" }
        MaterialDialog(requireContext()).show {
            // With waitForPositiveButton false, each tap goes straight to
            // EmployeeAddNewGroupChoiceChanged, which holds the shared index and text boxes.
            listItemsSingleChoice(items = listOf(getString(R.string.nhan_vien), getString(R.string.quan_ly)),
                initialSelection = index.element, waitForPositiveButton = false, selection = EmployeeAddNewGroupChoiceChanged(index, text))
            // The confirm callback receives the same two boxes as the list callback, plus a
            // handler bound to this fragment.
            positiveButton(R.string.dong_y, click = EmployeeAddNewGroupConfirmed(index, EmployeeAddNewGroupSelected(this@EmployeeAddNewFragment), text))
        }
    }

    /**
     * Casts the host activity, so this fragment throws ClassCastException when hosted by anything
     * other than EmployeeActivity.
     */
    override fun getParent(): EmployeeActivity = getBaseActivity() as EmployeeActivity

    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        showProcessDialog(false)
        if (isSuccess) {
            getParent().showToast(getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
            // handlerMultiUIwh960 gets an empty action and a back-stack clear. With a null name
            // and POP_BACK_STACK_INCLUSIVE, the clear pops every entry before the list fragment is
            // shown.
            getParent().handlerMultiUIwh960({}, { getParent().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) })
            getParent().goToEmployeeListFragment()
        } else {
            getParent().showToast(getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    /**
     * The error text is shown as given; the fromServer flag does not change what is shown.
     */
    override fun showMessagePayResultHttp400(errorString: String, fromServer: Boolean) {
        showProcessDialog(false)
        getParent().showToast(errorString, false, 1)
    }

    /** A birthday, when one is set, must be a real date in the form's day/month/year format. */
    override fun checkBirthday(): Boolean {
        val date = startDate ?: return true
        // The date is formatted by convertToStringDateFormat and checked by the presenter against
        // dd/MM/yyyy, so both must use the same pattern or every picked birthday fails.
        return presenter.isValidFormat("dd/MM/yyyy", date.convertToStringDateFormat())
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            getParent().showDialogProgressCircle(getString(R.string.vui_long_doi_ffEl), getString(R.string.trang_thai_dang_xu_ly), false)
        } else {
            getParent().dismissDialog()
        }
    }

    override fun onDestroy() {
        // Detaching drops the presenter's link to this fragment. It pairs with the attachView call
        // in setLayout.
        presenter.detachView()
        super.onDestroy()
    }
}
