/*
 * The activity keeps two presenters on one view: OrderStockEditPresenter, which here looks up
 * scanned codes, and SearchPresenterV2 for the search pane. Both are attached in createLayout
 * after injection and detached together in onDestroy. The order's lines live in the form
 * fragment's presenter.listProduct, which the activity reads but never changes. A new product
 * reaches the form only as a SendDataAfterSearchComplete post carrying the whole list plus that
 * product, after the same duplicate check by id for scans and for taps.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.edit.SearchPaneEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2

/**
 * Creates or edits one stock order (purchase order): the form is OrderStockDetailFragment; products
 * are chosen on the search screen (on 960 dp, in the search pages beside the form) or by barcode.
 */
class OrderStockEditActivity : SearchPaneEditActivity(), OrderStockEditContract.View {

    @Inject
    lateinit var presenter: OrderStockEditPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * Holds the value behind the View contract's isNoneQuantity and setNoneQuantity; it is not
     * saved, so it starts false again after recreation.
     */
    private var isNoneQuantity: Boolean = false
    override fun isNoneQuantity() = isNoneQuantity
    override fun setNoneQuantity(isNoneQuantity: Boolean) { this.isNoneQuantity = isNoneQuantity }

    /** Cost-price permissions as the list screen passed them. */
    var canViewCost = false
    /**
     * Both default to false when the extras lack them.
     */
    var canUpdateCost = false

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        // The search presenter is attached to this same activity, which serves as the view for
        // both presenters.
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_orderstock_edit_v2)
    }

    override fun createVariableView() {
        checkPermission("PurchaseOrder")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.nhap_hang))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Unlike the form, the two permissions are read on every creation, including after
        // recreation from saved state.
        val extras = intent.extras ?: Bundle()
        canViewCost = extras.getBoolean("bundle_can_view_cost_price", false)
        canUpdateCost = extras.getBoolean("bundle_can_update_cost_price", false)
        if (savedInstanceState == null)
            // The form is added only on first creation; without an order in the extras it opens on
            // a new OrderStockResult.
            goToEditFragment(extras.getSerializable(OrderStockDetailFragment.BUNDLE_ORDER_STOCK_RESULT) as OrderStockResult? ?: OrderStockResult())
    }

    override fun createVariableNormal() {}

    override fun goToEditFragment(orderStockResult: OrderStockResult) {
        val bundle = Bundle()
        bundle.putSerializable(OrderStockDetailFragment.BUNDLE_ORDER_STOCK_RESULT, orderStockResult)
        displayFragment(R.id.layoutFragmentOverAll, OrderStockDetailFragment::class.java.canonicalName!!, bundle)
    }

    override fun goToSearchActivity(listProduct: List<Product>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_choose_session_values", "$listProduct")
        bundle.putBoolean("bundle_load_all_product", false)
        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    /** A scanned code adds its product to the order's lines, as a pick on the search screen does. */
    override fun actionBarCode(barcode: String) {
        // With no form shown the scan is ignored and no lookup is made.
        val form = findingFragment(OrderStockDetailFragment::class.java.canonicalName!!) as OrderStockDetailFragment? ?: return
        presenter.searchProductByCode(barcode) { product ->
            if (form.presenter.listProduct.none { it.id == product.id })
                // Products are matched by id: with lines for ids 3 and 5, scanning id 5 posts
                // nothing, and scanning id 8 posts the list 3, 5, 8.
                bus.post(BusEvent.SendDataAfterSearchComplete(null, "", form.presenter.listProduct + product))
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        // The base handling runs first, then the code is also added to the order through
        // actionBarCode.
        super.actionSearchBarcode(barcode)
        actionBarCode(barcode)
    }

    private fun findEditFragment(): OrderStockDetailFragment? =
        findingFragment(OrderStockDetailFragment::class.java.canonicalName!!) as OrderStockDetailFragment?

    override fun isFormShown() = findEditFragment() != null

    override fun chosenQuantity(product: Product) =
        findEditFragment()?.presenter?.listProduct?.firstOrNull { it.id == product.id }?.quantity ?: 0.0

    /** A product tapped in the search pages beside the form joins the order's lines, once. */
    override fun onSearchCompletedW960(product: Product) {
        // Same duplicate-by-id rule as a scanned code; nothing happens while the form is not
        // shown.
        val form = findEditFragment() ?: return
        if (form.presenter.listProduct.none { it.id == product.id })
            bus.post(BusEvent.SendDataAfterSearchComplete(null, "", form.presenter.listProduct + product))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    override fun onDestroy() {
        // Both presenters attached in createLayout are detached here, before the base class's
        // onDestroy.
        presenter.detachView()
        searchPresenter.detachView()
        super.onDestroy()
    }
}
