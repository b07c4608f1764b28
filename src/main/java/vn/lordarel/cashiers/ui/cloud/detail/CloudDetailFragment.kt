/*
 * Shows one stored order taken from the arguments bundle, with header fields, a status badge, an
 * animated total and an item list that the presenter supplies. The bundle fills mPaymentData and
 * mPosition. Inflating the layout injects dependencies and attaches the presenter. The view then
 * binds the header and asks for detail, which comes back through loadCloudDetail. Delete passes
 * through a confirm dialog and an admin check, and its outcome returns via handlerUIAfterDelete,
 * which posts a recount event and leaves the screen. Print builds HTML from the same order.
 */
package vn.lordarel.cashiers.ui.cloud.detail

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_cloud_detail_v2.*
import kotlinx.android.synthetic.main.popup_delete_inventory.*

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.cloud.CloudPresenter
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.numberFormat

class CloudDetailFragment   : BaseFragment(), CloudDetailContract.View  {

    @Inject
    lateinit var presenter: CloudDetailPresenter

    @Inject
    lateinit var adapter: CloudDetailAdapter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var mPreferencesHelper : PreferencesHelper

    /**
     * Casts the host activity on every access, so it fails if the host is not a CloudActivity.
     */
    override val parent: CloudActivity
        get() = baseActivity as CloudActivity

    override val parentPresenter: CloudPresenter
        get() = parent.presenter

    /**
     * Starts as an empty PaymentData so that a missing bundle value still leaves something to
     * bind: initView returns early and the total animates to 0.
     */
    private var mPaymentData: PaymentData = PaymentData()

    /**
     * bundle.getInt returns 0 for an absent key, so -1 remains only while createVariableStart has
     * not run.
     */
    private var mPosition: Int = -1

    companion object {

        const val BUNDLE_PAYMENT_DATA_OBJECT = "bundle_payment_data_object"

        const val BUNDLE_POSITION_ITEM_PAYMENT_DATA = "bundle_position_item_payment_data"

    }

    override fun createVariableStart(bundle: Bundle) {
        mPosition = bundle.getInt(BUNDLE_POSITION_ITEM_PAYMENT_DATA)
        (bundle.getSerializable(BUNDLE_PAYMENT_DATA_OBJECT) as PaymentData?)?.let { mPaymentData = it }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must happen before presenter, adapter, bus or mPreferencesHelper is touched.
        // Attaching lets the presenter call back into this fragment.
        baseActivity!!.activityComponent.inject(this)
        presenter!!.attachView(this)
        return inflater.inflate(R.layout.fragment_cloud_detail_v2, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Header fields come straight from the bundle data, and list rows arrive later through
        // loadCloudDetail.
        initView(mPaymentData)
        startCountAnimation()

        btnDelete.setOnClickListener {
            showDialogDelete {
                // Permission is checked only after confirmation, so a non-admin sees the dialog
                // and then the no-permission toast. A null order code shows the invalid-code toast
                // and never reaches the presenter.
                if(baseActivity!!.preferencesHelper.getSessionSetting().currentUser.isAdmin) {
                    val code = mPaymentData.order?.code
                    if (code == null)
                        baseActivity!!.showToast(R.string.thong_bao_ma_khong_hop_le, isLong = false, type = 4)
                    else
                        presenter.deleteItem(code)
                }
                else
                    baseActivity!!.showToast(R.string.thong_bao_khong_co_quyen_su_dung, isLong = false, type = 4)
            }
        }

        buttonPrintView.setOnClickListener {
            // Printing does nothing when the payment has no order.
            val order = mPaymentData.order ?: return@setOnClickListener
            (baseActivity!!)?.let {
                val model = it.getHtmlPrint(order, it.resources.getString(R.string.hoa_don_ban_hang), order.code)
                printServ.startActionPrintProvisional(it, model)
            }
        }
    }

    override fun handlerUIAfterDelete(isSuccess: Boolean) {
        if (isSuccess) {
            parent.showToast(R.string.xoa_du_lieu_thanh_cong, isLong = false, type = 2)
            // Posts a RecountOrder event on the shared bus for other subscribers.
            bus.post(BusEvent.RecountOrder())

            // CloudActivity decides whether to return to the parent fragment or to perform a back
            // press.
            parent.handlerMultiUIwh960({
                backToParentFragment()
            }) {
                parent.onBackPressed()
            }

        } else {
            // A failed delete reuses the invalid-code message.
            parent.showToast(R.string.thong_bao_ma_khong_hop_le, isLong = false, type = 4)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        // Requests items for the bundle's payment, and the answer arrives via loadCloudDetail.
        presenter.getCloudDetail(mPaymentData)
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun initView(paymentData: PaymentData) {
        // With no order, nothing is bound, not even the adapter, so later loadCloudDetail calls
        // fill an adapter the list never shows.
        if (paymentData.order == null ) return

        tv_CodeDetail.text = paymentData.order?.code
        // With no partner, the text falls back to R.string.khach_le.
        tv_PartnerDetail.text = paymentData.order?.partner?.name ?: getString(R.string.khach_le)
        // An empty date string leaves the text null, which shows it blank.
        tv_CreateTimeDetail.text = if (paymentData.order!!.activeDate!!.isNotEmpty()) paymentData.order?.activeDate?.convertTimeZoneToString() else null
        tvPurchaseDate.text = if (paymentData.order!!.purchaseDate!!.isNotEmpty()) paymentData.order?.purchaseDate?.convertTimeZoneToString() else null

        // 1: processing, 3: cancelled, anything else: completed
        when (paymentData.order?.status) {
            1 -> {
                tv_StatusDetail.text = resources.getString(R.string.trang_thai_dang_xu_ly)
                tv_StatusDetail.setTextColor(resources.getColor(R.color.tangerine))
                tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_btn_white_border_teriary_radius_8dp)
            }
            3 -> {
                tv_StatusDetail.text = resources.getString(R.string.trang_thai_huy)
                tv_StatusDetail.setTextColor(resources.getColor(R.color.pinkish_red))
                tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_gray_light_border_red_radius_10dp)
            }
            else -> {
                tv_StatusDetail.text = resources.getString(R.string.trang_thai_hoan_thanh)
                tv_StatusDetail.setTextColor(resources.getColor(R.color.greenish_teal))
                tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_very_gray_border_green_radius_8dp)
            }
        }

        // This is the only place the adapter is attached to recycleList.
        recycleList.setAdapter(adapter.setAdapter() as RecyclerView.Adapter<*>)
        recycleList.initLinearLayoutManager(0, false)
    }

    override fun loadCloudDetail(listAny: List<Any>) {
        adapter.setList(listAny.toMutableList())
        // The empty-state image shows whenever the list holds no Product, even if other item types
        // are present, and the ?. skips the update when the view lookup returns null.
        imageDataNotResult?.visibility = if(listAny.filterIsInstance<Product>().isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun showDialogDelete(actionDone:()->Unit) {
        // The dialog is registered with the parent through setMaterialDialog before it is shown.
        val dialog = MaterialDialog(parent as Context)
            .customView(R.layout.popup_delete_inventory, noVerticalPadding = true)
            .cornerRadius(16F)
        dialog.apply {
            tvTitle.text  = getString(R.string.xoa_don_hang)
            tvConfirm.text  = getString(R.string.thong_bao_xoa_don_hang)
            imgClose.setOnClickListener { dialog.dismiss() }
            btnCancel.setOnClickListener { dialog.dismiss() }
            btnConfirm.setOnClickListener {
                // actionDone runs before dismiss, so the admin check and the delete request start
                // while the dialog is still open.
                actionDone()
                dialog.dismiss()
            }
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun startCountAnimation() {
        // Maps the stored symbol to a code printed after the number: "đ" gives VND, "$" gives USD,
        // and any other value leaves only a trailing space.
        val sUnit = when {
            mPreferencesHelper.currencyUnit == "đ" -> {
                "VND"
            }
            mPreferencesHelper.currencyUnit == "$" -> {
                "USD"
            }
            else -> {
                ""
            }
        }

        // Counts from 0 up to the order total over 500 ms, and a missing order or total animates
        // to 0. For example, with a total of 150000 the text climbs through formatted values and
        // ends at 150000 formatted, then the unit.
        val animator = ValueAnimator.ofFloat(0f, mPaymentData.order?.total?.toFloat() ?: 0f)
        var baseDuration: Long = 500
        parent.handlerMultiUIwh960({
            baseDuration

        }, {
            baseDuration
        })

        animator.duration = baseDuration

        animator.addUpdateListener { valueAnimator ->
            tvTotalLarge?.text =  "${(valueAnimator.animatedValue as Float).numberFormat()} $sUnit"
        }
        animator.start()
    }
}
