/*
 * Click listener that forwards every click to the fragment's static `lambda$setUpControlEvent$2`.
 * It passes the clicked view along with the fragment, both EditText holders and both filter
 * buttons, all captured when the listener is built.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import kotlin.jvm.internal.Ref

class VoucherSettingListV2FragmentClickListener(
        val fragment: VoucherSettingListV2Fragment,
        val txtFilter: Ref.ObjectRef<EditText>,
        val txtSearch: Ref.ObjectRef<EditText>,
        val btnFilterInventory: Button,
        val btnFilterType: ImageButton) : View.OnClickListener {

    override fun onClick(v: View?) {
        VoucherSettingListV2Fragment.`lambda$setUpControlEvent$2`(this.fragment, this.txtFilter, this.txtSearch, this.btnFilterInventory, this.btnFilterType, v)
    }

}
