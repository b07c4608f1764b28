/*
 * Click listener that captures eight values when built and, on each click, forwards them with the
 * clicked view to ChoosePos365ServedV2.DefaultImpls.onDecreaseClick. The values are public and
 * final, so every click sees the same flags, callbacks, EditText, Product and step.
 */
package vn.lordarel.cashiers.ui.handler;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vn.lordarel.cashiers.data.model.Product;

public final class ChoosePos365ServedV2DefaultImplsClickListener implements View.OnClickListener {
    public final boolean isReturnHistory;
    public final boolean notifyDecrease;
    public final Function0 changed;
    public final EditText editText;
    public final Product product;
    public final double step;
    public final Function2 decreased;
    public final Function0 returnHistory;

    /**
     * Arguments are stored in the same order onDecreaseClick takes them; passing two booleans or
     * two Function0 values swapped would still compile but reach the wrong parameters.
     */
    public ChoosePos365ServedV2DefaultImplsClickListener(boolean isReturnHistory, boolean notifyDecrease, Function0 changed, EditText editText, Product product, double step, Function2 decreased, Function0 returnHistory) {
        this.isReturnHistory = isReturnHistory;
        this.notifyDecrease = notifyDecrease;
        this.changed = changed;
        this.editText = editText;
        this.product = product;
        this.step = step;
        this.decreased = decreased;
        this.returnHistory = returnHistory;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is appended as the last argument; nothing else happens in the listener
        // itself.
        ChoosePos365ServedV2.DefaultImpls.onDecreaseClick(this.isReturnHistory, this.notifyDecrease, this.changed, this.editText, this.product, this.step, this.decreased, this.returnHistory, it);
    }
}
