package com.jalleren.majorapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.*;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SeniorAnswerProbeTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void probe() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.foot_bar_mine).performClick();
        TestBackend.idleUntil(() -> home.findViewById(R.id.mine_senior_answer) != null);
        home.findViewById(R.id.mine_senior_answer).performClick();
        MySeniorAnswerListActivity list = next(home);
        ListView lv = list.findViewById(R.id.senior_answer_list);
        TestBackend.idleUntil(() -> lv.getAdapter().getCount() > 0);
        System.out.println("LIST " + lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        SeniorAnswerDetailActivity d = next(list);
        TestBackend.idleUntil(() -> ((TextView) d.findViewById(R.id.senior_answer_detail_question)).length() > 0);
        System.out.println("Q " + ((TextView) d.findViewById(R.id.senior_answer_detail_question)).getText());
        d.findViewById(R.id.senior_answer_detail_praise).performClick();
        TestBackend.idleUntil(() -> false || true);
        d.findViewById(R.id.senior_answer_detail_comment).performClick();
        ((TextView) d.findViewById(R.id.view_reply_content)).setText("谢谢学姐");
        d.findViewById(R.id.view_reply_send).performClick();
        ListView cl = d.findViewById(R.id.senior_answer_detail_comment_list);
        TestBackend.idleUntil(() -> cl.getAdapter().getItem(0) instanceof com.jalleren.majorapp.model.response.vo.Comment);
        System.out.println("COMMENTS " + cl.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
        android.view.View row = cl.getAdapter().getView(0, null, cl);
        row.findViewById(R.id.item_comment_content).performClick();
        ((TextView) d.findViewById(R.id.view_reply_content)).setText("再问一句");
        d.findViewById(R.id.view_reply_send).performClick();
        TestBackend.idleUntil(() -> cl.getAdapter().getItem(0) instanceof com.jalleren.majorapp.model.response.vo.Comment && cl.getAdapter().getView(0, null, cl).findViewById(R.id.item_comment_reply).getVisibility() == android.view.View.VISIBLE);
        System.out.println("REPLY " + ((TextView) cl.getAdapter().getView(0, null, cl).findViewById(R.id.item_comment_reply)).getText());
        d.findViewById(R.id.senior_answer_detail_friend_header).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        System.out.println("ASKER " + i.getComponent().getClassName() + " " + i.getStringExtra("user_id"));
        d.findViewById(R.id.senior_answer_detail_senior_header).performClick();
        FriendHomeActivity fh = next(d);
        TestBackend.idleUntil(() -> fh.findViewById(R.id.btn_message_ask).getVisibility() == android.view.View.VISIBLE);
        System.out.println("SENIOR " + fh.getIntent().getStringExtra("user_id"));
        fh.findViewById(R.id.btn_message_ask).performClick();
        PublishAskAndAnswerActivity ask = next(fh);
        ask.findViewById(R.id.tv_publish_ask_send).performClick();
        System.out.println("EMPTY toast " + ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.et_publish_ask_content)).setText("学姐，东南的保研率高吗？");
        ask.findViewById(R.id.tv_publish_ask_send).performClick();
        TestBackend.idleUntil(ask::isFinishing);
        System.out.println("ASKED toast " + ShadowToast.getTextOfLatestToast());
        // all comments
        d.findViewById(R.id.senior_answer_detail_comment).performClick();
        ((TextView) d.findViewById(R.id.view_reply_content)).setText("第二条");
        d.findViewById(R.id.view_reply_send).performClick();
        TestBackend.idleUntil(() -> ((android.widget.ArrayAdapter) ((android.widget.HeaderViewListAdapter) cl.getAdapter()).getWrappedAdapter()).getCount() == 2);
        System.out.println("FOOTER " + cl.getAdapter().getCount());
        SeniorAnswerDetailActivity d2 = Robolectric.buildActivity(SeniorAnswerDetailActivity.class, d.getIntent()).setup().get();
        ListView cl2 = d2.findViewById(R.id.senior_answer_detail_comment_list);
        TestBackend.idleUntil(() -> cl2.getAdapter().getItem(0) instanceof com.jalleren.majorapp.model.response.vo.Comment);
        System.out.println("D2 count " + cl2.getAdapter().getCount() + " " + ((TextView) d2.findViewById(R.id.senior_answer_detail_comment_count)).getText());
        View foot = cl2.getAdapter().getView(cl2.getAdapter().getCount() - 1, null, cl2);
        System.out.println("FOOT " + ((TextView) foot.findViewById(R.id.footer_content)).getText());
        foot.performClick();
        AllAnswerCommentsActivity all = next(d2);
        ListView al = all.findViewById(R.id.comment_list);
        TestBackend.idleUntil(() -> al.getAdapter().getCount() == 2);
        al.getAdapter().getView(1, null, al).findViewById(R.id.item_comment_content).performClick();
        System.out.println("HINT " + ((TextView) all.findViewById(R.id.view_reply_content)).getHint());
        ((TextView) all.findViewById(R.id.view_reply_content)).setText("回复第二条");
        all.findViewById(R.id.view_reply_send).performClick();
        TestBackend.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.idleUntil(() -> al.getAdapter().getCount() == 2);
        for (int k = 0; k < 2; k++) System.out.println("ALL " + ((TextView) al.getAdapter().getView(k, null, al).findViewById(R.id.item_comment_reply)).getText());
        ((TextView) all.findViewById(R.id.view_reply_content)).setText("第三条");
        all.findViewById(R.id.view_reply_send).performClick();
        TestBackend.idleUntil(() -> al.getAdapter().getCount() == 3);
        // senior
        TestBackend.login(store, "13800000006");
        HomeActivity home2 = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home2.findViewById(R.id.foot_bar_mine).performClick();
        TestBackend.idleUntil(() -> home2.findViewById(R.id.mine_senior_answer) != null);
        home2.findViewById(R.id.mine_senior_answer).performClick();
        MyAnswerListActivity my = next(home2);
        TestBackend.idleUntil(() -> false);
    }
}
