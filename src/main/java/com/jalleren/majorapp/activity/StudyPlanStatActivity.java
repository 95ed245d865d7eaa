/*
 * Shows the statistics for one study plan, whose id comes from the PLAN_ID intent extra, and lets
 * the user delete that plan. onCreate starts two independent requests. One fills the summary text
 * views from the plan statistics. The other fetches the last test's division and ids, builds six
 * subject tabs from the division, and then requests knowledge-point data for the selected subject.
 * That data is parsed into radarEntities, which the chart's axis labels and its three data sets
 * all read by index. Tapping a tab changes subjectId and repeats the radar request, so
 * loadRadarData must only run after loadLastTestInfo has stored provinceId, number and
 * paperGroupId.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import org.greenrobot.eventbus.EventBus;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.RadarChartEntity;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.StudyplanStatResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the bound views, the values from the last test used to build radar requests,
 * and the current subject selection.
 */
public class StudyPlanStatActivity extends BaseActivity {
    @Bind(R.id.btn_back) RelativeLayout btnBack;
    @Bind(R.id.text_head_title) TextView tvHeadTitle;
    @Bind(R.id.tv1) TextView tv1;
    @Bind(R.id.tv2) TextView tv2;
    @Bind(R.id.tv3) TextView tv3;
    @Bind(R.id.tv4) TextView tv4;
    @Bind(R.id.stat_name) TextView stat_name;
    @Bind(R.id.stat_study_minute) TextView stat_study_minute;
    @Bind(R.id.stat_real_raise_score) TextView stat_real_raise_score;
    @Bind(R.id.stat_aim_raise_score) TextView stat_aim_raise_score;
    @Bind(R.id.stat_aim_raise_rank) TextView stat_real_raise_rank;
    @Bind(R.id.stat_real_raise_rank) TextView stat_original_raise_rank;
    @Bind(R.id.stat_count) TextView stat_count;
    @Bind(R.id.stat_question_count) TextView stat_question_count;
    @Bind(R.id.stat_course_count) TextView stat_course_count;
    @Bind(R.id.stat_mistake_count) TextView stat_mistake_count;
    @Bind(R.id.stat_question_right_rate) TextView stat_question_right_rate;
    @Bind(R.id.stat_course_study_minute) TextView stat_course_study_minute;
    @Bind(R.id.stat_mistake_right_rate) TextView stat_mistake_right_rate;
    @Bind(R.id.stat_study_count) TextView stat_study_count;
    @Bind(R.id.stat_question_study_count) TextView stat_question_study_count;
    @Bind(R.id.stat_course_study_count) TextView stat_course_study_count;
    @Bind(R.id.stat_mistake_study_count) TextView stat_mistake_study_count;
    @Bind(R.id.study_plan_delete) View study_plan_delete;
    @Bind(R.id.chart_radar) RadarChart mChart;
    @Bind(R.id.btn_radar_points) Button btnRadarPoints;
    @Bind({R.id.subject_name1, R.id.subject_name2, R.id.subject_name3, R.id.subject_name4, R.id.subject_name5, R.id.subject_name6})
    List<TextView> listSubjectNameItem;
    @Bind({R.id.img_legend1, R.id.img_legend2, R.id.img_legend3})
    List<ImageView> listImgLegends;
    @Bind({R.id.tv_legend1, R.id.tv_legend2, R.id.tv_legend3})
    List<TextView> listTextLegends;
    /**
     * Shared by both HTTP requests and rebuilt from scratch before each one, so each request
     * carries only its own keys.
     */
    JSONObject requestParams;
    UserDao accountDao;
    private Context context;
    String token;
    private int planId;
    /**
     * Six labels that fill the six subject tabs by position; set only after the last-test request
     * succeeds.
     */
    private String [] subjectNames;
    private String provinceId;
    private String division;
    private String number;
    private String paperGroupId;
    private String cityId;
    private String schoolId;
    /**
     * Index of the highlighted tab, from 0 to 5. It starts at 0, which is "语文" in both subject
     * lists and so matches the initial subjectId of 1.
     */
    final int[] selectedSubjectIndex = {0};
    /**
     * Current knowledge-point rows. It is cleared and refilled on each radar response, and both
     * the X-axis formatter and fillRadarData read it by the same index.
     */
    private List<RadarChartEntity> radarEntities = new ArrayList<>();
    int subjectId = 1; // 1.语文  2.数学  3.英语  4.生物  5.物理  6.化学  7.地理  8.文科数学  9.历史  10.政治

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_stat);
        setStatusBarTintResource(R.color.black);
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("学案统计");
        context = this;
        // The current user's token is read here, before either request that needs it is started.
        accountDao = new UserDao(context);
        token = accountDao.getCurrentUser().getToken();
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent.
        planId = intent.getIntExtra("PLAN_ID", 0);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        study_plan_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only after the user picks the confirm item in the sheet dialog.
                final SheetDialog sheetDialog = new SheetDialog(context).builder();
                sheetDialog.setTitle("确定删除此学案？");
                sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int whichButton) {
                        deleteStudyPlan();
                    }
                }).show();
            }
        });

        // These two requests do not depend on each other; only the radar chart waits on the
        // last-test response.
        loadLastTestInfo();

        loadStudyPlanStat();
    }

    /**
     * Fetches the plan's statistics and writes them into the summary views. On failure the
     * listener does nothing, so the views keep their layout defaults.
     */
    private void loadStudyPlanStat() {
        ApiClient.getInstance().getStudyPlanStat(this, planId, new ResponseListener<StudyplanStatResponse>() {
            @Override
            public void onSuccess(StudyplanStatResponse response) {
                if (response != null) {
                    // Each note is parsed from HTML and then joined as plain text after an
                    // eight-space indent.
                    tv1.setText("        " + Html.fromHtml(response.subjectNote));
                    tv2.setText("        " + Html.fromHtml(response.knowledgepointNote));
                    tv3.setText("        " + Html.fromHtml(response.planNote));
                    tv4.setText("        " + Html.fromHtml(response.raiseNote));
                    stat_name.setText(response.name);
                    stat_study_minute.setText(response.studyMinute+"");
                    stat_real_raise_score.setText(response.realRaiseScore+"");
                    stat_aim_raise_score.setText(response.aimRaiseScore+"");
                    stat_real_raise_rank.setText(response.realRaiseRank+"");
                    stat_original_raise_rank.setText(response.originalRank+"");
                    // Progress is split across two views: a studyCount of 3 with a totalCount of
                    // 10 shows "3" in one view and "/10" in the next. The question, course and
                    // mistake pairs below follow the same pattern.
                    stat_study_count.setText( response.studyCount+"");
                    stat_count.setText( "/"+response.totalCount);
                    stat_question_study_count.setText(response.questionStudyCount+"");
                    stat_question_count.setText("/"+response.questionTotalCount);
                    stat_course_study_count.setText(response.courseStudyCount+"");
                    stat_course_count.setText("/"+response.courseTotalCount);
                    stat_mistake_study_count.setText(response.mistakeStudyCount+"");
                    stat_mistake_count.setText("/"+response.mistakeTotalCount);
                    // Rates get a "%" suffix, and course study time gets "分".
                    stat_question_right_rate.setText(response.questionRightRate+"%");
                    stat_course_study_minute.setText(response.courseStudyMinute+"分");
                    stat_mistake_right_rate.setText(response.mistakeRightRate+"%");
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
            }
        });
    }

    /**
     * Opens this screen for a plan. The extra key must stay "PLAN_ID" to match what onCreate
     * reads.
     */
    public static void start(Context context, int planId) {
        Intent intent = new Intent(context, StudyPlanStatActivity.class);
        intent.putExtra("PLAN_ID", planId);
        context.startActivity(intent);
    }



    /**
     * Asks the server to remove the plan. On success it resets the stored end day, posts
     * StudyPlanRemoveEvent for EventBus subscribers, and closes the screen. On failure it shows
     * the server's message and stays open.
     */
    private void deleteStudyPlan() {
        ApiClient.getInstance().removeStudyPlan(context, planId, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                UserConfig.getInstance(context).setEndDay("");
                EventBus.getDefault().post(new BaseEvent.StudyPlanRemoveEvent());
                finish();
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                ToastUtil.show(context, message);
            }
        });
    }

    /**
     * Redraws all six tabs from subjectNames and re-attaches their click listeners. It requires
     * subjectNames and listSubjectNameItem to both hold at least six entries.
     */
    private void updateSubjectTabs(){
        for (int i=0; i<6; i++) {
            final int position = i;
            listSubjectNameItem.get(i).setText(subjectNames[i]);
            // Only the tab at selectedSubjectIndex gets the button background and white text;
            // every other tab is reset to a white background with dark text.
            if (selectedSubjectIndex[0] == i){
                listSubjectNameItem.get(selectedSubjectIndex[0]).setBackgroundResource(R.drawable.bg_button);
                listSubjectNameItem.get(selectedSubjectIndex[0]).setTextColor(context.getResources().getColor(R.color.white));
            }else{
                listSubjectNameItem.get(i).setBackgroundResource(R.color.white);
                listSubjectNameItem.get(i).setTextColor(context.getResources().getColor(R.color.txt_black));
            }
            listSubjectNameItem.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSubjectIndex[0] = position;
                    // Maps the tapped tab's label to the server's subjectId, using the numbering
                    // in the field comment. For "数学" the id depends on division: "1" gives 8,
                    // anything else gives 2. A label not listed here leaves subjectId unchanged.
                    switch (listSubjectNameItem.get(position).getText().toString()){
                        case "语文": subjectId = 1; break;
                        case "数学":
                            if ("1".equals(division)) {
                                subjectId = 8;
                            }else {
                                subjectId = 2;
                            }
                            break;
                        case "英语": subjectId = 3; break;
                        case "生物": subjectId = 4; break;
                        case "物理": subjectId = 5; break;
                        case "化学": subjectId = 6; break;
                        case "地理": subjectId = 7; break;
                        case "历史": subjectId = 9; break;
                        case "政治": subjectId = 10; break;
                    }
                    // The radar request is sent with the new subjectId, and the tabs are redrawn
                    // so the highlight moves to the tapped position.
                    loadRadarData();
                    updateSubjectTabs();
                }
            });
        }
    }

    /**
     * Posts the token to getLastTestInfo. The response body arrives in onFailureMessage and is
     * treated as a result only when its code is "0". In that case the division and ids are stored,
     * the six subject names are chosen, the tabs are drawn, and the first radar request is sent.
     */
    private void loadLastTestInfo(){
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            HttpHelper.postString(context, false, ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo", requestParams.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String msg = object.get("message").toString();
                        if ("0".equals(code)){
                            // Any missing key makes get() throw a JSONException, which is caught
                            // below; the tabs and the radar chart are then never set up.
                            JSONObject data = (JSONObject) object.get("data");
                            division = data.get("division").toString();
                            number = data.get("number").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            cityId = data.get("cityId").toString();
                            provinceId = data.get("provinceId").toString();
                            schoolId = data.get("schoolId").toString();

                            // Division "1" gets the history/politics/geography set; any other
                            // value gets the physics/chemistry/biology set. The first three
                            // subjects are the same in both.
                            if ("1".equals(division)){
                                subjectNames = new String[]{"语文", "数学", "英语", "历史", "政治", "地理"};
                            }else{
                                subjectNames = new String[]{"语文", "数学", "英语", "物理", "化学", "生物"};
                            }
                            // Tabs are drawn before the radar request, so the highlighted tab is
                            // visible while the chart loads.
                            updateSubjectTabs();
                            loadRadarData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // On a network error the user sees a toast, and the tabs remain without
                    // labels.
                    ToastUtil.show(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests knowledge-point rates for subjectId and the stored test values. provinceId and
     * paperGroupId go through Integer.parseInt, so they must already hold numeric text; a
     * NumberFormatException is not caught by the JSONException handler.
     */
    private void loadRadarData(){
        mChart.setVisibility(View.VISIBLE);
        mChart.setNoDataTextColor(getResources().getColor(R.color.txt_black));
        mChart.setNoDataText("玩命加载中...");
        // While the request runs, the chart is shown with its loading text and the fallback button
        // is hidden.
        btnRadarPoints.setVisibility(View.GONE);
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            requestParams.put("provinceId", Integer.parseInt(provinceId));
            requestParams.put("subjectId", subjectId);
            requestParams.put("number", number);
            requestParams.put("paperGroupId", Integer.parseInt(paperGroupId));

            HttpHelper.postString(context, false, ApiUrls.getAppUrl() + "api/Homepage/getKpRateAndFrequency", requestParams.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String content) {
                    // Cleared before parsing so that rows from an earlier subject never mix with
                    // the new ones. If parsing fails partway, the list keeps only the rows read so
                    // far and the chart is not redrawn.
                    radarEntities.clear();
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String msg = object.get("message").toString();
                        Log.i("LT", "雷达图content:" + content);
                        if ("0".equals(code)){
                            JSONObject data = (JSONObject) object.get("data");
                            // Each row's four fields are kept as strings here and converted to
                            // floats only in fillRadarData.
                            JSONArray array = data.getJSONArray("knowledgePointRate");
                            for (int i=0; i<array.length(); i++){
                                JSONObject obj = (JSONObject) array.get(i);
                                RadarChartEntity entity = new RadarChartEntity();
                                entity.setKnowledgePointName(obj.get("knowledgePointName").toString());
                                entity.setFrequency(obj.get("frequency").toString());
                                entity.setRate(obj.get("rate").toString());
                                entity.setProvinceRate(obj.get("provinceRate").toString());
                                radarEntities.add(entity);
                            }
                            setupRadarChart();
                        }else{
                            btnRadarPoints.setVisibility(View.VISIBLE);
                            mChart.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the chart, axes and legend, then loads the data. It runs again after every successful
     * radar response, so these settings are reapplied each time.
     */
    private void setupRadarChart() {
        mChart.setBackgroundColor(getResources().getColor(R.color.white));

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setDescription("");

        mChart.setTouchEnabled(true);
        // Touch stays on while rotation is off, so the web keeps a fixed orientation.
        mChart.setRotationEnabled(false);

        // 设置点击监听
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
            }

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        // Gives each spoke the name of its knowledge point. Index i on the axis matches entry i in
        // every data set built by fillRadarData.
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

                String labString = "";
                if (radarEntities.size() == 0) {
                    labString = "";
                } else {
                    // The value is wrapped by the list size: with 5 rows, a value of 7 becomes
                    // index 2. An empty list returns "" instead of dividing by zero.
                    int x = (int) value % radarEntities.size();
                    labString = radarEntities.get(x).getKnowledgePointName();
                }
                return labString;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // The value axis is fixed from 0 to 80 with five hidden labels, so every subject is drawn
        // on the same scale whatever its data.
        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        yAxis.setStartAtZero(true);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);

        // The chart's own legend is turned off; the three swatch and label views filled in
        // fillRadarData act as the legend instead.
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(1f);

        fillRadarData();
    }

    /**
     * Builds three data sets from radarEntities: frequency, the user's rate and the provincial
     * rate. Each value goes through Float.parseFloat, so a non-numeric string throws a
     * NumberFormatException that is not caught here.
     */
    private void fillRadarData(){
        int size = radarEntities.size();
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries3 = new ArrayList<RadarEntry>();
        for (int i = 0; i < size; i++) {
            float frequency = Float.parseFloat(radarEntities.get(i).getFrequency());
            RadarEntry radarEntry = new RadarEntry(frequency);
            entries1.add(radarEntry);

            float rate = Float.parseFloat(radarEntities.get(i).getRate());
            radarEntry = new RadarEntry(rate);
            entries2.add(radarEntry);

            float provinceRate = Float.parseFloat(radarEntities.get(i).getProvinceRate());
            radarEntry = new RadarEntry(provinceRate);
            entries3.add(radarEntry);
        }
        // Each set's line colour is copied to the matching legend swatch (0, 1 or 2), so the
        // custom legend and the chart stay in step.
        RadarDataSet set1 = new RadarDataSet(entries1, "考频");
        set1.setColor(getResources().getColor(R.color.bg_status_bar));
        set1.setFillColor(getResources().getColor(R.color.bg_main_header));
        listImgLegends.get(0).setBackgroundColor(getResources().getColor(R.color.bg_status_bar));
        listTextLegends.get(0).setText("考频");
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);


        RadarDataSet set2 = new RadarDataSet(entries2, "我的得分率");
        set2.setColor(getResources().getColor(R.color.bg_circle_progress));
        set2.setFillColor(getResources().getColor(R.color.bg_circle_progress_01));
        listImgLegends.get(1).setBackgroundColor(getResources().getColor(R.color.bg_circle_progress));
        listTextLegends.get(1).setText("我的得分率");
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(1f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);


        RadarDataSet set3 = new RadarDataSet(entries3, "平均得分率");
        set3.setColor(getResources().getColor(R.color.txt_light_gray));
        set3.setFillColor(getResources().getColor(R.color.gray3));
        listImgLegends.get(2).setBackgroundColor(getResources().getColor(R.color.txt_light_gray));
        listTextLegends.get(2).setText("平均得分率");
        set3.setDrawFilled(true);
        set3.setFillAlpha(180);
        set3.setLineWidth(1f);
        set3.setDrawHighlightCircleEnabled(true);
        set3.setDrawHighlightIndicators(false);

        // Sets are added in reverse order so that the frequency set is last. The library draws
        // data sets in list order, so the frequency set is painted on top of the other two.
        ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet> sets = new ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet>();
        sets.add(set3);
        sets.add(set2);
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);

        // invalidate() forces a redraw with the new data, replacing any chart for a previously
        // selected subject.
        mChart.setData(data);

        mChart.invalidate();
    }

}
