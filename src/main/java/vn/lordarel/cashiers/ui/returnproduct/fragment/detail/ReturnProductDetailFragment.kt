/*
 * Shows one return-product record: header fields come from a serialized ResultReturnProduct in the
 * arguments bundle, and its line items load page by page through the presenter into a
 * RecyclerView. The presenter reports back through the View callbacks here: list pages, progress
 * and empty-state visibility, the item total, and completion of a delete. The record field is
 * shared state. It is bound to the header, extended with each loaded page of details, used for
 * printing, editing and delete or cancel, and replaced wholesale when an ActionReturnProduct event
 * arrives on the bus.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_return_product_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductDetailAdapter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

class ReturnProductDetailFragment : BaseFragment(), ReturnProductDetailContract.View, OnEndlessScrolling {

    /**
     * The record being displayed; it is first read from the bundle and later reassigned by the bus
     * subscriber, and its returnDetails list grows as pages load.
     */
    private lateinit var mResultReturnProduct: ResultReturnProduct

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter : ReturnProductDetailPresenter

    @Inject
    lateinit var adapter: ReturnProductDetailAdapter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    companion object {
        /**
         * Callers must store a serializable ResultReturnProduct under this key.
         */
        const val BUNDLE_RESULT_PRODUCT_DETAIL = "bundle_result_product_detail"

        /**
         * HTML receipt template with brace-delimited placeholders and a Body Table comment marker;
         * it is handed unchanged to PrintService when the print button is pressed.
         */
        private const val PRNT_HEADER = "\n                    <!DOCTYPE html>\n<html>\n<head>\n    <title>Tr\u1ea3 h\u00e0ng</title>\n</head>\n<body style=\"word-wrap: break-word;margin: auto;width: 76mm\">\n    <img width=\"100%\" height=\"100%\" src=\"{Logo_Full_Check}\" title=\"LOGO cua hang\">\n    <div><small><b>{Ten_Cua_Hang}</b></small></div>\n    <div><small>{Dia_Chi_Cua_Hang}</small></div>\n    <div><small>{Dien_Thoai_Cua_Hang}</small></div>\n    <div style=\"text-align: center;\"><h1>Phi\u1ebfu tr\u1ea3 h\u00e0ng</h1></div>\n    <div><b>Kh\u00e1ch h\u00e0ng</b> : {Ten_Khach_Hang}</div>\n    <div>\u0110\u1ecba ch\u1ec9 : {Dia_Chi_Khach_Hang}</div>\n    <div>Ng\u01b0\u1eddi nh\u1eadn : Admin</div>\n    <div>Ng\u00e0y tr\u1ea3 : {Ngay_Giao_Dich}</div>\n    <div>Ghi ch\u00fa : {Ghi_Chu}</div>\n    <table width=\"100%\" border=\"1\" style=\"border-collapse: collapse;\">\n        <tr>\n            <th>STT</th>\n            <th>M\u00e3 h\u00e0ng</th>\n            <th>T\u00ean h\u00e0ng h\u00f3a</th>\n            <th>S\u1ed1 l\u01b0\u1ee3ng</th>\n            <th>Gi\u00e1 b\u00e1n</th>\n            <th>Th\u00e0nh ti\u1ec1n</th>\n        </tr>\n        <!--Body Table-->\n    </table>\n    <div style=\"text-align: right;\"><b>C\u1ed9ng ti\u1ec1n h\u00e0ng: {Tong_Truoc_Chiet_Khau}<b></div>\n    <div style=\"text-align: right;\"><b>Chi\u1ebft kh\u1ea5u h\u00f3a \u0111\u01a1n: {Chiet_Khau}<b></div>\n    <div style=\"text-align: right;\"><b>T\u1ed5ng c\u1ed9ng: {Tong_Cong}</b></div>\n    <div style=\"text-align: right;\"><strong>Ti\u1ec1n kh\u00e1ch tr\u1ea3: </strong> {Da_Tra}</div>\n    <br>\n    <br>\n    <div style=\"text-align: center;\">----pos365----</div>\n    <br>\n    <br>\n    <br>\n</body>\n</html>\n                "
    }

    override fun createVariableStart(bundle: Bundle) {
        // A missing entry or one of another type makes the cast throw, which is caught here.
        mResultReturnProduct = try {
            bundle.getSerializable(BUNDLE_RESULT_PRODUCT_DETAIL) as ResultReturnProduct
        } catch (e: Exception){
            return
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before any use of the injected lateinit fields; touching them
        // earlier throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_return_product_detail, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // Runs one of the two lambdas depending on layout; only the second sets the action-bar
        // title and hides the in-page title.
        parent.handlerMultiUIwh960({
            view.findViewById<TextView>(R.id.tvTitleReturnProduct).visibility = View.VISIBLE
        }, {
            view.findViewById<TextView>(R.id.tvTitleReturnProduct).visibility = View.GONE
            parent.setTitleActionBar(activity!!.getString(R.string.chi_tiet_tra_hang))
        })
        initData(mResultReturnProduct)

        recycleList.adapter = adapter.listener()

        recycleList.initLinearLayoutManager(0, false)
        // Registers this fragment so the scroll listener calls loadNextPage near the list end.
        recycleList.setOnEndlessScrolling(this)

        view.findViewById<ImageButton>(R.id.btnPrint).setOnClickListener {
            // Builds the receipt from preferences, the current record and the presenter's detail
            // result, so it reflects whatever has been loaded at the moment of the click.
            val html = PrintService.getHtmlPrintReturnProduct(mPreferencesHelper,mResultReturnProduct,presenter.resultProductDetail,PRNT_HEADER)
            printServ.startActionPrintProvisional(parent,html)
        }

        view.findViewById<Button>(R.id.btnDelete).setOnClickListener {
            // The delete permission is checked before the confirmation dialog is even shown.
            if (!parent.isDeletePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung),false,4)
                return@setOnClickListener
            }
            showDialogDelete()
        }
        view.findViewById<Button>(R.id.btnEdit).setOnClickListener {
            if (!parent.isReadPermission){
                // The missing read permission only blocks editing on the wide layout
                var isReadPermission = true
                parent.handlerMultiUIwh960({
                    parent.showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa),false,4)
                    isReadPermission = false
                }, {})
                if (!isReadPermission) return@setOnClickListener
            }
            // Unlike the read check above, the update permission is enforced on every layout.
            if (!parent.isUpdatePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung),false,4)
                return@setOnClickListener
            }
            // Passes the record including all detail rows accumulated so far.
            parent.goToReturnProductEditActivity(mResultReturnProduct)
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // On restore from saved state, nothing is reloaded and the bus is not registered here.
        if (savedInstanceState != null) return
        resetEndless()
        // Offset 0 with isFirst true requests the first page, which replaces the list.
        presenter.getListReturnProductDetail(mResultReturnProduct,0,true)
        // The guard avoids EventBus throwing on a second register of the same subscriber.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun showReturnProductDetail(returnProductDetail: ReturnProductDetail, isFirst: Boolean) {
        // A first page replaces both the adapter list and returnDetails; later pages are appended
        // to both, keeping the record in step with what the list shows.
        if (isFirst){
            adapter.setList(returnProductDetail.results.toMutableList())
            mResultReturnProduct.returnDetails = returnProductDetail.results.toMutableList()
        } else {
            adapter.loadMoreItem(returnProductDetail.results.toMutableList())
            mResultReturnProduct.returnDetails.addAll(returnProductDetail.results.toMutableList())
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isNotResult: Boolean) {
        imageDataNotResult.visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override val parent: ReturnProductActivity
        get() = activity as ReturnProductActivity

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * Fills the header views from the given record; it is called at view creation and again on
     * each bus update.
     */
    private fun initData(resultReturnProduct: ResultReturnProduct) {
        tvCode.text = resultReturnProduct.code
        tvCreateDate.text = convertTimeZoneToString(resultReturnProduct.createdDate)
        tvDateReturn.text = convertTimeZoneToString(resultReturnProduct.returnDate)

        // An empty description hides the whole note container rather than showing a blank note.
        if (resultReturnProduct.description.isNotEmpty()) {
            tvNote.text = resultReturnProduct.description
            container_Note.visibility = View.VISIBLE
        } else {
            container_Note.visibility = View.GONE
        }

        // Statuses 0 and 2 render identically; 1 and 3 get their own text and color, and 3 also
        // relabels the delete button. Any other value leaves the status view as the layout defined
        // it.
        when (resultReturnProduct.status) {
            0 -> {
                tvStatus.text = getString(R.string.trang_thai_hoan_thanh)
                tvStatus.setTextColor(resources.getColor(R.color.shamrock_green))
            }
            2 -> {
                tvStatus.text = getString(R.string.trang_thai_hoan_thanh)
                tvStatus.setTextColor(resources.getColor(R.color.shamrock_green))
            }
            1 -> {
                tvStatus.text = getString(R.string.trang_thai_dang_xu_ly)
                tvStatus.setTextColor(resources.getColor(R.color.tangerine))
            }
            3 -> {
                tvStatus.text = getString(R.string.trang_thai_loai_bo)
                tvStatus.setTextColor(resources.getColor(R.color.pinkish_red))
                btnDelete.text = getString(R.string.xoa)
            }
        }
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // A trailing LoadMore row means a page request is already pending, so a second request is
        // not sent.
        if (adapter.list[adapter.itemCount - 1] is LoadMore) return
        // Pages hold 10 items; an incomplete page means there is nothing more to load
        if (adapter.list.filterIsInstance<ResultReturnProductDetail>().size % 10 != 0) return
        // The placeholder row is added before the request. The record's total count is passed as
        // the offset, for example 20 after two full pages.
        adapter.insertItem(adapter.itemCount,LoadMore())
        presenter.getListReturnProductDetail(mResultReturnProduct,totalItemsCount,false)
    }

    override fun resetEndless() {
        // Clears the rows and the scroll listener's state so paging restarts from the first page.
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun actionDeleteCompletely() {
        (parent as ActivityView).showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
        bus.post(BusEvent.ActionReload())
        parent.handlerMultiUIwh960({
            backToParentFragment()
        }, {
            parent.onBackPressed()
        })
    }

    override fun showTotalItem(total: Int) {
        // Counts 0 through 9 are zero-padded, so 7 shows as "07" and 12 as "12"; negative values
        // are shown unpadded.
        val text = if (total in 0..9) "0$total" else total.toString()
        tvTitle.text = "${getString(R.string.danh_sach_tra_hang)} ($text) "
    }

    private fun showDialogDelete(){
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_delete_return_product, noVerticalPadding = true).cornerRadius(16f)

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Status 3 sends the record to deleteReturnProduct; every other status goes to
            // cancelReturnProduct. A false result in either callback shows an error toast.
            if (mResultReturnProduct.status == 3){
                presenter.deleteReturnProduct(mResultReturnProduct) {
                    if (!it){
                        parent.showToast(getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho),false,1)
                    }
                }
            } else {
                presenter.cancelReturnProduct(mResultReturnProduct) {
                    if (!it){
                        parent.showToast(getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho),false,1)
                    }
                }
            }
            // The dialog closes as soon as the request is issued, without waiting for its result.
            dialog.dismiss()
        }
        // Hands the dialog to the activity before showing it.
        parent.setMaterialDialog(dialog)
        dialog.show()
    }


    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: BusEvent.ActionReturnProduct) {
        // Replaces the shared record and reloads from offset 0 as a first page, so the list is
        // rebuilt from the new record.
        this.mResultReturnProduct = event.returnProductResult
        initData(mResultReturnProduct)
        presenter.getListReturnProductDetail(mResultReturnProduct,0,true)
    }

}
