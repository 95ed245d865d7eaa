package com.jalleren.majorapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.SearchCollegeActivity;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CollegeProbe11 {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static void wait(int ms) {
        long end = System.currentTimeMillis() + ms;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        System.out.println("NEXT " + i);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @Test
    public void probe() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001").finish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        wait(1500);
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.ll_all_school).performClick();
        Activity aim = next(home);
        wait(1500);
        print(aim.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        aim.findViewById(R.id.frame_total_score_message).performClick();
        SearchCollegeActivity search = next(aim);
        TextView et = search.findViewById(R.id.et_search);
        et.setText("大学");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        wait(1000);
        ListView lv = search.findViewById(R.id.lv_search_content);
        System.out.println("COUNT " + lv.getAdapter().getCount());
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, 0);
        wait(1000);
        lv.setSelection(9);
        wait(300);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, 0);
        wait(1000);
        System.out.println("COUNT " + lv.getAdapter().getCount()+" last "+lv.getLastVisiblePosition());
        shadowOf(lv).performItemClick(0);
        Activity college = next(search);
        wait(1500);
        print(college.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.college_tab_major, R.id.college_tab_employment, R.id.college_tab_senior, R.id.college_tab_friend}) {
            ((android.widget.RadioButton) college.findViewById(id)).setChecked(true);
            wait(1500);
            print(((android.support.v4.view.ViewPager) college.findViewById(R.id.college_view_pager)), "");
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        print(search.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
