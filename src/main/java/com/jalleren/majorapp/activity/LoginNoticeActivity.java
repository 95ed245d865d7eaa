/*
 * Shows a login notice that the user must either accept or reject. agree records acceptance as
 * true under the "login_notice" key in SharedStore and closes only this screen. disagree closes
 * every activity tracked by ActivityStack.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.utils.SharedStore;

public class LoginNoticeActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginNoticeActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.notice_agree)
    public void agree() {
        SharedStore.getInstance().putBoolean("login_notice",true);
        finish();

    }

    @OnClick(R.id.notice_disagree)
    public void disagree() {
        ActivityStack.getInstance().finishAllActivities();
    }

    /**
     * Back does not call super, so it cannot simply dismiss the notice and acts like disagree
     * instead.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAllActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login_notice);
    }
}
