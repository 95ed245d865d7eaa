/*
 * Shows one college's employment statistics and lets the user buy access to them. After the layout
 * is inflated and bound, the college id is read from the arguments and the fold/unfold buttons are
 * wired. Every onResume empties the row containers and asks ApiClient for the college's data, and
 * the answer decides whether the locked or the unlocked panel is shown. In the unlocked panel four
 * headline figures are written, four per-major lists are split into up to three visible rows plus
 * a folded remainder, and one bar chart and two pie charts are filled. The product ids and prices
 * stored from that answer are what the unlock buttons later pass to BalanceActivity.
 */
package com.jalleren.majorapp.fragment.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.BalanceActivity;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.CollegeEmploymentInfoResponse;
import com.jalleren.majorapp.utils.BarChartHelper;
import com.jalleren.majorapp.utils.PieChartHelper;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 学院的就业信息板块
 */
public class EmploymentFragment extends Fragment {
    /**
     * Overwritten in onActivityCreated from the arguments, so 1 only holds until then. The same id
     * is sent with the data request and with a single-college purchase.
     */
    private int collegeId = 1;
    // 前三个内容默认显示，其余折叠。
    int displayCount = 3;
    // 是否购买了单个学院的产品
    @Bind(R.id.no_buy_layout) FrameLayout noOwnView;
    // 是否购买了该学院的产品
    @Bind(R.id.buy_layout) LinearLayout ownView;
    // 是否购买了单科信息
    @Bind(R.id.no_buy_single_layout) LinearLayout noBuySingleView;
    // 是否购买了所有的学院数据
    @Bind(R.id.no_buy_all_layout) LinearLayout noBuyAllView;
    /**
     * Lies inside the unlocked panel and is switched by the data callback. It is visible only when
     * the single-college data is owned but the all-data product is not.
     */
    @Bind(R.id.no_buy_all_layout2) LinearLayout noBuyAllView2;
    // 平均初始薪资(左侧大字)
    @Bind(R.id.average_salary_initial) TextView averageSalaryInitialView;
    // 三年后薪资(左侧大字)
    @Bind(R.id.three_years_later) TextView threeYearsLaterView;
    // 专业相关度(左侧大字)
    @Bind(R.id.major_relate_ratio) TextView majorRelateRatioView;
    // 海外留学比例(左侧大字)
    @Bind(R.id.oversea_exp_ratio) TextView overseaExpRatioView;

    /**
     * Main containers that take the first rows of each per-major list. onResume empties them, and
     * each data response adds at most three rows to each.
     */
    @Bind(R.id.average_salary_initial_calendar) LinearLayout averageSalaryInitialCalendar;
    @Bind(R.id.three_years_later_calendar) LinearLayout threeYearsLaterCalendar;
    @Bind(R.id.major_relate_ratio_calendar) LinearLayout majorRelateRatioCalendar;
    @Bind(R.id.oversea_exp_ratio_calendar) LinearLayout overseaExpRatioCalendar;

    /**
     * Folded containers that take each list's rows from the fourth onward. They are empty after
     * onResume, and the more/retract labels show or hide them.
     */
    @Bind(R.id.average_salary_initial_calendar2) LinearLayout averageSalaryInitialCalendar2;
    @Bind(R.id.three_years_later_calendar2) LinearLayout threeYearsLaterCalendar2;
    @Bind(R.id.major_relate_ratio_calendar2) LinearLayout majorRelateRatioCalendar2;
    @Bind(R.id.oversea_exp_ratio_calendar2) LinearLayout overseaExpRatioCalendar2;

    /**
     * Both labels receive the same allCollegeProductText from every response.
     */
    @Bind(R.id.unlock_all_text) TextView unlockAllTextView;
    @Bind(R.id.unlock_all_text2) TextView unlockAllTextView2;

    @Bind(R.id.pie_chart1) PieChart companyIndustryPieChart;  //院校对口就业的单位行业
    @Bind(R.id.pie_chart2) PieChart overseaExpRatioPieChart;  //单位性质分布
    @Bind(R.id.bar_chart) BarChart workPlaceBarChart;         // 工作地点分布

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_employment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after onCreateView, so the bound views already exist when the toggle listeners are
     * attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null. If the "collegeId" key is missing, getInt returns 0
        // rather than keeping the field's default of 1.
        collegeId = getArguments().getInt("collegeId");
        setExpandToggleListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Filled from each data response and read by the unlock click handlers. Before the first
     * response arrives they are still 0, so a tap that early passes a zero price and id.
     */
    private int singleCollegeProductId;
    private int allCollegeProductId;
    private double singleCollegeProductPrice;
    private double allCollegeProductPrice;

    /**
     * Fetches again on every resume, not only the first, so coming back to this fragment, for
     * example from BalanceActivity, reloads the ownership state. The eight containers are emptied
     * first because the data callback only appends rows; without this step each resume would stack
     * another copy of every list.
     */
    @Override
    public void onResume() {
        super.onResume();
        averageSalaryInitialCalendar.removeAllViews();
        threeYearsLaterCalendar.removeAllViews();
        majorRelateRatioCalendar.removeAllViews();
        overseaExpRatioCalendar.removeAllViews();
        averageSalaryInitialCalendar2.removeAllViews();
        threeYearsLaterCalendar2.removeAllViews();
        majorRelateRatioCalendar2.removeAllViews();
        overseaExpRatioCalendar2.removeAllViews();
        loadEmploymentData();
    }

    /**
     * Requests the employment info for collegeId and hands the result to an anonymous
     * ResponseListener. The UI is changed only inside its callbacks, and onSuccess casts the
     * untyped response to CollegeEmploymentInfoResponse.
     */
    private void loadEmploymentData(){
        ApiClient.getInstance().getCollegeEmploymentInfo(getActivity(), collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The user may have left the screen before the answer came; a detached fragment
                // has no activity to build rows with.
                if (getActivity() == null) {
                    return;
                }
                showEmploymentData((CollegeEmploymentInfoResponse)response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // Same detached-fragment guard as in onSuccess, because a toast needs a live
                // activity.
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), errorMessage);
            }

            // Declared on the anonymous listener, so it can only be reached from onSuccess; it
            // writes straight into the fragment's views and fields. A null response leaves the
            // screen exactly as it was.
            public void showEmploymentData(CollegeEmploymentInfoResponse collegeEmploymentInfoResponse) {
                if (collegeEmploymentInfoResponse != null) {
                    // 判定是否购买产品
                    if (collegeEmploymentInfoResponse.ownCollegeEmploymentData || collegeEmploymentInfoResponse.ownAllEmploymentData) {
                        noOwnView.setVisibility(View.GONE);
                        ownView.setVisibility(View.VISIBLE);
                        // 判定是否购买全部信息
                        if (collegeEmploymentInfoResponse.ownAllEmploymentData) {
                            noBuyAllView2.setVisibility(View.GONE);
                        } else {
                            noBuyAllView2.setVisibility(View.VISIBLE);
                        }
                        // 填充显示大字体
                        averageSalaryInitialView.setText(collegeEmploymentInfoResponse.averageSalaryInitial + "元");
                        threeYearsLaterView.setText(collegeEmploymentInfoResponse.threeYearsLater + "元");
                        majorRelateRatioView.setText(collegeEmploymentInfoResponse.majorRelateRatio + "%");
                        overseaExpRatioView.setText(collegeEmploymentInfoResponse.overseaExpRatio + "%");
                        // 填充平均初始薪资
                        if (collegeEmploymentInfoResponse.averageSalaryInitialMajorList.size() != 0) {
                            // 超出3个的放入折叠区
                            if (collegeEmploymentInfoResponse.averageSalaryInitialMajorList.size() < 3) {
                                displayCount = collegeEmploymentInfoResponse.averageSalaryInitialMajorList.size();
                            } else {
                                // displayCount is one field shared by all four sections, so every
                                // branch sets it again before the visible-row loop reads it.
                                displayCount = 3;
                                for (int i = 3; i < collegeEmploymentInfoResponse.averageSalaryInitialMajorList.size(); i++) {
                                    // With a null parent, the row's root layout_ attributes are
                                    // not applied; addView then gives the row the container's
                                    // default layout parameters.
                                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                    TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                    textView.setText(collegeEmploymentInfoResponse.averageSalaryInitialMajorList.get(i).majorName);
                                    valueView.setText(collegeEmploymentInfoResponse.averageSalaryInitialMajorList.get(i).averageSalary + "元");
                                    averageSalaryInitialCalendar2.addView(itemView);
                                }
                            }
                            // 固定在首页显示的前3个
                            for (int i = 0; i < displayCount; i++) {
                                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                textView.setText(collegeEmploymentInfoResponse.averageSalaryInitialMajorList.get(i).majorName);
                                valueView.setText(collegeEmploymentInfoResponse.averageSalaryInitialMajorList.get(i).averageSalary + "元");
                                averageSalaryInitialCalendar.addView(itemView);
                            }
                        }
                        // 填充毕业三年后薪资
                        if (collegeEmploymentInfoResponse.threeYearsLaterMajorList.size() != 0) {
                            // 超出3个的放入折叠区
                            if (collegeEmploymentInfoResponse.threeYearsLaterMajorList.size() < 3) {
                                displayCount = collegeEmploymentInfoResponse.threeYearsLaterMajorList.size();
                            } else {
                                displayCount = 3;
                                for (int i = 3; i < collegeEmploymentInfoResponse.threeYearsLaterMajorList.size(); i++) {
                                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                    TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                    textView.setText(collegeEmploymentInfoResponse.threeYearsLaterMajorList.get(i).majorName);
                                    valueView.setText(collegeEmploymentInfoResponse.threeYearsLaterMajorList.get(i).averageSalary + "元");
                                    threeYearsLaterCalendar2.addView(itemView);
                                }
                            }
                            // 固定在首页显示的前3个
                            for (int i = 0; i < displayCount; i++) {
                                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                textView.setText(collegeEmploymentInfoResponse.threeYearsLaterMajorList.get(i).majorName);
                                valueView.setText(collegeEmploymentInfoResponse.threeYearsLaterMajorList.get(i).averageSalary + "元");
                                threeYearsLaterCalendar.addView(itemView);
                            }
                        }
                        //填充就业岗位专业相关度
                        if (collegeEmploymentInfoResponse.majorRelateRatioMajorList.size() != 0) {
                            // 超出3个的放入折叠区
                            if (collegeEmploymentInfoResponse.majorRelateRatioMajorList.size() < 3) {
                                displayCount = collegeEmploymentInfoResponse.majorRelateRatioMajorList.size();
                            } else {
                                displayCount = 3;
                                for (int i = 3; i < collegeEmploymentInfoResponse.majorRelateRatioMajorList.size(); i++) {
                                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                    TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                    textView.setText(collegeEmploymentInfoResponse.majorRelateRatioMajorList.get(i).majorName);
                                    valueView.setText(collegeEmploymentInfoResponse.majorRelateRatioMajorList.get(i).ratio + "%");
                                    majorRelateRatioCalendar2.addView(itemView);
                                }
                            }
                            // 固定在首页显示的前3个
                            for (int i = 0; i < displayCount; i++) {
                                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                textView.setText(collegeEmploymentInfoResponse.majorRelateRatioMajorList.get(i).majorName);
                                valueView.setText(collegeEmploymentInfoResponse.majorRelateRatioMajorList.get(i).ratio + "%");
                                majorRelateRatioCalendar.addView(itemView);
                            }
                        }
                        // 留学比例
                        if (collegeEmploymentInfoResponse.overseaExpRatioMajorList.size() != 0) {
                            // 超出3个的放入折叠区
                            if (collegeEmploymentInfoResponse.overseaExpRatioMajorList.size() < 3) {
                                displayCount = collegeEmploymentInfoResponse.overseaExpRatioMajorList.size();
                            } else {
                                displayCount = 3;
                                for (int i = 3; i < collegeEmploymentInfoResponse.overseaExpRatioMajorList.size(); i++) {
                                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                    TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                    TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                    textView.setText(collegeEmploymentInfoResponse.overseaExpRatioMajorList.get(i).majorName);
                                    valueView.setText(collegeEmploymentInfoResponse.overseaExpRatioMajorList.get(i).ratio + "%");
                                    overseaExpRatioCalendar2.addView(itemView);
                                }
                            }
                            // 固定在首页显示的前3个
                            for (int i = 0; i < displayCount; i++) {
                                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_employment_data, null);
                                TextView textView = (TextView) itemView.findViewById(R.id.item_employment_name);
                                TextView valueView = (TextView) itemView.findViewById(R.id.item_employment_value);
                                textView.setText(collegeEmploymentInfoResponse.overseaExpRatioMajorList.get(i).majorName);
                                valueView.setText(collegeEmploymentInfoResponse.overseaExpRatioMajorList.get(i).ratio + "%");
                                overseaExpRatioCalendar.addView(itemView);
                            }
                        }
                        //工作地点分布（柱状图）
                        final ArrayList<String> xWorkPlaceValues = new ArrayList<>();
                        for (int i = 0; i < collegeEmploymentInfoResponse.workPlaceList.size(); i++) {
                            xWorkPlaceValues.add(collegeEmploymentInfoResponse.workPlaceList.get(i).workPlace);
                        }
                        ArrayList<BarEntry> yWorkPlaceValues = new ArrayList<>();
                        for (int i = 0; i < collegeEmploymentInfoResponse.workPlaceList.size(); i++) {
                            yWorkPlaceValues.add(new BarEntry(i + 1, collegeEmploymentInfoResponse.workPlaceList.get(i).ratio));
                        }
                        // A new helper is created for each response. The list size passed as the
                        // last argument always matches the number of bars and labels, including
                        // zero for an empty list.
                        new BarChartHelper(getActivity(), workPlaceBarChart).setBarData(
                                yWorkPlaceValues,
                                "工作地点分布",
                                ContextCompat.getColor(getActivity(), R.color.color_c28),xWorkPlaceValues,
                                collegeEmploymentInfoResponse.workPlaceList.size());
                        //单位行业分布（饼图）
                        ArrayList<PieEntry> companyIndustryEntries = new ArrayList<PieEntry>();
                        for (int i = 0; i < collegeEmploymentInfoResponse.companyIndustryList.size(); i++) {
                            // Each slice value is the ratio plus 1, so a ratio of 0 still yields a
                            // slice of size 1 and a ratio of 20 becomes 21. The industry name
                            // becomes the slice label.
                            companyIndustryEntries.add(new PieEntry(collegeEmploymentInfoResponse.companyIndustryList.get(i).ratio + 1,collegeEmploymentInfoResponse.companyIndustryList.get(i).companyIndustry));
                        }
                        new PieChartHelper(getActivity()).setChartData(companyIndustryPieChart, companyIndustryEntries);
                        //单位性质分布（饼图）
                        ArrayList<PieEntry> overseaExpEntries = new ArrayList<>();
                        for (int i = 0; i < collegeEmploymentInfoResponse.companyNatureList.size(); i++) {
                            overseaExpEntries.add(new PieEntry(collegeEmploymentInfoResponse.companyNatureList.get(i).ratio + 1,collegeEmploymentInfoResponse.companyNatureList.get(i).companyNature));
                        }
                        new PieChartHelper(getActivity()).setChartData(overseaExpRatioPieChart, overseaExpEntries);

                    } else {
                        // Without either product only the locked view shows. No rows or charts are
                        // filled, so the containers stay as onResume left them, empty.
                        noOwnView.setVisibility(View.VISIBLE);
                        ownView.setVisibility(View.GONE);
                    }
                    //解锁相关
                    singleCollegeProductId = collegeEmploymentInfoResponse.singleCollegeProductId;
                    allCollegeProductId = collegeEmploymentInfoResponse.allCollegeProductId;
                    singleCollegeProductPrice = collegeEmploymentInfoResponse.singleCollegeProductPrice;
                    allCollegeProductPrice = collegeEmploymentInfoResponse.allCollegeProductPrice;
                    unlockAllTextView.setText(collegeEmploymentInfoResponse.allCollegeProductText);
                    unlockAllTextView2.setText(collegeEmploymentInfoResponse.allCollegeProductText);
                }
            }
        });
    }

    /**
     * Logs the all-data analytics event, then opens BalanceActivity with the all-data price and
     * the product id converted to a String.
     */
    @OnClick(R.id.unlock_all)
    public void unLockAll() {
        MobclickAgent.onEvent(getActivity(), "College_JiuYe_QuanBu");
        BalanceActivity.start(getActivity(), allCollegeProductPrice, allCollegeProductId + "");
    }

    /**
     * Does exactly what unLockAll does; the second all-data button in the layout is bound to its
     * own method.
     */
    @OnClick(R.id.unlock_all2)
    public void unLockAll2() {
        MobclickAgent.onEvent(getActivity(), "College_JiuYe_QuanBu");
        BalanceActivity.start(getActivity(), allCollegeProductPrice, allCollegeProductId + "");
    }

    /**
     * The single-college purchase also passes collegeId, which the all-data purchases do not. Its
     * event name differs from the all-data one, so the two kinds of tap are counted separately.
     */
    @OnClick(R.id.unlock_single)
    public void unLockSingle() {
        MobclickAgent.onEvent(getActivity(), "College_JiuYe_Dange");
        BalanceActivity.startWithCollege(getActivity(), singleCollegeProductPrice, singleCollegeProductId + "", collegeId);
    }

    /**
     * Wires four identical more/retract pairs. A more tap shows the folded container and swaps the
     * more label for the retract label; a retract tap hides the container and swaps them back, so
     * exactly one label of the pair is visible after any tap. The listeners do not check whether a
     * folded container holds rows, and the starting visibility of each piece comes from the
     * layout.
     */
    private void setExpandToggleListeners() {
        averageSalaryInitialMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                averageSalaryInitialCalendar2.setVisibility(View.VISIBLE);
                averageSalaryInitialMoreView.setVisibility(View.GONE);
                averageSalaryInitialRetractView.setVisibility(View.VISIBLE);
            }
        });
        averageSalaryInitialRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                averageSalaryInitialCalendar2.setVisibility(View.GONE);
                averageSalaryInitialMoreView.setVisibility(View.VISIBLE);
                averageSalaryInitialRetractView.setVisibility(View.GONE);
            }
        });
        // Same toggle pair for the three-year salary section.
        threeYearsLaterMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeYearsLaterCalendar2.setVisibility(View.VISIBLE);
                threeYearsLaterMoreView.setVisibility(View.GONE);
                threeYearsLaterRetractView.setVisibility(View.VISIBLE);
            }
        });
        threeYearsLaterRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeYearsLaterCalendar2.setVisibility(View.GONE);
                threeYearsLaterMoreView.setVisibility(View.VISIBLE);
                threeYearsLaterRetractView.setVisibility(View.GONE);
            }
        });
        // Same toggle pair for the major relatedness section.
        majorRelateRatioMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorRelateRatioCalendar2.setVisibility(View.VISIBLE);
                majorRelateRatioMoreView.setVisibility(View.GONE);
                majorRelateRatioRetractView.setVisibility(View.VISIBLE);
            }
        });
        majorRelateRatioRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorRelateRatioCalendar2.setVisibility(View.GONE);
                majorRelateRatioMoreView.setVisibility(View.VISIBLE);
                majorRelateRatioRetractView.setVisibility(View.GONE);
            }
        });
        // Same toggle pair for the study-abroad ratio section.
        overseaExpRatioMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overseaExpRatioCalendar2.setVisibility(View.VISIBLE);
                overseaExpRatioMoreView.setVisibility(View.GONE);
                overseaExpRatioRetractView.setVisibility(View.VISIBLE);
            }
        });
        overseaExpRatioRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overseaExpRatioCalendar2.setVisibility(View.GONE);
                overseaExpRatioMoreView.setVisibility(View.VISIBLE);
                overseaExpRatioRetractView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These labels are bound like the other fields even though they are declared after the
     * methods; binding is done by id, so declaration order has no effect.
     */
    @Bind(R.id.average_salary_initial_retract) TextView averageSalaryInitialRetractView;
    @Bind(R.id.average_salary_initial_more) TextView averageSalaryInitialMoreView;

    @Bind(R.id.three_years_later_more) TextView threeYearsLaterMoreView;
    @Bind(R.id.three_years_later_retract) TextView threeYearsLaterRetractView;

    @Bind(R.id.major_relate_ratio_more) TextView majorRelateRatioMoreView;
    @Bind(R.id.major_relate_ratio_retract) TextView majorRelateRatioRetractView;

    @Bind(R.id.oversea_exp_ratio_more) TextView overseaExpRatioMoreView;
    @Bind(R.id.oversea_exp_ratio_retract) TextView overseaExpRatioRetractView;

}
