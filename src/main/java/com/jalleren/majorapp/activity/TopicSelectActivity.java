/*
 * Lets the user pick a topic name and returns it to the caller. onCreate fills the list once with
 * the first page of recommended topics, each wrapped in # marks. A tap returns that display string
 * under topic_name with RESULT_OK and closes the screen.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.request.TopicListRequest;
import com.jalleren.majorapp.model.response.TopicRecommnedResponse;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 话题选择
 */
public class TopicSelectActivity extends BaseActivity {


    /**
     * 从Activity中启动当前的Activity
     */
    public static void startForResult(Context context, int requestCode) {
        // context must be an Activity, because it is cast for startActivityForResult; requestCode
        // comes back in the caller's onActivityResult.
        Intent intent = new Intent(context, TopicSelectActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Bind(R.id.topic_list)
    ListView topicList;

    private TopicListRequest request;

    int pageNumber = 1;

    int pageSize = 10;

    private ArrayAdapter<String> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_select);
        initTitle("添加话题标签");
        initBackBtn();

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        topicList.setAdapter(adapter);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The returned name keeps the # marks added when the list was filled, so a topic
                // travel comes back as #travel#.
                intent.putExtra("topic_name", adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // Only the first page of 10 is requested; no later pages are loaded.
        request = new TopicListRequest();
        request.pageNumber = pageNumber;
        request.pageSize = pageSize;

        ApiClient.getInstance().getRecommendedTopics(this, request, new ResponseListener<TopicRecommnedResponse>() {
            @Override
            public void onSuccess(TopicRecommnedResponse response) {
                applyRecommendedTopics(response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                showToast(errorMsg);
            }


            // response.topics must be non-null, because it is iterated directly. Each name is
            // added to the adapter as #name#.
            public void applyRecommendedTopics(TopicRecommnedResponse response) {

                for (String topic : response.topics) {
                    adapter.add("#" + topic + "#");
                }
            }
        });
    }

}
