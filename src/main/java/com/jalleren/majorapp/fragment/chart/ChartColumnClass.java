/*
 * Shows, as a column chart with a linked preview, how many test takers in the user's class fell
 * into each 30-point score band of their last test, and marks the user's own band.
 * onActivityCreated calls loadLastTestInfo, whose response fills the last* fields, including the
 * class id, and then calls loadDistribution. That response fills distributions, buildDistribution
 * turns the rows into chartData and previewChartData, and applyChartData installs both in the
 * bound views. Each step reads fields the step before it writes, so the order is fixed. The
 * activity, token and params fields are shared across both requests.
 */
package com.jalleren.majorapp.fragment.chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PreviewColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 柱状图的封装，班级——排名
 */

public class ChartColumnClass extends Fragment {
    /**
     * Assigned in onActivityCreated; both requests, the toasts and the color lookups use it as
     * their context, so none of them can run earlier.
     */
    private Activity activity;
    /**
     * Bound by ButterKnife in onCreateView, and given data only in applyChartData.
     */
    @Bind(R.id.home_column_chart)
    ColumnChartView chart; // 柱状图
    @Bind(R.id.chart_preview)
    PreviewColumnChartView previewChart; // 预览柱状图

    private ColumnChartData chartData; // 柱状图数据层
    private ColumnChartData previewChartData; // 预览柱状图数据层

    /**
     * Rows of the last distribution response, each holding "scores" and "counts" as text.
     * Each response replaces the rows of the one before.
     */
    private List<HashMap<String, String>> distributions = new ArrayList<HashMap<String, String>>();

    //请求数据参数
    private JSONObject params;
    private UserDao userSessionDao;
    private String token;
    /**
     * Test selection from getLastTestInfo, kept as text; loadDistribution parses paperGroupId and
     * classId to integers and sends number and scores as given.
     */
    private String lastDivision, lastNumber, lastPaperGroupId, lastCityId, lastProvinceId, lastSchoolId, lastClassId, lastScores;
    /**
     * Shares its column list with chartData but gets only the bottom axis, and previewChartData is
     * constructed from it.
     */
    private ColumnChartData baseChartData;

    /**
     * Only inflates and binds the views; loading waits for onActivityCreated, where activity is
     * set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取布局文件，同时直接绑定rootView
        View rootView = inflater.inflate(R.layout.level_chart_column, container, false);

        // 使用ButterKnife进行绑定
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadLastTestInfo needs activity for UserDao and HttpHelper, so it is assigned first.
        activity = getActivity();
        // 页面初始化时获取上次的考试信息：分数、试卷等
        loadLastTestInfo();
    }

    //此刻显示最近一次登录的试卷的分设段分析情况
    private void loadLastTestInfo() {
        userSessionDao = new UserDao(activity);
        // The token is stored in a field because the distribution request sends it too.
        token = userSessionDao.getCurrentUser().getToken();
        try {
            params = new JSONObject();
            params.put("token", token);
            String url = ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo";

            // The callback named onFailureMessage receives the response body. Only code "0"
            // continues; other codes end here without any message.
            HttpHelper.postString(activity, false, url, params.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            // Every key read below must exist, including classId. A missing key
                            // throws JSONException and skips loadDistribution, so nothing is
                            // drawn.
                            JSONObject data = (JSONObject) json.get("data");
                            //上次登录时选择的考试信息
                            lastDivision = data.get("division").toString();
                            lastNumber = data.get("number").toString();
                            lastPaperGroupId = data.get("paperGroupId").toString();
                            lastCityId = data.get("cityId").toString();
                            lastProvinceId = data.get("provinceId").toString();
                            lastSchoolId = data.get("schoolId").toString();
                            lastClassId = data.get("classId").toString();
                            lastScores = data.get("scores").toString();

                            //加载最近一次登录的试卷的分设段分析情况
                            loadDistribution();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNetworkError(Request mRequest, IOException e) {
                    // A network failure is only toasted and logged, and this request is not
                    // repeated.
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + e);

                }
            });
        } catch (JSONException e) {
            // Only reached when building the request JSON fails; nothing is sent then.
            e.printStackTrace();
        }
    }

    //加载最近一次登录的试卷的分设段分析情况
    private void loadDistribution() {
        // Needs the last* fields from loadLastTestInfo. The class request sends classId rather
        // than province and city. The ids must be integer text: Integer.parseInt throws
        // NumberFormatException, for example on "null", which the catch below takes, leaving the
        // chart empty.
        try {
            // A fresh params object, so no field of the earlier request body carries over.
            params = new JSONObject();
            params.put("token", token);
            params.put("paperGroupId", Integer.parseInt(lastPaperGroupId));
            params.put("number", lastNumber);
            params.put("classId", Integer.parseInt(lastClassId));
            params.put("scores", lastScores);
            String url = ApiUrls.getAppUrl() + "api/Homepage/getClassDistribution";
            Log.i("LT", "lastPaperGroupId:" + lastPaperGroupId + ",lastNumber:" + lastNumber);
            HttpHelper.postString(activity, false, url, params.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            JSONObject data = json.getJSONObject("data");
                            // index is the position in distributionList of the user's row;
                            // buildDistribution uses that row's score to find the user's band.
                            int index = data.getInt("index");
                            int maxCount = data.getInt("maxCount");
                            JSONArray objList = data.getJSONArray("distributionList");
                            distributions.clear();
                            for (int i = 0; i < objList.length(); i++) {
                                JSONObject obj = (JSONObject) objList.get(i);
                                HashMap<String, String> map = new HashMap<>();
                                // Stored as text and parsed back with Float.parseFloat in
                                // buildDistribution, so both must be numeric text.
                                map.put("scores", obj.get("scores").toString());
                                map.put("counts", obj.get("counts").toString());
                                distributions.add(map);
                            }
                            // Apply must follow build, since it hands the views the data objects
                            // written by buildDistribution.
                            buildDistribution(index, maxCount);
                            applyChartData();
                        } else {
                            // On a non-zero code the server's message is shown and the charts keep
                            // what they already show.
                            ToastUtil.show(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "服务器异常，请稍等");
                    }

                }

                @Override
                public void onNetworkError(Request mRequest, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + e);
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 生成SubData
    private void buildDistribution(int index, int maxCount) {
        // 数据长度
        int size = distributions.size();
        //当前分数所在的区间
        int currentIndex = -1;
        // Builds the main chart data with 25 band columns, the user's band and both axes, and
        // builds the preview data from a copy with only the x axis.
        List<AxisValue> xVal = new ArrayList<AxisValue>();
        List<AxisValue> yVal = new ArrayList<AxisValue>();
        List<Column> subcolumnList = new ArrayList<Column>();

        List<Integer> counts = new ArrayList<Integer>();
        int count;

        // Band j holds scores in (30*(j-1), 30*j]. For example, 45 falls in band 2 and 60 also in
        // band 2, while 61 falls in band 3; scores of 0 or less, or above 750, are counted
        // nowhere.
        for (int j = 1; j <= 25; j++) {
            count = 0;
            for (int i = 0; i < size; i++) {
                if (Float.parseFloat(distributions.get(i).get("scores")) > (j - 1) * 30 && Float.parseFloat(distributions.get(i).get("scores")) <= (j) * 30) {
                    // The compound assignment casts the float sum back to int, so counts "4" and
                    // "1" in one band give 5.
                    count += Float.parseFloat(distributions.get(i).get("counts"));
                    // The band is found by equal score, not by row position, so any row in this
                    // band with the same score as the row at index marks it. For example, a score
                    // of 45 gives currentIndex 1. index must be a valid position once any row
                    // falls in a band, or get throws IndexOutOfBoundsException.
                    if (Float.parseFloat(distributions.get(i).get("scores")) == Float.parseFloat(distributions.get(index).get("scores"))) {
                        currentIndex = j - 1;
                    }

                }
            }
            counts.add(count);
            // Each label shows the band's upper limit, from "30分" for band 0 to "750分" for band
            // 24.
            xVal.add(new AxisValue(j - 1).setLabel(String.valueOf(j * 30) + "分"));
        }

        // One single-value column per band: red with the label "我在这里" for the user's band, teal
        // for the others. currentIndex stays -1 when no band matched, and then no column is red.
        for (int k = 0; k < counts.size(); k++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            if (k == currentIndex) {
                SubcolumnValue mValue = new SubcolumnValue();
                mValue.setValue(Float.parseFloat(counts.get(k) + ""));
                mValue.setColor(Color.parseColor("#FF6A6A"));
                mValue.setLabel("我在这里");
                values.add(mValue);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(counts.get(k) + ""), Color.parseColor("#0fcbc8")));
            }

            Column subcolumn = new Column(values);
            // 不显示每一条的label，默认是显示的
            subcolumn.setHasLabels(false);
            boolean check_labels_subcolumns = true;
            // Labels then show only on the selected value, which needs the value selection that
            // applyChartData enables.
            subcolumn.setHasLabelsOnlyForSelected(check_labels_subcolumns);
            subcolumnList.add(subcolumn);
        }
        chartData = new ColumnChartData(subcolumnList);
        // Both objects are built from the same subcolumnList and differ only in the axes set
        // below.
        baseChartData = new ColumnChartData(subcolumnList);

        //y 轴数据
        int maxColumnCount = (Integer) Collections.max(counts);
        // The y axis lists every whole count from 0 to the largest band sum, so a largest sum of 2
        // gives 0人, 1人 and 2人. counts always has 25 entries, so Collections.max is safe from an
        // empty list.
        for (int i = 0; i < maxColumnCount + 1; i++) {
            yVal.add(new AxisValue(i).setValue(i).setLabel(i + "人"));
        }

        // x y 轴 样式设置，如颜色、标题等
        Axis axisX = new Axis(xVal);
        Axis axisY = new Axis(yVal).setHasLines(true);

        axisX.setTextColor(activity.getResources().getColor(R.color.black));
        axisX.setMaxLabelChars(5); // 显示5个label，系统一般会自动屏蔽掉一定的数量，使label不显示重叠

        axisY.setTextColor(activity.getResources().getColor(R.color.black));
        axisY.setMaxLabelChars(3); // 显示3个label，系统一般会自动屏蔽掉一定的数量，使label不显示重叠
        // The y axis goes only on the main chart data.
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);


        //------------------- baseChartData  --------------
        baseChartData.setAxisXBottom(axisX);

        // The preview is built from baseChartData and then recolored.
        previewChartData = new ColumnChartData(baseChartData);
        // count1 numbers every subcolumn value across all columns in order. Only the value at
        // position currentIndex, the user's bucket, is set apart from the rest.
        int count1 = 0;
        // Since every column has exactly one value, count1 matches the column index and only the
        // user's band turns red; with currentIndex at -1, every value is darkened.
        for (Column line : previewChartData.getColumns()) {
            for (SubcolumnValue point : line.getValues()) {
                if (count1 == currentIndex) {
                    point.setColor(Color.parseColor("#FF6A6A"));
                } else {
                    point.setColor(lecho.lib.hellocharts.util.ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                count1++;
            }

        }
    }

    /**
     * Runs after buildDistribution and installs its results. The main chart has touch zoom and
     * scroll off, and it follows the preview through ViewportListener.
     */
    private void applyChartData() {
        chart.setColumnChartData(chartData);
        chart.setValueSelectionEnabled(true);
        // 设置不进行缩放
        chart.setZoomEnabled(false);
        // 设置不进行滚动
        chart.setScrollEnabled(false);
        // The listener does nothing, so selection only affects which label the chart draws.
        chart.setOnValueTouchListener(new ValueTouchListener());

        previewChart.setColumnChartData(previewChartData);
        previewChart.setViewportChangeListener(new ViewportListener());
    }

    /**
     * 柱状图Value监听器
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        /**
         * Empty, so a selected value only gets the chart's own highlight and label.
         */
        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * 预览图的Viewport监听器
     */
    private class ViewportListener implements ViewportChangeListener {

        @Override
        public void onViewportChanged(Viewport viewport) {
            // Applies the preview's viewport to the main chart, keeping the two in step.
            chart.setCurrentViewport(viewport);
        }
    }
}
