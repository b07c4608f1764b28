/*
 * Forwards a click to the fragment's onDialogActionClick, handing over the captured Ref holders,
 * the dialog and the clicked view unchanged.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SupplierListFragmentOnClickListener  constructor(private val fragment: SupplierListFragment,
                                                       private val objectRef1: Ref.ObjectRef<*>,
                                                       private val objectRef2: Ref.ObjectRef<*>,
                                                       private val objectRef3: Ref.ObjectRef<*>,
                                                       private val intRef: Ref.IntRef,
                                                       private val doubleRef1: Ref.DoubleRef,
                                                       private val doubleRef2: Ref.DoubleRef, private val dialog: MaterialDialog) : View.OnClickListener {
    /**
     * The same Ref holders are passed on every click, so values the fragment writes into them are
     * seen again on later clicks of this dialog.
     */
    override fun onClick(view: View) {
        fragment.onDialogActionClick(objectRef1, objectRef2, objectRef3, intRef, doubleRef1, doubleRef2, dialog,view)

    }

}
