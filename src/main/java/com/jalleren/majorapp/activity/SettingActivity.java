/*
 * Settings screen with cache cleanup, two toggle switches, links to the privacy and about pages,
 * logout and an update check. onCreate must inflate the layout before init, because init reads the
 * bound views and stores the current user's token, which checkVersion later sends. Logout posts to
 * the CAS logout endpoint and, on a success code, wipes the stored session and users before
 * opening login and exiting the app. The update check posts the token, and showUpdateDialog
 * compares the server's versionCode with the installed one to decide which dialog appears. Cache
 * clearing runs between showLoadingDialog and dismissLoading, which share the loadingDialog field.
 */
package com.jalleren.majorapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApkUpdater;
import com.jalleren.majorapp.manager.CacheCleaner;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.manager.UserInfo;
import com.jalleren.majorapp.utils.AppUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.loadingdialog.LoadingDialog;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.majorapp.view.ui.switchview.SwitchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.version_name)
    TextView versionName;
    @Bind(R.id.tv_setting_clean)
    TextView tvClean;
    @Bind(R.id.switch_message)
    SwitchView switchMessage;
    @Bind(R.id.switch_wifi)
    SwitchView switchWifi;
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    private List<HashMap<String, String>> infoList = new ArrayList<>();
    /**
     * Kept only while it is shown; see dismissLoading for when it is reset.
     */
    private LoadingDialog loadingDialog;
    private UserDao userDao;
    /**
     * Token of the current user, read once in init and sent by checkVersion.
     */
    private String token;

    private void init() {
        // The token comes from whichever user UserDao reports as current when the screen is
        // created; a later change of user is not picked up by this screen.
        userDao = new UserDao(this);
        token = userDao.getCurrentUser().getToken();
        btnBack.setVisibility(View.VISIBLE);
        // If the size calculation fails, the exception is only logged and the label keeps its text
        // from the layout.
        try {
            tvClean.setText(CacheCleaner.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both switches start from fixed states here, not from any stored setting.
        switchMessage.setOpened(true);
        switchWifi.setOpened(false);
        // Each switch gets its own listener instance, and the listener tells the two switches
        // apart by view id.
        switchMessage.setOnStateChangedListener(new SwitchStateListener());
        switchWifi.setOnStateChangedListener(new SwitchStateListener());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private void showTitleAndVersion() {
        tvTitle.setText("设置");
        versionName.setText("版本号:" + AppUtils.getVersionName(this));
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.ll_setting_secrecy)
    public void setPrivacy() {
        startActivity(new Intent(this, SettingPrivacyActivity.class));
    }

    @OnClick(R.id.ll_setting_clean)
    public void settingClean() {
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("确定要清楚所有缓存？");
        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
            @Override
            public void onClick(int i) {
                // The finally block closes the dialog whether clearing and re-measuring succeed or
                // throw. A thrown exception leaves the size label at its old value.
                try {
                    showLoadingDialog(SettingActivity.this);
                    CacheCleaner.clearInternalCache(SettingActivity.this);
                    CacheCleaner.clearExternalCache(SettingActivity.this);
                    // Re-measures after both clears so that the label shows what actually remains.
                    tvClean.setText(CacheCleaner.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissLoading();
                }
            }
        }).show();
    }


    @OnClick(R.id.ll_setting_about)
    public void settingAbout() {
        SettingAboutActivity.start(this);
    }

    @OnClick(R.id.ll_setting_log_out)
    public void settingLogOut() {
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("确认退出吗？");
        dialog.addSheetItem("退出登录", SheetDialog.SheetItemColor.Red, new SheetDialog.SheetItemListener() {
            @Override
            public void onClick(int i) {
                // Uses HttpHelper's loading dialog, not this activity's loadingDialog, so
                // dismissLoading does not close it.
                HttpHelper.showLoadingDialog(SettingActivity.this);
                // The logout form is sent with no fields.
                HashMap<String, String> map = new HashMap<>();
                HttpHelper.postForm(SettingActivity.this, ApiUrls.getCasUrl()+ "v1/logout", map, new ResponseHandler() {
                    @Override
                    public void onFailureMessage(String response) {
                        // Dismissed before parsing, so the dialog closes on every outcome,
                        // including malformed JSON.
                        HttpHelper.dismissLoadingDialog();
                        Log.d("LR","登出:response:"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultCode = jsonObject.getString("resultCode");
                            // Only result code 100000 logs the user out. If resultCode is absent,
                            // getString throws JSONException, which is caught below, and nothing
                            // local is cleared.
                            if ("100000".equals(resultCode)) {
                                //退出登录
                                // 设置为空
                                UserConfig.getInstance(SettingActivity.this).setSessionId("");
                                // Clears local state at three levels (the stored session id, which
                                // is set to empty, the users table through UserDao, and the
                                // in-memory UserInfo) before the login screen is started and the
                                // app exits.
                                new UserDao(SettingActivity.this).clearUsers();
                                UserInfo.getInstance().clear();
                                LoginAndRegisterActivity.start(SettingActivity.this);
                                ClientApplication.getInstance().exitApp();
                            }else{
                                // Any other code shows the server's resultMessage and keeps the
                                // session.
                                showToast(jsonObject.getString("resultMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkError(Request request, IOException e) {
                        // A network error also closes the dialog, and nothing local is cleared.
                        HttpHelper.dismissLoadingDialog();
                        ToastUtil.showToast(SettingActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);

                    }
                });

            }
        }).show();
    }


    @OnClick(R.id.ll_setting_update)
    public void llSettingUpdate() {
        checkVersion();
    }

    /**
     * Serves both switches: onOpened and onClosed apply the new state to the matching switch with
     * animation, and other view ids are ignored. Nothing beyond the switch's own display is
     * changed here.
     */
    class SwitchStateListener implements SwitchView.OnStateChangedListener {
        @Override
        public void onOpened(View view) {
            switch (view.getId()) {
                case R.id.switch_message:
                    switchMessage.setOpenedAnimated(true);
                    break;
                case R.id.switch_wifi:
                    switchWifi.setOpenedAnimated(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosed(View view) {
            switch (view.getId()) {
                case R.id.switch_message:
                    switchMessage.setOpenedAnimated(false);
                    break;
                case R.id.switch_wifi:
                    switchWifi.setOpenedAnimated(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        // The layout comes first because init and showTitleAndVersion both write to views bound
        // from it.
        setContentView(R.layout.activity_setting);
        init();
        showTitleAndVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the body throws JSONException, the outer catch logs it and no request is
            // sent.
            jsonObject.put("token", token);
            HttpHelper.postString(this, false, ApiUrls.getAppUrl() + "api/checkVersion", jsonObject.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String response) {
                    Log.i("LT", "版本更新：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // code is compared as text, so a numeric 0 and a string "0" both lead to
                        // showUpdateDialog.
                        String code = jsonObject.get("code").toString();
                        if ("0".equals(code)) {
                            // All three data fields are read as strings. A missing field throws
                            // JSONException, which is only logged, so no dialog appears.
                            String version = jsonObject.getJSONObject("data").get("version").toString();
                            String apkUrl = jsonObject.getJSONObject("data").get("url").toString();
                            String versionCode = jsonObject.getJSONObject("data").get("versionCode").toString();
                            showUpdateDialog(version, versionCode, apkUrl);
                        } else {
                            // Any other code is treated as already being on the latest version.
                            ToastUtil.showToast(SettingActivity.this, "已是最新版本");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.showToast(SettingActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field only when the dialog was showing, so the next showLoadingDialog builds a
     * fresh dialog. A dialog that is not showing is kept and reused.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Created lazily and then reused. Because it is not cancelable and ignores outside touches,
     * back presses and outside taps do not close it.
     */
    public void showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.loadingDialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }


    /**
     * version is only displayed; the decision rests on versionCode alone.
     */
    public void showUpdateDialog(final String version, String versionCode, final String apkUrl) {
        // Compares numeric version codes: a server value of 12 with 12 installed gives the
        // no-update dialog, and a server value of 13 with 12 installed gives the update dialog. A
        // non-numeric versionCode makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        if (Integer.parseInt(versionCode) <= AppUtils.getVersionCode(this)) {
            new AlertDialog.Builder(this)
                    .setMessage("\n" +
                            "最新版本：" + version +
                            "\n" +
                            "当前版本：" + AppUtils.getVersionName(this) +
                            "，无需更新" +
                            "\n")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("版本更新")
                    .setMessage("\n" +
                            "最新版本：" + version +
                            "\n" +
                            "当前版本：" + AppUtils.getVersionName(this) +
                            "，请立即更新" +
                            "\n")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands the download and install to ApkUpdater, using the URL supplied
                            // by the server.
                            ApkUpdater.getInstance().updateApp(apkUrl, SettingActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

}
