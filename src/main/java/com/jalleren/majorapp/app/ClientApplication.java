/*
 * Keeps the running Application in a static field and holds app-wide state: the unread message
 * count as a string, and the login state, read from the local user table on each call.
 */
package com.jalleren.majorapp.app;

import android.app.Application;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;

/**
 * 应用入口，持有全局 Application 实例
 */
public class ClientApplication extends Application {

    private static ClientApplication instance;
    private String msgCount = "0";

    public static ClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for the rest of the process.
        instance = this;
        // 数据库 helper 随本 Application 重新创建
        OpenHelperManager.setHelper(null);
    }

    /**
     * 当前登录用户的 id，未登录时为空
     */
    public String getLoginUserId() {
        // Queries the database on every call through a new UserDao, and as a side effect refreshes
        // the shared UserInfo.
        return new UserDao(this).getCurrentUser().getUserId();
    }

    public boolean hasUserId() {
        return !TextUtils.isEmpty(getLoginUserId());
    }

    /**
     * 未读消息数（消息中心取到后更新，首页和我的页角标读它）
     */
    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * 关闭所有界面
     */
    public void exitApp() {
        ActivityStack.getInstance().finishAllActivities();
    }
}
