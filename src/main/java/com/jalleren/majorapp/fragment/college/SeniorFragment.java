/*
 * Lists the seniors of a college, using data the hosting CollegeActivity already holds instead of
 * making a request of its own. onCreateView inflates and binds the list. onActivityCreated then
 * reads the senior response from the activity, fills a SeniorAdapter and sends row taps to
 * FriendHomeActivity with that senior's nickname and user id.
 */
package com.jalleren.majorapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.CollegeActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.adapter.SeniorAdapter;
import com.jalleren.majorapp.model.response.SeniorResponse;
import com.jalleren.majorapp.model.response.vo.Seniors;

import java.util.List;

public class SeniorFragment extends Fragment {
    @Bind(R.id.lv_college_senior)
    ListView seniorListView;
    private int collegeId = 1;
    private SeniorResponse seniorResponse;
    private SeniorAdapter seniorAdapter;
    private List<Seniors> seniors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_college_senior, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        // The host must be a CollegeActivity whose getSeniorResponse is non-null by this point, or
        // the cast or the next line throws.
        seniorResponse = ((CollegeActivity) getActivity()).getSeniorResponse();
        seniors = seniorResponse.seniors;
        seniorAdapter = new SeniorAdapter(getActivity());
        seniorListView.setAdapter(seniorAdapter);
        // The adapter and the seniors field are both filled from seniorResponse.seniors. That is
        // what lets a row position index straight into seniors in the click handler, as long as
        // the adapter keeps that order.
        seniorAdapter.addAll(seniorResponse.seniors);
        seniorAdapter.notifyDataSetChanged();
        seniorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FriendHomeActivity.start(getActivity(), seniors.get(i).nickName, seniors.get(i).userId);
            }
        });
    }


}
