/*
 * Shows a paged feed of friends' dynamics in a ListView, fetching ten items per page from the
 * friend-list endpoint with the stored user token and the current hot flag. The first page is
 * requested once the host activity is created. Each later page is requested when scrolling stops
 * with the last row visible, until a response comes back short. Each response has several typeIds
 * filtered out before it is appended to a DynamicAdapter, and row clicks open a detail screen
 * chosen by row view type; EventBus sync events update the adapter, and reloadWithHot restarts
 * paging from page one.
 */
package com.jalleren.majorapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.activity.AddFriendActivity;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.BannerWebActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.ProductDetailActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.adapter.dynamic.DynamicAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import org.greenrobot.eventbus.EventBus;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.DynamicSyncModel;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.majorapp.model.response.DynamicResponse;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;
    /**
     * Read in onCreate and sent with every page request; it stays null if the current-user lookup
     * throws.
     */
    String token;
    DynamicAdapter adapter;
    /**
     * Sent as the "hot" request parameter and changed only through reloadWithHot.
     */
    boolean hot = false;
    /**
     * One-based page to request next; raised before a bottom-scroll load and lowered again if that
     * load fails.
     */
    int pageNumber = 1;
    /**
     * Cleared once a response holds fewer than ten raw dynamics, which stops bottom-scroll loads
     * until reloadWithHot sets it again.
     */
    boolean hasMore = true;
    /**
     * Scratch list refilled from each successful response and filtered before its rows are
     * appended to the adapter.
     */
    private List<DynamicData> dynamicList=new ArrayList<>();


    @Override
    public String getTitle() {
        return "好友";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created before loadFriendList runs because the response handler appends
        // to it; listView must already have been bound in onCreateView.
        adapter = new DynamicAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of view type 0 whose detail is empty are ignored unless their typeId is
                // "8"; other type-0 rows fall through without opening anything in this listener.
                if (adapter.getItemViewType(position) == 0) {
                    if (!"8".equals(adapter.getItem(position).showDetail.typeId) && adapter.getItem(position).showDetail.detail.empty) {
                        return;
                    }
                }
                // Article rows open only when their type is "2" and they carry a non-empty
                // articleId.
                if (adapter.getItemViewType(position) == 1 && "2".equals(adapter.getItem(position).type) && !TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                    ArticleDetailActivity.launch(getActivity(), adapter.getItem(position).showDetail.articleId);
                }

                if (adapter.getItemViewType(position) == 4) {
                    // Advertisement rows dispatch on typeCode; concatenating with "" turns a null
                    // code into the text "null", so the comparisons never throw and no branch
                    // matches.
                    if ("LINK".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "",
                                adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        //友盟统计点击广告的事件
                        MobclickAgent.onEvent(getActivity(), "DynamicFocus_click_Adver");
                        ArticleDetailActivity.launch(getContext(), adapter.getItem(position).showDetail.articleId);
                    } else if ("TOPIC".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        // The course id is made a string by concatenation before it is passed on.
                        CourseDetailActivity.launch(getActivity(),"",adapter.getItem(position).showDetail.courseId+"",null,null);
                    }
                }

            }
        });


        loadFriendList();

    }

    /**
     * Runs on the main thread, so the posted sync model can be handed straight to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent.DynamicSyncEvent event) {
        DynamicSyncModel data = (DynamicSyncModel) event.getData();
        adapter.setSyncModel(data);
    }

    /**
     * Needs onActivityCreated to have run first, since the adapter is created there.
     */
    public void bindListView() {
        adapter.increaseCommentCount(listView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the user lookup is printed and swallowed, leaving token null for
        // later requests.
        try {
            UserDao userDao = new UserDao(getActivity());
            token = userDao.getCurrentUser().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_friend_view, container, false);

        emptyView.findViewById(R.id.ll_dynamic_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the login screen starts and the hosting activity is
                // finished; otherwise the add-friend screen opens.
                if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    Intent intent= new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                }
            }
        });

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));


        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The empty view is attached to the list's parent first, because a ListView only toggles
        // an empty view that is already in the layout; it shows while the adapter has no rows.
        listView.setEmptyView(emptyView);

        // onCreateView can run again for the same fragment when its view is recreated, so the
        // check avoids a second registration; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Builds the request from the current pageNumber, hot and token fields, so callers set those
     * before calling.
     */
    private void loadFriendList() {
        JsonParams params = new JsonParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        params.put("showAdvertise", true);
        params.put("token",token);
        params.put("hot", hot);

        showLoading(null);
        HttpHelper.postJsonParams(getContext(), false, ApiUrls.getAppUrl() + "api/dynamic/friendList", params, new ResponseHandler2<DynamicResponse>() {

            @Override
            public void onFailure(Request request, String errCode, String errMsg) {
                super.onFailure(request, errCode, errMsg);
                // MainRefreshCompleteEvent is posted on failure as well as on success, so
                // subscribers hear of every finished request.
                EventBus.getDefault().post(new MainRefreshCompleteEvent());
                // Undoes the increment made by onScrollStateChanged so the next bottom scroll asks
                // for the same page again; page one is never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // Errors carrying the not-logged-in code get no toast.
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errCode)){
                    ToastUtil.show(getContext(), errMsg);
                }
                hideLoading();
            }

            @Override
            public void onSuccess(DynamicResponse r) {
                super.onSuccess(r);
                EventBus.getDefault().post(new MainRefreshCompleteEvent());
                if (r != null) {
                    dynamicList.clear();
                    dynamicList.addAll(r.dynamics);
                    // drop dynamics of the types not shown in the friend list, restarting the scan after each removal
                    for (int i = 0; i < dynamicList.size(); i++) {
                        // Rows with typeId 7, 8, 12, 13 or 15 are removed; for typeIds [7, 3, 8],
                        // index 0 goes, i becomes 0 after the increment, 3 is kept, 8 is removed,
                        // and a final pass over [3] keeps it.
                        if ("7".equals(dynamicList.get(i).showDetail.typeId) || "8".equals(dynamicList.get(i).showDetail.typeId) ||
                                "12".equals(dynamicList.get(i).showDetail.typeId) || "13".equals(dynamicList.get(i).showDetail.typeId) || "15".equals(dynamicList.get(i).showDetail.typeId)) {
                            dynamicList.remove(i);
                            i = -1;
                        }
                    }
                    adapter.addAll(dynamicList);
                    // The check uses the unfiltered count, so a page of ten with three rows
                    // filtered out adds seven rows and still leaves hasMore true.
                    if (r.dynamics.size() < 10) {
                        hasMore = false;
                    }

                }
                hideLoading();
            }

        }, DynamicResponse.class);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // With 10 rows, a last visible position of 9 equals 10 - 1, so pageNumber goes
                // from 1 to 2 and the second page is requested.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore) {
                        pageNumber++;
                        loadFriendList();
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    /**
     * Resets paging and empties the adapter before fetching page one with the new flag, so rows
     * from the old list are not mixed into the new one.
     */
    public void reloadWithHot(boolean hot) {
        this.hot = hot;
        pageNumber = 1;
        hasMore = true;
        adapter.clear();
        loadFriendList();
    }
}
