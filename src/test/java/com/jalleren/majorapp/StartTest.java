package com.jalleren.majorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.RadioGroup;

import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.LoginNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTabsAndLoginNotice() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup group = home.findViewById(R.id.group);
        assertEquals(3, group.getChildCount());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("SchoolMateFragment"));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginNoticeActivity.class.getName(), next.getComponent().getClassName());
    }
}
