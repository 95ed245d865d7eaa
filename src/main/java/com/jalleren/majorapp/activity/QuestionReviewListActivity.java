/*
 * Lists a subject's questions for review one page at a time and opens the detail screen for a
 * tapped item. onCreate sets the adapter and loads page 1. After that, a further page is loaded
 * whenever scrolling stops with the last row visible and hasMore is still true. Each successful
 * page is appended to the adapter. A short page, or a failure with code "0", clears hasMore; any
 * failure also steps page back, so the next load asks for the same page again. A response whose
 * medalCode is paper_review also opens the medal screen.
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
import com.jalleren.majorapp.adapter.dynamic.ReviewListAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.QuestionReviewListResponse;

import okhttp3.Request;

public class QuestionReviewListActivity extends BaseActivity {
    @Bind(R.id.question_back_list)
    ListView questionList;
    ReviewListAdapter adapter;
    String medalCode;
    int subjectId;
    /**
     * Once this is false, reaching the bottom of the list no longer starts a request.
     */
    boolean hasMore = true;
    /**
     * The page number is 1-based; the scroll listener raises it before each further load.
     */
    int page = 1;
    int pageSize = 10;

    private void loadQuestions() {
        showLoading(null);
        ApiClient.getInstance().getQuestionReviewList(this, subjectId, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                QuestionReviewListResponse questionReviewListResponse = (QuestionReviewListResponse) response;
                onListLoaded(questionReviewListResponse);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                // Undoes the scroll listener's increment so that the next attempt requests the
                // same page; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if("0".equals(code)){
                    hasMore = false;
                    showToast("暂无数据");
                }else{
                    showToast(message);
                }

            }

            public void onListLoaded(QuestionReviewListResponse response) {
                hideLoading();
                if (response != null) {
                    adapter.addAll(response.questions);
                    // With pageSize 10, a page of 7 questions ends paging, while a full page of 10
                    // leaves hasMore true. response.questions must be non-null here.
                    if(response.questions.size()<pageSize){
                        hasMore = false;
                    }
                    medalCode = response.medalCode;
                    // medalCode is overwritten on every page, so the medal screen opens for each
                    // page whose response carries paper_review.
                    if ("paper_review".equals(medalCode)) {
                        GetMedalActivity.start(QuestionReviewListActivity.this, medalCode);
                    }

                }
            }
        });
    }

    public static void start(Context context, int subjectId) {
        Intent intent = new Intent();
        intent.putExtra("subject_id", subjectId);
        intent.setClass(context, QuestionReviewListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_back_list);
        initBackBtn();
        subjectId = getIntent().getIntExtra("subject_id", -1);
        adapter = new ReviewListAdapter(this);
        questionList.setAdapter(adapter);
        loadQuestions();
        questionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Scroll state 0 is AbsListView's idle state, so the list is checked only after
                // scrolling stops.
                switch (scrollState) {
                    // 当不滚动时
                    case 0:
                        // 判断滚动到底部
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            Log.i("Inner", "bottom-------------------");
                            // hasMore is the only gate, so each idle stop at the bottom starts
                            // another page request.
                            if(hasMore){
                                page ++;
                                loadQuestions();
                            }


                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the id of the adapter item at the tapped position.
                int questionId = adapter.getItem(position).id;
                QuestionReviewDetailActivity.start(QuestionReviewListActivity.this, questionId);
            }
        });
    }
}
