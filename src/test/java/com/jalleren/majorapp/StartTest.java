/*
 * Checks what the app does at start: the home screen's tabs, the login notice that a first start
 * opens, leaving with two back presses, coupon dialogs shown once, and where an opened push
 * notification leads. Several tests write "login_notice" as true to SharedStore, so home starts
 * with the notice already accepted. TestBackend is started only by the tests that need the server,
 * and tearDown stops it after each test.
 */
package com.jalleren.majorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.LoginNoticeActivity;
import com.jalleren.majorapp.activity.MessageBoardListActivity;
import com.jalleren.majorapp.activity.MessageDetailActivity;
import com.jalleren.majorapp.activity.MyCouponActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.fragment.MainMineFragment;
import com.jalleren.majorapp.fragment.MainSchoolmateFragment;
import com.jalleren.majorapp.manager.CouponNoticeManager;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.utils.SharedStore;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.sdk.android.push.MessageReceiver;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, including those that never start the backend.
     */
    @Before
    public void setUp() {
        TestBackend.enableClicks();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void launcherOpensHomeWithTabsAndLoginNotice() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup group = home.findViewById(R.id.group);
        // The radio group holds the three tab controls.
        assertEquals(3, group.getChildCount());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("SchoolMateFragment"));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginNoticeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Each tab keeps one fragment: switching back shows the same mate instance again and hides the
     * mine one.
     */
    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        TestBackend.start();
        SharedStore.getInstance().putBoolean("login_notice", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.foot_bar_dynamic).performClick();
        // Fragments are looked up by the tags home gives them; the class check confirms which tab
        // each belongs to.
        Fragment mate = home.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertTrue(mate instanceof MainSchoolmateFragment && mate.isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("SchoolMateFragment").isHidden());
        home.findViewById(R.id.foot_bar_mine).performClick();
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("DiscoverFragment");
        assertTrue(mine instanceof MainMineFragment && mine.isVisible() && mate.isHidden());
        home.findViewById(R.id.foot_bar_dynamic).performClick();
        assertTrue(mate.isVisible() && mine.isHidden());

        // The first back press only shows a toast; the second finishes home.
        home.onBackPressed();
        assertEquals("再按一次  退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Declining finishes both the notice and the home behind it; agreeing finishes only the notice
     * and is kept, so a later home starts no notice.
     */
    @Test
    public void loginNoticeAgreedOnceOrDeclinedClosesApp() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent notice = shadowOf(first.get()).getNextStartedActivity();
        LoginNoticeActivity declined = Robolectric.buildActivity(LoginNoticeActivity.class, notice).setup().get();
        declined.findViewById(R.id.notice_disagree).performClick();
        assertTrue(declined.isFinishing() && first.get().isFinishing());

        // Declining stored no agreement, so this home starts the notice again.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginNoticeActivity agreed = Robolectric.buildActivity(LoginNoticeActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        agreed.findViewById(R.id.notice_agree).performClick();
        assertTrue(agreed.isFinishing());
        assertFalse(second.isFinishing());
        HomeActivity third = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    /**
     * Two coupon sources are set before home starts: a stored coupon in PrefsUtils and a notice in
     * CouponNoticeManager.
     */
    @Test
    public void couponNoticeAndStoredCouponLeadToMyCoupons() {
        SharedStore.getInstance().putBoolean("login_notice", true);
        ClientApplication app = ClientApplication.getInstance();
        PrefsUtils.putString(app, "coupon_validDate", "2017-12-31");
        PrefsUtils.putString(app, "coupon_name", "新人");
        PrefsUtils.putString(app, "coupon_value", "20");
        // The name is shown with 优惠券 appended, so 课程 becomes 课程优惠券, and the third argument is
        // shown in tv_coupon_money.
        CouponNoticeManager.getInstance().setNotice("3", "课程", "50");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // One dialog per source: the stored coupon's comes first in shown order, and the notice's
        // is the latest.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("课程优惠券", text(notice, R.id.tv_coupon_name));
        assertEquals("50", text(notice, R.id.tv_coupon_money));
        // Touching tv_coupon dismisses the dialog and starts MyCouponActivity.
        notice.findViewById(R.id.tv_coupon).performClick();
        assertFalse(notice.isShowing());
        assertEquals(MyCouponActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Dialog stored = ShadowDialog.getShownDialogs().get(0);
        // The stored date is shown after a prefix, and the stored name with the same suffix as the
        // notice's.
        assertEquals("有效期至2017-12-31", text(stored, R.id.tv_coupon_date));
        assertEquals("新人优惠券", text(stored, R.id.tv_coupon_name));
        stored.findViewById(R.id.tv_coupon).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(MyCouponActivity.class).setup();

        // Both are shown once only.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * The push extras carry JSON in "extraMap", and its "activity" value picks what home opens: 1
     * the message detail, 2 the message board, 3 nothing.
     */
    @Test
    public void openedPushBringsHomeToTheMessageItNames() {
        Store store = TestBackend.start();
        TestBackend.login(store, "13800000001").finish();
        SharedStore.getInstance().putBoolean("login_notice", true);
        HomeActivity home = openPush("{\"activity\":\"1\",\"type\":\"1\"}");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "type" value from the extras is passed on to the detail screen.
        assertEquals("1", detail.getStringExtra("type"));
        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        // Waits until the detail list holds the one message the seeded store returns.
        TestBackend.idleUntil(() -> messages.msgList.getAdapter().getCount() == 1);

        Intent board = shadowOf(openPush("{\"activity\":\"2\",\"type\":\"1\"}")).getNextStartedActivity();
        assertEquals(MessageBoardListActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1", board.getStringExtra("ownerUserId"));
        // Other values open nothing over home.
        assertNull(shadowOf(openPush("{\"activity\":\"3\"}")).getNextStartedActivity());
    }

    /**
     * Sends the broadcast that an opened push makes and builds the home it starts, so callers can
     * read what that home starts next.
     */
    private static HomeActivity openPush(String extras) {
        ClientApplication app = ClientApplication.getInstance();
        // Each call removes one started intent; the empty loop ends when the queue is empty, so
        // the next intent read comes from this broadcast.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the push
        }
        // setPackage limits delivery to this app's receivers; title and summary go along with the
        // JSON extras.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "新消息").putExtra("summary", "你有一条新消息").putExtra("extraMap", extras));
        // Idling delivers the broadcast, whose receiver starts HomeActivity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // Home is built from the receiver's intent so it sees the extras.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /**
     * Throws if the dialog has no view with that id.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
