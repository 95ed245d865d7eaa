/*
 * Starts the app's launcher activity under Robolectric against TestBackend, optionally logs in
 * first, then prints what the screen shows as an indented view tree. start() owns the backend's
 * lifecycle: TestBackend.start() comes before anything else, and stop() sits in finally so a
 * failed launch still shuts the backend down. The optional login runs before HomeActivity is
 * built, so the screen opens already logged in. print then walks the decor view depth-first.
 */
package com.jalleren.majorapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/**
 * README's start command: the manifest's launcher under Robolectric against the backend stand-in,
 * logged in first when -Dphone is given; prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Store store = TestBackend.start();
        try {
            // When the property is absent the default "" skips the login, so the logged-out
            // launcher screen is printed.
            String phone = System.getProperty("phone", "");
            if (!phone.isEmpty()) {
                TestBackend.login(store, phone).finish();
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
            // Waits a fixed three seconds of wall-clock time rather than for a condition, so only
            // the answers handled in that window show up in the printout.
            long end = System.currentTimeMillis() + 3000;
            TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
            System.out.println("== " + home.getClass().getSimpleName() + " ==");
            print(home.getWindow().getDecorView(), "");
        } finally {
            TestBackend.stop();
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no positive id skip the entry-name lookup, which throws
        // Resources.NotFoundException for ids it does not know.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither an id nor text prints no line, but its children are still visited
        // one indent level deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
