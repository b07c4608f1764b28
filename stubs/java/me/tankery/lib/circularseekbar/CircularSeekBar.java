// Stand-in for circularSeekBar (me.tankery.lib.circularseekbar, not served by any registry): a round
// seek bar. It draws a circular track, the arc of the progress from the top going clockwise and a
// pointer at its end; dragging around the circle sets the progress and tells the listener. The range is
// 0..360 (the app sets a table's rotation in degrees with it, ui/mapsetting); the library's cs_max
// attribute is not declared here.
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar that always starts at the top and has fixed colours and stroke widths, where
 * the circularSeekBar library reads these from its cs_ attributes and setters.
 */
public class CircularSeekBar extends View {

    /** Told while the user drags the pointer and when a drag starts and ends. */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    /**
     * The maximum is fixed and has no setter, unlike the library, where it can be set and defaults
     * to 100.
     */
    private static final float MAX = 360f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(5 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(5 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff2196f3);
        pointerPaint.setColor(0xff1565c0);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        float clamped = Math.max(0f, Math.min(MAX, progress));
        if (clamped == this.progress) return;
        this.progress = clamped;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, clamped, false);
    }

    public float getMax() {
        return MAX;
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = Math.round(160 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pointerRadius = progressPaint.getStrokeWidth() * 1.6f;
        float inset = pointerRadius + 1;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        float sweep = progress / MAX * 360f;
        canvas.drawArc(oval, -90f, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90f);
        float cx = oval.centerX() + (float) (oval.width() / 2 * Math.cos(angle));
        float cy = oval.centerY() + (float) (oval.height() / 2 * Math.sin(angle));
        canvas.drawCircle(cx, cy, pointerRadius, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX(), event.getY());
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Progress from the touch point's angle around the centre, clockwise from the top. */
    private void moveTo(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f)) + 90.0;
        if (degrees < 0) degrees += 360.0;
        float value = (float) (degrees / 360.0 * MAX);
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, value, true);
    }
}
