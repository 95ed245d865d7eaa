/*
 * Shows the introduction of one major. start packs the major id and name into the intent; onCreate
 * then uses the name as the header title, reads the current user's token and posts both to
 * getMajorInfo. The response handler renders the majorIntroduction text as HTML into the present
 * view. initData must run before loadMajorInfo because the request needs the token.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorNameActivity extends BaseActivity
{
    private Activity activity;
    private UserDao userDao;
    private JSONObject params;
    private String token;

    /**
     * 返回
     * */
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_major_present)
    TextView present;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_major_name);
        activity = this;
        initData();
        loadMajorInfo();
    }


    /**
     * 初始化数据
     */
    private void initData()
    {
        // A missing "name" extra gives null, which TextView shows as empty text.
        tvHeadTitle.setText(getIntent().getStringExtra("name"));
        btnBack.setVisibility(View.VISIBLE);
        userDao = new UserDao(activity);
        token = userDao.getCurrentUser().getToken();
    }


    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout button)
    {
        finish();
    }

    /**
     * The id passed here is read back in loadMajorInfo with -1 as the default, so an intent that
     * is not built by this method asks the server for major -1.
     */
    public static void start(Context mContext, int id, String name) {
        Intent intent = new Intent(mContext, MajorNameActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name", name);
        mContext.startActivity(intent);
    }

    /*
    加载专业介绍数据
     */
    private void loadMajorInfo(){
        params = new JSONObject();
        try
        {
            params.put("token",token);
            // majorId is sent as a string, e.g. id 7 becomes "7", whereas MajorAllActivity sends
            // collegeId as a number.
            params.put("majorId",""+getIntent().getIntExtra("id",-1));
            HttpHelper.postString(MajorNameActivity.this, false, ApiUrls.getAppUrl() + "api/College/getMajorInfo",
                    params.toString(), new ResponseHandler()
                    {
                        @Override
                        public void onFailureMessage(String responseString)
                        {
                            Log.i("LT","content:"+responseString);
                            try {
                                // code is read through toString, so a numeric 0 and the string "0"
                                // both select the data branch.
                                String code = new JSONObject(responseString).get("code")
                                        .toString();
                                String message = new JSONObject(responseString).get("message")
                                        .toString();
                                if ("0".equals(code)) {
                                    JSONArray data = new JSONObject(responseString).getJSONArray("data");
                                    // Each element overwrites the text, so with several entries
                                    // only the last introduction stays visible; an empty array
                                    // leaves the view unchanged.
                                    for (int i=0;i<data.length();i++){
                                        JSONObject one_data = (JSONObject) data.get(i);
                                        // The introduction is wrapped in a font tag and passed
                                        // through Html.fromHtml, so HTML markup inside
                                        // majorIntroduction is rendered rather than shown
                                        // literally.
                                        present.setText(Html.fromHtml("<font size=\'20\'>"+one_data.getString("majorIntroduction")+"</font>"));
                                    }
                                } else {
                                    // Every non-zero code shows the server message, including the
                                    // not-logged-in code that MajorAllActivity keeps silent.
                                    ToastUtil.showToast(activity, message);
                                }
                            } catch (JSONException e) {
                                ToastUtil.showToast(activity, "网络错误，请稍后重试");
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e)
                        {
                            // On a transport failure, the view keeps its layout text; the user
                            // gets a toast and the details are logged.
                            ToastUtil.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT","request:"+request+",e:"+e);
                        }
                    });
        }
        catch (JSONException e)
        {
            // Only reached if putting the token or major id into params fails.
            ToastUtil.showToast(activity, "网络错误，请稍后重试");
        }

    }

}
