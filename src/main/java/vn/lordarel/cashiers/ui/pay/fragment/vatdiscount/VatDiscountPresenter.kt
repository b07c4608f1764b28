/*
 * Keeps the VAT discount choice for the pay screen by writing the type and amount into the shared
 * JsonContent's local attributes. The fragment sets jsonContent and totalAfterVat before any
 * update. Choosing none stores 0, and choosing percent stores the gap between totalAfterVat and
 * the data manager's calculated total. Choosing value leaves the amount to typed input.
 */
package vn.lordarel.cashiers.ui.pay.fragment.vatdiscount

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.properties.Delegates

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.VATDiscountType
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class VatDiscountPresenter @Inject constructor(private val mDataManager: DataManager) : VatDiscountContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var totalAfterVat: Double = 0.0

    var jsonContent: JsonContent by Delegates.observable(JsonContent()) { _, oldValue, newValue ->

    }

    /**
     * detachView and clear pending rx subscriptions
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun updateVatDiscountType(vatDiscountType: String) {
        jsonContent.moreAttributesLocal.vatDiscountType = vatDiscountType

        when (vatDiscountType) {
            VATDiscountType.DISCOUNT_NONE.value -> {
                updateVatDiscountAmount(0.0)
            }

            VATDiscountType.DISCOUNT_PERCENT.value -> {
                // Example: totalAfterVat 110000 and a calculated total of 100000 give 10000, while
                // a negative gap is stored as 0.
                updateVatDiscountAmount(Math.max(totalAfterVat - mDataManager.calculator(jsonContent), 0.0))
            }
        }

    }

    /**
     * Stores the amount as given; range checks are done by the caller.
     */
    override fun updateVatDiscountAmount(vatDiscount: Double) {
        jsonContent.moreAttributesLocal.vatDiscountAmount = vatDiscount
    }

}
