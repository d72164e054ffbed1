// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: holds the formatter that labels its values. */
public abstract class AxisBase {
    private IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter f) {
        valueFormatter = f;
    }

    /** The formatter set, or one writing the plain number when none is. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : (value, axis) -> String.valueOf(value);
    }
}
