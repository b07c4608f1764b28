/*
 * Lets the cashier spend partner points and pick vouchers for a bill, showing the resulting total
 * and discount. createVariableStart reads the serialized JsonContent from the arguments. setLayout
 * then injects dependencies and hands that same object to the presenter, so it must run first.
 * createVariableView binds the fields and listeners. From then on, every edit writes into
 * presenter.jsonContent.moreAttributesLocal and is pushed out through handlerResultScreen. That
 * method either posts a ChangeDiscount bus event or recomputes the total with
 * dataManager.calculator.
 */
package vn.lordarel.cashiers.ui.pay.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_detail_pay.*

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherDeleteAdapter
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.numberFormat

class DetailPayFragment : BaseFragment(), DetailPayContract.View {
    companion object{
        const val BUNDLE_JSON_CONTENT_VALUE = "bundle_json_content_value"
    }

    @Inject
    lateinit var presenter: DetailPayPresenter
    @Inject
    lateinit var adapter: VoucherDeleteAdapter
    @Inject
    lateinit var dataManager: DataManager
    /**
     * Lateinit, so setLayout fails if createVariableStart has not filled it from the bundle first.
     */
    private lateinit var jsonContent: JsonContent

    override fun createVariableStart(bundle: Bundle) {
        jsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT_VALUE) as JsonContent
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as BaseActivity).activityComponent.inject(this)
        // The injection on the previous line must come before this, since presenter is a lateinit
        // injected field.
        presenter.attachView(this)
        // Shares the same instance, so writes made by the fragment and by the presenter are seen
        // by both.
        presenter.jsonContent = jsonContent
        return inflater.inflate(R.layout.fragment_detail_pay, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        tvTotal.text = numberFormat(presenter.jsonContent.total)
        etCurrentPoint.text = numberFormat(presenter.jsonContent.partner?.point ?: 0.0)
        etUsePoint.setText(numberFormat(presenter.jsonContent.moreAttributesLocal.pointDiscount))
        etCountMoneyChange.text = numberFormat(presenter.jsonContent.moreAttributesLocal.pointDiscountValue)
        tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())
        // Clamps typed points to the partner's balance. For example, with a balance of 500 and 800
        // typed, total minus count is -300, so the field is reset to 500. pointDiscount becomes
        // 500 and pointDiscountValue becomes 500 times pointToValue.
        etUsePoint.addTextChangedListener(NumberTextWatcher(etUsePoint) {
            if (it.isNotEmpty()) {
                val count = if (it.isEmpty()) 0.0 else convertTextDecimalToDouble(it)
                // A partner with id 0 has no usable points
                val total = if (presenter.jsonContent.partner?.id != 0){
                    presenter.jsonContent.partner?.point ?: 0.0
                }else{
                    0.0
                }
                if (total - count < 0.0){
                    etUsePoint.setText(numberFormat(total))
                    presenter.jsonContent.moreAttributesLocal.pointDiscount = total
                    presenter.jsonContent.moreAttributesLocal.pointDiscountValue = total.times(presenter.jsonContent.pointToValue)
                }else{
                    presenter.jsonContent.moreAttributesLocal.pointDiscount = count
                    presenter.jsonContent.moreAttributesLocal.pointDiscountValue = count.times(presenter.jsonContent.pointToValue)
                }
                // Passes the new point discount on through the non-default branch.
                handlerResultScreen(false)
                etCountMoneyChange.text = numberFormat(presenter.jsonContent.moreAttributesLocal.pointDiscountValue)
                tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())
            } else {
                // For empty text, the displayed points and money are set back to zero, and the
                // discount total is redrawn from the stored values.
                etUsePoint.setText(numberFormat(0.0))
                etCountMoneyChange.text = numberFormat(0.0)
                tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())
            }
        })
        // Shows how many vouchers the adapter holds at this moment and refreshes the discount
        // total.
        countVoucherApply( adapter.list.size)
        // Spends the partner's whole balance, or 0.0 with no partner, at pointToValue money per
        // point.
        tvMaximum.setOnClickListener {
            val maximumPoint = presenter.jsonContent.partner?.point ?: 0.0
            presenter.jsonContent.moreAttributesLocal.pointDiscount = maximumPoint
            presenter.jsonContent.moreAttributesLocal.pointDiscountValue = presenter.jsonContent.pointToValue.times(maximumPoint)
            etUsePoint.setText(numberFormat(maximumPoint))
            tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())
        }
        // Clearing the field on focus lets a fresh amount be typed without deleting the old one.
        etUsePoint.setOnFocusChangeListener { ev, hasFocus ->
            if (hasFocus) {
                (ev as EditText).setText("")
            }
        }
        // The voucher picker opens only while the application reports a connection; otherwise a
        // connectivity message is shown.
        etSearchVoucher.setOnClickListener {
            if ((parent.application as CashierApplication).isOnline()) {
                parent.displayVoucherFragment(presenter.jsonContent)
            }else{
                parent.showMessageCheckInternet()
            }
        }
        initRecyclerVoucher()
    }

    /**
     * Publishes the final discount state before detaching, while presenter.jsonContent is still
     * reachable.
     */
    override fun onDestroy() {
        handlerResultScreen(true)
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Both properties are resolved from baseActivity on each access. The cast throws if the host
     * is not a PayActivity.
     */
    override val parentPresenter: PayPresenter
        get() = parent.payPresenter
    override val parent: PayActivity
        get() = baseActivity as PayActivity


    /**
     * realPrice is read once, at setup, and given to the adapter. Each tap toggles the voucher in
     * the presenter, then rebuilds the list from the vouchers stored in moreAttributesLocal.
     */
    override fun initRecyclerVoucher() {
        val realPrice = parentPresenter.realPrice
        recycleVoucher.adapter = adapter.setListener(realPrice) {voucher ->
            presenter.addOrRemoveVoucher(voucher)
            tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())
            showVoucher(presenter.jsonContent.moreAttributesLocal.vouchers)
        }
        recycleVoucher.initLinearLayoutManager(RecyclerView.HORIZONTAL,false)
    }

    /**
     * Replaces the adapter's contents entirely rather than diffing, then propagates the change.
     */
    override fun showVoucher(vouchers: List<Voucher>) {
        adapter.clearAll()
        adapter.insertItem(vouchers.toMutableList())
        handlerResultScreen(false)
    }

    /**
     * Both branches hand two actions to handlerMultiUIwh960. With true, only the second action
     * posts the ChangeDiscount event. With false, the first posts it and the second recomputes and
     * shows the total.
     */
    override fun handlerResultScreen(isDefault: Boolean) {
        if (isDefault) {
            baseActivity.handlerMultiUIwh960({},{
                parent.bus.post(BusEvent.ChangeDiscount(presenter.jsonContent.convertMoreAttributesLocalToString()))
            })
        }else{
            baseActivity.handlerMultiUIwh960({
                parent.bus.post(BusEvent.ChangeDiscount(presenter.jsonContent.convertMoreAttributesLocalToString()))
            },{
                updateTotal(dataManager.calculator(presenter.jsonContent))
            })
        }

    }

    override fun updateTotal(value: Double) {
        // The safe call tolerates tvTotal being absent.
        tvTotal?.text =  numberFormat(value)
    }

    /**
     * Does nothing unless isNewPartner is true. In that case it swaps in the new content and
     * resets the point fields to zero. Setting etUsePoint also passes through its text watcher.
     */
    override fun updateUi(jsonContent: JsonContent, isNewPartner: Boolean) {
        if (isNewPartner){
            presenter.jsonContent = jsonContent
            tvTotal.text = numberFormat(jsonContent.total)
            etCurrentPoint.text = jsonContent.partner?.point?.let { numberFormat(it) } ?: "0"
            etUsePoint.setText("0")
            etCountMoneyChange.text = "0"
        }
    }

    override fun countVoucherApply(count: Int) {
        // Fills the formatted string resource with the count and refreshes the discount total
        // alongside it.
        tvCountVoucherApply.text = String.format(getString(R.string.da_ap_dung_ma),count)
        tvTotalMoneyDiscount.text = numberFormat(presenter.jsonContent.sumDiscount())

    }

    /**
     * These lifecycle hooks are intentionally empty for this screen.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {}

    override fun createVariableReload(bundle: Bundle) {}
}
