/*
 * Runs the senior question-and-answer screens under Robolectric against TestBackend, driving them
 * through a few helpers. mine logs in, builds the home screen and opens its Mine tab, keeping the
 * screen in the home field. next builds whichever activity the last intent names and records its
 * controller in controllers. back uses that record to replay a return to the screen, so back works
 * only for activities built through next. myQuestions, openDetail and comment wait on the backend
 * before returning, and myQuestions needs mine to have run first. row and text come from Screens.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.row;
import static com.jalleren.majorapp.support.Screens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.AllAnswerCommentsActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.MyAnswerListActivity;
import com.jalleren.majorapp.activity.MySeniorAnswerListActivity;
import com.jalleren.majorapp.activity.PublishAskAndAnswerActivity;
import com.jalleren.majorapp.activity.SeniorAnswerDetailActivity;
import com.jalleren.majorapp.fragment.seniorAnswer.AnsweredFragment;
import com.jalleren.majorapp.fragment.seniorAnswer.NoAnswerFragment;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** Asking a senior, answer detail and its comments, answer lists, a senior's own answers. */
@RunWith(RobolectricTestRunner.class)
public class SeniorAnswerJobsTest {

    /**
     * Set by mine and read by myQuestions and the senior test; it is null until mine has run.
     */
    private HomeActivity home;
    /**
     * Maps each activity built by next to its controller, so back can drive that activity's
     * lifecycle later.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Logs in, opens the launcher's Mine tab and returns the home screen. */
    private HomeActivity mine(String phone) {
        // Starts a fresh backend on each call, so the no-store overload suits only tests that need
        // no extra rows.
        return mine(TestBackend.start(), phone);
    }

    private HomeActivity mine(Store store, String phone) {
        TestBackend.login(store, phone);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Discards one intent the home screen started during setup, so the Mine tab's later clicks
        // are what next(home) reads.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.foot_bar_mine).performClick();
        // findViewById returns null until the Mine tab's layout is in place, which is what the
        // poll waits for.
        TestBackend.idleUntil(() -> home.findViewById(R.id.mine_senior_answer) != null);
        return home;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded is rethrown unchecked so that callers need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The user comes back to a screen. */
    private void back(Activity a) {
        // Pause and stop, then restart, start and resume, is the sequence a screen goes through
        // when the user returns from another one, so any reload done on restart or resume runs.
        controllers.get(a).pause().stop().restart().start().resume();
    }

    /**
     * Counts only data rows. A HeaderViewListAdapter adds headers and footers to its count, so,
     * for example, 10 comments plus the more-comments footer give 11 from the adapter but 10 here.
     */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /**
     * Sets the text directly; no key events or IME input are simulated.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static boolean shown(Activity a, int id) {
        // isShown is true only when the view and every ancestor are visible, so a hidden container
        // hides its children too.
        return a.findViewById(id).isShown();
    }

    /** Chooses "确定" in the sheet dialog shown last. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The option views are taken as the children of the first view inside the dialog's content
        // frame; each child is cast to TextView.
        ViewGroup items = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // If no child reads "确定", nothing is clicked and the method returns without error.
        for (int i = 0; i < items.getChildCount(); i++)
            if ("确定".equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
    }

    private SeniorAnswerDetailActivity openDetail(Activity from, ListView list, int i) {
        shadowOf(list).performItemClick(i);
        SeniorAnswerDetailActivity d = next(from);
        // The detail counts as ready once the question text has loaded.
        TestBackend.idleUntil(() -> text(d, R.id.senior_answer_detail_question).length() > 0);
        return d;
    }

    private MySeniorAnswerListActivity myQuestions() {
        home.findViewById(R.id.mine_senior_answer).performClick();
        MySeniorAnswerListActivity list = next(home);
        ListView lv = list.findViewById(R.id.senior_answer_list);
        // Waits for at least one row, not an exact count; callers that need a count poll for it
        // themselves.
        TestBackend.idleUntil(() -> rows(lv) > 0);
        return list;
    }

    private static void comment(SeniorAnswerDetailActivity d, String s) {
        d.findViewById(R.id.senior_answer_detail_comment).performClick();
        type(d, R.id.view_reply_content, s);
        d.findViewById(R.id.view_reply_send).performClick();
        // The list reloads after the comment is added; a next comment sent before that reload lands
        // would have two reloads append to the same list.
        ListView cl = d.findViewById(R.id.senior_answer_detail_comment_list);
        TestBackend.idleUntil(() -> {
            // Matches the sent text in any loaded row rather than a row count, so the wait ends
            // only on the reload that contains this comment.
            for (int i = 0; i < rows(cl); i++) if (s.equals(text(row(cl, i), R.id.item_comment_content))) return true;
            return false;
        });
    }

    @Test
    public void studentAsksSeniorFromSeniorsHome() {
        mine("13800000001");
        MySeniorAnswerListActivity list = myQuestions();
        ListView lv = list.findViewById(R.id.senior_answer_list);
        // Two questions are expected for this user before anything is asked.
        assertEquals(2, rows(lv));
        SeniorAnswerDetailActivity d = openDetail(list, lv, 0);
        d.findViewById(R.id.senior_answer_detail_senior_header).performClick();
        FriendHomeActivity senior = next(d);
        TestBackend.idleUntil(() -> shown(senior, R.id.btn_message_ask));
        senior.findViewById(R.id.btn_message_ask).performClick();
        PublishAskAndAnswerActivity ask = next(senior);
        ask.findViewById(R.id.tv_publish_ask_send).performClick();
        // An empty send only shows a toast, and the screen stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_publish_ask_content, "学姐，东南的保研率高吗？");
        ask.findViewById(R.id.tv_publish_ask_send).performClick();
        // The ask screen finishing is the sign that the backend accepted the question.
        TestBackend.idleUntil(ask::isFinishing);

        ListView mineNow = myQuestions().findViewById(R.id.senior_answer_list);
        // The list is opened again from home, and the new question appears as the top row of
        // three, still unanswered.
        TestBackend.idleUntil(() -> rows(mineNow) == 3);
        assertEquals("问：学姐，东南的保研率高吗？", text(row(mineNow, 0), R.id.item_senior_question));
        assertEquals("等待学长回答", text(row(mineNow, 0), R.id.item_senior_answer));
        assertEquals("刘学姐", text(row(mineNow, 0), R.id.item_senior_name));
    }

    @Test
    public void answerDetailLikesCommentsRepliesAndOpensHomes() {
        mine("13800000001");
        MySeniorAnswerListActivity list = myQuestions();
        ListView lv = list.findViewById(R.id.senior_answer_list);
        assertEquals("赞 0   评论 0", text(row(lv, 0), R.id.item_senior_count));
        SeniorAnswerDetailActivity d = openDetail(list, lv, 0);
        assertEquals("就业很好，很多同学去了通信和芯片企业。", text(d, R.id.senior_answer_detail_content));
        // The edit and delete controls stay hidden for the student viewing the answer.
        assertFalse(shown(d, R.id.senior_answer_detail_edit_and_del_layout));
        d.findViewById(R.id.senior_answer_detail_praise).performClick();
        comment(d, "谢谢学姐");
        comment(d, "还想问问课程");
        ListView cl = d.findViewById(R.id.senior_answer_detail_comment_list);
        TestBackend.idleUntil(() -> rows(cl) == 2);
        // Clicking a comment's content switches the input into reply mode, which shows the
        // reply-to container.
        row(cl, 0).findViewById(R.id.item_comment_content).performClick();
        assertTrue(shown(d, R.id.reply_to_container));
        type(d, R.id.view_reply_content, "再问一句");
        d.findViewById(R.id.view_reply_send).performClick();
        // The count stays at 2 because a reply attaches to comment row 0 rather than adding a row.
        TestBackend.idleUntil(() -> rows(cl) == 2 && row(cl, 0).findViewById(R.id.item_comment_reply).getVisibility() == View.VISIBLE);
        assertTrue(text(row(cl, 0), R.id.item_comment_reply).startsWith("张同学：再问一句"));

        d.findViewById(R.id.senior_answer_detail_friend_header).performClick();
        // The asker's header and the senior's header open homes with different user_id extras, 1
        // and 6.
        assertEquals("1", shadowOf(d).getNextStartedActivity().getStringExtra("user_id"));
        d.findViewById(R.id.senior_answer_detail_senior_header).performClick();
        assertEquals("6", shadowOf(d).getNextStartedActivity().getStringExtra("user_id"));

        ListView again = myQuestions().findViewById(R.id.senior_answer_list);
        // One praise and two comments show up in the list row after it is opened again.
        assertEquals("赞 1   评论 2", text(row(again, 0), R.id.item_senior_count));
    }

    @Test
    public void allAnswerCommentsOpenPastTenAndReply() {
        mine("13800000001");
        MySeniorAnswerListActivity list = myQuestions();
        ListView lv = list.findViewById(R.id.senior_answer_list);
        SeniorAnswerDetailActivity d = openDetail(list, lv, 1);
        // The footer later reads 11, so ten new comments join one that this answer already had.
        for (int i = 1; i <= 10; i++) comment(d, "评论" + i);

        // A fresh detail is opened so its comment list comes from a first load: 10 rows, with the
        // footer at position 10.
        SeniorAnswerDetailActivity fresh = openDetail(list, lv, 1);
        ListView fl = fresh.findViewById(R.id.senior_answer_detail_comment_list);
        TestBackend.idleUntil(() -> rows(fl) == 10);
        View footer = row(fl, 10);
        assertEquals("更多评论11", text(footer, R.id.footer_content));
        footer.performClick();
        AllAnswerCommentsActivity all = next(fresh);
        ListView al = all.findViewById(R.id.comment_list);
        TestBackend.idleUntil(() -> rows(al) == 10);

        // Sending with an empty input only shows a toast.
        all.findViewById(R.id.view_reply_send).performClick();
        assertEquals("输入评论内容", ShadowToast.getTextOfLatestToast());
        row(al, 2).findViewById(R.id.item_comment_content).performClick();
        // Clicking row 2's content turns the hint into reply-to; after the reply is sent it
        // returns to the plain comment hint.
        assertEquals("回复张同学", ((TextView) all.findViewById(R.id.view_reply_content)).getHint().toString());
        type(all, R.id.view_reply_content, "回复第三条");
        all.findViewById(R.id.view_reply_send).performClick();
        // The list reloads after the reply, so the poll waits for the success toast and the full
        // first page before reading row 2.
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && rows(al) == 10);
        assertTrue(text(row(al, 2), R.id.item_comment_reply).startsWith("张同学：回复第三条"));
        assertEquals("输入评论", ((TextView) all.findViewById(R.id.view_reply_content)).getHint().toString());
    }

    /** Comments added on the detail screen update its count and bring back the footer to the rest. */
    @Test
    public void commentsPastTenShowTheFooterOnTheSameScreen() {
        mine("13800000001");
        MySeniorAnswerListActivity list = myQuestions();
        SeniorAnswerDetailActivity d = openDetail(list, list.findViewById(R.id.senior_answer_list), 1);
        for (int i = 1; i <= 10; i++) comment(d, "评论" + i);
        ListView cl = d.findViewById(R.id.senior_answer_detail_comment_list);
        assertEquals("评论11", text(d, R.id.senior_answer_detail_comment_count));
        // The detail screen adds the footer back itself once the comments pass ten, without being
        // opened again.
        assertEquals(1, cl.getFooterViewsCount());
        assertEquals("更多评论11", text(row(cl, 10), R.id.footer_content));
    }

    @Test
    public void seniorAnswerListsBySenior() {
        mine("13800000001");
        MySeniorAnswerListActivity list = myQuestions();
        assertEquals("我的学长答", text(list, R.id.text_head_title));
        SeniorAnswerDetailActivity d = openDetail(list, list.findViewById(R.id.senior_answer_list), 1);
        assertTrue(shown(d, R.id.senior_answer_detail_more));
        d.findViewById(R.id.senior_answer_detail_more).performClick();
        // The more button opens the same list activity, this time titled for one senior's answers.
        MySeniorAnswerListActivity bySenior = next(d);
        assertEquals("学长答", text(bySenior, R.id.text_head_title));
        ListView lv = bySenior.findViewById(R.id.senior_answer_list);
        TestBackend.idleUntil(() -> rows(lv) == 2);
        assertEquals("问：学长，南大的宿舍条件怎么样？", text(row(lv, 0), R.id.item_senior_question));
        assertEquals("等待学长回答", text(row(lv, 0), R.id.item_senior_answer));
        // The delete control on someone else's waiting question is gone.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.item_senior_delete).getVisibility());
        assertEquals("答：基础课比较扎实，但只要跟上节奏就没问题。", text(row(lv, 1), R.id.item_senior_answer));
        // Someone else's question still waiting: no answer block at all.
        SeniorAnswerDetailActivity waiting = openDetail(bySenior, lv, 0);
        assertFalse(shown(waiting, R.id.senior_answer_detail_layout));
    }

    @Test
    public void myQuestionsLoadPastTheFirstTen() {
        Store store = TestBackend.start();
        for (int i = 0; i < 10; i++)
            store.insert("answers", "{\"userId\": 1, \"seniorUserId\": 4, \"question\": \"问题" + i + "\", \"answer\": \"\", \"answered\": false,"
                    + " \"createTime\": \"2017-04-1" + i + " 08:00\", \"answerTime\": \"\"}");
        mine(store, "13800000001");
        ListView lv = myQuestions().findViewById(R.id.senior_answer_list);
        TestBackend.idleUntil(() -> rows(lv) == 10);
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll listener is called by hand with the idle state, because nothing scrolls under
        // Robolectric.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.idleUntil(() -> rows(lv) == 12);
    }

    @Test
    public void myQuestionsWithoutLoginOpenTheLogin() {
        TestBackend.start();
        MySeniorAnswerListActivity list = Robolectric.buildActivity(MySeniorAnswerListActivity.class).setup().get();
        // Without a login, the list finishes during setup and starts the login screen instead.
        assertTrue(list.isFinishing());
        assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView fragmentList(MyAnswerListActivity a, Class<? extends Fragment> c) {
        // Returns the list of the first fragment of the given class; if none is found, it throws
        // an AssertionError naming the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView().findViewById(R.id.senior_answer_list);
        throw new AssertionError(c.getSimpleName());
    }

    @Test
    public void seniorAnswersModifiesAndDeletesAnswersAndQuestions() {
        mine("13800000004");
        // Phone 13800000004 logs in as the senior; the poll waits for the unanswered count badge
        // to read "1".
        TestBackend.idleUntil(() -> "1".equals(text(home, R.id.ll_mine_no_answer_count)));
        home.findViewById(R.id.ll_mine_no_answer).performClick();
        MyAnswerListActivity my = next(home);
        ListView waiting = fragmentList(my, NoAnswerFragment.class), answered = fragmentList(my, AnsweredFragment.class);
        TestBackend.idleUntil(() -> rows(waiting) == 1 && rows(answered) == 1);
        assertEquals("问：学长，南大的宿舍条件怎么样？", text(row(waiting, 0), R.id.item_senior_question));
        // An answered row never shows its delete control as visible here.
        assertFalse(row(answered, 0).findViewById(R.id.item_senior_delete).getVisibility() == View.VISIBLE);

        SeniorAnswerDetailActivity d = openDetail(my, waiting, 0);
        // While the question is unanswered, only the answer button shows, not edit or delete.
        assertTrue(shown(d, R.id.senior_answer_btn));
        assertFalse(shown(d, R.id.senior_answer_detail_edit_and_del_layout));
        d.findViewById(R.id.senior_answer_btn).performClick();
        PublishAskAndAnswerActivity answer = next(d);
        answer.findViewById(R.id.tv_publish_ask_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(answer, R.id.et_publish_ask_content, "四人间，有独立卫浴。");
        answer.findViewById(R.id.tv_publish_ask_send).performClick();
        TestBackend.idleUntil(answer::isFinishing);
        // Replaying the return makes the detail reload with the answer just sent.
        back(d);
        TestBackend.idleUntil(() -> shown(d, R.id.senior_answer_detail_edit_and_del_layout));
        assertEquals("四人间，有独立卫浴。", text(d, R.id.senior_answer_detail_content));
        assertFalse(shown(d, R.id.senior_answer_btn));

        d.findViewById(R.id.senior_answer_detail_edit_btn).performClick();
        PublishAskAndAnswerActivity edit = next(d);
        // The edit screen opens prefilled with the current answer.
        assertEquals("四人间，有独立卫浴。", text(edit, R.id.et_publish_ask_content));
        type(edit, R.id.et_publish_ask_content, "四人间，上床下桌，有独立卫浴。");
        edit.findViewById(R.id.tv_publish_ask_send).performClick();
        TestBackend.idleUntil(edit::isFinishing);
        back(d);
        TestBackend.idleUntil(() -> text(d, R.id.senior_answer_detail_content).startsWith("四人间，上床"));

        d.findViewById(R.id.senior_answer_detail_del_btn).performClick();
        // confirm clicks the confirm option in the delete sheet; afterwards the question reads as
        // unanswered again, with the answer button back and no content.
        confirm();
        TestBackend.idleUntil(() -> shown(d, R.id.senior_answer_btn));
        assertFalse(shown(d, R.id.senior_answer_detail_edit_and_del_layout));
        assertFalse(shown(d, R.id.senior_answer_detail_content));

        // Coming back reloads the lists: the question whose answer was deleted is the one waiting
        // row, now with its delete control visible.
        back(my);
        TestBackend.idleUntil(() -> rows(waiting) == 1);
        View del = row(waiting, 0).findViewById(R.id.item_senior_delete);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        confirm();
        TestBackend.idleUntil(() -> rows(waiting) == 0);
        // After the last question is deleted, another return makes the fragment reload and show
        // its empty hint.
        back(my);
        // The hint is a sibling of the list inside the same parent, so it is looked up from the
        // list's parent.
        View hint = ((View) waiting.getParent()).findViewById(R.id.senior_answer_hint);
        TestBackend.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("目前还没有人向你提问，或者你已经回答了所有问题！", ((TextView) hint).getText().toString());
        assertEquals(0, rows(waiting));
    }
}
