// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting), not the real library:
// MPAndroidChart is not served by any registry here. Only the members the app calls.
package com.github.mikephil.charting.data;

/** The data sets a bar chart draws. */
public class BarData {
    private final BarDataSet[] dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.length;
    }

    public BarDataSet getDataSetByIndex(int i) {
        return dataSets[i];
    }
}
