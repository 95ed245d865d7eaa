/*
 * Runs the login screen: phone number plus SMS code login, and QQ, WeChat and Weibo sign-in
 * through the tpsharelogin managers. Requesting an SMS code first asks the server whether an image
 * code is required; if so the dialog built by initValidateDialog shows the image and sendSmsCode
 * sends the typed image code with the request, otherwise sendSmsCode runs at once. Phone and
 * third-party logins both post to v1/login after clearLoginState wipes the stored session, and on
 * success the account goes to saveLoginData and UserConfig before HomeActivity opens. Each resume
 * also posts a version check that can offer an APK update.
 */
package com.jalleren.majorapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weibo.WBManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.ApkUpdater;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.manager.UserInfo;
import com.jalleren.majorapp.model.response.LoginResponse;
import com.jalleren.majorapp.model.response.vo.LoginData;
import com.jalleren.majorapp.utils.AppUtils;
import com.jalleren.majorapp.utils.SharedStore;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
    }

    @Bind(R.id.include) View topBar;

    private QQManager qqManager;
    private WXManager wxManager;
    private WBManager wbManager;

    /**
     * Filled only by the QQ and WeChat callbacks; saveLoginData stores openId as userName and
     * userType as-is, so a phone login stores whatever the last third-party attempt left, or null.
     */
    private String openId;
    private String userType;
    private String avatarUrl;
    private String nickName;

    @Bind(R.id.login_mobile_input) public EditText mobile;
    @Bind(R.id.login_valid_code_input) public EditText validCode;//验证码
    @Bind(R.id.login_send_valid_code) public Button validBtn;
    @Bind(R.id.login_notice) public TextView loginNotice;
    @Bind(R.id.version_name) public TextView versionName;

    private UserDao userDao;
    /**
     * Counts taps on the title; reset to 0 when it reaches 3.
     */
    private int configTapCount = 0;//配置点击数
    /**
     * Mirrors the "login_notice" flag from SharedStore, read once in onCreate.
     */
    private boolean loginNoticeShown = false;
    private String logTag = "LoginAndRegisterActivty";
    private ImageView validImage;

    private EditText validateCodeInput;
    /**
     * Set by sendValidCode and read later by loadValidateImage and sendSmsCode, so those two must
     * run after it has been assigned.
     */
    String phoneNumber;
    private TextView confirmButton;

    private TextView cancelButton;
    /**
     * Built once in initValidateDialog and shown only when the server forces an image code.
     */
    private Dialog validateDialog;
    /**
     * Empties the session id, the user table and UserInfo. A fresh UserDao is used when userDao is
     * still null, i.e. before onCreate has created it.
     */
    private void clearLoginState(){
        UserConfig.getInstance(this).setSessionId("");
        if(userDao!=null){
            userDao.clearUsers();
        }else{
            new UserDao(this).clearUsers();
        }
        UserInfo.getInstance().clear();
    }

    /**
     * Three taps open ConfigUrlActivity; the counter then restarts, so taps 4 to 6 open it again.
     */
    @OnClick(R.id.text_head_title) public void configUrl(TextView title){
        configTapCount++;
        if(configTapCount>=3){
            ConfigUrlActivity.start(this);
            configTapCount = 0;
        }
    }

    /**
     * When no user is logged in, HomeActivity is started before this screen closes, so leaving
     * without logging in still lands on the home screen.
     */
    @Override public void finish() {
        if(!UserConfig.getInstance(this).hasLoginUser()){
            HomeActivity.start(this);
        }
        super.finish();
    }

    /**
     * Posts an empty JSON body to api/checkVersion; called from onResume, so it repeats every time
     * the screen returns to the foreground.
     */
    private void checkVersion() {
        JSONObject params = new JSONObject();
        String url = ApiUrls.getAppUrl() + "api/checkVersion";
        // All parsing happens in onFailureMessage, which receives the response body; the handler
        // name does not limit it to failures here.
        HttpHelper.postString(this,false,url , params.toString(), new ResponseHandler() {
            @Override
            public void onFailureMessage(String response) {
                Log.i("LT","版本更新："+response);
                try {
                    JSONObject jb = new JSONObject(response);
                    String code = jb.get("code").toString();
                    // Only code "0" leads to the update dialog; version, versionCode and url are
                    // read from the nested data object and passed on for comparison.
                    if ("0".equals(code)){
                        String version = jb.getJSONObject("data").get("version").toString();
                        String apkUrl = jb.getJSONObject("data").get("url").toString();
                        String versionCode = jb.getJSONObject("data").get("versionCode").toString();
                        showUpdateDialog(version,versionCode,apkUrl);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                ToastUtil.show(LoginAndRegisterActivity.this,"服务器异常，请稍等");
                Log.i("LT","request:"+request+",e:"+e);
            }
        });
    }

    /**
     * Builds the image-code dialog without a title and with a transparent background, and stores
     * its views in fields that the click handlers and sendSmsCode read later.
     */
    private void initValidateDialog() {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_validate_code,null);
        validateDialog = new Dialog(this);
        validateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        validateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = validateDialog.getWindow().getAttributes();
        // Sets the dialog width to the full display width taken from the default display.
        p.width = d.getWidth();
        validateDialog.getWindow().setAttributes(p);
        validateDialog.getWindow().setContentView(content);
        //验证码图片
        validImage =  (ImageView)content.findViewById(R.id.validate_code_img);
        //验证码输入
        validateCodeInput = (EditText)content.findViewById(R.id.validate_code_content);
        //确定,取消
        confirmButton = (TextView)content.findViewById(R.id.validate_code_confirm);
        cancelButton = (TextView)content.findViewById(R.id.validate_code_cancel);
        // Tapping the image reloads it, giving the user a new image code for the same phone
        // number.
        validImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadValidateImage();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateDialog.dismiss();
            }
        });
        // Sends the SMS request with the typed image code, then closes the dialog; the result is
        // reported by toasts from sendSmsCode.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(LoginAndRegisterActivity.this,"Login_click_SubmitNumber");
                sendSmsCode();
                validateDialog.dismiss();
            }
        });
        validateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reports an analytics event each time the image code reaches exactly 4
                // characters.
                if (validateCodeInput.getText().toString().length()==4){
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this,"Login_Input_Number");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The URL depends only on phoneNumber, so repeated loads use the same URL; NO_CACHE makes
     * Picasso skip its memory cache and fetch a new image instead of reusing the last one.
     */
    private void loadValidateImage() {
        String imagUrl = ApiUrls.getCasUrl()+"servlet/validateCodeServlet?phoneNumber="+phoneNumber;
        Picasso.with(this)
                .load(imagUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(validImage);
    }


    /**
     * Counts down 90 seconds in 1-second ticks while the send button is disabled.
     */
    private CountDownTimer validCodeTimer = new CountDownTimer(90000, 1000) {
        @Override public void onTick(long millisUntilFinished) {
            validBtn.setBackgroundColor(-7829368);
            validBtn.setClickable(false);
            // The label shows whole seconds left: at 45500 ms remaining, 45500 / 1000 gives
            // "(45)".
            validBtn.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
        @Override public void onFinish() {
            // Restores the button colour from resources, makes it clickable again and resets its
            // label.
            validBtn.setBackgroundColor(getResources().getColor(R.color.bg_aim_school));
            validBtn.setClickable(true);
            validBtn.setText("发送验证码");
        }
    };
    /**
     * Posts phoneNumber with type "phoneLogin" to sendSmsCodeServlet, showing the loading dialog
     * until a response or network error arrives.
     */
    private void sendSmsCode(){
        String validateCode = validateCodeInput.getText().toString();
        HttpHelper.showLoadingDialog(LoginAndRegisterActivity.this);
        Map<String,String> params = new HashMap<>();
        params.put("phoneNumber",phoneNumber);
        params.put("type","phoneLogin");
        // An empty image code is left out of the form rather than sent as an empty value.
        if(!TextUtils.isEmpty(validateCode)){
            params.put("validateCode",validateCode);
        }
        HttpHelper.postForm(this,ApiUrls.getCasUrl() + "servlet/sendSmsCodeServlet", params, new ResponseHandler() {
            @Override
            public void onFailureMessage(String response) {
                HttpHelper.dismissLoadingDialog();
                Log.d("LR","获取验证码:response:"+response);
                // The body is a bare code: "0" starts the 90-second countdown, "1", "2" and "3"
                // each show their own message, and any other value only closes the loading dialog.
                if("0".equals(response)){
                    showToast("成功发送验证码");
                    validCodeTimer.start();
                }else if("1".equals(response)){
                    showToast("错误的电话号码格式");
                } else if("2".equals(response)){
                    showToast("该号码发送的短信条数超过最大数量限制");
                }else if("3".equals(response)){
                    showToast("图片验证码错误");
                }
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                ToastUtil.show(LoginAndRegisterActivity.this,"服务器异常，请稍等");
                Log.i("LT","request:"+request+",e:"+e);
                HttpHelper.dismissLoadingDialog();
            }
        });
    }


    /**
     * An empty, trimmed phone number stops here with a toast. Otherwise checkForceImageValidate
     * decides whether the image-code dialog is shown or the SMS is requested directly.
     */
    @OnClick(R.id.login_send_valid_code) public void sendValidCode(){
        MobclickAgent.onEvent(this,"Login_Click_SendCode");
        phoneNumber = mobile.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)){
            showToast("请填写手机号");
        }else{
            String url = ApiUrls.getCasUrl() + "servlet/checkForceImageValidate";
            HashMap<String,String> params = new HashMap<>();
            HttpHelper.postForm(this,url, params, new ResponseHandler() {
                @Override
                public void onFailureMessage(String response) {
                    HttpHelper.dismissLoadingDialog();

                    try {
                        JSONObject object = new JSONObject(response);
                        boolean forceImageValidate = object.getBoolean("forceImageValidate");
                        // Both branches depend on phoneNumber being set above. A body without a
                        // boolean forceImageValidate lands in the catch, so neither happens.
                        if(forceImageValidate){
                            loadValidateImage();
                            validateDialog.show();
                        }else{
                            sendSmsCode();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(LoginAndRegisterActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                    HttpHelper.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Does nothing unless both the phone number and the SMS code are non-empty after trimming; the
     * code is sent as the password with loginType loginByPhone.
     */
    @OnClick(R.id.login_btn) public void login(){
        MobclickAgent.onEvent(this,"Login_Click_Login");
        // This local shadows the phoneNumber field, so a login attempt does not change the number
        // used by the image or SMS requests.
        String phoneNumber = mobile.getText().toString().trim();
        String validCode = this.validCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(validCode)){
            Map<String,String> params = new HashMap<>();
            params.put("username",phoneNumber);
            params.put("password",validCode);
            params.put("loginType","loginByPhone");
            // The stored session is cleared before the request, so a failed or rejected attempt
            // still leaves no logged-in user.
            clearLoginState();
            HttpHelper.postForm(this, ApiUrls.getCasUrl() + "v1/login", params, new ResponseHandler() {
                @Override
                public void onFailureMessage(String response) {
                    super.onFailureMessage(response);
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        String resultCode = responseObject.getString("resultCode");
                        // On 100000 the account is stored both in the user table and UserConfig,
                        // HomeActivity is started and then every activity on the stack is
                        // finished.
                        if("100000".equals(resultCode)){
                            LoginResponse loginResponse = JSON.parseObject(response,LoginResponse.class);
                            saveLoginData(loginResponse.getAccount());
                            UserConfig.getInstance(LoginAndRegisterActivity.this).saveLoginData(loginResponse.getAccount());
                            HomeActivity.start(LoginAndRegisterActivity.this);
                            ActivityStack.getInstance().finishAllActivities();
                            loginNotice.setVisibility(View.INVISIBLE);
                        }else if("100002".equals(resultCode)){
                            LoginResponse loginResponse = JSON.parseObject(response,LoginResponse.class);
                            ImproveInfoActivity.start(LoginAndRegisterActivity.this,loginResponse.getAccount());
                            String message = responseObject.getString("resultMessage");
                           showToast(message);
                        }else{
                            String message = responseObject.getString("resultMessage");
                            showToast(message);
                            loginNotice.setText(message);
                            loginNotice.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    super.onNetworkError(request, e);
                }
            });
        }
    }

    /**
     * Writes one user row from the login account: id and token from data, name and type from the
     * openId and userType fields. Requires userDao, which onCreate creates.
     */
    public void saveLoginData(LoginData data) {
        String userId = data.getId();
        String sessionId = data.getToken();
        String userName = openId;
        String userType = this.userType;
        // Existing rows are cleared only when the query returns a cursor, and that cursor is
        // closed here.
        Cursor userCursor = userDao.queryUserCursor();
        if(userCursor != null) {
            userDao.clearUsers();
            userCursor.close();
        }
        ContentValues cv = new ContentValues();
        cv.put("userId",userId);
        cv.put("userToken",sessionId);
        cv.put("userName", userName);
        cv.put("userType", userType);
        userDao.insertUser(cv);
    }

    /**
     * Sets up the layout, title, back button and image-code dialog, then attaches analytics
     * watchers, creates the DAO and the three third-party managers with their listeners, and
     * finally shows the version name and possibly the one-time login notice.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.white);
        setContentView(R.layout.activity_login_register);
        initTitle("快捷登录");
        initBackBtn();
        // Must run before any send-code tap, since sendValidCode can show validateDialog.
        initValidateDialog();
        // Computes and logs the signing certificate fingerprint.
        getSha1Signature(getApplicationContext());
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires an analytics event when the number reaches exactly 11 characters; later
                // edits at that length fire it again.
                if (mobile.getText().toString().length()==11){
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this,"Login_Input_PhoneNumber");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        validCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires an analytics event each time the SMS code field holds exactly 4
                // characters.
                if (validCode.getText().toString().length()==4){
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this,"Login_Input_Code");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        PackageManager manager = this.getPackageManager();
        try {
            manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Created after the listeners' setup starts but before any user action, so saveLoginData
        // and clearLoginState find it set.
        userDao = new UserDao(this);

        qqManager = new QQManager(this);
        StateListener listenerQQ = new StateListener() {
            @Override
            public void onComplete(Object o) {
                onAuthInfo((String) o);
            }

            public void onAuthInfo(String s) {
                HttpHelper.dismissLoadingDialog();
                Log.i("LT","QQ第三方登录信息:"+s);
                // The manager's result string equal to "onCancel()" is treated as a cancelled
                // login; everything else is parsed as JSON.
                if ("onCancel()".equals(s)){
                    Log.i("LT","取消了登录！");
                }else {
                    try {
                        JSONObject jb = new JSONObject(s);
                        // Expects verify_data and user_data objects; a missing key or a non-object
                        // value throws, and the JSONException catch below only prints the trace.
                        JSONObject verifyData = (JSONObject) jb.get("verify_data");
                        JSONObject userData = (JSONObject) jb.get("user_data");
                        openId = verifyData.get("openid").toString();
                        avatarUrl = userData.get("figureurl_qq_2").toString();
                        nickName = userData.get("nickname").toString();
                        userType = "qq";
                        //获取openid,第三方类型，昵称，头像
                        Log.i("LT", "openid:" + openId);

                        Map<String, String> params = new HashMap<>();
                        params.put("username", openId);
                        params.put("openId", openId);
                        params.put("thirdPartyType", userType);
                        params.put("img", avatarUrl);
                        params.put("nickName", nickName);
                        params.put("loginType", "loginByThirdParty");
                        // Clears the stored session before the third-party login request, as the
                        // phone login does.
                        clearLoginState();
                        HttpHelper.postForm(LoginAndRegisterActivity.this, ApiUrls.getCasUrl() + "v1/login", params, new ResponseHandler() {
                            @Override
                            public void onFailureMessage(String response) {
                                Log.d("LR", "qq登录:response:" + response);
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    String resultCode = responseObject.getString("resultCode");

                                    if ("100000".equals(resultCode)) {
                                        LoginResponse loginResponse = JSON.parseObject(response, LoginResponse.class);
                                        // A new or existing account without a bound phone goes to
                                        // BindPhoneNumberActivity instead of being stored; only a
                                        // bound account is saved and opens HomeActivity.
                                        if (loginResponse.getAccount().isBindPhone()) {
                                            saveLoginData(loginResponse.getAccount());
                                            UserConfig.getInstance(LoginAndRegisterActivity.this).saveLoginData(loginResponse.getAccount());
                                            HomeActivity.start(LoginAndRegisterActivity.this);
                                            finish();
                                        } else {
                                            // The two flags differ between this branch and the
                                            // 100002 branch: false,true here and true,true there.
                                            BindPhoneNumberActivity.startWithLoginData(LoginAndRegisterActivity.this, loginResponse.getAccount(), false, true);
                                        }
                                    } else if ("100002".equals(resultCode)) {
                                        LoginResponse loginResponse = JSON.parseObject(response, LoginResponse.class);
                                        if (loginResponse.getAccount().isBindPhone()) {
                                            ImproveInfoActivity.start(LoginAndRegisterActivity.this, loginResponse.getAccount());
                                        } else {
                                            BindPhoneNumberActivity.startWithLoginData(LoginAndRegisterActivity.this, loginResponse.getAccount(), true, true);
                                        }
                                    } else {
                                        String message = responseObject.getString("resultMessage");
                                        showToast(message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNetworkError(Request request, IOException e) {
                                ToastUtil.show(LoginAndRegisterActivity.this,"服务器异常，请稍等");
                                Log.i("LT","request:"+request+",e:"+e);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
            @Override
            public void onCancel() {
                HttpHelper.dismissLoadingDialog();
                Log.i("LT","QQ第三方登录取消！");
            }
            @Override
            public void onError(String s) {
                HttpHelper.dismissLoadingDialog();
                Log.i("LT","QQ第三方登录出错:"+s);
            }
        };
        qqManager.setListener(listenerQQ);

        wxManager = new WXManager(this);
        StateListener listenerWX = new StateListener() {
            @Override
            public void onComplete(Object o) {
                onAuthInfo((String) o);
            }

            // Same flow as the QQ listener, except the avatar comes from headimgurl, there is no
            // "onCancel()" string check and thirdPartyType is written literally as "wx".
            public void onAuthInfo(String s) {
                HttpHelper.dismissLoadingDialog();
                Log.i("LT","微信第三方登录信息:"+s);
                try {
                    JSONObject jb = new JSONObject(s);
                    JSONObject verifyData = (JSONObject) jb.get("verify_data");
                    JSONObject userData = (JSONObject) jb.get("user_data");
                    openId = verifyData.get("openid").toString();
                    avatarUrl = userData.get("headimgurl").toString();
                    nickName = userData.get("nickname").toString();
                    userType="wx";
                    //获取openid,第三方类型，昵称，头像
                    Log.i("LT","openid:"+openId);

                    Map<String,String> params = new HashMap<>();
                    params.put("username",openId);
                    params.put("openId",openId);
                    params.put("thirdPartyType","wx");
                    params.put("img",avatarUrl);
                    params.put("nickName",nickName);
                    params.put("loginType","loginByThirdParty");
                    clearLoginState();
                    HttpHelper.postForm(LoginAndRegisterActivity.this, ApiUrls.getCasUrl() + "v1/login", params, new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String response) {
                            Log.d("LR","微信登录:response:"+response);
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                String resultCode = responseObject.getString("resultCode");
                                if("100000".equals(resultCode)){
                                    LoginResponse loginResponse = JSON.parseObject(response,LoginResponse.class);
                                    if(loginResponse.getAccount().isBindPhone()){
                                        saveLoginData(loginResponse.getAccount());
                                        UserConfig.getInstance(LoginAndRegisterActivity.this).saveLoginData(loginResponse.getAccount());
                                        HomeActivity.start(LoginAndRegisterActivity.this);
                                        finish();
                                    }else{
                                        BindPhoneNumberActivity.startWithLoginData(LoginAndRegisterActivity.this,loginResponse.getAccount(),false,true);
                                    }

                                }else if("100002".equals(resultCode)){
                                    LoginResponse loginResponse = JSON.parseObject(response,LoginResponse.class);
                                    if(loginResponse.getAccount().isBindPhone()){
                                        ImproveInfoActivity.start(LoginAndRegisterActivity.this,loginResponse.getAccount());
                                    }else{
                                        BindPhoneNumberActivity.startWithLoginData(LoginAndRegisterActivity.this,loginResponse.getAccount(),true,true);
                                    }
                                }else{
                                    String message = responseObject.getString("resultMessage");
                                    showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(LoginAndRegisterActivity.this,"服务器异常，请稍等");
                            Log.i("LT","request:"+request+",e:"+e);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                HttpHelper.dismissLoadingDialog();
                // A cancelled WeChat login closes the loading dialog and shows a long toast.
                Toast.makeText(LoginAndRegisterActivity.this,"绑定失败",Toast.LENGTH_LONG).show();
                Log.i("LT","微信第三方登录取消！");
            }

            @Override
            public void onError(String s) {
                HttpHelper.dismissLoadingDialog();
                // The same long toast is shown for every error string the manager reports; the
                // actual text only goes to the log.
                Toast.makeText(LoginAndRegisterActivity.this,"您还没有安装微信客户端",Toast.LENGTH_LONG).show();
                Log.i("LT","微信第三方登录出错:"+s);
            }
        };
        wxManager.setListener(listenerWX);

        wbManager = new WBManager(this);
        // The Weibo result is only logged; unlike QQ and WeChat, no login request is sent and no
        // fields are filled.
        StateListener listenerWB =new StateListener() {
            public void onAuthInfo(String info) {
                Log.d("loginActivity","WBlogin:"+info);
                HttpHelper.dismissLoadingDialog();
            }

            @Override public void onComplete(Object info) {
                onAuthInfo((String) info);
            }

            @Override public void onCancel() {
                HttpHelper.dismissLoadingDialog();
            }

            @Override public void onError(String info) {
                HttpHelper.dismissLoadingDialog();
            }
        };
        wbManager.setListener(listenerWB);

        versionName.setText("版本号:"+ AppUtils.getVersionName(this));
        // The notice activity opens only while the stored flag is false, which is also the default
        // when the key is absent.
        loginNoticeShown = SharedStore.getInstance().getBoolean("login_notice",false);
        if(!loginNoticeShown){
            LoginNoticeActivity.start(this);
        }

    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so the update dialog can reappear after returning from another
        // screen.
        checkVersion();
    }

    @Override protected void onDestroy() {
        // Cancelled before super.onDestroy so no further onTick or onFinish updates validBtn after
        // the activity is gone.
        validCodeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Shows the update dialog only when the server's version code is greater than the installed
     * one; the positive button hands apkUrl to ApkUpdater.
     */
    public void showUpdateDialog(String newVersionName,String newversionCode, final String apkUrl){
        int code = AppUtils.getVersionCode(this);
        // Integer.parseInt throws NumberFormatException on a non-numeric code. Example: server
        // "12" with installed 11 shows the dialog; "11" shows nothing.
        if (Integer.parseInt(newversionCode)>code){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("版本更新").
                    setMessage("\n最新版本："+newVersionName+"\n当前版本："+AppUtils.getVersionName(this)+"，请立即更新\n").
                    setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            ApkUpdater.getInstance().updateApp(apkUrl,LoginAndRegisterActivity.this);
                        }
                    }).
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    /**
     * 获取sha1值
     */
    public String getSha1Signature(Context ctx) {
        // Returns null when the package or the SHA1 algorithm is unavailable; both exceptions are
        // only printed.
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed; further signers are ignored.
            Signature sign = signs[0];
            byte[] bytes = sign.toByteArray();
            MessageDigest md;
            md = MessageDigest.getInstance("SHA1");
            byte[] messageDigest = md.digest(bytes);
            StringBuffer sha1 = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Each byte becomes uppercase hex and is padded to two digits, e.g. 0x0A gives "A"
                // and is written as "0A", followed by a colon.
                String appendString = Integer.toHexString(0xFF & messageDigest[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    sha1.append("0");
                sha1.append(appendString);
                sha1.append(":");
            }
            String s = sha1.toString();
            Log.d("sha1", s);
            // The trailing colon is dropped, so a 20-byte SHA1 digest yields 59 characters such as
            // "0A:1F:...:C3".
            return s.substring(0, s.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The loading dialog shown here is closed by the QQ listener's onComplete, onCancel or
     * onError.
     */
    @OnClick(R.id.imageView3)public void btnQQLogin(){
        MobclickAgent.onEvent(this,"Login_Click_QQ");
        HttpHelper.showLoadingDialog(LoginAndRegisterActivity.this);
        qqManager.onLoginWithQQ();
    }
    @OnClick(R.id.imageView2)public void btnWeiXinLogin(){
        MobclickAgent.onEvent(this,"Login_Click_WeChat");
        HttpHelper.showLoadingDialog(LoginAndRegisterActivity.this);
            // The WeChat listener closes the loading dialog on completion, cancel or error.
            wxManager.onLoginWithWX();
    }
    @OnClick(R.id.imageView4)public void btnWeiBoLogin(){
        HttpHelper.showLoadingDialog(LoginAndRegisterActivity.this);
        // The Weibo listener only closes this loading dialog; no login follows.
        wbManager.onLoginWithWB();
    }

}
