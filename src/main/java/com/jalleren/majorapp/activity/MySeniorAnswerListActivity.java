/*
 * Shows a paged list of senior answers in one of three modes chosen by the TYPE extra: the
 * signed-in user's own answers, all answers, or one senior's answers. onCreate settles the user
 * id, filter, cache flag and senior id for the mode, wires the adapter and listeners, and fetches
 * page 1. Each response appends rows, and stopping at the list bottom fetches the next page.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.SeniorAnswerAdapter2;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.SeniorAnswerResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class MySeniorAnswerListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.senior_answer_list)
    ListView seniorAnswerList;
    @Bind(R.id.senior_answer_hint)
    TextView seniorAnswerHint;

    private SeniorAnswerAdapter2 adapter ;
    /**
     * page and hasMore are shared by loadAnswers, its callback and the scroll listener: page is
     * the next page to request, counting from 1, and hasMore turns false once a page comes back
     * empty.
     */
    int page = 1;
    boolean hasMore = true;

    private UserDao userDao;
    private String userId;
    private String type;

    private int seniorUserId = 0;
    private String filter = "";
    private boolean useCache = true;

    public static void start(Context context){
        context.startActivity(new Intent(context, MySeniorAnswerListActivity.class));
    }

    public static void start(Context context,String type){
        Intent intent=new Intent(context,MySeniorAnswerListActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * onCreate parses this string with Integer.parseInt, so it must hold a decimal integer.
     */
    public static void start(Context context,String type,String seniorUserId){
        Intent intent=new Intent(context,MySeniorAnswerListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("SENIOR_USER_ID",seniorUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_answer);
        type = getIntent().getStringExtra("TYPE");
        initTitle("我的学长答");
        initBackBtn();

        userDao = new UserDao(this);
        // Any exception from the lookup is swallowed, leaving userId null.
        try {
            userId = userDao.getCurrentUser().getUserId();
        }catch (Exception e){
        }
        // The login check runs before the branches below overwrite userId with "0"; a missing TYPE
        // extra counts as the user's own mode.
        if (userId == null && !"all".equals(type) && !"senior".equals(type)){
            LoginAndRegisterActivity.start(this);
            finish();
            return;
        }
        // Both public modes query with user id "0", bypass the cache and hide the hint; only all
        // mode sets filter to "true".
        if ("all".equals(type)){
            userId = "0";
            filter = "true";
            initTitle("学长答");
            useCache = false;
            seniorAnswerHint.setVisibility(View.GONE);
        }else if ("senior".equals(type)){
            userId = "0";
            initTitle("学长答");

            seniorAnswerHint.setVisibility(View.GONE);
            useCache = false;
            // Integer.parseInt throws NumberFormatException when the extra is missing or not an
            // integer.
            seniorUserId = Integer.parseInt(getIntent().getStringExtra("SENIOR_USER_ID"));
        }
        adapter = new SeniorAnswerAdapter2(this);
        seniorAnswerList.setAdapter(adapter);
        seniorAnswerList.setOnScrollListener(this);
        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("all".equals(type)){
                    MobclickAgent.onEvent(MySeniorAnswerListActivity.this, "AnswerList_Click_AnswerDetail");
                }


                // The public modes admit signed-out users, so login is checked on each tap; the
                // list closes after opening the login screen.
                if (!UserConfig.getInstance(MySeniorAnswerListActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(MySeniorAnswerListActivity.this);
                    finish();
                    return;
                }

                SeniorAnswerDetailActivity.launch(MySeniorAnswerListActivity.this, adapter.getItem(position).id);
            }
        });
        loadAnswers();
    }

    private void loadAnswers() {
        // Asks for 10 rows of the current page; userId must be numeric, being the stored id in own
        // mode and "0" otherwise.
        ApiClient.getInstance().getSeniorAnswerList(this,
                page, 10, Integer.parseInt(userId),seniorUserId,filter, useCache,false,
                new ResponseListener() {
                    public void handleResponse(SeniorAnswerResponse obj) {
                        if (obj != null) {
                            // Each non-empty page is appended. An empty page ends paging and, on
                            // an empty list, sets the hint text, which only shows in the user's own
                            // mode because the other modes hide the hint.
                            if (obj.userAnswers.size() != 0)
                                adapter.addAll(obj.userAnswers);
                            else {
                                hasMore = false;
                                if (adapter.getCount() == 0)
                                    seniorAnswerHint.setText("你还没有向学长们提出过问题，找到学长，在他的主页向他提问吧！");
                            }
                        }
                        // Runs even when obj is null, so the list redraws from whatever the
                        // adapter already holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        // Only failures with the not-logged-in code are silent; others toast the
                        // server message.
                        if (!ResponseHandler2.UNLOGIN_CODE.equals(code)){
                            ToastUtil.show(MySeniorAnswerListActivity.this, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleResponse((SeniorAnswerResponse) obj);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Fires when scrolling stops with the last row visible: with 10 rows, position 9
                // equals 10 - 1. Since hasMore only turns false on an empty page, a short final
                // page still leads to one more request.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore) {
                        page += 1;
                        loadAnswers();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Paging relies only on onScrollStateChanged, so per-frame scroll updates need no work.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
