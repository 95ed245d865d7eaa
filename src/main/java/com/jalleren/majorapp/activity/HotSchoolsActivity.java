/*
 * Shows hot majors for one score segment in the user's province, then opens a college when a row
 * is tapped. onCreate inflates the layout and calls init, which puts the "score" extra into the
 * segment label, reads the user token and starts a chain of requests. loadProvinces fills
 * provinceList and then calls loadMemberInfo, which sets division and provinceId and calls
 * loadHotspots. loadHotspots maps the label text to a segment id, requests the hotspots and
 * refills the adapter. A text watcher on the label runs loadHotspots again whenever the chosen
 * segment changes.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.aim.HotMajorAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.model.response.CollegeHotspotResponse;
import com.jalleren.majorapp.model.response.vo.HotMajor;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.popup.FilterPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSchoolsActivity extends BaseActivity {


    private Activity activity;
    private List<AimSelectEntity> provinceList = new ArrayList<>();        //所有省list
    private HotMajorAdapter majorAdapter;//adapter
    private UserDao userDao;            //userDao
    private JSONObject requestJson;     //json对象
    private String token;               //用户token标识

    /**
     * These defaults are sent by loadHotspots until getMemberInfo returns non-empty values. They
     * are kept as strings and pass through Integer.parseInt before each request.
     */
    private String provinceId = "4";    //用户所在省份id
    private String division = "1";      //用户的高考类型
    private String scoreId = "4";     //选择的分数区间

    /**
     * initScoreSegments fills this with eight label/id pairs. It serves both as the choices in the
     * popup and as the table loadHotspots uses to turn label text into scoreId.
     */
    private List<AimSelectEntity> scoreSegments = new ArrayList<>();

    @Bind(R.id.tv_socreSegment)
    TextView tv_socreSegment;           //顶部选中的分数区间
    @Bind(R.id.tv_aim_school_time)
    TextView tv_aim_school_time;        //统计截止日期
    @Bind(R.id.tv_province_name)
    TextView tv_province_name;          //顶部分数区间
    @Bind(R.id.lv_aim_show)
    MyListView lv_aim_show;             //热点专业lv


    /**
     *@Description: 初始化各种信息
     */
    private void init() {

        // This text is also the key loadHotspots matches against the segment labels; for example,
        // "551-600" selects id 3.
        String score = getIntent().getStringExtra("score");
        tv_socreSegment.setText(score);
        activity = this;
        userDao = new UserDao(activity);
        // The same token is sent with both the province request and the member-info request.
        token=userDao.getCurrentUser().getToken();
        loadProvinces();
        initScoreSegments();
        // The watcher is added after the first setText, so the initial score does not trigger
        // loadHotspots; the first hotspot request comes from the end of the request chain.
        tv_socreSegment.addTextChangedListener(scoreWatcher);
    }

    /**
     * @param context 上下文
     * @Description: 启动hotSchoolsActivity 并传递意图
     */
    public static void start(Context context,String score) {
        Intent starter = new Intent(context, HotSchoolsActivity.class);
        starter.putExtra("score",score);
        context.startActivity(starter);
    }


    /**
     * @Description: 初始化自己的adapter 并绑定
     */
    private void initListView() {
        majorAdapter = new HotMajorAdapter(this);
        lv_aim_show.setAdapter(majorAdapter);
        lv_aim_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotMajor hotMajor = majorAdapter.getItem(position);
                // collegeId arrives as a string, and a non-numeric value makes Integer.parseInt
                // throw before CollegeActivity starts.
                CollegeActivity.start(activity,Integer.parseInt(hotMajor.collegeId));

            }
        });
    }

    /**
     * @Description: 加载省份信息
     * @return: void
     */
    private void loadProvinces() {
        requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
            // Every reply body goes to onFailureMessage. There, code "0" is handled as success,
            // code "1" is ignored, and any other code shows the server's message.
            HttpHelper.postString(activity,false, ApiUrls.getAppUrl() + "api/Member/getProvinceList",
                requestJson.toString(), new ResponseHandler() {
                    @Override
                    public void onFailureMessage(String content) {
                        Log.i("LT", "content:" + content);
                        try {
                            JSONObject responseJson = new JSONObject(content);
                            String code = responseJson.get("code").toString();
                            String message = responseJson.get("message").toString();
                            if ("0".equals(code)) {  //成功
                                responseJson = new JSONObject(content).getJSONObject("data");
                                JSONArray provinces = responseJson.getJSONArray("provinceList");
                                //遍历省  并且取消没有意义的--
                                if (provinces != null && provinces.length() > 0) {
                                    for (int i = 0; i < provinces.length(); i++) {
                                        AimSelectEntity province = new AimSelectEntity();
                                        JSONObject province_json = (JSONObject) provinces.get(i);
                                        // Entries named "--" are left out, so provinceList holds
                                        // only real provinces.
                                        if (!province_json.getString("provinceName").equals("--")) {
                                            province.setCtx(province_json.getString("provinceName"));
                                            province.setId(province_json.getInt("provinceId"));
                                            provinceList.add(province);
                                        }
                                    }
                                }
                                // Member info is requested only after provinceList is filled,
                                // because loadMemberInfo needs that list to turn provinceId into a
                                // province name.
                                loadMemberInfo();
                            } else if ("1".equals(code)) {
                            } else {
                                ToastUtil.show(activity, message);
                            }
                        } catch (JSONException e) {
                            ToastUtil.show(activity, "网络错误，请稍后重试");
                        }
                    }
                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        ToastUtil.show(activity, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }
                });
        } catch (JSONException e) {
            ToastUtil.show(activity, "网络错误，请稍后重试");

        }
    }

    /**
     * @Description: 根据用户信息加载 省份与分数信息
     * @return: void
     */
    private void loadMemberInfo() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            HttpHelper.postString( activity,true, ApiUrls.getAppUrl() + "api/Member/getMemberInfo",
                requestJson.toString(), new ResponseHandler() {
                    @Override
                    public void onFailureMessage(String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            String code = json.get("code").toString();
                            String message = json.get("message").toString();
                            if ("0".equals(code)) {
                                 json = json.getJSONObject("data");

                                // An empty value keeps the current default. A missing key makes
                                // json.get throw a JSONException, which is only printed, and in
                                // that case loadHotspots is never called.
                                if(!TextUtils.isEmpty(json.get("division").toString()))
                                    division = json.get("division").toString();     //用户的高考类型
                                if(!TextUtils.isEmpty(json.get("provinceId").toString()))
                                    provinceId= json.get("provinceId").toString();       //用户省份id  如4
                                String province = "";
                                for (AimSelectEntity provinceEntity : provinceList) {
                                    // Ids are compared as strings; an entity with id 4 becomes "4"
                                    // and matches provinceId "4". If nothing matches, province
                                    // stays empty and the label shows only the suffix.
                                    if (("" + provinceEntity.getId()).equals(provinceId)) {
                                        province = provinceEntity.getCtx();
                                        break;
                                    }
                                }
                                //如果不是直辖市
                                if (!province.equals("北京") && !province.equals("上海") && !province.equals("重庆") && !province.equals("天津")) {
                                    tv_province_name.setText(province + "分数区间");
                                } else {
                                    tv_province_name.setText(province + "分数区间");
                                }
                                // Hotspots are requested only here, once division and provinceId
                                // hold the values from the server.
                                loadHotspots();
                            } else if ("1".equals(code)) {

                            } else {
                                ToastUtil.show(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        ToastUtil.show(activity, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only afterTextChanged does anything. Any change to the segment label's text, from whatever
     * source, starts a new hotspot request.
     */
    private TextWatcher scoreWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
            loadHotspots();
        }
    };


    /**
     * @Description: 根据选择的分数 重新加载数据
     * @return: void
     */
    private void loadHotspots(){
        // The first label equal to the current text sets scoreId; for example, "301-400" gives
        // "7". Text that matches no label leaves scoreId at its last value, which is "4" at the
        // start.
        String text = tv_socreSegment.getText().toString();
        for(AimSelectEntity segment : scoreSegments){
            if(text.equals(segment.getCtx())){
                scoreId = String.valueOf(segment.getId());
                break;
            }
        }

        // provinceId and division come from the server as strings, so a non-numeric value makes
        // parseInt throw before the request is made.
        ApiClient.getInstance().getCollegeHotspots(activity, Integer.parseInt(provinceId), Integer.parseInt(division), Integer.parseInt(scoreId), new ResponseListener<CollegeHotspotResponse>() {
            @Override
            public void onSuccess(CollegeHotspotResponse response) {
                showHotspots(response);
            }
            @Override
            public void onFailed(Request request, String code, String msg) {

            }

            public void showHotspots(CollegeHotspotResponse response){
                // A null response leaves the list as it was. Otherwise the adapter is cleared
                // before addAll, so each response replaces the rows instead of appending to them.
                if(response!=null){
                    majorAdapter.clear();
                    tv_aim_school_time.setText("统计截止日期: "+response.updateTime);
                    majorAdapter.addAll(response.majorList);
                    majorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * @Description: 初始化分数区间 弹框选择，并拥有绑定事件
     */
    private void initScoreSegments() {

        // The ids run from 1 for the highest range down to 8 for the lowest, and loadHotspots
        // sends the matching id as the score parameter.
        AimSelectEntity segment = new AimSelectEntity();
        segment.setCtx("651-750");
        segment.setId(1);

        scoreSegments.add(segment);

         segment = new AimSelectEntity();
        segment.setCtx("601-650");
        segment.setId(2);
        scoreSegments.add(segment);

         segment = new AimSelectEntity();
        segment.setCtx("551-600");
        segment.setId(3);
        scoreSegments.add(segment);

         segment = new AimSelectEntity();
        segment.setCtx("501-550");
        segment.setId(4);
        scoreSegments.add(segment);

        segment = new AimSelectEntity();
        segment.setCtx("451-500");
        segment.setId(5);
        scoreSegments.add(segment);

        segment = new AimSelectEntity();
        segment.setCtx("401-450");
        segment.setId(6);
        scoreSegments.add(segment);

         segment = new AimSelectEntity();
        segment.setCtx("301-400");
        segment.setId(7);
        scoreSegments.add(segment);

         segment = new AimSelectEntity();
        segment.setCtx("201-300");
        segment.setId(8);
        scoreSegments.add(segment);

        tv_socreSegment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the current label as the preselected text, the label view, this
                // activity, the segment list and white as its color.
                FilterPopup pop = new FilterPopup(tv_socreSegment.getText().toString(), tv_socreSegment,HotSchoolsActivity.this, scoreSegments, Color.rgb(255, 255, 255));
                pop.show(tv_socreSegment);
            }
        });
    }

    /**
     * @Description: 返回按钮
     */
    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    /**
     * @param v
     * @Description: 多次绑定相同控件监听值
     */
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout v) {
        finish();
    }

    @OnClick(R.id.img_aim_show)
    public void imgBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init reads the bound views, so it must run after setContentView. initListView runs after
        // init, so majorAdapter is assigned only after the province request has been handed to
        // HttpHelper.
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_add_aim_school_show);
        init();
        initListView();
    }

}
