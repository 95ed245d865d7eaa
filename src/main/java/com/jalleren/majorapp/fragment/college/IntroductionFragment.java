/*
 * Shows the introduction tab for one college: abstract, male/female ratio, key majors, first-rate
 * disciplines, contact lines and a pie chart. After onCreateView inflates and binds the views,
 * onActivityCreated reads collegeId from the arguments and calls loadCollegeDetail. Its success
 * callback passes the response to handleCollegeDetail, which fills every view in one pass. The
 * introduction text is also kept in a field, so the bound button can pass it to
 * CollegeIntroductionActivity. Until a request succeeds, the views show whatever the layout
 * defines.
 */
package com.jalleren.majorapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.CollegeIntroductionActivity;
import com.jalleren.majorapp.activity.MajorNameActivity;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.CollegeDetailResponse;
import com.jalleren.majorapp.model.response.vo.HouseHoldDistributions;
import com.jalleren.majorapp.utils.PieChartHelper;
import com.jalleren.majorapp.view.WarpLinearLayout;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class IntroductionFragment extends Fragment {
    @Bind(R.id.tv_college_abstract)
    TextView collegeAbstract;
    @Bind(R.id.tv_male_ratio)
    TextView maleRatio;
    @Bind(R.id.bar_male_female_ratio)
    ProgressBar maleFemaleRatioBar;
    @Bind(R.id.tv_female_ratio)
    TextView femaleRatio;
    @Bind(R.id.tv_enroll_phone)
    TextView enrollPhone;
    @Bind(R.id.tv_email)
    TextView email;
    @Bind(R.id.tv_address)
    TextView address;
    @Bind(R.id.tv_official_site)
    TextView officialSite;
    @Bind(R.id.bar_male_female_ratio_layout)
    View maleFemaleRatioLayout;
    @Bind(R.id.chart_layout)
    View chartLayout;
    @Bind(R.id.tv_key_majors_layout)
    View keyMajorsLayout;
    @Bind(R.id.tv_first_rate_disciplines_layout)
    View firstRateDisciplinesLayout;
    @Bind(R.id.chart1)
    PieChart mPieChart;

    @Bind(R.id.ll_key_majors_calendar)
    WarpLinearLayout keyMajorsCalendar;
    @Bind(R.id.ll_first_rate_disciplines_calendar)
    WarpLinearLayout firstRateDisciplinesCalendar;

    /**
     * Copied from the response in handleCollegeDetail; checkIntroduction passes this field, so a
     * tap before a successful load sends the initial value.
     */
    private String introduction = "";

    /**
     * Replaced in onActivityCreated by the 'collegeId' argument before loadCollegeDetail reads it.
     */
    private int collegeId = 1;
    /**
     * Set from the response and read only by the pie-chart loop at the end of handleCollegeDetail.
     */
    private List<HouseHoldDistributions> houseHoldDistributions;

    /**
     * Requests the detail for the current collegeId through the shared ApiClient. The listener
     * either hands the response to handleCollegeDetail or shows the failure message as a toast.
     */
    private void loadCollegeDetail() {
        ApiClient.getInstance().getCollegeDetail(getActivity(), collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The screen may be gone before an answer comes; a detached fragment has
                // no activity.
                if (getActivity() == null) {
                    return;
                }
                // The listener's data is expected to be a CollegeDetailResponse; any other type
                // throws ClassCastException here.
                CollegeDetailResponse response = (CollegeDetailResponse) data;
                handleCollegeDetail(response);

            }

            @Override
            public void onFailed(Request request, String code, String message) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Applies one detail response to all views; a null response leaves every view untouched.
     * Inflated rows are appended to the two WarpLinearLayouts, so the method expects to run once
     * per view hierarchy.
     */
    private void handleCollegeDetail(final CollegeDetailResponse collegeDetailResponse) {
        if (collegeDetailResponse != null) {
            introduction = collegeDetailResponse.introduction;
            houseHoldDistributions = collegeDetailResponse.houseHoldDistributions;

            collegeAbstract.setText(collegeDetailResponse.introduction);
            // When both ratios are zero, the ratio bar and the chart container are hidden.
            // Otherwise, with maleRatio 55 and femaleRatio 45, the labels end in 55% and 45% and
            // the bar's progress is set to 55.
            if (collegeDetailResponse.femaleRatio == 0 && collegeDetailResponse.maleRatio == 0) {
                chartLayout.setVisibility(View.GONE);
                maleFemaleRatioLayout.setVisibility(View.GONE);
            } else {
                maleRatio.setText("男  " + collegeDetailResponse.maleRatio + "%");
                femaleRatio.setText("女  " + collegeDetailResponse.femaleRatio + "%");
                maleFemaleRatioBar.setProgress(collegeDetailResponse.maleRatio);
            }
            if (collegeDetailResponse.keyMajors.size() == 0) {
                keyMajorsLayout.setVisibility(View.GONE);
            } else {
                // Child i of keyMajorsCalendar is looked up by the loop index right after addView.
                // That child is the new row only if the layout had no children before the loop.
                for (int i = 0; i < collegeDetailResponse.keyMajors.size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_major_name, null);
                    TextView majorName = (TextView) view.findViewById(R.id.major_name);
                    majorName.setText(collegeDetailResponse.keyMajors.get(i).majorName);
                    keyMajorsCalendar.addView(view);
                    // The listener needs a final copy of i; tapping a row opens MajorNameActivity
                    // with that major's id and name.
                    final int index = i;
                    keyMajorsCalendar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MajorNameActivity.start(getActivity(), collegeDetailResponse.keyMajors.get(index).majorId, collegeDetailResponse.keyMajors.get(index).majorName);
                        }
                    });
                }
            }

            if (collegeDetailResponse.firstRateDisciplines.size() == 0) {
                firstRateDisciplinesLayout.setVisibility(View.GONE);
            } else {
                // Discipline rows are plain strings with no click handling.
                for (int i = 0; i < collegeDetailResponse.firstRateDisciplines.size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_first_rate_disciplines, null);
                    TextView majorName = (TextView) view.findViewById(R.id.major_name);
                    majorName.setText(collegeDetailResponse.firstRateDisciplines.get(i));
                    firstRateDisciplinesCalendar.addView(view);
                }
            }

            // Each value is concatenated as-is after its label, so a null field shows as the text
            // null.
            enrollPhone.setText("招办电话：" + collegeDetailResponse.enrollPhone);
            email.setText("电子邮箱：" + collegeDetailResponse.email);
            address.setText("通讯地址：" + collegeDetailResponse.address);
            officialSite.setText("招生网址：" + collegeDetailResponse.officialSite);

            // Each slice's value is the ratio plus one and its label is houseHold, so ratios 0 and
            // 30 become slice values 1 and 31. The chart is filled even when both ratios were zero
            // and chartLayout was hidden above.
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < houseHoldDistributions.size(); i++) {
                entries.add(new PieEntry(houseHoldDistributions.get(i).ratio + 1, houseHoldDistributions.get(i).houseHold));
            }
            new PieChartHelper(getActivity()).setChartData(mPieChart, entries);

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to container, because the fragment manager adds the returned
     * view. It then binds the annotated fields and the button click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_college_introduction, container,
                false);
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * Called from the bound button's debounced listener.
     */
    @OnClick(R.id.btn_check_introduction)
    public void checkIntroduction() {
        CollegeIntroductionActivity.start(getActivity(), introduction);
    }

    /**
     * Runs after onCreateView, so the views are bound before the request starts. The fragment must
     * have an arguments Bundle; a missing 'collegeId' key yields 0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        loadCollegeDetail();
    }


}
