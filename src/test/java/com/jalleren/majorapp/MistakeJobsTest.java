/*
 * Drives the mistake-review screens under Robolectric against the in-process TestBackend, waiting
 * with TestBackend.idleUntil for each asynchronous load before asserting on views. The first test
 * goes from the subject list to one subject's mistake tabs, opens a mistake, marks it mastered,
 * moves to the following mistake and checks the mastered count back on the subject list. The
 * second opens the weak-knowledge-point list for subject "2" and opens a child row. Each screen
 * reached by a click is built from the intent it started, through ResultsJobsTest.next, so every
 * step depends on the previous click having started exactly that activity.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.ResultsJobsTest.login;
import static com.jalleren.majorapp.ResultsJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.ErrorQueBackActivity;
import com.jalleren.majorapp.activity.ErrorQueSecondActivity;
import com.jalleren.majorapp.activity.GetMedalActivity;
import com.jalleren.majorapp.activity.MistakeListActivity;
import com.jalleren.majorapp.activity.MistakeListNewActivity;
import com.jalleren.majorapp.activity.MistakeSubjectListActivity;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MistakeJobsTest {
    @After
    public void tearDown() {
        TestBackend.stop();
        // The throttle timestamp is a static field, so it survives from one test to the next in
        // the same class loader; zeroing it keeps this test's last click from being measured
        // against the next test's first click.
        com.jalleren.majorapp.utils.ClickThrottle.lastClickTime = 0;
    }

    @Test
    public void subjectsThenListThenMasterAndNext() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        // The controller is kept, not just the activity, because the test later pauses and resumes
        // this same screen to see its counts change.
        org.robolectric.android.controller.ActivityController<MistakeSubjectListActivity> subjectsController = Robolectric.buildActivity(MistakeSubjectListActivity.class).setup();
        MistakeSubjectListActivity subjects = subjectsController.get();
        ListView rows = subjects.findViewById(R.id.mistake_subject_list);
        // The subject rows arrive asynchronously, so the count is polled; two is the number of
        // subjects this test expects for the user.
        TestBackend.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // populateItems lays out the rows so getChildAt returns real row views whose text can be
        // read.
        shadowOf(rows).populateItems();
        assertEquals("已掌握 1/3", ((TextView) rows.getChildAt(0).findViewById(R.id.item_text_info)).getText().toString());
        shadowOf(rows).performItemClick(0);
        // next checks that the row click started MistakeListNewActivity and builds that screen
        // from the intent.
        MistakeListNewActivity lists = next(subjects, MistakeListNewActivity.class);
        // Two unmastered agrees with the row above: three mistakes, one already mastered, leaves
        // two open.
        assertEquals("未掌握(2)", ((TextView) lists.findViewById(R.id.mistake_tab_new)).getText().toString());
        ViewPager pager = lists.findViewById(R.id.mistake_view_pager);
        // The pager's first page is the open-mistakes list.
        ListView open = pager.getChildAt(0).findViewById(R.id.lv_mistake);
        TestBackend.idleUntil(() -> open.getAdapter().getCount() == 2);
        shadowOf(open).performItemClick(0);
        ErrorQueBackActivity detail = next(lists, ErrorQueBackActivity.class);
        Button complete = detail.findViewById(R.id.btn_error_que_complete);
        // The test waits for both a click listener and the next-question label, so the later click
        // is not made on a button that is still being set up.
        TestBackend.idleUntil(() -> complete.hasOnClickListeners() && "下一题".contentEquals(complete.getText()));
        Button get = detail.findViewById(R.id.btn_error_que_get);
        get.performClick();
        // The label flips to mastered only after the backend has answered the request.
        TestBackend.idleUntil(() -> "已掌握".contentEquals(get.getText()));
        // Marking a mistake mastered also starts the medal screen; taking that intent here leaves
        // the next-question screen as the next started intent for the call further down.
        next(detail, GetMedalActivity.class);
        complete.performClick();
        // The complete button, now labelled for the next question, leads to the second mistake's
        // screen.
        ErrorQueSecondActivity second = next(detail, ErrorQueSecondActivity.class);
        TextView score = second.findViewById(R.id.tv_que_score);
        TestBackend.idleUntil(() -> score.getText().length() > 0);
        assertEquals("6分", score.getText().toString());
        // Serial 3 is the subject's last open mistake: no next button.
        Button last = second.findViewById(R.id.btn_error_que_complete);
        TestBackend.idleUntil(() -> "完成".contentEquals(last.getText()));
        // The button keeps its label but is hidden, which is how this screen shows the last open
        // mistake.
        assertEquals(android.view.View.GONE, last.getVisibility());
        Button getSecond = second.findViewById(R.id.btn_error_que_get);
        getSecond.performClick();
        TestBackend.idleUntil(() -> "已掌握".contentEquals(getSecond.getText()));
        // Back on the subject list the mastered count has grown.
        subjectsController.pause().resume();
        // Pausing and resuming the kept controller makes the subject list load again, so its rows
        // are polled anew.
        TestBackend.idleUntil(() -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).populateItems();
        // 3/3 follows from the start: one mastered before the test, plus the two mistakes mastered
        // above.
        assertEquals("已掌握 3/3", ((TextView) rows.getChildAt(0).findViewById(R.id.item_text_info)).getText().toString());
    }

    @Test
    public void weakKnowledgePointsWithTheirRows() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        // The subject id is passed as a string extra, not an int.
        MistakeListActivity weak = Robolectric.buildActivity(MistakeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MistakeListActivity.class).putExtra("subject_id", "2")).setup().get();
        ExpandableListView points = weak.findViewById(R.id.mistake_list);
        // The adapter is null until the first load completes, so it is checked before its group
        // count is read.
        TestBackend.idleUntil(() -> points.getExpandableListAdapter() != null && points.getExpandableListAdapter().getGroupCount() == 2);
        shadowOf(points).populateItems();
        // Clicking group position 0 expands the first knowledge point.
        points.performItemClick(points.getChildAt(0), 0, 0);
        // 函数与导数 holds a choice and an answer mistake: one row per question type.
        TestBackend.idleUntil(() -> points.getExpandableListAdapter().getChildrenCount(0) == 2);
        shadowOf(points).populateItems();
        // With group 0 expanded at flat position 0, flat position 1 is that group's first child
        // row, the one opened here.
        points.performItemClick(points.getChildAt(1), 1, 0);
        ErrorQueBackActivity detail = next(weak, ErrorQueBackActivity.class);
        TextView score = detail.findViewById(R.id.tv_que_score);
        TestBackend.idleUntil(() -> score.getText().length() > 0);
        assertEquals("5分", score.getText().toString());
    }
}
