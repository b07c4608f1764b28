/*
 * Takes an entered voucher code and asks the presenter to confirm it, with the result applied
 * through VoucherSelectedCallback.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

internal class VoucherCodeCallback(
    private val fragment: PageSelfFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.presenter.confirmVoucherCode(
            it, VoucherSelectedCallback(
                fragment
            )
        )
    }
}
