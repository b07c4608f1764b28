/*
 * Hosts the employee screens: it injects and attaches the presenter, sets up the toolbar with a
 * home icon and the employee-list title, and shows the list fragment on first creation. Both
 * navigation methods build a Bundle and hand handlerMultiUIwh960 two lambdas, one calling
 * displayFragment and one calling displayMultiFragment. The detail path also puts the selected
 * EmployeeResult into the Bundle. Back navigation, whether from the toolbar home icon or the
 * system, dismisses any toast and restores the list title.
 */
package vn.lordarel.cashiers.ui.employee

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment

class EmployeeActivity : BaseActivity(), EmployeeContract.View {

    @Inject
    lateinit var presenter: EmployeePresenter


    /**
     * Always returns false, so the selection still goes on to normal menu handling after the home
     * case has run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                dismissToast()
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Injection has to run before attachView, since presenter is lateinit and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun createLayout() {
        getActivityComponent().inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    /**
     * The list is added only on a fresh start; after recreation the fragment manager restores the
     * fragments, and adding again would stack a duplicate.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            goToEmployeeListFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("User")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_nhan_vien))
    }

    override fun createVariableNormal() {
    }

    override fun goToEmployeeListFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, EmployeeListFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, EmployeeListFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun goToEmployeeDetailFragment(employeeResult: EmployeeResult) {
        val bundle = Bundle()
        // The selected employee travels to the detail fragment as a Serializable under the key
        // bundle_employee.
        bundle.putSerializable("bundle_employee", employeeResult)
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, EmployeeDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // Unlike the list path, which passes an empty string here, this passes the list
            // fragment's class name as the extra argument.
            displayMultiFragment(R.id.layoutFragmentOverAll, EmployeeDetailFragment::class.java.canonicalName!!, EmployeeListFragment::class.java.canonicalName!!, bundle)
        })
    }


    override fun onBackPressed() {
        dismissToast()
        // The title is reset after super has popped whatever was shown, so the toolbar reads the
        // list title again.
        super.onBackPressed()
        setTitleActionBar(getString(R.string.danh_sach_nhan_vien))
    }
}
