// Stand-in for ExpansionPanel's header (com.github.florent37.expansionpanel, not served by any registry):
// the clickable title of a panel. A click expands or collapses the ExpansionLayout that follows it in
// the same parent, unless toggling on click is turned off (ui/pay/fragment/payment/PaymentFragment).
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    private boolean toggleOnClick = true;

    public ExpansionHeader(Context context) {
        super(context);
        setClickable(true);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setToggleOnClick(boolean toggleOnClick) {
        this.toggleOnClick = toggleOnClick;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!toggleOnClick) return handled;
        ExpansionLayout layout = followingLayout();
        if (layout == null) return handled;
        layout.toggle(true);
        return true;
    }

    /** The first ExpansionLayout after this header among its parent's children. */
    private ExpansionLayout followingLayout() {
        if (!(getParent() instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = parent.indexOfChild(this) + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ExpansionLayout) return (ExpansionLayout) child;
        }
        return null;
    }
}
