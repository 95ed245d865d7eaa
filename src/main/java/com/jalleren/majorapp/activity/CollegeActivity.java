/*
 * Shows one college's detail screen. It has a header with logo, name, city, nature, minimum score
 * and special attributes; five radio tabs kept in step with a ViewPager; and buttons to set or
 * cancel the college as a target. onCreate sets the layout, and initView reads the college id and
 * user token. initShare wires the share icon, loadTabCounts fills the senior and friend counts in
 * the tab labels, and loadCollegeDetail fills the header. Tab checks move the pager and slide the
 * indicator, and pager settles check the matching tab. A ChangeViewEvent jumps to the friend page.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.CollegeFragmentAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.ScoreCollegeEntity;
import com.jalleren.majorapp.model.events.ChangeViewEvent;
import com.jalleren.majorapp.model.response.CollegeDetailResponse;
import com.jalleren.majorapp.model.response.SeniorResponse;
import com.jalleren.majorapp.utils.DisplayUtils;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 院校详情Activity
 */
public class CollegeActivity extends BaseActivity {

    @Bind(R.id.college_indicator_container)
    LinearLayout collegeIndicatorContainerView;
    @Bind(R.id.college_tab_info)
    RadioButton tabInfo;
    @Bind(R.id.college_tab_employment)
    RadioButton tabEmployment;
    @Bind(R.id.college_tab_major)
    RadioButton tabMajor;
    @Bind(R.id.college_tab_senior)
    RadioButton tabSenior;
    @Bind(R.id.college_tab_friend)
    RadioButton tabFriend;
    @Bind(R.id.college_tab)
    RadioGroup tabGroup;
    @Bind(R.id.college_indicator)
    View indicator;
    @Bind(R.id.college_view_pager)
    ViewPager viewPager;
    @Bind(R.id.item_img_attention_header)
    ImageViewPlus attentionHeaderImage;
    @Bind(R.id.share)
    ImageView headerShare;
    @Bind(R.id.item_tv_attention_name)
    TextView attentionNameView;
    @Bind(R.id.item_tv_attention_city)
    TextView cityNameView;
    @Bind(R.id.item_tv_attention_nature)
    TextView natureView;
    @Bind(R.id.item_tv_attention_minScore)
    TextView minScoreView;
    @Bind(R.id.item_tv_attention_special_attributes)
    TextView specialAttributesView;
    @Bind(R.id.layout_view)
    RelativeLayout llView;
    @Bind(R.id.item_btn_add_friend)
    Button addFriendBtn;
    @Bind(R.id.item_btn_attention_friend)
    Button attentionFriendBtn;
    /**
     * indicatorX starts at 0 and changes only when a newly checked tab has a different screen x.
     * It therefore holds the x last passed to DisplayUtils.animateTranslationX as the end point.
     */
    private float indicatorX;
    // 分数线列表
    private List<ScoreCollegeEntity> scoreCollegeList = new ArrayList<>();
    // 院校id
    private int collegeId = 1;
    // 请求参数
    private JSONObject requestBody;
    private CollegeFragmentAdapter pagerAdapter;
    private Activity activity;
    private String token;
    /**
     * sequence is overwritten by the SEQUENCE extra in initView, so it becomes null when the
     * screen was opened by the two-argument start. It is only forwarded to MajorAddActivity.
     */
    private String sequence = "";
    private String shareUrl;
    private String collegeName = "";
    private String introduction = "";
    private String cityName;
    /**
     * isTarget is copied from each detail response. updateAttentionButtons shows addFriendBtn (the
     * cancel action) when it is true and attentionFriendBtn (the set action) when it is false.
     */
    private boolean isTarget;
    /**
     * seniorResponse stays null until loadTabCounts receives a non-null senior response.
     */
    private SeniorResponse seniorResponse;
    private UserDao userDao;
    ShareManager shareHelper;

    /**
     * Without a SEQUENCE extra, sequence ends up null once initView runs.
     */
    public static void start(Context context, int collegeId) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("college_id", collegeId);
        context.startActivity(intent);
    }

    /**
     * The tab value is only stored and forwarded; the pager still always opens on page 0.
     */
    public static void start(Context context, int collegeId, String tab) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("college_id", collegeId);
        intent.putExtra("SEQUENCE", tab);
        context.startActivity(intent);
    }

    /**
     * Posts token and collegeId to the cancel endpoint and reads the outcome from the reply's code
     * field inside onFailureMessage. Code 0 hides the cancel button, shows the set button and
     * stores add_flag 2. Any other code toasts a failure, keeps the cancel button visible and
     * stores add_flag 0.
     */
    private void cancelTarget(final View addView, final View attentionView) {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            requestBody.put("collegeId", collegeId);
            HttpHelper.postString(activity, false,
                    ApiUrls.getAppUrl() + "api/College/cancelTargetCollege", requestBody.toString(),
                    new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String content) {
                            Log.i("ZY_content", content);
                            try {
                                // A reply lacking message or code makes get throw JSONException.
                                // The catch then shows the generic network toast and leaves the
                                // buttons as they were.
                                JSONObject jo2 = new JSONObject(content);
                                String message = jo2.get("message").toString();
                                String postCode = jo2.get("code").toString();
                                if ("0".equals(postCode)) {
                                    PrefsUtils.putInt(activity.getApplicationContext(), "add_flag", 2);
                                    addView.setVisibility(View.INVISIBLE);
                                    attentionView.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.show(activity, "取消失败");
                                    PrefsUtils.putInt(activity.getApplicationContext(), "add_flag", 0);
                                    addView.setVisibility(View.VISIBLE);
                                    attentionView.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity, "网络错误，请稍后重试1");
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                    });
        } catch (JSONException e1) {
            // Reached only when building the request body fails, in which case no request is sent.
            e1.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试2");
        }
    }

    /**
     * The order matters. The layout must be set before initView and initShare use bound views, and
     * initView must read collegeId and token before the two loaders send them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_college_new);
        activity = this;
        initView();
        initShare();
        loadTabCounts();
        loadCollegeDetail();
    }

    /**
     * The detail is fetched again on every resume, including right after onCreate. Target state
     * changed in MajorAddActivity therefore shows up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCollegeDetail();
    }


    /**
     * collegeId becomes -1 when the college_id extra is missing. It must be read before the pager
     * adapter is built, because the adapter receives it.
     */
    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener());
        attentionFriendBtn.setOnClickListener(new ButtonClickListener());
        addFriendBtn.setOnClickListener(new ButtonClickListener());
        userDao = new UserDao(activity);
        token = userDao.getCurrentUser().getToken();
        collegeId = getIntent().getIntExtra("college_id", -1);
        sequence = getIntent().getStringExtra("SEQUENCE");
        // The logo URL is built from collegeId. The placeholder image stays if loading fails, and
        // tag(activity) groups the request under this activity in Picasso.
        Picasso.with(activity).load("http://www.school-logos.example/static/collegelogo/logo" + collegeId + ".jpg")
                .placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(activity)
                .into(attentionHeaderImage);
        pagerAdapter = new CollegeFragmentAdapter(getSupportFragmentManager(), collegeId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Tab ids map to pages 0 info, 1 major, 2 employment, 3 senior and 4 friend, so the major
        // tab comes before employment in page order. Each change also logs a MobclickAgent event
        // for that tab.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's screen x is the indicator's target. When the indicator is
                // already at that x, the animation is skipped.
                View v = findViewById(checkedId);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                float x = location[0];
                if (x != indicatorX) {
                    DisplayUtils.animateTranslationX(indicator, indicatorX, x);
                    indicatorX = x;
                }
                switch (checkedId) {
                    case R.id.college_tab_info:
                        MobclickAgent.onEvent(activity, "College_ZhuYe");
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.college_tab_major:
                        MobclickAgent.onEvent(activity, "College_ZhaoSheng");
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.college_tab_employment:
                        MobclickAgent.onEvent(activity, "College_JiuYe");
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.college_tab_senior:
                        MobclickAgent.onEvent(activity, "College_XueZhang");
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.college_tab_friend:
                        MobclickAgent.onEvent(activity, "College_ZhanYou");
                        viewPager.setCurrentItem(4);
                        // tabFriend is already checked here, so setChecked does not change the
                        // state or fire this listener again.
                        tabFriend.setChecked(true);
                        break;

                    default:
                        break;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Only at the settling stage is the tab for getCurrentItem checked, and by then it
                // already holds the target page. If that tab is already checked, as after a tab
                // click, nothing fires again. Otherwise the check runs onCheckedChanged, which
                // moves the indicator and sets the same page.
                if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            tabInfo.setChecked(true);
                            break;
                        case 1:
                            tabMajor.setChecked(true);
                            break;
                        case 2:
                            tabEmployment.setChecked(true);
                            break;
                        case 3:
                            tabSenior.setChecked(true);
                            break;
                        case 4:
                            tabFriend.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    /**
     * Guests are sent to login and this screen is finished. Logged-in users get the share dialog
     * with the name, introduction and share URL from the latest detail response. Until that
     * response arrives, these are empty strings and a null URL.
     */
    private void initShare() {
        shareHelper = new ShareManager(this, llView);
        headerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(CollegeActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(CollegeActivity.this);
                    finish();
                } else {
                    shareHelper.showWebShareDialog(headerShare, collegeName, introduction, shareUrl, "http://www.school-logos.example/static/collegelogo/logo" + collegeId + ".jpg");
                }
            }
        });
    }

    /**
     * Shows the loader and fetches the detail. onSuccess casts the payload to
     * CollegeDetailResponse, and handleResponse copies it into fields and views. A null response
     * only hides the loader.
     */
    private void loadCollegeDetail() {
        showLoading(null);
        ApiClient.getInstance().getCollegeDetail(this, collegeId, new ResponseListener() {
            public void handleResponse(CollegeDetailResponse response) {
                hideLoading();
                if (null != response) {
                    shareUrl = response.shareUrl;
                    isTarget = response.target;
                    cityName = response.cityName;
                    introduction = response.introduction;
                    collegeName = response.name;
                    natureView.setText(response.nature);

                    // The score line is written only when the year or the score is non-zero. For
                    // example, minScoreYear 0 with minScore 580 still prints, with 0 as the year.
                    // When both are 0, the view keeps its earlier text.
                    if (response.minScoreYear != 0 || response.minScore != 0) {
                        minScoreView.setText("   " + response.minScoreYear + "年最低录取分数：" + response.minScore);
                    }

                    attentionNameView.setText(collegeName);
                    cityNameView.setText(cityName);
                    // Every attribute is followed by two spaces, the last one included, so [A, B]
                    // becomes "A  B  ".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < response.specialAttributes.size(); i++) {
                        sb.append(response.specialAttributes.get(i) + "  ");
                    }
                    specialAttributesView.setText(sb);
                    updateAttentionButtons();
                    // Without employment data the employment tab is hidden and the weight sum
                    // drops to 4, so the other four tabs fill the row. Nothing here makes the tab
                    // visible again.
                    if (!response.employmentData) {
                        tabEmployment.setVisibility(View.GONE);
                        collegeIndicatorContainerView.setWeightSum(4);
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((CollegeDetailResponse) data);
            }

            // On failure the loader is hidden and the server's description is shown as a toast.
            @Override
            public void onFailed(Request request, String code, String description) {
                hideLoading();
                showToast(description);
            }
        });
    }

    /**
     * INVISIBLE keeps addFriendBtn's space in the layout, while GONE removes attentionFriendBtn's
     * space.
     */
    private void updateAttentionButtons() {
        if (!isTarget) {
            addFriendBtn.setVisibility(View.INVISIBLE);
            attentionFriendBtn.setVisibility(View.VISIBLE);
        } else {
            addFriendBtn.setVisibility(View.VISIBLE);
            attentionFriendBtn.setVisibility(View.GONE);
        }
    }

    // 初始化顶部各个Tab的详细数字
    private void loadTabCounts() {

        // 该院校学长的总个数
        ApiClient.getInstance().getCollegeSeniorList(this, collegeId, new ResponseListener() {
            // The senior tab label becomes 学长(n), where n is totalCount, or 0 when totalCount is
            // empty; "12" gives 学长(12). A null response leaves both the label and seniorResponse
            // unchanged, and failures are ignored.
            public void handleResponse(SeniorResponse response) {
                if (null != response) {
                    seniorResponse = response;
                    if (TextUtils.isEmpty(response.totalCount)) {
                        tabSenior.setText("学长(0)");
                    } else {
                        tabSenior.setText("学长(" + response.totalCount + ")");
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((SeniorResponse) data);
            }

            @Override
            public void onFailed(Request request, String code, String description) {
            }
        });

        // 该院校意向学生的个数
        JSONObject body = new JSONObject();
        // Asks for the target-friend list starting at 0 only to read its totalCount for the friend
        // tab label.
        try {
            body.put("token", token);
            body.put("collegeId", collegeId);
            body.put("begin", "0");
            Log.e("json", body.toString());
            HttpHelper.postString(this, false,
                    ApiUrls.getAppUrl() + "api/College/getTargetFriendList",
                    body.toString(), new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String content) {
                            Log.i("getFriend", "content:" + content);
                            try {
                                String message = new JSONObject(
                                        content).get("message").toString();
                                String postCode = new JSONObject(
                                        content).get("code").toString();
                                // Code 0 with data writes the count, code 1 writes 0, and any
                                // other code, the not-logged-in code included, leaves the label
                                // unchanged. JSON errors are dropped silently.
                                if ("0".equals(postCode)) {
                                    JSONObject jo = new JSONObject(
                                            content).getJSONObject("data");
                                    if (!jo.toString().equals("")) {
                                        int totalCount = jo.getInt("totalCount");
                                        tabFriend.setText("战友(" + totalCount + ")");
                                    }
                                } else if ("1".equals(postCode)) {
                                    tabFriend.setText("战友(0)");
                                } else if (ResponseHandler2.UNLOGIN_CODE.equals(postCode)) {
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onNetworkError(Request request,
                                                   IOException e) {
                            Log.i("LT", "request:" + request + ",e:"
                                    + e);
                        }
                    });
        } catch (JSONException e1) {
        }
    }

    /**
     * One listener class handles the back, cancel and set buttons by switching on the view id.
     * initView gives each button its own instance.
     */
    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 左上角返回按钮的点击事件
                case R.id.btn_back:
                    finish();
                    break;
                // 取消目标院校
                case R.id.item_btn_add_friend:
                    // Guests are sent to login and this screen is finished instead of cancelling.
                    if (!UserConfig.getInstance(CollegeActivity.this).hasLoginUser()) {
                        LoginAndRegisterActivity.start(CollegeActivity.this);
                        finish();
                    } else {
                        // Cancelling goes through a confirmation sheet, and only its confirm item
                        // calls cancelTarget.
                        SheetDialog dialog = new SheetDialog(CollegeActivity.this).builder();
                        dialog.setTitle("确定不再将该院校设定为目标院校？");
                        dialog.addSheetItem("确定",
                                SheetDialog.SheetItemColor.Black,
                                new SheetDialog.SheetItemListener() {
                                    @Override
                                    public void onClick(int which) {
                                        cancelTarget(addFriendBtn,
                                                attentionFriendBtn);
                                    }
                                }).show();
                    }
                    break;
                // 设定目标院校
                case R.id.item_btn_attention_friend:
                    if (!UserConfig.getInstance(CollegeActivity.this).hasLoginUser()) {
                        LoginAndRegisterActivity.start(CollegeActivity.this);
                        finish();
                    } else {
                        // Setting a target continues in MajorAddActivity with the name, id and
                        // sequence. When the user comes back, the buttons are refreshed by the
                        // onResume detail reload.
                        MajorAddActivity.start(activity, collegeName, collegeId, sequence);
                    }
                    break;

            }
        }
    }

    /**
     * Runs on the main thread for each ChangeViewEvent delivered to this activity. It shows page 4
     * and checks the friend tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ChangeViewEvent event) {
        viewPager.setCurrentItem(4);
        tabFriend.setChecked(true);
    }

    /**
     * Returns the senior list from loadTabCounts, or null before it arrives or when the server
     * returned null.
     */
    public SeniorResponse getSeniorResponse() {
        return seniorResponse;
    }

}
