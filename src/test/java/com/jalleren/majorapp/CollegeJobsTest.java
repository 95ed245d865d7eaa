/*
 * Drives the college, major and hot-school screens end to end under Robolectric, each test seeding
 * a TestBackend store, logging a phone in and opening HomeActivity through home(). From there a
 * test clicks views, builds the next screen from the intent the previous one queued
 * (started/next), and waits with idleUntil until the asynchronous answers have changed the views.
 * The launcher field keeps the home controller for the current test so it can later be paused and
 * resumed to make the home screen reload. Helpers find views by their visible text, pick rows from
 * filter popups by item text, and fake touch gestures; tearDown stops the backend after every
 * test.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.text;

import static com.jalleren.majorapp.support.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalleren.majorapp.activity.AddAimSchoolActivity;
import com.jalleren.majorapp.activity.CollegeActivity;
import com.jalleren.majorapp.activity.CollegeIntroductionActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.GetMedalActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.HotSchoolsActivity;
import com.jalleren.majorapp.activity.MajorAddActivity;
import com.jalleren.majorapp.activity.MajorAllActivity;
import com.jalleren.majorapp.activity.MajorNameActivity;
import com.jalleren.majorapp.activity.SearchCollegeActivity;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.model.response.vo.Colleges;
import com.jalleren.majorapp.model.response.vo.HotMajor;
import com.jalleren.majorapp.support.TestBackend;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Colleges and majors, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest {

    /**
     * Runs even when a test fails, so a started backend never carries over into the next test.
     */
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Set by home(); a test pauses and resumes it to make the home screen refetch after something
     * changed elsewhere.
     */
    private ActivityController<HomeActivity> launcher;

    /**
     * Logs in before the activity is built so HomeActivity starts logged in, then waits until the
     * recommended-college row has children and the map time text is filled, which shows the home
     * answers have been applied.
     */
    private HomeActivity home(Store store, String phone) {
        TestBackend.login(store, phone).finish();
        launcher = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = launcher.get();
        ViewGroup recommended = home.findViewById(R.id.select_calendar);
        idleUntil(() -> recommended.getChildCount() > 0 && text(home, R.id.home_map_time).length() > 0);
        // Drains every queued started intent, so later started()/next() calls see only the screens
        // opened by the test's own clicks.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the login notice and the screens the login opened
        }
        return home;
    }

    /**
     * Consumes the oldest queued start on the application and checks its target class, so
     * successive calls must match starts in the order they happened.
     */
    private static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the activity from the very intent that was started, so its extras (such as
     * college_id) reach onCreate; setup() takes it through create, start, resume and visible.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /**
     * Zeroes ClickThrottle.lastClickTime before each click, so back-to-back clicks within one test
     * are not measured against an earlier click's time.
     */
    private static void click(View v) {
        ClickThrottle.lastClickTime = 0;
        v.performClick();
    }

    /**
     * Checking the radio button is what switches the tab; idling the main looper then runs the
     * work that switch posted before the test reads the tab.
     */
    private static void tab(Activity a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the latest filter popup by its text. */
    private static void pick(String text) {
        // The latest popup's content must be a ListView of AimSelectEntity rows; the first row
        // whose getCtx() equals the text exactly is clicked, and no match fails the test.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(((AimSelectEntity) list.getItemAtPosition(i)).getCtx())) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /**
     * Depth-first in child order, so the first matching view wins; the text is trimmed before
     * comparing, so padded labels still match. The boolean result lets callers assert that
     * something was clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Idles before each tap because an earlier tap may expand a group whose rows only exist after
     * the posted layout work runs; a label that cannot be found fails with the label itself as the
     * message.
     */
    private static void tap(Activity a, String... texts) {
        for (String t : texts) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(t, clickText(a.getWindow().getDecorView(), t));
        }
    }

    /**
     * Sends a full Enter press, down then up, as a hardware keyboard would.
     */
    private static void enter(EditText edit) {
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** From the launcher, the all-colleges row, then the aim screen's search box. */
    private Activity openSearch() {
        HomeActivity home = home(TestBackend.start(), "13800000001");
        click(home.findViewById(R.id.ll_all_school));
        Activity aim = next(AddAimSchoolActivity.class).get();
        click(aim.findViewById(R.id.frame_total_score_message));
        Activity search = next(SearchCollegeActivity.class).get();
        return search;
    }

    /** A finger drags the pull-to-refresh view up from its end. */
    private static void pullUp(ViewGroup pull) {
        // The inner ScrollView is first scrolled to its bottom, so the gesture starts at the
        // content's end. Then a finger goes down at the last pixel row at x = 10, moves up 50 and
        // then 400 pixels, and lifts at 400 above the start; every event shares the timestamp t.
        ScrollView scroll = ((PullToRefreshScrollView) pull).getRefreshableView();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        int y = pull.getHeight() - 1;
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50}, {MotionEvent.ACTION_MOVE, y - 400},
                {MotionEvent.ACTION_UP, y - 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /**
     * Joins the name of every Colleges item with spaces; trim drops the trailing space, and an
     * empty list gives "".
     */
    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(((Colleges) list.getItemAtPosition(i)).name).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Enter on an empty box only shows a toast. After searching for the query text the first page
     * holds 10 rows; selecting row 9 and reporting SCROLL_STATE_IDLE is what makes the list ask
     * for the next page, growing it to 12. Row 4 then opens CollegeActivity with college_id 1.
     */
    @Test
    public void searchRefusesAnEmptyQueryAndPagesAtTheListEnd() {
        Activity search = openSearch();
        EditText edit = search.findViewById(R.id.et_search);
        enter(edit);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        edit.setText("大学");
        enter(edit);
        ListView list = search.findViewById(R.id.lv_search_content);
        idleUntil(() -> list.getCount() == 10);
        list.setSelection(9);
        // setSelection is applied on the looper, so the list must be idled before the scroll
        // listener judges whether its end is visible.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getCount() == 12);
        assertEquals("南京医科大学", ((Colleges) list.getItemAtPosition(11)).name);
        shadowOf(list).performItemClick(4);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CollegeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("南京大学", ((Colleges) list.getItemAtPosition(4)).name);
        assertEquals(1, detail.getIntExtra("college_id", 0));
    }

    /** The keyboard's search key comes with no key event; with text left after a deletion the button still searches. */
    @Test
    public void keyboardSearchKeyAndButtonSearch() {
        Activity search = openSearch();
        EditText edit = search.findViewById(R.id.et_search);
        ListView list = search.findViewById(R.id.lv_search_content);
        edit.setText("大学");
        // IME_ACTION_SEND arrives through onEditorAction alone, with no KeyEvent, and must still
        // run the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> list.getCount() == 10);
        // Deleting the first character leaves text in the box, so the button stays in its search
        // state instead of cancelling, and clicking it keeps the activity open.
        edit.getText().delete(0, 1);
        assertEquals("搜索", text(search, R.id.btn_cancel));
        click(search.findViewById(R.id.btn_cancel));
        assertFalse(search.isFinishing());
    }

    @Test
    public void collegeDetailShowsItsTabs() {
        Store store = TestBackend.start();
        // Adds users 20 to 30, each holding college 1 as a sequence-1 target, so that together
        // with the seeded data the friend tab counts 12 and pages twice.
        for (int i = 0; i < 11; i++) {
            store.insert("users", "{\"id\": " + (20 + i) + ", \"phone\": \"1390000000" + i + "\", \"nickName\": \"同学" + i
                    + "\", \"img\": \"\", \"schoolName\": \"南京三中\", \"provinceId\": 1, \"cityId\": 101}");
            store.insert("targets", "{\"userId\": \"" + (20 + i) + "\", \"collegeId\": 1, \"sequence\": 1, \"majors\": []}");
        }
        store.setPaid("13800000001", 4);
        HomeActivity home = home(store, "13800000001");
        click(home.findViewById(R.id.rl_target_school_item1));
        CollegeActivity college = next(CollegeActivity.class).get();
        // Waits for three separate answers at once: the header name, the friend tab count, and the
        // two key-major rows.
        idleUntil(() -> text(college, R.id.item_tv_attention_name).equals("南京大学") && text(college, R.id.college_tab_friend).equals("战友(12)")
                && ((ViewGroup) college.findViewById(R.id.ll_key_majors_calendar)).getChildCount() == 2);
        assertEquals("学长(1)", text(college, R.id.college_tab_senior));
        assertEquals(View.VISIBLE, college.findViewById(R.id.item_btn_add_friend).getVisibility());

        click(college.findViewById(R.id.btn_check_introduction));
        assertEquals("南京大学是一所历史悠久、声誉卓著的百年名校。", text(next(CollegeIntroductionActivity.class).get(), R.id.introduction));
        // The second key-major row opens MajorNameActivity, whose description arrives
        // asynchronously.
        click(((ViewGroup) college.findViewById(R.id.ll_key_majors_calendar)).getChildAt(1));
        Activity major = next(MajorNameActivity.class).get();
        idleUntil(() -> text(major, R.id.tv_major_present).equals("培养数学研究与应用人才。"));
        assertEquals("数学与应用数学", text(major, R.id.text_head_title));

        tab(college, R.id.college_tab_major);
        Spinner discipline = college.findViewById(R.id.college_enroll_discipline);
        // The discipline spinner fills to two entries first; choosing entry 1 reloads the
        // enrolment list, which then holds two rows.
        idleUntil(() -> discipline.getCount() == 2);
        discipline.setSelection(1);
        ListView enroll = college.findViewById(R.id.lv_college_enroll);
        idleUntil(() -> enroll.getCount() == 2);

        tab(college, R.id.college_tab_employment);
        // The employment tab loads when it is selected; the salary text plus the row counts of the
        // two charts show its answer was applied.
        idleUntil(() -> text(college, R.id.average_salary_initial).equals("7200元"));
        assertEquals(3, ((ViewGroup) college.findViewById(R.id.average_salary_initial_calendar)).getChildCount());
        assertEquals(1, ((ViewGroup) college.findViewById(R.id.average_salary_initial_calendar2)).getChildCount());

        tab(college, R.id.college_tab_senior);
        ListView seniors = college.findViewById(R.id.lv_college_senior);
        assertEquals(1, seniors.getCount());
        shadowOf(seniors).performItemClick(0);
        // The senior row passes its user id as a String extra, here "4".
        assertEquals("4", started(FriendHomeActivity.class).getStringExtra("user_id"));

        tab(college, R.id.college_tab_friend);
        ListView friends = college.findViewById(R.id.lv_college_friend);
        idleUntil(() -> friends.getCount() == 10);
        // Each pull-up requests the next page: 10 rows grow to 12, and a further pull gets the
        // no-more toast while the count stays at 12.
        pullUp(college.findViewById(R.id.pull_scroll));
        idleUntil(() -> friends.getCount() == 12);
        pullUp(college.findViewById(R.id.pull_scroll));
        idleUntil(() -> "没有更多战友啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, friends.getCount());
    }

    /** A paying user leaves the college screen, on its employment tab, before the answers of its pages come. */
    @Test
    public void employmentAnswerAfterLeavingTheCollegeIsDropped() {
        Store store = TestBackend.start();
        store.setPaid("13800000001", 4);
        HomeActivity home = home(store, "13800000001");
        click(home.findViewById(R.id.rl_target_school_item1));
        ActivityController<CollegeActivity> college = next(CollegeActivity.class);
        ((RadioButton) college.get().findViewById(R.id.college_tab_employment)).setChecked(true);
        // Waiting for the answers before destroying means the idle after destroy is where those
        // answers are handled.
        TestBackend.awaitAnswers();
        college.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelAndSetTheTargetCollegeEarnsTheMedal() {
        // Phone 13800000002 starts with 东南大学 as its first target, so the cancel button shows
        // first.
        HomeActivity home = home(TestBackend.start(), "13800000002");
        click(home.findViewById(R.id.rl_target_school_item1));
        ActivityController<CollegeActivity> controller = next(CollegeActivity.class);
        CollegeActivity college = controller.get();
        View cancel = college.findViewById(R.id.item_btn_add_friend);
        View set = college.findViewById(R.id.item_btn_attention_friend);
        idleUntil(() -> text(college, R.id.item_tv_attention_name).equals("东南大学") && cancel.getVisibility() == View.VISIBLE);
        click(cancel);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Cancelling needs confirmation in a dialog; afterwards the cancel button becomes
        // INVISIBLE and the set button VISIBLE in its place.
        assertTrue(clickText(sheet.getWindow().getDecorView(), "确定"));
        idleUntil(() -> set.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, cancel.getVisibility());

        click(set);
        MajorAddActivity add = next(MajorAddActivity.class).get();
        ExpandableListView majors = add.findViewById(R.id.expand_listview);
        idleUntil(() -> majors.getExpandableListAdapter() != null && majors.getExpandableListAdapter().getGroupCount() == 2);
        // Group headers are tapped first so that their major rows exist before those rows are
        // tapped.
        tap(add, "工学", "计算机科学与技术", "电子信息工程");
        click(add.findViewById(R.id.tv_apply));
        idleUntil(add::isFinishing);
        // Saving a target college awards this medal id through a GetMedalActivity start.
        assertEquals("other_set_target_college", started(GetMedalActivity.class).getStringExtra("medal_Id"));
        // Pausing and resuming the college screen makes it reload, after which the cancel button
        // is visible again.
        controller.pause().resume();
        idleUntil(() -> cancel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void majorsOfACollegeAndATargetMajorWithAScore() {
        HomeActivity home = home(TestBackend.start(), "13800000004");
        ViewGroup recommended = home.findViewById(R.id.select_calendar);
        // Recommended row 4 is checked to hold 南京大学 before it is clicked, so the index really
        // points at that college.
        assertTrue(findText(recommended.getChildAt(4), "南京大学") != null);
        click(recommended.getChildAt(4));
        CollegeActivity college = next(CollegeActivity.class).get();
        idleUntil(() -> text(college, R.id.item_tv_attention_name).equals("南京大学"));
        tab(college, R.id.college_tab_major);
        click(college.findViewById(R.id.college_enroll_all_majors));
        MajorAllActivity all = next(MajorAllActivity.class).get();
        ExpandableListView groups = all.findViewById(R.id.expand_listview);
        idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        tap(all, "工学");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((TextView) findText(all.getWindow().getDecorView(), "软件工程")).getParent())
                .findViewById(R.id.item_lr_major_click).performClick();
        Activity major = next(MajorNameActivity.class).get();
        idleUntil(() -> text(major, R.id.tv_major_present).equals("研究软件开发、测试与维护的工程方法。"));

        click(college.findViewById(R.id.item_btn_attention_friend));
        MajorAddActivity add = next(MajorAddActivity.class).get();
        ExpandableListView majors = add.findViewById(R.id.expand_listview);
        idleUntil(() -> majors.getExpandableListAdapter().getGroupCount() == 3);
        // Expands two groups, then taps four majors; the fourth goes over the limit of three and
        // raises the toast.
        tap(add, "工学", "理学", "计算机科学与技术", "软件工程", "数学与应用数学", "物理学");
        assertEquals("最多选三个专业", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_apply));
        // The first apply opens the score dialog rather than saving, because no score has been
        // given yet.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.edt_score) != null);
        Dialog score = ShadowDialog.getLatestDialog();
        EditText edit = score.findViewById(R.id.edt_score);
        // A leading zero makes the score invalid: a toast appears and the finish button stays
        // disabled until "640" is entered.
        edit.setText("0600");
        assertEquals("请输入正确分数", ShadowToast.getTextOfLatestToast());
        assertFalse(score.findViewById(R.id.tv_dialog_finish).isEnabled());
        edit.setText("640");
        score.findViewById(R.id.tv_dialog_finish).performClick();
        idleUntil(() -> !score.isShowing());
        click(add.findViewById(R.id.tv_apply));
        // With the score set, the second apply saves, awards the medal and shows the
        // recommended-comrades dialog, whose first row lists that user's aim colleges.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recommend_friend_container) != null);
        assertEquals("other_set_target_college", started(GetMedalActivity.class).getStringExtra("medal_Id"));
        Dialog comrades = ShadowDialog.getLatestDialog();
        ViewGroup container = comrades.findViewById(R.id.recommend_friend_container);
        assertEquals(2, container.getChildCount());
        assertEquals("南京大学  东南大学", ((TextView) container.getChildAt(0).findViewById(R.id.aim)).getText().toString());
        // Ignoring the comrades dialog finishes the add screen and leaves the college pager on
        // item 4.
        comrades.findViewById(R.id.ignore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        assertEquals(4, ((ViewPager) college.findViewById(R.id.college_view_pager)).getCurrentItem());
    }

    /**
     * Same depth-first, trimmed-text search as clickText, but it returns the first match instead
     * of clicking it, or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hotSchoolsFollowProvinceExamTypeAndScoreBand() {
        HomeActivity home = home(TestBackend.start(), "13800000001");
        // The score band is picked on the home screen before the hot list opens, and the hot list
        // uses that band: 601-650 gives four rows.
        click(home.findViewById(R.id.home_map_score));
        pick("601-650");
        click(home.findViewById(R.id.home_map_hot_province_layout));
        HotSchoolsActivity hot = next(HotSchoolsActivity.class).get();
        ListView list = hot.findViewById(R.id.lv_aim_show);
        idleUntil(() -> list.getCount() == 4);
        assertEquals("江苏分数区间", text(hot, R.id.tv_province_name));
        HotMajor first = (HotMajor) list.getItemAtPosition(0);
        assertEquals("南京大学 计算机科学与技术", first.collegeName + " " + first.majorName);

        // 551-600 holds a 理科 student (585) and a 文科 one (560); only the 理科 one counts for this user.
        click(hot.findViewById(R.id.tv_socreSegment));
        pick("551-600");
        idleUntil(() -> list.getCount() == 1);
        assertEquals("东南大学", ((HotMajor) list.getItemAtPosition(0)).collegeName);
        shadowOf(list).performItemClick(0);
        // Row 0 (东南大学) opens CollegeActivity with college_id 2.
        assertEquals(2, shadowOf(hot).getNextStartedActivity().getIntExtra("college_id", 0));
    }

    @Test
    public void chooseATargetSchoolThroughTheFilters() {
        HomeActivity home = home(TestBackend.start(), "13800000001");
        ViewGroup recommended = home.findViewById(R.id.select_calendar);
        // Six recommended rows; row 0 carries the target marker and row 2 does not.
        assertEquals(6, recommended.getChildCount());
        assertEquals(View.VISIBLE, recommended.getChildAt(0).findViewById(R.id.view_college_target).getVisibility());
        assertEquals(View.GONE, recommended.getChildAt(2).findViewById(R.id.view_college_target).getVisibility());

        click(home.findViewById(R.id.rl_add_target3));
        AddAimSchoolActivity aim = next(AddAimSchoolActivity.class).get();
        ListView list = aim.findViewById(R.id.lv_aim_attention);
        idleUntil(() -> list.getCount() == 10);
        // Each step names a filter view's id, then one or more popup picks; pick always uses the
        // latest popup, so a second pick goes to the popup the first one opened. expected[i] is
        // the list after step i, and picking 全部 undoes the 985 filter.
        String[][] steps = {{"cb_aim_area", "江苏"}, {"cb_aim_special_attributes", "985"}, {"cb_aim_special_attributes", "全部"},
                {"cb_aim_major", "理学", "数学与应用数学"}, {"cb_aim_type", "师范"}};
        String[] expected = {"南京大学 东南大学 苏州大学 南京师范大学 南京医科大学", "南京大学 东南大学",
                "南京大学 东南大学 苏州大学 南京师范大学 南京医科大学", "南京大学 南京师范大学", "南京师范大学"};
        for (int i = 0; i < steps.length; i++) {
            // Resolves the id by name with getIdentifier, so the table can hold plain strings.
            View filter = aim.findViewById(aim.getResources().getIdentifier(steps[i][0], "id", aim.getPackageName()));
            // Waits until the filter has a click listener, because a click before that would do
            // nothing.
            idleUntil(() -> filter.hasOnClickListeners());
            click(filter);
            for (int j = 1; j < steps[i].length; j++) {
                pick(steps[i][j]);
            }
            // Copied to an effectively final local so the lambda can capture it.
            String want = expected[i];
            idleUntil(() -> names(list).equals(want));
        }
        shadowOf(list).performItemClick(0);
        CollegeActivity college = next(CollegeActivity.class).get();
        idleUntil(() -> text(college, R.id.item_tv_attention_name).equals("南京师范大学"));
        click(college.findViewById(R.id.item_btn_attention_friend));
        MajorAddActivity add = next(MajorAddActivity.class).get();
        ExpandableListView majors = add.findViewById(R.id.expand_listview);
        idleUntil(() -> majors.getExpandableListAdapter().getGroupCount() == 2);
        tap(add, "理学", "数学与应用数学");
        click(add.findViewById(R.id.tv_apply));
        idleUntil(add::isFinishing);

        // Pausing and resuming the home controller makes it refetch, so the new target appears in
        // slot 3.
        launcher.pause().resume();
        idleUntil(() -> text(home, R.id.tv_target_school_item3).equals("南京师范大学"));
    }

    @Test
    public void aFourthTargetCollegeIsRefused() {
        Store store = TestBackend.start();
        // Gives user 1 a sequence-3 target at college 4, which together with the user's seeded
        // targets makes three, so adding another must be refused.
        store.insert("targets", "{\"userId\": \"1\", \"collegeId\": 4, \"sequence\": 3, \"majors\": [{\"majorId\": 6, \"majorName\": \"汉语言文学\"}]}");
        HomeActivity home = home(store, "13800000001");
        ViewGroup recommended = home.findViewById(R.id.select_calendar);
        assertTrue(findText(recommended.getChildAt(2), "北京师范大学") != null);
        click(recommended.getChildAt(2));
        CollegeActivity college = next(CollegeActivity.class).get();
        idleUntil(() -> text(college, R.id.item_tv_attention_name).equals("北京师范大学"));
        click(college.findViewById(R.id.item_btn_attention_friend));
        MajorAddActivity add = next(MajorAddActivity.class).get();
        ExpandableListView majors = add.findViewById(R.id.expand_listview);
        idleUntil(() -> majors.getExpandableListAdapter().getGroupCount() == 2);
        tap(add, "理学", "物理学");
        click(add.findViewById(R.id.tv_apply));
        // The refusal shows only as a toast; the add screen stays open.
        idleUntil(() -> "最多设置三所目标院校".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
