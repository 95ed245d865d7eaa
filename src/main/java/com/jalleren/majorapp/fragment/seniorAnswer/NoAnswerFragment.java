/*
 * Lists answers for the current user in pages, sending the string "false" where AnsweredFragment
 * sends "true". onActivityCreated reads the user id, then attaches the adapter, this scroll
 * listener and a click listener. onResume clears the rows and loads page 1. An idle scroll that
 * stops on the last row loads the next page while hasMore holds. The scroll handler and the
 * callbacks share page and hasMore. The hint shows only when an empty page comes back and the
 * adapter has no rows.
 */
package com.jalleren.majorapp.fragment.seniorAnswer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.SeniorAnswerDetailActivity;
import com.jalleren.majorapp.adapter.SeniorAnswerAdapter2;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.SeniorAnswerResponse;
import com.jalleren.majorapp.model.response.vo.SeniorAnswer;
import com.jalleren.majorapp.view.ui.ToastUtil;

import okhttp3.Request;

public class NoAnswerFragment extends Fragment implements AbsListView.OnScrollListener {

    @Bind(R.id.senior_answer_list)
    ListView seniorAnswerList;
    @Bind(R.id.senior_answer_hint)
    TextView seniorAnswerHintView;
    private String userId;
    private UserDao userStore;
    private SeniorAnswerAdapter2 seniorAnswerAdapter;

    /**
     * page holds the page last requested. hasMore becomes false on an empty page and stops
     * bottom-scroll loads until the next onResume.
     */
    int                             page        = 1;
    boolean                         hasMore     = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_senior_answer, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userStore = new UserDao(getActivity());
        // An exception from the current-user lookup is ignored and leaves userId null, so no page
        // is ever requested.
        try {
            userId = userStore.getCurrentUser().getUserId();
        } catch (Exception e) {

        }

        seniorAnswerAdapter = new SeniorAnswerAdapter2(getActivity());
        seniorAnswerList.setAdapter(seniorAnswerAdapter);
        seniorAnswerList.setOnScrollListener(this);

        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                SeniorAnswerDetailActivity.launch(getActivity(), ((SeniorAnswer) seniorAnswerAdapter.getItem(position)).id);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the rows, page and hasMore on each resume makes a return to the screen start
        // again at page 1 instead of adding to the old rows.
        seniorAnswerAdapter.clear();
        page = 1;
        hasMore = true;
        loadAnswers();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:{
            }
            break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:{
            }
            break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{
                // The bottom is reached when the last visible position equals the last index, such
                // as position 19 in a 20-row list.
                if(absListView.getLastVisiblePosition() == (absListView.getCount() - 1)){
                    Log.i("Inner","bottom-------------------");
                    // 加载更多功能的代码
                    if (hasMore) {
                        // The increment comes first so that a failed request can undo it.
                        page++;
                        loadAnswers();
                    }
                }
            }
            break;

        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadAnswers() {
        if (userId == null) {
            return;
        }
        // userId must parse as an int, or Integer.parseInt throws NumberFormatException.
        ApiClient.getInstance().getSeniorAnswerList(getActivity(), page,10,
                0,
                Integer.parseInt(userId),
                "false",
                true,true,
                new ResponseListener<SeniorAnswerResponse>() {
                    @Override
                    public void onSuccess(SeniorAnswerResponse response) {
                        if (response != null) {
                            // Rows from a non-empty page are appended and the hint is hidden. An
                            // empty page sets hasMore to false, and it shows the hint only when
                            // nothing has been loaded so far.
                            if(response.userAnswers.size()!=0) {
                                seniorAnswerAdapter.addAll(response.userAnswers);
                                seniorAnswerHintView.setVisibility(View.GONE);
                            } else{
                                hasMore = false;
                                if (seniorAnswerAdapter.getCount() == 0) {
                                    seniorAnswerHintView.setVisibility(View.VISIBLE);
                                    seniorAnswerHintView.setText("目前还没有人向你提问，或者你已经回答了所有问题！");
                                }
                            }
                        }
                        // Runs even when the response is null, which refreshes the list without
                        // changing its rows.
                        seniorAnswerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        // Undoing the increment makes the next bottom scroll repeat the failed
                        // page. For example, if page 2 fails, page returns to 1 and the retry asks
                        // for 2 again; page 1 itself is kept.
                        if (page > 1) {
                            page--;
                        }
                        // Failures with UNLOGIN_CODE are silent; any other code shows its message
                        // in a toast.
                        if(!ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                }
        );
    }
}
