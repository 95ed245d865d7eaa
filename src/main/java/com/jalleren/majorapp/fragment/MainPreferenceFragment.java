/*
 * Drives a home tab that shows a score-band heat map, up to three target colleges and a row of
 * recommended colleges for the current user. onCreateView binds the views, then onActivityCreated
 * reads the user's token, picks a score band and starts a chain: province list, then member info
 * (which sets provinceId and division), then refreshMapData for hotspot data. The map page in the
 * WebView only receives data through pushRegionsToWebView when a load finishes, so new hotspots
 * are shown by storing them and reloading the page. onResume reloads recommendations, and reloads
 * target colleges when needRefresh was set before leaving for another screen.
 */
package com.jalleren.majorapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.activity.AddAimSchoolActivity;
import com.jalleren.majorapp.activity.CollegeActivity;
import com.jalleren.majorapp.activity.HotSchoolsActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.StudyPlanDetailActivity;
import com.jalleren.majorapp.activity.StudyPlanFinishActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ApkUpdater;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.manager.UserInfo;
import com.jalleren.majorapp.manager.UserInfoManager;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.model.MineCollegeEntity;
import com.jalleren.majorapp.model.ScoreSegment;
import com.jalleren.majorapp.model.response.CollegeHotspotResponse;
import com.jalleren.majorapp.model.response.MemberInfoResponse;
import com.jalleren.majorapp.model.response.ProvinceResponse;
import com.jalleren.majorapp.model.response.RecommendedCollegeResponse;
import com.jalleren.majorapp.model.response.StudyPlanDetailResponse;
import com.jalleren.majorapp.model.response.vo.HotRegion;
import com.jalleren.majorapp.model.response.vo.Province;
import com.jalleren.majorapp.utils.AppUtils;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.utils.DateUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.popup.FilterPopup;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPreferenceFragment extends Fragment {

    /**
     * Log tag for the response bodies and network errors this class writes to the log.
     */
    private static final String TAG = MainPreferenceFragment.class.getSimpleName();

    /**
     * Index 0 is the no-target layout and index 1 the has-target layout; only index 1 is ever
     * shown or hidden, in updateTargetViews.
     */
    @Bind({R.id.ll_not_target,R.id.ll_has_target})List<RelativeLayout> listHasTargetSchool;
    @Bind(R.id.ll_get_more_major) LinearLayout llGetMoreMajor;
    //更多专业图标
    @Bind(R.id.img_get_more_major) ImageView ImgGetMoreMajor;
    //添加项(图标,文字)
    @Bind({R.id.rl_add_target1,R.id.rl_add_target2,R.id.rl_add_target3})
    List<RelativeLayout> listAddSchool;
    //第一项(图标,名称)
    @Bind({R.id.rl_target_school_item1,R.id.rl_target_school_item2,R.id.rl_target_school_item3})
    List<RelativeLayout> listFirstItem;
    /**
     * Logo per target slot, hidden when a load starts and shown again only for the slots the
     * response fills.
     */
    @Bind({R.id.target_college_img1,R.id.target_college_img2,R.id.target_college_img3})
    List<ImageViewPlus> listCollegeImg;
    @Bind({R.id.tv_target_school_item1,R.id.tv_target_school_item2,R.id.tv_target_school_item3})
    List<TextView> listFirstItemName;
    //第二项(名次,概率)
    @Bind({R.id.ll_percent_item1,R.id.ll_percent_item2,R.id.ll_percent_item3})
    List<LinearLayout> listSecondItem;
    /**
     * Rank and admission-chance texts per slot; loadTargetColleges resets both to "--" so an empty
     * slot never keeps an earlier college's numbers.
     */
    @Bind({R.id.tv_target_rank_item1,R.id.tv_target_rank_item2,R.id.tv_target_rank_item3})
    List<TextView> listSecondItemsRank;
    @Bind({R.id.tv_target_percent_item1,R.id.tv_target_percent_item2,R.id.tv_target_percent_item3})
    List<TextView> listSecondItemsPercent;
    //第三项（专业）
    @Bind({R.id.ll_target_major_item1,R.id.ll_target_major_item2,R.id.ll_target_major_item3})
    List<LinearLayout> listThridItem;
    /**
     * Nine major rows in slot-major order, so slot s (0-based) and major k sit at index 3*s+k;
     * hideMoreMajors and showMoreMajors rely on this to touch only indices 1, 2, 4, 5, 7 and 8.
     */
    @Bind({R.id.ll_target_major_item1_01,R.id.ll_target_major_item1_02,
            R.id.ll_target_major_item1_03,R.id.ll_target_major_item2_01,
            R.id.ll_target_major_item2_02,R.id.ll_target_major_item2_03,
            R.id.ll_target_major_item3_01,R.id.ll_target_major_item3_02,
            R.id.ll_target_major_item3_03})
    List<LinearLayout> listThridLlItem;
    @Bind({R.id.tv_target_major_item1_01,R.id.tv_target_major_item1_02,
            R.id.tv_target_major_item1_03,R.id.tv_target_major_item2_01,
            R.id.tv_target_major_item2_02,R.id.tv_target_major_item2_03,
            R.id.tv_target_major_item3_01,R.id.tv_target_major_item3_02,
            R.id.tv_target_major_item3_03})List<TextView> listThridLlItemName;

    /**
     * These regroup the same TextViews by major position: listTvFirstMajors holds indices 0, 3 and
     * 6 of listThridLlItemName, so writing slot 2's first major here changes index 3 there too.
     */
    @Bind({R.id.tv_target_major_item1_01,R.id.tv_target_major_item2_01,
            R.id.tv_target_major_item3_01})List<TextView> listTvFirstMajors;
    @Bind({R.id.tv_target_major_item1_02,R.id.tv_target_major_item2_02,
            R.id.tv_target_major_item3_02})List<TextView> listTvSecondMajors;
    @Bind({R.id.tv_target_major_item1_03,R.id.tv_target_major_item2_03,
            R.id.tv_target_major_item3_03})List<TextView> listTvThirdMajors;

    /**
     * Row containers matching the three TextView groups above; updateTargetViews hides each row
     * whose text is empty.
     */
    @Bind({R.id.ll_target_major_item1_01,R.id.ll_target_major_item2_01,
            R.id.ll_target_major_item3_01})List<LinearLayout> listLlFirstMajors;
    @Bind({R.id.ll_target_major_item1_02,R.id.ll_target_major_item2_02,
            R.id.ll_target_major_item3_02})List<LinearLayout> listLlSecondMajors;
    @Bind({R.id.ll_target_major_item1_03,R.id.ll_target_major_item2_03,
            R.id.ll_target_major_item3_03})List<LinearLayout> listLlThirdMajors;
    //WebView控件
    WebView mapWebView;
    //用户分数
    String score;
    /**
     * Each array has a trailing comma but still binds a single id.
     */
    @Bind({R.id.home_map_score,}) TextView mapScore;
    @Bind({R.id.home_map_province,}) TextView mapProvince;
    @Bind({R.id.home_map_time,}) TextView mapTime;
    @Bind(R.id.scroll_layout) ScrollView scrollLayout;
    @Bind(R.id.home_map_hot_province) LinearLayout provinceCalendarView;
    /**
     * Shown from page start to page finish of every map load, including the reloads
     * handleHotspotResponse triggers.
     */
    @Bind(R.id.view_loading) View webViewLoading;
    //未登录提示界面
    @Bind(R.id.unlogin_hint) View unloginHintView;
    @Bind(R.id.home_map_score_and_province) View scoreAndProvinceView;
    //未绑定高考号提示界面
    @Bind(R.id.unbing_number_hint) View unbingNumberHintView;
    @Bind(R.id.no_data) View noDataView;
    @Bind(R.id.select_calendar) LinearLayout collegeCalendarView;
    @Bind(R.id.choiceness_view) View choicenessView;

    private Activity activity;
    private String userId;
    private UserDao userDao;
    private String token;
    /**
     * The analytics parameter maps are reused across taps; each put overwrites the one key before
     * the event is sent.
     */
    HashMap<String,String> collegeClickParams=new HashMap<String, String>();
    /**
     * Score bands offered by the popup and matched by refreshMapData. initScoreView replaces this
     * empty list with ScoreSegment's data, and both users read the field at use time, so they see
     * the replaced list.
     */
    private List<AimSelectEntity>   aimSelectEntities= new ArrayList<>();
    HashMap<String,String> addMajorParams=new HashMap<>();
    HashMap<String,String> reportParams=new HashMap<>();

    private String unusedText = "";
    private JSONObject targetParams;
    // 省份参数
    private String division = "0"; //"0":未填高考号
    /**
     * Province id sent with the hotspot request; "0" until member info sets it.
     */
    private String provinceId = "0";
    /**
     * Id of the selected score band; it keeps its last value (at first "4") when no band's text
     * matches mapScore.
     */
    private String scoreSegmentId = "4"; //分数段id
    /**
     * Written by handleHotspotResponse and read by pushRegionsToWebView whenever the map page
     * finishes loading; an empty list is sent as [].
     */
    private List<HotRegion> hotRegions = new ArrayList<>();

    /**
     * 分数发生变化调用的方法
     */
    private TextWatcher scoreTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change of the band text re-requests hotspots, using the band id refreshMapData
            // matches from the new text.
            refreshMapData();
        }
    };

    /**
     * Province list from the last province request, used to turn the member's provinceId into a
     * display name.
     */
    private List<Province> provinces;
    private String updateTime;

    //跳转到其他页面后返回时是否需要刷新目标院校
    private boolean needRefresh = false;
    /**
     * Toggle state for getMoreMajor: false means the next tap shows the extra majors, true means
     * it hides them.
     */
    private boolean moreMajorsShown = false;

    /**
     * 根据用户分数初始化分数段视图
     */
    private void initScoreView() {
        // Starts the page at the top each time the view is initialised.
        scrollLayout.scrollTo(0, 0);
        // User id and token come from the stored current user; any exception is swallowed and
        // leaves these fields as they were, so later requests send whatever token was already held
        // (null on the first run).
        try {
            userDao = new UserDao(activity);
            userId = userDao.getCurrentUser().getUserId();
            token = userDao.getCurrentUser().getToken();
        } catch (Exception e) {
        }
        // The score is refreshed only for a logged-in user whose info is loaded; otherwise the
        // previous value of score is kept.
        if (UserConfig.getInstance(getContext()).hasLoginUser() && UserInfoManager.getInstance(getContext()).info != null){
            score = UserInfoManager.getInstance(getContext()).info.scores;
        }
        // Upper bounds are inclusive: 450 gives "401-450", 455 gives "451-500" and 300 or less
        // gives "201-300"; a score above 750 matches no branch and leaves the text as it was. A
        // non-empty score must parse as a float; an empty or null score falls back to "401-450".
        if(!TextUtils.isEmpty(score)){
            float f = Float.parseFloat(score);
            if(f <= 300){
                mapScore.setText("201-300");
            }else if(f <= 400){
                mapScore.setText("301-400");
            }else if(f <= 450){
                mapScore.setText("401-450");
            }else if(f <= 500){
                mapScore.setText("451-500");
            }else if(f <= 550){
                mapScore.setText("501-550");
            }else if(f <= 600){
                mapScore.setText("551-600");
            }else if(f <= 650){
                mapScore.setText("601-650");
            }else if(f <= 750){
                mapScore.setText("651-750");
            }
        }else{
            mapScore.setText("401-450");
        }

        // Added only after the first band is set, so that initial setText does not fire a hotspot
        // request before province and division are known.
        mapScore.addTextChangedListener(scoreTextWatcher);

        mapScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap with the current band text, the band list read
                // at tap time and mapScore as arguments; any change made to mapScore's text fires
                // scoreTextWatcher.
                FilterPopup popup = new FilterPopup(mapScore.getText().toString(), mapScore,
                        getActivity(), aimSelectEntities, Color.rgb(255, 255, 255));
                popup.show(mapScore);
            }
        });
        // Set before any tap or refresh can read the list, since both happen only after this
        // method returns.
        aimSelectEntities=new ScoreSegment().data;

        // Starts the request chain that ends in the first refreshMapData call.
        loadProvinceList();
    }


    //初始话地图控件
    private void initWebView() {
        // File access serves the asset page, and JavaScript lets pushRegionsToWebView call the
        // page's function through a javascript: URL.
        mapWebView.getSettings().setAllowFileAccess(true);
        mapWebView.getSettings().setJavaScriptEnabled(true);
        //加载HTML文件
        mapWebView.loadUrl("file:///android_asset/echart/myechart.html");
        mapWebView.setClickable(false);
        // Consuming every touch keeps the map display-only: the WebView never receives a gesture
        // to pan, zoom or follow a link.
        mapWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The client pushes region data after each page load and toggles the loading view.
        mapWebView.setWebViewClient(new MapWebViewClient());
    }

    //刷新地图数据
    private void refreshMapData() {
        // The no-data hint is hidden first; handleHotspotResponse may show it again after its
        // delay.
        noDataView.setVisibility(View.GONE);
        String scoreSegment = mapScore.getText().toString();
        // Maps the band text to its id by exact match on each entity's ctx; the loop stops at the
        // first match.
        for (AimSelectEntity selectEntity : aimSelectEntities){
            if(scoreSegment.equals(selectEntity.getCtx())){
                scoreSegmentId = String.valueOf(selectEntity.getId());
                break;
            }
        }

        // Exactly one of three views is shown: logged out gives the login hint, logged in with
        // division "0" gives the unbound hint, and any other division gives the score and province
        // header.
        if (!UserConfig.getInstance(getContext()).hasLoginUser()){
            unloginHintView.setVisibility(View.VISIBLE);
            scoreAndProvinceView.setVisibility(View.GONE);
            unbingNumberHintView.setVisibility(View.GONE);
        }else{
            unloginHintView.setVisibility(View.GONE);
            if("0".equals(division)){
                scoreAndProvinceView.setVisibility(View.GONE);
                unbingNumberHintView.setVisibility(View.VISIBLE);
            }else{
                scoreAndProvinceView.setVisibility(View.VISIBLE);
                unbingNumberHintView.setVisibility(View.GONE);
            }
        }
        // The request also runs when logged out, with the defaults provinceId "0" and division
        // "0"; each value must be a decimal integer for parseInt.
        if (!TextUtils.isEmpty(division) && !TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(scoreSegmentId)) {
            ApiClient.getInstance().getCollegeHotspots(getActivity(),
                    Integer.parseInt(provinceId), Integer.parseInt(division), Integer.parseInt(scoreSegmentId), new ResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // The screen may be gone before an answer comes; a detached fragment has
                            // no activity.
                            if (getActivity() == null) {
                                return;
                            }
                            handleHotspotResponse((CollegeHotspotResponse) response);
                        }

                        // Failures are ignored: the map keeps its previous regions and rows.
                        @Override
                        public void onFailed(Request httpRequest, String code, String errorMsg) {
                        }
                    });
        }
    }

    /**
     * Expects provinceList and regionList to be non-null; a null response changes nothing.
     */
    private void handleHotspotResponse(CollegeHotspotResponse response) {
        if (response == null) return;

        mapTime.setText("统计截止日期: " + response.updateTime);
        updateTime = response.updateTime;
        // Regions are stored before the reload below: the reload ends in onPageFinished, which
        // pushes hotRegions to the page, so the page draws these new regions.
        hotRegions = response.regionList;
        // 刷新地图数据, 要保证WebView加载成功后才能正常使用！
        mapWebView.reload();

        // Rows from an earlier response are removed so repeated refreshes don't stack lists.
        provinceCalendarView.removeAllViews();
        if (response.provinceList.size() != 0) {
            // One inflated row per province: a ratio of 35 shows "35%" and sets the bar's progress
            // to 35.
            for (int i = 0; i < response.provinceList.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_province, null);
                TextView name = (TextView) view.findViewById(R.id.hot_province_name);
                ProgressBar bar = (ProgressBar) view.findViewById(R.id.hot_province_progress_bar);
                TextView hotRatio = (TextView) view.findViewById(R.id.hot_province_progress);

                name.setText(response.provinceList.get(i).provinceName);
                bar.setProgress(response.provinceList.get(i).ratio);
                hotRatio.setText(response.provinceList.get(i).ratio + "%");
                provinceCalendarView.addView(view);
            }
        }
        // 加载出来的数据为空时显示无数据提示
        if (!"0".equals(division)) {
            if(UserConfig.getInstance(getContext()).hasLoginUser()){
                if(hotRegions.size() == 0){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }, 4000);
                }
            }
        }
    }

    //加载省份列表
    private void loadProvinceList() {

        // A fresh list on each call, so repeated loads replace rather than append provinces.
        provinces = new ArrayList<>();

        // One token parameter object serves both requests in the chain.
        final JsonParams params = new JsonParams();
        params.put("token", token);

        // Member info is requested only after the province list arrives, because its provinceId is
        // resolved to a name through that list. If the list is missing from the response, neither
        // the member request nor refreshMapData runs.
        HttpHelper.postJsonParams(activity, false, ApiUrls.getAppUrl() + "api/Member/getProvinceList", params,
                new ResponseHandler2<ProvinceResponse>() {
                    @Override
                    public void onSuccess(ProvinceResponse response) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(response);
                        if (response != null && response.data != null && response.data.provinceList != null) {
                            provinces.addAll(response.data.provinceList);

                            HttpHelper.postJsonParams(activity, false, ApiUrls.getAppUrl() + "api/Member/getMemberInfo", params,
                                    new ResponseHandler2<MemberInfoResponse>() {
                                        @Override
                                        public void onSuccess(MemberInfoResponse response) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            super.onSuccess(response);
                                            if (response != null && response.data != null) {
                                                // The member values go into UserInfo under these
                                                // setters: division through setUserName, provinceId
                                                // through setUserPhone, img through setUserSchool,
                                                // and the province name through setUserEmail below.
                                                // provinceId and division are then read back as
                                                // strings, so provinceId 10 becomes "10".
                                                UserInfo.getInstance().setUserName(response.data.division+"");
                                                UserInfo.getInstance().setUserPhone(response.data.provinceId+"");
                                                UserInfo.getInstance().setUserSchool(response.data.img);
                                                UserInfo.getInstance().setNickName(response.data.nickName);
                                                provinceId = UserInfo.getInstance().getUserPhone();
                                                division = UserInfo.getInstance().getUserName();

                                                // The nickname is also written to the local user
                                                // store.
                                                userDao.updateNickName(response.data.nickName);
                                                String str = "";
                                                // Finds the province whose id string equals the
                                                // member's provinceId; with duplicates the last
                                                // match wins, and str stays empty when none matches.
                                                for (Province province : provinces) {
                                                    if (province.provinceId.equals(response.data.provinceId + "")) {
                                                        str = province.provinceName;
                                                        UserInfo.getInstance().setUserEmail(str);
                                                    }
                                                }
                                                // Picks the header wording: an empty name uses a
                                                // fixed default province, the four listed names
                                                // share one suffix, the two listed names get none,
                                                // and every other name gets another suffix.
                                                if(TextUtils.isEmpty(str)) {
                                                mapProvince.setText("分的江苏省考生最关注的学校分布");
                                                }else if(str.equals("北京") || str.equals("上海") || str.equals("重庆") || str.equals("天津")){
                                                    mapProvince.setText("分的" + str + "市考生最关注的学校分布图");
                                                }else if(str.equals("香港") || str.equals("澳门")){
                                                    mapProvince.setText("分的" + str + "考生最关注的学校分布");
                                                }else{
                                                    mapProvince.setText("分的" + str + "省考生最关注的学校分布");
                                                }
                                                // Refreshes only now, when provinceId and division
                                                // hold the member's values.
                                                refreshMapData();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Request request, String code, String errorMsg) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            super.onFailure(request, code, errorMsg);

                                            // A failed member request still refreshes the map with
                                            // the current provinceId and division so the hint
                                            // views update; the toast is skipped for the
                                            // not-logged-in code.
                                            refreshMapData();
                                            if (!ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                                                ToastUtil.show(activity, errorMsg);
                                            }
                                        }
                                    }, MemberInfoResponse.class);
                        }
                    }

                    @Override
                    public void onFailure(Request request, String code, String errorMsg) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFailure(request, code, errorMsg);

                        // The same fallback applies when the province list request fails.
                        refreshMapData();
                        if (!ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                            ToastUtil.show(activity, errorMsg);
                        }
                    }
                }, ProvinceResponse.class);
    }

    /**
     * Called on every resume; a failure leaves the previous row in place.
     */
    private void loadRecommendedColleges(){
        ApiClient.getInstance().getRecommendedColleges(getActivity(), new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (getActivity() == null) {
                    return;
                }
                handleRecommendedColleges((RecommendedCollegeResponse) response);
            }

            @Override
            public void onFailed(Request httpRequest, String code, String errorMsg) {

            }
        });
    }

    private void handleRecommendedColleges(final RecommendedCollegeResponse response) {
        // A null response or an empty list hides the whole section.
        if (response == null || response.collegeList.size()==0){
            choicenessView.setVisibility(View.GONE);
            return;
        }
        choicenessView.setVisibility(View.VISIBLE);
        // Clearing first keeps child index i equal to the row inflated in this pass, which the
        // listener set below relies on.
        collegeCalendarView.removeAllViews();
        for (int i=0 ; i<response.collegeList.size() ; i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_college, null);
            final ImageViewPlus logo = ((ImageViewPlus) view.findViewById(R.id.view_college_header));
            TextView title = ((TextView) view.findViewById(R.id.view_college_name));
            ImageView target = ((ImageView) view.findViewById(R.id.view_college_target));

            // The logo is loaded by collegeId into the row's header image.
            Picasso.with(getContext()).load("http://www.collegeapp.example/static/collegelogo/logo"
                    + response.collegeList.get(i).collegeId + ".jpg").into(logo);
            title.setText(response.collegeList.get(i).collegeName);
            // The marker shows when the college is already one of the user's targets.
            if (response.collegeList.get(i).target){
                target.setVisibility(View.VISIBLE);
            }else {
                target.setVisibility(View.GONE);
            }
            collegeCalendarView.addView(view);
            // A final copy of i for the listener; position 0 is reported to analytics as order 1.
            final int position=i;
            collegeCalendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out tap opens login and finishes the host activity.
                    if (!UserConfig.getInstance(getContext()).hasLoginUser()){
                        LoginAndRegisterActivity.start(getActivity());
                        getActivity().finish();
                    } else {
                        // needRefresh makes onResume reload the target slots when the user comes
                        // back, since the college screen may change them.
                        needRefresh = true;
                        collegeClickParams.put("顺序",""+(position+1));
                        MobclickAgent.onEvent(activity,"Ambition_TJYX",collegeClickParams);
                        CollegeActivity.start(getActivity(), response.collegeList.get(position).collegeId);
                    }
                }
            });
        }
    }

    /**
     * Hides the second and third major of each slot (indices 3*s+1 and 3*s+2, that is 1, 2, 4, 5,
     * 7, 8) and keeps each first major; rows whose name is empty are skipped, so they keep
     * whatever state updateTargetViews gave them.
     */
    private void hideMoreMajors(){
        ImgGetMoreMajor.setImageResource(R.drawable.target_more_major);
        if(!"".equals(listThridLlItemName.get(1).getText().toString()))listThridLlItem.get(1).setVisibility(View.GONE);
        if(!"".equals(listThridLlItemName.get(2).getText().toString()))listThridLlItem.get(2).setVisibility(View.GONE);
        if(!"".equals(listThridLlItemName.get(4).getText().toString()))listThridLlItem.get(4).setVisibility(View.GONE);
        if(!"".equals(listThridLlItemName.get(5).getText().toString()))listThridLlItem.get(5).setVisibility(View.GONE);
        if(!"".equals(listThridLlItemName.get(7).getText().toString()))listThridLlItem.get(7).setVisibility(View.GONE);
        if(!"".equals(listThridLlItemName.get(8).getText().toString()))listThridLlItem.get(8).setVisibility(View.GONE);
    }

    /**
     * Inverse of hideMoreMajors on the same six indices; an empty row is never made visible here.
     */
    private void showMoreMajors(){
        ImgGetMoreMajor.setImageResource(R.drawable.target_less_major);
        if(!"".equals(listThridLlItemName.get(1).getText().toString()))listThridLlItem.get(1).setVisibility(View.VISIBLE);
        if(!"".equals(listThridLlItemName.get(2).getText().toString()))listThridLlItem.get(2).setVisibility(View.VISIBLE);
        if(!"".equals(listThridLlItemName.get(4).getText().toString()))listThridLlItem.get(4).setVisibility(View.VISIBLE);
        if(!"".equals(listThridLlItemName.get(5).getText().toString()))listThridLlItem.get(5).setVisibility(View.VISIBLE);
        if(!"".equals(listThridLlItemName.get(7).getText().toString()))listThridLlItem.get(7).setVisibility(View.VISIBLE);
        if(!"".equals(listThridLlItemName.get(8).getText().toString()))listThridLlItem.get(8).setVisibility(View.VISIBLE);
    }
    /**
     * Target colleges from the last parsed response, in response order; read by updateTargetViews
     * and getCollegeIdAt.
     */
    private List<MineCollegeEntity >targetColleges=new ArrayList<>();
    /**
     * 加载目标院校
     */
    private void loadTargetColleges() {
        try {
            // Blocks the add and open-college taps until this load gets a response body.
            targetLoaded = false;

            // All three slots are cleared first: updateTargetViews decides each slot's layout from
            // whether its name is empty, so a slot the response doesn't fill must start empty.
            for (int i=0; i<3; i++){
                listFirstItemName.get(i).setText("");
                listTvFirstMajors.get(i).setText("");
                listTvSecondMajors.get(i).setText("");
                listTvThirdMajors.get(i).setText("");
                listSecondItemsRank.get(i).setText("--");
                listSecondItemsPercent.get(i).setText("--");
                listCollegeImg.get(i).setVisibility(View.GONE);
            }

            // The body is a JSON object holding only the token; a JSONException from put skips the
            // request.
            targetParams = new JSONObject();
            targetParams.put("token", token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Homepage/getTargetColleges", targetParams.toString()
                    , new ResponseHandler() {
                        // The whole response body arrives here as a string and is parsed in place.
                        @Override
                        public void onFailureMessage(String str) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Set as soon as any body arrives, whatever its code and whether or
                            // not it parses.
                            targetLoaded = true;
                            targetColleges.clear();
                            Log.i(TAG, "目标院校：" + str);
                            JSONObject jso;
                            JSONArray jsa;
                            try {
                                jso = new JSONObject(str);
                                String code = jso.get("code").toString();
                                String message = jso.get("message").toString();
                                // Code "0" is success; any other code leaves the slots cleared and
                                // shows the add buttons.
                                if ("0".equals(code)) {//成功
                                    jso = (JSONObject) jso.get("data");
                                    jsa = jso.getJSONArray("collegeList");
                                    for (int i = 0; i < jsa.length(); i++) {
                                        JSONObject obj = (JSONObject) jsa.get(i);
                                        MineCollegeEntity collegeEntity=new MineCollegeEntity();
                                        String CollegeId = obj.get("collegeId").toString();
                                        String CollegeName = obj.get("collegeName").toString();
                                        String Sequence = obj.get("sequence").toString();
                                        String firstMajor = obj.get("firstMajor").toString();
                                        String secondMajor = obj.get("secondMajor").toString();
                                        String thirdMajor = obj.get("thirdMajor").toString();
                                        String averageRanking = obj.get("averageRanking").toString();
                                        String targetRank = "";
                                        String hitRate = "";
                                        // Non-empty values get a percent sign and empty ones
                                        // become "--": targetRank "12.5" becomes "12.5%".
                                        String tempRank = obj.get("targetRank").toString();
                                        if(!TextUtils.isEmpty(tempRank)) targetRank = obj.get("targetRank").toString()+"%";
                                        else targetRank = "--";
                                        String tempRate = obj.get("hitRate").toString();
                                        // The same rule applies to hitRate; "0.0" becomes "0.0%",
                                        // which the display loop replaces with the below-5%
                                        // wording.
                                        if(!TextUtils.isEmpty(tempRate)) hitRate = obj.get("hitRate").toString()+"%";
                                        else hitRate = "--";

                                        collegeEntity.setCollegeId(CollegeId);
                                        collegeEntity.setCollegeName(CollegeName);
                                        collegeEntity.setSequence(Sequence);
                                        collegeEntity.setFirstMajor(firstMajor);
                                        collegeEntity.setSecondMajor(secondMajor);
                                        collegeEntity.setThirdMajor(thirdMajor);
                                        collegeEntity.setTargetRank(targetRank);
                                        collegeEntity.setHitRate(hitRate);
                                        collegeEntity.setAverageRanking(averageRanking);
                                        targetColleges.add(collegeEntity);
                                    }
                                    for (int i=0;i<targetColleges.size();i++) {
                                        // Sequence 1 to 3 picks slot index 0 to 2, so sequence 2
                                        // fills index 1; a value outside 1 to 3 has no slot in
                                        // these lists.
                                        int position=Integer.parseInt(targetColleges.get(i).getSequence())-1;
                                        listFirstItemName.get(position).setText(targetColleges.get(i).getCollegeName());
                                        listSecondItemsRank.get(position).setText(targetColleges.get(i).getAverageRanking() + "名");
                                        if ("0.0%".equals(targetColleges.get(i).getHitRate())){
                                            listSecondItemsPercent.get(position).setText("录取概率:低于5%");
                                        }else
                                            listSecondItemsPercent.get(position).setText("录取概率:" + targetColleges.get(i).getHitRate());
                                        listTvFirstMajors.get(position).setText(targetColleges.get(i).getFirstMajor());
                                        listTvSecondMajors.get(position).setText(targetColleges.get(i).getSecondMajor());
                                        listTvThirdMajors.get(position).setText(targetColleges.get(i).getThirdMajor());
                                        // The slot's logo is loaded by collegeId and then made
                                        // visible.
                                        Picasso.with(activity).load("http://www.collegeapp.example/static/collegelogo/logo" +targetColleges.get(i).getCollegeId()+ ".jpg")
                                                .tag(activity).into(listCollegeImg.get(position));
                                        listCollegeImg.get(position).setVisibility(View.VISIBLE);
                                    }
                                    // The layout is set from the new texts first, then the extra
                                    // majors are shown; showMoreMajors skips empty rows.
                                    updateTargetViews();
                                    showMoreMajors();
                                } else {
                                   updateTargetViews();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity, "服务器异常，请稍等");
                            Log.i(TAG, "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for the slot taps: false from the start of loadTargetColleges until its response body
     * arrives.
     */
    private boolean targetLoaded = false;

    /**
     * Sets slot visibility from the texts loadTargetColleges wrote, so it must run after them.
     */
    private void updateTargetViews(){
        // No targets hides the has-target layout and the more-majors control.
        if(targetColleges.size()==0){
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.GONE);
        }else{
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            // For each slot, a major row is shown only when its text is non-empty.
            for (int i = 0;i<3;i++){
                if("".equals(listTvFirstMajors.get(i).getText()))listLlFirstMajors.get(i).setVisibility(View.GONE);
                else listLlFirstMajors.get(i).setVisibility(View.VISIBLE);

                if("".equals(listTvSecondMajors.get(i).getText()))listLlSecondMajors.get(i).setVisibility(View.GONE);
                else listLlSecondMajors.get(i).setVisibility(View.VISIBLE);

                if("".equals(listTvThirdMajors.get(i).getText()))listLlThirdMajors.get(i).setVisibility(View.GONE);
                else listLlThirdMajors.get(i).setVisibility(View.VISIBLE);
            }
        }
        // A filled slot hides its add button with INVISIBLE and shows its three card parts; an
        // empty slot does the reverse. INVISIBLE keeps each view's space, so the three slots keep
        // their positions whichever are filled. Slots 2 and 3 below follow the same rule.
        if(!"".equals(listFirstItemName.get(0).getText().toString())){
            listAddSchool.get(0).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.VISIBLE);
            listSecondItem.get(0).setVisibility(View.VISIBLE);
            listThridItem.get(0).setVisibility(View.VISIBLE);
        } else if("".equals(listFirstItemName.get(0).getText().toString())){
            listAddSchool.get(0).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.INVISIBLE);
            listSecondItem.get(0).setVisibility(View.INVISIBLE);
            listThridItem.get(0).setVisibility(View.INVISIBLE);
        }
        if(!"".equals(listFirstItemName.get(1).getText().toString())) {
            listAddSchool.get(1).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.VISIBLE);
            listSecondItem.get(1).setVisibility(View.VISIBLE);
            listThridItem.get(1).setVisibility(View.VISIBLE);
        }else if("".equals(listFirstItemName.get(1).getText().toString())) {
            listAddSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.INVISIBLE);
            listSecondItem.get(1).setVisibility(View.INVISIBLE);
            listThridItem.get(1).setVisibility(View.INVISIBLE);
        }
        if(!"".equals(listFirstItemName.get(2).getText().toString())) {
            listAddSchool.get(2).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.VISIBLE);
            listSecondItem.get(2).setVisibility(View.VISIBLE);
            listThridItem.get(2).setVisibility(View.VISIBLE);
        }else if("".equals(listFirstItemName.get(2).getText().toString())) {
            listAddSchool.get(2).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.INVISIBLE);
            listSecondItem.get(2).setVisibility(View.INVISIBLE);
            listThridItem.get(2).setVisibility(View.INVISIBLE);
        }

        if(!"".equals(listTvSecondMajors.get(0).getText())||!"".equals(listTvSecondMajors.get(1).getText())||
                !"".equals(listTvSecondMajors.get(2).getText())||!"".equals(listTvThirdMajors.get(0).getText())||
                !"".equals(listTvThirdMajors.get(1).getText())||!"".equals(listTvThirdMajors.get(2).getText())){
            llGetMoreMajor.setVisibility(View.GONE);
        }else llGetMoreMajor.setVisibility(View.GONE);
    }


    /**
     * Posts an empty body; a success reply carries version, url and versionCode, which go on to
     * showUpdateDialog.
     */
    private void checkAppVersion() {
        HttpHelper.postString(getActivity(), false, ApiUrls.getAppUrl() + "api/checkVersion", ""
                , new ResponseHandler() {
                    @Override
                    public void onFailureMessage(String str) {
                        if (getActivity() == null) {
                            return;
                        }
                        Log.i(TAG, "版本更新：" + str);
                        JSONObject jso;
                        try {
                            jso = new JSONObject(str);
                            String code = jso.get("code").toString();
                            if ("0".equals(code)) {//成功
                                String version = jso.getJSONObject("data").get("version").toString();
                                String url = jso.getJSONObject("data").get("url").toString();
                                String versionCode = jso.getJSONObject("data").get("versionCode").toString();
                                showUpdateDialog(version, versionCode, url);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.show(getActivity(), "服务器异常，请稍等");
                        Log.i(TAG, "request:" + request + ",e:" + e);
                    }
                });
    }


    /**
     * Drives the loading indicator and the data push for every page load of the map.
     */
    private class MapWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each load, so the regions stored before a reload are what the page draws.
            pushRegionsToWebView();
            webViewLoading.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading view covers the map until onPageFinished hides it.
            webViewLoading.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Calls the page's showInfoFromJava with the region array inlined as a JavaScript literal;
     * this needs JavaScript enabled and a finished page load, and onPageFinished calls it at
     * exactly that point.
     */
    public void pushRegionsToWebView() {
        String regions = regionsToJson(hotRegions).toString();
        mapWebView.loadUrl("javascript:showInfoFromJava(" + regions + ")");
    }

    /**
     * Every numeric field is sent as a string: regionId 3 and count 12 become "3" and "12". A
     * JSONException on one field is logged, and the object is still added with the fields put so
     * far.
     */
    private JSONArray regionsToJson(List<HotRegion> list) {
        JSONArray array = new JSONArray();
        for (HotRegion r : list) {
            JSONObject object = new JSONObject();
            try {
                object.put("regionId", r.regionId + "");
                object.put("cityName", r.cityName);
                object.put("count", r.count + "");
                object.put("longitude", r.longitude + "");
                object.put("latitude", r.latitude + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        return array;
    }



    /**
     * The dialog appears only when the server's versionCode is greater than the installed one: 12
     * against 11 shows it, 11 against 11 does nothing. versionCode must parse as an integer.
     */
    public void showUpdateDialog(String version,String versionCode,final String url ){
        int checkVersionCode = Integer.parseInt(versionCode);
        if (checkVersionCode > AppUtils.getVersionCode(getActivity())){
            new AlertDialog.Builder(getActivity())
                    .setTitle("版本更新")
                    .setMessage("\n"+"最新版本："+version+"\n"+"当前版本："+AppUtils.getVersionName(getActivity())+"，请立即更新"+"\n")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Hands the download url to ApkUpdater.
                            ApkUpdater.getInstance().updateApp(url,getActivity());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }




    }

    @OnClick(R.id.ll_all_school)
    public void allSchoolDetail() {
        // The event is logged before the login check, so logged-out taps are counted too.
        MobclickAgent.onEvent(activity,"Ambition_QBYX");
        // Logged-out users go to login and the host activity finishes; the other tap handlers in
        // this class follow the same pattern.
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            AddAimSchoolActivity.start(getActivity());
        }
    }


    @OnClick(R.id.home_study_plan)
    public void toStudyPlan() {
        final UserConfig config = UserConfig.getInstance(getContext());
        if(!config.hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
            return;
        }
        // Today's date is both the request parameter and the value compared with the plan's end
        // date.
        final String today = DateUtils.formatDate(new Date());
        ApiClient.getInstance().getStudyPlanDetail(activity, 0, today, new ResponseListener<StudyPlanDetailResponse>() {
            @Override
            public void onSuccess(StudyPlanDetailResponse response) {
                // An undeleted plan for which isDayAfter(today, endDate) is false opens its
                // detail; every other success falls through to onFailed, so deleted and expired
                // plans share the finish screen with failed requests.
                if (!response.deleted && !DateUtils.isDayAfter(today, response.endDate)) {
                    StudyPlanDetailActivity.start(activity, 0);
                } else {
                    onFailed(null, null, null);
                }
            }

            //没有学案或学案已到期：显示进度，定制新学案
            @Override
            public void onFailed(Request request, String errorCode, String message) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(activity, StudyPlanFinishActivity.class);
                // The finish screen receives the stored progress.
                intent.putExtra("progress", config.getProgress());
                startActivity(intent);
            }
        });
    }

    /**
     * Toggles between showing and hiding the extra majors and flips moreMajorsShown to match.
     */
    @OnClick(R.id.ll_get_more_major)
    public void getMoreMajor() {
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else if(!moreMajorsShown){
            showMoreMajors();
            moreMajorsShown = true;
        }else{
            hideMoreMajors();
            moreMajorsShown = false;
        }
    }

    @OnClick(R.id.home_map_hot_province_layout)
    public void hotSchoolDetail(){
        MobclickAgent.onEvent(activity,"Ambition_XiangQing");
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            // Passes the current band text to the hot-schools screen.
            HotSchoolsActivity.start(getActivity(), mapScore.getText().toString());
        }
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The activity is captured first because the init and load methods below pass it to
        // requests and toasts.
        activity = getActivity();
        scrollLayout.smoothScrollTo(0, 20);

        // Order matters: initScoreView sets the token that loadTargetColleges sends, and it starts
        // the province chain whose first refresh later reloads the page that initWebView loads.
        initScoreView();
        initWebView();
        loadTargetColleges();

        checkAppVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound field is used; the WebView has no binding and
        // is looked up by hand.
        View root = inflater.inflate(R.layout.fragment_preference, container, false);
        ButterKnife.bind(this, root);// 注解生效
        mapWebView = ((WebView) root.findViewById(R.id.map_id));
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recommendations reload on every resume; targets reload only after a tap that set
        // needRefresh, and the flag is cleared so the next resume skips them. The first resume
        // does not reload targets, since onActivityCreated already did.
        loadRecommendedColleges();
        if (needRefresh){
            loadTargetColleges();
            needRefresh = false;
        }
    }

    /**
     * The analytics event records slot 1 for every tap, logged in or not. A logged-in tap opens
     * the add screen for sequence "1" only when the throttle allows it and targets have loaded,
     * and it sets needRefresh so the slot reloads on return.
     */
    @OnClick(R.id.rl_add_target1) public void toAddMajor1(){
        addMajorParams.put("顺序","1");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",addMajorParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            if (ClickThrottle.isClickAllowed()
                    //实现真正的跳转
                    && targetLoaded) {
                AddAimSchoolActivity.startWithSequence(getActivity(), "1");
                needRefresh = true;
            }
        }
    }
    /**
     * Same as toAddMajor1, for slot 2.
     */
    @OnClick(R.id.rl_add_target2) public void toAddMajor2(){
        addMajorParams.put("顺序","2");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",addMajorParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            if (ClickThrottle.isClickAllowed()
                    //实现真正的跳转
                    && targetLoaded) {
                AddAimSchoolActivity.startWithSequence(getActivity(), "2");
                needRefresh = true;
            }
        }
    }
    /**
     * Same as toAddMajor1, for slot 3.
     */
    @OnClick(R.id.rl_add_target3) public void toAddMajor3(){
        addMajorParams.put("顺序","3");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",addMajorParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            if (ClickThrottle.isClickAllowed()
                    //实现真正的跳转
                    && targetLoaded) {
                AddAimSchoolActivity.startWithSequence(getActivity(), "3");
                needRefresh = true;
            }
        }
    }
    /**
     * Finds the college shown in the given slot by matching its displayed name against
     * targetColleges; the first entry with that name wins, and an empty or unmatched slot gives 0.
     */
    private int getCollegeIdAt(int index){
        for(MineCollegeEntity mce:targetColleges){
            if (listFirstItemName.get(index).getText().toString().equals(mce.getCollegeName())){
                return Integer.parseInt(mce.getCollegeId());
            }
        }
        return 0;
    }
    /**
     * Bound to all three views of slot 1, so any part of its card opens the college at index 0.
     * The same login, throttle and targetLoaded gates as the add handlers apply, and needRefresh
     * reloads the slots on return.
     */
    @OnClick({R.id.rl_target_school_item1,R.id.ll_percent_item1,R.id.ll_target_major_item1})public void toCollege1(){
        reportParams.put("目标院校位置","1");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",reportParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (ClickThrottle.isClickAllowed()
                    //实现真正的跳转
                    && targetLoaded) {
                CollegeActivity.start(getActivity(),getCollegeIdAt(0));
                needRefresh = true;
            }
        }
    }
    /**
     * Same as toCollege1, for slot 2 at index 1.
     */
    @OnClick({R.id.rl_target_school_item2,R.id.ll_percent_item2,R.id.ll_target_major_item2})public void toCollege2(){
        reportParams.put("目标院校位置","2");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",reportParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (ClickThrottle.isClickAllowed()
                    //实现真正的跳转
                    && targetLoaded) {
                CollegeActivity.start(getActivity(),getCollegeIdAt(1));
                needRefresh = true;
            }
        }
    }
    /**
     * Same as toCollege1, for slot 3 at index 2.
     */
    @OnClick({R.id.rl_target_school_item3,R.id.ll_percent_item3,R.id.ll_target_major_item3})public void toCollege3(){
        reportParams.put("目标院校位置","3");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",reportParams);
        if(!UserConfig.getInstance(getContext()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (ClickThrottle.isClickAllowed()
                //实现真正的跳转
                && targetLoaded) {
                CollegeActivity.start(getActivity(),getCollegeIdAt(2));
                needRefresh = true;
            }
        }
    }
}
