/*
 * Shows a paged article list with pull-to-refresh and load-more. onCreate wires the refresh
 * handler, adapter and listeners, then fetches page 1. A scroll that settles on the last row
 * fetches the next page, and a pull from the top restarts at page 1. Both go through loadArticles,
 * whose callbacks share page, hasMore, loading and loadSeq with that code and pass results to
 * handleArticleList to be appended.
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
import com.jalleren.majorapp.adapter.ArticleAdapter;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.ArticleListResponse;
import com.jalleren.majorapp.model.response.vo.Article;
import com.jalleren.majorapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

public class SelectArticleListActivity extends BaseActivity implements AbsListView.OnScrollListener{
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout refreshLayout;
    @Bind(R.id.article_list)
    ListView articleList;

    /**
     * Page to request, counted from 1; load-more raises it before requesting, and a failed request
     * lowers it back.
     */
    private int page = 1;
    /**
     * Also serves as the end-of-list threshold in handleArticleList.
     */
    private int pageSize = 10;
    private ArticleAdapter articleAdapter;
    private boolean hasMore = true;
    /**
     * Starts true and changes only when a scroll comes to rest.
     */
    private boolean atTop = true;
    /**
     * Bumped by each loadArticles call so its callbacks can tell whether they belong to the newest
     * request.
     */
    private int loadSeq;
    /**
     * True while the newest request is pending; it stops another load-more from starting in the
     * meantime.
     */
    private boolean loading;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectArticleListActivity.class);
        context.startActivity(intent);
    }

    private void loadArticles() {
        // For example, a load-more takes seq 4 and a refresh then takes seq 5, so seq 4's late
        // reply is dropped instead of being appended to the refreshed list.
        final int seq = ++loadSeq;
        loading = true;
        ApiClient.getInstance().getFilteredArticleList(this, page, pageSize, true, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (seq != loadSeq) {
                    return;
                }
                loading = false;
                handleArticleList((ArticleListResponse) data);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                if (seq != loadSeq) {
                    return;
                }
                loading = false;
                // Undoes load-more's page++ so the next bottom scroll retries that page: page 3
                // fails, page goes back to 2, and the next scroll asks for 3 again. Page 1 stays
                // at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.refreshComplete();
                if (ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                    return;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        initTitle("热门文章");
        initBackBtn();
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets hasMore as well, so load-more works again after an earlier short page.
                // loading is not checked here because the new loadSeq makes any pending reply
                // obsolete.
                page = 1;
                articleAdapter.clear();
                hasMore = true;
                loadArticles();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only if the last settled scroll left the first row visible.
                return atTop;
            }
        });

        articleAdapter = new ArticleAdapter(this);
        articleList.setAdapter(articleAdapter);
        articleList.setOnScrollListener(this);
        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleDetailActivity.launch(SelectArticleListActivity.this, articleAdapter.getItem(position).id);
            }
        });

        loadArticles();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    Log.i("Inner", "bottom-------------------");
                    // No request is made once a short page has been seen or while another request
                    // is pending.
                    if (hasMore && !loading) {
                        page++;
                        loadArticles();
                    }
                }
                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atTop = true;
                } else {
                    atTop = false;
                }
                break;
        }
    }

    private void handleArticleList(ArticleListResponse response) {
        refreshLayout.refreshComplete();
        // A null response or null data only ends the refresh, and hasMore is left as it was.
        if (response != null && response.data != null) {
            for(Article article: response.data) {
                articleAdapter.add(article);
            }
            // For example, 7 rows out of 10 clears hasMore; exactly 10 keeps it set, and an empty
            // next page then clears it.
            if (response.data.size() < pageSize) {
                hasMore = false;
            }
        }
    }
}
