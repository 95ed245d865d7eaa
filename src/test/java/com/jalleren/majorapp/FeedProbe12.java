package com.jalleren.majorapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.fragment.FriendFragment;
import com.jalleren.majorapp.fragment.MainSchoolmateFragment;
import com.jalleren.majorapp.fragment.RecommendFragment;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedProbe12 {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static <T extends Fragment> T frag(android.support.v4.app.FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    @Test
    public void probe() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.foot_bar_dynamic).performClick();
        TestBackend.idleUntil(() -> frag(home.getSupportFragmentManager(), MainSchoolmateFragment.class) != null);
        MainSchoolmateFragment sm = frag(home.getSupportFragmentManager(), MainSchoolmateFragment.class);
        TestBackend.idleUntil(() -> frag(sm.getChildFragmentManager(), RecommendFragment.class) != null
                && frag(sm.getChildFragmentManager(), FriendFragment.class) != null);
        RecommendFragment rec = frag(sm.getChildFragmentManager(), RecommendFragment.class);
        FriendFragment fr = frag(sm.getChildFragmentManager(), FriendFragment.class);
        ListView rl = rec.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        ListView fl = fr.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        TestBackend.idleUntil(() -> rl.getAdapter() != null && rl.getAdapter().getCount() > 0 && fl.getAdapter().getCount() > 0);
        for (ListView l : new ListView[]{rl, fl}) {
            System.out.println("LIST count=" + l.getCount() + " last=" + l.getLastVisiblePosition() + " h=" + l.getHeight());
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                DynamicData d = (DynamicData) l.getAdapter().getItem(i);
                System.out.println("  " + d.type + " " + d.showDetail.typeId + " " + d.showDetail.content);
            }
        }
        System.out.println("banners=" + ((android.view.ViewGroup) home.findViewById(R.id.select_calendar)).getChildCount()
                + " flipper=" + ((android.view.ViewGroup) home.findViewById(R.id.article_flipper)).getChildCount());
        // open detail of first dynamic in recommend feed
        rl.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("NEXT " + next);
        home.findViewById(R.id.dynamic_list_edit_dynamic).performClick();
        next = shadowOf(home).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity pub = Robolectric.buildActivity(com.jalleren.majorapp.activity.PublishActivity.class, next).setup().get();
        pub.findViewById(R.id.tv_publish_send).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
