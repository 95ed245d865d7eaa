/*
 * Walks the app from a fresh start to every screen reachable from the home tabs, driving it with
 * dispatched MotionEvents and recording layout problems instead of stopping at the first one. To
 * sign in, it reads the image and SMS codes from the backend's Store. Then, for each tab, it
 * follows every shown control and checks whatever screen, dialog or popup that control brings up.
 * controls picks the candidates, reach scrolls each one into view and hit-tests its centre, and
 * touch taps it or falls back to a programmatic click. Problems collect in faults for one final
 * assertion, and opened limits each screen class to a single visit.
 */
package com.jalleren.majorapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.support.TestBackend;
import com.jalleren.majorapp.utils.ClickThrottle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Store;

/**
 * A phone of 360 by 740 dp, with native graphics: from the first start, by touch, through the login notice, the
 * sign-in, the three tabs and every screen, dialog and popup a tab's controls open. Every control on the way has a
 * size, lies on the screen (scrolled to where it scrolls) and is the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    /**
     * Fault messages in the order they were first found; as a set it holds each distinct message
     * once, so a control failing the same way twice is listed once.
     */
    private final Set<String> faults = new LinkedHashSet<>();
    /**
     * Class names of screens already opened by follow; Set.add returning false is what skips a
     * screen reached again from another control.
     */
    private final Set<String> opened = new HashSet<>();

    /**
     * Runs even when an assertion failed, so the backend started by the test is always stopped.
     */
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Fails only at its last line, with every recorded fault joined by newlines, so one run lists
     * all problems met on the way.
     */
    @Test
    public void everyControlWithinThreeTouchesIsSizedOnScreenAndReachedByATouch() {
        Store store = TestBackend.start();
        // On this first start home starts the notice screen; open builds it from that started
        // intent and checks it.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity notice = open(shadowOf(first).getNextStartedActivity());
        touch(notice, R.id.notice_agree);
        // The mine tab is selected first so that mine_login is shown and can be reached by a
        // touch.
        touch(first, R.id.foot_bar_mine);
        Activity login = open(touchAndFollow(first, R.id.mine_login));
        ((EditText) login.findViewById(R.id.login_mobile_input)).setText("13800000001");
        touch(login, R.id.login_send_valid_code);
        // Waiting until the Store holds an image code for the number means the request reached the
        // backend before the latest dialog is taken as the image-code one.
        TestBackend.idleUntil(() -> store.imageCode("13800000001") != null);
        Dialog code = ShadowDialog.getLatestDialog();
        check(code.getWindow().getDecorView(), "image code dialog");
        ((EditText) code.findViewById(R.id.validate_code_content)).setText(store.imageCode("13800000001"));
        // The dialog has its own window, so its decor view, not the login screen's, is the root
        // the tap is dispatched to.
        touch(code.getWindow().getDecorView(), code.findViewById(R.id.validate_code_confirm));
        TestBackend.idleUntil(() -> store.smsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.login_valid_code_input)).setText(store.smsCode("13800000001"));
        touch(login, R.id.login_btn);
        TestBackend.idleUntil(() -> UserConfig.getInstance(login).hasLoginUser());

        // The signed-in home is the screen the login screen starts once UserConfig reports a
        // stored user.
        HomeActivity home = (HomeActivity) open(shadowOf(login).getNextStartedActivity());
        for (int tab : new int[] {R.id.foot_bar_discovery, R.id.foot_bar_dynamic, R.id.foot_bar_mine}) {
            touch(home, tab);
            // settle lets the tab's content load before the whole window is checked under the tab
            // control's name.
            settle();
            check(home.getWindow().getDecorView(), name(home.findViewById(tab)));
            // The list is taken once per tab; a control that stops being shown after an earlier
            // one was followed is skipped by the isShown test rather than touched.
            for (View control : controls(home.findViewById(R.id.home_fragment_container))) {
                if (control.isShown()) {
                    follow(home, control);
                    closeReplyPanel(home);
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Touches a control and checks what it opens: a screen (once each), a dialog or a popup. */
    private void follow(Activity from, View control) {
        // The latest dialog and popup from before the touch are kept, so a new one can be told
        // from an old one by identity afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(ClientApplication.getInstance()).getLatestPopupWindow();
        touch(from.getWindow().getDecorView(), control);
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent with no component is ignored, and opened.add is false for a class already
        // visited, so each screen class is built, checked and finished at most once in the whole
        // walk.
        if (next != null && next.getComponent() != null && opened.add(next.getComponent().getClassName())) {
            open(next).finish();
        }
        // A dialog counts only when it is a different object from the one before the touch and is
        // still showing; if both are null the first test is false and nothing more is read.
        if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
            check(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog from " + name(control));
            ShadowDialog.getLatestDialog().dismiss();
        }
        PopupWindow shown = shadowOf(ClientApplication.getInstance()).getLatestPopupWindow();
        // Same rule as for dialogs; dismissing keeps the popup from taking the touches meant for
        // the next control.
        if (shown != popup && shown.isShowing()) {
            check(shown.getContentView().getRootView(), "popup from " + name(control));
            shown.dismiss();
        }
    }

    /** A comment opens the tab's reply panel and hides the tab bar; a touch on its 取消 closes it. */
    private void closeReplyPanel(HomeActivity home) {
        View panel = home.findViewById(R.id.view_reply_container);
        if (panel != null && panel.isShown()) {
            // The panel's first child is taken as the cancel control, so the panel must be a
            // ViewGroup.
            View cancel = ((ViewGroup) panel).getChildAt(0);
            int[] at = new int[2];
            cancel.getLocationInWindow(at);
            // A raw tap rather than touch, so the cancel control is neither checked nor clicked
            // programmatically.
            tap(home.getWindow().getDecorView(), at[0] + cancel.getWidth() / 2f, at[1] + cancel.getHeight() / 2f);
            assertTrue("取消 closes the reply panel", home.findViewById(R.id.foot_bar_mine).isShown());
        }
    }

    private Intent touchAndFollow(Activity activity, int id) {
        touch(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity open(Intent intent) {
        // The intent is passed to the build so the screen gets its extras.
        Class<Activity> type = classOf(intent);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        check(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() {
        // The condition turns true only after 800 ms of wall-clock time, so settle lasts at least
        // that long whatever idleUntil runs between checks.
        long end = System.currentTimeMillis() + 800;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Each control, input and list row on the screen has a size, is on it and is what a touch at its centre reaches. */
    private void check(View root, String screen) {
        for (View control : controls(root)) {
            if (control.isShown()) {
                reach(root, control, screen);
            }
        }
    }

    /**
     * Collects, depth first, the views a user can act on: clickable views with click listeners,
     * enabled EditTexts and list rows. A view that is not VISIBLE ends the walk for its whole
     * subtree.
     */
    private static List<View> controls(View view) {
        List<View> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // && binds tighter than ||, so a view qualifies when it has a listener and is clickable,
        // or when it is an enabled EditText.
        if (view.hasOnClickListeners() && view.isClickable() || view instanceof EditText && view.isEnabled()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only the first two children of an AdapterView are walked; a list with 10 attached
            // rows gives rows 0 and 1.
            for (int i = 0; i < (view instanceof AdapterView ? Math.min(2, group.getChildCount()) : group.getChildCount()); i++) {
                View child = group.getChildAt(i);
                // A non-clickable row is added itself, since its click goes through the list's
                // item click; its own controls still come from the recursive call below.
                if (view instanceof AdapterView && !child.isClickable()) {
                    out.add(child);
                }
                out.addAll(controls(child));
            }
        }
        return out;
    }

    /** Scrolls the control into view as a finger does, then checks it. */
    private boolean reach(View root, View control, String screen) {
        String where = screen + ": " + name(control);
        // A zero-size control cannot be tapped; a new fault makes reach return false.
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            return !faults.add(where + " is 0 px");
        }
        // Asks scrolling parents to bring the whole control into view at once, then idles so the
        // scroll and layout run.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // seen fills at in the loop test before each swipe, so every drag starts from the
        // control's current position; at most 8 swipes are made.
        for (int swipes = 0; swipes < 8 && !seen(control, at); swipes++) {
            int y = root.getHeight() / 2;
            // Drags from the root's middle by 150 px toward the control: with a root 1480 px high,
            // y is 740, and a control centred at 200 gives a drag from 740 down to 890, which
            // brings higher content into view.
            drag(root, at[0] + control.getWidth() / 2f, y, at[1] + control.getHeight() / 2 < y ? y + 150 : y - 150);
        }
        if (!seen(control, at)) {
            // A control left out of sight inside a ViewPager, such as one on another page, is not
            // a fault, though reach still returns false for it.
            return inPager(control) ? false : !faults.add(where + " is off the screen at " + at[0] + "," + at[1]);
        }
        View hit = hit(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
        // Walks up from the view that took the touch; the control is reached when it is that view
        // or one of its ancestors, or when the list holding a non-clickable row took the touch.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control || v == control.getParent() && v instanceof AdapterView && !control.isClickable()) {
                return true;
            }
        }
        return !faults.add(where + " is not reached by a touch (" + (hit == null ? "nothing" : name(hit)) + " is)");
    }

    /** Whether the control's centre shows, in no parent's clip and on the screen; where it lies. */
    private static boolean seen(View control, int[] at) {
        // Also leaves the control's window position in at for the caller.
        control.getLocationInWindow(at);
        Rect shown = new Rect();
        // The visible rect is clipped by every parent, so a centre under a parent's edge or off
        // the window does not count; the halves use integer division.
        return control.getGlobalVisibleRect(shown) && shown.contains(at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
    }

    /**
     * A vertical swipe: one ACTION_DOWN, ten ACTION_MOVE steps 30 ms apart in event time, each a
     * tenth of the way (from 740 to 890 the first lands at 755), then ACTION_UP at 600 ms; idling
     * runs any scroll it started.
     */
    private static void drag(View root, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any ancestor's class name ends in ViewPager, which covers classes so named in any
     * package; the walk stops at the first parent that is not a View.
     */
    private static boolean inPager(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p.getClass().getName().endsWith("ViewPager")) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at a point, as ViewGroup hands it on: the top child under it that handles it. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        // Bounds are compared in window coordinates, the same space as the points reach computes;
        // the right and bottom edges lie outside.
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last first, as later children are drawn on top and a ViewGroup
            // offers them the touch first by default.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View taken = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (taken != null) {
                    return taken;
                }
            }
        }
        // A view that handles no clicks yields null, so the search goes on to the siblings below
        // it and then to its parent.
        return view.isClickable() || view.isLongClickable() || view instanceof AdapterView ? view : null;
    }

    private void touch(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), activity.findViewById(id));
    }

    /** A finger's tap at the control's centre; one that does not reach it is a fault, and the click is made. */
    private void touch(View root, View control) {
        TestBackend.enableClicks();
        ClickThrottle.lastClickTime = 0;
        // When reach fails, the fault is already recorded; the click is still made so the walk can
        // go past it.
        if (!reach(root, control, "touch")) {
            if (control.getParent() instanceof AdapterView && !control.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) control.getParent();
                // A non-clickable row is clicked through its list at its position, with id 0.
                list.performItemClick(control, list.getPositionForView(control), 0);
            } else {
                control.performClick();
            }
        } else {
            int[] at = new int[2];
            // The position is read again, as reach may have scrolled the control.
            control.getLocationInWindow(at);
            tap(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
        }
    }

    /**
     * Down and up 50 ms apart at one point, far short of the long-press timeout; idling then runs
     * the click a view posts on ACTION_UP.
     */
    private static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View view) {
        // Views with a positive id are named by their resource entry name; others by class and,
        // for TextViews, by their text in quotes.
        if (view.getId() > 0) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return view.getClass().getSimpleName() + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "");
    }
}
