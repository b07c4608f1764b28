/*
 * Shows and edits the VAT discount of an order held in a JsonContent passed through the fragment
 * arguments. The fragment injects itself and hands that content to its presenter. It then fills
 * the total, the discount amount and the selected discount type from that content. Radio changes
 * and typed amounts go to the presenter, which writes them into the content's local attributes.
 * Each change is followed by handlerResultScreen, which either posts a bus event to the parent
 * activity or recomputes the total on screen, depending on which lambda
 * baseActivity.handlerMultiUIwh960 runs.
 */
package vn.lordarel.cashiers.ui.pay.fragment.vatdiscount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_vat_discount.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.VATDiscountType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundUpUnitK

class VatDiscountFragment : BaseFragment(), VatDiscountContract.View {
    @Inject
    lateinit var presenter: VatDiscountPresenter

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var jsonContent: JsonContent

    override fun createVariableStart(bundle: Bundle) {
        // A missing argument or one of another type throws here, because the result is cast to a
        // non-null JsonContent.
        jsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT_VALUE) as JsonContent
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (activity as BaseActivity).activityComponent.inject(this)
        presenter.attachView(this)
        // The presenter now refers to the same content object as this fragment, so amounts and
        // types it writes are read back here through either reference.
        presenter.jsonContent = jsonContent
        return inflater.inflate(R.layout.fragment_vat_discount, container, false)

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // This value caps typed amounts in the watcher below. The presenter's percent branch also
        // subtracts the calculated total from it.
        presenter.totalAfterVat = dataManager.calculatorTotalAfterVat(presenter.jsonContent)
        tvTotal.text = roundUpUnitK(presenter.jsonContent.total).numberFormat()
        tvTotalMoneyDiscount.text = presenter.jsonContent.moreAttributesLocal.vatDiscountAmount.numberFormat()

        val vatDiscountType = jsonContent.moreAttributesLocal.vatDiscountType

        // Restores the saved type. Both percent and value show the stored amount, but only value
        // enables the field for typing. Any other type selects none.
        if (vatDiscountType == VATDiscountType.DISCOUNT_PERCENT.value) {
            rdgVatDiscount.check(R.id.rdVatDiscountPercent)
            etVatDiscount.setText(jsonContent.moreAttributesLocal.vatDiscountAmount.numberFormat())
        } else if (vatDiscountType == VATDiscountType.DISCOUNT_VALUE.value) {
            rdgVatDiscount.check(R.id.rdVatDiscountValue)
            etVatDiscount.isEnabled = true
            etVatDiscount.setText(jsonContent.moreAttributesLocal.vatDiscountAmount.numberFormat())
        } else {
            rdgVatDiscount.check(R.id.rdVatDiscountNone)
        }

        // The listener is set after the initial check, so restoring the saved type neither calls
        // the presenter nor posts a result.
        rdgVatDiscount.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rdVatDiscountPercent -> {
                    etVatDiscount.isEnabled = false
                    presenter.updateVatDiscountType(VATDiscountType.DISCOUNT_PERCENT.value)
                }
                R.id.rdVatDiscountValue -> {
                    etVatDiscount.isEnabled = true
                    presenter.updateVatDiscountType(VATDiscountType.DISCOUNT_VALUE.value)
                }
                else -> {
                    etVatDiscount.isEnabled = false
                    // This only changes the text. The watcher is attached only while the field has
                    // focus, and the presenter zeroes the amount itself when none is chosen.
                    etVatDiscount.setText("0")
                    presenter.updateVatDiscountType(VATDiscountType.DISCOUNT_NONE.value)
                }
            }
            // Every radio change, including a switch to none, refreshes the result with isDefault
            // false.
            handlerResultScreen(false)
        }

        // Clamps typed values to the range 0 to totalAfterVat before storing them. For example,
        // with totalAfterVat 100000, an entry of 150000 is rewritten to 100000 and stored as
        // 100000, and a negative entry becomes 0.
        val watcherDecimalVat = TextWatcherDecimal(
                editText = etVatDiscount,
                decimalLimit = 13,
                onValueChange = { value ->
                    var newValue = value
                    if (newValue < 0) {
                        etVatDiscount.setText("0")
                        newValue = 0.0
                    } else {
                        if (newValue > presenter.totalAfterVat) {
                            etVatDiscount.setText(presenter.totalAfterVat.numberFormat())
                            newValue = presenter.totalAfterVat
                        }
                    }
                    presenter.updateVatDiscountAmount(newValue)
                    handlerResultScreen(false)
                }
        )

        // The watcher is active only while the field has focus, so setText calls made while it is
        // unfocused do not reach the presenter.
        etVatDiscount.setOnFocusChangeListener { v, hasFocus ->
            when (hasFocus) {
                true -> (v as EditText).addTextChangedListener(watcherDecimalVat)
                else -> (v as EditText).removeTextChangedListener(watcherDecimalVat)
            }
        }
    }

    override fun onDestroy() {
        // Posts the final state before the presenter is detached.
        handlerResultScreen(true)
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Returns the presenter of the parent [PayActivity].
     */
    override val parentPresenter: PayPresenter
        get() = parent.payPresenter

    override val parent: PayActivity
        get() = baseActivity as PayActivity

    /**
     * With isDefault true, only the 960 lambda posts a ChangeVatDiscount event. With false, the
     * default lambda posts it and the 960 lambda instead recalculates the total locally through
     * updateTotal.
     */
    override fun handlerResultScreen(isDefault: Boolean) {
        if (isDefault) {
            baseActivity.handlerMultiUIwh960({
                //Default

            }, {
                //960
                parent.bus.post(BusEvent.ChangeVatDiscount(presenter.jsonContent.convertMoreAttributesLocalToString()))

            })
        } else {
            baseActivity.handlerMultiUIwh960({
                //Default
                parent.bus.post(BusEvent.ChangeVatDiscount(presenter.jsonContent.convertMoreAttributesLocalToString()))

            }, {
                //960
                updateTotal(dataManager.calculator(presenter.jsonContent))

            })
        }
    }

    override fun updateTotal(value: Double) {
        // The null check on tvTotal lets this run when the layout view is not available.
        tvTotal?.text = roundUpUnitK(value).numberFormat()
        updateVatDiscountTotal()
    }

    override fun updateVatDiscountTotal() {
        presenter.jsonContent?.apply {
            tvTotalMoneyDiscount.text = this.moreAttributesLocal.vatDiscountAmount.numberFormat()
            // For value discounts the field holds what the user types, so it is left alone. For
            // percent and none it mirrors the amount the presenter computed.
            if (this.moreAttributesLocal.vatDiscountType != VATDiscountType.DISCOUNT_VALUE.value) {
                etVatDiscount.setText(this.moreAttributesLocal.vatDiscountAmount.numberFormat())
            }
        }
    }

    companion object {
        /**
         * Argument key read by createVariableStart; its value must be a serializable JsonContent.
         */
        const val BUNDLE_JSON_CONTENT_VALUE = "bundle_json_content_value"
    }
}
