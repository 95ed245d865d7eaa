/*
 * Shows the signed-in user's profile page: header picture, name, school or major, follow and fan
 * counts, unread message badge, and entries to sub-screens. initUserState runs in
 * onActivityCreated, after onCreateView has bound the views, and reads the token, user id and
 * senior flag that later requests and handlers use. Each onResume posts the token to getBasicInfo
 * and fills the views from the JSON reply, then refreshes the badge from ClientApplication 300 ms
 * later. isSenior picks the labels, the data shown in the two info rows and which answer list
 * opens. Every click handler except login records an analytics event and sends a user who is not
 * logged in to the login screen instead.
 */
package com.jalleren.majorapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.activity.AllDynamicActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.MessageActivity;
import com.jalleren.majorapp.activity.MineAttentionActivity;
import com.jalleren.majorapp.activity.MineDataActivity;
import com.jalleren.majorapp.activity.MineFansActivity;
import com.jalleren.majorapp.activity.MyAnswerListActivity;
import com.jalleren.majorapp.activity.MyCouponActivity;
import com.jalleren.majorapp.activity.MyCourseActivity;
import com.jalleren.majorapp.activity.MyOrderActivity;
import com.jalleren.majorapp.activity.MySeniorAnswerListActivity;
import com.jalleren.majorapp.activity.SettingActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMineFragment extends Fragment {

    private static final String TAG = MainMineFragment.class.getSimpleName();

    /**
     * Bound fields are null before onCreateView binds them and again after onDestroyView unbinds
     * them.
     */
    @Bind(R.id.iv_mine_user)
    ImageViewPlus ivMineHeader;

    @Bind(R.id.tv_mine_attention)
    TextView tvMineAttention;

    @Bind(R.id.tv_mine_fans)
    TextView tvMineFunsCount;

    @Bind(R.id.tv_mine_user_name)
    TextView tvMineUserName;

    @Bind(R.id.tv_mine_user_school)
    TextView tvMineUserSchool;

    @Bind(R.id.tv_mine_user_city)
    TextView tvMineUserCity;

    @Bind(R.id.mine_login)
    TextView loginBtn;

    @Bind(R.id.home_message_red)
    TextView msgIndicator;

    @Bind(R.id.mine_senior_answer_title)
    TextView seniorAnswerTitle;

    @Bind(R.id.ll_mine_no_answer)
    View noAnswerView;

    @Bind(R.id.ll_mine_no_answer_count)
    TextView noAnswerCountView;

    /**
     * Cached in onActivityCreated; the response callbacks and click handlers use it as their
     * context, so it is null before that point.
     */
    private Activity activity;

    private View rootView;
    /**
     * Rebuilt on every loadBasicInfo call, so each request carries only the current token.
     */
    private JSONObject params;
    /**
     * token and userId are set only by initUserState and stay null if reading the current user
     * throws.
     */
    private String token;
    private String userId;
    private UserDao userDao;
    /**
     * Starts as true and keeps that value whenever the login data cannot be read in initUserState.
     */
    private boolean isSenior = true;

    /**
     * Reads the stored user and configures the views that do not depend on the server reply; it
     * needs the bound views and activity to be set first.
     */
    private void initUserState() {
        userDao = new UserDao(activity);
        // All three reads share one try block, so an exception in the first skips the rest. For
        // example, with no current user, token and userId stay null and isSenior stays true.
        try {
            token = userDao.getCurrentUser().getToken();
            userId = userDao.getCurrentUser().getUserId();
            isSenior = UserConfig.getInstance(activity).getLoginData().isSenior();
        }catch (Exception e){

        }

        // The login button is shown only while no login user is stored.
        if(UserConfig.getInstance(getActivity()).hasLoginUser()){
            loginBtn.setVisibility(View.GONE);
        }else {
            loginBtn.setVisibility(View.VISIBLE);
        }

        // For seniors the title reads "My Q&A" and the unanswered-count row is shown; other users
        // get "My senior answers" and the row is removed.
        if(isSenior){
            seniorAnswerTitle.setText("我的问答");
            noAnswerView.setVisibility(View.VISIBLE);
        }else {
            seniorAnswerTitle.setText("我的学长答");
            noAnswerView.setVisibility(View.GONE);
        }
        // The listener is set in both cases but fires only while the row is visible, that is, for
        // seniors. It opens the answer list with false, whereas mySeniorAnswer passes true.
        noAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAnswerListActivity.start(getActivity(),false);
            }
        });

    }

    /**
     * Without a login user it only shows a "please log in first" toast and sends no request.
     */
    private void loadBasicInfo(){
        if(!UserConfig.getInstance(getActivity()).hasLoginUser()){
            ToastUtil.show(getActivity(),"请先登录");
        }else {
            try {
                params = new JSONObject();
                params.put("token", token);
                // The reply body arrives in onFailureMessage. A code of "0" fills the views, and
                // any other code shows a toast.
                HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Mypage/getBasicInfo", params.toString(), new ResponseHandler() {
                    @Override
                    public void onFailureMessage(String content) {
                        // unbind has nulled the views if the fragment's view was destroyed while
                        // the request was out; there is nothing left to fill.
                        if (tvMineUserName == null) {
                            return;
                        }
                        try {
                            // Every base field is read with get before any view is written, so a
                            // missing key throws JSONException and leaves all views unchanged. The
                            // senior keys are read later, after the header and cached value are
                            // already updated.
                            JSONObject result = new JSONObject(content);
                            String code = result.get("code").toString();
                            Log.i(TAG, "content:" + content);
                            if("0".equals(code)){
                                JSONObject data = result.getJSONObject("data");
                                // get(...).toString() turns a JSON null into the text "null"
                                // rather than "", so a null img takes the Picasso branch.
                                String userHeader = data.get("img").toString();
                                String userCity = data.get("provinceName").toString();
                                String userSchool = data.get("schoolName").toString();
                                String userName = data.get("nickName").toString();
                                String attentionCount = data.get("friendCount").toString();
                                String funsCount = data.get("fansCount").toString();
                                String medalCount = data.get("medalCount").toString();
                                //判断性别，更换默认用户头像
                                if("".equals(userHeader)){
                                    String sex = UserConfig.getInstance(activity).getLoginData().getSex();
                                    if("0".equals(sex)||"1".equals(sex)){

                                    }else {
                                        // With an empty img and a sex value other than "0" or "1",
                                        // the default header drawable is shown.
                                        ivMineHeader.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
                                    }
                                }else {
                                    // The placeholder and error image are both the default header,
                                    // and the request is tagged with the activity so Picasso can
                                    // pause or cancel it by that tag.
                                    Picasso.with(activity).load(ImageUrls.getPhotoUrl(userHeader)).placeholder(R.drawable.total_rank_user_header).error(R.drawable.total_rank_user_header).tag(activity).into(ivMineHeader);
                                }

                                //保存头像地址
                                UserConfig.getInstance(getActivity()).setCachedValue(userHeader);

                                // The city and school views are reused: seniors see college and
                                // major, plus the unanswered count; other users see province and
                                // school.
                                if(isSenior){
                                    String myCollege = data.get("collegeName").toString();
                                    String myMajor = data.get("majorName").toString();
                                    String myNoAnswer = data.get("unansweredCount").toString();
                                    tvMineUserCity.setText(myCollege);
                                    tvMineUserSchool.setText(myMajor);
                                    noAnswerCountView.setText(myNoAnswer);
                                }else {
                                    tvMineUserCity.setText(userCity);
                                    tvMineUserSchool.setText(userSchool);
                                }
                                tvMineUserName.setText(userName);
                                tvMineAttention.setText(attentionCount);
                                tvMineFunsCount.setText(funsCount);

                            }else {
                                ToastUtil.show(activity,"获取失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        // The network-error path writes no views, so it needs no unbind check.
                        ToastUtil.show(activity,"服务器异常，请稍等");
                        Log.i(TAG, "request:" + request + ",e:" + e);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateMessageBadge() {
        // new Handler() binds to the calling thread's looper. onResume runs on the main thread, so
        // the runnable may touch views 300 ms later, if they are still there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed within the 300 ms, and unbind nulls the badge.
                if (msgIndicator == null) {
                    return;
                }
                // The badge is shown only when the application holds a user id. A count of "3"
                // displays 3, while "0", a negative number, null or non-numeric text all leave the
                // badge visible but empty, because parseInt throws on null and bad text.
                if (ClientApplication.getInstance().hasUserId()) {
                    msgIndicator.setVisibility(View.VISIBLE);
                    String unreadStr = ClientApplication.getInstance().getMsgCount();
                    try {
                        int unread = Integer.parseInt(unreadStr);
                        if (unread>0) {
                            msgIndicator.setText("" + unread);
                        } else {
                            msgIndicator.setText("");
                        }
                    } catch (Exception e) {
                        msgIndicator.setText("");
                    }
                } else {
                    // INVISIBLE keeps the badge's layout space, unlike GONE.
                    msgIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }, 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initUserState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; the pending request callback and the delayed badge
        // runnable check for that before touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBasicInfo();
        updateMessageBadge();
    }

    @OnClick(R.id.mine_login)
    public void login(){
        LoginAndRegisterActivity.start(getActivity());
        getActivity().finish();
    }

    @OnClick(R.id.ll_mine_attention)//"关注"
    public void mineAttention() {
        MobclickAgent.onEvent(activity, "My_GuanZhu");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineAttentionActivity.start(activity);
        }
    }

    @OnClick(R.id.rl_mine_user)//用户头像
    public void mineData() {
        MobclickAgent.onEvent(activity, "My_TouXiang");
        MobclickAgent.onEvent(activity, "My_ZiLiao");
        if(!UserConfig.getInstance(getActivity()).hasLoginUser()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else {
            MineDataActivity.start(getActivity());
        }
    }

    @OnClick(R.id.ll_mine_fans)//"粉丝"
    public void mineFans() {
        MobclickAgent.onEvent(activity, "My_FenSi");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineFansActivity.start(activity);
        }
    }

    @OnClick(R.id.home_message)
    public void mineMessage() {
        MobclickAgent.onEvent(activity, "My_XiaoXi");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
        } else {
            MessageActivity.start(getActivity());
        }
    }

    @OnClick(R.id.mine_setting)
    public void mineSetting(){
        MobclickAgent.onEvent(activity, "My_SheZhi");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            SettingActivity.start(getActivity());
        }
    }

    @OnClick(R.id.mine_coupon)
    public void myCoupon() {
        MobclickAgent.onEvent(activity, "My_YouHuiQuan");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyCouponActivity.launch(activity);
        }
    }

    @OnClick(R.id.mine_course)
    public void myCourse(){
        MobclickAgent.onEvent(activity, "My_KeCheng");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyCourseActivity.launch(activity);
        }
    }

    @OnClick(R.id.mine_dynamic)
    public void myDynamic(){
        MobclickAgent.onEvent(activity, "My_DongTai");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            // userId comes from initUserState and is null if the current user could not be read.
            AllDynamicActivity.start(getActivity(),userId);
        }
    }

    @OnClick(R.id.mine_order)
    public void myOrder(){
        MobclickAgent.onEvent(activity, "My_DingDan");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyOrderActivity.start(activity);
        }
    }

    @OnClick(R.id.mine_senior_answer)
    public void mySeniorAnswer(){
        MobclickAgent.onEvent(activity, "My_XueZHangDa");
        if (!UserConfig.getInstance(getActivity()).hasLoginUser()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            //学长答
            HashMap<String, String> map = new HashMap<String, String>();
            if(isSenior){
                map.put("roleType","学长");
                MobclickAgent.onEvent(activity, "Mine_Click_MyAnswer", map);
                MyAnswerListActivity.start(getActivity(),true);
            }else {
                map.put("roleType","同学");
                MobclickAgent.onEvent(activity, "Mine_Click_MyAnswer", map);
                MySeniorAnswerListActivity.start(getActivity());
            }
        }
    }

}
