/*
 * Fetches the user's latest test and then a target score distribution from the server, and draws
 * the distribution as a 25-band column chart whose preview strip scrolls the main chart. Two
 * separate request chains run. onActivityCreated starts loadPreviewTest then
 * loadPreviewDistribution, which only shows a hint toast when the reply code is "2". onResume
 * starts loadLastTest then loadDistribution, which fills distributions, builds the chart models
 * and attaches them. Each chain reads the token stored by its first step and overwrites the shared
 * requestJson, and the views must be bound in onCreateView before a distribution reply reaches
 * setupCharts.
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

public class ChartColumnSame extends Fragment {
    private Activity activity;
    private UserDao dao;
    private String token;
    /**
     * Filled from the getLastTestInfo reply in loadLastTest; loadDistribution reads the paper
     * group, number, province and scores from these.
     */
    private String lastDivision, lastNumber, lastPaperGroupId, lastCityId,lastProvinceId, lastSchoolId, lastScores;
    /**
     * Filled from the same kind of reply in loadPreviewTest and read only by
     * loadPreviewDistribution, so the two chains never overwrite each other's test values.
     */
    private String division, number, paperGroupId, cityId, provinceId,schoolId, scores;
    /**
     * One map per reply entry, holding the "scores" and "counts" values as strings; buildChartData
     * parses both as floats on each pass.
     */
    private List<HashMap<String, String>> distributions = new ArrayList<>();
    /**
     * Rebuilt by every request method just before it posts, so it only ever holds the body of the
     * most recent request.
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
     * Built from the same columns as chartData but given only the bottom axis; it is the source
     * copied into previewChartData.
     */
    private ColumnChartData baseChartData;

    /**
     * Needs chartData and previewChartData from buildChartData and the views bound in
     * onCreateView. Zoom and scroll are off on the main chart, so its visible range changes only
     * through PreviewViewportListener.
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
     * Sorts distributions into 25 score bands of width 30, band j covering scores above 30(j-1) up
     * to 30j, and sums each band's counts. A score of 95 falls in band 4, which is column 3,
     * labelled "120分". Entries at or below 0 or above 750 land in no band. index must be a valid
     * position in distributions, because the score stored there picks the band to highlight.
     */
    private void buildChartData(int index, int maxCount){
        int dis_size = distributions.size(),num=-1,max=25;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> yAxisList = new ArrayList<AxisValue>();
        List<Column> columns=new ArrayList<Column>();
        List<Integer> list = new ArrayList<>();
        for (int j=1;j<=max;j++) {
            int temp = 0;
            for (int i = 0; i < dis_size; i++) {
                // Compound assignment with a float operand narrows the running sum back to int, so
                // fractional counts are truncated at each step.
                if (Float.parseFloat(distributions.get(i).get("scores")) > (j - 1) * 30 && Float.parseFloat(distributions.get(i).get("scores")) <=j*30) {
                    temp += Float.parseFloat(distributions.get(i).get("counts"));
                    // num becomes the band of any entry whose score equals the score at index;
                    // with no entries the inner loop never runs, num stays -1 and no column is
                    // highlighted.
                    float level = Float.parseFloat(distributions.get(index).get("scores"));
                    if (Float.parseFloat(distributions.get(i).get("scores")) == level) {
                        num = j - 1;
                    }
                }
            }
            list.add(temp);
            axisValues.add(new AxisValue(j - 1).setLabel(j * 30 + "分"));
        }
        for (int i=0;i<list.size();i++){
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // The user's band is drawn in #FF6A6A with the label "我在这里", which appears only when
            // that column is selected; every other band uses #0fcbc8.
            if (i==num){
                SubcolumnValue v=new SubcolumnValue();
                // The Integer total goes through its string form to become the float column
                // height.
                v.setValue(Float.parseFloat("" + list.get(i)));
                v.setColor(Color.parseColor("#FF6A6A"));
                v.setLabel("我在这里");
                values.add(v);
            }else {
                values.add(new SubcolumnValue(Float.parseFloat("" + list.get(i)), Color.parseColor("#0fcbc8")));
            }

            // Each column holds exactly one sub-column value, which keeps the preview loop's
            // counter equal to the band position.
            Column column=new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);
        baseChartData=new ColumnChartData(columns);
        // 为了显示纵坐标人数
        int maxC=Collections.max(list);
        // One y-axis label per whole count from 0 to the largest band total, so a maximum of 3
        // gives 0人, 1人, 2人, 3人. list always has 25 totals, so Collections.max never sees an empty
        // list.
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
        // The preview gets only the bottom axis, and the loop below recolours its values: the
        // user's band in #FF6A6A and the rest in the library's darkened default colour.
        previewChartData = new ColumnChartData(baseChartData);
        // in counts sub-column values across all columns in order. With one value per column it
        // equals the band position 0 to 24, and that position is compared against num.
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
     * Both callbacks are empty; what is shown on selection comes from value selection being
     * enabled together with labels only for the selected value.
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
            // Copies the preview's viewport to the main chart, so dragging the preview window
            // moves the main chart's visible range.
            chart.setCurrentViewport(viewport);
        }
    }
    /**加载最近一次考试*/
    private void loadLastTest(){
        // Posts the current user's token to getLastTestInfo. On a reply with code "0" it stores
        // the test fields and chains into loadDistribution; any other code is ignored without a
        // message.
        dao=new UserDao(activity);
        try {
            token=dao.getCurrentUser().getToken();
            requestJson =new org.json.JSONObject();
            requestJson.put("token",token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getLastTestInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    // The reply body arrives through onFailureMessage and is handled as the normal
                    // result: it is parsed and acted on only when code is "0".
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        String message=json.get("message").toString();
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
                    // Only a network failure shows a toast; malformed JSON is only printed.
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**加载同志愿柱状图表*/
    private void loadDistribution(){
        // paperGroupId and provinceId must parse as integers. A NumberFormatException is
        // caught below and leaves the chart empty.
        try {
            requestJson =new org.json.JSONObject();
            requestJson.put("token",token);
            requestJson.put("paperGroupId", Integer.parseInt(lastPaperGroupId));
            requestJson.put("number", lastNumber);
            requestJson.put("provinceId", Integer.parseInt(lastProvinceId));
            requestJson.put("scores", lastScores);
            Log.i("LT", "lastPaperGroupId:" + lastPaperGroupId + ",lastNumber:" + lastNumber);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getTargetDistribution", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    // Cleared before parsing, so a reply with another code or bad JSON leaves
                    // distributions empty and the chart as it was.
                    distributions.clear();
                    int index=0,maxCount=0;
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        String message=json.get("message").toString();
                        Log.i("LT", "同志愿柱状图:" + content);
                        if ("0".equals(code)) {
                            JSONObject json2 = json.getJSONObject("data");
                            index=json2.getInt("index");
                            maxCount=json2.getInt("maxCount");
                            JSONArray array = json2.getJSONArray("distributionList");
                            for (int h = 0; h < array.length(); h++) {
                                JSONObject json1 = (JSONObject) array.get(h);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("scores", json1.get("scores").toString());
                                map.put("counts", json1.get("counts").toString());
                                distributions.add(map);
                            }
                            // buildChartData must run first, because setupCharts attaches the
                            // models it creates.
                            buildChartData(index, maxCount);
                            setupCharts();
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
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**加载最近一次考试，用于检查目标院校*/
    private void loadPreviewTest(){
        // Makes the same request as loadLastTest, but stores the reply in the unprefixed fields
        // and chains into loadPreviewDistribution.
        dao=new UserDao(activity);
        try {
            token=dao.getCurrentUser().getToken();
            requestJson =new org.json.JSONObject();
            requestJson.put("token",token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getLastTestInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        String message=json.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject json1=(JSONObject)json.get("data");
                            division= json1.get("division").toString();
                            number= json1.get("number").toString();
                            paperGroupId= json1.get("paperGroupId").toString();
                            cityId= json1.get("cityId").toString();
                            provinceId= json1.get("provinceId").toString();
                            schoolId= json1.get("schoolId").toString();
                            scores= json1.get("scores").toString();
                            loadPreviewDistribution();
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
    /**检查是否已添加目标院校*/
    private void loadPreviewDistribution(){
        try {
            requestJson =new org.json.JSONObject();
            requestJson.put("token",token);
            requestJson.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestJson.put("number", number);
            requestJson.put("provinceId", Integer.parseInt(provinceId));
            requestJson.put("scores", scores);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Homepage/getTargetDistribution", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject json=new org.json.JSONObject(content);
                        String code=json.get("code").toString();
                        Log.i("LT", "同志愿柱状图:" + content);
                        // Code "2" leads to a toast asking the user to add a target school; any
                        // other code, "0" included, does nothing here.
                        if ("2".equals(code)) {
                            ToastUtil.show(activity,"请添加目标院校");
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
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is set before any request is made, since the requests, the toasts and
        // buildChartData all use it.
        activity=getActivity();
        loadPreviewTest();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.level_chart_column, container, false);
        // Fills chart and previewChart through the generated view binder, which setupCharts relies
        // on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the chart is fetched and rebuilt each time the fragment comes
        // back. Any exception thrown while starting the request is swallowed. onActivityCreated
        // has already set activity by this point.
        try{
            loadLastTest();
        }catch (Exception e){

        }
    }
}
