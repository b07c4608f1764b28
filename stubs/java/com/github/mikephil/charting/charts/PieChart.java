// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a pie chart drawn on a Canvas:
// one slice per entry in the set's colours, sized by its share of the total; optionally a hole in the
// middle, the entries' labels on the slices and their values (as percentages when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final RectF circle = new RectF();
    private boolean drawEntryLabels = true;
    private Typeface entryLabelTypeface;
    private boolean usePercentValues;
    private boolean drawHole = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
        invalidate();
    }

    /** Values are written as each slice's share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float total = data.getYValueSum();
        if (total <= 0f) return;
        // In this stub phaseY grows the radius from 60% and only phaseX widens the slices, so
        // animateY alone leaves every slice at full angle; MPAndroidChart keeps the radius fixed
        // and animates only the slice angles.
        float radius = Math.min(area.width(), area.height()) / 2f * (0.6f + 0.4f * phaseY) * 0.95f;
        circle.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float angle = 270f; // from the top, clockwise
        float labelRadius = drawHole ? radius * 0.75f : radius * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / total * 360f * phaseX;
            fillPaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, fillPaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float lx = area.centerX() + (float) (labelRadius * Math.cos(mid));
            float ly = area.centerY() + (float) (labelRadius * Math.sin(mid));
            textPaint.setColor(Color.WHITE);
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getPieLabel(value, e) : String.valueOf(value);
                textPaint.setTypeface(set.getValueTypeface());
                canvas.drawText(text, lx, ly, textPaint);
                ly += textPaint.getTextSize();
            }
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setTypeface(entryLabelTypeface);
                canvas.drawText(e.getLabel(), lx, ly, textPaint);
            }
            angle += sweep;
        }
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (drawHole) {
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(area.centerX(), area.centerY(), radius * 0.5f, fillPaint);
        }
    }

    @Override
    protected List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (data == null) return items;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label != null && !label.isEmpty()) items.add(new LegendItem(label, set.getColor(i)));
        }
        return items;
    }

    @Override
    protected Pick pick(float x, float y) {
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        float r = (float) Math.hypot(dx, dy);
        if (circle.isEmpty() || r > circle.width() / 2f || (drawHole && r < circle.width() / 4f)) return null;
        float total = data.getYValueSum();
        double touch = (Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
        float start = 0f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            if (touch >= start && touch < start + sweep) {
                return new Pick(entries.get(i), new Highlight(i, entries.get(i).getValue(), 0));
            }
            start += sweep;
        }
        return null;
    }
}
