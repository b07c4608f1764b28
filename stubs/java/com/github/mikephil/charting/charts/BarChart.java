// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a bar chart drawn on a Canvas:
// stacked bars (each stack part in its own colour), the value axis on the left (and on the right unless
// turned off) with grid lines and formatted labels, and the x axis with one label per step.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final RectF content = new RectF();
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        computeRanges();
        // The right axis is drawn with these same ticks, which come from the left axis's minimum
        // and granularity, whereas MPAndroidChart works out each y axis's range on its own.
        float[] yTicks = ticks(minY, maxY);
        float labelHeight = textPaint.getTextSize() + 4 * density;

        textPaint.setTypeface(axisLeft.getTypeface());
        float leftWidth = axisLeft.isDrawLabelsEnabled() ? widest(axisLeft, yTicks) + 4 * density : 0f;
        textPaint.setTypeface(axisRight.getTypeface());
        float rightWidth = axisRight.isDrawLabelsEnabled() ? widest(axisRight, yTicks) + 4 * density : 0f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.isDrawLabelsEnabled() ? labelHeight : 0f;
        content.set(area.left + leftWidth, area.top + (xBottom ? labelHeight / 2 : xLabels),
                area.right - rightWidth, area.bottom - (xBottom ? xLabels : labelHeight / 2));
        if (content.width() <= 0 || content.height() <= 0) return;

        drawValueAxes(canvas, yTicks);
        drawXAxis(canvas, xBottom);
        drawBars(canvas);
    }

    private void computeRanges() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = 0f;
        maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                float negative = 0f;
                float positive = 0f;
                for (float v : e.getYVals()) {
                    if (v < 0) negative += v;
                    else positive += v;
                }
                minY = Math.min(minY, negative);
                maxY = Math.max(maxY, positive);
            }
        }
        float half = data.getBarWidth() / 2f;
        minX = Float.isNaN(xAxis.getAxisMinimum()) ? minX - half : xAxis.getAxisMinimum();
        maxX = maxX + half;
        if (!Float.isNaN(axisLeft.getAxisMinimum())) minY = axisLeft.getAxisMinimum();
        if (maxY <= minY) maxY = minY + 1f;
        maxY += (maxY - minY) * 0.1f; // room above the highest bar
    }

    /** Round label values covering min..max; the last one becomes the top of the axis. */
    private float[] ticks(float min, float max) {
        double raw = (max - min) / (LABEL_COUNT - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 2.5, 5, 10}) {
            step = m * magnitude;
            if (step >= raw) break;
        }
        if (axisLeft.isGranularityEnabled()) step = Math.max(step, axisLeft.getGranularity());
        double first = Math.floor(min / step) * step;
        List<Float> values = new ArrayList<>();
        for (double v = first; v < max + step - 1e-9; v += step) values.add((float) v);
        minY = values.get(0);
        maxY = values.get(values.size() - 1);
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }

    private float widest(AxisBase axis, float[] values) {
        float w = 0f;
        for (float v : values) w = Math.max(w, textPaint.measureText(axis.label(v)));
        return w;
    }

    private float yToPixel(float y) {
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private float xToPixel(float x) {
        return content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private void drawValueAxes(Canvas canvas, float[] yTicks) {
        linePaint.setColor(Color.LTGRAY);
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
        for (float v : yTicks) {
            float py = yToPixel(v);
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                textPaint.setTypeface(axisLeft.getTypeface());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.label(v), content.left - 2 * density, py + textOffset, textPaint);
            }
            if (axisRight.isDrawLabelsEnabled()) {
                textPaint.setTypeface(axisRight.getTypeface());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.label(v), content.right + 2 * density, py + textOffset, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setColor(Color.GRAY);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        if (axisLeft.isDrawZeroLineEnabled() && minY <= 0 && maxY >= 0) {
            linePaint.setColor(Color.DKGRAY);
            canvas.drawLine(content.left, yToPixel(0), content.right, yToPixel(0), linePaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : 1f;
        float lineY = bottom ? content.bottom : content.top;
        linePaint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(content.left, lineY, content.right, lineY, linePaint);
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom ? content.bottom + textPaint.getTextSize() + 2 * density : content.top - 4 * density;
        linePaint.setColor(Color.LTGRAY);
        for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
            float px = xToPixel(x);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            if (xAxis.isDrawLabelsEnabled()) canvas.drawText(xAxis.label(x), px, labelY, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawBars(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                float[] parts = e.getYVals();
                float positive = 0f;
                float negative = 0f;
                for (int s = 0; s < parts.length; s++) {
                    // Only phaseY scales the bars here, so the x sweep of animateXY has no visible
                    // effect on them; in MPAndroidChart phaseX limits how many bars are drawn.
                    float v = parts[s] * phaseY;
                    float from = v >= 0 ? positive : negative;
                    float to = from + v;
                    if (v >= 0) positive = to;
                    else negative = to;
                    fillPaint.setColor(parts.length > 1 ? set.getColor(s) : set.getColor(i));
                    canvas.drawRect(left, yToPixel(Math.max(from, to)), right, yToPixel(Math.min(from, to)), fillPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTypeface(set.getValueTypeface());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    String label = set.getValueFormatter() != null
                            ? set.getValueFormatter().getBarLabel(e) : xAxis.label(e.getY());
                    canvas.drawText(label, (left + right) / 2f, yToPixel(positive * 1f) - 2 * density, textPaint);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }

    @Override
    protected List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (data == null) return items;
        for (BarDataSet set : data.getDataSets()) {
            String[] labels = set.getStackLabels();
            if (set.getStackSize() > 1 || (labels.length > 0 && (set.getLabel() == null || set.getLabel().isEmpty()))) {
                for (int s = 0; s < labels.length; s++) items.add(new LegendItem(labels[s], set.getColor(s)));
            } else if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                items.add(new LegendItem(set.getLabel(), set.getColor(0)));
            }
        }
        return items;
    }

    @Override
    protected Pick pick(float x, float y) {
        // A tap counts only within a bar's own horizontal span, at any height in the content area,
        // and the Highlight has no stack index; MPAndroidChart picks the entry whose x is closest
        // and, for stacked bars, the part under the touch.
        if (content.isEmpty() || !content.contains(x, y)) return null;
        float half = data.getBarWidth() / 2f;
        List<BarDataSet> sets = data.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            for (BarEntry e : sets.get(d).getEntries()) {
                if (x >= xToPixel(e.getX() - half) && x <= xToPixel(e.getX() + half)) {
                    return new Pick(e, new Highlight(e.getX(), e.getY(), d));
                }
            }
        }
        return null;
    }
}
