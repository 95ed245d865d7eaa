/*
 * Binds a phone number to the user's account in two steps: an SMS code is requested through a
 * picture captcha dialog, then a bind call sends the number and the code. sendValidCode reads the
 * number and opens the dialog built in onCreate. The dialog's confirm button calls requestSmsCode,
 * and a success reply starts a 90-second countdown on the send button. The byLogin extra picks the
 * flow: after login, a LoginData passed as JSON is saved to UserDao before binding and success
 * moves on to another screen; otherwise success just closes this one.
 */
package com.jalleren.majorapp.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.GsonHolder;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.BingAccountNumberResponse;
import com.jalleren.majorapp.model.response.vo.LoginData;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BindPhoneNumberActivity extends BaseActivity {

    @Bind(R.id.bing_mobile_input)
    public EditText mobile;   //电话号码

    @Bind(R.id.bing_valid_code_input)
    public EditText validCode;//验证码

    @Bind(R.id.bing_send_valid_code)
    public Button validBtn;

    @Bind(R.id.bing_notice)
    public TextView bingNotice;

    @Bind(R.id.btn_back)
    View btnBack;

    @Bind(R.id.fl_mine_message)
    View btnJump;

    @Bind(R.id.layout_view)
    View topBar;

    /**
     * When true, the back and jump buttons are hidden, and bing's success and failure handling
     * change.
     */
    private boolean byLogin;
    /**
     * Read only in the byLogin flow; on bind success it chooses ImproveInfoActivity over
     * HomeActivity.
     */
    private boolean improveInfo;

    /**
     * Parsed from the login_data extra; it stays null when the extra is absent or cannot be
     * parsed.
     */
    private LoginData loginData;

    private UserDao loginDao;

    private ImageView validImage;
    private EditText validateCodeInput;
    private TextView validateConfirmButton;
    private TextView validateCancelButton;
    private Dialog validateDialog;

    /**
     * Set by sendValidCode and then used by both the captcha image URL and the SMS request, so
     * both use the number as entered when the dialog opened.
     */
    String phoneNumber;

    /**
     * Built once, from onCreate, and kept in validateDialog; sendValidCode only shows it. The
     * window gets a transparent background, no title, and the display's full pixel width.
     */
    private void showValidateCodeDialog() {
        View validate = LayoutInflater.from(this).inflate(R.layout.dialog_validate_code, null);

        validateDialog = new Dialog(this);
        validateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        validateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = validateDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        validateDialog.getWindow().setAttributes(p);
        validateDialog.getWindow().setContentView(validate);

        validImage = (ImageView) validate.findViewById(R.id.validate_code_img);
        validateCodeInput = (EditText) validate.findViewById(R.id.validate_code_content);
        validateConfirmButton = (TextView) validate.findViewById(R.id.validate_code_confirm);
        validateCancelButton = (TextView) validate.findViewById(R.id.validate_code_cancel);

        /**
         * 更新验证码
         */
        validImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadValidateImage();
            }
        });


        validateCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDialog.dismiss();
            }
        });
        validateConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS request goes out with whatever captcha text was typed, and the dialog
                // closes without waiting for the reply.
                requestSmsCode();
                validateDialog.dismiss();
            }
        });
    }

    /**
     * 以登录时绑定跳转
     *
     * @param context
     * @param data
     */
    public static void startWithLoginData(Context context, LoginData data, boolean needImprove, boolean byLogin) {
        // LoginData travels as a Gson JSON string under login_data, and onCreate parses it back.
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        String loginDataStr = GsonHolder.gson.toJson(data);
        intent.putExtra("login_data", loginDataStr);
        intent.putExtra("improveInfo", needImprove);
        intent.putExtra("byLogin", byLogin);
        context.startActivity(intent);
    }

    /**
     * Passes no login_data, so with byLogin true loginData stays null and bing skips saving it.
     */
    public static void startByLogin(Context context, boolean byLogin) {
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        intent.putExtra("byLogin", byLogin);
        context.startActivity(intent);
    }


    private void loadValidateImage() {
        // NO_CACHE skips Picasso's memory cache, so each call requests the image again; tapping
        // the image shows a new captcha for the same number.
        Picasso.with(BindPhoneNumberActivity.this).load(ApiUrls.getCasUrl() + "servlet/validateCodeServlet?" + "phoneNumber=" + phoneNumber)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(validImage);
    }

    private void requestSmsCode() {

        String validateCode = validateCodeInput.getText().toString();

        // Both callbacks below dismiss this loading dialog.
        HttpHelper.showLoadingDialog(this);


        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("validateCode", validateCode);
        params.put("type", "phoneBind");

        // 发送短信验证码
        HttpHelper.get(this, ApiUrls.getCasUrl() + "servlet/sendSmsCodeServlet", params, new ResponseHandler() {
            @Override
            public void onFailureMessage(String response) {
                HttpHelper.dismissLoadingDialog();
                Log.d("LR", "获取验证码:response:" + response);
                // The reply is a status string. 0 means the code was sent and starts the
                // countdown, 1 a bad number format, 2 the send limit reached and 3 a wrong
                // captcha. Any other reply only closes the loading dialog.
                if ("0".equals(response)) {
                    showToast("成功发送验证码");
                    countDownTimer.start();
                } else if ("1".equals(response)) {
                    showToast("错误的电话号码格式");
                } else if ("2".equals(response)) {
                    showToast("该号码发送的短信条数超过最大数量限制");
                } else if ("3".equals(response)) {
                    showToast("图片验证码错误");
                }
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                ToastUtil.show(BindPhoneNumberActivity.this, "服务器异常，请稍等");
                Log.i("LT", "request:" + request + ",e:" + e);
                HttpHelper.dismissLoadingDialog();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone_number);
        // Built here so the dialog exists before sendValidCode can show it.
        showValidateCodeDialog();

        byLogin = getIntent().getBooleanExtra("byLogin", false);
        loginDao = new UserDao(this);

        if (byLogin) {
            btnBack.setVisibility(View.INVISIBLE);
            btnJump.setVisibility(View.INVISIBLE);

            String loginUserDataStr = getIntent().getStringExtra("login_data");
            // A parse failure is swallowed, which leaves loginData null.
            try {
                loginData = GsonHolder.gson.fromJson(loginUserDataStr, LoginData.class);
            } catch (Exception e) {
            }
            improveInfo = getIntent().getBooleanExtra("improveInfo", false);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnJump.setVisibility(View.INVISIBLE);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen; it is hidden in the byLogin flow.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching validBtn after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.bing_send_valid_code)
    public void sendValidCode() {

        phoneNumber = mobile.getText().toString().trim();

        // An empty number only shows a toast; the captcha dialog opens only for a non-empty
        // number.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请填写手机号");
        } else {
            loadValidateImage();
            validateDialog.show();
        }

    }

    /**
     * Counts down 90000 ms in 1000 ms steps. Each tick shows whole seconds left: with 45500 ms
     * remaining, 45500 / 1000 gives 45, and the label reads 重新发送(45).
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long l) {
            validBtn.setBackgroundColor(Color.GRAY);
            validBtn.setClickable(false);
            validBtn.setText("重新发送(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // When the time runs out, the button gets back its colour, its label and the ability
            // to be clicked.
            validBtn.setBackgroundColor(getResources().getColor(R.color.bg_aim_school));
            validBtn.setClickable(true);
            validBtn.setText("发送验证码");
        }
    };

    /**
     * Existing user rows are cleared only when queryUserCursor returns a cursor; then one row
     * holding this login's userId and userToken is inserted.
     */
    public void saveLoginData(LoginData loginData) {

        String uid = loginData.getId();
        String token = loginData.getToken();

        Cursor cursor = loginDao.queryUserCursor();

        if (cursor != null) {
            loginDao.clearUsers();
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("userId", uid);
        values.put("userToken", token);

        loginDao.insertUser(values);
    }

    /**
     * 手机号码绑定接口
     */
    @OnClick(R.id.bing_btn)
    public void bing() {
        String mobileString = mobile.getText().toString().trim();
        String bindCodeString = validCode.getText().toString().trim();

        // If either field is empty, the method returns with no toast.
        if (TextUtils.isEmpty(mobileString) || TextUtils.isEmpty(bindCodeString))
            return;

        // In the login flow, the login's id and token are written to UserDao before the bind call
        // is made.
        if (byLogin && loginData != null) {
            saveLoginData(loginData);
        }

        ApiClient.getInstance().bindAccount(this, "PHONE", mobileString, bindCodeString, "", "", "", new ResponseListener() {

            public void onBindSuccess(BingAccountNumberResponse bingAccountNumberResponse) {
                showToast("手机号绑定成功");
                if (!byLogin) {
                    finish();
                } else {
                    // In the improve-info branch the stored users are cleared and loginData goes
                    // to ImproveInfoActivity; otherwise loginData is saved through UserConfig and
                    // Home opens. Neither branch finishes this activity.
                    if (improveInfo) {
                        // 绑定手机号后清除登录保存的usertoken
                        loginDao.clearUsers();
                        ImproveInfoActivity.start(BindPhoneNumberActivity.this, loginData);
                    } else {
                        UserConfig.getInstance(BindPhoneNumberActivity.this).saveLoginData(loginData);
                        HomeActivity.start(BindPhoneNumberActivity.this);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showToast(errorMessage);
                // In the login flow, a failed bind clears the token that was saved before the
                // call.
                if (byLogin) {
                    loginDao.clearUsers();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // onBindSuccess is reached only through this cast of the result.
                onBindSuccess((BingAccountNumberResponse) obj);
            }
        });
    }

}
