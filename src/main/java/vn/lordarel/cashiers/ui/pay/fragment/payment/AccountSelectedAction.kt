/*
 * Handles picking an account for the payment. It stores the account id and its list position on
 * the fragment's change-payment state and sets whether the paid-amount field can be edited. It
 * then updates the content's payment methods and account name, and asks the presenter to
 * recalculate. The recalculation runs last so that it sees every update made above.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import android.widget.EditText
import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.JsonContent

class AccountSelectedAction(
    private val fragment: PaymentFragment,
    private val jsonContent: JsonContent
) : Function2<Int, Account, Unit> {
    override fun invoke(index: Int, account: Account) {
        var content = jsonContent
        fragment.mSendChangePayment.accountId = account.id
        fragment.mSendChangePayment.indexAccountId = index
        // Account ids 978 and 2014 lock the paid-amount field. Every other id, including null,
        // unlocks it.
        when (fragment.mSendChangePayment.accountId) {
            978 -> {
                fragment.view!!.findViewById<EditText>(R.id.etPaymentPaid).isEnabled = false
            }
            2014 -> {
                fragment.view!!.findViewById<EditText>(R.id.etPaymentPaid).isEnabled = false
            }
            else -> {
                fragment.view!!.findViewById<EditText>(R.id.etPaymentPaid).isEnabled = true
            }
        }

        val paymentMethods = content.moreAttributesLocal.paymentMethods
        // With no payment methods, the received amount is recomputed. Otherwise only the first
        // method is given the new account id, and any other methods keep theirs.
        if (paymentMethods.isNullOrEmpty()) {
            content.calculateAmountReceive()
        } else {
            paymentMethods?.get(0)?.accountId = account.id
        }
        // This runs on both branches, so the string form is rebuilt after either change.
        content.convertMoreAttributesLocalToString();

        fragment.view!!.findViewById<TextView>(R.id.tvAccountsView).text = account.name
        content
            .also { it.accountId = account.id }
        // The content already carries the new account id when the calculator reads it.
        fragment.presenter.calculator(content, fragment.mIsVnd)
    }
}
