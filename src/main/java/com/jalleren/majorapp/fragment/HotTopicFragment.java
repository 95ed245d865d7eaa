/*
 * Shows a paged list of hot dynamics for one topic, with the topic id taken from the fragment
 * arguments and ten items requested per page from the topic dynamic-list endpoint. Each onResume
 * resets paging, clears the adapter and fetches page one again. A further page is fetched whenever
 * scrolling stops with the last row visible, until a short page arrives. Row clicks open the
 * dynamic, article or advertised target by row view type, and an ActionListener supplied by the
 * host is passed to the adapter.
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
import com.jalleren.majorapp.model.response.DynamicResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class HotTopicFragment extends BaseFragment implements AbsListView.OnScrollListener {
    ListView listView;
    /**
     * One-based page to request next; reset to 1 on every resume.
     */
    int pageNumber = 1;
    /**
     * Cleared when a page returns fewer than ten dynamics; onResume sets it again.
     */
    boolean hasMore = true;
    DynamicAdapter adapter;
    /**
     * Passed to the adapter only in onActivityCreated, so setTopicListener must be called before
     * then to take effect.
     */
    ActionListener topicListener;
    private int topicId;
    @Override
    public String getTitle() {
        return "热门";
    }
    public void bindListView() {
        adapter.increaseCommentCount(listView);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 when "topicId" is absent; the arguments Bundle itself must be
        // set or this line throws.
        topicId = getArguments().getInt("topicId");
        adapter = new DynamicAdapter(getContext());
        adapter.setOnActionListener(topicListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type-0 rows open the dynamic detail screen unless their detail is empty and
                // their typeId is not "8".
                if (adapter.getItemViewType(position) == 0) {
                    if (!"8".equals(adapter.getItem(position).showDetail.typeId) && adapter.getItem(position).showDetail.detail.empty) {
                        return;
                    }
                    DynamicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.typeId, adapter.getItem(position).showDetail.dynamicId);
                }
                if (adapter.getItemViewType(position) == 1 && "2".equals(adapter.getItem(position).type) && !TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                    ArticleDetailActivity.launch(getActivity(), adapter.getItem(position).showDetail.articleId);
                }

                // Advertisement rows dispatch on typeCode; a null code becomes the text "null"
                // through concatenation, so no branch matches and nothing throws.
                if (adapter.getItemViewType(position) == 4) {
                    if ("LINK".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "",
                                adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        //统计点击此项的事件
                        MobclickAgent.onEvent(getActivity(), "TopicHot_click_Adver");
                        ArticleDetailActivity.launch(getContext(), adapter.getItem(position).showDetail.articleId);
                    } else if ("TOPIC".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals("" + adapter.getItem(position).showDetail.typeCode)) {
                        CourseDetailActivity.launch(getActivity(), "", adapter.getItem(position).showDetail.courseId + "", null, null);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hot_topic, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.id_stickynavlayout_innerscrollview);

        TextView emptyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The empty view is added to the list's parent first so the ListView can show it whenever
        // the adapter is empty.
        listView.setEmptyView(emptyView);
        return fragmentView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The adapter already exists here because onActivityCreated runs before onResume; each
        // return to this fragment refetches from page one.
        pageNumber = 1;
        hasMore = true;
        adapter.clear();
        loadTopicList();
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    private void loadTopicList() {
        JsonParams params = new JsonParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        params.put("hot", true);
        params.put("showAdvertise", true);
        params.put("topicId", topicId);
        // Records which page this request asks for, so a failure can tell whether pageNumber has
        // moved since it was sent.
        final int requestedPage = pageNumber;

        HttpHelper.postJsonParams(getContext(), true, ApiUrls.getAppUrl() + "api/topic/dynamicList", params, new ResponseHandler2<DynamicResponse>() {

            @Override
            public void onFailure(Request request, String errCode, String errMsg) {
                super.onFailure(request, errCode, errMsg);
                // Rolls back only if pageNumber is unchanged: page 3 fails with pageNumber still
                // 3, so it becomes 2 and the next bottom scroll asks for 3 again, but if onResume
                // reset it to 1 meanwhile it is left alone.
                if (requestedPage > 1 && pageNumber == requestedPage) {
                    pageNumber = requestedPage - 1;
                }
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errCode)) {
                    ToastUtil.show(getContext(), errMsg);
                }
            }

            @Override
            public void onSuccess(DynamicResponse r) {
                super.onSuccess(r);
                if (r != null) {
                    // Rows are appended unfiltered, and a short page stops paging until the next
                    // onResume.
                    adapter.addAll(r.dynamics);
                    if (r.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
            }
        }, DynamicResponse.class);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Scrolling has stopped with the last adapter row visible; the next page loads
                // only while hasMore is set.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore) {
                        pageNumber++;
                        loadTopicList();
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
     * Takes effect only if called before onActivityCreated, where the listener is given to the
     * adapter.
     */
    public void setTopicListener(ActionListener topicListener) {
        this.topicListener = topicListener;
    }
}
