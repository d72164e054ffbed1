// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.data;

/** One bar at x, stacked from the given values (bottom first). */
public class BarEntry {
    private final float x;
    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        this.x = x;
        this.yVals = vals;
    }

    public float getX() {
        return x;
    }

    public float[] getYVals() {
        return yVals;
    }

    /** Height of the whole stack. */
    public float getY() {
        float sum = 0;
        for (float v : yVals) sum += v;
        return sum;
    }
}
