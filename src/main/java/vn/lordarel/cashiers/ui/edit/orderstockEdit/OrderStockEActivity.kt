/*
 * The activity is the hub the order screen's fragments talk through: it hands the intent's order
 * and lines to OrderStockEPresenter. The View methods goOrderStockActivityEditOverAllFragment and
 * insertOrderStockEditDetailFragment place the lines fragment and the picking fragment.
 * presenter.listProductID, a map from a product's safeId to its quantity, is the state the picking
 * paths share. Taps, scans and selection changes reach the fragments as EventBus posts rather than
 * direct calls. Injection must run before the presenter is attached, and on back the order goes to
 * the caller as the result when presenter.isUpdate is set.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity

/**
 * Creates or edits one stock order (the older screen): the order's lines are
 * OrderStockEditOverAllFragment; products are picked on the category pages of
 * OrderStockEditChooseFragment (beside the lines on wide screens, over them otherwise), by group
 * or by barcode.
 */
class OrderStockEActivity : BaseActivity(), OrderStockEContract.View {

    @Inject
    lateinit var presenter: OrderStockEPresenter

    @Inject
    lateinit var bus: EventBus

    override fun createLayout() {
        // presenter and bus are lateinit, so injection has to come first; attachView on an
        // uninjected presenter would throw.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_nhap_hang))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The intent's order is read only on first creation; when the activity is recreated from
        // saved state this whole step is skipped, so the presenter is not given the order again
        // and no fragment is inserted here.
        if (savedInstanceState == null) {
            // Missing extras fall back to an empty Bundle, and missing values to a new
            // OrderStockResult and an empty list, so an intent without them opens a blank order.
            val extras = intent.extras ?: Bundle()
            @Suppress("UNCHECKED_CAST")
            presenter.setOrderStockDetailResult(
                extras.getSerializable("bundle_orderstock_result") as OrderStockResult? ?: OrderStockResult(),
                extras.getSerializable("bundle_orderstock_detail_result") as List<OrderStockListDetailResult>? ?: listOf())
            // Only the first branch inserts the picking fragment at start; the second is empty, so
            // there the picking fragment appears only when insertOrderStockEditDetailFragment is
            // called later.
            handlerMultiUIwh960({ insertOrderStockEditDetailFragment() }, {})
        }
    }

    override fun createVariableNormal() {}

    override fun goOrderStockActivityEditOverAllFragment(orderStockResult: OrderStockResult, list: List<OrderStockListDetailResult>) {
        val bundle = Bundle()
        bundle.putSerializable(OrderStockEditOverAllFragment.BUNDLE_ORDERSTOCK_RESULT, orderStockResult)
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface does not promise one.
        bundle.putSerializable(OrderStockEditOverAllFragment.BUNDLE_ORDERSTOCK_DETAIL_RESULT, ArrayList(list))
        // canonicalName is non-null for named classes such as this one; that name is what
        // displayFragment gets to identify the fragment.
        displayFragment(R.id.layoutFragmentOverAll, OrderStockEditOverAllFragment::class.java.canonicalName!!, bundle)
    }

    override fun insertOrderStockEditDetailFragment() {
        // The first branch shows the picking fragment in its own container beside the lines; the
        // second puts it into the lines' container together with the lines fragment, both given by
        // name.
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail, OrderStockEditChooseFragment::class.java.canonicalName!!, Bundle())
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, OrderStockEditChooseFragment::class.java.canonicalName!!,
                OrderStockEditOverAllFragment::class.java.canonicalName!!, Bundle())
        })
    }

    /** A product tapped on a wide screen's page joins the order unless it is there already. */
    fun recycleProductPageAction1(product: Product, view: View?) {
        // The check uses the product's quantity, not presenter.listProductID, and the map is not
        // updated here; a product whose quantity is above zero posts nothing.
        if (product.quantity <= 0) bus.post(BusEvent.ChooseOrderStockProduct(product))
    }

    /** A product tapped on a narrow screen's page joins the order, or leaves it when it is there. */
    fun recycleProductPageAction2(product: Product) {
        // Toggles by safeId: a product with id 7 and quantity 2 that is not in the map is stored
        // as 7 → 2 and posted with ChooseOrderStockProduct; a second tap removes the entry and
        // posts LoadRepeatOrderStockDetail instead. A product missing from the map with quantity 0
        // or less changes nothing.
        if (presenter.listProductID.containsKey(product.safeId)) {
            presenter.listProductID.remove(product.safeId)
            bus.post(BusEvent.LoadRepeatOrderStockDetail())
        } else if (product.quantity > 0) {
            presenter.listProductID[product.safeId] = product.quantity
            bus.post(BusEvent.ChooseOrderStockProduct(product))
        }
    }

    /** The category pages mark the product as chosen. */
    override fun selectItem(productId: Int) {
        bus.post(BusEvent.SelectOrUnselectOrderStockProduct(productId, true))
    }

    /**
     * The same event type as selectItem, with the flag false.
     */
    override fun unSelectItem(productId: Int) {
        bus.post(BusEvent.SelectOrUnselectOrderStockProduct(productId, false))
    }

    override fun gotoGroupBookActivity() {
        goToActivity(this, Intent(this, GroupBookActivity::class.java), false)
    }

    /** A scanned product joins the order as a pick on a category page does. */
    override fun addProductfromBarCode(product: Product) {
        // No quantity check and no toggling here: a scanned product overwrites any stored quantity
        // for its safeId and is posted again even when already in the map.
        presenter.listProductID[product.safeId] = product.quantity
        bus.post(BusEvent.ChooseOrderStockProduct(product))
    }

    /** The line's unit: the product's unit or its large unit. */
    override fun showChooseUnit(position: Int, orderStockDetailResult: OrderStockListDetailResult, doSomething: (orderStockDetailResult: OrderStockListDetailResult) -> Unit) {
        // Index 0 of this list is the unit and index 1 the large unit, and the dialog's index is
        // mapped back to isLargeUnit in that order. If either is null or empty, no dialog opens
        // and doSomething is never called.
        val units = listOf(orderStockDetailResult.product.unit, orderStockDetailResult.product.largeUnit)
        if (units.any { it.isNullOrEmpty() }) return
        // Any dialog already open is closed first, since materialDialog is then overwritten with
        // the new one.
        dismissDialog()
        materialDialog = MaterialDialog(this).apply {
            title(R.string.don_vi_tinh)
            listItemsSingleChoice(items = units.map { it.toString() }, initialSelection = if (orderStockDetailResult.isLargeUnit) 1 else 0) { _, index, _ ->
                orderStockDetailResult.isLargeUnit = index == 1
                doSomething(orderStockDetailResult)
            }
        }.also { it.show() }
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            showDialogProgressCircle(resources.getString(R.string.trang_thai_dang_xu_ly), resources.getString(R.string.vui_long_doi_ffEl))
        } else {
            dismissDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    /** Once the order is saved, the list screen is told to load it again. */
    override fun onBackPressed() {
        // setResult has to come before super.onBackPressed finishes the activity; when isUpdate is
        // false no result is set and the caller gets Activity.RESULT_CANCELED.
        if (presenter.isUpdate) setResult(Activity.RESULT_OK, Intent().putExtra(OrderStockActivity.BUNDLE_ORDERSTOCK_RESULT, presenter.orderStockResult))
        super.onBackPressed()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
