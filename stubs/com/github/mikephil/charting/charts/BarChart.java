// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Draws stacked bars on a Canvas: a legend of the stack labels on top, one slot per x unit between
 * the lowest and highest x, bars scaled to the highest stack, and x-axis labels under them (every
 * n-th label when they would overlap).
 */
public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null) return;
        float text = textPaint.getTextSize(), gap = text / 2;
        float left = getPaddingLeft() + gap, right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + 2 * text, bottom = getHeight() - getPaddingBottom() - 2 * text;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            // legend: a colour square and the label of each stack part
            float lx = left;
            String[] labels = set.getStackLabels();
            for (int i = 0; i < labels.length; i++) {
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(lx, top - 1.6f * text, lx + text, top - 0.6f * text, barPaint);
                canvas.drawText(labels[i], lx + text + gap / 2, top - 0.7f * text, textPaint);
                lx += text + gap + textPaint.measureText(labels[i]) + text;
            }
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
            if (maxY <= 0) maxY = 1;
            float slot = (right - left) / (maxX - minX + 1);
            float scale = (bottom - top) / maxY;
            IAxisValueFormatter labeller = getXAxis().getValueFormatter();
            int step = (int) Math.ceil((textPaint.measureText(labeller.getFormattedValue(maxX, getXAxis())) + gap) / slot);
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = left + (e.getX() - minX + 0.5f) * slot;
                float y = bottom;
                float[] parts = e.getYVals();
                for (int p = 0; p < parts.length; p++) {
                    barPaint.setColor(set.getColor(p));
                    canvas.drawRect(center - 0.425f * slot, y - parts[p] * scale, center + 0.425f * slot, y, barPaint);
                    y -= parts[p] * scale;
                }
                if (i % Math.max(1, step) == 0) {
                    String label = labeller.getFormattedValue(e.getX(), getXAxis());
                    canvas.drawText(label, center - textPaint.measureText(label) / 2, bottom + 1.4f * text, textPaint);
                }
            }
        }
    }
}
