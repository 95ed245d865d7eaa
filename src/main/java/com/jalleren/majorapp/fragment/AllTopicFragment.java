/*
 * Shows a topic's full list of dynamics in a ListView, fetching them ten per page from
 * api/topic/dynamicList and appending each page to a DynamicAdapter. onCreateView builds the list
 * and its empty view, onActivityCreated reads topicId and wires the adapter and the scroll and
 * click handlers, and onResume resets paging and fetches page one. When scrolling stops on the
 * last row while hasMore is set, the next page is requested; a short page clears hasMore. A tapped
 * row opens a detail screen chosen by its view type and, for adverts, by its typeCode.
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
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.BannerWebActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DynamicDetailActivity;
import com.jalleren.majorapp.activity.ProductDetailActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.adapter.dynamic.DynamicAdapter;
import com.jalleren.majorapp.listener.ActionListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.DynamicResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

/**
 * Acts as its own scroll listener so that reaching the bottom can trigger the next page load.
 */
public class AllTopicFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;
    /**
     * Set by the host through setTopicListener; it has to be set before onActivityCreated, the
     * only place it is handed to the adapter.
     */
    ActionListener topicListener;

    @Override
    public String getTitle() {
        return "全部";
    }

    DynamicAdapter adapter;
    private int topicId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment needs an arguments bundle; a bundle lacking topicId gives 0, which is then
        // sent as the topic filter.
        topicId = getArguments().getInt("topicId");
        adapter = new DynamicAdapter(this.getContext());
        adapter.setOnActionListener(topicListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = adapter.getItemViewType(position);

                // view types of the dynamic adapter: 0 dynamic, 1 hot article, 4 advertisement
                if (type == 0) {
                    // Rows whose detail is flagged empty open nothing, except typeId "8", which
                    // opens the detail screen even when empty.
                    if (!"8".equals(adapter.getItem(position).showDetail.typeId) && adapter.getItem(position).showDetail.detail.empty)
                        return;
                    DynamicDetailActivity.start(AllTopicFragment.this.getActivity(), adapter.getItem(position).showDetail.typeId,
                            adapter.getItem(position).showDetail.dynamicId);

                }
                if (type == 1) {
                    // A hot-article row opens only when its type is "2" and it carries an article
                    // id; otherwise the tap is ignored.
                    if ("2".equals(adapter.getItem(position).type)&& !TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                        ArticleDetailActivity.launch(AllTopicFragment.this.getActivity(),adapter.getItem(position).showDetail.articleId);

                    }
                }
                if (type == 4) {
                    // Prefixing "" turns a null typeCode into the text "null", so these
                    // comparisons never throw and such a row matches no branch.
                    if ("LINK".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        BannerWebActivity.start(AllTopicFragment.this.getActivity(), adapter.getItem(position).showDetail.linkUrl, "",
                                "", adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        ArticleDetailActivity.launch(getContext(), adapter.getItem(position).showDetail.articleId);
                        // Of the advert branches, only the article one logs an analytics event.
                        MobclickAgent.onEvent(getActivity(), "TopicAll_click_Adver");
                    } else if ("TOPIC".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        CourseDetailActivity.launch(getActivity(), "", adapter.getItem(position).showDetail.courseId+"",
                                null, null);

                    }
                }

            }
        });
    }

    public void bindAdapter() {
        // adapter is created in onActivityCreated, so this must not run before then.
        adapter.increaseCommentCount(listView);
    }

    public void setTopicListener(ActionListener topicListener) {
        this.topicListener = topicListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_topic, container,
                false);
        listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The empty view is added to the list's parent because setEmptyView only switches
        // visibility; a view outside the layout would never appear.
        TextView emptyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        return view;
    }

    /**
     * Next page to request: 1 after onResume, raised by one before each further load, and lowered
     * again if that load fails.
     */
    int pageNumber = 1;


    /**
     * Cleared when a page returns fewer than 10 items, which stops scroll loads until onResume
     * sets it again.
     */
    boolean hasMore = true;

    private void loadDynamics() {
        JsonParams params = new JsonParams();
        // Captured so the failure callback can tell whether pageNumber has changed since this
        // request was sent.
        final int requestedPage = pageNumber;
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        params.put("hot", false);
        params.put("showAdvertise", true);
        params.put("topicId", topicId);

        HttpHelper.postJsonParams(getContext(), true, ApiUrls.getAppUrl() + "api/topic/dynamicList",
                params, new ResponseHandler2() {
                    @Override
                    public void onFailure(Request request, String errorCode, String msg) {
                        super.onFailure(request, errorCode, msg);
                        // Step back so the failed page is requested again on the next scroll.
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber--;
                        }
                        // Errors carrying the not-logged-in code are not shown as a toast.
                        if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
                            ToastUtil.show(AllTopicFragment.this.getContext(), msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleDynamicResponse((DynamicResponse) response);
                    }

                    public void handleDynamicResponse(DynamicResponse response) {
                        super.onSuccess(response);
                        if (response != null) {

                            adapter.addAll(response.dynamics);
                            // The threshold must match pageSize 10 above: 7 items, or none, means
                            // the last page was reached.
                            if (response.dynamics.size() < 10) {
                                hasMore = false;
                            }
                        }
                    }
                }, DynamicResponse.class);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list from page one, so pages loaded earlier are dropped and
        // fetched again.
        pageNumber = 1;
        hasMore = true;
        adapter.clear();
        loadDynamics();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE: // 滚动停止
                // Paging starts only once scrolling comes to rest with the final row visible, not
                // during a touch scroll or fling.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    // 加载更多数据
                    if (hasMore) {
                        pageNumber++;
                        loadDynamics();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
