package vn.lordarel.cashiers.ui.handler;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vn.lordarel.cashiers.data.model.Product;

/**
 * Click listener that captures its arguments at construction and forwards them, along with the
 * clicked view, to a single static handler.
 */
public final class ChoosePos365ServedV2DefaultImplsClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final boolean checked;
    public final Function0 onAccept;
    public final EditText editText;
    public final Product product;
    public final double value;
    public final Function2 onResult;
    public final Function0 onDismiss;

    /**
     * The arguments are stored in the order the handler expects them; the constructor itself does
     * no checks, so null callbacks or views pass through unchanged.
     */
    public ChoosePos365ServedV2DefaultImplsClickListener(boolean z, boolean z2, Function0 function0, EditText editText, Product product, double d, Function2 function2, Function0 function02) {
        this.enabled = z;
        this.checked = z2;
        this.onAccept = function0;
        this.editText = editText;
        this.product = product;
        this.value = d;
        this.onResult = function2;
        this.onDismiss = function02;
    }

    @Override
    public final void onClick(View it) {
        // Passes the captured fields in constructor order, followed by the clicked view as the
        // final argument.
        ChoosePos365ServedV2.DefaultImpls._lambda$I5URbyDsrDsEvbPo31W46Ma1FVk(this.enabled, this.checked, this.onAccept, this.editText, this.product, this.value, this.onResult, this.onDismiss, it);
    }
}
