/*
 * Shows one study plan: its totals, a progress bar, a list of knowledge-point plans and a
 * horizontal strip of dates from the plan's begin date to its end date. start passes the plan id
 * and today's formatted date, and onCreate reads them and wires the list adapter and buttons.
 * Every onResume calls loadPlanDetail, whose response refills the views and then rebuilds the
 * calendar. Tapping a date changes displayDate and reloads, so displayDate, dayStats,
 * calendarDates and planId are shared state rewritten by each response and read by renderCalendar.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.StudyPlanAdapter;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.StudyPlanDetailResponse;
import com.jalleren.majorapp.model.response.vo.DayStats;
import com.jalleren.majorapp.utils.DateUtils;
import com.jalleren.majorapp.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class StudyPlanDetailActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.study_plan_total_minute)
    TextView tv_total_minute;
    @Bind(R.id.study_plan_total_task)
    TextView tv_total_task;
    @Bind(R.id.study_plan_progress)
    TextView tv_progress;
    @Bind(R.id.study_plan_days)
    TextView tv_days;
    @Bind(R.id.study_plan_progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.study_plan_list)
    ListView StudyPlansListView;
    @Bind(R.id.study_plan_calendar)
    LinearLayout calendarView;
    @Bind(R.id.study_plan_stat_detail)
    TextView statDetail;
    @Bind(R.id.study_plan_study_days)
    TextView study_plan_study_days;

    private StudyPlanAdapter adapter;
    /**
     * Starts as the PLAN_ID extra (0 when absent) and is replaced by the id each response carries.
     */
    private int planId;
    private Context context;
    List<Date> calendarDates = new ArrayList<>();
    /**
     * The date the server is asked about, in DateUtils.formatDate's string form. It is compared by
     * string equality with each calendar day's formatted date to pick the highlighted cell.
     */
    private String displayDate;
    /**
     * Per-day study status from the last response; a day with an entry whose studyFinished is "N"
     * shows a red circle.
     */
    public List<DayStats> dayStats = new ArrayList<>();

    public static void start(Context context, int planId) {
        Intent intent = new Intent(context, StudyPlanDetailActivity.class);
        intent.putExtra("PLAN_ID", planId);
        // The screen always opens on today's date; taps on the calendar change it later.
        intent.putExtra("display_date", DateUtils.formatDate(new Date()));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_detail);
        setStatusBarTintResource(R.color.black);
        btnBack.setVisibility(View.VISIBLE);
        context = this;
        tvHeadTitle.setText("我的学案");
        // 按钮绑定事件
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        planId = getIntent().getIntExtra("PLAN_ID", 0);
        displayDate = getIntent().getStringExtra("display_date");

        // The adapter must exist before onResume triggers the first load, since the response
        // callback clears and refills it.
        adapter = new StudyPlanAdapter(this);
        StudyPlansListView.setAdapter(adapter);

        statDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StudyPlanStatActivity.start(StudyPlanDetailActivity.this, planId);
            }
        });

    }

    private void renderCalendar() {
        // Empties the previous strip so that repeated loads, one per date tap, don't append
        // duplicate days.
        calendarView.removeAllViews();
        for (int i = 0; i < calendarDates.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_study_plan_calendar, null);
            // Each day is a fixed 60dp wide cell that fills the strip's height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dip2px(this, 60), RelativeLayout.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(layoutParams);
            TextView date = (TextView)item.findViewById(R.id.item_date);
            TextView week = (TextView)item.findViewById(R.id.item_week);
            ImageButton redCircle = (ImageButton)item.findViewById(R.id.item_circle_red);
            date.setText("" + DateUtils.getDayOfMonth(DateUtils.formatDate(calendarDates.get(i))));
            week.setText(DateUtils.getWeekdayName(calendarDates.get(i)));
            calendarView.addView(item);
            final int position = i;
            // getChildAt(i) is the item just added, because the strip was emptied first and one
            // child is added per date.
            calendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads for the tapped day; the response calls renderCalendar again, which
                    // redraws the highlight on the new date.
                    displayDate = DateUtils.formatDate(calendarDates.get(position));
                    loadPlanDetail();
                }
            });
            if (displayDate.equals(DateUtils.formatDate(calendarDates.get(i)))) {
                date.setBackgroundResource(R.drawable.bg_round);
                date.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Today's colouring runs after the selection colouring. When the selected day is
            // today, its date text ends up color_c18 on the round background rather than white.
            if (DateUtils.isSameDay(DateUtils.formatDate(calendarDates.get(i)),
                    DateUtils.formatDate(new Date()))) {
                date.setTextColor(context.getResources().getColor(R.color.color_c18));
                week.setTextColor(context.getResources().getColor(R.color.color_c18));
            }
            // Matching is by formatted date string, so dayStats.day must use the same format as
            // DateUtils.formatDate. Any unfinished entry for the day shows the circle.
            for (int j = 0; j < dayStats.size(); j++) {
                if ("N".equals(dayStats.get(j).studyFinished) && DateUtils.formatDate(calendarDates.get(i)).equals(dayStats.get(j).day)) {
                    redCircle.setVisibility(View.VISIBLE);
                }
            }


        }

    }

    private void loadPlanDetail () {
        ApiClient.getInstance().getStudyPlanDetail(this, planId, displayDate, new ResponseListener<StudyPlanDetailResponse>() {
            @Override
            public void onSuccess(StudyPlanDetailResponse response) {
                onPlanLoaded(response);
            }

            public void onPlanLoaded(StudyPlanDetailResponse response) {
                if (response != null) {
                    // A plan the server reports as deleted closes the screen without touching the
                    // views.
                    if (response.deleted) {
                        finish();
                        return;
                    }
                    adapter.clear();
                    dayStats = response.dayStats;
                    planId = response.planId;
                    // The stored progress is what StudyPlanFinishActivity later shows as its
                    // percentage text.
                    UserConfig.getInstance(context).setProgress(response.progress);
                    tv_total_minute.setText(response.totalStudyMinute + "");
                    tv_total_task.setText(response.totalCount + "");
                    tv_progress.setText("完成" + response.progress + "%");
                    // These two views read together as today's index over the total. For example,
                    // todayIndex 3 and totalIndex 10 show "3/" followed by "10" with the day
                    // suffix.
                    study_plan_study_days.setText(response.todayIndex + "/");
                    tv_days.setText(response.totalIndex + "天");
                    // The bar counts tasks; for example, totalCount 20 and totalStudyCount 5 fill
                    // a quarter of it.
                    progress_bar.setMax(response.totalCount);
                    progress_bar.setProgress(response.totalStudyCount);
                    // The strip spans the plan's begin to end dates and is recomputed on each
                    // load. renderCalendar runs last because it reads both dayStats and
                    // calendarDates, which must already be set.
                    calendarDates = DateUtils.getDatesBetween(response.beginDate, response.endDate);
                    adapter.addAll(response.knowledgepointStudyPlans);
                    adapter.notifyDataSetChanged();
                    renderCalendar();
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the plan each time the screen comes back
        // to the front, for example after StudyPlanStatActivity closes.
        loadPlanDetail();
    }
}
