/*
 * Screen where the user ticks majors offered by one college and submits them as targets. start
 * puts the college name, id and sequence into the intent. onCreate reads them and the user token,
 * then chains two startup requests, last test info followed by member info, to fill scores,
 * division and provinceId. It also requests the college's major groups into majorList, which backs
 * the checkable list adapter. Each selection change toggles the apply button and rebuilds
 * selectedMajors. Submitting may open a medal screen, a recommended-friends dialog that can follow
 * everyone, or a score prompt whose answer is posted separately.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.adapter.major.MajorCheckListAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ResponseListener;
import org.greenrobot.eventbus.EventBus;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.model.RecommendedComradesEntity;
import com.jalleren.majorapp.model.events.ChangeViewEvent;
import com.jalleren.majorapp.model.major.MajorChildCBEntity;
import com.jalleren.majorapp.model.major.MajorPCCBEntity;
import com.jalleren.majorapp.model.major.MajorParentEntity;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.utils.DialogUtils;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.view.MyMajorDialog;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorAddActivity extends BaseActivity {

    @Bind(R.id.cancel)
    ImageView cancel;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_school_name)
    TextView tv_school_name;
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    private Activity activity;
    private String token;
    private JSONObject requestJson;
    /**
     * Overwritten in initViews with the intent extra, or -1 when that extra is missing.
     */
    private int collegeId = 1;
    private List<MajorPCCBEntity> majorList = new ArrayList<>();
    private MajorCheckListAdapter adapter;
    /**
     * A JSON array of {majorName, majorId} objects, rebuilt on each selection change and sent as
     * majorInfoList. Apply stays disabled until some selection exists, so the array is built
     * before a submit can run.
     */
    private JSONArray selectedMajors;
    /**
     * Entries are appended on each successful submit and never cleared.
     */
    private List<RecommendedComradesEntity> recommendedComrades = new ArrayList<>();
    private String placeholderText = "";
    private int mode = 1;
    /**
     * Created by showScoreDialog and dismissed by addTargetScore's response handler.
     */
    private MyMajorDialog dialog;
    /**
     * Holds the SEQUENCE extra as a string; submitMajors sends it as an integer only when it is
     * non-empty.
     */
    private String sequence="";
    private UserDao userDao;
    private String provinceId;

    /**
     * Stays "2" unless member info returns a non-empty division.
     */
    private String division="2";
    /**
     * Stays empty until the last test info response supplies a score.
     */
    private String scores="";
    private DialogUtils dialogUtils;

    /**
     * These extra keys must match the ones initViews reads back.
     */
    public static void start(Context context,String text,int collegeId,String sequence) {
        Intent intent = new Intent(context, MajorAddActivity.class);
        intent.putExtra("college_name", text);
        intent.putExtra("college_ID", collegeId);
        intent.putExtra("SEQUENCE",sequence);
        context.startActivity(intent);
    }

    //用户添加目标分数
    private void addTargetScore(String score) {
        // The response body arrives in onFailureMessage, and its code field decides the outcome.
        // Code "0" only closes the score dialog. Any other code closes it and shows the server
        // message. A network error leaves the dialog open.
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("inputScore", score);
            HttpHelper.postString(activity,false, ApiUrls.getAppUrl() + "api/College/addTargetScore", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String arg0) {
                    try {
                        JSONObject json = new JSONObject(arg0);
                        String message = json.get("message").toString();
                        String code = json.get("code").toString();
                        if ("0".equals(code)) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }
                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }

    //更新被选中的专业
    private void updateSelectedMajors(List<MajorPCCBEntity> majorPCCBEntities) {
        try {
            // Parsing the literal empty array gives a fresh list each call, so earlier selections
            // are dropped before the rescan.
            selectedMajors = new JSONArray("[]");
        } catch (JSONException e) {
        }
        // Walks every group and child in order, so checked children appear grouped by parent.
        // Example: groups A{x checked, y} and B{z checked} give [{x}, {z}].
        for (MajorPCCBEntity group : majorPCCBEntities) {
            List<MajorChildCBEntity> finalChildList = group.getChild();
            for (MajorChildCBEntity item : finalChildList) {
                if (item.isChildIsChecked()) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("majorName", item.getName());
                        jo.put("majorId", item.getId());
                        selectedMajors.put(jo);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    private void initViews() {
        // Removes the default expand arrow from group rows.
        expand_listview.setGroupIndicator(null);
        activity = this;
        // Assumes the intent carries extras, as start always provides.
        tv_school_name.setText(getIntent().getExtras().getString("college_name"));
        // Apply starts disabled and gray until the adapter reports a selection.
        tv_apply.setEnabled(false);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(tv_apply.getWindowToken(), 0);
        tv_apply.setBackgroundResource(R.color.gray1);
        userDao=new UserDao(activity);
        token = userDao.getCurrentUser().getToken();
        // Read before loadLastTestInfo and initAdapter, which send token and collegeId.
        collegeId = getIntent().getIntExtra("college_ID", -1);
        sequence=getIntent().getStringExtra("SEQUENCE");
        loadLastTestInfo();
        dialogUtils=new DialogUtils(activity);
    }

    private void initAdapter() {
        // The response callback calls adapter.notifyDataSetChanged, so it relies on adapter being
        // assigned on the next line before the response is handled.
        loadMajorList();
        adapter = new MajorCheckListAdapter(this, majorList, expand_listview);
        expand_listview.setAdapter(adapter);

        adapter.setOnSelectionChangedListener(new MajorCheckListAdapter.OnSelectionChangedListener() {

            @Override
            public void onSelectionChanged(boolean hasSelected, List<MajorPCCBEntity> mMajorList) {
                // Keeps the apply button's enabled state and color in step with whether any child
                // is checked.
                if (hasSelected) {
                    tv_apply.setEnabled(true);
                    tv_apply.setBackgroundResource(R.color.bg_status_bar);
                } else {
                    tv_apply.setEnabled(false);
                    tv_apply.setBackgroundResource(R.color.gray1);
                }
                //更新被选中的专业
                updateSelectedMajors(mMajorList);
            }
        });
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group header never collapses
                // or expands it.
                return true;
            }
        });
    }


    //加载专业分类和子专业
    private void loadMajorList() {
        // requestJson is a shared field that each request method replaces before serializing it.
        requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
            requestJson.put("collegeId", collegeId);
            Log.e("json", "collegeId:" + collegeId);
            HttpHelper.postString(MajorAddActivity.this, true, ApiUrls.getAppUrl() + "api/College/getMajorList", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String arg0) {
                    Log.i("LT", "content:" + arg0);
                    try {
                        String message = new JSONObject(arg0).get("message").toString();
                        String code = new JSONObject(arg0).get("code").toString();
                        // Code "0" carries the list, "1" just refreshes the view, and any other
                        // code shows the message and then refreshes.
                        if ("0".equals(code)) {
                            // Each element has majorCatalog and majorInfoList. For example,
                            // {"majorCatalog":"Engineering","majorInfoList":[{"majorName":"Civil","majorId":"12"}]}
                            // becomes one group, Engineering, holding child Civil with id 12.
                            JSONArray allMajorList = new JSONObject(arg0).getJSONArray("allMajorList");
                            for (int i = 0; i < allMajorList.length(); i++) {
                                JSONObject majorList = (JSONObject) allMajorList.get(i);
                                MajorParentEntity majorParentEntity = new MajorParentEntity();
                                majorParentEntity.setName(majorList.getString("majorCatalog"));
                                JSONArray majorInfoList = majorList.getJSONArray("majorInfoList");
                                List<MajorChildCBEntity> childCBEntities = new ArrayList<>();
                                for (int j = 0; j < majorInfoList.length(); j++) {
                                    JSONObject majorInfo = (JSONObject) majorInfoList.get(j);
                                    MajorChildCBEntity majorChildEntity = new MajorChildCBEntity();
                                    majorChildEntity.setName(majorInfo.getString("majorName"));
                                    majorChildEntity.setId(Integer.parseInt(majorInfo.getString("majorId")));
                                    childCBEntities.add(majorChildEntity);
                                }
                                MajorPCCBEntity majorPCEntity = new MajorPCCBEntity(majorParentEntity, childCBEntities);
                                // Appends to the activity's list field, not the JSON variable that
                                // shadows its name; groups are added, never replaced.
                                MajorAddActivity.this.majorList.add(majorPCEntity);
                            }
                            adapter.notifyDataSetChanged();
                        } else if("1".equals(code)){
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.show(activity, message);
                            adapter.notifyDataSetChanged();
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




    //提交专业列表
    private void submitMajors() {
        requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
            requestJson.put("localProvinceId", provinceId);
            requestJson.put("division", division);
            requestJson.put("scores", scores);
            requestJson.put("collegesId", collegeId);
            requestJson.put("majorInfoList", selectedMajors);
            // Sent only when non-empty, so "3" goes out as the number 3.
            if(!TextUtils.isEmpty(sequence)){
                requestJson.put("sequence",Integer.parseInt(sequence));
            }
            Log.e("majorInfoList",selectedMajors.toString());
            HttpHelper.postString(MajorAddActivity.this, true, ApiUrls.getAppUrl() + "api/College/addTargetMajor", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String arg0) {
                    Log.i("zyzy", "content:" + arg0);
                    try {
                        String message = new JSONObject(arg0).get("message").toString();
                        String code = new JSONObject(arg0).get("code").toString();
                        if ("0".equals(code)) {
                            // When data is an empty string, the medal and recommendation steps are
                            // skipped and the screen stays open, but add_flag is still set below.
                            if(!new JSONObject(arg0).get("data").toString().equals("")){
                            JSONObject data = (JSONObject) new JSONObject(arg0).get("data");
                            // A non-empty medalCode opens the medal screen, and processing
                            // continues to recommendations.
                            if(!data.getString("medalCode").equals("")){
                                GetMedalActivity.start(activity, data.getString("medalCode"));
                            }
                            JSONArray recommend_friends = data.getJSONArray("recommendedComrades");
                            // With recommendations, fill the list and show the dialog; with none,
                            // close the screen.
                            if(recommend_friends.length()!=0){
                                for (int i = 0; i < recommend_friends.length(); i++) {
                                    JSONObject friend = (JSONObject) recommend_friends.get(i);
                                    RecommendedComradesEntity recommendedComradesEntity = new RecommendedComradesEntity();
                                    recommendedComradesEntity.setUserId(friend.getInt("userId"));
                                    recommendedComradesEntity.setUserNickName(friend.getString("userNickName"));
                                    recommendedComradesEntity.setUserImg(friend.getString("userImg"));
                                    recommendedComradesEntity.setTargetColleges(friend.get("targetColleges").toString());
                                    recommendedComrades.add(recommendedComradesEntity);
                                }
                                showRecommendDialog();
                            }else{
                                finish();
                            }
                            }
                            // Stored for every code "0" response, whatever data contained.
                            PrefsUtils.putInt(getApplicationContext(),"add_flag",1);
                        } else if("1".equals(code)){
                            // Code "1" prompts for a score; the score goes through addTargetScore,
                            // and apply must be tapped again.
                            showScoreDialog();
                        }else {
                            ToastUtil.show(activity, message);
                        }
                    }catch (JSONException e) {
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

    @OnClick(R.id.tv_apply)
    public void btnApply(TextView view) {
        // A second guard on top of the debounced click listener against double submission.
        if (ClickThrottle.isClickAllowed()) {
        submitMajors();
        }
    }

    @OnClick(R.id.cancel)
    public void btnBack(ImageView view) {
       finish();
    }

    private void showRecommendDialog(){
        // The first listener ignores the recommendations: it logs the event, signals a view change
        // and closes. The second follows every recommended user.
        dialogUtils.showRecommendFriendDialog(recommendedComrades, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_RecFriend_HuLue");
                EventBus.getDefault().post(new ChangeViewEvent());
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"Layer_RecFriend_AddAll");
                // Sends one followFriend request per recommended user, each with its own captured
                // index.
                for(int i=0;i<recommendedComrades.size();i++){
                 final int index=i;   //在匿名内部类引用该对象,则必须定义成final;
                    ApiClient.getInstance().followFriend(activity, recommendedComrades.get(i).getUserId() + "", new ResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            handleAttentionResponse((AttentionFriendResponse) response);
                        }

                        public void handleAttentionResponse(AttentionFriendResponse result){
                            // Only the success callback for the last index (size-1) posts the
                            // event, shows the toast and finishes. Earlier successes do nothing,
                            // so if the last follow fails the screen stays open.
                            if(index+1==recommendedComrades.size()){
                                EventBus.getDefault().post(new ChangeViewEvent());
                                showToast("关注成功");
                                finish();
                            }
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            ToastUtil.show(activity, message);
                        }
                    });
                }
            }
        });
        dialogUtils.show();
    }



    //加载用户最后测试信息
    private void loadLastTestInfo() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token",token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String arg0) {
                    try {
                        JSONObject json = new JSONObject(arg0);
                        String message = json.get("message").toString();
                        String code = json.get("code").toString();
                        // All three code branches chain into loadMemberInfo. A JSON parse error or
                        // network error stops the chain, leaving division and provinceId at their
                        // defaults.
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) json.get("data");
                            scores=data.get("scores").toString();
                            loadMemberInfo();
                        } else if ("1".equals(code)) {
                           loadMemberInfo();
                        }else {
                            ToastUtil.show(activity, message);
                            loadMemberInfo();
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

    //加载用户信息
    private void loadMemberInfo() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token",token);
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Member/getMemberInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String arg0) {
                    try {
                        JSONObject json = new JSONObject(arg0);
                        String message = json.get("message").toString();
                        String code = json.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject data = json.getJSONObject("data");
                            // An empty division keeps the default "2".
                            if(!TextUtils.isEmpty(data.get("division").toString())){
                                division=data.get("division").toString();
                            }
                            // Stays null until this succeeds; submitMajors sends whatever value is
                            // present at that moment.
                            provinceId=data.get("provinceId").toString();
                        } else if("1".equals(code)){
                        }else {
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

    //弹出输入分数的对话框
    public void showScoreDialog() {
        // Each call builds a new dialog and replaces the field that addTargetScore dismisses.
        dialog = new MyMajorDialog(this);
        final EditText scoreEdit = (EditText) dialog.getScoreEdit();
        TextView textView = (TextView) dialog.getTitleView();
        textView.setText("请输入一个分数方便为您计算命中率");
        dialog.setFinishClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed text even when it is empty.
                addTargetScore(scoreEdit.getText().toString().trim());
            }
        });
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is screen width minus a fifth. Example: 1080 - 216 = 864 pixels, 80% of the
        // screen.
        p.width = display.getWidth() - (display.getWidth() / 5); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        // setContentView must come before initViews, which touches the layout's views.
        setContentView(R.layout.activity_major_add);
        initViews();
        // Runs after initViews because loadMajorList sends the token and collegeId set there.
        initAdapter();
    }

}
