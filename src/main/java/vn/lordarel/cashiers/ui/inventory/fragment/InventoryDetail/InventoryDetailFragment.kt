/*
 * Shows the product lines of one inventory record and lets the user edit or delete that record.
 * The record arrives serialized in the fragment arguments. The injected presenter loads its
 * details and calls back through the contract's view methods to fill the adapter, toggle progress
 * and refresh indicators, and switch between the empty image and the action buttons. Edit and
 * delete are forwarded to the hosting InventoryActivity. The fragment keeps its own copy of the
 * record and also relies on the presenter's copy whenever its own has no positive id.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_inventory_detail.view.*

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryDetailAdapter
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryDetailContract

class InventoryDetailFragment : BaseFragment(), InventoryDetailContract.View {

    companion object {
        const val BUNDLE_INVENTORY_RESULT = "bundle_inventory_result"
    }

    @Inject
    lateinit var adapter: InventoryDetailAdapter

    @Inject
    lateinit var presenter: InventoryDetailPresenter

    var inventoryResult: InventoryResult = InventoryResult()

    /**
     * A missing or wrongly typed argument throws on the cast, and the catch keeps the
     * default-constructed record.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            inventoryResult = bundle.getSerializable(BUNDLE_INVENTORY_RESULT) as InventoryResult
        } catch (e: Exception) {
            // keep the default inventory result
        }
    }

    override fun createVariableReload(bundle: Bundle) {
        Timber.d("createVariableReload")
    }

    /**
     * Injection and attachView happen before inflation so the presenter is ready before any of the
     * later setup methods use it.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_inventory_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().recycleList.adapter = adapter.listener{}
        requireView().recycleList.initLinearLayoutManager(0, false)
        // Pulling to refresh first clears the list and endless-scroll state, then reloads the same
        // record.
        requireView().swipeContainer.setOnRefreshListener { resetEndless();filter(true) }
        requireView().updateButtonView.setOnClickListener {
            // The edit screen receives the record together with the detail lines the presenter
            // currently holds.
            parent.goToInventoryEditActivity(inventoryResult, presenter.listInventoryDetailResult)
        }
        requireView().deleteButtonView.setOnClickListener {
            actionDeteleteInventory()
        }
        baseActivity.handlerMultiUIwh960({}, {
            // The presenter's record is filled only when it has no positive id, so a record it
            // already holds is not overwritten.
            if(presenter.inventoryResult.id <= 0) presenter.inventoryResult = inventoryResult
            baseActivity.setTitleActionBar(inventoryResult.code)
        })
    }

    override fun showDeleteButton(isDeleted: Boolean) {
        // true disables the delete button and swaps in a disabled background; false restores the
        // normal enabled look.
        if(isDeleted) {
            requireView().deleteButtonView.isEnabled= false
            requireView().deleteButtonView.setBackgroundResource(R.drawable.abc_list_selector_disabled_holo_dark)

        }  else {
            requireView().deleteButtonView.isEnabled= true
            requireView().deleteButtonView.setBackgroundResource(R.drawable.bg_button_normal_no_radius)

        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // A fresh start with a valid record loads it; a restored state or a record without a
        // positive id asks the presenter to reload instead.
        if(inventoryResult.id > 0 && savedInstanceState == null) presenter.loadInventoryDetail(inventoryResult)
        else presenter.reloadInventoryDetail()
    }

    /**
     * Action
     */
    fun filter(isFirst: Boolean) {
        // The fragment's record takes priority, the presenter's is the fallback, and with neither
        // there is nothing to load, so only the refresh spinner is stopped.
        if(inventoryResult.id > 0) {
            presenter.loadInventoryDetail(inventoryResult)
        } else if(presenter.inventoryResult.id > 0) {
            presenter.loadInventoryDetail(presenter.inventoryResult)
        } else {
            displayRefreshing(false)
        }
    }


    override fun showInventoryDetail(list: List<InventoryDetailResult>) {
        // Clearing first makes each result replace the list rather than append to it.
        adapter.clearAll()
        adapter.loadMoreItem(list)
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    /**
     * Handler Ui
     */

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().swipeContainer.isRefreshing = isDisplay
    }

    override fun showErrorLoad() {
        Toast.makeText(context, resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), Toast.LENGTH_SHORT).show()
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        // With no results the action bar of buttons is hidden and the empty image shown; otherwise
        // the reverse.
        if(isNotResult) {
            requireView().imageDataNotResult.visibility = View.VISIBLE
            requireView().layoutAction.visibility = View.GONE
        } else {
            requireView().imageDataNotResult.visibility = View.GONE
            requireView().layoutAction.visibility = View.VISIBLE
        }
    }

    override fun actionDeteleteInventory() {
        // Deletes the presenter's record when the fragment's own has no positive id.
        if(inventoryResult.id <= 0)  parent.actionDeteleteInventory(presenter.inventoryResult)
        else parent.actionDeteleteInventory(inventoryResult)
    }

    /**
     * Support
     */
    fun resetEndless() {
        adapter.clearAll()
        requireView().recycleList.resetEndlessScrolling()
    }

    /**
     * The cast throws if this fragment is hosted by any activity other than InventoryActivity.
     */
    override val parent: InventoryActivity
        get() = baseActivity as InventoryActivity

    override fun onDestroy() {
        // The presenter is detached before the base teardown so it stops calling into this view.
        presenter.detachView()
        super.onDestroy()
    }
}
