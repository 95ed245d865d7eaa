/*
 * Shows a paged list of target friends for one college, requesting offsets in steps of ten as the
 * user pulls up at the end of the scroll view. onActivityCreated reads collegeId, takes the
 * current user's token from UserDao, starts loadFriends and puts an AttentionAdapter over the
 * friends list. Each pull-up increments page and calls loadFriends again. The response handler
 * parses the JSON into MineAttentionEntity rows, steps page back when nothing came, then calls
 * refreshLastUpdated to end the pull indicator. page, friends and the adapter are the state these
 * steps share.
 */
package com.jalleren.majorapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AttentionAdapter;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetFriendFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    @Bind(R.id.lv_college_friend)
    MyListView collegeFriendList;
    private String token;
    /**
     * Shared with friendAdapter: the callback adds or clears rows here, and they appear after
     * notifyDataSetChanged.
     */
    private List<MineAttentionEntity> friends = new ArrayList<>();
    private AttentionAdapter friendAdapter;
    private UserDao userDao;
    /**
     * Zero-based page number; loadFriends sends page * 10 as the begin offset, so page 2 sends
     * "20".
     */
    private int page = 0;
    private JSONObject requestParams;
    /**
     * Replaced from the 'collegeId' argument in onActivityCreated before the first request.
     */
    private int collegeId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_college_target_friend, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        // Only a pull from the end of the scroll view triggers a refresh, and that refresh arrives
        // in onPullUpToRefresh.
        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullScroll.setOnRefreshListener(this);
        userDao = new UserDao(getActivity());
        // getCurrentUser must return a user here; its token goes into every request body.
        token = userDao.getCurrentUser().getToken();
        loadFriends();
        // The adapter wraps the same friends list that the request callback fills, so later
        // additions show once notifyDataSetChanged runs.
        friendAdapter = new AttentionAdapter(getActivity(), friends);
        collegeFriendList.setAdapter(friendAdapter);

        collegeFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes friends directly, and the numeric id is turned into
                // a String for FriendHomeActivity.
                String friendName = friends.get(i).getName();
                String friendId = friends.get(i).getId() + "";
                FriendHomeActivity.start(getActivity(), friendName, friendId);
            }
        });
    }

    /**
     * Posts token, collegeId and begin as a JSON string to api/College/getTargetFriendList. The
     * caller sets page first, and the callback undoes that change when the page comes back empty
     * or the request fails.
     */
    private void loadFriends() {
        requestParams = new JSONObject();
        try {
            requestParams.put("token", token);
            requestParams.put("collegeId", collegeId);
            requestParams.put("begin", page * 10 + "");
            Log.e("json", requestParams.toString());
            HttpHelper.postString(getActivity(), false, ApiUrls.getAppUrl() +
                            "api/College/getTargetFriendList",
                    requestParams.toString(),
                    new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String content) {
                            // The screen may be gone before an answer comes; a detached fragment has
                            // no activity.
                            if (getActivity() == null) {
                                return;
                            }
                            Log.i("getFriend", "content:" + content);
                            try {
                                String message = new JSONObject(content).get("message").toString();
                                String code = new JSONObject(content).get("code").toString();

                                // Code "0" carries data. On page 0 the list is cleared first, so a
                                // first load replaces rows instead of appending them.
                                if ("0".equals(code)) {
                                    if (page == 0) {
                                        friends.clear();
                                    }
                                    JSONObject json = new
                                            JSONObject(content).getJSONObject("data");
                                    if (!json.toString().equals("")) {
                                        // The count is not kept, but a missing or non-integer
                                        // totalCount throws JSONException and ends in the catch
                                        // below with the generic error toast.
                                        json.getInt("totalCount");

                                        JSONArray jsonArray = json.getJSONArray("targetFriendList");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                                MineAttentionEntity entity = new
                                                        MineAttentionEntity();
                                                entity.setTarget(jsonObject.getString("collegeName"));
                                                entity.setHeader(jsonObject.getString("img"));
                                                entity.setSchool(jsonObject.getString("schoolName"));
                                                entity.setName(jsonObject.getString("nickName"));
                                                // isFriend is compared as a string, so only "1"
                                                // marks the entry as added.
                                                if (jsonObject.getString("isFriend").equals("1")) {
                                                    entity.setAdded(true);
                                                } else {
                                                    entity.setAdded(false);
                                                }
                                                entity.setId(jsonObject.getInt("id"));

                                                friends.add(entity);
                                            }
                                            friendAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page means the offset passed the end. page
                                            // steps back by one, never below 0, so the next pull
                                            // asks for the same offset again: an empty page 3
                                            // leaves page at 2, and the next pull retries 3.
                                            if (page == 0) {
                                                page = 0;
                                            } else {
                                                page--;
                                            }
                                            ToastUtil.show(getActivity(), "没有更多战友啦~");
                                        }
                                    } else {
                                        ToastUtil.show(getActivity(), "该院校没有战友~");
                                    }
                                } else if (!"1".equals(code)) {
                                    if (ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                                        return;
                                    }
                                    ToastUtil.show(getActivity(), message);
                                }
                            } catch (JSONException e) {
                                ToastUtil.show(getActivity(), "网络错误，请稍后重试");
                            }
                            // Ends the pull indicator for every path that reaches this line,
                            // including JSON parse errors.
                            refreshLastUpdated();
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e
                        ) {
                            if (getActivity() == null) {
                                return;
                            }
                            ToastUtil.show(getActivity(), "服务器异常，请稍等");
                            // Same rollback as the empty-page case, so a failed pull can be
                            // retried at the same offset.
                            if (page == 0) {
                                page = 0;
                            } else {
                                page--;
                            }
                            refreshLastUpdated();
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            ToastUtil.show(getActivity(), "网络错误，请稍后重试");
        }
    }


    /**
     * Left empty, because the PULL_FROM_END mode set in onActivityCreated routes refreshes to
     * onPullUpToRefresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Advances to the next offset before loading; the response handler steps page back if nothing
     * came.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        loadFriends();
    }

    /**
     * Ends the refreshing state of pullScroll and stamps its last-updated label with the time from
     * DialogUtils2.getRefreshTime.
     */
    private void refreshLastUpdated() {
        pullScroll.onRefreshComplete();
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + DialogUtils2.getRefreshTime(getActivity()));
    }

}
