// Stand-in for MPAndroidChart's IRadarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface IRadarDataSet extends IDataSet {
}
