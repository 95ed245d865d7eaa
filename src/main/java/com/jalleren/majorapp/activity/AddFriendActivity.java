/*
 * Screen with two entries for adding friends. One tap opens the user search in its "all" mode with
 * a null second argument, and the other opens the phone contact lookup. Both only start the next
 * screen and leave this one on the back stack.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.view.View;

import com.jalleren.majorapp.R;

/**
 * Ways to add a friend: search all users by nickname or phone, or find phone contacts.
 */
public class AddFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initTitle("添加朋友");
        initBackBtn();
        findViewById(R.id.tv_add_friend_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFriendActivity.start(AddFriendActivity.this, "all", null);
            }
        });
        findViewById(R.id.tv_add_friend_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTelFriendActivity.start(AddFriendActivity.this);
            }
        });
    }
}
