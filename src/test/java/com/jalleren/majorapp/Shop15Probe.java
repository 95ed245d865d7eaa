package com.jalleren.majorapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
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
public class Shop15Probe {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        System.out.println("STARTED " + i);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(int ms) {
        long end = System.currentTimeMillis() + ms;
        try { TestBackend.idleUntil(() -> System.currentTimeMillis() > end); } catch (AssertionError e) { }
    }

    static void step(String name, Runnable r) {
        try { r.run(); System.out.println("OK " + name); } catch (Throwable t) { System.out.println("FAIL " + name + ": " + t); t.printStackTrace(System.out); }
    }

    @Test
    public void probe() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000002");
        final CourseDetailActivity[] dd = new CourseDetailActivity[1];
        step("detail", () -> {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
            i.putExtra("course_id", "1"); i.putExtra("subject_id", "1");
            CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
            dd[0] = d;
            TestBackend.idleUntil(() -> text(d, R.id.tv_class_name).length() > 0);
            idle(1500);
            System.out.println("NAME " + text(d, R.id.tv_class_name) + " pay " + d.findViewById(R.id.class_detail_pay).getVisibility()
                    + " join " + d.findViewById(R.id.class_detail_join).getVisibility() + " toast " + ShadowToast.getTextOfLatestToast());
            System.out.println("TEACHER " + text(d, R.id.teacher_name));
            FrameLayout gl = d.findViewById(R.id.GLViewContainer);
            System.out.println("GL children " + gl.getChildCount());
            SurfaceView sv = (SurfaceView) gl.getChildAt(0);
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://x"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
            for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
            idle(500);
            System.out.println("after surface toast " + ShadowToast.getTextOfLatestToast() + " err " + text(d, R.id.error_info));
            ExpandableListView ch = d.findViewById(R.id.course_chapter_list);
            ch.expandGroup(0);
            System.out.println("GROUPS " + ch.getExpandableListAdapter().getGroupCount() + " children " + ch.getExpandableListAdapter().getChildrenCount(0));
        });
        step("pay", () -> {
            CourseDetailActivity d = dd[0];
            d.findViewById(R.id.class_detail_pay).performClick();
            BalanceActivity b = next(d);
            TestBackend.idleUntil(() -> text(b, R.id.tv_balance_coupon_count).contains("可用"));
            System.out.println("BAL " + text(b, R.id.tv_balance_coupon_count) + " total " + text(b, R.id.tv_balance_total_money) + " money " + text(b, R.id.tv_balance_money));
            b.findViewById(R.id.lr_balance_tocoupon).performClick();
            UseCouponActivity u = next(b);
            ExpandableListView el = u.findViewById(R.id.expand_listview);
            TestBackend.idleUntil(() -> el.getExpandableListAdapter().getGroupCount() > 0);
            System.out.println("USEFUL " + el.getExpandableListAdapter().getGroupCount());
            b.findViewById(R.id.lr_promotion_code).performClick();
            PromotionCodeActivity p = next(b);
            ((TextView) p.findViewById(R.id.et_promotion_code)).setText("WRONG");
            p.findViewById(R.id.tv_promotion_code_confirm).performClick();
            idle(1000);
            System.out.println("PROMO toast " + ShadowToast.getTextOfLatestToast());
            ((TextView) p.findViewById(R.id.et_promotion_code)).setText("FUNC20");
            p.findViewById(R.id.tv_promotion_code_confirm).performClick();
            TestBackend.idleUntil(() -> p.isFinishing());
            shadowOf(b).receiveResult(new Intent(b, PromotionCodeActivity.class), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
            b.findViewById(R.id.tv_balance_pay).performClick();
            PayCenterActivity pc = null;
            TestBackend.idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
            pc = next(b);
            System.out.println("PC " + text(pc, R.id.tv_pay_money));
            pc.findViewById(R.id.pay).performClick();
            idle(1500);
            System.out.println("PAY toast " + ShadowToast.getTextOfLatestToast());
        });
        step("orders", () -> {
            MyOrderActivity o = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            idle(2000);
            ListView lv = o.findViewById(R.id.total_order_listview);
            System.out.println("ORDERS " + lv.getAdapter().getCount());
        });
        step("coupons", () -> {
            MyCouponActivity o = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
            idle(2000);
            ExpandableListView lv = o.findViewById(R.id.expand_listview);
            System.out.println("COUPONS " + lv.getExpandableListAdapter().getGroupCount());
        });
        step("live", () -> {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
            i.putExtra("live_id", "1");
            LiveDetailActivity l = Robolectric.buildActivity(LiveDetailActivity.class, i).setup().get();
            idle(1500);
            System.out.println("LIVE " + text(l, R.id.live_btn));
            l.findViewById(R.id.live_btn).performClick();
            idle(1500);
            System.out.println("LIVE " + text(l, R.id.live_btn) + " " + ShadowToast.getTextOfLatestToast());
        });
        step("product", () -> {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
            i.putExtra("PRODUCT_ID", 4);
            ProductDetailActivity l = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
            idle(1500);
            System.out.println("PROD img " + l.findViewById(R.id.img_view).getVisibility());
            l.findViewById(R.id.product_detail_pay).performClick();
            BalanceActivity b = next(l);
            idle(1000);
            System.out.println("BAL " + text(b, R.id.tv_balance_total_money));
        });
        step("friendpay", () -> {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FriendPayActivity.class);
            i.putExtra("order_id", 5);
            FriendPayActivity l = Robolectric.buildActivity(FriendPayActivity.class, i).setup().get();
            idle(1500);
            System.out.println("FP " + text(l, R.id.order_name) + " " + text(l, R.id.pay_price));
            l.findViewById(R.id.submit).performClick();
            idle(500);
        });
        step("paysuccess", () -> {
            store.setPaid("13800000002", 3);
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
            i.putExtra("PRODUCT_NUMBER", "3");
            PaySuccessActivity l = Robolectric.buildActivity(PaySuccessActivity.class, i).setup().get();
            idle(1500);
            System.out.println("PS " + text(l, R.id.text_head_title));
        });
        step("close detail", () -> {
            dd[0].finish();
            org.robolectric.android.controller.ActivityController.of(dd[0]);
        });
    }
}
