/*
 * Shows all topics in a list that loads ten at a time as the user scrolls to the end. loadTopics
 * posts the current pageNumber to the topic list endpoint and appends the result to the adapter.
 * When the list comes to rest on its last row, onScrollStateChanged advances pageNumber and calls
 * loadTopics again. The loading and hasMore flags stop this from sending overlapping requests or
 * asking past the last page. Tapping a topic opens its detail, or opens login for a user who is
 * not signed in.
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

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.TopicAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.TopicsResponse;
import com.jalleren.majorapp.model.response.vo.Topics;
import com.jalleren.majorapp.view.ui.ToastUtil;

import okhttp3.Request;

public class TopicListActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @Bind(R.id.topic_list)
    ListView topicList;

    private TopicAdapter adapter;


    public static void start(Context context) {

        Intent starter = new Intent(context, TopicListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        initTitle("全部话题");
        initBackBtn();
        adapter = new TopicAdapter(this);
        topicList.setAdapter(adapter);
        topicList.setOnScrollListener(this);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a logged-in user, the tap opens login and finishes this list.
                if(!UserConfig.getInstance(TopicListActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(TopicListActivity.this);
                    finish();
                }else {
                    Topics topics = adapter.getItem(position);

                    TopicDetailActivity.start(TopicListActivity.this, topics.topicId);
                }
            }
        });
        loadTopics();
    }

    /**
     * Page number to request, starting at 1. It is raised before each next-page request and
     * lowered again when that request fails, so the next attempt asks for the same page.
     */
    int pageNumber = 1;

    /**
     * Cleared when a page returns fewer than 10 topics; once it is false, no further page is
     * requested.
     */
    boolean hasMore = true;

    /**
     * True while a page request is in flight.
     */
    boolean loading = false;

    private void loadTopics() {
        // Set before the request so that scroll events cannot start a second one; both callbacks
        // clear it.
        loading = true;
        JsonParams params = new JsonParams();
        params.put("pageNumber", pageNumber);
        // This page size of 10 must match the threshold in applyTopics.
        params.put("pageSize", 10);

        HttpHelper.postJsonParams(this, false, ApiUrls.getAppUrl() + "api/topic/allList", params, new ResponseHandler2() {

            @Override
            public void onFailure(Request request, String code, String message) {
                super.onFailure(request, code, message);
                loading = false;
                // Undoes the increment from onScrollStateChanged. If the first load fails,
                // pageNumber drops to 0, and the next scroll to the bottom raises it back to 1.
                pageNumber--;

                if(!ResponseHandler2.UNLOGIN_CODE.equals(code)){
                    ToastUtil.show(TopicListActivity.this,message);
                }



            }

            @Override
            public void onSuccess(BaseResponse response) {
                loading = false;
                applyTopics((TopicsResponse) response);
            }

            public void applyTopics(TopicsResponse topicsResponse){
                // A page of 7 topics is appended and sets hasMore to false. A page of exactly 10
                // keeps it true, so one more request follows even when the total is a multiple of
                // 10. A null response or null topics list leaves hasMore unchanged.
                super.onSuccess(topicsResponse);
                if (topicsResponse != null && topicsResponse.topics!=null) {
                    adapter.addAll(topicsResponse.topics);
                    if (topicsResponse.topics.size() < 10) {
                        hasMore = false;
                    }
                }
            }

        }, TopicsResponse.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // A new page loads only when scrolling has stopped and the last visible position
                // is the final index; for example, with 10 items, row 9 must be visible.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    // 判断到达底部
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        pageNumber++;
                        loadTopics();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
