// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Bar entries with the colours and labels of their stack parts. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private String[] stackLabels = {};

    /** The legend here shows the stack labels only, not the set label. */
    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** Colour of stack part i (colours repeat when there are fewer than parts). */
    public int getColor(int i) {
        return colors[i % colors.length];
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int i) {
        return entries.get(i);
    }
}
