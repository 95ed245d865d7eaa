// Stand-in for MPAndroidChart's IDataSet: what every data set offers its chart data.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet {
    int getEntryCount();

    String getLabel();

    void setValueFormatter(IValueFormatter f);

    void setValueTextSize(float size);

    void setValueTextColor(int color);
}
