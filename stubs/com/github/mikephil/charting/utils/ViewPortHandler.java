// Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area (none is drawn here).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
