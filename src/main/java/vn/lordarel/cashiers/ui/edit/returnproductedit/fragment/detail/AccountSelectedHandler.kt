/*
 * Reacts to an account being picked: it shows the account's name on the account button and stores
 * the account's id as the account of the return being edited.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Account

internal class AccountSelectedHandler(private val fragment: ReturnProductEditDetailFragment) : (Account) -> Unit {
    override fun invoke(it: Account) {
        fragment.requireView().findViewById<TextView>(R.id.btn_Account).text = it.name
        fragment.mResultReturnProduct.accountId = it.id.let { it }
    }
}
