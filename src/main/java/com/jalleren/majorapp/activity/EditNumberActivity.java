/*
 * Changes the password of an exam number. onCreate reads the number, name and login_code extras
 * and shows the first two. commit checks the three password fields and posts the change with the
 * current user's token. On success the screen either closes or, when login_code was given, opens
 * the home screen and finishes the activity stack; on any other code the server's message is
 * shown.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.model.response.BaseResponse;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNumberActivity extends BaseActivity {

    @Bind(R.id.number)
    TextView numberView;
    @Bind(R.id.name)
    TextView nameView;
    @Bind(R.id.old_pwd)
    EditText oldPwd;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.new_pwd_again)
    EditText newPwdAgain;

    /**
     * All three come from Intent extras in onCreate; examNumber is also sent in the request, and
     * loginCode only decides where a successful change leads.
     */
    private String examNumber;
    private String examName;
    private String loginCode;

    private void showUserInfo(){
        numberView.setText("您的考号:" + examNumber);
        nameView.setText("您的姓名:" + examName);
    }

    @OnClick(R.id.commit)
    void commit(){
        // Checks run in order and stop at the first failure with a toast, so an empty old password
        // is reported even if the new entries also differ.
        if(TextUtils.isEmpty(oldPwd.getText().toString())){
            showToast("请输入原密码");
            return;
        }else if(TextUtils.isEmpty(newPwd.getText().toString())){
            showToast("请输入新密码");
            return;
        }else if(TextUtils.isEmpty(newPwdAgain.getText().toString())){
            showToast("请再次输入新密码");
            return;
        }else if(!newPwdAgain.getText().toString().equals(newPwd.getText().toString())){
            showToast("两次密码不一致");
            return;
        }

        final String oldPwdStr = oldPwd.getText().toString();
        final String newPwdStr = newPwd.getText().toString();
        JSONObject root = new JSONObject();
        try {
            root.put("token",new UserDao(this).getCurrentUser().getToken());
            root.put("number",examNumber);
            root.put("oldPassword",oldPwdStr);
            root.put("newPassword",newPwdStr);
            HttpHelper.postString(this, true, ApiUrls.getAppUrl() + "api/Number/updPassword", root.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String responseBody) {
                    super.onFailureMessage(responseBody);
                    BaseResponse baseResponse = JSON.parseObject(responseBody,BaseResponse.class);
                    if("0".equals(baseResponse.code)){
                        showToast("密码修改成功");
                        // With no login_code the screen simply closes; otherwise HomeActivity is
                        // started before the tracked activities are finished.
                        if(TextUtils.isEmpty(loginCode)){
                            finish();
                        }else{
                            HomeActivity.start(EditNumberActivity.this);
                            ActivityStack.getInstance().finishAllActivities();
                        }
                    }else{
                        // Any code other than "0" shows the server-supplied message as the toast.
                        showToast(baseResponse.message);
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    super.onNetworkError(request, e);
                    // A network failure gets a generic toast, and the fields keep their input so
                    // the user can submit again.
                    showToast("服务器异常，请稍等");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_number);
        initTitle("修改考号密码");
        initBackBtn();
        examNumber = getIntent().getStringExtra("exam_number");
        examName = getIntent().getStringExtra("exam_name");
        loginCode = getIntent().getStringExtra("login_code");
        showUserInfo();
    }
}
