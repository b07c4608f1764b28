/*
 * Sets the account of the payment method at the index fixed at construction and ignores the
 * picker's position. It then rebuilds the string form and refreshes the account view. If the
 * presenter holds no content, nothing happens.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.Account

class PaymentMethodAccountSelectedAction(
    private val fragment: PaymentFragment,
    private val index: Int
) : Function2<Int, Account, Unit> {
    override fun invoke(position: Int, account: Account) {
        val jsonContent = fragment.presenter.jsonContent
        if (jsonContent != null) {
            jsonContent.moreAttributesLocal.paymentMethods?.let { paymentMethods ->
                paymentMethods[index].accountId = account.id
            }
            jsonContent.convertMoreAttributesLocalToString()
            fragment.updateAccountView()
        }
    }
}
