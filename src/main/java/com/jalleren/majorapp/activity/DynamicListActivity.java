/*
 * Shows a paged list of friend posts, optionally limited to the user passed as ownerUserId, with
 * pull-to-refresh and a footer that loads the next page. loadData chooses between a fresh load and
 * a next-page load, and requestList posts the request. Its callbacks fill the adapter and set the
 * footer state, and the scroll and footer listeners call back into loadData. The loading flag also
 * acts as an end-of-list stop: after a short or empty page it stays true until a pull-to-refresh
 * clears it. requestSeq makes only the newest request's reply count.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.DynamicAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.dynamic.Dynamic;
import com.jalleren.majorapp.model.dynamic.DynamicItem;
import com.jalleren.majorapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.majorapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListActivity extends BaseActivity {
    private Activity activity;//act
    private String friendId;
    private List<DynamicItem>dynamicItems=new ArrayList<>();
    private static final String TAG = DynamicListActivity.class.getSimpleName();

    //动态列表加载更多的视图
    private ListViewFooter footer;
    //最后可见项的位置
    private int lastVisibleIndex;
    //动态列表列表item适配器
    private DynamicAdapter adapter;
    //是否正在加载（或已无更多数据）
    private boolean loading = false;
    //Number of the latest list request; replies to older requests are ignored
    private int requestSeq = 0;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;//返回按钮
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;//标题

    @Bind(R.id.scrollSwipeRefreshLayout)
    ScrollSwipeRefreshLayout scrollSwipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;


    private void initView(){
        activity = this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("好友动态");
    }
    /**
     * ownerUserId becomes friendId in initData; when it is null or empty, no friendId is sent with
     * the request.
     */
    public static void start(Context context, String ownerUserId) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("ownerUserId", ownerUserId);
        context.startActivity(intent);
    }
    /**
     * 初始化加载状态下拉视图
     * @param state 下拉视图状态
     */
    private void updateFooter(ListViewFooter.State state) {
        // The footer is created and added to the list only on first use; later calls only change
        // its state.
        if (null == footer) {
            this.footer = new ListViewFooter(this);
            this.footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps continue or retry only in the LOADING_MORE and LOADING_FAILED states;
                    // taps during LOADING or at NO_MORE do nothing.
                    if (footer.getState() == ListViewFooter.State.LOADING_MORE) {
                        loadData("0");
                    } else if (footer.getState() == ListViewFooter.State.LOADING_FAILED) {
                        loadData("0");
                    }
                }
            });
            this.listview.addFooterView(this.footer);
        }
        this.footer.setState(state);
    }
    /**
     * 加载数据
     *
     * @param loadFlag 加载类型 1加载新数据 0加载更多数据
     */
    private void loadData(String loadFlag) {
        // A call made while loading is true is dropped, which prevents overlapping requests and,
        // after an end-of-list reply, blocks further page loads.
        if (!loading) {
            loading = true;
            List<DynamicItem> list = adapter.getDynamics();
            String preCommentId = "";
            // A fresh load empties the list at once and requests from the start with an empty
            // cursor; the footer keeps its state until the reply arrives.
            if ("1".equals(loadFlag)) {
                adapter.getDynamics().clear();
                adapter.notifyDataSetChanged();
                requestList("", loadFlag);
            } else if ("0".equals(loadFlag)) {
                updateFooter(ListViewFooter.State.LOADING);
                // The next page is keyed by the last loaded item's id, so with 20 items the 20th
                // item's id is sent as preDynamicId; an empty list sends an empty string.
                preCommentId = list != null && list.size() > 0 ? list.get(list.size() - 1).getId() : "";
                requestList(preCommentId, loadFlag);
            } else {
                loading = false;
            }
        }
    }

    /**
     * 请求好友动态列表
     *
     * @param preCommentId 上一条动态id
     * @param loadFlag     加载类型 1加载新数据 0加载更多数据
     */
    private void requestList(String preCommentId, String loadFlag) {
        // Each request takes a new number, and both callbacks compare it with requestSeq. A reply
        // to a request overtaken by a refresh is dropped without touching the list, the footer or
        // the flag.
        final int seq = ++requestSeq;
        try {
            UserDao userDao = new UserDao(this);
            String token = userDao.getCurrentUser().getToken();
            userDao.getCurrentUser().getUserId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            if(!TextUtils.isEmpty(friendId)){
                jsonObject.put("friendId", friendId);
            }
            jsonObject.put("preDynamicId", preCommentId);
            jsonObject.put("loadFlag", loadFlag);

            Log.i("LT","friendId:"+friendId + ",preCommentId:" + preCommentId + ",loadFlag:" + loadFlag);

            HttpHelper.postString(this, false, (ApiUrls.getAppUrl() + "api/dynamicInfo/getList"), jsonObject.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String responseBody) {
                    Log.i("LT","好友动态:" + responseBody);
                    if (seq != requestSeq) {
                        return;
                    }
                    if (scrollSwipeRefreshLayout.isRefreshing()) {
                        scrollSwipeRefreshLayout.stopRefresh();
                    }
                    // loading is cleared before parsing so that the failure path leaves the footer
                    // tappable for a retry; the end-of-list branches set it back to true.
                    loading = false;
                    Gson gson = new Gson();
                    try {
                    Dynamic dynamic = gson.fromJson(responseBody,Dynamic.class);
                        if(null != dynamic){
                            if("0".equals(dynamic.code)){
                                if (dynamic.getData().size() > 0) {
                                    adapter.getDynamics().addAll(dynamic.getData());
                                    // A page shorter than 10 is taken as the last one. For
                                    // example, 7 items are appended, the footer shows NO_MORE and
                                    // loading stays true until a refresh, while exactly 10 leaves
                                    // LOADING_MORE so another page can be fetched.
                                    if (dynamic.getData().size() < 10 ) {
                                        updateFooter(ListViewFooter.State.NO_MORE);
                                        loading = true;
                                    } else {
                                        updateFooter(ListViewFooter.State.LOADING_MORE);
                                    }
                                } else {
                                    updateFooter(ListViewFooter.State.NO_MORE);
                                    loading = true;
                                }
                                adapter.notifyDataSetChanged();//发送数据更新通知
                                return;
                            }else if("1".equals(dynamic.code)){
                                updateFooter(ListViewFooter.State.NO_MORE);
                                loading = true;
                                return;
                            }
                        }
                        // Reached for a null parse result or for any code other than "0" or "1".
                        updateFooter(ListViewFooter.State.LOADING_FAILED);
                    } catch (JsonSyntaxException e) {
                        // Unparseable JSON ends paging instead of offering a retry.
                        updateFooter(ListViewFooter.State.NO_MORE);
                        loading = true;
                    }

                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // A network error keeps the loaded items, and a footer tap then retries from
                    // the last loaded item.
                    updateFooter(ListViewFooter.State.LOADING_FAILED);
                    loading = false;
                    if (scrollSwipeRefreshLayout.isRefreshing()) {
                        scrollSwipeRefreshLayout.stopRefresh();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData(){
        getIntent().getExtras();
        friendId = getIntent().getStringExtra("ownerUserId");
        adapter =new DynamicAdapter(this,dynamicItems);
        listview.setAdapter(adapter);
        scrollSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loading first lets a refresh start even during a page load or after the
                // end was reached; the older request's reply is then dropped by its sequence
                // check.
                loading = false;
                loadData("1");
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Position of the last visible row, where the footer counts as a list row after
                // the adapter's rows.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // If the adapter reports 10 rows, the footer sits at position 10, so this fires
                // only when scrolling stops with the footer as the last visible row.
                if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && adapter.getCount() == lastVisibleIndex) {
                    loadData("0");
                }
            }
        });
        // The first page load also creates and attaches the footer, which the scroll check depends
        // on.
        loadData("0");
    }
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout){
        activity.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_dynamic_list);
        // Both helpers use the layout's views, so they run after setContentView.
        initView();
        initData();
    }
}
