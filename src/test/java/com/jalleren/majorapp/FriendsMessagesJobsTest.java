package com.jalleren.majorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.MineFansActivity;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.comment.ReplyItem;
import com.jalleren.majorapp.support.TestBackend;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FriendsMessagesJobsTest {
    Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
        TestBackend.login(store, "13800000001");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the first view under root that shows the given text. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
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
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup bar = (ViewGroup) popup.getContentView();
        ((EditText) bar.getChildAt(0)).setText(content);
        bar.getChildAt(1).performClick();
    }

    static List<String> board(ListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof CommentItem) {
                CommentItem c = (CommentItem) o;
                StringBuilder b = new StringBuilder(c.getContent());
                for (ReplyItem r : c.getReplyRecordList()) {
                    b.append(" / ").append(r.getReplyContent());
                }
                l.add(b.toString());
            }
        }
        return l;
    }

    /** A row of the given list, built by its own adapter. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void friendHomeFollowAndMessageBoard() {
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class).setup().get();
        ListView fansList = ((PullToRefreshListView) fans.findViewById(R.id.lv_mine_attention)).getRefreshableView();
        TestBackend.idleUntil(() -> fansList.getAdapter().getCount() == 5);
        shadowOf(fansList).performItemClick(2);
        FriendHomeActivity home = next(fans, FriendHomeActivity.class);
        View add = home.findViewById(R.id.btn_add_friend), added = home.findViewById(R.id.btn_added_friend);
        ListView board = home.findViewById(R.id.id_stickynavlayout_innerscrollview);
        TestBackend.idleUntil(() -> text(home, R.id.tv_friend_user_name).length() > 0 && board.getAdapter().getCount() > 1);
        assertEquals("李同学", text(home, R.id.tv_friend_user_name));
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(Arrays.asList("你的数学好厉害"), board(board));

        added.performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, added.getVisibility());
        add.performClick();
        TestBackend.idleUntil(() -> added.getVisibility() == View.VISIBLE);

        // A reply first, then a new message: each sends its own kind.
        assertTrue(row(board, 0).findViewById(R.id.replyTV).performClick());
        sendPopup("谢谢夸奖");
        TestBackend.idleUntil(() -> board(board).get(0).endsWith("谢谢夸奖"));
        home.findViewById(R.id.btn_message_friend).performClick();
        sendPopup("明天一起去图书馆");
        TestBackend.idleUntil(() -> board(board).size() == 2);
        assertEquals(Arrays.asList("明天一起去图书馆", "你的数学好厉害 / 谢谢夸奖"), board(board));

        assertTrue(row(board, 0).findViewById(R.id.deleteTV).performClick());
        TestBackend.idleUntil(() -> board(board).size() == 1);
    }
}
