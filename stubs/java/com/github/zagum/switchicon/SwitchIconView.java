// Stand-in for switchicon (com.github.zagum.switchicon, not served by any registry): an icon that is on
// or off. Off, the icon is faded and crossed by a diagonal line; switching can draw the line in or out.
// It starts off (the app's password toggles start with the password hidden; the print toggles are set
// by code); the library's si_enabled attribute is not declared here.
package com.github.zagum.switchicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SwitchIconView extends AppCompatImageView {

    private static final long DURATION_MS = 300;
    private static final float OFF_ALPHA = 0.5f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean iconEnabled;
    private float lineFraction = 1f; // 0 no line (on) .. 1 full line (off)
    private ValueAnimator animator;

    public SwitchIconView(Context context) {
        this(context, null);
    }

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.DKGRAY);
        setImageAlpha(Math.round(255 * OFF_ALPHA));
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public void setIconEnabled(boolean enabled, boolean animate) {
        if (enabled == iconEnabled) return;
        iconEnabled = enabled;
        float target = enabled ? 0f : 1f;
        if (animator != null) animator.cancel();
        animator = null;
        if (animate && isLaidOut()) {
            animator = ValueAnimator.ofFloat(lineFraction, target);
            animator.setDuration(DURATION_MS);
            animator.addUpdateListener(a -> show((float) a.getAnimatedValue()));
            animator.start();
        } else {
            show(target);
        }
    }

    public void switchState() {
        switchState(true);
    }

    public void switchState(boolean animate) {
        setIconEnabled(!iconEnabled, animate);
    }

    private void show(float fraction) {
        lineFraction = fraction;
        setImageAlpha(Math.round(255 * (1f - (1f - OFF_ALPHA) * fraction)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineFraction <= 0f) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, left + (right - left) * lineFraction, top + (bottom - top) * lineFraction, linePaint);
    }
}
