package com.jalleren.majorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.QuestionReviewDetailActivity;
import com.jalleren.majorapp.activity.QuestionReviewListActivity;
import com.jalleren.majorapp.activity.TestPaperOverviewActivity;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ResultsJobsTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void discoveryTabShowsTargetsAndHotProvinces() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView first = home.findViewById(R.id.tv_target_school_item1);
        TextView second = home.findViewById(R.id.tv_target_school_item2);
        LinearLayout provinces = home.findViewById(R.id.home_map_hot_province);
        TestBackend.idleUntil(() -> second.getText().length() > 0);
        // The user picks the 601-650 band in the score popup.
        home.findViewById(R.id.home_map_score).performClick();
        android.widget.ListView bands = (android.widget.ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(bands).performItemClick(1);
        TestBackend.idleUntil(() -> provinces.getChildCount() > 0);
        assertEquals("南京大学", first.getText().toString());
        assertEquals("东南大学", second.getText().toString());
        System.out.println("RANK " + ((TextView) home.findViewById(R.id.tv_target_rank_item1)).getText() + " " + ((TextView) home.findViewById(R.id.tv_target_percent_item1)).getText());
        System.out.println("PROV " + provinces.getChildCount() + " " + ((TextView) home.findViewById(R.id.home_map_province)).getText() + " " + ((TextView) home.findViewById(R.id.home_map_time)).getText());
        LinearLayout recommended = home.findViewById(R.id.select_calendar);
        TestBackend.idleUntil(() -> recommended.getChildCount() > 0);
        System.out.println("REC " + recommended.getChildCount());
    }

    @Test
    public void overviewAndQuestionReview() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001");
        TestPaperOverviewActivity overview = Robolectric.buildActivity(TestPaperOverviewActivity.class).setup().get();
        android.widget.RadioGroup subjects = overview.findViewById(R.id.test_paper_subjects);
        TestBackend.idleUntil(() -> subjects.getChildCount() == 2);
        overview.findViewById(R.id.test_paper_child_btn).performClick();
        QuestionReviewListActivity list = next(overview, QuestionReviewListActivity.class);
        android.widget.ListView questions = list.findViewById(R.id.question_back_list);
        TestBackend.idleUntil(() -> questions.getAdapter().getCount() > 0);
        System.out.println("Q " + questions.getAdapter().getCount());
        shadowOf(questions).performItemClick(2);
        QuestionReviewDetailActivity detail = next(list, QuestionReviewDetailActivity.class);
        TextView label = detail.findViewById(R.id.question_review_scores_label);
        TestBackend.idleUntil(() -> label.getText().length() > 0);
        System.out.println("L " + label.getText());
    }
}
