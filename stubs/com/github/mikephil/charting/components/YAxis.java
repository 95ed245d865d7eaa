// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Kept from the library's older API: starting at zero sets the minimum to 0. */
    public void setStartAtZero(boolean startAtZero) {
        setAxisMinimum(startAtZero ? 0f : Float.NaN);
    }
}
