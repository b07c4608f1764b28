/*
 * Restarts the partner search from the first page each time the search text changes, and replaces
 * the list with the results.
 */
package vn.lordarel.cashiers.ui.pay

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter

class PayActivityPartnerTextWatcher(private var keySearch: Ref.ObjectRef<String>, private val activity : PayActivity, private val partnerIdDefault: Int, private var adapter : PartnerAdapter)
    : TextWatcher {


    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // The trimmed key is stored in the shared Ref so the endless scroller pages with the same
        // key.
        keySearch.element = s.toString().trim()
        // The offset is 0 because a new key starts a new result set. The list is cleared only when
        // results arrive.
        activity.payPresenter.loadPartnerOffline(keySearch.element, partnerIdDefault, 0) { partners ->
            adapter.clearAll()
            adapter.setList(partners.toMutableList<Any>())
        }
    }

}
