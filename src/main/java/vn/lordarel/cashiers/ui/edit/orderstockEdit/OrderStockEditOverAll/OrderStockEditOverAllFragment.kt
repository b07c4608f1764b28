/*
 * Shows and edits the line items of one stock order in a list, then sends the order to the server
 * through its presenter. The host passes the order in a bundle, which createVariableStart reads.
 * setLayout injects the dependencies and attaches the presenter. createVariableView wires the list
 * callbacks, the buttons and the date. createVariableNormal registers with EventBus and starts
 * loading the details. The presenter fills the adapter through the View methods here. Bus events
 * from the product and category choosers add items. The host OrderStockEActivity supplies the unit
 * dialog, the toasts, the menu actions and a presenter that tracks product ids.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.util.Date

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.OrderStockEditOAdapter
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ConfigPersistent
class OrderStockEditOverAllFragment : BaseFragment(), OrderStockEditOContract.View {

    @Inject
    lateinit var adapter: OrderStockEditOAdapter
    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var presenter: OrderStockEditOPresenter
    /**
     * Starts as an empty result until the bundle replaces it; an id above zero marks an existing
     * order whose details are loaded from it.
     */
    var orderStockResult: OrderStockResult = OrderStockResult()
    /**
     * Assigned only in onCreateOptionsMenu, so reading either menu item earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mChooseFood: MenuItem
    private lateinit var mChooseFoodByCategory: MenuItem

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing key or a value of another type throws here, and the catch leaves the empty
            // default in place.
            orderStockResult = bundle.getSerializable(BUNDLE_ORDERSTOCK_RESULT) as OrderStockResult
        } catch (ex: Exception) {
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must happen before attachView and before any use of adapter, bus or presenter,
        // since they are lateinit and would throw if read first.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_orderstock_edit_o, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The four lambdas are passed by position: row click opens the unit chooser, then delete,
        // then an actual-count change, then a cost change, each forwarded by index to the
        // presenter.
        this.requireView().findViewById<BaseRecycleView>(R.id.recycleList).adapter = adapter.setListener(baseActivity, { position, item ->
            baseActivity.hideSoftKeyboard()
            // Guards against a negative position, such as a row that is no longer bound, which
            // would otherwise index the list out of range.
            if (position >= 0) {
                getParent().showChooseUnit(position, item) { data ->
                    adapter.list[position] = data
                    adapter.updateItem(position)
                }
            }
        }, { position, item ->
            baseActivity.hideSoftKeyboard()
            if (position >= 0) {
                // The adapter row and presenter.listOrderStockDetailResult are removed at the same
                // index so the two lists stay aligned; if they differed in size, removeAt could
                // drop the wrong item or throw IndexOutOfBoundsException.
                adapter.removeItem(position, true)
                presenter.listOrderStockDetailResult.removeAt(position)
                // The parent presenter is told by productId rather than by position, since its
                // list of product ids is separate from this one.
                getPresenterParent().deleteItem(item.productId)
            }
        }, { position: Int, value: Double, orderSt: OrderStockListDetailResult ->
            presenter.actualCountItemChange(position, value)
        }, { position: Int, value: Double, inventoryDetailResult: OrderStockListDetailResult ->
            presenter.costItemChange(position, value)
        })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnScrollChangeListener { _, _, _, _, _ -> }
        }
        this.requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        this.requireView().findViewById<Button>(R.id.doneButtonView).setOnClickListener {
            getPresenterParent().listProductID
            presenter.postOnServer(2, requireView().findViewById<EditText>(R.id.etDescription).text.toString())
        }
        this.requireView().findViewById<Button>(R.id.saveButtonView).setOnClickListener {
            presenter.postOnServer(1, requireView().findViewById<EditText>(R.id.etDescription).text.toString())
        }
        this.requireView().findViewById<EditText>(R.id.etDescription).setText(orderStockResult.description)

        // An existing order (id > 0) takes its date from the bundle; a new order uses the
        // presenter's own result instead.
        val inventoryResultTemp = if (orderStockResult.id > 0) orderStockResult else presenter.orderStockResult
        try {
            if (inventoryResultTemp.documentDate.isNotBlank()) {
                showDocumentDate(inventoryResultTemp.documentDateDisplay)
            } else {
                // With no stored document date, the presenter is asked for the current time in
                // place of a saved one.
                presenter.getCurrentTimeDynamic()
            }
        } catch (ex: Exception) {

        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        this.setHasOptionsMenu(true)
        // The isRegistered check is there because registering the same subscriber twice makes
        // EventBus throw.
        if (!bus.isRegistered(this))
            bus.register(this)
        // Details are fetched for an existing order only on a fresh start; after a state restore,
        // or for a new order, the presenter reloads what it already holds.
        if (orderStockResult.id > 0 && savedInstanceState == null) {
            presenter.loadOrderStockDetail(orderStockResult)
        } else {
            presenter.reloadOrderStockDetail()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.orderstock_menu, menu)
        mChooseFood = menu.findItem(R.id.action_menu)
        mChooseFoodByCategory = menu.findItem(R.id.action_menu_by_categories)
        // The menu items are shown only through the second callback of handlerMultiUIwh960; the
        // first callback does nothing.
        getParent().handlerMultiUIwh960({ }, {
            mChooseFood.isVisible = true
            mChooseFoodByCategory.isVisible = true
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu -> {
                getParent().handlerMultiUIwh960({ }, {
                    getParent().insertOrderStockEditDetailFragment()
                })
            }
            R.id.action_menu_by_categories -> {
                getParent().gotoGroupBookActivity()
            }
            else -> return super.onOptionsItemSelected(item)

        }

        // Returning true marks the two handled ids as consumed; any other id goes to super.
        return true
    }

    override fun showOrderStockDetail(list: MutableList<OrderStockListDetailResult>) {
        // Clearing first makes this a full replacement rather than an append.
        adapter.clearAll()
        adapter.loadMoreItem(list)
    }

    override fun addOrderStockDetail(list: MutableList<OrderStockListDetailResult>) {
        adapter.insertItem(list, false)
        for (inventory in list) {
            // Each added item's id is passed to the parent's selectItem, so the parent is told of
            // every added item.
            getParent().selectItem(inventory.id)
        }
    }

    override fun reNewFragment(list: MutableList<OrderStockListDetailResult>) {
        // toMutableList hands the adapter its own copy, so later changes to the caller's list do
        // not reach the adapter.
        adapter.setList(list.toMutableList())
    }

    fun filter(isFirst: Boolean) {
        // Only an existing order is reloaded; for a new one this does nothing, and isFirst is not
        // read.
        if (orderStockResult.id > 0) {
            presenter.loadOrderStockDetail(orderStockResult)
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        this.requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        this.requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override fun getParent(): OrderStockEActivity {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return (baseActivity as OrderStockEActivity)
    }

    override fun getPresenterParent(): OrderStockEPresenter {
        return getParent().presenter
    }

    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        // Success shows toast type 2 and leaves the screen; a too-fast retry shows type 4; any
        // other failure shows type 1 and stays.
        if (isSuccess) {
            getParent().showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, type = 2)
            getParent().onBackPressed()
        } else {
            if (isTooFast) {
                getParent().showToast(resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho), false, type = 4)
            } else {
                getParent().showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, type = 1)
            }
        }
    }

    override fun onDestroy() {
        // Detaching and unregistering before super stops presenter callbacks and bus events from
        // reaching a destroyed view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun showDocumentDate(documentDateDisplay: String) {
        // A blank display string falls back to the current date and time, formatted by
        // convertToStringDateTimeFormat.
        if (documentDateDisplay.isNotBlank())
            getParent().findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvCreateDateOrderStock).text = documentDateDisplay
        else
            getParent().findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvCreateDateOrderStock).text = Date().convertToStringDateTimeFormat()
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the presenter's resulting view calls can
     * touch widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveProductIdSelected(event: BusEvent.ChooseOrderStockProduct) {
        presenter.addOrderStockDetail(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveCategorytIdSelected(event: BusEvent.ChooseOrderStockCategory) {
        presenter.addOrderStockDetail(event.category)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveProductAfterDelete(event: BusEvent.LoadRepeatOrderStockDetail) {
        // Rebuilds the details from the parent presenter's current product id list.
        presenter.loadRepeatOrderStockDetail(getPresenterParent().listProductID)
    }

    companion object {
        const val BUNDLE_ORDERSTOCK_DETAIL_RESULT = "bundle_inventory_detail_result"
        /**
         * Key under which the host stores the OrderStockResult that createVariableStart reads.
         */
        const val BUNDLE_ORDERSTOCK_RESULT = "bundle_inventory_result"
    }
}
