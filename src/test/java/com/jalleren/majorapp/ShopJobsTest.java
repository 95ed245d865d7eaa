/*
 * Runs the app's course, shop, order, coupon, live and friend-pay screens under Robolectric
 * against TestBackend, checking what each screen shows once its requests have come back. Each test
 * starts its own Store with TestBackend.start and seeds it where needed. It logs a phone number
 * in, then either opens screens directly with open or follows the intents they start with next.
 * Static helpers wrap the recurring steps: waiting for a toast, tapping a sheet item, switching
 * pager tabs, handing back activity results in Android's order, waiting for the HTTP client to go
 * quiet and bringing up the video surface. tearDown stops the backend after every test.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalleren.majorapp.activity.*;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.StudyPlanDetailResponse;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Courses, shop, orders and coupons, run as a user runs them against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Runs after every test, so the backend each test started with TestBackend.start is stopped
     * even when an assertion failed midway.
     */
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Builds an intent for c and runs setup, which takes the activity through create, start,
     * postCreate, resume and visible. Extras come as key, value pairs. An Integer value goes in as
     * an int extra and any other value is cast to String, so a value of another type throws
     * ClassCastException and an odd argument count throws ArrayIndexOutOfBoundsException.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> c, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // k steps by two: extras[k] is a key and extras[k + 1] its value, so ("course_id", "1",
        // "subject_id", "2") puts two string extras.
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup();
    }

    /**
     * Builds and sets up the activity that from started last. getNextStartedActivity removes that
     * intent from the queue, so each started intent can be followed once. The unchecked cast lets
     * the caller name the type it expects, and a wrong guess fails at the caller's own cast.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        try {
            // The class is loaded from the name in the intent's component; if it cannot be found
            // the test stops with IllegalStateException.
            return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns as soon as the latest toast has this text, so a matching toast already on top
     * satisfies it; earlier toasts that were covered by later ones do not count.
     */
    static void toast(String expected) {
        TestBackend.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the item with this text in the sheet dialog on top. */
    static void tapSheet(String item) {
        // The sheet's rows are the children of the first child of the latest dialog's content
        // frame. Each row is cast to TextView, so a row of another type throws. Every row whose
        // text matches is clicked, and a text that matches no row clicks nothing.
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++)
            if (item.equals(((TextView) content.getChildAt(i)).getText().toString())) content.getChildAt(i).performClick();
    }

    /** Logs in; the screens the login opened are left behind. */
    static void login(Store store, String phone) {
        // TestBackend.login hands back the login screen; the empty loop pulls every intent it
        // reports as started until none is left, so none of them is later taken for one a test
        // started.
        LoginAndRegisterActivity login = TestBackend.login(store, phone);
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    /** Logs in and opens one of the mine tab's entries from the launcher. */
    static <T extends Activity> ActivityController<T> fromMine(Store store, String phone, int entry) {
        // Setting up HomeActivity queues an intent of its own, which is thrown away so that
        // next(home) follows the one started by the entry click.
        login(store, phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.foot_bar_mine).performClick();
        // The mine tab's entries only exist once the tab click has been processed, so the loop
        // waits for the entry's view before clicking it.
        TestBackend.idleUntil(() -> home.findViewById(entry) != null);
        home.findViewById(entry).performClick();
        return next(home);
    }

    /** Swipes the screen's pager to a tab and gives that tab's view. */
    static View page(FragmentActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(index);
        // The pager builds the fragment for the new page on the main looper, so the looper is run
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments added by a FragmentPagerAdapter are tagged "android:switcher:" plus the pager
        // id and the page index, so index 2 finds the third page. If that page's fragment was
        // never made, findFragmentByTag gives null and getView throws NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_stickynavlayout_viewpager + ":" + index).getView();
    }

    /** Comes back from a screen started for a result, as Android does: the result, then the resume. */
    static void back(ActivityController<?> to, Activity from) {
        // Paused first, as when another screen covers it. receiveResult then gives its
        // onActivityResult the code and data that from set, and only after that comes the resume
        // in which it can refresh.
        to.pause();
        shadowOf(to.get()).receiveResult(new Intent(to.get(), from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        to.resume();
        // Runs work that the result or the resume posted, so the caller's next assertion sees the
        // updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request of the app is still out. */
    static void settle() {
        // Reads the app's OkHttpClient out of HttpHelper's okHttpClient field by reflection;
        // f.get(null) works only because the field is static. A renamed or removed field ends the
        // test with IllegalStateException.
        try {
            Field f = HttpHelper.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(null);
            // Waits until the dispatcher has no call in flight, then idles the looper once more so
            // the callbacks those calls posted have run.
            TestBackend.idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The video surface comes up as on a device; the player stand-in then prepares the course's first video. */
    static void surface(CourseDetailActivity d, String video) {
        // Registers the video's full URL with ShadowMediaPlayer: 600000 ms of media, ready with no
        // delay, which the screen shows as "10:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.getAppUrl() + video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ViewGroup gl = d.findViewById(R.id.GLViewContainer);
        // The SurfaceView is added to the GL container only once the screen has set up playback,
        // so the method waits for the first child.
        TestBackend.idleUntil(() -> gl.getChildCount() > 0);
        SurfaceView sv = (SurfaceView) gl.getChildAt(0);
        // Robolectric never creates a real surface, so surfaceCreated is called on each callback
        // the holder registered, as a device would when the surface comes up.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        // Seeing "10:00" as the total length shows the player prepared the registered media.
        TestBackend.idleUntil(() -> "10:00".equals(text(d, R.id.total_duration)));
    }

    /**
     * Asks the backend for plan 1's detail and returns its totalStudyCount. The count starts at
     * -1, which no real count can be. onFailed leaves it there, so idleUntil keeps waiting until a
     * request succeeds.
     */
    static int planStudyCount(Activity a) {
        int[] count = {-1};
        ApiClient.getInstance().getStudyPlanDetail(a, 1, "2017-05-10", new ResponseListener<StudyPlanDetailResponse>() {
            @Override
            public void onSuccess(StudyPlanDetailResponse response) {
                count[0] = response.totalStudyCount;
            }

            @Override
            public void onFailed(Request request, String code, String message) {
            }
        });
        TestBackend.idleUntil(() -> count[0] >= 0);
        return count[0];
    }

    /**
     * Product 1 opens its course: unbought, it offers a trial, shows pay but not join or drop,
     * lists two chapters with two videos in the first, and has the teacher on pager page 2.
     */
    @Test
    public void courseFromProductShowsIntroCatalogueTeacherAndOnlyATrial() {
        Store store = TestBackend.start();
        login(store, "13800000002");
        ProductDetailActivity product = open(ProductDetailActivity.class, "PRODUCT_ID", 1).get();
        // Opening product 1 makes ProductDetailActivity start the course screen and finish itself;
        // waiting for that means the intent is queued before next reads it.
        TestBackend.idleUntil(product::isFinishing);
        CourseDetailActivity d = (CourseDetailActivity) next(product).get();
        toast("您可以试看3分钟");
        TestBackend.idleUntil(() -> "函数与导数专题精讲".equals(text(d, R.id.tv_class_name)));
        assertEquals("¥99.0", text(d, R.id.tv_class_price_new));
        assertEquals("¥199.0", text(d, R.id.tv_class_price_old));
        assertEquals(View.VISIBLE, d.findViewById(R.id.class_detail_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.class_detail_join).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_class_drop).getVisibility());
        ExpandableListView chapters = d.findViewById(R.id.course_chapter_list);
        TestBackend.idleUntil(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(0));
        ((ViewPager) d.findViewById(R.id.my_viewpager)).setCurrentItem(2);
        TestBackend.idleUntil(() -> d.findViewById(R.id.teacher_name) != null && "周老师".equals(text(d, R.id.teacher_name)));
        assertEquals("南京一中", text(d, R.id.teacher_school));

        surface(d, "video/c1-1.mp4");
        // An unbought course plays only its free minutes: a drag past them goes back to the start.
        SeekBar bar = d.findViewById(R.id.progress);
        // 200000 ms is 3:20, past the three trial minutes that the earlier toast announced, so
        // releasing the bar there must refuse the seek.
        bar.setProgress(200000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("想要学习更多内容，请购买该视频。", ShadowToast.getTextOfLatestToast());
        // Only the first video of the first chapter is free to try; the second one is not opened.
        chapters.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header, 1 its first video and 2 its
        // second. The click returns whether the app took it, so false means the second video is
        // not opened.
        assertFalse(chapters.performItemClick(new View(d), 2, 0));
        assertTrue(chapters.performItemClick(new View(d), 1, 0));
        toast("正在加载视频...");
    }

    /**
     * Course 1 is paid for this user, so the screen shows drop instead of pay, and hides the price
     * row.
     */
    @Test
    public void boughtCourseFromMyCoursesPlaysInFullToItsEndAndStudyTimeReachesThePlan() {
        Store store = TestBackend.start();
        store.setPaid("13800000001", 1);
        MyCourseActivity my = (MyCourseActivity) fromMine(store, "13800000001", R.id.mine_course).get();
        ListView list = my.findViewById(R.id.my_course_list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        ActivityController<CourseDetailActivity> c = next(my);
        CourseDetailActivity d = c.get();
        TestBackend.idleUntil(() -> d.findViewById(R.id.tv_class_drop).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.class_detail_pay).getVisibility() == View.GONE);
        assertEquals("函数与导数专题精讲", text(d, R.id.tv_class_name));
        assertEquals(View.GONE, d.findViewById(R.id.lr_price).getVisibility());
        surface(d, "video/c1-1.mp4");
        d.findViewById(R.id.cb_media).performClick();
        // Eleven minutes of looper time runs the ten-minute video past its end, which raises the
        // end-of-play alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals("播放结束", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The toast count is taken before the screen is destroyed; an unchanged count afterwards
        // shows the study-time report sent on close raised no toast.
        int shown = ShadowToast.shownToastCount();
        c.pause().stop().destroy();
        // Opened outside a plan, the study time goes out with plan id 0 and is taken without complaint.
        MyCourseActivity back = open(MyCourseActivity.class).get();
        TestBackend.idleUntil(() -> ((ListView) back.findViewById(R.id.my_course_list)).getAdapter().getCount() == 2);
        assertEquals(shown, ShadowToast.shownToastCount());

        // From a study plan, closing the course reports it studied for that plan.
        int before = planStudyCount(my);
        // Opens course 1 through a study plan; closing it should add one study to plan 1, read
        // back through planStudyCount.
        CourseDetailActivity.launchWithPlan(my, "1", "1", "", "", 901, "course1.png");
        ActivityController<CourseDetailActivity> p = next(my);
        TestBackend.idleUntil(() -> "函数与导数专题精讲".equals(text(p.get(), R.id.tv_class_name)));
        p.pause().stop().destroy();
        // Each poll calls planStudyCount again, so a fresh request is made until the backend
        // reports one more study than before.
        TestBackend.idleUntil(() -> planStudyCount(my) == before + 1);
    }

    /**
     * Product 2 is free: no pay button, a no-price label and a join button. Joining finishes the
     * screen and adds the course to my courses.
     */
    @Test
    public void freeCourseIsOwnedOnceJoined() {
        Store store = TestBackend.start();
        login(store, "13800000002");
        ProductDetailActivity product = open(ProductDetailActivity.class, "PRODUCT_ID", 2).get();
        TestBackend.idleUntil(product::isFinishing);
        CourseDetailActivity d = (CourseDetailActivity) next(product).get();
        TestBackend.idleUntil(() -> d.findViewById(R.id.class_detail_pay).getVisibility() == View.GONE
                && d.findViewById(R.id.tv_class_no_price).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.class_detail_join).getVisibility());
        d.findViewById(R.id.class_detail_join).performClick();
        TestBackend.idleUntil(d::isFinishing);

        MyCourseActivity my = open(MyCourseActivity.class).get();
        ListView list = my.findViewById(R.id.my_course_list);
        // The only course in the list is the one just joined.
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        CourseDetailActivity again = (CourseDetailActivity) next(my).get();
        TestBackend.idleUntil(() -> "立体几何入门".equals(text(again, R.id.tv_class_name)) && again.findViewById(R.id.tv_class_drop).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.class_detail_pay).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.class_detail_join).getVisibility());
        // Its video is played in full, not offered as a trial.
        ExpandableListView chapters = again.findViewById(R.id.course_chapter_list);
        TestBackend.idleUntil(() -> chapters.getExpandableListAdapter().getGroupCount() == 1);
        chapters.expandGroup(0);
        assertTrue(chapters.performItemClick(new View(again), 1, 0));
        // Any request the video click set off is answered first, so the missing trial toast is not
        // just one still on its way.
        settle();
        assertFalse(ShadowToast.showedToast("您可以试看5分钟"));
    }

    /**
     * Checkout for course 1 with a coupon and a promotion code: 99 minus 20 from each leaves 59,
     * and the order then fails to pay.
     */
    @Test
    public void checkoutWithCouponAndPromotionCodeGoesToAnUnpaidPayCentreAndTheCourseStaysLocked() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        ProductDetailActivity product = open(ProductDetailActivity.class, "PRODUCT_ID", 1).get();
        TestBackend.idleUntil(product::isFinishing);
        CourseDetailActivity d = (CourseDetailActivity) next(product).get();
        toast("您可以试看3分钟");
        d.findViewById(R.id.class_detail_pay).performClick();
        ActivityController<BalanceActivity> bc = next(d);
        BalanceActivity b = bc.get();
        // Coupon 3 is out of date and 4 is used: two are left for this course.
        TestBackend.idleUntil(() -> "2张可用".equals(text(b, R.id.tv_balance_coupon_count)));
        // Nothing has been taken off yet, so the total equals the course price.
        assertEquals("¥99.00", text(b, R.id.tv_balance_total_money));

        b.findViewById(R.id.lr_balance_tocoupon).performClick();
        UseCouponActivity use = (UseCouponActivity) next(b).get();
        ExpandableListView coupons = use.findViewById(R.id.expand_listview);
        TestBackend.idleUntil(() -> coupons.getExpandableListAdapter().getGroupCount() == 2);
        // The second coupon, then the first: the one ticked last is applied.
        coupons.getExpandableListAdapter().getGroupView(1, false, null, coupons).findViewById(R.id.rl_item).performClick();
        coupons.getExpandableListAdapter().getGroupView(0, false, null, coupons).findViewById(R.id.rl_item).performClick();
        use.findViewById(R.id.tv_apply).performClick();
        assertTrue(use.isFinishing());
        // Hands UseCouponActivity's result back to the checkout, which then shows the applied
        // coupon as 20 off.
        back(bc, use);
        assertEquals("-¥20.00", text(b, R.id.tv_balance_coupon_money));

        // Back from the promotion-code screen without a code: no result, the coupon stays.
        b.findViewById(R.id.lr_promotion_code).performClick();
        PromotionCodeActivity left = (PromotionCodeActivity) next(b).get();
        // Finishing without setting a result leaves the result code at RESULT_CANCELED, so back
        // delivers no code and the coupon line stays as it was.
        left.finish();
        back(bc, left);
        assertEquals("-¥20.00", text(b, R.id.tv_balance_coupon_money));
        b.findViewById(R.id.lr_promotion_code).performClick();
        PromotionCodeActivity promo = (PromotionCodeActivity) next(b).get();
        promo.findViewById(R.id.tv_promotion_code_confirm).performClick();
        // An empty code is turned down on the screen without a request, so the toast is checked at
        // once instead of waited for.
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        // FUNC20 is for course 1 only and GOODMAJOR10 for any product; a made-up code is refused.
        ((TextView) promo.findViewById(R.id.et_promotion_code)).setText("FUNC2O");
        promo.findViewById(R.id.tv_promotion_code_confirm).performClick();
        toast("优惠码无效");
        assertFalse(promo.isFinishing());
        ((TextView) promo.findViewById(R.id.et_promotion_code)).setText("FUNC20");
        promo.findViewById(R.id.tv_promotion_code_confirm).performClick();
        TestBackend.idleUntil(promo::isFinishing);
        back(bc, promo);
        // The code takes 20.0 off, and with the coupon's 20 the 99.00 total drops to 59.00.
        assertEquals("-20.0元", text(b, R.id.tv_promotion_code_price));
        assertEquals("59.00", text(b, R.id.tv_balance_money));
        // Requests set off by the two discounts are finished before paying, so the order is placed
        // with both applied.
        settle();
        b.findViewById(R.id.tv_balance_pay).performClick();
        // Placing the order starts the pay centre and finishes the course screen d as well.
        TestBackend.idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertTrue(d.isFinishing());
        PayCenterActivity pay = (PayCenterActivity) next(b).get();
        assertEquals("¥59.00", text(pay, R.id.tv_pay_money));
        pay.findViewById(R.id.pay).performClick();
        // Under Robolectric there is no WeChat app, so paying fails with this toast and the order
        // stays unpaid.
        toast("支付失败，请检查是否安装微信");

        // Unpaid, the course stays locked, and the order cannot be placed twice.
        CourseDetailActivity locked = open(CourseDetailActivity.class, "course_id", "1", "subject_id", "2").get();
        toast("您可以试看3分钟");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.class_detail_pay).getVisibility());
        locked.findViewById(R.id.class_detail_pay).performClick();
        BalanceActivity again = (BalanceActivity) next(locked).get();
        // One coupon fewer is offered now than the two the first checkout showed.
        TestBackend.idleUntil(() -> "1张可用".equals(text(again, R.id.tv_balance_coupon_count)));
        settle();
        again.findViewById(R.id.tv_balance_pay).performClick();
        // The unpaid order from before blocks a second one for the same course.
        toast("订单已提交，请勿重复下单");
    }

    /**
     * A paid product 6 makes PaySuccessActivity start an ACTION_VIEW intent for its link. A paid
     * product 3 keeps the success screen up and unlocks course 3.
     */
    @Test
    public void paySuccessAfterAPaymentOpensTheProductsPageAndUnlocksTheCourse() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        store.setPaid("13800000001", 6);
        PaySuccessActivity book = open(PaySuccessActivity.class, "PRODUCT_NUMBER", "6").get();
        TestBackend.idleUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent view = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://book.example.com/guide", view.getDataString());

        store.setPaid("13800000001", 3);
        PaySuccessActivity course = open(PaySuccessActivity.class, "PRODUCT_NUMBER", "3").get();
        assertEquals("支付成功", text(course, R.id.text_head_title));
        CourseDetailActivity d = open(CourseDetailActivity.class, "course_id", "3", "subject_id", "3").get();
        TestBackend.idleUntil(() -> "英语阅读提分".equals(text(d, R.id.tv_class_name)) && d.findViewById(R.id.tv_class_drop).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.class_detail_pay).getVisibility() == View.GONE);
        // The success screen for the course starts nothing.
        assertNull(shadowOf(course).getNextStartedActivity());
    }

    /**
     * The order list has four tabs with counts 3, 1, 2 and 0 once two courses are paid and one
     * order is left unpaid. That order is cancelled from its detail and cannot be cancelled again.
     */
    @Test
    public void myOrdersInFourTabsAndAnUnpaidOrderCancelledFromItsDetail() {
        Store store = TestBackend.start();
        store.setPaid("13800000003", 1);
        // Course 1 is paid beforehand, so the first tab starts with one order.
        ActivityController<MyOrderActivity> c = fromMine(store, "13800000003", R.id.mine_order);
        MyOrderActivity orders = c.get();
        ListView all = page(orders, 0).findViewById(R.id.total_order_listview);
        TestBackend.idleUntil(() -> all.getAdapter().getCount() == 1);
        // One more paid course and an unpaid order.
        store.setPaid("13800000003", 3);
        ProductDetailActivity book = open(ProductDetailActivity.class, "PRODUCT_ID", 4).get();
        // A visible image shows that product 4's detail has loaded before pay is pressed.
        TestBackend.idleUntil(() -> book.findViewById(R.id.img_view).getVisibility() == View.VISIBLE);
        book.findViewById(R.id.product_detail_pay).performClick();
        ActivityController<BalanceActivity> bc = next(book);
        BalanceActivity b = bc.get();
        // The product costs 9.90, and GOODMAJOR10 takes off the whole of it.
        assertEquals("¥9.90", text(b, R.id.tv_balance_total_money));
        // A code that takes the whole price off still leaves the order to be paid.
        b.findViewById(R.id.lr_promotion_code).performClick();
        PromotionCodeActivity promo = (PromotionCodeActivity) next(b).get();
        ((TextView) promo.findViewById(R.id.et_promotion_code)).setText("GOODMAJOR10");
        promo.findViewById(R.id.tv_promotion_code_confirm).performClick();
        TestBackend.idleUntil(promo::isFinishing);
        back(bc, promo);
        settle();
        b.findViewById(R.id.tv_balance_pay).performClick();
        TestBackend.idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        // Pausing and resuming the orders screen makes it fetch the lists again, now holding the
        // new orders.
        c.pause().resume();
        // Tab 0 holds all three orders (paid courses 1 and 3 and the unpaid product 4), tab 1 the
        // unpaid one, tab 2 the two paid ones and tab 3 none.
        int[] counts = {3, 1, 2, 0};
        for (int tab = 0; tab < 4; tab++) {
            View v = page(orders, tab);
            int n = counts[tab];
            TestBackend.idleUntil(() -> ((ListView) v.findViewById(R.id.total_order_listview)).getAdapter().getCount() == n);
        }
        // Two tabs away the pager dropped this tab's view; it comes back empty and loads again.
        ListView waiting = page(orders, 1).findViewById(R.id.total_order_listview);
        TestBackend.idleUntil(() -> waiting.getAdapter().getCount() == 1);
        // A row is built with no view to reuse, so its texts come straight from the adapter's
        // first order.
        View row = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("南京大学就业数据", text(row, R.id.item_order_name));
        assertEquals("待支付", text(row, R.id.item_order_status));
        shadowOf(waiting).performItemClick(0);
        // The intent is peeked before next takes it, so the same order detail can be opened again
        // after cancelling.
        Intent detailIntent = shadowOf(orders).peekNextStartedActivity();
        OrderDetailActivity detail = (OrderDetailActivity) next(orders).get();
        assertEquals("待支付", text(detail, R.id.order_status));
        TestBackend.idleUntil(() -> "南京大学就业数据".equals(text(detail, R.id.order_name)));
        detail.findViewById(R.id.order_cancel).performClick();
        toast("订单已取消");
        assertTrue(detail.isFinishing());
        c.pause().resume();
        // waiting still points at tab 1's list, which after the refresh no longer holds the
        // cancelled order.
        TestBackend.idleUntil(() -> waiting.getAdapter().getCount() == 0);
        // The same order cannot be cancelled again.
        OrderDetailActivity stale = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        stale.findViewById(R.id.order_cancel).performClick();
        toast("该订单不能取消");
        // Among all orders the cancelled one says so in its detail too.
        ListView everything = page(orders, 0).findViewById(R.id.total_order_listview);
        // Each poll scans every row of the all-orders list for the cancelled status. The index of
        // the last match is kept, and -1 means none has been found yet.
        int[] cancelled = {-1};
        TestBackend.idleUntil(() -> {
            for (int i = 0; i < everything.getAdapter().getCount(); i++)
                if ("已取消".equals(text(everything.getAdapter().getView(i, null, everything), R.id.item_order_status))) cancelled[0] = i;
            return cancelled[0] >= 0;
        });
        shadowOf(everything).performItemClick(cancelled[0]);
        assertEquals("已取消", text(next(orders).get(), R.id.order_status));

        // The paid tab lists courses 1 and 3; its first row's detail says paid and hides the
        // cancel button.
        ListView finished = page(orders, 2).findViewById(R.id.total_order_listview);
        TestBackend.idleUntil(() -> finished.getAdapter().getCount() == 2);
        shadowOf(finished).performItemClick(0);
        OrderDetailActivity paid = (OrderDetailActivity) next(orders).get();
        assertEquals("支付成功", text(paid, R.id.order_status));
        assertEquals(View.GONE, paid.findViewById(R.id.order_cancel).getVisibility());
    }

    @Test
    public void dropABoughtCourseWithAReason() {
        // The order inserted below is the only course this user owns, so my courses shows one row.
        Store store = TestBackend.start();
        // Bought for 89.0 with a coupon: the refund asks back what was paid.
        store.insert("orders", "{\"no\": \"201705120003\", \"userId\": \"3\", \"productId\": 1, \"amount\": 99.0, \"payMoney\": 89.0,"
                + " \"status\": \"FINISHED\", \"buyTime\": \"2017-05-12 08:15\", \"payTime\": \"2017-05-12 08:16\", \"payType\": \"WEIXIN\"}");
        MyCourseActivity my = (MyCourseActivity) fromMine(store, "13800000003", R.id.mine_course).get();
        ListView list = my.findViewById(R.id.my_course_list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        CourseDetailActivity d = (CourseDetailActivity) next(my).get();
        TestBackend.idleUntil(() -> d.findViewById(R.id.tv_class_drop).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.tv_class_drop).performClick();
        Intent dropIntent = shadowOf(d).peekNextStartedActivity();
        DropClassActivity drop = (DropClassActivity) next(d).get();
        assertEquals("201705120003", text(drop, R.id.tv_order_num));
        assertEquals("函数与导数专题精讲", text(drop, R.id.tv_class_name));
        // The refund shown is payMoney, 89.0, and not the 99.0 amount.
        assertEquals("89.0元", text(drop, R.id.tv_drop_money));
        // The third reason reveals a free-text field, which is filled before applying.
        drop.findViewById(R.id.cb3_drop_reason).performClick();
        assertEquals(View.VISIBLE, drop.findViewById(R.id.edt_drop_reason).getVisibility());
        ((TextView) drop.findViewById(R.id.edt_drop_reason)).setText("时间安排不过来");
        // Applying opens a confirm sheet, and tapSheet presses its confirm row.
        drop.findViewById(R.id.apply_drop).performClick();
        tapSheet("确定");
        toast("函数与导数专题精讲退课申请成功");
        assertTrue(drop.isFinishing());
        DropSuccessActivity done = (DropSuccessActivity) next(drop).get();
        done.findViewById(R.id.tv_finish).performClick();
        assertTrue(done.isFinishing());
        // The drop flow also finishes the course screen it started from.
        assertTrue(d.isFinishing());

        // A dropped course leaves my courses, and its order cannot be dropped twice.
        MyCourseActivity none = open(MyCourseActivity.class).get();
        // An empty list shows in my courses, and the list view itself is hidden.
        TestBackend.idleUntil(() -> ((ListView) none.findViewById(R.id.my_course_list)).getAdapter().getCount() == 0
                && none.findViewById(R.id.my_course_list).getVisibility() != View.VISIBLE);
        // dropIntent was peeked earlier, so the same order's drop screen can be built again; the
        // backend refuses it and the screen stays open.
        DropClassActivity twice = Robolectric.buildActivity(DropClassActivity.class, dropIntent).setup().get();
        twice.findViewById(R.id.apply_drop).performClick();
        tapSheet("确定");
        toast("该订单不能退课");
        assertFalse(twice.isFinishing());
    }

    /**
     * Each of the three coupon tabs shows its coupons by name, in order.
     */
    @Test
    public void myCouponsInThreeTabs() {
        Store store = TestBackend.start();
        MyCouponActivity coupons = (MyCouponActivity) fromMine(store, "13800000001", R.id.mine_coupon).get();
        // Row i of tab t holds names[t][i]; the first tab's two match the two coupons the checkout
        // offers user 13800000001.
        String[][] names = {{"新用户立减券", "函数专题课程券"}, {"春季活动券"}, {"注册礼券"}};
        for (int tab = 0; tab < 3; tab++) {
            ExpandableListView list = page(coupons, tab).findViewById(R.id.expand_listview);
            String[] want = names[tab];
            // Waits until the tab's list has exactly as many coupons as expected before the names
            // are compared.
            TestBackend.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == want.length);
            for (int i = 0; i < want.length; i++)
                assertEquals(want[i], text(list.getExpandableListAdapter().getGroupView(i, false, null, list), R.id.tv_coupon_name));
        }
    }

    /**
     * Lives 1, 2 and 3 show book, enter and ended on their button. Booking holds across a reopen;
     * entering starts WebActivity with the stream URL; ended starts nothing.
     */
    @Test
    public void liveDetailByItsStatus() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        LiveDetailActivity coming = open(LiveDetailActivity.class, "live_id", "1").get();
        TestBackend.idleUntil(() -> "预约直播".equals(text(coming, R.id.live_btn)));
        coming.findViewById(R.id.live_btn).performClick();
        TestBackend.idleUntil(() -> "已预约".equals(text(coming, R.id.live_btn)));
        // A fresh screen for live 1 reads the booking back from the backend, not from the first
        // screen's state.
        LiveDetailActivity booked = open(LiveDetailActivity.class, "live_id", "1").get();
        TestBackend.idleUntil(() -> "已预约".equals(text(booked, R.id.live_btn)));

        LiveDetailActivity on = open(LiveDetailActivity.class, "live_id", "2").get();
        TestBackend.idleUntil(() -> "进入直播".equals(text(on, R.id.live_btn)));
        on.findViewById(R.id.live_btn).performClick();
        Intent web = shadowOf(on).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL passed on is the app URL with live/2.m3u8 appended.
        assertEquals(ApiUrls.getAppUrl() + "live/2.m3u8", web.getStringExtra("INTENT_START_URL"));

        LiveDetailActivity over = open(LiveDetailActivity.class, "live_id", "3").get();
        TestBackend.idleUntil(() -> "直播结束".equals(text(over, R.id.live_btn)));
        over.findViewById(R.id.live_btn).performClick();
        assertNull(shadowOf(over).getNextStartedActivity());
    }

    @Test
    public void friendPayShowsTheOrderToShare() {
        Store store = TestBackend.start();
        login(store, "13800000001");
        // order_id goes in as an int extra, since open puts an Integer as one.
        FriendPayActivity friend = open(FriendPayActivity.class, "order_id", 2).get();
        TestBackend.idleUntil(() -> "英语阅读提分".equals(text(friend, R.id.order_name)));
        assertEquals("¥79.0", text(friend, R.id.pay_price));
        // Submitting the share passes as long as the click runs without throwing; nothing after it
        // is checked.
        friend.findViewById(R.id.submit).performClick();
    }
}
