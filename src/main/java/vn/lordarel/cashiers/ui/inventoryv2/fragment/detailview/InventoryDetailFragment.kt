/*
 * Shows one inventory check's header and a paged list of its detail rows, and lets the user edit
 * or delete it according to the host activity's permission checks. The record arrives serialized
 * in the argument bundle, is copied in createVariableStart, drawn by initData and passed to every
 * presenter call. The presenter answers through the View methods: the first page replaces the
 * adapter list, and later pages, requested by endless scrolling after a LoadMore row is appended,
 * extend it. An ActionReloadInventory bus event swaps in a new record and reloads from offset
 * zero. Bus registration and presenter attachment are undone together in onDestroy.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailViewAdapter

class InventoryDetailFragment : BaseFragment(), InventoryDetailContract.View,
        OnEndlessScrolling {

    companion object {
        const val BUNDLE_INVENTORY_DETAIL = "bundle_inventory_detail"
    }

    @Inject
    lateinit var adapter: InventoryDetailViewAdapter

    @Inject
    lateinit var presenter: InventoryDetailPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * The record used for rendering and every presenter request; replaced whole by the reload
     * event handler.
     */
    private lateinit var inventoryResult: InventoryResult

    /**
     * Casts the hosting activity, so this fragment only works inside InventoryActivity.
     */
    override val parent: InventoryActivity get() = baseActivity as InventoryActivity

    override fun createVariableStart(bundle: Bundle) {
        try {
            val inventoryResultCopy = bundle.getSerializable(BUNDLE_INVENTORY_DETAIL) as InventoryResult
            // Keeps a copy of the deserialized record rather than the instance read from the
            // bundle.
            inventoryResult = inventoryResultCopy.copy()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run here, before attachView and before createVariableView reads the
        // adapter, since both fields are lateinit.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_inventory_detail_view, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        setTitleActionBarByUi()
        initData(inventoryResult)

        requireView().findViewById<BaseRecycleView>(R.id.recycleList).also {
            it.adapter = adapter.setAdapter()
            it.initLinearLayoutManager(0, false)
            it.onEndlessScrolling = this
        }

        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener {
            // Deleting needs the host's delete permission; otherwise only a toast is shown.
            val allowedDelete = parent.isDeletePermission()
            if (allowedDelete) {
                showDialogDelete()
            } else {
                (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
        }

        requireView().findViewById<Button>(R.id.btnEdit).setOnClickListener {
            // Editing is blocked for missing read permission only if handlerMultiUIwh960 runs its
            // first lambda during this call, which toasts and clears the flag. The empty second
            // lambda leaves the flag true, so control reaches the update-permission check.
            if (!parent.isReadPermission()) {
                // Cleared by the first branch when the missing read permission has been reported
                var isPermissionRead = true
                parent.handlerMultiUIwh960({
                    (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa), false, 4)
                    isPermissionRead = false
                }, {})
                if (!isPermissionRead) return@setOnClickListener
            }

            if (parent.isUpdatePermission()) {
                parent.goToEditActivity(inventoryResult)
            } else {
                (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
        }
    }

    private @Suppress("SetTextI18n")
    fun initData(inventoryResult: InventoryResult) {
        requireView().findViewById<TextView>(R.id.tvCode).text = inventoryResult.code
        // Status 1 and 2 show a coloured label with Edit visible. Status 3 also hides Edit and
        // relabels Delete. Any other value leaves the status view and buttons as the layout
        // defines them.
        when (inventoryResult.status) {
            1 -> {
                // Trang thai dang xu ly
                (requireView().findViewById<TextView>(R.id.tvStatus)).text = getString(R.string.trang_thai_dang_xu_ly)
                (requireView().findViewById<TextView>(R.id.tvStatus)).setTextColor(resources.getColor(R.color.dark_sky_blue))
                (requireView().findViewById<TextView>(R.id.tvStatus)).setBackground(resources.getDrawable(R.drawable.bg_blue_light_radius_16dp))
                requireView().findViewById<Button>(R.id.btnEdit).visibility = View.VISIBLE
            }
            2 -> {
                // Trang thai hoan thanh
                (requireView().findViewById<TextView>(R.id.tvStatus)).text = getString(R.string.trang_thai_hoan_thanh)
                (requireView().findViewById<TextView>(R.id.tvStatus)).setTextColor(resources.getColor(R.color.shamrock_green))
                (requireView().findViewById<TextView>(R.id.tvStatus)).setBackground(resources.getDrawable(R.drawable.bg_light_shamrock_green_radius_16dp))
                requireView().findViewById<Button>(R.id.btnEdit).visibility = View.VISIBLE
            }
            3 -> {
                // Trang thai loai bo
                (requireView().findViewById<TextView>(R.id.tvStatus)).text = getString(R.string.trang_thai_loai_bo)
                (requireView().findViewById<TextView>(R.id.tvStatus)).setTextColor(resources.getColor(R.color.pinkish_red))
                (requireView().findViewById<TextView>(R.id.tvStatus)).setBackground(resources.getDrawable(R.drawable.bg_light_pink_red_radius_16dp))
                requireView().findViewById<Button>(R.id.btnEdit).visibility = View.GONE
                // Status 3 records are the ones the delete dialog removes completely rather than
                // through deleteInventory.
                requireView().findViewById<Button>(R.id.btnDelete).text = getString(R.string.xoa)
            }
        }
        requireView().findViewById<TextView>(R.id.tvCreateDate).text = inventoryResult.getCreatedDateDisplay()
        // An empty adjustment date means the check is not yet balanced, so the processing label
        // plus an ellipsis is shown instead of a date.
        requireView().findViewById<TextView>(R.id.tvBalanceDate).text = if (inventoryResult.adjustmentDate != "") {
            inventoryResult.getAdjustmentDateDisplay()
        } else {
            getString(R.string.trang_thai_dang_xu_ly) + "..."
        }
        requireView().findViewById<TextView>(R.id.tvNote).text = inventoryResult.description
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The first page is loaded on a fresh creation, and after a state restore whenever the
        // injected adapter holds no items.
        if (savedInstanceState == null || adapter.itemCount == 0) {
            presenter.loadInventoryDetail(inventoryResult, 0, true)
        }

        // The guard prevents registering twice when this runs again, which EventBus rejects with
        // an exception.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * The first page is copied into a new mutable list and replaces the adapter contents; later
     * pages are handed to loadMoreItem to extend it.
     */
    override fun showInventoryDetail(list: List<InventoryDetailResult>, isFirst: Boolean) {
        if (isFirst) {
            adapter.setList(list.toMutableList())
        } else {
            adapter.loadMoreItem(list)
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)?.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult)?.visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override fun setTitleActionBarByUi() {
        // Only the second branch of handlerMultiUIwh960 sets an action bar title; the first does
        // nothing.
        parent.handlerMultiUIwh960({}, {
            val title = getString(R.string.chi_tiet_kiem_ke)
            parent.setTitleActionBar(title)
        })
    }

    /**
     * Requests another page only when the last row is not already a LoadMore placeholder, which
     * stops duplicate requests while one is pending, and when the count is a multiple of 20. For
     * example, 40 rows requests skip 40, while 37 rows means the last page was short and nothing
     * more is asked for.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val nextPos = adapter.itemCount
        if (adapter.list[nextPos - 1] !is LoadMore && totalItemsCount % 20 == 0) {
            adapter.insertItem(adapter.itemCount, LoadMore())
            presenter.loadInventoryDetail(inventoryResult, totalItemsCount, false)
        }
    }

    /**
     * Empties the adapter and resets the list's scroll tracking so paging restarts from the first
     * page.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).apply {
            resetEndlessScrolling()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in setLayout and the bus registration in createVariableNormal.
        this.presenter.detachView()
        bus.unregister(this)
    }

    private fun showDialogDelete() {
        val dialog = MaterialDialog(parent)
            .customView(R.layout.popup_delete_inventory, noVerticalPadding = true)
            .cornerRadius(16f)
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Records in status 3 go to deleteInventoryCompletely; every other status goes to
            // deleteInventory.
            if (inventoryResult.status == 3) {
                presenter.deleteInventoryCompletely(inventoryResult)
            } else {
                presenter.deleteInventory(inventoryResult)
            }
            dialog.dismiss()
        }
        // Passes the dialog to the host activity before showing it.
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    override fun actionDeleteCompletely() {
        (parent as ActivityView).showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
        // Broadcasts the record to ActionReloadInventory subscribers before this screen is left.
        bus.post(BusEvent.ActionReloadInventory(inventoryResult))
        // The first branch returns to the parent fragment inside the activity, and the second
        // leaves through the activity's back handling.
        parent.handlerMultiUIwh960({
            backToParentFragment()
        }, {
            parent.onBackPressed()
        })
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. Replaces the record,
     * redraws the header and reloads the detail list from offset zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInventoryResult(event: BusEvent.ActionReloadInventory) {
        inventoryResult = event.inventoryResult
        initData(inventoryResult)
        presenter.loadInventoryDetail(inventoryResult, 0, true)
    }
}
