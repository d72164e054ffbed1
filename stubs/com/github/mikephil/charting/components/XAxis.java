// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis of a chart; its labels are drawn under the bars. */
public class XAxis extends AxisBase {
}
