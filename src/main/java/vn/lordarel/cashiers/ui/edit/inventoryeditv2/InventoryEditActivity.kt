package vn.lordarel.cashiers.ui.edit.inventoryeditv2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2

/**
 * Creates or edits one inventory count: the form is InventoryDetailFragment; products are chosen on
 * the search screen or by barcode.
 */
class InventoryEditActivity : BaseActivity(), InventoryEditContract.View {

    @Inject
    lateinit var presenter: InventoryEditPresenter

    @Inject
    lateinit var bus: EventBus

    /** The search pages (SearchPageFragmentV2) hosted by this screen read their presenter here. */
    @Inject
    lateinit var searchPresenter: SearchPresenterV2

    /** Cost-price permissions as the list screen passed them. */
    var canViewCost = false
    var canUpdateCost = false

    /** The balancing date the form shows and saves (null until one is set). */
    var adjustmentDate: Date? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        checkPermission("InventoryCount")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: Bundle()
        canViewCost = extras.getBoolean("bundle_can_view_cost_price", false)
        canUpdateCost = extras.getBoolean("bundle_can_update_cost_price", false)
        if (savedInstanceState == null)
            goToEditFragment(extras.getSerializable(InventoryDetailFragment.BUNDLE_INVENTORY_DETAIL) as InventoryResult? ?: InventoryResult())
    }

    override fun createVariableNormal() {}

    override fun goToEditFragment(inventoryResult: InventoryResult) {
        val bundle = Bundle()
        bundle.putSerializable(InventoryDetailFragment.BUNDLE_INVENTORY_DETAIL, inventoryResult)
        displayFragment(R.id.layoutFragmentOverAll, InventoryDetailFragment::class.java.canonicalName!!, bundle)
    }

    override fun goToSearchActivity(listProduct: List<Product>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_choose_session_values", listProduct.toString())
        bundle.putBoolean("bundle_is_none_quantity", true)
        bundle.putBoolean("bundle_load_all_product", false)
        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    /** A scanned code adds its product to the count's lines, as a pick on the search screen does. */
    override fun actionBarCode(barCode: String) {
        val form = findingFragment(InventoryDetailFragment::class.java.canonicalName!!) as InventoryDetailFragment? ?: return
        presenter.searchProductByCode(barCode) { product ->
            val chosen = form.presenter.inventoryDetail.results.map { it.convertToSearchProduct() }
            bus.post(BusEvent.SendDataAfterSearchComplete(null, "", chosen + product))
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        super.actionSearchBarcode(barcode)
        actionBarCode(barcode)
    }

    /** The chosen products are listed by the search screen itself, which gets them anew on each opening. */
    override fun updateCurrentStateInListSearchProduct() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
