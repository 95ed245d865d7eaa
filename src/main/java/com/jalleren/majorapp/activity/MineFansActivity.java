/*
 * Lists the current user's followers, using the same layout and adapter as the followed list. Each
 * onResume and each pull resets page to 1 and calls loadFans, which posts the saved token to the
 * fans endpoint. The reply handler rebuilds the shared entities list shown by the adapter, and the
 * loading flag keeps only one request open at a time. Unlike the followed list, it copies each
 * follower's friend flag into the entity and reports a non-zero code in the load-more footer
 * rather than an empty hint.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AttentionAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFansActivity extends BaseActivity {

    @Bind(R.id.lv_mine_attention)PullToRefreshListView listView;
    @Bind(R.id.text_head_title)TextView tvTitle;
    /**
     * Read once in initViews and sent with every load.
     */
    private String token;
    private View headerView;
    private JSONObject requestParams;
    /**
     * Reset to 1 before each load and increased after each successful reply; it is not sent to the
     * server.
     */
    private int page = 1;
    /**
     * True from sending a request until its reply, its network error or a params failure.
     */
    private boolean loading;
    /**
     * The same list object the adapter displays, so changes to it show after notifyDataSetChanged.
     */
    private List<MineAttentionEntity> entities = new ArrayList<>();
    private AttentionAdapter adapter;
    private UserDao userDao;

    private void initViews() {
        userDao = new UserDao(this);
        token = userDao.getCurrentUser().getToken();
        tvTitle.setText("我的粉丝");
        // The search header has its add-friend parts hidden, so only the search row responds to
        // taps.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_friend,null);
        headerView.findViewById(R.id.ll_add_type_friend).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_add_friend).setVisibility(View.GONE);
        headerView.findViewById(R.id.rl_search_friend).setOnClickListener(new SearchClickListener());
        ((ListView)listView.getRefreshableView()).addHeaderView(headerView);
        adapter = new AttentionAdapter(this,entities);
        listView.initLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                resetPaging();
                loadFans();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LT","position:"+position);
                // With the header in place, data rows begin at position 2, so position 2 maps to
                // entities index 0; lower positions open nothing.
                if(position >= 2) {
                    String name = entities.get(position - 2).getName();
                    String friendId = entities.get(position - 2).getId() + "";
                    FriendHomeActivity.start(MineFansActivity.this, name, friendId);
                }

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,MineFansActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate as well, so it performs the first load and a fresh reload each
        // time the screen returns.
        resetPaging();
        loadFans();
    }

    private void resetPaging() {
        page = 1;
    }

    private void loadFans() {
        if (!loading) {
            loading = true;
            listView.setLoadMoreViewTextLoading();
            requestParams = new JSONObject();
            // The token is masked in the log; only whether it is null is shown.
            Log.i("LT","token:"+(token == null ? "null" : "***"));
            try {
                requestParams.put("token",token);
                HttpHelper.postString(this,false,ApiUrls.getAppUrl()+"api/friend/getFansList",requestParams.toString(),new ResponseHandler(){
                    @Override
                    public void onFailureMessage(String response) {
                        // The flag and spinner are reset before parsing, so a bad body does not
                        // block the next load.
                        loading = false;
                        listView.onRefreshComplete();
                        // Both callers reset page to 1 first and the flag blocks overlapping
                        // requests, so each reply arrives with page 1 and replaces the old rows.
                        if (page == 1) {
                            entities.clear();
                            adapter.notifyDataSetChanged();
                        }
                        Log.i("LT","content:"+response);
                        try {
                            String code = new JSONObject(response).get("code").toString();
                            String message = new JSONObject(response).get("message").toString();
                            if ("0".equals(code)) {
                                JSONArray array = new JSONObject(response).getJSONArray("data");
                                Log.i("LT","array:"+array);
                                for(int i =0;i<array.length();i++) {
                                    MineAttentionEntity entity = new MineAttentionEntity();
                                    JSONObject jsonObject =(JSONObject)array.get(i);
                                    String target = jsonObject.getString("college");
                                    String header = jsonObject.getString("img");
                                    String school = jsonObject.getString("school");
                                    String name = jsonObject.getString("nickName");
                                    int id = Integer.parseInt(jsonObject.getString("id"));
                                    String percent = jsonObject.getString("provincePer")+"%";
                                    // getBoolean also accepts the strings "true" and "false". A
                                    // missing friend key throws and sends the reply to the catch,
                                    // keeping the rows added so far.
                                    boolean isFriend = jsonObject.getBoolean("friend");
                                    entity.setPercent(percent);
                                    entity.setTarget(target);
                                    entity.setHeader(header);
                                    entity.setSchool(school);
                                    entity.setName(name);
                                    entity.setFriend(isFriend);
                                    // The rows show the follow state from added.
                                    entity.setAdded(isFriend);
                                    entity.setId(id);
                                    entities.add(entity);
                                }
                                // The footer text is set from the complete list after all items
                                // are added.
                                listView.updateLoadMoreViewText(entities);
                                adapter.notifyDataSetChanged();
                                page++;
                            }else{
                                adapter.notifyDataSetChanged();
                                // A non-zero code shows the server's message in the footer; the
                                // cleared list stays visible, with no empty hint.
                                listView.setLoadMoreViewTextError(message);
                            }

                        } catch (JSONException e) {
                            // A malformed body keeps the rows parsed before the error and shows an
                            // error text in the footer.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            listView.setLoadMoreViewTextError("数据异常");
                        }
                    }

                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        // A transport failure releases the flag and stops the spinner, then shows
                        // the no-network footer and a toast.
                        loading = false;
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextNoNetwork();
                        ToastUtil.show(MineFansActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }
                });
            } catch (JSONException e) {
                // No request went out, so the flag is released here, or no later load could start.
                loading = false;
                e.printStackTrace();
            }
        }
    }

    /*添加朋友*/
    @OnClick(R.id.frame_title_icon)
    public void titleIcon() {
        // Opens the add-friend screen; this list is not reloaded until onResume runs on return.
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    class SearchClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only the search row has this listener; a tap opens the friend search with no initial
            // value.
            switch (v.getId()) {
                case R.id.rl_search_friend:
                    SearchFriendActivity.start(MineFansActivity.this, "friend", null);
                    break;
            }
        }
    }

}
