/*
 * Lists personal or system messages, chosen by the type extra, and lets the user delete one after
 * confirming in a sheet dialog. onCreate reads the type, sets the title, creates the
 * PersonalMsgAdapter and then loads the messages through ApiClient into it. A delete click on the
 * adapter opens the confirmation dialog, which calls ApiClient, and on success the item is removed
 * from the adapter. When either call fails, the server's message is shown as a toast.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.dynamic.PersonalMsgAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.PersonalMsgResponse;
import com.jalleren.majorapp.model.response.vo.PersonalMsgDetail;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;

import okhttp3.Request;

public class MessageDetailActivity extends BaseActivity {

    private static final String TAG = MessageDetailActivity.class.getSimpleName();
    @Bind(R.id.msg_list)
    public ListView msgList;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    private Activity activity;
    private String type;
    private PersonalMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        activity = this;
        // Without a type extra the screen uses "2", shown as personal messages; any other value
        // gets the system-message title.
        type = "2";
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        initView();
        // The adapter is created before loadMessages runs, so the load callback has an adapter to
        // add into.
        initList();
        loadMessages();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        if ("2".equals(type)) {
            tvHeadTitle.setText("个人消息");
        } else {
            tvHeadTitle.setText("系统消息");
        }
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout v) {
        activity.finish();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initList() {
        adapter = new PersonalMsgAdapter(this);
        msgList.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new PersonalMsgAdapter.OnDeleteClickListener() {

            @Override
            public void onDeleteClick(final int position) {
                // Out-of-range positions are ignored, so no dialog opens for a row that no longer
                // exists.
                if (position >= 0 && position < adapter.getCount()) {
                    new SheetDialog(MessageDetailActivity.this).builder().setTitle("确认删除？")
                            .addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                                @Override
                                public void onClick(int index) {
                                    // The item is looked up by position when 确定 is tapped, not
                                    // when the delete control was clicked.
                                    deleteMessage(position, adapter.getItem(position));
                                }
                            }).show();
                }
            }
        });
    }

    private void deleteMessage(final int position, final PersonalMsgDetail item) {
        // The message's own type and id go to the server, not the screen's type.
        ApiClient.getInstance().deleteMessage(this, item.type, item.id, new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                onDeleteSuccess((BaseResponse) o);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }

            public void onDeleteSuccess(BaseResponse baseResponse) {
                // Removal uses the item object captured in deleteMessage rather than its position.
                adapter.remove(item);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadMessages() {
        ApiClient.getInstance().getPersonalMessages(this, type, new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                onMessagesLoaded((PersonalMsgResponse) o);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }

            public void onMessagesLoaded(PersonalMsgResponse resp) {
                // A null response or null data leaves the list as it is; otherwise every returned
                // message is added to the adapter.
                if (resp != null) {
                    if (resp.data != null) {
                        if (resp.data != null) {
                            adapter.addAll(resp.data);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs only; the list is not reloaded on resume, so it shows what onCreate loaded minus
        // later deletions.
        Log.d(TAG, "onResume");
    }
}
