/*
 * Starts a new customer search on each text change. It stores the typed text in the search key and
 * asks the presenter for results from the start, and those results replace the whole adapter list.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter

class CustomerSearchTextWatcher(
    private val keySearch: Ref.ObjectRef<String>,
    private val fragment: ReturnProductEditDetailFragment,
    private val adapterCustomer: CustomerFilterAdapter
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        /*do nothing*/
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        /*do nothing*/
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is written into the Ref rather than a local, so any holder of the same Ref
        // reads the latest text; offset 0 starts from the first result.
        keySearch.element = s.toString()
        fragment.presenter.getPartnerList(keySearch.element,0,
            CustomerSearchResultHandler(adapterCustomer)
        )
    }

}
