/*
 * Shows one stock order's header details and its paged product list, and lets the user delete it,
 * open it for editing, or print it as an import or receipt voucher. The order arrives serialized
 * in the arguments bundle and is stored in mOrderStockResult, which feeds initData, the button
 * actions and each presenter fetch. setLayout injects dependencies and attaches the presenter.
 * createVariableView then reads the session users, fills the header and wires the list and
 * buttons, and createVariableNormal starts the first fetch and registers on the event bus. The
 * presenter answers through the View callbacks, and an ActionOrderStock bus event swaps in a new
 * order and reloads everything.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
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
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailViewAdapter

class OrderStockDetailFragment : BaseFragment(), OrderStockDetailContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: OrderStockDetailPresenter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Filled from the session settings in createVariableView. initData looks up the creator's name
     * here, so it must be set before initData first runs.
     */
    private lateinit var listUser: List<UserVendorSession>

    @Inject
    lateinit var adapter: OrderStockDetailViewAdapter

    /**
     * Must be set before createVariableView runs. If the cast in createVariableStart fails, the
     * exception is only logged and this field stays unset.
     */
    private lateinit var mOrderStockResult: OrderStockResult

    /**
     * Stores a copy of the deserialized order rather than the object read from the bundle.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            val orderStockResult =
                bundle.getSerializable(BUNDLE_ORDER_STOCK_RESULT) as OrderStockResult
            mOrderStockResult = orderStockResult.copy()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to come first: presenter, bus, adapter and mPreferencesHelper are all
        // lateinit and are read by attachView and the later lifecycle hooks.
        this.getBaseActivity().activityComponent.inject(this)
        this.presenter.attachView(this)
        return inflater.inflate(
            R.layout.fragment_order_stock_detail_view, container, false
        )
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // This must precede initData on the next line, which reads listUser to resolve the
        // creator's name.
        listUser = mPreferencesHelper.getSessionSetting().users
        initData(mOrderStockResult)
        // The adapter is configured with the parent's cost-view permission before it is attached
        // to the list.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .setAdapter(adapter.setAdapter(getParent().isViewCostPermission()))
        (requireView().findViewById<BaseRecycleView>(R.id.recycleList) as RecycleContract.View).initLinearLayoutManager(
            0, false
        )
        // Registers this fragment so loadNextPage is called as the list scrolls toward its end.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .setOnEndlessScrolling(this)
        requireView().findViewById<Button>(R.id.btn_Delete).setOnClickListener {

            // Without delete permission the user only gets a toast and the dialog is never shown.
            if (!getParent().isDeletePermission) {
                (getParent() as ActivityView).showToast(
                    getString(R.string.thong_bao_khong_co_quyen_su_dung),
                    false,
                    4
                )
                return@setOnClickListener
            }
            showDialogDelete()
        }

        requireView().findViewById<Button>(R.id.btn_Edit).setOnClickListener {

            if (!getParent().isReadPermission) {
                // The flag starts true and is cleared only inside the first lambda given to
                // handlerMultiUIwh960. The early return below works only if that lambda has run
                // before the call returns.
                var isPermissionRead = true
                getParent().handlerMultiUIwh960({
                    (getParent() as ActivityView).showToast(
                        getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa),
                        false,
                        4
                    )
                    isPermissionRead = false
                }, {})
                if (!isPermissionRead) return@setOnClickListener
            }
            // Even with read access, opening the editor still requires update permission.
            if (!getParent().isUpdatePermission) {
                (getParent() as ActivityView).showToast(
                    getString(R.string.thong_bao_khong_co_quyen_su_dung),
                    false,
                    4
                )
                return@setOnClickListener
            }
            getParent().goToEditActivity(mOrderStockResult)
        }

        // This flag is local to this setup call and captured by the click lambda, so each tap
        // flips it and it starts false again whenever the view is rebuilt.
        var isShowPrint = false
        requireView().findViewById<ImageButton>(R.id.btnPrint).setOnClickListener {
            isShowPrint = !isShowPrint
            requireView().findViewById<LinearLayout>(R.id.layoutPrint).visibility = if (isShowPrint) View.VISIBLE else View.GONE
            // Any running animation is cleared on every tap, so hiding stops it and showing
            // restarts it from the beginning.
            requireView().findViewById<LinearLayout>(R.id.layoutPrint).clearAnimation()
            if (isShowPrint) requireView().findViewById<LinearLayout>(R.id.layoutPrint).startAnimation(getParent().animation)
        }

        // The template is sent unchanged with the current order. It holds brace-wrapped
        // placeholders and a body-table marker comment for loadDataPrinter to work with.
        requireView().findViewById<Button>(R.id.btn_PrintImportVoucher).setOnClickListener {
            presenter.loadDataPrinter(
                activity as BaseActivity,
                mOrderStockResult,
                """
                    <!DOCTYPE html>
<html>
<head>
    <title>Nhập hàng</title>
</head>
<body style="word-wrap: break-word;margin: auto;width: 76mm">
    <img width="100%" height="100%" src="{Logo_Full_Check}" title="LOGO cua hang">
    <div><small><b>{Ten_Cua_Hang}</b></small></div>
    <div><small>{Dia_Chi_Cua_Hang}</small></div>
    <div><small>{Dien_Thoai_Cua_Hang}</small></div>
    <div style="text-align: center;"><h1>Phiếu nhập hàng</h1></div>
    <div style="text-align: center;">{Ma_Chung_Tu} ({Ngay_Giao_Dich})</div>
    <div><b>Nhà cung cấp</b> : {Nha_Cung_Cap}</div>
    <div>Địa chỉ : {Dia_Chi_Nha_Cung_Cap}</div>
    <div>Điện thoại : {Dien_Thoai_Nha_Cung_Cap}</div>
    <table width="100%" border="1" style="border-collapse: collapse;">
        <tr>
            <th>STT</th>
            <th>Mã hàng</th>
            <th>Tên hàng hóa</th>
            <th>Số lượng</th>
            <th>Giá nhập</th>
            <th>Thành tiền</th>
        </tr>
        <!--Body Table-->
    </table>
    <div style="text-align: right;"><b>Cộng tiền hàng: {Tong_Truoc_Chiet_Khau}<b></div>
    <div style="text-align: right;"><b>Chiết khấu hóa đơn: {Chiet_Khau}<b></div>
    <div style="text-align: right;"><b>Tổng cộng: {Tong_Cong}</b></div>
    <div style="text-align: right;"><strong>Đã trả: </strong> {Da_Tra} <strong>Còn lại: </strong>{Du_No}</div>
    <table width="100%">
        <tr>
            <th>Nhà cung cấp</th>
            <th>Đại diện công ty</th>
        </tr>
        <tr>
            <td></td>
            <td></td>
        </tr>
        <tr>
            <td></td>
            <td></td>
        </tr>
    </table>
    <br>
    <br>
    <div style="text-align: center;">----cashdesk----</div>
    <br>
    <br>
    <br>
</body>
</html>
                """
            )
        }

        // The receipt template has ordered and received quantity columns, no money totals, and
        // four signature columns instead of two.
        requireView().findViewById<Button>(R.id.btn_PrintReceiptVoucher).setOnClickListener {
            presenter.loadDataPrinter(
                activity as BaseActivity,
                mOrderStockResult,
                """
                    <!DOCTYPE html>
<html>
<head>
    <title>Nhận hàng</title>
</head>
<body style="word-wrap: break-word;margin: auto;width: 76mm">
    <img width="100%" height="100%" src="{Logo_Full_Check}" title="LOGO cua hang">
    <div><small><b>{Ten_Cua_Hang}</b></small></div>
    <div><small>{Dia_Chi_Cua_Hang}</small></div>
    <div><small>{Dien_Thoai_Cua_Hang}</small></div>
    <div style="text-align: center;"><h1>Phiếu nhận hàng</h1></div>
    <div style="text-align: center;">{Ma_Chung_Tu} ({Ngay_Giao_Dich})</div>
    <div><b>Nhà cung cấp</b>: {Nha_Cung_Cap}</div>
    <div>Địa chỉ : {Dia_Chi_Nha_Cung_Cap}</div>
    <div>Điện thoại : {Dien_Thoai_Nha_Cung_Cap}</div>
    <table width="100%" border="1" style="border-collapse: collapse;">
        <tr>
            <th>STT</th>
            <th>Mã hàng</th>
            <th>Tên hàng hóa</th>
            <th>Số lượng đặt</th>
            <th>Số lượng nhận</th>
            <th>Ghi chú</th>
        </tr>
        <!--Body Table-->
    </table>
    <table width="100%">
        <tr>
            <th>Nhà cung cấp</th>
            <th>Đại diện công ty</th>
            <th>An ninh/ bảo vệ</th>
            <th>Đại diện ngành hàng</th>
        </tr>
        <tr>
            <td></td>
            <td></td>
            <td></td>
            <td></td>
        </tr>
        <tr>
            <td></td>
            <td></td>
            <td></td>
            <td></td>
        </tr>
    </table>
    <br>
    <br>
    <div style="text-align: center;">----cashdesk----</div>
    <br>
    <br>
    <br>
</body>
</html>
                """
            )
        }
    }

    /**
     * Fills the header fields from the given order. It runs once when the view is created and
     * again on each ActionOrderStock event.
     */
    private fun initData(orderStockResult: OrderStockResult) {
        requireView().findViewById<TextView>(R.id.tv_Code).text = orderStockResult.code
        // Falls back to "Admin" when no session user's id matches createdBy, for example when
        // listUser is empty.
        val name=listUser.firstOrNull { it.id == orderStockResult.createdBy }?.let { it.name }?:"Admin"
        requireView().findViewById<TextView>(R.id.tvCreateBy).text =name
        requireView().findViewById<TextView>(R.id.tvSupplier).text =
            orderStockResult.partner.name
        // Only statuses 1, 2 and 3 are styled. Any other value leaves the status view's earlier
        // text and colours as they were.
        when (orderStockResult.status) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_Status).apply {
                    text = context.getString(R.string.trang_thai_dang_xu_ly)
                    setBackgroundResource(R.drawable.bg_btn_tangerine_light_radius_16dp)
                    setTextColor(resources.getColor(R.color.tangerine))
                }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_Status).apply {
                    text = context.getString(R.string.trang_thai_hoan_thanh)
                    setBackgroundResource(R.drawable.bg_light_shamrock_green_radius_16dp)
                    setTextColor(resources.getColor(R.color.shamrock_green))
                }
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_Status).apply {
                    text = context.getString(R.string.trang_thai_loai_bo)
                    setBackgroundResource(R.drawable.bg_pink_light_radius_16dp)
                    setTextColor(resources.getColor(R.color.pinkish_red))
                }
                // Status 3 is also the case where the delete dialog calls
                // deleteCompletelyOrderStock instead of deleteOrderStock.
                requireView().findViewById<Button>(R.id.btn_Delete).text = getString(R.string.xoa)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_CreateDate).text =
            orderStockResult.createdDateDisplay
        // An empty raw documentDate clears the text rather than showing the display form.
        requireView().findViewById<TextView>(R.id.tv_DocumentDate).text =
            if (orderStockResult.documentDate != "") orderStockResult.documentDateDisplay else null
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

        // The first fetch runs only on a fresh start, not when the fragment is restored from saved
        // state.
        if (savedInstanceState == null) {
            presenter.getOrderStockDetail(mOrderStockResult, 0, true)
        }

        // The isRegistered check avoids registering twice, because EventBus throws when an already
        // registered subscriber is registered again.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun showProductList(list: List<Any>, isFirst: Boolean) {
        // isFirst is not read here. Each call gives the adapter a new mutable copy of list.
        adapter.setList(list.toMutableList())
    }

    override fun showLoadingProgress(isShow: Boolean) {
        // The safe call skips the update when the progress view is not found in the layout.
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)?.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isEmpty: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult)?.visibility =
            if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun getParent(): OrderStockActivity {
        // This cast throws if the fragment is hosted by any activity other than
        // OrderStockActivity.
        return getBaseActivity() as OrderStockActivity
    }

    private fun showDialogDelete() {
        // The dialog is handed to the parent through setMaterialDialog before it is shown.
        val dialog = MaterialDialog(getParent())
            .customView(
                R.layout.popup_delete_order_stock,
                noVerticalPadding = true
            ).cornerRadius(16f)

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val result = mOrderStockResult
            // Status 3 leads to a complete delete, and every other status uses the ordinary delete
            // call.
            if (result.status == 3) {
                presenter.deleteCompletelyOrderStock(result.id)
            } else {
                presenter.deleteOrderStock(result.id)
            }
            dialog.dismiss()
        }
        (getParent()).setMaterialDialog(dialog)
        dialog.show()
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // A LoadMore row at the end means a page request is already in flight, so scrolling
        // further sends no duplicate request.
        if (adapter.list[adapter.itemCount - 1] is LoadMore) return
        // Request another page only when the loaded count fills whole pages of 20
        if ((totalItemsCount - 1) % 20 == 0) {
            // With totalItemsCount 21, (21 - 1) % 20 is 0, so a LoadMore row is inserted and 20 is
            // passed as the second argument. With 25, 24 % 20 is 4, so nothing is requested.
            val itemPosition = (adapter.itemCount - 1)
            adapter.insertItem(itemPosition, LoadMore())
            presenter.getOrderStockDetail(mOrderStockResult, totalItemsCount - 1, false)
        }
    }

    override fun resetEndless() {
        // Empties the adapter, and the next filled page then starts from an empty list.
        adapter.clearAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the presenter and unregistering from the bus pair with attachView in setLayout
        // and the registration in createVariableNormal.
        presenter.detachView()
        bus.unregister(this)
    }

    override fun actionDeleteCompletely() {
        getParent().showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
        // Posts ActionReload so that other bus subscribers can refresh after the order is gone.
        bus.post(BusEvent.ActionReload())
        // The first lambda returns to the parent fragment and the second calls onBackPressed on
        // the activity. handlerMultiUIwh960 chooses which one runs.
        getParent().handlerMultiUIwh960({backToParentFragment()},{getParent().onBackPressed()})
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateOrderStockResult(event: BusEvent.ActionOrderStock) {
        // Unlike createVariableStart, this stores the event's object itself rather than a copy,
        // and then redraws the header and refetches with the same arguments as the first load.
        mOrderStockResult = event.orderStockResult
        initData(event.orderStockResult)
        presenter.getOrderStockDetail(event.orderStockResult, 0, true)
    }

    companion object {
        /**
         * Key under which the serialized OrderStockResult is read in createVariableStart.
         */
        const val BUNDLE_ORDER_STOCK_RESULT = "bundle_order_stock_result"
    }
}
