// Stand-in for MPAndroidChart's PieDataSet: keeps the slice and value-line settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace, mShift = 18f;
    private float mValueLinePart1OffsetPercentage = 75f, mValueLinePart1Length = 0.3f, mValueLinePart2Length = 0.4f;
    private int mValueLineColor = 0xFF000000;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE, mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Raw here; MPAndroidChart clamps it to 0–20 dp, then converts to pixels.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    /**
     * Raw here; MPAndroidChart converts the shift from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        mValueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }
}
