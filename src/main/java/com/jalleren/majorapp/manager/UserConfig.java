/*
 * Reads and writes user settings through SharedStore. The login record is saved as a stored
 * object, while the session id, config urls, study progress and other values are saved as strings
 * by key. getInstance refreshes the held application context on every call. hasLoginUser checks
 * the database, not the stored login record.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.response.vo.LoginData;
import com.jalleren.majorapp.utils.SharedStore;

/**
 * 用户配置：保存在 SharedStore 中，重启后仍然有效
 */
public class UserConfig {

    private static UserConfig instance;
    private Context context;
    private SharedStore store = SharedStore.getInstance();

    public static UserConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfig();
        }
        // The application context is kept so that a passed Activity is not held by the singleton.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 数据库中有带 token 的用户即为已登录
     */
    public boolean hasLoginUser() {
        return !TextUtils.isEmpty(new UserDao(context).getCurrentUser().getToken());
    }

    public void saveLoginData(LoginData data) {
        // 学案进度、最近考试信息属于登录用户：换了用户就清掉
        if (!TextUtils.equals(getLoginData().getId(), data.getId())) {
            setProgress("0");
            SharedStore.putString(context, UserInfoManager.KEY, null);
        }
        SharedStore.putObject(context, "login_data", data);
    }

    public LoginData getLoginData() {
        LoginData data = (LoginData) SharedStore.getObject(context, "login_data", LoginData.class);
        // Never returns null: a missing record becomes an empty LoginData, so callers can read its
        // fields directly.
        return data == null ? new LoginData() : data;
    }

    /**
     * Rewrites the whole stored record with only the token changed; the id stays the same, so
     * saveLoginData skips its reset.
     */
    public void setToken(String token) {
        LoginData data = getLoginData();
        data.setToken(token);
        saveLoginData(data);
    }

    public String getSessionId() {
        return store.getString("session_id", "");
    }

    public void setSessionId(String sessionId) {
        store.putString("session_id", sessionId);
    }

    public boolean isDebug() {
        // A stored "debug" value wins; without one, the build's debuggable flag decides.
        return store.getBoolean("debug", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    // 与 ApiUrls 读取的键相同
    public String getConfigUrl() {
        return store.getString("config_url", "");
    }

    public void setConfigUrl(String url) {
        store.putString("config_url", url);
    }

    public String getCasUrl() {
        return store.getString("config_cas_url", "");
    }

    public void setCasUrl(String url) {
        store.putString("config_cas_url", url);
    }

    public String getProgress() {
        // Defaults to "0", the same value saveLoginData writes when the user changes.
        return store.getString("progress", "0");
    }

    public void setProgress(String progress) {
        store.putString("progress", progress);
    }

    public void setEndDay(String endDay) {
        store.putString("end_day", endDay);
    }

    /**
     * 保存头像地址
     */
    public void setCachedValue(String userHeader) {
        store.putString("user_header", userHeader);
    }
}
