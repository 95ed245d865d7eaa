// Stand-in for MPAndroidChart's Highlight: a selected value (nothing is selected on a chart that draws nothing).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
