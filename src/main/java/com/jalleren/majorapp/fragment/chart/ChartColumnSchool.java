/*
 * Fetches the user's latest test and then the same-school score distribution, and draws it as a
 * 25-band column chart whose preview strip scrolls the main chart. onActivityCreated starts
 * loadLastTest, whose reply fills the last* fields and triggers loadDistribution. That reply fills
 * distributions and passes index to buildChartData, after which setupCharts attaches the models.
 * token and requestJson are shared by the two requests, and the view fields must be bound in
 * onCreateView before the distribution reply arrives.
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

import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PreviewColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartColumnSchool extends Fragment {
    private Activity activity;
    private UserDao dao;
    private String token;
    /**
     * Filled from the getLastTestInfo reply; loadDistribution reads the paper group, number,
     * province, school and scores from these.
     */
    private String lastDivision, lastNumber, lastPaperGroupId, lastCityId,lastProvinceId, lastSchoolId, lastScores;
    /**
     * Cleared before each response's entries are added.
     */
    private List<HashMap<String, String>> distributions = new ArrayList<>();
    /**
     * Rebuilt before each post, so it holds only the latest request body.
     */
    private JSONObject requestJson;

    @Bind(R.id.home_column_chart)
    ColumnChartView chart;

    @Bind(R.id.chart_preview)
    PreviewColumnChartView previewChart;

    /** Chart's data model */
    private ColumnChartData chartData;
    private ColumnChartData previewChartData;
    /**
     * Shares chartData's columns but gets only the bottom axis; previewChartData is copied from
     * it.
     */
    private ColumnChartData baseChartData;

    /**
     * Requires buildChartData to have run and the views to be bound. The main chart cannot zoom or
     * scroll by itself, so its visible range follows the preview.
     */
    private void setupCharts() {
        chart.setColumnChartData(chartData);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        chart.setOnValueTouchListener(new ValueTouchListener());

        previewChart.setColumnChartData(previewChartData);
        previewChart.setViewportChangeListener(new PreviewViewportListener());

    }

    /**
     * Sums counts into 25 bands of width 30, band j holding scores above 30(j-1) up to 30j. A
     * score of 200 lands in band 7, which is column 6, labelled "210分". Scores at or below 0 or
     * above 750 are not counted. The score at position index selects the highlighted band, so
     * index must be valid in distributions.
     */
    private void buildChartData(int index,int maxCount){
        int dis_size = distributions.size(),num=-1,max=25;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> yAxisList = new ArrayList<AxisValue>();
        List<Column> columns=new ArrayList<Column>();
        List<Integer> list = new ArrayList<>();
        for (int j=1;j<=max;j++) {
            int temp = 0;
            for (int i = 0; i < dis_size; i++) {
                if (Float.parseFloat(distributions.get(i).get("scores")) > (j - 1) * 30 && Float.parseFloat(distributions.get(i).get("scores")) <=j*30) {
                    // Compound assignment with a float operand truncates the running sum to int.
                    temp += Float.parseFloat(distributions.get(i).get("counts"));
                    float level = Float.parseFloat(distributions.get(index).get("scores"));
                    // With no entries num stays -1 and no column gets the highlight colour.
                    if (Float.parseFloat(distributions.get(i).get("scores")) == level) {
                        num = j - 1;
                    }
                }
            }
            list.add(temp);
            axisValues.add(new AxisValue(j - 1).setLabel(j * 30 + "分"));
        }
        // Values are first built in band order; the next loop wraps each one in its own
        // single-value column, so the preview counter matches the band position.
        List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
        for (int i=0;i<list.size();i++){
            if (i==num){
                SubcolumnValue v=new SubcolumnValue();
                v.setValue(Float.parseFloat("" + list.get(i)));
                v.setColor(Color.parseColor("#FF6A6A"));
                // This label appears only while the column is selected.
                v.setLabel("我在这里");
                values.add(v);
            }else {
                values.add(new SubcolumnValue(Float.parseFloat("" + list.get(i)), Color.parseColor("#0fcbc8")));
            }
        }

        for (SubcolumnValue value : values) {
            List<SubcolumnValue> bandValues = new ArrayList<SubcolumnValue>();
            bandValues.add(value);
            Column column=new Column(bandValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);
        baseChartData=new ColumnChartData(columns);

        // 为了显示纵坐标人数
        int maxC=Collections.max(list);
        // Y labels run from 0 up to the largest band total, one per person. list always holds 25
        // totals, so Collections.max has input.
        for (int k=0;k<(maxC+1);k++){
            yAxisList.add(new AxisValue(k).setValue(k).setLabel(k+"人"));
        }
        lecho.lib.hellocharts.model.Axis axisX = new lecho.lib.hellocharts.model.Axis(axisValues);
        lecho.lib.hellocharts.model.Axis axisY = new lecho.lib.hellocharts.model.Axis(yAxisList).setHasLines(true);
        // X labels are allowed 5 characters, enough for "750分"; Y labels get 3.
        axisX.setTextColor(activity.getResources().getColor(R.color.black));
        axisX.setMaxLabelChars(5);

        axisY.setTextColor(activity.getResources().getColor(R.color.black));
        axisY.setMaxLabelChars(3);

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);

        baseChartData.setAxisXBottom(axisX);

        // The copy is recoloured: the user's band in #FF6A6A and every other band in the library's
        // darkened default colour.
        previewChartData = new ColumnChartData(baseChartData);
        // in runs over all sub-column values in order, and the one at position num is
        // recoloured.
        int in = 0;
        for (Column column2 : previewChartData.getColumns()) {
            for (SubcolumnValue value : column2.getValues()) {

                if (in==num){
                    value.setColor(Color.parseColor("#FF6A6A"));
                }else {
                    value.setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                in++;
            }
        }
    }
    /**
     * Both callbacks are empty; selection display comes from the chart's value selection together
     * with labels only for the selected value.
     */
    private class ValueTouchListener implements lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arg0, int arg1, SubcolumnValue arg2) {

        }

        @Override
        public void onValueDeselected() {

        }

    }

    private class PreviewViewportListener implements ViewportChangeListener {
        @Override
        public void onViewportChanged(Viewport viewport) {
            // Mirrors the preview's viewport onto the main chart so that dragging the preview
            // scrolls it.
            chart.setCurrentViewport(viewport);
        }
    }

    /**加载最近一次考试*/
    private void loadLastTest(){
        dao=new UserDao(activity);
        // The token is read before the try block, so only JSON errors from building the request
        // are caught here.
        token=dao.getCurrentUser().getToken();
        try {
            requestJson=new org.json.JSONObject();
            requestJson.put("token",token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getLastTestInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    // The reply body arrives through onFailureMessage; it is parsed and followed
                    // up only when code is "0".
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        String message=json.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            JSONObject json1=(JSONObject)json.get("data");
                            lastDivision= json1.get("division").toString();
                            lastNumber= json1.get("number").toString();
                            lastPaperGroupId= json1.get("paperGroupId").toString();
                            lastCityId= json1.get("cityId").toString();
                            lastProvinceId= json1.get("provinceId").toString();
                            lastSchoolId= json1.get("schoolId").toString();
                            lastScores= json1.get("scores").toString();
                            loadDistribution();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**加载同校柱状图表*/
    private void loadDistribution(){
        // schoolId must also parse as an integer. A NumberFormatException is caught below and
        // leaves the chart empty.
        try {
            requestJson=new org.json.JSONObject();
            requestJson.put("token",token);
            requestJson.put("paperGroupId", Integer.parseInt(lastPaperGroupId));
            requestJson.put("number", lastNumber);
            requestJson.put("provinceId", Integer.parseInt(lastProvinceId));
            requestJson.put("schoolId", Integer.parseInt(lastSchoolId));
            requestJson.put("scores", lastScores);
            Log.i("LT","lastPaperGroupId:"+lastPaperGroupId+",lastNumber:"+lastNumber);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getSchoolDistribution", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    int index,maxCount;
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        String message=json.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            JSONObject json1 = json.getJSONObject("data");
                            index = json1.getInt("index");
                            maxCount = json1.getInt("maxCount");
                            JSONArray array = json1.getJSONArray("distributionList");
                            // Cleared only after data and distributionList have parsed, so a
                            // non-"0" code or a missing field keeps the previous entries.
                            distributions.clear();
                            for (int h = 0; h < array.length(); h++) {
                                JSONObject json2 = (JSONObject) array.get(h);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("scores", json2.get("scores").toString());
                                map.put("counts", json2.get("counts").toString());
                                distributions.add(map);
                            }
                            // buildChartData must precede setupCharts, which attaches the models
                            // it builds.
                            buildChartData(index,maxCount);
                            setupCharts();
                        }else {
                            // Any other code shows the server's message; a JSON error shows the
                            // generic server-error toast.
                            ToastUtil.show(activity,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "服务器异常，请稍等");
                    }
                }
                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is set before the request that uses it. The chart loads once per activity
        // creation and is not refetched on resume.
        activity=getActivity();
        loadLastTest();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.level_chart_column, container, false);
        // Fills chart and previewChart through the generated view binder, which setupCharts relies
        // on.
        ButterKnife.bind(this, view);
        return view;
    }


}
