// Stand-in for the com.wheel (android-wheel) library, not the real library: only what the app calls.
package com.wheel;

import android.content.Context;

/** Items minValue..maxValue, shown as numbers (through format when one is given, e.g. "%02d"). */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        int value = minValue + index;
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
