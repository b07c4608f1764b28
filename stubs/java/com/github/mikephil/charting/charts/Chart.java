// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): what bar and pie charts share.
// A chart draws its data on a Canvas, with a legend (one coloured square and label per stack part or
// slice) at the bottom and the description text in the corner; with no data it shows the no-data text.
// animateY/animateXY grow the drawing in; a tap reports the picked entry to the selection listener.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A View stands in here where MPAndroidChart's Chart is a ViewGroup, and there is no Legend
 * object: the legend is always drawn in wrapping rows along the bottom edge and cannot be moved or
 * hidden.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    /** One line of the legend. */
    protected static final class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /** A picked entry and where it is. */
    protected static final class Pick {
        final Entry entry;
        final Highlight highlight;

        Pick(Entry entry, Highlight highlight) {
            this.entry = entry;
            this.highlight = highlight;
        }
    }

    protected final float density;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T data;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    /**
     * The description starts with empty text, so none is drawn until text is set, unlike
     * MPAndroidChart, whose default description reads "Description Label".
     */
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private float downX;
    private float downY;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Bars grow up, or slices open out, over {@code durationMillis}. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, Easing.Linear, false);
    }

    /** The drawing sweeps in along x and grows along y, each over its own time. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        animatePhase(durationMillisX, easing, true);
        animatePhase(durationMillisY, easing, false);
    }

    private void animatePhase(int durationMillis, TimeInterpolator easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        if (x) phaseX = 0f;
        else phaseY = 0f;
        animator.start();
    }

    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float legendHeight = drawLegend(canvas);
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - legendHeight);
        drawChart(canvas, area);
        if (description != null && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), area.right, area.bottom - 2 * density, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Draws the legend along the bottom edge; returns its height. */
    private float drawLegend(Canvas canvas) {
        List<LegendItem> items = legendItems();
        if (items.isEmpty()) return 0f;
        textPaint.setTypeface(null);
        float box = textPaint.getTextSize();
        float gap = 6 * density;
        float lineHeight = box + gap;
        // lay out in rows that fit the width
        float x = getPaddingLeft();
        int rows = 1;
        for (LegendItem item : items) {
            float w = box + gap / 2 + textPaint.measureText(item.label) + gap;
            if (x + w > getWidth() - getPaddingRight() && x > getPaddingLeft()) {
                rows++;
                x = getPaddingLeft();
            }
            x += w;
        }
        float top = getHeight() - getPaddingBottom() - rows * lineHeight;
        x = getPaddingLeft();
        float y = top + gap / 2;
        for (LegendItem item : items) {
            float w = box + gap / 2 + textPaint.measureText(item.label) + gap;
            if (x + w > getWidth() - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
            }
            fillPaint.setColor(item.color);
            canvas.drawRect(x, y, x + box, y + box, fillPaint);
            canvas.drawText(item.label, x + box + gap / 2, y + box - textPaint.descent() / 2, textPaint);
            x += w;
        }
        return rows * lineHeight;
    }

    protected abstract void drawChart(Canvas canvas, RectF area);

    protected abstract List<LegendItem> legendItems();

    /** The entry at a point of the view, or null. */
    protected abstract Pick pick(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) return true;
                performClick();
                // No selection is kept or drawn here, unlike MPAndroidChart, which marks the
                // picked entry and clears the selection on a second tap on the same entry; each
                // tap reports its pick on its own.
                if (selectionListener != null && hasData()) {
                    Pick pick = pick(event.getX(), event.getY());
                    if (pick != null) selectionListener.onValueSelected(pick.entry, pick.highlight);
                    else selectionListener.onNothingSelected();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
