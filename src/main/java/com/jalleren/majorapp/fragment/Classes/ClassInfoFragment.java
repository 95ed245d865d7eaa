/*
 * Fills the course-introduction page from the getCourse reply: title, current and old prices,
 * summary, audience, aims and study count. It shows either the price row or the drop button.
 * initView, run from onActivityCreated, reads the token and the classId and subjectId arguments.
 * Each onResume posts getCourse, and the reply also keeps orderNo, payMoney, productId and
 * courseName for dropClass. onCreateView binds the views and registers the page at position 0 of
 * the host CourseDetailActivity's view pager.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DropClassActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：课程介绍
 */
public class ClassInfoFragment extends BaseFragment {

    /**
     * Set in initView and used as the context for the post, the toasts and the drop screen.
     */
    private Activity activity;
    private String classId;
    private JSONObject requestJson;
    private String token;
    private UserDao userDao;
    private String minutes;
    private String supplierId;
    private String price;
    private String discountPrice;
    @Bind(R.id.tv_class_aim)
    TextView tv_class_aim;
    @Bind(R.id.tv_class_name)
    TextView tv_title;
    @Bind(R.id.tv_class_price_new)
    TextView tv_price_new;
    @Bind(R.id.tv_class_price_old)
    TextView tv_price_old;
    @Bind(R.id.tv_class_info)
    TextView tv_class_info;
    @Bind(R.id.tv_class_man)
    TextView tv_class_man;
    @Bind(R.id.tv_class_no_price)
    TextView tv_no_price;
    @Bind(R.id.tv_class_study_count)
    TextView studt_count;
    /**
     * These containers are hidden when their matching text from the reply is empty.
     */
    @Bind(R.id.ll_class_info)
    View ll_class_info;
    @Bind(R.id.ll_class_aim)
    View ll_class_aim;
    @Bind(R.id.ll_class_man)
    View ll_class_man;
    @Bind(R.id.lr_price)
    LinearLayout lr_price;
    /**
     * Shown only when the reply's buyFlag is not "0"; tapping it calls dropClass.
     */
    @Bind(R.id.tv_class_drop)
    View dropView;
    private String studyCount;
    private String subjectId;
    private String productId;
    private String supplier;
    private String teacher;
    private String courseName;
    /**
     * orderNo, payMoney, productId and courseName are null until the getCourse reply arrives.
     */
    private String orderNo;
    private String payMoney;

    private List<String> labels = new ArrayList<>();

    private void initView() {
        activity = getActivity();
        userDao = new UserDao(activity);
        try {
            // Any exception while reading the current user is swallowed and leaves token null.
            token = userDao.getCurrentUser().getToken();
        } catch (Exception e) {
        }
        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        subjectId = bundle.getString("subjectId");

    }


    /**
     * "0" shows the price row and hides the drop button. Any other value does the reverse.
     */
    private void updatePriceVisibility(String buyFlag) {
        Log.e("dsadsaddsa", buyFlag);
        if ("0".equals(buyFlag)) {
            lr_price.setVisibility(View.VISIBLE);
            dropView.setVisibility(View.GONE);
        } else {
            lr_price.setVisibility(View.GONE);
            dropView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts courseId only. On code "0" it fills the fields and views. A missing key throws
     * JSONException, and every view update after that key is skipped.
     */
    private void loadCourseInfo()

    {
        try {
            requestJson = new JSONObject();
            requestJson.put("courseId", classId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/getCourse", requestJson.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String content) {
                    Log.e("content", content);

                    try {
                        String code = (new JSONObject(content)).get("code").toString();
                        String msg = (new JSONObject(content)).get("message").toString();

                        if ("0".equals(code)) {
                            JSONObject object = (new JSONObject(content)).getJSONObject("data");
                            productId = object.getString("productId");
                            minutes = object.getString("minutes");
                            supplierId = object.getString("supplier_id");
                            teacher = object.getString("teacher");
                            orderNo = object.getString("orderNo");
                            payMoney = object.getString("payMoney");
                            price = object.getString("price");
                            discountPrice = object.getString("discountPrice");
                            // studyCount must be numeric because getInt is used; it is kept as a
                            // string for the label.
                            studyCount = object.getInt("studyCount") + "";
                            courseName = object.getString("name");
                            supplier = object.getString("supplier");
                            tv_title.setText(courseName);

                            // For example, price "99.0" with discountPrice "79.0" shows ¥79.0 and
                            // ¥99.0. Equal strings leave the old price blank.
                            tv_price_new.setText("¥" + discountPrice);
                            if (discountPrice.equals(price))
                                tv_price_old.setText("");
                            else
                                tv_price_old.setText("¥" + price);
                            tv_class_info.setText(object.getString("summary"));
                            tv_class_man.setText(object.getString("customer"));
                            tv_class_aim.setText(object.getString("aims"));


                            // These sections are only hidden here. A later reply with text does
                            // not make them visible again.
                            if (TextUtils.isEmpty(object.getString("aims"))) {
                                ll_class_aim.setVisibility(View.GONE);
                            }

                            if (TextUtils.isEmpty(object.getString("summary"))) {
                                ll_class_info.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(object.getString("customer"))) {
                                ll_class_man.setVisibility(View.GONE);
                            }

                            // The match is an exact string match: "0.0" shows the no-price label,
                            // but "0" or "0.00" would not.
                            if ("0.0".equals(discountPrice)) {
                                tv_price_new.setVisibility(View.GONE);
                                tv_no_price.setVisibility(View.VISIBLE);
                            }

                            studt_count.setText(studyCount + "人已学");
                            updatePriceVisibility(object.getString("buyFlag"));

                        } else if ("1".equals(code)) {

                        } else {
                            ToastUtil.showToast(activity, msg);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException exception) {
                    ToastUtil.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + exception);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, after onActivityCreated, so activity and classId are already set.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCourseInfo();
    }

    /**
     * Registers this page's root at position 0 of the host's view pager. The host must be a
     * CourseDetailActivity for the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        ButterKnife.bind(this, view);
        ((CourseDetailActivity) getActivity()).getViewPager().setViewForPosition(view, 0);
        return view;
    }

    /**
     * A bought course can be dropped: its order, name, what the order paid and product go to the drop screen.
     */
    @OnClick(R.id.tv_class_drop)
    public void dropClass() {
        DropClassActivity.start(activity, orderNo, classId, courseName, payMoney, productId);
    }

    /**
     * Only reads identity and arguments here; the data request is left to onResume.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The title this page shows in the host's tabs.
     */
    @Override
    public String getTitle() {
        return "课程介绍";
    }

}
