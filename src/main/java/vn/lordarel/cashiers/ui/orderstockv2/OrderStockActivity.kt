/*
 * Runs the purchase-order stock screen. After dependency injection it attaches the presenter,
 * checks the PurchaseOrder and Product permissions, sets up the toolbar, and shows the order list
 * fragment. Each navigation request from OrderStockContract.View builds its own Bundle. The list
 * and detail requests place a fragment in a container, while the search, edit and license requests
 * start another activity through goToActivity. Every back action ends by restoring the same
 * toolbar title.
 */
package vn.lordarel.cashiers.ui.orderstockv2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment
import vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2

class OrderStockActivity : BaseActivity(), OrderStockContract.View {
    @Inject
    lateinit var presenter: OrderStockPresenter

    override fun createLayout() {
        // Injection must run before attachView, because presenter is a lateinit property and
        // reading it earlier throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        checkPermission("PurchaseOrder")
        checkReadPermissionFlowGroup("Product")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.nhap_hang))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragments, so adding the list again would stack a second copy.
        if (savedInstanceState == null) {
            goToFragmentList()
        }
    }
     override fun createVariableNormal() {}


    override fun goToFragmentList() {
        val bundle = Bundle()
        // handlerMultiUIwh960 runs one of the two lambdas. The second passes an empty string where
        // the detail navigation passes the list fragment's name.
        handlerMultiUIwh960({
            this.displayFragment(
                    R.id.layoutFragmentOverAll,
                    OrderStockListFragment::class.java.canonicalName!!,
                    bundle)
        }, {
            this.displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    OrderStockListFragment::class.java.canonicalName!!,
                    "",
                    bundle)
        })
    }


    override fun goToFragmentDetail(orderStockResult: OrderStockResult) {
        val bundle = Bundle()
        // The edit activity below receives the order under this same key.
        bundle.putSerializable("bundle_order_stock_result", orderStockResult)
        handlerMultiUIwh960({
            this.displayFragment(
                    vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                    OrderStockDetailFragment::class.java.canonicalName!!,
                    bundle)
        }, {
            this.displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    OrderStockDetailFragment::class.java.canonicalName!!,
                    OrderStockListFragment::class.java.canonicalName!!,
                    bundle)
        })
    }

    override fun goToSearchActivity(orderStockResult: OrderStockResult, listProduct: List<Product>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_choose_session_values", "$listProduct")
        bundle.putBoolean("bundle_load_all_product", false)
        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    override fun goToEditActivity(orderStockResult: OrderStockResult) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_order_stock_result", orderStockResult)
        // Cost-price rights are evaluated when the edit screen is launched and passed as plain
        // flags, so that screen sees the values of this moment.
        bundle.putBoolean("bundle_can_view_cost_price", isViewCostPermission())
        bundle.putBoolean("bundle_can_update_cost_price", isUpdateCostPermission())
        val intent = Intent(this, OrderStockEditActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    override fun goToActiveLicenseActivity() {
        val intent = Intent(this, ActiveLicenseActivity::class.java)
        goToActivity(this, intent, false)
    }


    override fun showDialogActiveLicense() {
        val showButtonActive = "vn.lordarel.cashierspos365" != "com.vnpt.posio365"
        // When showButtonActive is set, the dialog offers an activate button that opens the
        // license screen plus a cancel label. Otherwise it shows a single close button with no
        // action and a 0 label for the second button. The last lambda leaves the screen through
        // onBackPressed.
        showDialogBasic(
                R.string.thong_bao,
                R.string.thong_bao_het_thoi_gian_su_dung,
                false,
                if (showButtonActive) R.string.kich_hoat_ban_quyen else R.string.dong,
                if (showButtonActive) {
                    { goToActiveLicenseActivity() }
                } else {
                    null
                },
                if (showButtonActive) R.string.huy_bo else 0,
                { onBackPressed() }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.nhap_hang))
        }
        // Returning false even for home lets the menu event continue to other handlers, such as
        // fragment menus.
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The title is set after super, so it is correct whichever fragment remains on top.
        setTitleActionBar(getString(R.string.nhap_hang))
    }


}
