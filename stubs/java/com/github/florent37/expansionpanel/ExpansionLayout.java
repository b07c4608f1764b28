// Stand-in for ExpansionPanel's body (com.github.florent37.expansionpanel, not served by any registry):
// a layout that shows its child when expanded and shrinks to no height when collapsed, sliding between
// the two when asked to animate, and tells its listeners of each change. It starts collapsed. Used by
// the payment, invoice, price book, served and shop screens.
package com.github.florent37.expansionpanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

    /** Told after the layout was expanded or collapsed. */
    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private static final long DURATION_MS = 300;

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;
    private float fraction; // 0 collapsed .. 1 expanded: the part of the child's height shown
    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animated) {
        setExpanded(true, animated);
    }

    public void collapse(boolean animated) {
        setExpanded(false, animated);
    }

    public void toggle(boolean animated) {
        setExpanded(!expanded, animated);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    private void setExpanded(boolean expand, boolean animated) {
        if (expand == expanded) return;
        expanded = expand;
        if (animator != null) animator.cancel();
        animator = null;
        float target = expand ? 1f : 0f;
        if (animated && isLaidOut()) {
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(DURATION_MS);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                requestLayout();
            });
            animator.start();
        } else {
            fraction = target;
            requestLayout();
        }
        for (Listener listener : new ArrayList<>(listeners)) listener.onExpansionChanged(this, expand);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int full = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(full * fraction));
    }
}
