package com.jalleren.majorapp.manager;

import android.content.Context;

import com.jalleren.majorapp.model.response.vo.TestInfoData;

/**
 * 保存最近一次考试信息（getLastTestInfo 的结果）
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    public TestInfoData info;

    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }
}
