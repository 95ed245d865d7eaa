/*
 * Drives the friend, follow, search, contacts and message screens end to end under Robolectric,
 * against a backend that setUp starts and tearDown stops around each test. Each test logs in by
 * phone number, builds a screen, acts on it with clicks, key events, permission callbacks or popup
 * sends, then polls TestBackend.idleUntil until the asynchronous reload shows the expected state.
 * The static helpers are shared by the tests: next turns the intent a screen just started into a
 * set-up activity, click and sendPopup reach views inside dialogs and popups, and board and names
 * flatten adapter items into strings so a whole list is compared in one assertEquals.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.row;
import static com.jalleren.majorapp.support.Screens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.majorapp.activity.AddFriendActivity;
import com.jalleren.majorapp.activity.AddTelFriendActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.MessageActivity;
import com.jalleren.majorapp.activity.MessageBoardListActivity;
import com.jalleren.majorapp.activity.MessageDetailActivity;
import com.jalleren.majorapp.activity.MessageDetailShowActivity;
import com.jalleren.majorapp.activity.MineAttentionActivity;
import com.jalleren.majorapp.activity.MineFansActivity;
import com.jalleren.majorapp.activity.SearchFriendActivity;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.dao.RecordDao;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.comment.ReplyItem;
import com.jalleren.majorapp.model.response.vo.PersonalMsgDetail;
import com.jalleren.majorapp.support.TestBackend;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Friend home, friend search and contacts, follows and fans, messages and message boards. */
@RunWith(RobolectricTestRunner.class)
public class FriendsMessagesJobsTest {
    /**
     * Backend data returned by TestBackend.start for the current test; every login call takes it
     * to pick the account.
     */
    Store store;

    @Before
    public void setUp() {
        // Runs before each test, so every screen built afterwards talks to this backend.
        store = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes one started intent, so a later call won't return the same launch again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names from the intent's component makes a launch of the wrong screen
        // fail here rather than in a later cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned screen has
        // its views laid out and its first loads started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the first view under root that shows the given text. */
    static boolean click(View root, String text) {
        // A match needs the exact full text and the view's own visibility; hidden ancestors aren't
        // checked. Buttons match too, since Button extends TextView.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
            // Returns performClick's answer, which is false for a view without a click listener;
            // the caller's loop then goes on to later siblings.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first visible match in layout order is the one
            // clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types into the reply popup that is showing and sends it. */
    static void sendPopup(String content) {
        // Takes the popup most recently shown through the application and requires it to still be
        // showing, so calling this before one is opened fails here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Child 0 must be the input box and child 1 the send button; any other layout breaks the
        // cast or clicks the wrong view.
        ViewGroup bar = (ViewGroup) popup.getContentView();
        ((EditText) bar.getChildAt(0)).setText(content);
        // The send is clicked even for empty text, which lets a test reach the empty-content
        // toast.
        bar.getChildAt(1).performClick();
    }

    static List<String> board(ListView list) {
        // Flattens each CommentItem into its content followed by " / " and each reply in order;
        // other item types are skipped, so the size counts comments only. Example: content 你的数学好厉害
        // with reply 谢谢夸奖 gives "你的数学好厉害 / 谢谢夸奖".
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof CommentItem) {
                CommentItem c = (CommentItem) o;
                StringBuilder b = new StringBuilder(c.getContent());
                // A comment with an empty reply list yields just its content.
                for (ReplyItem r : c.getReplyRecordList()) {
                    b.append(" / ").append(r.getReplyContent());
                }
                l.add(b.toString());
            }
        }
        return l;
    }

    /** A row of the given list, built by its own adapter. */

    static List<String> names(ListView list) {
        // Collects getName of each MineAttentionEntity in adapter order and skips other items, so
        // the size counts people while adapter positions still count every row; in the pull lists
        // below the first person sits at position 2.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MineAttentionEntity) {
                l.add(((MineAttentionEntity) list.getAdapter().getItem(i)).getName());
            }
        }
        return l;
    }

    static ListView pullList(Activity a, int id) {
        // Adapter lookups and item clicks in the tests go to this inner list, not to the wrapper
        // found by id.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static void search(Activity a, String q) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(q);
        // Enter is sent as both a down and an up event, so the search fires whichever action the
        // screen's key handling reacts to.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void friendHomeFollowAndMessageBoard() {
        TestBackend.login(store, "13800000001");
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class).setup().get();
        ListView fansList = pullList(fans, R.id.lv_mine_attention);
        TestBackend.idleUntil(() -> names(fansList).size() == 2);
        // Position 2 holds the first fan, since the earlier adapter positions are not people.
        shadowOf(fansList).performItemClick(2);
        FriendHomeActivity home = next(fans, FriendHomeActivity.class);
        View add = home.findViewById(R.id.btn_add_friend), added = home.findViewById(R.id.btn_added_friend);
        ListView board = home.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Waits for both the profile name and the board; the board adapter counts more than one
        // row even though board() finds a single comment.
        TestBackend.idleUntil(() -> text(home, R.id.tv_friend_user_name).length() > 0 && board.getAdapter().getCount() > 1);
        assertEquals("李同学", text(home, R.id.tv_friend_user_name));
        // The added button showing means this account already follows the fan.
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(Arrays.asList("你的数学好厉害"), board(board));
        ListView dynamics = home.findViewById(R.id.friend_home_dynamic_list);
        TestBackend.idleUntil(() -> dynamics.getAdapter().getCount() > 0);
        assertEquals("1", text(home, R.id.friend_home_dynamic_count));

        // Unfollowing asks for confirmation; only after 确定 does the call go out and the two
        // buttons swap.
        added.performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, added.getVisibility());
        // Following again needs no dialog; the added button returns once the call completes.
        add.performClick();
        TestBackend.idleUntil(() -> added.getVisibility() == View.VISIBLE);

        // A reply first, then a new message: the shared popup must send each as its own kind.
        assertTrue(row(board, 0).findViewById(R.id.replyTV).performClick());
        // Sent from a comment's reply link, the text joins that comment's reply list instead of
        // becoming a new comment.
        sendPopup("谢谢夸奖");
        TestBackend.idleUntil(() -> board(board).get(0).endsWith("谢谢夸奖"));
        home.findViewById(R.id.btn_message_friend).performClick();
        // An empty message is refused with a toast and the board stays as it was.
        sendPopup("");
        assertEquals("留言内容为空", ShadowToast.getTextOfLatestToast());
        sendPopup("明天一起去图书馆");
        TestBackend.idleUntil(() -> board(board).size() == 2);
        // The new message is listed first and the older comment keeps its reply.
        assertEquals(Arrays.asList("明天一起去图书馆", "你的数学好厉害 / 谢谢夸奖"), board(board));

        // Deleting row 0 takes the board back to one comment.
        assertTrue(row(board, 0).findViewById(R.id.deleteTV).performClick());
        TestBackend.idleUntil(() -> board(board).size() == 1);
    }

    @Test
    public void followsAndFansReloadOnReturn() {
        TestBackend.login(store, "13800000003");
        ActivityController<MineAttentionActivity> follows = Robolectric.buildActivity(MineAttentionActivity.class).setup();
        ListView list = pullList(follows.get(), R.id.lv_mine_attention);
        // hint is the empty-state view and shown the pull-to-refresh wrapper; the screen toggles
        // them by whether any follows remain.
        View hint = follows.get().findViewById(R.id.empty_hint), shown = follows.get().findViewById(R.id.lv_mine_attention);
        // Account 13800000003 follows exactly one user, 张同学.
        TestBackend.idleUntil(() -> names(list).size() == 1);
        assertEquals("张同学", names(list).get(0));
        shadowOf(list).performItemClick(2);
        FriendHomeActivity home = next(follows.get(), FriendHomeActivity.class);
        TestBackend.idleUntil(() -> home.findViewById(R.id.btn_added_friend).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_added_friend).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.idleUntil(() -> home.findViewById(R.id.btn_add_friend).getVisibility() == View.VISIBLE);
        home.finish();
        // Pausing and resuming brings the follows screen back to the front; its reload then finds
        // no follows, so the empty hint replaces the list.
        follows.pause().resume();
        TestBackend.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown.getVisibility());

        // Following a fan back shows on the follows list once it is back in front.
        ActivityController<MineFansActivity> fans = Robolectric.buildActivity(MineFansActivity.class).setup();
        ListView fansList = pullList(fans.get(), R.id.lv_mine_attention);
        TestBackend.idleUntil(() -> names(fansList).size() == 1);
        // Row 2 is the single fan; its follow button shows because this account doesn't follow
        // them yet.
        View zhao = row(fansList, 2);
        assertEquals(View.VISIBLE, zhao.findViewById(R.id.item_btn_attention_friend).getVisibility());
        zhao.findViewById(R.id.item_btn_attention_friend).performClick();
        // isAdded flips on the entity itself once the follow call returns.
        TestBackend.idleUntil(() -> ((MineAttentionEntity) fansList.getAdapter().getItem(2)).isAdded());
        // Resuming again reloads the follows list, now holding the fan just followed.
        follows.pause().resume();
        TestBackend.idleUntil(() -> names(list).size() == 1);
        assertEquals("赵同学", names(list).get(0));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void followedUsersAvatarOpensTheirHome() {
        TestBackend.login(store, "13800000003");
        MineAttentionActivity follows = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        ListView list = pullList(follows, R.id.lv_mine_attention);
        TestBackend.idleUntil(() -> names(list).size() == 1);
        // The avatar has its own click, apart from the row's item click, and passes the person's
        // name as the name extra.
        row(list, 2).findViewById(R.id.item_img_attention_header).performClick();
        assertEquals("张同学", next(follows, FriendHomeActivity.class).getIntent().getStringExtra("name"));
    }

    @Test
    public void searchFriendsByTheThreeTypes() {
        TestBackend.login(store, "13800000001");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_add_friend_search).performClick();
        SearchFriendActivity all = next(add, SearchFriendActivity.class);
        ListView list = all.findViewById(R.id.lv_search_content);
        // An empty query is refused with a toast.
        search(all, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(all, "同学");
        TestBackend.idleUntil(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("李同学", "王同学", "赵同学"), names(list));
        ((EditText) all.findViewById(R.id.et_search)).setText("13800000003");
        all.findViewById(R.id.btn_cancel).performClick();
        TestBackend.idleUntil(() -> names(list).size() == 1);
        assertEquals("王同学", names(list).get(0));
        // This search list has no leading rows, so position 0 is the first result.
        shadowOf(list).performItemClick(0);
        next(all, FriendHomeActivity.class);

        MineAttentionActivity follows = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        follows.findViewById(R.id.rl_search_friend).performClick();
        // The search opened from the follows screen answers differently: 王 matched 王同学 above but
        // ends in the no-result text below.
        SearchFriendActivity mine = next(follows, SearchFriendActivity.class);
        ListView mineList = mine.findViewById(R.id.lv_search_content);
        search(mine, "学长");
        TestBackend.idleUntil(() -> names(mineList).size() == 1);
        assertEquals("陈学长", names(mineList).get(0));
        shadowOf(mineList).performItemClick(0);
        FriendHomeActivity senior = next(mine, FriendHomeActivity.class);
        ListView answers = senior.findViewById(R.id.friend_home_senior_answer_list);
        // The answers adapter can still be null right after setup, so the wait checks it before
        // anything reads it.
        TestBackend.idleUntil(() -> answers.getAdapter() != null && text(senior, R.id.tv_mine_senior_college).length() > 0);
        assertEquals("南京大学", text(senior, R.id.tv_mine_senior_college));
        // A senior's home shows the ask button and their two answers.
        assertEquals(View.VISIBLE, senior.findViewById(R.id.btn_message_ask).getVisibility());
        assertEquals(2, answers.getAdapter().getCount());
        search(mine, "王");
        // No result shows as text in R.id.text, so the wait reads that rather than the list.
        TestBackend.idleUntil(() -> "暂无该同学".equals(((TextView) mine.findViewById(R.id.text)).getText().toString()));
    }

    /** The phone's contacts, as the contacts provider answers a query for their numbers. */
    static class Contacts extends BaseCursor {
        /**
         * Numbers handed out one per row, in the order given.
         */
        final String[] phones;
        /**
         * Starts before the first row, as Android cursors do; the first moveToNext makes it 0.
         */
        int at = -1;

        Contacts(String... phones) {
            this.phones = phones;
        }

        @Override
        public boolean moveToNext() {
            // With four numbers, calls return true as at goes 0 to 3 and false on the fifth call,
            // when at becomes 4.
            return ++at < phones.length;
        }

        @Override
        public String getString(int column) {
            // The column index is ignored, so whatever column the screen reads it gets the current
            // number.
            return phones[at];
        }

        /**
         * Closing neither frees nor rewinds; as setCursor hands back this same object, a second
         * query would start past the end and see no rows.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void phoneContactFriends() {
        TestBackend.login(store, "13800000001");
        // Any query on the phone-number URI gets this cursor: one formatted number, the logged-in
        // account's own number and two plain numbers.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new Contacts("+86 138-0000-0002", "13800000005", "13800000001", "13900000000"));
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_add_friend_contacts).performClick();
        AddTelFriendActivity tel = next(add, AddTelFriendActivity.class);
        // The permission callback is invoked directly; a denial shows a toast.
        tel.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("已拒绝读取联系人", ShadowToast.getTextOfLatestToast());
        // Granting loads the contacts: the four numbers give two people, the first already
        // followed and the second not.
        tel.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView list = pullList(tel, R.id.lv_add_tel_friend);
        TestBackend.idleUntil(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("李同学", "赵同学"), names(list));
        // Positions 2 and 3 are the two people, after the list's leading rows.
        assertTrue(((MineAttentionEntity) list.getAdapter().getItem(2)).isAdded());
        assertFalse(((MineAttentionEntity) list.getAdapter().getItem(3)).isAdded());
        // The search opened from the contacts screen finds a contact friend by name.
        tel.findViewById(R.id.rl_search_friend).performClick();
        SearchFriendActivity search = next(tel, SearchFriendActivity.class);
        ListView found = search.findViewById(R.id.lv_search_content);
        search(search, "赵");
        TestBackend.idleUntil(() -> names(found).size() == 1);
        assertEquals("赵同学", names(found).get(0));
    }

    @Test
    public void messageCentreDetailAndShownMessage() {
        // Another user follows us first, so there are two personal messages.
        Activity login = TestBackend.login(store, "13800000005");
        // start only launches the friend home; next builds it from the started intent.
        FriendHomeActivity.start(login, "张同学", "1");
        FriendHomeActivity other = next(login, FriendHomeActivity.class);
        TestBackend.idleUntil(() -> other.findViewById(R.id.btn_add_friend).getVisibility() == View.VISIBLE && text(other, R.id.tv_friend_user_name).length() > 0);
        other.findViewById(R.id.btn_add_friend).performClick();
        TestBackend.idleUntil(() -> other.findViewById(R.id.btn_added_friend).getVisibility() == View.VISIBLE);
        // The message centre is built after logging back in as 13800000001, so its counts are that
        // account's.
        TestBackend.login(store, "13800000001");

        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(centre, R.id.man_count).length() > 0);
        // Two personal messages, one system and one board message, with the follow just made as
        // the personal summary line.
        assertEquals("2", text(centre, R.id.man_count));
        assertEquals("1", text(centre, R.id.sys_count));
        assertEquals("1", text(centre, R.id.msg_count));
        assertEquals("赵同学关注了你", text(centre, R.id.man_detail));
        // Tapping the personal row hides its count at once, before the detail screen is built.
        centre.findViewById(R.id.lr_man_msg).performClick();
        assertEquals(View.GONE, centre.findViewById(R.id.man_count).getVisibility());
        MessageDetailActivity detail = next(centre, MessageDetailActivity.class);
        ListView msgs = detail.findViewById(R.id.msg_list);
        TestBackend.idleUntil(() -> msgs.getAdapter().getCount() == 2);
        // Deleting needs the confirm dialog; row 0 is the follow just made, so the older message
        // remains.
        row(msgs, 0).findViewById(R.id.item_msg_delete).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.idleUntil(() -> msgs.getAdapter().getCount() == 1);
        assertEquals("王同学关注了你", ((PersonalMsgDetail) msgs.getAdapter().getItem(0)).msgTitle);
    }

    @Test
    public void shownMessageIsMarkedRead() {
        TestBackend.login(store, "13800000001");
        // A stored system message (the server's message 2), opened by its local id.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO cymk_messages (msg_id, msg_title, publish_start_time, publish_end_time, type, content, status) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"2", "系统通知", "2017-05-10 08:00", "2017-06-10 08:00", "1", "一模成绩已发布，快去查看吧。", "0"});
        // The centre only serves as the screen that launches the shown message.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageDetailShowActivity.start(centre, 1);
        MessageDetailShowActivity shown = next(centre, MessageDetailShowActivity.class);
        assertEquals("系统通知", text(shown, R.id.msg_detail_show_title));
        assertEquals("一模成绩已发布，快去查看吧。", text(shown, R.id.msg_detail_show_content));
        RecordDao dao = new RecordDao(shown);
        // Opening the message writes status 1 to its row in the background, so the wait polls the
        // database.
        TestBackend.idleUntil(() -> "1".equals(dao.queryById(1).getStatus()));
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(again, R.id.sys_detail).length() > 0);
        // The sys_detail wait only makes sure the new centre has loaded; a read system message
        // leaves the count hidden.
        assertEquals(View.GONE, again.findViewById(R.id.sys_count).getVisibility());
    }

    @Test
    public void messageBoardListReplyAndDelete() {
        TestBackend.login(store, "13800000001");
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        centre.findViewById(R.id.lr_msg).performClick();
        MessageBoardListActivity boardList = next(centre, MessageBoardListActivity.class);
        ListView list = boardList.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> board(list).size() == 1);
        assertEquals(Arrays.asList("加油！一起考南大 / 一起加油"), board(list));
        // Replies on this screen use an input bar in the layout rather than the popup of the
        // friend home.
        row(list, 0).findViewById(R.id.replyTV).performClick();
        assertEquals(View.VISIBLE, boardList.findViewById(R.id.replyLY).getVisibility());
        boardList.findViewById(R.id.sendTV).performClick();
        // Sending with no text is refused with a toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((TextView) boardList.findViewById(R.id.contentET)).setText("周末一起复习");
        TestBackend.idleUntil(() -> true); // ButterKnife takes one click per frame
        boardList.findViewById(R.id.sendTV).performClick();
        TestBackend.idleUntil(() -> board(list).get(0).endsWith("周末一起复习"));
        // Our own first reply offers delete.
        ListView replies = row(list, 0).findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Tapping the reply row opens a popup whose 删除 item deletes that reply.
        row(replies, 0).findViewById(R.id.replyLY).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(click(popup.getContentView(), "删除"));
        // The older reply at row 0 is gone, leaving only the one just sent.
        TestBackend.idleUntil(() -> board(list).get(0).equals("加油！一起考南大 / 周末一起复习"));
        // Deleting the comment removes it with its remaining reply, leaving the board empty.
        row(list, 0).findViewById(R.id.deleteTV).performClick();
        TestBackend.idleUntil(() -> board(list).isEmpty());
    }
}
