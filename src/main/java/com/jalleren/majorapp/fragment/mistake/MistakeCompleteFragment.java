/*
 * Shows the mistakes for the grade and subject chosen in the host MistakeListNewActivity, using
 * the flag true where MistakeNewFragment uses false. onCreateView inflates the layout and binds
 * mistakeListView. onActivityCreated then copies the two ids from the activity and attaches a
 * MistakeAdapter. onResume fetches the list through ApiClient and refills that adapter. Tapping a
 * row opens ErrorQueBackActivity for that row's paper id and serial.
 */
package com.jalleren.majorapp.fragment.mistake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.ErrorQueBackActivity;
import com.jalleren.majorapp.activity.MistakeListNewActivity;
import com.jalleren.majorapp.adapter.dynamic.MistakeAdapter;
import com.jalleren.majorapp.fragment.PublicFragment;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.MistakeListResponse;
import com.jalleren.majorapp.model.response.vo.Mistakes;

import okhttp3.Request;

public class MistakeCompleteFragment extends PublicFragment {

    @Bind(R.id.lv_mistake)
    ListView mistakeListView;
    /**
     * Set once in onActivityCreated and reused by every request and every row tap; gradeId comes
     * from the activity's getNumber.
     */
    private String gradeId;
    private String subjectId;
    private MistakeAdapter mistakeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_mistake_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MistakeListNewActivity, or this cast throws ClassCastException.
        subjectId = ((MistakeListNewActivity) getActivity()).getSubjectId();
        gradeId = ((MistakeListNewActivity) getActivity()).getNumber();


        // The flag true given here is passed again to getMistakeList and to
        // ErrorQueBackActivity.start.
        mistakeAdapter = new MistakeAdapter(getActivity(),subjectId,gradeId,true);
        mistakeListView.setAdapter(mistakeAdapter);
        mistakeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                // Both values are read from the Mistakes item at the tapped position, and paperId
                // + "" turns the paper id into a string.
                ErrorQueBackActivity.start(getActivity(), gradeId, subjectId, ((Mistakes) mistakeAdapter.getItem(position)).paperId + "", ((Mistakes) mistakeAdapter.getItem(position)).serial,true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onActivityCreated has set the ids, so coming back to the
        // screen reloads the list.
        loadMistakes();
    }

    private void loadMistakes() {
        showLoading(null);
        ApiClient.getInstance().getMistakeList(getActivity(), gradeId, subjectId,true, new ResponseListener<MistakeListResponse>() {
            @Override
            public void onSuccess(MistakeListResponse response) {
                // A null response keeps the rows already shown; otherwise the rows are replaced,
                // and a null mistakes list leaves the adapter empty.
                if (response != null) {
                    mistakeAdapter.clear();
                    if (response.mistakes != null) {
                        mistakeAdapter.addAll(response.mistakes);
                    }
                    mistakeAdapter.notifyDataSetChanged();
                }
                dismissLoading();

            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // A failed request only hides the loading indicator and keeps whatever rows were
                // shown before.
                dismissLoading();

            }
        });
    }

}
