/*
 * Shows a paged feed of dynamics in a ListView, ten per request, and opens the matching detail
 * screen when an item is tapped. onCreate reads the token, onCreateView finds the list and
 * attaches an empty view, and onActivityCreated wires the adapter, scroll and click listeners
 * before loading page one. updateData posts the page number and hot flag, then appends each
 * filtered page to the adapter, with page and more tracking the paging. Scrolling to the bottom
 * loads the next page, and onRefresh starts over. Every finished request posts a
 * MainRefreshCompleteEvent, and DynamicSyncEvent data is passed on to the adapter.
 */
package com.jalleren.majorapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.BannerWebActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DynamicDetailActivity;
import com.jalleren.majorapp.activity.ProductDetailActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.adapter.dynamic.DynamicAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements AbsListView.OnScrollListener {
    String token;
    ListView recommendListView;
    DynamicAdapter adapter;
    /**
     * Sent as the hot flag; only onRefresh changes it.
     */
    boolean isHot = false;
    /**
     * One-based page number sent with each request. It is raised before a scroll load and lowered
     * again if that load fails.
     */
    int page = 1;
    /**
     * Cleared when a response returns fewer than ten items, which stops further scroll loads until
     * onRefresh.
     */
    boolean more = true;
    /**
     * Holds only the latest page while it is filtered; the adapter keeps the items gathered across
     * pages.
     */
    private List<DynamicData> dynamics= new ArrayList<>();
    private void updateData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNumber", page);
        // This page size of 10 must match the size check in onSuccess that decides whether more
        // pages exist.
        jsonParams.put("pageSize", 10);
        jsonParams.put("showAdvertise", true);
        jsonParams.put("token", token);
        jsonParams.put("hot", isHot);
        // Hidden again in onSuccess and in onFailure.
        showLoading(null);
        HttpHelper.postJsonParams(getContext(), false,ApiUrls.getAppUrl()+"api/dynamic/hotList",
                jsonParams, new ResponseHandler2<DynamicResponse>() {
                    @Override
                    public void onFailure(Request request, String error, String msg) {
                        super.onFailure(request, error, msg);
                        // Posted on failure as well as on success, so the host can end its refresh
                        // indicator either way.
                        EventBus.getDefault().post(new MainRefreshCompleteEvent());
                        // Undoes the increment made in onScrollStateChanged, so the same page is
                        // requested next time; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The not-logged-in code shows no toast; every other error shows its
                        // message.
                        if(!ResponseHandler2.UNLOGIN_CODE.equals(error)) {
                            ToastUtil.show(getContext(), msg);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(DynamicResponse dynamicResponse) {
                        super.onSuccess(dynamicResponse);
                        EventBus.getDefault().post(new MainRefreshCompleteEvent());
                         if(dynamicResponse!=null) {
                             dynamics.clear();
                             dynamics.addAll(dynamicResponse.dynamics);
                             // Removes every item whose typeId is 7, 8, 12, 13 or 15. After a
                             // removal i is set to -1, so the loop restarts at index 0. For
                             // typeIds [7, 3, 8], index 0 is removed giving [3, 8]; the scan
                             // restarts, 3 stays, 8 is removed giving [3], and the final pass
                             // keeps it.
                             for(int i=0;i<dynamics.size();i++){
                                 if("7".equals(dynamics.get(i).showDetail.typeId)||"8".equals(dynamics.get(i).showDetail.typeId)||
                                         "12".equals(dynamics.get(i).showDetail.typeId)||"13".equals(dynamics.get(i).showDetail.typeId)||
                                         "15".equals(dynamics.get(i).showDetail.typeId)){
                                     dynamics.remove(i);
                                     i=-1;
                                 }
                             }
                             // Appends to what the adapter already holds, so pages accumulate;
                             // onRefresh clears the adapter before loading page one.
                             adapter.addAll(dynamics);
                             // The check uses the unfiltered response size. Ten returned items
                             // with three filtered out add seven rows yet keep more true.
                             if (dynamicResponse.dynamics.size() < 10)
                                 more = false;
                        }
                        hideLoading();
                    }
                }, DynamicResponse.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent.DynamicSyncEvent event) {
        // The event data is cast to DynamicSyncModel, so this subscriber expects that type inside
        // every DynamicSyncEvent.
        DynamicSyncModel model = (DynamicSyncModel) event.getData();
        adapter.setSyncModel(model);
    }

    @Override
    public String getTitle() {
        return "推荐";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new DynamicAdapter(getContext());
        recommendListView.setAdapter(adapter);
        // This fragment is the scroll listener, and its onScrollStateChanged drives paging.
        recommendListView.setOnScrollListener(this);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemType = adapter.getItemViewType(position);
                // View type 0 opens dynamic detail when the typeId is 8 or its detail is not
                // empty. Type 1 opens an article only for type 2 with a non-empty articleId. Type
                // 4 dispatches on typeCode.
                if (itemType == 0 && ("8".equals(adapter.getItem(position).showDetail.typeId) || !adapter.getItem(position).showDetail.detail.empty)) {

                    DynamicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.typeId, adapter.getItem(position).showDetail.dynamicId);

                }
                if (itemType == 1 && "2".equals(adapter.getItem(position).type) && !TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                    ArticleDetailActivity.launch(getActivity(),adapter.getItem(position).showDetail.articleId);
                }

                if(itemType==4){
                    // Appending an empty string turns a null typeCode into the text null, which
                    // matches no branch, so the tap does nothing instead of throwing.
                    if("LINK".equals(adapter.getItem(position).showDetail.typeCode + "")){

                        BannerWebActivity.start(getActivity(),adapter.getItem(position).showDetail.linkUrl,"","",adapter.getItem(position).showDetail.imgUrl,
                                adapter.getItem(position).showDetail.shareUrl);
                    }else if("ARTICLE".equals(adapter.getItem(position).showDetail.typeCode + "")){
                        MobclickAgent.onEvent(getActivity(), "DynamicHot_click_Adver");
                        ArticleDetailActivity.launch(getContext(),adapter.getItem(position).showDetail.articleId);
                    }else if("TOPIC".equals(adapter.getItem(position).showDetail.typeCode + "")){
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    }else if("PRODUCT".equals(adapter.getItem(position).showDetail.typeCode + "")){
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    }else if("COURSE".equals(adapter.getItem(position).showDetail.typeCode + "")){
                        CourseDetailActivity.launch(getActivity(),"",adapter.getItem(position).showDetail.courseId+"",null,null);
                    }
                }
            }
        });

        // The first load runs only once the adapter exists, because onSuccess appends to it.
        updateData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDao userDao = new UserDao(getActivity());
        // Read here, before any request, because every updateData call sends it.
        token = userDao.getCurrentUser().getToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend, container, false);
        recommendListView = (ListView) root.findViewById(R.id.id_stickynavlayout_innerscrollview);
        TextView empty = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);
        // The empty view is added to the list's parent so that setEmptyView can show it in place
        // of the list when the adapter has no rows.
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) recommendListView.getParent()).addView(empty);
        recommendListView.setEmptyView(empty);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView, whose isRegistered check stops a recreated
        // view from registering again.
        EventBus.getDefault().unregister(this);
    }

    public void onItemRefresh() {
        adapter.increaseCommentCount(recommendListView);
    }

    /**
     * Resets paging and clears the rows, then loads page one with the chosen hot flag.
     */
    public void onRefresh(boolean hot) {
        this.isHot = hot;
        page = 1;
        more = true;
        adapter.clear();
        updateData();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case SCROLL_STATE_IDLE:
                // Fires only when scrolling stops with the last row visible. With 20 rows the last
                // visible position must be 19, and page then goes from 1 to 2 if more is true.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (more) {
                        page++;
                        updateData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
