// Stand-in for MPAndroidChart's ChartData: keeps the data sets and hands value settings on to each.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected List<T> mDataSets;
    protected boolean mDrawValues = true;

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
    }

    public void setValueFormatter(IValueFormatter f) {
        for (T set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    /**
     * Kept on the data here; MPAndroidChart passes it to every data set.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
