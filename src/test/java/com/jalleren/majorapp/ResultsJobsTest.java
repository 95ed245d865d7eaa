/*
 * Robolectric tests for the home discovery tab, the test-paper overview and the question review
 * screen, run against TestBackend. The class also holds two helpers that the other test classes
 * import. next turns the last intent an activity started into a set-up activity of the expected
 * class. login signs in and empties the queue of started intents, so later reads see only the
 * test's own navigation. Each test starts the backend, logs in where it needs to, builds a screen
 * and polls TestBackend.idleUntil until asynchronous data reaches the views. tearDown stops the
 * backend and zeros the static click throttle.
 */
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
        // The throttle field is static and would otherwise carry one test's last click time into
        // the next test.
        com.jalleren.majorapp.utils.ClickThrottle.lastClickTime = 0;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start.
     * Comparing class names before building fails with a readable message when navigation went
     * elsewhere. A missing intent fails instead with a NullPointerException at getComponent. setup
     * runs create, start and resume, so the returned screen is already active.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in and drops the screens the login itself opened; the app's click throttle starts afresh. */
    static void login(Store store, String phone) {
        // Zeroed before TestBackend.login rather than after, so the throttle is also clear for
        // anything the login itself clicks.
        com.jalleren.majorapp.utils.ClickThrottle.lastClickTime = 0;
        Activity login = TestBackend.login(store, phone);
        // The loop body is empty on purpose: each call removes one queued intent, and the loop
        // stops when the queue returns null.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void discoveryTabShowsTargetsAndHotProvinces() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        // The home screen is built after the login, so it loads as the logged-in user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView first = home.findViewById(R.id.tv_target_school_item1);
        TextView second = home.findViewById(R.id.tv_target_school_item2);
        LinearLayout provinces = home.findViewById(R.id.home_map_hot_province);
        TextView province = home.findViewById(R.id.home_map_province), time = home.findViewById(R.id.home_map_time);
        // The member info (province, exam type) comes after the province list and loads a first hot map; the band is
        // picked once that has landed, so that it cannot land after the picked band's.
        TestBackend.idleUntil(() -> second.getText().length() > 0 && time.getText().length() > 0);
        // The user picks the 601-650 band in the score popup.
        home.findViewById(R.id.home_map_score).performClick();
        // The score picker opens as a popup whose content view is a ListView; Robolectric's
        // application shadow keeps the latest popup window.
        android.widget.ListView bands = (android.widget.ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(bands).performItemClick(1);
        // Province rows appear only once the hot map for the picked band has loaded.
        TestBackend.idleUntil(() -> provinces.getChildCount() > 0);
        assertEquals("南京大学", first.getText().toString());
        assertEquals("东南大学", second.getText().toString());
        // Rank and admission chance for the first target school are formatted into fixed strings,
        // checked here as the user sees them.
        assertEquals("2名", ((TextView) home.findViewById(R.id.tv_target_rank_item1)).getText().toString());
        assertEquals("录取概率:5.0%", ((TextView) home.findViewById(R.id.tv_target_percent_item1)).getText().toString());
        // The hot map is asked for the user's own province and exam type.
        assertEquals(2, provinces.getChildCount());
        assertEquals("分的江苏省考生最关注的学校分布", province.getText().toString());
        LinearLayout recommended = home.findViewById(R.id.select_calendar);
        // The recommended section only has to fill; its content is not checked.
        TestBackend.idleUntil(() -> recommended.getChildCount() > 0);
    }

    @Test
    public void discoveryTabLoggedOutSendsToLogin() {
        // No login here, so the tab runs as a logged-out user.
        TestBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.idleUntil(() -> home.findViewById(R.id.unlogin_hint).getVisibility() == android.view.View.VISIBLE);
        // Takes away whatever the tab started during setup, so the read after the click sees only
        // the click's intent.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.rl_add_target1).performClick();
        assertEquals(com.jalleren.majorapp.activity.LoginAndRegisterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The discovery tab's city chart marks the column holding the user's own score (612 of 585, 612 and 640). */
    @Test
    public void cityChartMarksMyBand() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        lecho.lib.hellocharts.view.ColumnChartView chart = home.findViewById(R.id.chart_city).findViewById(R.id.home_column_chart);
        TestBackend.idleUntil(() -> chart.getChartData().getAxisXBottom() != null);
        // Column index 20 is the one expected to hold the user's band; its first subcolumn carries
        // the marker label and a value of 1.
        java.util.List<lecho.lib.hellocharts.model.SubcolumnValue> values = chart.getChartData().getColumns().get(20).getValues();
        assertEquals("我在这里", new String(values.get(0).getLabelAsChars()));
        assertEquals(1f, values.get(0).getValue(), 0f);
        // The bottom axis text colour is checked because it is set only once the data has been
        // built.
        assertEquals(android.graphics.Color.BLACK, chart.getChartData().getAxisXBottom().getTextColor());
        // With the score fetched, the tab shown next starts at the band of that score.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 612 lies within 601-650, so the newly built tab preselects that band in its score
        // button.
        assertEquals("601-650", ((TextView) again.findViewById(R.id.home_map_score)).getText().toString());
    }

    /** Each band of the city chart is a column under its own label, and the preview marks the user's band too. */
    @Test
    public void cityChartPreviewAndLabelsMatchMyBand() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.view.View city = home.findViewById(R.id.chart_city);
        lecho.lib.hellocharts.view.ColumnChartView chart = city.findViewById(R.id.home_column_chart);
        lecho.lib.hellocharts.view.PreviewColumnChartView preview = city.findViewById(R.id.chart_preview);
        TestBackend.idleUntil(() -> chart.getChartData().getAxisXBottom() != null);
        // 25 band columns are expected in the city chart.
        assertEquals(25, chart.getChartData().getColumns().size());
        lecho.lib.hellocharts.model.AxisValue label = chart.getChartData().getAxisXBottom().getValues().get(20);
        assertEquals("630分", new String(label.getLabelAsChars()));
        // The axis value equals the column index, which is what lines each label up with its
        // column: label 20 sits under column 20.
        assertEquals(20f, label.getValue(), 0f);
        // The preview chart colours the same column 20 that the main chart marks.
        assertEquals(android.graphics.Color.parseColor("#FF6A6A"), preview.getChartData().getColumns().get(20).getValues().get(0).getColor());
    }

    @Test
    public void overviewAndQuestionReview() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        for (int i = 10; i < 20; i++) {
            // Ten extra questions for paper 11 push the review list past one page: it first shows
            // 10 rows and reaches 13 only after the load triggered by scrolling below.
            store.insert("questions", "{\"id\": " + i + ", \"paperId\": 11, \"subjectId\": 2, \"typeId\": 1, \"typeName\": \"选择题\", \"printId\": \"" + i + "\", \"kpIds\": [1], \"children\": []}");
        }
        TestPaperOverviewActivity overview = Robolectric.buildActivity(TestPaperOverviewActivity.class).setup().get();
        android.widget.RadioGroup subjects = overview.findViewById(R.id.test_paper_subjects);
        // Two radio buttons are expected, one per subject in the paper.
        TestBackend.idleUntil(() -> subjects.getChildCount() == 2);
        // The answer-card images of the first subject open in the photo preview.
        TestBackend.idleUntil(() -> {
            // The button is retried inside the poll because the card images may not have loaded
            // yet. peek leaves the intent queued, so getNextStartedActivity below reads the same
            // one.
            overview.frontCardBtn();
            return shadowOf(overview).peekNextStartedActivity() != null;
        });
        assertEquals(2, shadowOf(overview).getNextStartedActivity().getStringArrayListExtra("photos").size());
        overview.findViewById(R.id.test_paper_child_btn).performClick();
        QuestionReviewListActivity list = next(overview, QuestionReviewListActivity.class);
        android.widget.ListView questions = list.findViewById(R.id.question_back_list);
        TestBackend.idleUntil(() -> questions.getAdapter().getCount() == 10);
        // Opening the review list also starts the medal screen; consuming it here leaves the item
        // click's intent next in the queue.
        next(list, com.jalleren.majorapp.activity.GetMedalActivity.class);
        // Scrolled to the end, the list loads the second page.
        questions.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(questions).getOnScrollListener().onScrollStateChanged(questions, 0);
        TestBackend.idleUntil(() -> questions.getAdapter().getCount() == 13);
        // Row 2 is opened only after the second page has arrived.
        shadowOf(questions).performItemClick(2);
        QuestionReviewDetailActivity detail = next(list, QuestionReviewDetailActivity.class);
        TextView label = detail.findViewById(R.id.question_review_scores_label);
        TestBackend.idleUntil(() -> label.getText().length() > 0);
        assertEquals("本题总共12分，你得到了：6分", label.getText().toString());
        // Two child questions in the bottom drawer.
        com.jalleren.majorapp.view.BottomDrawerView drawer = detail.findViewById(R.id.question_review_drawer);
        // The drawer pager holds one page per child question, and moving next shows the 2/2
        // counter.
        assertEquals(2, drawer.contentPager.getAdapter().getCount());
        drawer.nextBtn.performClick();
        assertEquals("2/2", drawer.drawerCount.getText().toString());
    }

    /** Plays the review video, leaves, and comes back to the position kept in RateDao. */
    @Test
    public void reviewVideoKeepsPosition() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        // Registers the video path with ShadowMediaPlayer: 600000 ms long with no preparation
        // delay, so playback can advance with simulated time.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("video/q3.mp4"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        // The first run plays 20 simulated seconds, so the stored position passes 19000 ms. The
        // second plays only 6 seconds yet must pass 20000 ms, which holds only if playback resumed
        // from the kept position; starting from 0 it would end near 6000.
        assertTrue(playVideo(20) > 19000);
        assertTrue(playVideo(6) > 20000);
    }

    /** The review screen is sent to the background, its process ends, and the user comes back to it. */
    @Test
    public void reviewDetailComesBackAfterItsProcessEnded() {
        login(TestBackend.start(), "13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuestionReviewDetailActivity.class).putExtra("QUESTION_ID", 3);
        org.robolectric.android.controller.ActivityController<QuestionReviewDetailActivity> c = Robolectric.buildActivity(QuestionReviewDetailActivity.class, intent).setup();
        TextView label = c.get().findViewById(R.id.question_review_scores_label);
        TestBackend.idleUntil(() -> label.getText().length() > 0);
        android.os.Bundle saved = new android.os.Bundle();
        // State is saved after pause and stop, the order Android uses before a backgrounded
        // process is ended.
        c.pause().stop().saveInstanceState(saved);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back keeps only what survives marshalling,
        // as a restarted process would receive.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle restored = android.os.Bundle.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, custom Parcelable values in the restored bundle could
        // not be unmarshalled.
        restored.setClassLoader(QuestionReviewDetailActivity.class.getClassLoader());
        // setup(restored) hands the bundle to the new activity's create and restore steps, the
        // same as a recreated screen.
        QuestionReviewDetailActivity back = Robolectric.buildActivity(QuestionReviewDetailActivity.class, intent).setup(restored).get();
        TextView backLabel = back.findViewById(R.id.question_review_scores_label);
        TestBackend.idleUntil(() -> backLabel.getText().length() > 0);
        // Each question stem on the screen, the one restored with it and the one it loaded anew, finishes loading.
        for (android.support.v4.app.Fragment f : back.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalleren.majorapp.fragment.AnalysisParentTopicFragment) {
                android.webkit.WebView stem = f.getView().findViewById(R.id.analysis_parent_topic);
                // Robolectric's WebView loads no pages, so each stem's onPageFinished callback is
                // fired by hand to complete loading.
                shadowOf(stem).getWebViewClient().onPageFinished(stem, null);
            }
        }
        com.jalleren.majorapp.view.BottomDrawerView drawer = back.findViewById(R.id.question_review_drawer);
        // The drawer is expected to take half of its parent's height once the screen has come
        // back.
        assertEquals(((android.view.View) drawer.getParent()).getHeight() / 2, drawer.getLayoutParams().height);
    }

    /**
     * Opens question 3's review and starts its video. It advances the main looper by the given
     * seconds, tears the screen down, and returns the position in milliseconds that RateDao stored
     * for the video's URL.
     */
    static int playVideo(int seconds) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuestionReviewDetailActivity.class).putExtra("QUESTION_ID", 3);
        org.robolectric.android.controller.ActivityController<QuestionReviewDetailActivity> c = Robolectric.buildActivity(QuestionReviewDetailActivity.class, intent).setup();
        TextView label = c.get().findViewById(R.id.question_review_scores_label);
        TestBackend.idleUntil(() -> label.getText().length() > 0);
        android.view.View video = c.get().findViewById(R.id.question_review_header_video);
        assertEquals(android.view.View.VISIBLE, video.getVisibility());
        video.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.FrameLayout gl = c.get().findViewById(R.id.GLViewContainer);
        // The video surface is the container's first child. Its surfaceCreated callbacks are
        // called by hand because the shadow's fake holder creates no real surface.
        android.view.SurfaceView surface = (android.view.SurfaceView) gl.getChildAt(0);
        for (android.view.SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The media checkbox starts playback; idleFor then advances the looper clock, and with it
        // the shadow player's position.
        c.get().findViewById(R.id.cb_media).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        // The position is read only after the full teardown, where the screen is expected to have
        // stored it.
        c.pause().stop().destroy();
        // RateDao is built with the destroyed activity as its Context; a missing entry would fail
        // here at getPosition.
        com.jalleren.majorapp.db.entity.RateEntity rate = new com.jalleren.majorapp.db.dao.RateDao(c.get()).queryForUrl("video/q3.mp4");
        return rate.getPosition();
    }
}
