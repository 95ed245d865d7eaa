/*
 * Configures an MPAndroidChart BarChart as a display-only percentage bar chart and fills it with
 * one data set. The constructor styles the chart and its axes at once and keeps the x axis in a
 * field. setBarData can then be called later to supply the entries, bar colour and category
 * labels. Left-axis labels and bar value labels are both shown as percentages, and the x-axis
 * labels come from a string list indexed by bar position.
 */
package com.jalleren.majorapp.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalleren.majorapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 比例柱状图辅助工具类
 */

public class BarChartHelper {
    private BarChart chart;

    private Context context;

    /**
     * Set in setupAxes from the constructor; setBarData relies on it to attach the label
     * formatter.
     */
    private XAxis xAxis;

    /**
     * Styling runs before any data exists, so a chart from this helper shows nothing until
     * setBarData is called.
     */
    public BarChartHelper(Context context, BarChart chart) {
        this.chart = chart;
        this.context = context;
        setupChart();
        setupAxes();
    }

    /**
     * 初始化图表样式
     */
    private void setupChart() {
        chart.setDrawGridBackground(false);
        // With touch, drag and scaling switched off, the user cannot pan or zoom the chart.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);

        // Leaves extra room below the plot area, where the x-axis labels are drawn.
        chart.setExtraBottomOffset(10f);
        chart.setDrawValueAboveBar(true);
        chart.setDrawBarShadow(false);
        // An empty description string hides the chart's description text.
        chart.setDescription("");
        chart.setFitBars(true);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        chart.setPinchZoom(true);


        // 当有某一项被选中时的回调， chart本身的
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
                // 某一项没有被选中时的回调
                // A callback that is invoked when nothing was selected by a user gesture.

            }

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 某一项被选中的回调
                // Entry 代表数据

            }
        });

    }

    private void setupAxes() {
        xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);

        xAxis.setDrawGridLines(false);

        // Granularity 1 keeps x-axis labels on whole-number steps, which matches
        // StringAxisFormatter turning each position into a list index.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_c11));


        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.color_c11));
        // Asks for about five left-axis labels; false lets the chart pick rounded positions
        // instead of forcing exactly five.
        leftAxis.setLabelCount(5, false);
        // Both y axes start at 0, so bars grow from a zero baseline even though only the left axis
        // is shown.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        rightAxis.setEnabled(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                // Truncates toward zero, so 25.7 shows as "25%". The 0 label is left blank, so the
                // baseline has no text.
                int intValue = (int) value;
                if (intValue == 0) {
                    return "";
                }
                return intValue + "%";
            }

        });

    }

    /**
     * Maps an x-axis position to a category label by truncating it to an int index. For labels
     * ["A","B","C"], value 1.0 shows "B" and 3.0 shows an empty string because that index is past
     * the end.
     */
    class StringAxisFormatter implements IAxisValueFormatter {
        private ArrayList<String> labels;

        public StringAxisFormatter(ArrayList<String> labels) {
            this.labels = labels;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {


            int index = (int) value;

            if (index < labels.size()) {
                return labels.get(index);
            }
            return "";
        }
    }

    /**
     * 字符串barChart
     *
     * @param datas
     * @param dataLabel   数据标签
     * @param barColor    柱图的颜色
     * @param xAxisLabels
     */
    public void setBarData(List<BarEntry> datas, String dataLabel, int barColor, ArrayList<String> xAxisLabels, int legendSize) {

        // Builds one data set from the entries, styles it, installs the x-axis labels and replaces
        // the chart's data. Each entry's x value is used as the index into xAxisLabels, so an
        // entry at x = 0 gets the first label, x = 1 the second, and so on.
        BarDataSet barDataSet = new BarDataSet(datas, dataLabel);
        //柱图颜色
        barDataSet.setColor(barColor);
        //柱图上面的字体大小
        barDataSet.setValueTextSize(12);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.color_c28));
        barDataSet.setHighLightAlpha(37);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Rounds to one decimal place: 12.34 becomes Math.round(123.4) = 123, then 12.3,
                // shown as "12.3%". A whole value of 5 shows as "5.0%".
                return Math.round((value) * 10) / 10f + "%";
            }
        });

        //设置数据标签
        StringAxisFormatter formatter = new StringAxisFormatter(xAxisLabels);
        xAxis.setValueFormatter(formatter);

        // With force set to true the axis draws exactly legendSize + 1 evenly spaced labels, so
        // legendSize 3 gives 4 labels. Any label that falls between whole positions is truncated
        // to the lower index by the formatter.
        xAxis.setLabelCount(legendSize + 1, true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);

        // Replaces any data set given by an earlier call.
        chart.setData(barData);


    }

}
