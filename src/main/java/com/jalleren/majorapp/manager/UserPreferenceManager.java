/*
 * Stores one date string in preferences through PrefsUtils, using the application context set on
 * each getInstance call.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;

import com.jalleren.majorapp.utils.PrefsUtils;

/**
 * 用户偏好：关注后推荐好友弹窗当天不再显示
 */
public class UserPreferenceManager {

    private static UserPreferenceManager instance;
    private Context context;

    public static UserPreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserPreferenceManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public String getRecommendHiddenDate() {
        // The empty default means the popup has never been hidden; this class does no date
        // comparison itself.
        return PrefsUtils.getString(context, "recommend_hidden_date", "");
    }

    public void setRecommendHiddenDate(String date) {
        PrefsUtils.putString(context, "recommend_hidden_date", date);
    }
}
