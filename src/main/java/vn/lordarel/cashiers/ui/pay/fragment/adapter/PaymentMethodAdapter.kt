package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import android.widget.EditText
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PaymentMethod
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.PaymentMethodAdapterDelegate

class PaymentMethodAdapter @Inject constructor(val activity: Activity) : BaseRecycleAdapter() {
    /**
     * Returns this so it can be set on the list in the same expression. The callbacks are the
     * delegate's: account pick, value change, calculator, remove, fill the rest, the line's limit.
     */
    fun setListener(
        accounts: List<Account>,
        accountClick: (position: Int, paymentMethod: PaymentMethod) -> Unit,
        changeValue: (position: Int, value: Double) -> Unit,
        displayCalculator: (editText: EditText) -> Unit,
        removeItem: (position: Int, paymentMethod: PaymentMethod) -> Unit,
        calculate: (index: Int, paymentMethod: PaymentMethod) -> Unit,
        getBalanceValue: (index: Int) -> Double,
        useCalculator: Boolean
    ): PaymentMethodAdapter {
        delegateManager.addDelegate(
            PaymentMethodAdapterDelegate(activity, accounts, accountClick, changeValue, displayCalculator,
                removeItem, calculate, getBalanceValue, useCalculator)
        )
        return this
    }
}
