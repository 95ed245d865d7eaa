/*
 * Forms the root activity of these screens. onCreate registers the activity with ActivityStack and
 * the default EventBus, and onDestroy undoes both, so subclasses must call through to super.
 * setContentView also runs ButterKnife binding, so bound views exist only after it is called.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.model.events.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        this.setStatusBarTintResource(R.color.bg_status_bar);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Called from onCreate with the status bar colour; this body does nothing.
     */
    protected void setStatusBarTintResource(int colorResId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * Gives EventBus a subscriber method, which register in onCreate requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {

    }

}
