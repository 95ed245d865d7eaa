/*
 * Runs the study-plan screens against the test backend's seeded data: a plan day with
 * knowledge-point rows, a choice question answered for full marks, an answer question scored by
 * the student, scores typed on the older analysis screen, and creating a plan from the discovery
 * tab. Tests start TestBackend, sign in with the login helper, and take each started screen with
 * next, both imported from ResultsJobsTest. The numbers in the assertions come from that seed.
 * tearDown stops the backend and zeroes the ClickThrottle time, so no test starts with a click
 * time left by another.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.ResultsJobsTest.login;
import static com.jalleren.majorapp.ResultsJobsTest.next;
import static com.jalleren.majorapp.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.QuestionAnalysisActivity;
import com.jalleren.majorapp.activity.QuestionAnalysisActivityNew;
import com.jalleren.majorapp.activity.QuestionDetailActivity;
import com.jalleren.majorapp.activity.StudyPlanDetailActivity;
import com.jalleren.majorapp.activity.StudyPlanFinishActivity;
import com.jalleren.majorapp.activity.StudyPlanStatActivity;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanJobsTest {
    @After
    public void tearDown() {
        TestBackend.stop();
        // lastClickTime is static, so without this reset a value left by one test would still hold
        // in the next.
        com.jalleren.majorapp.utils.ClickThrottle.lastClickTime = 0;
    }

    /**
     * Builds the plan screen for a plan id and a day written year-month-day; the controller is
     * returned so a test can pause and resume the screen.
     */
    static org.robolectric.android.controller.ActivityController<StudyPlanDetailActivity> detail(int planId, String day) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StudyPlanDetailActivity.class);
        intent.putExtra("PLAN_ID", planId).putExtra("display_date", day);
        return Robolectric.buildActivity(StudyPlanDetailActivity.class, intent).setup();
    }

    /**
     * Follows the first knowledge point of 2017-05-10 from the plan to its choice question and
     * analysis, then to the plan's statistics, where the plan is deleted.
     */
    @Test
    public void planDetailAnswerChoiceAndStat() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        org.robolectric.android.controller.ActivityController<StudyPlanDetailActivity> planController = detail(1, "2017-05-10");
        StudyPlanDetailActivity plan = planController.get();
        ListView points = plan.findViewById(R.id.study_plan_list);
        LinearLayout days = plan.findViewById(R.id.study_plan_calendar);
        // Two knowledge-point rows and seven day cells mean both the plan and its week have
        // loaded.
        TestBackend.idleUntil(() -> points.getAdapter().getCount() == 2 && days.getChildCount() == 7);
        // populateItems makes the ListView create its row views, so getChildAt returns rows.
        shadowOf(points).populateItems();
        // 平均得分率 of the question (0.72 in the seed) and of the mistake (0 of 5) read as percentages.
        assertEquals("72.0% 0.0%", text(points.getChildAt(0), R.id.questions_score_average) + " " + text(points.getChildAt(0), R.id.mistakes_score_average));
        points.getChildAt(0).findViewById(R.id.ll_questions).performClick();
        QuestionDetailActivity question = next(plan, QuestionDetailActivity.class);
        LinearLayout choices = question.findViewById(R.id.question_detail_choices_calendar_single);
        TestBackend.idleUntil(() -> choices.getChildCount() == 4);
        // Confirming with no choice only shows a toast and keeps the question open.
        question.findViewById(R.id.question_detail_confirm).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // The second choice is the one that earns 5 of 5 in the label checked below.
        choices.getChildAt(1).performClick();
        question.findViewById(R.id.question_detail_confirm).performClick();
        TestBackend.idleUntil(() -> question.isFinishing());
        QuestionAnalysisActivityNew analysis = next(question, QuestionAnalysisActivityNew.class);
        TextView label = analysis.findViewById(R.id.analysis_scores_label);
        TestBackend.idleUntil(() -> label.getText().length() > 0);
        assertEquals("本题总共5分，你得到了：5分", label.getText().toString());
        // The statistics screen is opened from the plan, which is still open.
        plan.findViewById(R.id.study_plan_stat_detail).performClick();
        StudyPlanStatActivity stat = next(plan, StudyPlanStatActivity.class);
        TextView count = stat.findViewById(R.id.stat_study_count);
        TestBackend.idleUntil(() -> count.getText().length() > 0);
        assertEquals("2", count.getText().toString());
        // Each subject tab's radar shows that subject's points: none for 语文 (no score), some for 数学.
        android.view.View radar = stat.findViewById(R.id.chart_radar);
        TestBackend.idleUntil(() -> radar.getVisibility() == android.view.View.GONE);
        stat.findViewById(R.id.subject_name2).performClick();
        TestBackend.idleUntil(() -> radar.getVisibility() == android.view.View.VISIBLE);
        // Deleting asks in a sheet dialog; the second child of its content's first view is
        // touched, and the statistics screen then closes.
        stat.findViewById(R.id.study_plan_delete).performClick();
        android.view.ViewGroup sheet = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(1).performClick();
        TestBackend.idleUntil(() -> stat.isFinishing());
        // Pausing and resuming runs the plan screen's resume path again; the test then waits for
        // it to finish, since its plan is gone.
        planController.pause().resume();
        TestBackend.idleUntil(() -> plan.isFinishing());
    }

    /**
     * The second row's question is not a choice one: its confirm button reads 查看答案 and leads
     * straight to the analysis, where the student picks scores before submitting.
     */
    @Test
    public void notChoiceQuestionSelfScored() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        StudyPlanDetailActivity plan = detail(1, "2017-05-10").get();
        ListView points = plan.findViewById(R.id.study_plan_list);
        TestBackend.idleUntil(() -> points.getAdapter().getCount() == 2);
        shadowOf(points).populateItems();
        points.getChildAt(1).findViewById(R.id.ll_questions).performClick();
        QuestionDetailActivity question = next(plan, QuestionDetailActivity.class);
        TextView confirm = question.findViewById(R.id.question_detail_confirm);
        TestBackend.idleUntil(() -> "查看答案".contentEquals(confirm.getText()));
        confirm.performClick();
        QuestionAnalysisActivityNew analysis = next(question, QuestionAnalysisActivityNew.class);
        TextView scoreBtn = analysis.findViewById(R.id.analysis_score_btn);
        TestBackend.idleUntil(() -> "? 分".contentEquals(scoreBtn.getText()));
        // Submitting before any score is picked is refused with a toast.
        analysis.findViewById(R.id.analysis_score_submit).performClick();
        assertEquals("请输入您的得分再提交", ShadowToast.getTextOfLatestToast());
        pickScore(analysis, 2);
        ((com.jalleren.majorapp.view.BottomDrawerView) analysis.findViewById(R.id.analysis_drawer)).nextBtn.performClick();
        pickScore(analysis, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        analysis.findViewById(R.id.analysis_score_submit).performClick();
        TestBackend.idleUntil(() -> "分数提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopened from the plan, the finished question shows the scores kept by the server.
        StudyPlanDetailActivity again = detail(1, "2017-05-10").get();
        ListView rows = again.findViewById(R.id.study_plan_list);
        TestBackend.idleUntil(() -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.ll_questions).performClick();
        QuestionAnalysisActivityNew done = next(again, QuestionAnalysisActivityNew.class);
        TextView label = done.findViewById(R.id.analysis_scores_label);
        TestBackend.idleUntil(() -> label.getText().toString().endsWith("分"));
        assertEquals("本题总共6分，你得到了：4分", label.getText().toString());
    }

    /**
     * Opens the score picker and clicks the given row of its list, counting from 0.
     */
    static void pickScore(QuestionAnalysisActivityNew analysis, int row) {
        // ButterKnife drops a click until the looper has run since the last one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        analysis.findViewById(R.id.analysis_score_btn).performClick();
        // The score list is not in the activity's own view tree, so every root view held by the
        // shadow window manager is searched, and only a shown one is clicked.
        for (android.view.View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(analysis.getWindowManager())).getViews()) {
            ListView scores = root.findViewById(R.id.analysis_scores_view);
            if (scores != null && root.isShown()) {
                shadowOf(scores).performItemClick(row);
            }
        }
    }

    /**
     * The older analysis screen takes one typed score per part of plan question 905 and submits
     * them together.
     */
    @Test
    public void oldAnalysisScreenTakesTypedScores() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuestionAnalysisActivity.class).putExtra("PLAN_QUESTION_ID", 905);
        QuestionAnalysisActivity analysis = Robolectric.buildActivity(QuestionAnalysisActivity.class, intent).setup().get();
        LinearLayout children = analysis.findViewById(R.id.question_detail_choices_calendar);
        TestBackend.idleUntil(() -> children.getChildCount() == 2);
        android.widget.EditText first = children.getChildAt(0).findViewById(R.id.question_children_score);
        // A score above the part's total is refused with a toast, and the field is emptied.
        first.setText("7");
        assertEquals("得分不能超过本题总分", ShadowToast.getTextOfLatestToast());
        assertEquals("", first.getText().toString());
        // A score typed and then corrected is sent once, as corrected.
        first.setText("4");
        first.setText("5");
        ((android.widget.EditText) children.getChildAt(1).findViewById(R.id.question_children_score)).setText("3");
        analysis.findViewById(R.id.question_detail_confirm).performClick();
        TestBackend.idleUntil(() -> analysis.isFinishing());
        assertEquals("分数提交成功", ShadowToast.getTextOfLatestToast());
        // A new screen for the same question shows the first part's kept score, 5, against the
        // question's total, 6.
        LinearLayout again = Robolectric.buildActivity(QuestionAnalysisActivity.class, intent).setup().get().findViewById(R.id.question_detail_choices_calendar);
        TestBackend.idleUntil(() -> again.getChildCount() == 2);
        assertEquals("当前题目总分为6  你的得分为5", text(again.getChildAt(0), R.id.tv_score_analyse));
    }

    /** The discovery tab's study plan row offers a new plan while none is running, and opens the running one after. */
    @Test
    public void createPlan() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops the intent home started on creation, so the next one read comes from the study
        // plan row.
        shadowOf(home).getNextStartedActivity();
        // The seeded plan has ended: the row offers a new one.
        home.findViewById(R.id.home_study_plan).performClick();
        // peekNextStartedActivity waits without taking the intent, leaving it for next.
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        StudyPlanFinishActivity finish = next(home, StudyPlanFinishActivity.class);
        finish.findViewById(R.id.study_plan_finish_create).performClick();
        TestBackend.idleUntil(() -> finish.isFinishing());
        assertEquals("学案定制成功", ShadowToast.getTextOfLatestToast());
        // The new plan covers the user's two open mistakes, on two knowledge points, over 7 days.
        home.findViewById(R.id.home_study_plan).performClick();
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        StudyPlanDetailActivity plan = next(home, StudyPlanDetailActivity.class);
        ListView points = plan.findViewById(R.id.study_plan_list);
        TestBackend.idleUntil(() -> points.getAdapter().getCount() == 2);
        assertEquals("7天", ((TextView) plan.findViewById(R.id.study_plan_days)).getText().toString());
        // The next day has its own tasks: the first point's second mistake (an answer one) comes up.
        ((LinearLayout) plan.findViewById(R.id.study_plan_calendar)).getChildAt(1).performClick();
        TestBackend.idleUntil(() -> "解答题".equals(((com.jalleren.majorapp.model.response.vo.KnowledgepointStudyPlans) points.getAdapter().getItem(0)).mistakes.get(0).typeName));
        // Another student on this phone is offered a new plan, not the first one's; with no open mistakes, told so.
        login(store, "13800000003");
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // As above, clears what the second user's home started on creation.
        shadowOf(other).getNextStartedActivity();
        other.findViewById(R.id.home_study_plan).performClick();
        TestBackend.idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        StudyPlanFinishActivity none = next(other, StudyPlanFinishActivity.class);
        none.findViewById(R.id.study_plan_finish_create).performClick();
        TestBackend.idleUntil(() -> "暂无需要巩固的错题".equals(ShadowToast.getTextOfLatestToast()));
        // With nothing to cover, the finish screen stays open.
        assertTrue(!none.isFinishing());
    }
}
