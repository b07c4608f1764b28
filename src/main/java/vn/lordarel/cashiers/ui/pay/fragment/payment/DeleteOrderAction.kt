/*
 * Ignores its argument and has the presenter delete the pending change-payment order.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

internal class DeleteOrderAction(private val fragment: PaymentFragment) : (Any) -> Unit {
    override fun invoke(it: Any) {
        fragment.presenter.deleteOrder(fragment.mSendChangePayment)
    }
}
