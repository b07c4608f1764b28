package vn.lordarel.cashiers.ui.edit.inventoryeditv2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.edit.SearchPaneEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2

/**
 * Creates or edits one inventory count: the form is InventoryDetailFragment; products are chosen on
 * the search screen (on 960 dp, in the search pages beside the form) or by barcode.
 */
class InventoryEditActivity : SearchPaneEditActivity(), InventoryEditContract.View {

    @Inject
    lateinit var presenter: InventoryEditPresenter

    @Inject
    lateinit var bus: EventBus

    private var isNoneQuantity: Boolean = true
    override fun isNoneQuantity() = isNoneQuantity
    override fun setNoneQuantity(isNoneQuantity: Boolean) { this.isNoneQuantity = isNoneQuantity }

    /** Cost-price permissions as the list screen passed them. */
    var canViewCost = false
    var canUpdateCost = false

    /** The balancing date the form shows and saves (null until one is set). */
    var adjustmentDate: Date? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_orderstock_edit_v2)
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
            if (chosen.none { it.id == product.id })
                bus.post(BusEvent.SendDataAfterSearchComplete(null, "", chosen + product))
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        super.actionSearchBarcode(barcode)
        actionBarCode(barcode)
    }

    private fun findEditFragment(): InventoryDetailFragment? =
        findingFragment(InventoryDetailFragment::class.java.canonicalName!!) as InventoryDetailFragment?

    override fun isFormShown() = findEditFragment() != null

    override fun chosenQuantity(product: Product) =
        if (findEditFragment()?.presenter?.inventoryDetail?.results?.any { it.productId == product.id } == true) 1.0 else 0.0

    /** A product tapped in the search pages beside the form joins the count's lines, once. */
    override fun onSearchCompletedW960(product: Product) {
        val form = findEditFragment() ?: return
        val chosen = form.presenter.inventoryDetail.results.map { it.convertToSearchProduct() }
        if (chosen.none { it.id == product.id })
            bus.post(BusEvent.SendDataAfterSearchComplete(null, "", chosen + product))
    }

    /** The time picked in the balance dialog shows on its time button, which the dialog reads back on Ap dung. */
    override fun setTimeSetResultListener(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        findEditFragment()?.btnAdjustmentTime?.text = String.format("%02d:%02d", hourOfDay, minute)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    override fun onDestroy() {
        presenter.detachView()
        searchPresenter.detachView()
        super.onDestroy()
    }
}
