/*
 * Shows one invoice (order) passed in through the fragment arguments and wires up the actions a
 * cashier can take on it. The order is read into mOrder from the bundle, then createVariableView
 * fills every field and sets which buttons show from its status, its first VAT invoice and the
 * preferences. Work such as printing, deleting, changing the VAT flag and loading the order's
 * products goes to the injected presenter, which reports back through the View callbacks at the
 * top of the class. The rx click subscriptions and the total count-up animator live only with the
 * view and are released in onDestroyView.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.github.florent37.expansionpanel.ExpansionLayout
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.data.model.VatInvoiceStatus
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2
import vn.lordarel.cashiers.util.extension.numberFormat

class InvoiceDetailFragment : BaseFragment(),
    InvoiceDetailContract.View {
    /**
     * Forwards to the hosting InvoiceActivity, so the parent activity decides what the screen does
     * once the order is deleted.
     */
    override fun handlerUIDeleteData() {
        getParent().handlerUIDeleteData()
    }
    /**
     * The empty-result image is only touched on the first load; when a later page comes back
     * empty, the image keeps whatever state the first load gave it.
     */
    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        if (isFirst) {
            requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
                if (isNotResult) View.VISIBLE else View.GONE
        }
    }

    /**
     * First loads show the circular progress view; other loads go to displayRefreshing, which does
     * nothing, so they show no indicator.
     */
    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        if (isLoadFirst) {
            displayProgressLoading(isShow)
        } else {
            displayRefreshing(isShow)
        }
    }

    override fun displayRefreshing(isShow: Boolean) {

    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)
            ?.let {
                it.visibility =
                    if (isShow) View.VISIBLE else View.GONE
            }

    }


    /**
     * Key under which the caller must put the serialized Result that createVariableStart reads
     * into mOrder.
     */
    companion object {
        const val BUNDLE_RESULT_OBJECT: String = "bundle_result_object"
    }
    private var mIsLoadMore: Boolean = true
    private val mClickDisposables = CompositeDisposable()
    /**
     * Kept so a running count-up can be cancelled when it is restarted or when the view is
     * destroyed.
     */
    private var mCountAnimator: ValueAnimator? = null
    lateinit var mOrder: Result

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: InvoiceDetailPresenter

    @Inject
    lateinit var adapter: InvoiceDetailAdapterV2

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Any exception from the read or the cast is swallowed and mOrder stays unset, so a bundle
     * without a Result under BUNDLE_RESULT_OBJECT makes the first later use of mOrder throw.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            mOrder = bundle.getSerializable(BUNDLE_RESULT_OBJECT) as Result
        } catch (ex: Exception) {

        }
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to happen before attachView, because presenter is a lateinit field that
        // injection fills.
        getBaseActivity()!!.activityComponent!!.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragmnet_invoice_detail_v2, container, false)
    }


    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        (activity as InvoiceActivity).setTileToolbar(getString(R.string.chi_tiet_don_hang))

        mOrder.convertMoreAttributesToObject()

        startCountAnimation()

        if (mOrder.description.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvDescriptionTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDescriptionDetail).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvDescriptionTitle).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDescriptionDetail).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDescriptionDetail).text =
                mOrder.description
        }

        requireView().findViewById<TextView>(R.id.tvOrderCode).text = mOrder.code
        // An empty partner name shows the walk-in customer label; otherwise the name is
        // upper-cased with Locale.ROOT, so the result does not depend on the device language.
        requireView().findViewById<TextView>(R.id.tvCustomer).text = when (mOrder.partner.name.isEmpty()) {
            true -> resources.getString(R.string.khach_le)
            else -> mOrder.partner.name.toUpperCase(Locale.ROOT)
        }

        // Status
        when {
            // Status 1 and status 3 each get their own colour and label; every other status value,
            // including unknown ones, is shown as completed.
            mOrder.status == 1 -> requireView().findViewById<TextView>(R.id.tvInvoiceStatus).let {
                it.setTextColor(ContextCompat.getColor(it.context, R.color.tangerine))
                it.text = getString(R.string.trang_thai_dang_xu_ly)
            }
            mOrder.status == 3 -> requireView().findViewById<TextView>(R.id.tvInvoiceStatus).let {
                it.setTextColor(ContextCompat.getColor(it.context, R.color.pinkish_red))
                it.text = getString(R.string.trang_thai_huy)
            }
            else -> requireView().findViewById<TextView>(R.id.tvInvoiceStatus).let {
                it.setTextColor(ContextCompat.getColor(it.context, R.color.shamrock_green))
                it.text = getString(R.string.trang_thai_hoan_thanh)
            }
        }

        // Visibility
        // invoice
        val isVatDone =
            mOrder.vatInvoices.isNotEmpty() &&
                    mOrder.vatInvoices[0].status == VatInvoiceStatus.DONE.value &&
                    mOrder.status != 1 &&
                    mOrder.status != 3

        // The button row has weight 3 only when isVatDone holds, for example status 2 with a first
        // VAT invoice in DONE; every other case gives weight 2.
        requireView().findViewById<LinearLayout>(R.id.layoutBottomButton).weightSum =
            if (isVatDone) 3F
            else 2F

        // Unlike isVatDone, this ignores the order status: it needs only the print-after-pay
        // preference and a first VAT invoice in DONE.
        requireView().findViewById<Button>(R.id.btnPrintEInvoice).visibility =
            if (preferencesHelper.printAfterPay &&
                mOrder.vatInvoices.isNotEmpty() &&
                mOrder.vatInvoices[0].status == VatInvoiceStatus.DONE.value
            ) View.VISIBLE
            else View.GONE

        requireView().findViewById<TextView>(R.id.tvCreatedDate).text = mOrder.createdDateDisplay
        requireView().findViewById<TextView>(R.id.tvPurchaseDate).text = mOrder.purchaseDateDisplay
        val sessionLocalLive = dataManager.sessionLocalLive
        // Requires a live session (the !! throws otherwise); the seller name is blank when no
        // session user has the order's soldById.
        requireView().findViewById<TextView>(R.id.tvSoldBy).text = sessionLocalLive!!.users.firstOrNull { it.id == mOrder!!.soldById }?.name
            ?: ""

        when {
            // Both conditions must hold to show the modified row; with modifiedBy at 0 or an empty
            // modifiedDate, both values and both titles are hidden.
            mOrder.modifiedBy > 0 && mOrder.modifiedDate.isNotEmpty() -> {
                requireView().findViewById<TextView>(R.id.tvModifiedDate).text = mOrder.modifiedDateDisplay
                requireView().findViewById<TextView>(R.id.tvModifiedBy).text = sessionLocalLive!!.users.firstOrNull { it.id == mOrder!!.modifiedBy }?.name
                    ?: ""
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tvModifiedDate).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvModifiedBy).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvModifiedByTitle).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvModifiedDateTitle).visibility = View.GONE
            }
        }

        // The presenter gets the order's content here, before the adapter is attached to the list.
        presenter.jsonContent = mOrder.cloneJsonContent()
        requireView().findViewById<BaseRecycleView>(R.id.recycler).apply {
            setAdapter(this@InvoiceDetailFragment.adapter.setAdapter())
            initLinearLayoutManager(0, false)
        }

        // debounce emits a click only after 300 ms without another click, so a burst of taps
        // starts a single print; it runs on a background scheduler, so observeOn brings the
        // presenter call back to the main thread.
        mClickDisposables.add(RxView.clicks(requireView().findViewById<Button>(R.id.btnPrint))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter.loadDataPrinter((activity as BaseActivity), mOrder.id, false) })

        // Same path as btnPrint, but the last argument is true for the e-invoice print.
        mClickDisposables.add(RxView.clicks(requireView().findViewById<Button>(R.id.btnPrintEInvoice))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter.loadDataPrinter((activity as BaseActivity), mOrder.id, true) })

        // Payment is offered only while the order has status 1.
        requireView().findViewById<Button>(R.id.btnPay).visibility =
            if (mOrder.status == 1) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener {
            getParent().goToInvoicePaymentFragment(mOrder)
        }

        // Delete needs the activity's delete permission and is hidden for orders that already have
        // status 3.
        requireView().findViewById<Button>(R.id.btnDelete).visibility =
            if (getParent().isDeletePermission && mOrder.status != 3) View.VISIBLE else View.GONE

        requireView().findViewById<Button>(R.id.btnPrint).visibility =
            if (preferencesHelper.printAfterPay && mOrder.status != 1) View.VISIBLE else View.GONE

        // Only the first VAT invoice decides the e-invoice row: DONE shows the label and download
        // button, FAILED shows the failure text, and any other status hides all three.
        if (mOrder.vatInvoices.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvEInvoice).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEInvoiceFail).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btnDownInvoice).visibility = View.GONE
        } else {
            when {
                mOrder.vatInvoices[0].status == VatInvoiceStatus.DONE.value -> {
                    requireView().findViewById<TextView>(R.id.tvEInvoice).visibility = View.VISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnDownInvoice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvEInvoiceFail).visibility =
                        View.GONE
                }
                mOrder.vatInvoices[0].status == VatInvoiceStatus.FAILED.value -> {
                    // INVISIBLE rather than GONE keeps the label's space, so the failure text
                    // appears in the same row layout.
                    requireView().findViewById<TextView>(R.id.tvEInvoice).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.tvEInvoiceFail).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnDownInvoice).visibility =
                        View.GONE
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tvEInvoice).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvEInvoiceFail).visibility = View.GONE
                    requireView().findViewById<ImageButton>(R.id.btnDownInvoice).visibility =
                        View.GONE
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvEInvoiceFail).setOnClickListener {
            // The list is checked again on tap; the failure text is visible only when the list is
            // non-empty, but the listener is set in every case.
            if (mOrder.vatInvoices.isNotEmpty()) {
                (getParent() as ActivityView).showToast(
                    mOrder.vatInvoices[0].errorMessage,
                    true,
                    1
                )
            }
        }

        // The sync-VAT checkbox appears only for status 2 orders with no VAT invoice yet, and its
        // icon shows whether pendingVatInvoice is set; in all other cases the checkbox and its
        // label are hidden.
        if (mOrder.status == 2) {
            if (mOrder.vatInvoices.isEmpty()) {
                if (mOrder.pendingVatInvoice)
                    requireView().findViewById<ImageView>(R.id.cbSyncVAT)
                        .setImageResource(R.drawable.ic_check_box_tangerine)
                else
                    requireView().findViewById<ImageView>(R.id.cbSyncVAT)
                        .setImageResource(R.drawable.ic_check_box_outline_tangerine)
            } else {
                requireView().findViewById<ImageView>(R.id.cbSyncVAT).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvSyncVAT).visibility = View.GONE
            }

        } else {
            requireView().findViewById<ImageView>(R.id.cbSyncVAT).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvSyncVAT).visibility = View.GONE
        }

        // The download button is visible only in the DONE branch above, where vatInvoices is
        // non-empty, so the [0] lookup runs only with a first invoice present.
        requireView().findViewById<ImageButton>(R.id.btnDownInvoice).setOnClickListener {
            getParent().showDialogViewPdf(
                mOrder.vatInvoices[0].orderId
            )
        }

        requireView().findViewById<ImageView>(R.id.cbSyncVAT).setOnClickListener {
            // The flag is captured when the checkbox is tapped, so the value sent on confirm is
            // the opposite of what the screen showed at that moment.
            val pendingVatInvoice = mOrder.pendingVatInvoice
            // Any dialog the activity already shows is closed before this confirmation is built.
            getParent().dismissDialog()
            val dialog = MaterialDialog(getParent())
                .customView(R.layout.dialog_base_basic, noVerticalPadding = true)
                .cornerRadius(16f)
            val btnClose = dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnClose)
            val btnNegative = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnNegative)
            val btnPositive = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnPositive)
            val btnNeutral = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnNeutral)
            val tvTitle = dialog.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvTitle)
            // These ids come from the vn.lordarel.cashierspos365 R class, not the app's own R;
            // dialog_base_basic must define all six of these views, or the chained calls below
            // throw on a null view.
            val tvContent = dialog.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvContent)
            tvTitle.text = getString(R.string.cap_nhat_don_hang)
            tvContent.text = getString(R.string.thong_bao_cap_nhat_don_hang)
            btnNeutral.visibility = View.GONE
            btnClose.setOnClickListener { dialog.dismiss() }
            btnNegative.text = getString(R.string.khong)
            btnNegative.setOnClickListener { dialog.dismiss() }
            btnPositive.text = getString(R.string.co)
            btnPositive.setOnClickListener {
                dialog.dismiss()
                // toggles the pending VAT invoice flag of the order
                presenter.updateInvoiceNo(mOrder.id, !pendingVatInvoice)
            }
            dialog.show()
        }

        // Deletion goes through a yes/no dialog; only the positive choice asks the presenter to
        // delete mOrder.
        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener {
            (activity as BaseActivity).showDialogBasic(R.string.huy_don_hang,
                R.string.thong_bao_huy_don_hang, true, R.string.co,
                {
                    presenter.deleteOrder(mOrder)
                }, R.string.khong
            )
        }

        // The no-argument call uses the default of the View contract's isAnimation parameter.
        requireView().findViewById<ImageButton>(R.id.btnExpandInvoice)
            .setOnClickListener {
                collapseInvoiceExpansion()
            }
    }



    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // true marks this as the first load, so the progress view and empty-state image are used
        // for it.
        presenter.loadOrderProduct(true, mOrder)
    }

    override fun showOrderProduct(result: List<Any>) {
        adapter.setList(result.toMutableList())
    }

    /**
     * Only a first load clears the list; an empty later page leaves the rows already loaded.
     */
    override fun showOrderProductEmpty(isFirst: Boolean) {
        if (isFirst) {
            adapter.clearAll()
        }
    }


    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * Assumes the host is always InvoiceActivity; any other host makes this cast throw.
     */
    override fun getParent(): InvoiceActivity {
        return getBaseActivity()!! as InvoiceActivity
    }

    private fun startCountAnimation() {

        val unit = when {
            preferencesHelper.currencyUnit == "\u0111" -> {
                "VND"
            }
            preferencesHelper.currencyUnit == "\$" -> "USD"
            else -> ""
        }

        // Counts from 0 to the order total; for a total of 150000 in VND, the label runs from
        // numberFormat(0f) + " VND" up to numberFormat(150000f) + " VND".
        val animator = ValueAnimator.ofFloat(0.0f, mOrder.total.toFloat())
        // Cancels any earlier animator before replacing it, so two animations never write to the
        // same label.
        mCountAnimator?.cancel()
        mCountAnimator = animator
        var duration = 500L
        getParent().handlerMultiUIwh960({
            duration = 300L
        }, {
            duration = 500L
        })
        animator.duration = duration
        // Each frame looks the view up again through requireView(); onDestroyView cancels the
        // animation, so no frame runs once the view is gone.
        animator.addUpdateListener { animation ->
            requireView().findViewById<TextView>(R.id.tvTotalLarge).let { tv ->
                tv?.let {
                    it.text =
                        numberFormat(
                            animation.animatedValue as Float
                        ) + " $unit"
                }
            }
        }
        animator.start()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the val CompositeDisposable usable, so clicks
        // subscribed when the view is created again are still kept.
        mClickDisposables.clear()
        mCountAnimator?.cancel()
        mCountAnimator = null
        super.onDestroyView()
    }

    /**
     * Toggles the invoice info panel and sets the arrow icon to match the new state; layouts
     * without expansionInvoiceInfo are left untouched.
     */
    override fun collapseInvoiceExpansion(isAnimation: Boolean) {
        if (requireView().findViewById<ExpansionLayout>(R.id.expansionInvoiceInfo) != null) {
            if (requireView().findViewById<ExpansionLayout>(R.id.expansionInvoiceInfo).isExpanded) {
                requireView().findViewById<ExpansionLayout>(R.id.expansionInvoiceInfo).collapse(
                    isAnimation
                )
                requireView().findViewById<ImageButton>(R.id.btnExpandInvoice)
                    .setImageResource(R.drawable.ic_expand_more_orange_24dp_vnpay)
            } else {
                requireView().findViewById<ExpansionLayout>(R.id.expansionInvoiceInfo).expand(
                    isAnimation
                )
                requireView().findViewById<ImageButton>(R.id.btnExpandInvoice)
                    .setImageResource(R.drawable.ic_collapse_more_orange_24dp_vnpay)
            }
        }

    }

    /**
     * Puts back the list title that createVariableView replaced with the detail title.
     */
    override fun backToParentFragment() {
        super.backToParentFragment()

        (getBaseActivity() as InvoiceActivity).setTileToolbar(getString(R.string.danh_sach_don_hang))

    }


}
