/*
 * Hosts the inventory-count screen: it injects and attaches InventoryPresenter, sets the layout
 * and toolbar, checks permissions and shows the inventory list fragment on a fresh start.
 * Navigation to the detail fragment and to the edit and search activities passes data through
 * Bundle keys that the receiving screens read. Each fragment change hands handlerMultiUIwh960 two
 * lambdas, one calling displayFragment and one calling displayMultiFragment. Back navigation, from
 * the action bar's home item or the system, resets the title to the list title.
 */
package vn.lordarel.cashiers.ui.inventoryv2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment
import vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2

class InventoryActivity : BaseActivity(), InventoryContract.View {

    @Inject
    lateinit var presenter: InventoryPresenter

    /**
     * Injection must come before attachView, because presenter is lateinit and reading it earlier
     * throws.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableNormal() {

    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Runs only when no saved state is given, so the list fragment is added on a fresh start
        // and not again when the activity is recreated.
        if (savedInstanceState == null) {
            goToInventoryOverAllFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("InventoryCount")
        checkReadPermissionFlowGroup("Product")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun goToInventoryOverAllFragment() {
        val mBundle = Bundle()
        handlerMultiUIwh960({
            (this as ActivityView).displayFragment(R.id.layoutFragmentOverAll, InventoryListFragment::class.java.canonicalName!!, mBundle)
        },{ (this).displayMultiFragment(R.id.layoutFragmentOverAll,InventoryListFragment::class.java.canonicalName!!,"",mBundle)})
    }

    override fun goToInventoryDetailFragment(inventoryResult: InventoryResult) {
        val mBundle = Bundle()
        mBundle.putSerializable("bundle_inventory_detail", inventoryResult)
        // The first lambda puts the detail into layoutFragmentDetail, using the R class of the
        // vn.lordarel.cashierspos365 package; the second puts it into layoutFragmentOverAll and
        // also passes the list fragment's name.
        handlerMultiUIwh960({
            (this as ActivityView).displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, InventoryDetailFragment::class.java.canonicalName!!, mBundle)
        },{(this).displayMultiFragment(R.id.layoutFragmentOverAll,InventoryDetailFragment::class.java.canonicalName!!,InventoryListFragment::class.java.canonicalName!!,mBundle)})
    }

    override fun goToSearchActivity(list: List<Product>) {
        val mBundle = Bundle()
        // The products are stored as the list's string form under this key, not as the list
        // itself.
        mBundle.putSerializable("bundle_choose_session_values", list.toString())
        mBundle.putBoolean("bundle_is_none_quantity", true)
        mBundle.putBoolean("bundle_load_all_product", false)
        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(mBundle)

        goToActivity(this, intent, false)
    }

    override fun goToEditActivity(inventoryResult: InventoryResult) {
        val mBundle = Bundle()
        mBundle.putSerializable("bundle_inventory_detail", inventoryResult)
        // Both flags come from the base activity's cost permissions, so the edit screen can enable
        // cost viewing and cost editing separately.
        mBundle.putBoolean("bundle_can_view_cost_price", isViewCostPermission)
        mBundle.putBoolean("bundle_can_update_cost_price", isUpdateCostPermission)
        val intent = Intent(this, InventoryEditActivity::class.java)
        intent.putExtras(mBundle)
        goToActivity(this, intent, false)
    }

    override fun showDialogLoading(isLoading: Boolean) {
        if (isLoading) showDialogProgressCircle(resources.getString(R.string.trang_thai_dang_xu_ly), resources.getString(R.string.vui_long_doi_ffEl)) else dismissDialog()
    }

    /**
     * Returns false in every case, including after the home item has been handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return false
    }

    override fun onBackPressed() {
        // The title is reset after the back step, so the screen the user returns to shows the
        // inventory-list title.
        super.onBackPressed()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }
}
