/*
 * Shows the overall list of inventory detail rows for one inventory and forwards user edits to
 * InventoryEditOPresenter, which answers through the View methods. An existing inventory passed in
 * the bundle is loaded fresh on first creation; otherwise the presenter reloads its own list. Rows
 * are also added from EventBus events carrying a chosen product or category. Removals are applied
 * to the adapter, the presenter's list and the host activity's presenter together. The save and
 * done buttons post the entered description with status 1 or 2.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.InventoryEditOAdapter
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat

class InventoryEditOFragment : BaseFragment(), InventoryEditOContract.View {
    @Inject
    lateinit var presenter: InventoryEditOPresenter

    @Inject
    lateinit var adapter: InventoryEditOAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Starts as a default instance; several steps below treat id > 0 as meaning an existing
     * inventory was handed in through the bundle.
     */
    var inventoryResult = InventoryResult()

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {
        // A missing or wrongly typed bundle entry is swallowed and leaves the default instance in
        // place, so the id > 0 checks decide the flow.
        try {
            inventoryResult = bundle.getSerializable(BUNDLE_INVENTORY_RESULT) as InventoryResult
        } catch (ex: Exception) {
        }

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        // presenter, adapter and bus are lateinit and are filled only by this inject call, so
        // anything using them must run after it.
        baseActivity.getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_inventory_edit_o, container, false)
    }

    override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {
        view.findViewById<BaseRecycleView>(R.id.recycleList)
                .setAdapter(adapter.setListener(baseActivity, { position, item ->
                    baseActivity.hideSoftKeyboard()
                    // A negative position is ignored, which keeps the list indexing below in
                    // range.
                    if (position >= 0)
                        getParent().showChooseUnit(position, item, {
                            // The unit chooser's callback replaces the row in the adapter's list
                            // and redraws only that row.
                            adapter.getList()[position] = it
                            adapter.updateItem(position)
                        })
                }, { position, item ->
                    baseActivity.hideSoftKeyboard()
                    if (position >= 0) {
                        // The adapter row and presenter.listInventoryDetailResult are removed at
                        // the same index, so the two lists must stay in the same order; the parent
                        // presenter then drops the product id.
                        adapter.removeItem(position, true)
                        presenter.listInventoryDetailResult.removeAt(position)
                        getPresenterParent().deleteItem(item.productId)
                    }
                }, { position, value, item ->
                    presenter.actualCountItemChange(position, value)
                }, { position, value, item ->
                    presenter.costItemChange(position, value)
                }))
        view.findViewById<BaseRecycleView>(R.id.recycleList)
                .initLinearLayoutManager(0, false)

        view.findViewById<Button>(R.id.doneButtonView).setOnClickListener {
            // Done posts status 2 and save posts status 1, both with the text the description
            // field holds at the moment of the click.
            presenter.postOnServer(2, view.findViewById<EditText>(R.id.etDescription).text.toString())
        }

        view.findViewById<Button>(R.id.saveButtonView).setOnClickListener {
            presenter.postOnServer(1, view.findViewById<EditText>(R.id.etDescription).text.toString())
        }

        view.findViewById<EditText>(R.id.etDescription).setText(inventoryResult.description)

        // Prefers the passed-in inventory when it has an id, otherwise the presenter's own result.
        // A blank adjustmentDate makes the presenter fetch the current time; any exception here is
        // swallowed.
        val result = if (inventoryResult.id > 0) inventoryResult else presenter.inventoryResult
        try {
            result.run {
                if (adjustmentDate.isNotBlank()) {
                    showAdjustmentDate(adjustmentDateDisplay)
                } else {
                    presenter.getCurrentTimeDynamic()
                }
            }
        } catch (ex: Exception) {

        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!bus.isRegistered(this)) bus.register(this)
        // Details are loaded from the inventory only for an existing one on first creation; a
        // restored state or a new inventory goes through reloadInventoryDetail instead.
        if (inventoryResult.id > 0 && savedInstanceState == null) presenter.loadInventoryDetail(inventoryResult)
        else presenter.reloadInventoryDetail()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.orderstock_menu, menu)
        mChooseFood = menu.findItem(R.id.action_menu)
        mChooseFoodByCategory = menu.findItem(R.id.action_menu_by_categories)
        // The first callback does nothing; only the second one makes both menu items visible.
        getParent().handlerMultiUIwh960({

        }, {
            mChooseFood.isVisible = true
            mChooseFoodByCategory.isVisible = true
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isShow = true
        when (item.itemId) {
            R.id.action_menu -> getParent().handlerMultiUIwh960( {
            }, {
                getParent().insertInventoryEditDetailFragment()
            })
            R.id.action_menu_by_categories -> getParent().gotoGroupBookActivity()
            else -> isShow = super.onOptionsItemSelected(item)
        }
        // Both handled items return true; any other item returns the base class's answer.
        return isShow
    }

    override fun showAdjustmentDate(adjustmentDateDisplay: String) {
        // A blank display date falls back to the current time formatted by
        // convertToStringDateTimeFormat. The text view is looked up in the host activity through a
        // different R class.
        if (adjustmentDateDisplay.isNotBlank())
            getParent().findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvCreateDate).text = adjustmentDateDisplay
        else getParent().findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvCreateDate).text = Date().convertToStringDateTimeFormat()
    }

    /**
     * Replaces every row. addInventoryDetail below appends rows instead and marks each new row's
     * id as selected in the parent.
     */
    override fun showInventoryDetail(list: MutableList<InventoryDetailResult>) {
        adapter.clearAll()
        adapter.loadMoreItem(list)
    }

    override fun addInventoryDetail(list: MutableList<InventoryDetailResult>) {
        adapter.insertItem(list, false)
        list.forEach {
            getParent().selectedItem(it.id)
        }
    }

    override fun reNewFragment(list: MutableList<InventoryDetailResult>) {
        // The adapter receives a copy, so later changes to the caller's list do not reach it.
        adapter.setList(list.toMutableList())
    }

    fun filter(isFirst: Boolean) {
        // Reloads details only for an existing inventory (id > 0); otherwise nothing happens.
        if (inventoryResult.id > 0) {
            presenter.loadInventoryDetail(inventoryResult)
        }
    }

    override fun showProcessDialog(isShow: Boolean) = getParent().showProcessDialog(isShow)

    override fun displayProgress(isDisplay: Boolean) {
        // view!! throws if this runs before the view is created or after it is destroyed.
        view!!.findViewById<BaseCircleProgress>(R.id.progressLoading).apply {
            visibility = if (isDisplay) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        view!!.findViewById<ImageView>(R.id.imageDataNotResult).apply {
            visibility = if (isNotResult) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        // Success is checked first, so isTooFast only picks between the two error messages. Each
        // case passes its own last argument to showToast: 2, 4 or 1.
        if (isSuccess)
            (getParent() as ActivityView).showToast(
                    resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2
            )
        else if (isTooFast) {
            (getParent() as ActivityView).showToast(
                    resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho), false, 4
            )
        } else (getParent() as ActivityView).showToast(
                resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1
        )
    }

    override fun getParent(): InventoryEditActivity {
        return baseActivity as InventoryEditActivity
    }

    override fun getPresenterParent(): InventoryEditPresenter {
        return getParent().presenter
    }

    override fun onDestroy() {
        // Detaching and unregistering stop presenter callbacks and bus events from reaching this
        // fragment once it is destroyed.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }


    /**
     * ThreadMode.MAIN delivers these events on the main thread, so presenter updates that touch
     * the adapter stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveProductIdSelected(event: BusEvent.ChooseInventoryProduct) {
        presenter.addInventoryDetail(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveCategorytIdSelected(event: BusEvent.ChooseInventoryCategory) {
        presenter.addInventoryDetail(event.category)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveProductAfterDelete(event: BusEvent.LoadRepeatInventoryDetail) {
        // Reloads rows from the parent presenter's listProductID map after a deletion event.
        presenter.loadRepeatInventoryDetail(getPresenterParent().listProductID)
    }

    private lateinit var mChooseFood: MenuItem
    private lateinit var mChooseFoodByCategory: MenuItem

    companion object {
        const val BUNDLE_INVENTORY_RESULT = "bundle_inventory_result"
        const val BUNDLE_INVENTORY_DETAIL_RESULT = "bundle_inventory_detail_result"
    }
}
