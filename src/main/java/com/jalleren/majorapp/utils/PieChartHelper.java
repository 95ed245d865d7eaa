/*
 * Styles an MPAndroidChart PieChart as a donut that shows percentage values, and binds a list of
 * entries to it. setChartData stores the chart in a field, applies the fixed look through
 * configureChart, then builds the data set, colors and formatter and redraws. configureChart reads
 * that field, so it works only after setChartData has assigned it.
 */
package com.jalleren.majorapp.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.majorapp.R;

import java.util.ArrayList;

public class PieChartHelper {

    private Context context;

    /**
     * context must be non-null, because setChartData uses it to resolve the slice colors and the
     * value text color.
     */
    public PieChartHelper(Context context){
        this.context = context;
    }

    private PieChart chart;

    private void configureChart() {
        // 是否使用百分比
        chart.setUsePercentValues(true);
        // 设置饼状图边距
        chart.setExtraOffsets(5,10,5,5);
        /**
         * 设置拖拽的阻尼
         */
        chart.setDragDecelerationFrictionCoef(0.95f);
        /**
         * 设置是否绘制成为一个圆环,如果为true,下面属性才有意义
         */
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        /**
         * 设置圆环外透明圆的颜色
         */
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // A hole at 58% and a translucent ring at 61% of the radius leave a 3% pale band around
        // the hole, drawn at alpha 110 of 255.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        /**
         * 设置饼状图是否可以旋转,如果设置为false,则不能使用手势进行旋转
         */
        chart.setRotationEnabled(true);

        /**
         * 设置是否点击每块饼状能够突出显示
         */

        chart.setHighlightPerTapEnabled( true );

        // 以下是饼状图的 文字设置
        chart.setEntryLabelColor(Color.GRAY);

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);//设置动画
        // 不设置描述
        chart.setDescription("");
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is hidden, so the alignment settings above only take effect if it is enabled
        // again.
        l.setEnabled(false);
    }

    public void setChartData(PieChart pieChart, ArrayList<PieEntry> pieEntries){
        this.chart = pieChart;
        configureChart();
        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // These are resource IDs, not ARGB values, and the loop below resolves each one through
        // Resources.getColor. The 22 entries repeat an 11-color cycle, and the data set picks
        // colors by slice index modulo the list size, so slice 11 gets c49 again.
        final int[] MY_COLORS = {R.color.color_c49, R.color.color_c39, R.color.color_c40, R.color.color_c41, R.color.color_c42, R.color.color_c43, R.color.color_c44,
                R.color.color_c45, R.color.color_c46, R.color.color_c47, R.color.color_c48, R.color.color_c49, R.color.color_c39, R.color.color_c40
        , R.color.color_c41, R.color.color_c42, R.color.color_c43, R.color.color_c44, R.color.color_c45, R.color.color_c46, R.color.color_c47, R.color.color_c48};
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for(int color: MY_COLORS) colors.add(context.getResources().getColor(color));
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setValueLineColor(Color.GRAY);
        // Percentages sit inside each slice while entry labels go outside, joined by gray lines
        // whose first segment starts at 80% of the slice radius.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Because configureChart turned on setUsePercentValues, each value is the slice's share of
        // the total. For example, entries 30 and 10 are shown as 75 and 25 percent.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(context.getResources().getColor(R.color.gray1));
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }
}
