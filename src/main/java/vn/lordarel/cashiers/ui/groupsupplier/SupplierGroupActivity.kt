/*
 * Hosts the supplier group screen. After injection it attaches itself to the presenter, sets the
 * layout and toolbar, and shows the list fragment on a fresh start. Both navigation methods build
 * a Bundle and pass the fragment class name to one of two display paths given to
 * handlerMultiUIwh960: the first uses displayFragment and the second displayMultiFragment. Opening
 * a detail passes the selected GroupMember and its list position, and showProcessDialog turns the
 * progress dialog on or off.
 */
package vn.lordarel.cashiers.ui.groupsupplier

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment

class SupplierGroupActivity : BaseActivity(), SupplierGroupContract.View {
    @Inject
    lateinit var presenter: SupplierGroupPresenter


    override fun createLayout() {
        // Injection must come first: presenter is lateinit, so calling attachView before inject
        // would throw UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The list is shown only on a first start; when the activity is recreated with saved
        // state, it is not displayed again here.
        if (savedInstanceState == null) {
            goToSupplierGroupFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Partner")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.nhom_nha_cung_cap))

    }

    override fun createVariableNormal() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            // Sets the list title again after the back action, whatever title was showing before.
            setTitleActionBar(getString(R.string.nhom_nha_cung_cap))
        }

        return false
    }

    override fun goToSupplierGroupFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll,
                    SupplierGroupListFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll,
                    SupplierGroupListFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun goToSupplierGroupDetail(position: Int, supplierGroup: GroupMember) {
        val data = Bundle()
        // putSerializable takes a Serializable, so GroupMember must implement it; the position
        // goes in the same Bundle under its own key.
        data.putSerializable("bundle_supplier_group", supplierGroup)
        data.putInt("bundle_group_position", position)

        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                    SupplierGroupDetailFragment::class.java.canonicalName!!, data)

        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll,
                    SupplierGroupDetailFragment::class.java.canonicalName!!,
                    SupplierGroupListFragment::class.java.canonicalName!!,
                    data)
        })
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            val messager = resources.getString(R.string.vui_long_doi_ffEl)
            val title = resources.getString(R.string.trang_thai_dang_xu_ly)
            showDialogProgressCircle(messager, title)
        } else {
            dismissDialog()
        }
    }

}
