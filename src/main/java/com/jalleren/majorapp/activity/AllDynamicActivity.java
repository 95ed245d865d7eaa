/*
 * Lists one user's dynamics page by page, using a user id taken from an intent extra. Each page
 * request of up to ten entries is posted as JSON to api/dynamic/memberList. The reply is filtered
 * by type id and then appended to a DynamicAdapter, and tapped rows open a dynamic-detail or
 * article-detail screen. When scrolling rests at the bottom and hasMore holds, the next page is
 * requested. A failed request steps pageNumber back and shows the error unless its code is
 * UNLOGIN_CODE.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.dynamic.DynamicAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.model.response.DynamicResponse;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllDynamicActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * This is a 1-based page index, advanced by the scroll handler and stepped back when a page
     * request fails; this class never resets it.
     */
    int pageNumber = 1;

    /**
     * Made visible when a response carries no dynamics list.
     */
    TextView emptyView;
    DynamicAdapter adapter;
    ListView listView;
    /**
     * Cleared when the server returns fewer than ten entries, which ends bottom-of-list paging for
     * this screen.
     */
    boolean hasMore = true;
    @Bind(R.id.btn_back)
    View backBtn;
    /**
     * Scratch list for one response. It is cleared and refilled each time, so only the current
     * page, after filtering, is appended to the adapter.
     */
    private List<DynamicData> dynamics = new ArrayList<>();
    private String userId;

    /**
     * The request body holds the current pageNumber, a fixed page size of 10 and the user id. That
     * size must match the 10 used in the hasMore check below.
     */
    private void loadDynamics() {
        JsonParams paramsObject = new JsonParams();
        paramsObject.put("pageNumber", pageNumber);
        paramsObject.put("pageSize", 10);
        paramsObject.put("userId", userId);

        HttpHelper.postJsonParams(this, true, ApiUrls.getAppUrl() + "api/dynamic/memberList",
                paramsObject, new ResponseHandler2<DynamicResponse>() {
            public void handleResponse(DynamicResponse data) {
                // The base handler's onSuccess runs first, then the page is processed.
                super.onSuccess(data);
                if (data != null && data.dynamics != null) {
                    dynamics.clear();
                    dynamics.addAll(data.dynamics);
                    // 过滤掉不展示的动态类型，删除后从头重新检查
                    for (int i = 0; i < dynamics.size(); i++) {
                        if ("7".equals(dynamics.get(i).showDetail.typeId) || "8".equals(dynamics
                                .get(i).showDetail.typeId) || "12".equals(dynamics.get(i)
                                .showDetail.typeId) ||
                                "13".equals(dynamics.get(i).showDetail.typeId) || "15".equals
                                (dynamics.get(i).showDetail.typeId)) {
                            // Setting i to -1 makes the loop's i++ resume at 0. Example with type
                            // ids [7, 3, 12]: index 0 is removed and the scan restarts. It keeps
                            // the 3, then removes the 12 and restarts once more over [3], where it
                            // ends.
                            dynamics.remove(i);
                            i = -1;
                        }

                    }
                    adapter.addAll(dynamics);
                    // The shortness test uses the unfiltered count from the server. A full page of
                    // 10 from which 3 are filtered out shows 7 rows but still leaves hasMore true.
                    if (data.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
                if (data == null || data.dynamics == null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, String apiCode, String msg) {
                super.onFailure(request, apiCode, msg);
                // Steps back over the increment made by the scroll handler, so the failed page is
                // requested again on the next bottom scroll. Page 1 is not stepped below.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // Failures whose code equals UNLOGIN_CODE are not toasted; all others show the
                // server message.
                if (!UNLOGIN_CODE.equals(apiCode)) {
                    ToastUtil.show(AllDynamicActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(DynamicResponse data) {
                handleResponse(data);
            }
        }, DynamicResponse.class);

    }

    /**
     * Launches the list for one user. onCreate reads the id back from the same "USER_ID" key.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, AllDynamicActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_dynamic);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userId = getIntent().getStringExtra("USER_ID");
        // These two views are looked up directly rather than bound like backBtn, so the layout has
        // to contain both ids.
        listView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        emptyView = (TextView) findViewById(R.id.empty);
        adapter = new DynamicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A view type 0 row opens the dynamic detail screen when its type id is "8" or its
                // detail is not flagged empty. A view type 1 row opens the article when its type
                // is "2" and its article id is non-empty.
                int type = adapter.getItemViewType(position);
                if (type == 0) {
                    if ("8".equals(adapter.getItem(position).showDetail.typeId) || !adapter
                            .getItem(position).showDetail.detail.empty) {
                        DynamicDetailActivity.start(AllDynamicActivity.this, adapter.getItem
                                (position).showDetail.typeId, adapter.getItem(position).showDetail
                                .dynamicId);
                    }
                }
                if (type == 1 && "2"
                        .equals(adapter.getItem(position).type) && !TextUtils.isEmpty(adapter
                        .getItem(position).showDetail.articleId)) {
                    ArticleDetailActivity.launch(AllDynamicActivity.this, adapter.getItem
                            (position).showDetail.articleId);
                }
            }
        });
        // Loads page 1 once, on creation; unlike the comment screens, this screen does not reload
        // on resume.
        loadDynamics();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore) {
                        pageNumber++;
                        loadDynamics();
                    }
                }
                break;
        }
    }
}
