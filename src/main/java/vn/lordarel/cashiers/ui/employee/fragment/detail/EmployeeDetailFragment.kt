/*
 * Shows one employee's record and offers lock, unlock, sign-out-all-devices, authority and edit
 * actions on it. The employee arrives as a serialized EmployeeResult in the fragment's arguments.
 * The base fragment's hooks run in order: createVariableStart reads the employee, setLayout
 * injects dependencies and attaches the presenter, and createVariableView fills the views and
 * wires the buttons. Each action first checks a permission, then either opens a MaterialDialog
 * stored on the hosting EmployeeActivity or navigates to another fragment with the employee in a
 * Bundle. The presenter reports back through showProcessDialog, showUpdateData and
 * updateFragmentAfterChange, and is detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.employee.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString

/**
 * The view side of EmployeeDetailContract. employeeResult is the one piece of state that the text
 * fields, the three dialogs and the lock toggle all read.
 */
class EmployeeDetailFragment : BaseFragment(), EmployeeDetailContract.View {

    companion object {
        /**
         * Argument key for the incoming employee. The authority and edit fragments are handed the
         * same object under their own keys, bundle_employee_authority and bundle_employee_edit.
         */
        const val BUNDLE_EMPLOYEE = "bundle_employee"
    }

    /**
     * Injection happens only in setLayout, so presenter and mPreferencesHelper must not be read in
     * createVariableStart, which runs before it.
     */
    @Inject
    lateinit var presenter: EmployeeDetailPresenter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Starts as an empty EmployeeResult so the views can bind even without an argument. It is
     * replaced in createVariableStart and has isActive flipped in showUpdateData after a
     * successful lock toggle.
     */
    var employeeResult: EmployeeResult = EmployeeResult()

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing key yields null, and casting null to this non-null type throws, as does an
            // object of another type. The empty catch then leaves the default empty employee in
            // place.
            employeeResult = bundle.getSerializable(BUNDLE_EMPLOYEE) as EmployeeResult
        } catch (e: Exception) {
        }
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before attachView because presenter is a lateinit set by this call. Swapping
        // the two lines would throw UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_detail_employee_view, container, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // The activity runs one of the two lambdas. Only the second sets the action bar title to
        // the employee's name; the first leaves the title alone.
        parent.handlerMultiUIwh960({

        }, {
            parent.setTitleActionBar(employeeResult.name)
        })


        requireView().findViewById<TextView>(R.id.tv_name_employee).text = employeeResult.name
        requireView().findViewById<TextView>(R.id.tv_UserEmployee).text = employeeResult.userName
        requireView().findViewById<TextView>(R.id.tv_PhoneEmployee).text = employeeResult.phone
        requireView().findViewById<TextView>(R.id.tv_Email).text = employeeResult.email
        requireView().findViewById<TextView>(R.id.tv_Address_Employee).text =
            employeeResult.address

        // An empty dob shows as blank, so the converter is never called on an empty string.
        requireView().findViewById<TextView>(R.id.tv_date_birth).text =
            if (employeeResult.dob.isEmpty()) "" else employeeResult.dob.convertTimeZoneToDateString()



        // Only an admin, per the current user held in PreferencesHelper, may use this box. For
        // anyone else it is unchecked again and a toast is shown. Unchecking from code re-enters
        // this listener with isChecked false, which opens no dialog.
        requireView().findViewById<CheckBox>(R.id.cbSignOutAllDevices)
            .setOnCheckedChangeListener { _, isChecked ->
                if (!mPreferencesHelper.currentUser.isAdmin) {
                    parent.showToast(
                        getString(R.string.thong_bao_khong_co_quyen_su_dung),
                        false,
                        4
                    )
                    requireView().findViewById<CheckBox>(R.id.cbSignOutAllDevices).isChecked = false
                    return@setOnCheckedChangeListener
                }

                // Only the checked transition opens the confirmation. Every button in that dialog
                // unchecks the box, so the unchecked callback that follows does nothing further
                // for an admin.
                if (isChecked) {
                    showBottomDialogKickoutUser(employeeResult)
                }
            }


        // Exactly one of the lock and unlock buttons is visible. Example: isActive true shows the
        // active label in green with btn_lockEmployee visible and btn_unlockEmployee gone; false
        // gives the reverse.
        if (employeeResult.isActive) {
            requireView().findViewById<TextView>(R.id.tv_status).text =
                activity!!.resources.getString(R.string.hoat_dong)
            requireView().findViewById<TextView>(R.id.tv_status).setTextColor(
                activity?.resources?.getColor(R.color.shamrock_green)!!
            )
            requireView().findViewById<Button>(R.id.btn_lockEmployee).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_unlockEmployee).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_status).text =
                activity!!.resources.getString(R.string.khoa)
            requireView().findViewById<TextView>(R.id.tv_status).setTextColor(
                activity?.resources?.getColor(R.color.pinkish_red)!!
            )
            requireView().findViewById<Button>(R.id.btn_lockEmployee).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_unlockEmployee).visibility = View.VISIBLE

        }

        // The position label is chosen only from isAdmin, one string for true and another for
        // false.
        if (employeeResult.isAdmin) {
            requireView().findViewById<TextView>(R.id.tvPositionEmployee).text =
                activity!!.resources.getString(R.string.quan_ly)
        } else {
            requireView().findViewById<TextView>(R.id.tvPositionEmployee).text =
                activity!!.resources.getString(R.string.nhan_vien)
        }

        // Lock, unlock, authority and edit all share the activity's isUpdatePermission gate.
        // Without it they only show the toast and return.
        requireView().findViewById<Button>(R.id.btn_lockEmployee).setOnClickListener {
            if (!parent.isUpdatePermission()) {
                parent.showToast(
                    getString(R.string.thong_bao_khong_co_quyen_su_dung),
                    false,
                    4
                )

                return@setOnClickListener
            }
            showBottomDialogLockUser(employeeResult)

        }
        requireView().findViewById<Button>(R.id.btn_unlockEmployee)
            .setOnClickListener {
                if (!parent.isUpdatePermission()) {
                    parent.showToast(
                        getString(R.string.thong_bao_khong_co_quyen_su_dung),
                        false,
                        4
                    )
                    return@setOnClickListener
                }

                // The dialog is chosen from the employee's current state, not from which button
                // was pressed. While employeeResult.isActive is true, this button opens the lock
                // dialog.
                if (employeeResult.isActive) {
                    showBottomDialogLockUser(employeeResult)
                } else if (!employeeResult.isActive) {
                    showBottomDialogUnLockUser(employeeResult)
                }
            }

        requireView().findViewById<Button>(R.id.btnAuthority).setOnClickListener {
            if (!parent.isUpdatePermission()) {
                parent.showToast(
                    getString(R.string.thong_bao_khong_co_quyen_su_dung),
                    false,
                    4
                )
                return@setOnClickListener
            }
            goToAuthorityFragment(employeeResult)
        }

        requireView().findViewById<Button>(R.id.btn_EditEmployee).setOnClickListener {
            if (!parent.isUpdatePermission()) {
                parent.showToast(
                    getString(R.string.thong_bao_khong_co_quyen_su_dung),
                    false,
                    4
                )
                return@setOnClickListener
            }
            goToEmployeeEditFragment(employeeResult)
        }

    }

    /**
     * Only the home item resets the title to the list title and passes through to the base
     * handler. The method returns false for every item, home included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            parent.setTitleActionBar(resources.getString(R.string.danh_sach_nhan_vien))
            super.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * Casts on every access, so hosting this fragment in any activity other than EmployeeActivity
     * throws ClassCastException on first use.
     */
    override val parent: EmployeeActivity get() {
        return baseActivity as EmployeeActivity
    }

    /**
     * Builds a rounded custom-view dialog, registers it with setMaterialDialog, and shows it
     * through the activity so that parent.dismissDialog can close it from any button. Confirm
     * calls presenter.lockEmployee and closes the dialog right after, without waiting for the
     * result.
     */
    private fun showBottomDialogLockUser(employeeResult: EmployeeResult) {
        MaterialDialog(activity as BaseActivity).customView(
            R.layout.dialog_lock_user,
            noVerticalPadding = true
        )
            .cornerRadius(20f).apply {
                this.view.findViewById<ImageButton>(R.id.btn_CloseDialog)
                    .setOnClickListener {
                        parent.dismissDialog()
                    }
                this.view.findViewById<Button>(R.id.btn_IgnoreDelete).setOnClickListener {
                    parent.dismissDialog()
                }
                this.view.findViewById<Button>(R.id.btn_ConfirmDelete).setOnClickListener {
                    presenter.lockEmployee(employeeResult)
                    parent.dismissDialog()
                }
            }.also {
                parent.setMaterialDialog(it)
            }.apply {
                parent.materialDialog?.show()
            }
    }

    /**
     * Built the same way as the lock dialog but with the unlock layout. Its confirm button calls
     * the same presenter.lockEmployee method.
     */
    private fun showBottomDialogUnLockUser(employeeResult: EmployeeResult) {
        MaterialDialog(activity as BaseActivity).customView(
            R.layout.dialog_unlock_user,
            noVerticalPadding = true
        )
            .cornerRadius(20f).apply {
                this.view.findViewById<ImageButton>(R.id.btn_CloseDialog)
                    .setOnClickListener {
                        parent.dismissDialog()
                    }
                this.view.findViewById<Button>(R.id.btn_IgnoreDelete).setOnClickListener {
                    parent.dismissDialog()
                }
                this.view.findViewById<Button>(R.id.btn_ConfirmDelete).setOnClickListener {
                    presenter.lockEmployee(employeeResult)
                    parent.dismissDialog()
                }
            }.also {
                parent.setMaterialDialog(it)
            }.apply {
                parent.materialDialog?.show()
            }
    }

    /**
     * All three buttons uncheck cbSignOutAllDevices, so the box acts as a one-shot trigger rather
     * than a lasting setting. Confirm passes only the employee id to the presenter.
     */
    private fun showBottomDialogKickoutUser(employeeResult: EmployeeResult) {
        MaterialDialog(activity as BaseActivity).customView(
            R.layout.dialog_kickout_account,
            noVerticalPadding = true
        )
            .cornerRadius(20f).apply {
                this.view.findViewById<ImageButton>(R.id.btn_CloseDialog)
                    .setOnClickListener {
                        requireView().findViewById<CheckBox>(R.id.cbSignOutAllDevices).isChecked =
                            false
                        parent.dismissDialog()
                    }
                this.view.findViewById<Button>(R.id.btn_IgnoreDelete).setOnClickListener {
                    parent.dismissDialog()
                    requireView().findViewById<CheckBox>(R.id.cbSignOutAllDevices).isChecked = false
                }
                this.view.findViewById<Button>(R.id.btn_ConfirmDelete).setOnClickListener {
                    presenter.kickOutAccoutEmployee(employeeResult.id)
                    parent.dismissDialog()
                    requireView().findViewById<CheckBox>(R.id.cbSignOutAllDevices).isChecked = false
                }
            }.also {
                parent.setMaterialDialog(it)
            }.apply {
                parent.materialDialog?.show()
            }
    }

    /**
     * Hiding progress goes through the same parent.dismissDialog call that the action dialogs use
     * to close themselves.
     */
    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            parent.showDialogProgressCircle(
                resources.getString(R.string.vui_long_doi_ffEl),
                resources.getString(R.string.trang_thai_dang_xu_ly)
            )
        } else {
            parent.dismissDialog()
        }
    }

    /**
     * When the activity takes the first lambda, nothing happens and the detail view keeps the data
     * it already shows.
     */
    override fun updateFragmentAfterChange() {
        parent.handlerMultiUIwh960({

        }, {
            // Restart the hosting activity to reload the data
            val intent = parent.intent
            // The intent is read before finish, so the new instance starts with the same extras as
            // the old one.
            parent.finish()
            startActivity(intent)
        })
    }

    /**
     * isLockType separates the lock toggle from other updates. A failure only shows the error
     * toast and leaves employeeResult and the buttons unchanged. Example: an active employee
     * locked successfully has isActive set to false, then the unlock button is shown and the lock
     * button hidden.
     */
    override fun showUpdateData(isSuccess: Boolean, isLockType: Boolean) {
        if (isSuccess) {
            if (isLockType) {
                parent.showToast(resources.getString(R.string.khoa_mo_khoa_thanh_cong), false, 2)
                // The presenter sent a toggled copy, so the held employee takes the new state here.
                employeeResult.isActive = !employeeResult.isActive
                if (employeeResult.isActive) {
                    requireView().findViewById<Button>(R.id.btn_lockEmployee).visibility =
                        View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_unlockEmployee).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<Button>(R.id.btn_unlockEmployee).visibility =
                        View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_lockEmployee).visibility =
                        View.GONE
                }
            } else {
                parent.showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
            }
        } else {
            parent.showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    /**
     * Both branches send the same bundle. The activity either replaces layoutFragmentDetail or
     * calls displayMultiFragment on layoutFragmentOverAll, which also receives this fragment's
     * class name.
     */
    override fun goToAuthorityFragment(employeeResult: EmployeeResult) {

        val bundle = Bundle()
        bundle.putSerializable("bundle_employee_authority", employeeResult)

        parent.handlerMultiUIwh960({
            parent.displayFragment(
                R.id.layoutFragmentDetail, AuthorityListFragment::class.java.canonicalName!!, bundle
            )
        }, {
            parent.displayMultiFragment(
                R.id.layoutFragmentOverAll, AuthorityListFragment::class.java.canonicalName!!,
                EmployeeDetailFragment::class.java.canonicalName!!, bundle
            )
        })
    }

    /**
     * Navigation works as in goToAuthorityFragment, but opens EmployeeEditFragment with the
     * employee under the edit key.
     */
    override fun goToEmployeeEditFragment(employeeResult: EmployeeResult) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_employee_edit", employeeResult)

        parent.handlerMultiUIwh960({
            parent.displayFragment(
                R.id.layoutFragmentDetail, EmployeeEditFragment::class.java.canonicalName!!, bundle
            )
        }, {
            parent.displayMultiFragment(
                R.id.layoutFragmentOverAll, EmployeeEditFragment::class.java.canonicalName!!,
                EmployeeDetailFragment::class.java.canonicalName!!, bundle
            )
        })

    }

    /**
     * Detaches the presenter and puts the list title back on the activity before the base class
     * finishes destruction.
     */
    override fun onDestroy() {
        presenter.detachView()
        (activity as BaseActivity).setTitleActionBar(getString(R.string.danh_sach_nhan_vien))
        super.onDestroy()
    }
}
