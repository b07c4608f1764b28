/*
 * Adapts a one-argument account callback into a two-argument action, passing the account id first,
 * or 0 when that id is null.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.Account

class AccountChosenAction(
    private val action: (Int, Account) -> Unit
) : Function1<Account, Unit> {
    override fun invoke(account: Account) {
        action.invoke(account.id ?: 0, account)
    }
}
