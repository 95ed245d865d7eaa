/*
 * Shows a paged, filterable list of colleges. onCreate sets the layout, then init registers the
 * pull-to-refresh listener and one shared TextWatcher on the four filter checkboxes and requests
 * the major and province lists. setupListView then creates the adapter, after which the first
 * college page, the natures and the special attributes are requested. Each lookup response builds
 * AimSelectEntity lists and attaches a click listener that opens a FilterPopup for its checkbox.
 * Any change to a checkbox's text resets to page 1 and reloads through loadColleges, which maps
 * the displayed texts back to ids; pull-down repeats that reset while pull-up appends the next
 * page.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.aim.CollegeAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.model.ScoreSegment;
import com.jalleren.majorapp.model.response.CollegeListResponse;
import com.jalleren.majorapp.model.response.CollegeNatureResponse;
import com.jalleren.majorapp.model.response.CollegeSpecialAttributeResponse;
import com.jalleren.majorapp.model.response.vo.SpecialAttributes;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.popup.FilterPopup;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAimSchoolActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @Bind(R.id.lv_aim_attention)
    MyListView lv_attention;
    @Bind(R.id.cb_aim_area)
    CheckBox cb_aim_area;
    @Bind(R.id.cb_aim_type)
    CheckBox cb_aim_type;
    @Bind(R.id.cb_aim_special_attributes)
    CheckBox cb_aim_special_attributes;
    @Bind(R.id.cb_aim_major)
    CheckBox cb_aim_major;
    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    @Bind(R.id.no_data)
    TextView no_data;
    /**
     * The response's own list, with an id-0 entry inserted at index 0 by handleSpecialAttributes.
     */
    private List<SpecialAttributes> specialAttributes;
    private Activity activity;
    private CollegeAdapter adapter;
    /**
     * Request body shared by loadMajorList and loadProvinces; each of them replaces it with a new
     * object holding only the token.
     */
    private JSONObject json;
    private UserDao userDao;
    private String token;
    private List<String> natures;

    /**
     * Filled by loadProvinces and used both by the area popup and by loadColleges to turn the area
     * text back into a province id.
     */
    private List<AimSelectEntity> provinces = new ArrayList<>();
    private List<AimSelectEntity> scoreSegments = new ArrayList<>();
    /**
     * Flat list of every major (name and id) across all catalogs, used for the id lookup in
     * loadColleges; majorCatalogs holds only catalog names and is what the major popup receives.
     */
    private List<AimSelectEntity> majors = new ArrayList<>();
    private List<AimSelectEntity> majorCatalogs = new ArrayList<>();
    /**
     * Kept as a field: when the area text matches no province, the id from an earlier lookup is
     * sent again. Starts at 0.
     */
    private int provinceId = 0;
    // raw major list response, handed to the filter popups
    private String responseBody = "";
    /**
     * Taken from the launching intent and passed on to CollegeActivity; getStringExtra yields null
     * when the screen was opened through start().
     */
    private String sequence = "";

    private void init() {
        PrefsUtils.putInt(getApplicationContext(),"major_position",0);  //清楚上一次筛选的位置
        sequence = getIntent().getStringExtra("SEQUENCE");
        // BOTH enables both gestures, which reach onPullDownToRefresh and onPullUpToRefresh
        // because this activity is the listener.
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScroll.setOnRefreshListener(this);
        userDao =new UserDao(activity);
        // getCurrentUser must return a user here. The token is read once and reused by
        // loadMajorList and loadProvinces, so both requests have to come after this line.
        token =userDao.getCurrentUser().getToken();
        // All four checkboxes share this watcher, so a text change on any of them triggers the
        // same full reload from page 1.
        cb_aim_type.addTextChangedListener(textWatcher);
        cb_aim_area.addTextChangedListener(textWatcher);
        cb_aim_major.addTextChangedListener(textWatcher);
        cb_aim_special_attributes.addTextChangedListener(textWatcher);
        loadMajorList();
        loadProvinces();
        loadScoreSegments();
    }

    private void loadScoreSegments() {
        ScoreSegment ss = new ScoreSegment();

        // Replaces the initially empty list with the data held by a fresh ScoreSegment instance.
        scoreSegments = ss.data;
    }

    /**
     * Launches without the SEQUENCE extra.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,AddAimSchoolActivity.class));
    }

    public static void startWithSequence(Context context, String sequence){
        Intent intent = new Intent(context,AddAimSchoolActivity.class);
        intent.putExtra("SEQUENCE", sequence);
        context.startActivity(intent);
    }

    /**
     * Only the listener is set up here. Each click builds a fresh FilterPopup from the current
     * checkbox text, the given entities, the argument 0 and the stored responseBody, shows it,
     * then tints the checkbox text.
     */
    private void setupAreaFilter(List<AimSelectEntity> entities) {
        cb_aim_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_DiQu");
                FilterPopup filterPopup = new FilterPopup(cb_aim_area.getText().toString(), cb_aim_area, AddAimSchoolActivity.this, entities
                        , 0, responseBody);
                filterPopup.show(cb_aim_area);
                cb_aim_area.setTextColor(Color.rgb(15, 203, 200));
            }

        });
    }

    private void setupListView() {
        adapter = new CollegeAdapter(activity);
        lv_attention.setAdapter(adapter);
        // A tap opens CollegeActivity for the tapped college's id and stores the row index under
        // "position" in preferences.
        lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ignore repeated quick taps
                if(!ClickThrottle.isClickAllowed()){
                    return ;
                }
                CollegeActivity.start(AddAimSchoolActivity.this,  adapter.getItem(position).id, sequence);
                PrefsUtils.putInt(activity.getApplicationContext(),"position",position);
            }
        });
    }

    /**
     * Works like the area filter, except the popup receives the argument 1 instead of 0, and
     * loadMajorList passes catalog names as the entities.
     */
    private void setupMajorFilter(List<AimSelectEntity> entities) {
        cb_aim_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_ZhuanYe");
                FilterPopup filterPopup = new FilterPopup(cb_aim_major.getText().toString(), cb_aim_major, AddAimSchoolActivity.this, entities
                        , 1, responseBody);
                filterPopup.show(cb_aim_major);
                cb_aim_major.setTextColor(Color.rgb(15, 203, 200));
            }

        });
    }

    private void setupTypeFilter(List<AimSelectEntity> entities) {
        cb_aim_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_LeiBie");
                FilterPopup filterPopup = new FilterPopup(cb_aim_type.getText().toString(), cb_aim_type, AddAimSchoolActivity.this, entities
                        , 0, responseBody);
                filterPopup.show(cb_aim_type);
                cb_aim_type.setTextColor(Color.rgb(15, 203, 200));
            }

        });
    }

    /**
     * Posts the token to the all-majors endpoint. The handler's onFailureMessage receives the raw
     * body and reacts by code: "0" means data to parse, "1" is ignored, and any other code toasts
     * the server message.
     */
    private void loadMajorList() {
        json = new JSONObject();
        try {
            json.put("token", this.token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/College/getAllMajorList", json.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    Log.i("LT", "content:" + content);
                    try {

                        // Stored before parsing, so the popups get the body even if the parsing
                        // below throws.
                        AddAimSchoolActivity.this.responseBody = content;

                        String message = new JSONObject(content).get("message").toString();
                        String code = new JSONObject(content).get("code").toString();
                        if ("0".equals(code)) {
                            // Each data element is a catalog with a majorCatalog name and a
                            // majorInfoList. For example, two catalogs holding 2 and 3 majors give
                            // majorCatalogs 2 entries and majors 5.
                            JSONArray array1 = new JSONObject(content).getJSONArray("data");
                            if (array1 != null) {
                                if (array1.length() > 0) {
                                    for (int i = 0; i < array1.length(); i++) {
                                        AimSelectEntity aimSelectEntity = new AimSelectEntity();
                                        JSONObject jsonObject = (JSONObject) array1.get(i);
                                        aimSelectEntity.setCtx(jsonObject.getString("majorCatalog"));
                                        majorCatalogs.add(aimSelectEntity);

                                        JSONArray array2 = jsonObject.getJSONArray("majorInfoList");
                                        if (array2 != null) {
                                            if (array2.length() > 0) {
                                                for (int i2 = 0; i2 < array2.length(); i2++) {
                                                    AimSelectEntity aimSelectEntity2 = new AimSelectEntity();
                                                    JSONObject jsonObject2 = (JSONObject) array2.get(i2);
                                                    aimSelectEntity2.setCtx(jsonObject2.getString("majorName"));
                                                    // A missing name or id throws JSONException, which
                                                    // stops the loop with the lists partly filled, shows
                                                    // the error toast and skips attaching the major
                                                    // filter.
                                                    aimSelectEntity2.setId(jsonObject2.getInt("id"));
                                                    majors.add(aimSelectEntity2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The popup gets catalog names, while majors stays behind for the id
                            // lookup.
                            setupMajorFilter(majorCatalogs);
                            onLoadComplete();
                        } else if (!"1".equals(code)) {
                            ToastUtil.show(activity, message);
                        }
                    } catch (JSONException e) {
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }
            });
        } catch (JSONException e) {
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }

    private void setupSpecialAttributeFilter(List<AimSelectEntity> entities) {
        cb_aim_special_attributes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterPopup filterPopup = new FilterPopup(cb_aim_special_attributes.getText().toString(), cb_aim_special_attributes, AddAimSchoolActivity.this, entities
                        , 0, responseBody);
                filterPopup.show(cb_aim_special_attributes);
                cb_aim_special_attributes.setTextColor(Color.rgb(15, 203, 200));
            }
        });
    }

    private void loadProvinces() {
        json = new JSONObject();
        try {
            json.put("token", this.token);
            // Same request and code handling as loadMajorList, but here data is an object whose
            // provinceList holds the entries.
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl()+"api/Member/getProvinceList", json.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    Log.i("LT", "content:" + content);
                    try {
                        String message = new JSONObject(content).get("message").toString();
                        String code = new JSONObject(content).get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject json = new JSONObject(content).getJSONObject("data");
                            JSONArray array = json.getJSONArray("provinceList");
                            if (array != null) {
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        AimSelectEntity aimSelectEntity = new AimSelectEntity();
                                        JSONObject jsonObject = (JSONObject) array.get(i);

                                        // Entries named "--" are dropped, so they never appear in
                                        // the area popup and never match in loadColleges.
                                        if (jsonObject.getString("provinceName").equals("--")) {
                                            continue;
                                        } else {
                                            aimSelectEntity.setCtx(jsonObject.getString("provinceName"));
                                            aimSelectEntity.setId(jsonObject.getInt("provinceId"));
                                            provinces.add(aimSelectEntity);
                                        }

                                    }
                                }
                            }
                            setupAreaFilter(provinces);
                            onLoadComplete();
                        } else if (!"1".equals(code)) {
                            ToastUtil.show(activity, message);
                        }
                    } catch (JSONException e) {
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }
            });
        } catch (JSONException e) {
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }

    /**
     * Rebuilds the filter values from the checkbox texts and requests one page. Province, major
     * and special attribute texts are matched by exact string equality, and the first match wins;
     * the type text is sent as it is. With no match, majorId and specialAttributeId fall back to
     * 0, while provinceId keeps its earlier value.
     */
    private void loadColleges() {
        CheckBox cb_provinces = cb_aim_area;
        String province = cb_provinces.getText().toString();
        for(AimSelectEntity entity : provinces){
            if(province.equals(entity.getCtx())){
                provinceId = entity.getId();
                break;
            }
        }
        CheckBox cb_major = cb_aim_major;
        String major = cb_major.getText().toString();
        int majorId = 0;
        for(AimSelectEntity entity : majors){
            if(major.equals(entity.getCtx())){
                majorId = entity.getId();
                break;
            }
        }
        String type = cb_aim_type.getText().toString();
        String specialAttribute = cb_aim_special_attributes.getText().toString();
        int specialAttributeId = 0;
        // specialAttributeEntities starts empty, so before handleSpecialAttributes has run this
        // loop finds nothing and the id stays 0.
        for (AimSelectEntity entity : specialAttributeEntities) {
            if (specialAttribute.equals(entity.getCtx())) {
                specialAttributeId = entity.getId();
                break;
            }
        }
        showLoading(null);
        // page and pageSize travel with the request. For example, after two pull-ups page is 3
        // while pageSize stays 10.
        ApiClient.getInstance().getCollegeList(this, "", provinceId, majorId, type, specialAttributeId, page, pageSize, new ResponseListener() {
            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure the refresh indicator is ended here, since handleCollegeList is not
                // reached. Code "0" shows a no-data toast instead of the server message.
                hideLoading();
                pullScroll.onRefreshComplete();
                if ("0".equals(code)) {
                    showToast("暂无数据");
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleCollegeList((CollegeListResponse) data);
            }
        });
    }

    private void loadNatures() {
        showLoading(null);
        // The type checkbox gets its click listener only after this request succeeds.
        ApiClient.getInstance().getCollegeNatures(this, new ResponseListener() {
            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleNatures((CollegeNatureResponse) data);
            }
        });
    }

    private void loadSpecialAttributes() {
        showLoading(null);
        // The special attribute checkbox gets its click listener only after this request succeeds.
        ApiClient.getInstance().getCollegeSpecialAttributes(this, new ResponseListener() {
            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSpecialAttributes((CollegeSpecialAttributeResponse) data);
            }
        });
    }

    /**
     * Appends rather than replaces. Callers that start over clear the adapter first, so a pull-up
     * adds the new page after the pages already shown. A null response only hides loading and does
     * not end the refresh.
     */
    public void handleCollegeList(CollegeListResponse response) {
        hideLoading();
        if (response != null) {
            adapter.addAll(response.colleges);
            adapter.notifyDataSetChanged();
            onLoadComplete();
        }
    }

    public void handleNatures(CollegeNatureResponse response) {
        hideLoading();
        if (response != null) {
            List<AimSelectEntity> entities = new ArrayList<>();
            natures = response.natures;
            // The "全部" label is inserted at index 0 of the response's own list. These entities
            // carry text and no id, and loadColleges sends the type text itself.
            natures.add(0, "全部");
            for (int i = 0; i < natures.size(); i++) {
                AimSelectEntity entity = new AimSelectEntity();
                entity.setCtx(natures.get(i));
                entities.add(entity);
            }
            setupTypeFilter(entities);
        }
    }

    private List<AimSelectEntity> specialAttributeEntities = new ArrayList<AimSelectEntity>();

    public void handleSpecialAttributes(CollegeSpecialAttributeResponse response) {
        hideLoading();
        if (response != null) {

            // The response's list is changed in place, and the id-0 "全部" entry leads it; that id
            // equals the 0 loadColleges sends when nothing matches.
            specialAttributes = response.specialAttributes;
            SpecialAttributes s = new SpecialAttributes();
            s.id = 0;
            s.name = "全部";
            specialAttributes.add(0, s);
            for (int i = 0; i < specialAttributes.size(); i++) {
                AimSelectEntity entity = new AimSelectEntity();
                entity.setCtx(specialAttributes.get(i).name);
                entity.setId(specialAttributes.get(i).id);
                // Entities are appended to the field list, so a second successful response would
                // add a second set after the first.
                specialAttributeEntities.add(entity);
            }
            setupSpecialAttributeFilter(specialAttributeEntities);
        }
    }

    private void onLoadComplete() {
        // Ends the pull-to-refresh animation and labels the time using DialogUtils2's refresh
        // time; it is called after major, province and college loads succeed.
        pullScroll.onRefreshComplete();
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + DialogUtils2.getRefreshTime(activity));
    }

    /**
     * Pages start at 1. Only the pull handlers and the text watcher change page.
     */
    private int page = 1;
    private int pageSize = 10;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reset before clearing and reloading, so loadColleges asks for page 1 with the new
            // filter values.
            page = 1;
            // Relies on the adapter from setupListView, which onCreate runs right after init.
            adapter.clear();
            loadColleges();
        }
    };

    // pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        adapter.clear();
        loadColleges();
    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // There is no clear here, so the next page's colleges are appended after the ones already
        // listed.
        page += 1;
        loadColleges();
    }

    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_add_aim_school);
        activity = this;
        // Resets the "add_flag" preference to 0 each time this screen is created.
        PrefsUtils.putInt(activity.getApplicationContext(),"add_flag",0);
        // init reads the token and the SEQUENCE extra and starts the major and province requests.
        // setupListView must come before loadColleges, whose results go into the adapter.
        init();
        setupListView();
        DialogUtils2.saveState(mContext,"0");
        // Requests the first page with whatever the checkboxes show at creation; the province and
        // major lists may still be empty at this point.
        loadColleges();
        loadNatures();
        loadSpecialAttributes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.frame_total_score_message)
    public void toMsg() {
        // Logs the analytics event, then opens the search screen.
        MobclickAgent.onEvent(activity, "CollegeList_SouSuo");
        SearchCollegeActivity.start(activity);
    }

}
