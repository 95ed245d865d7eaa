/*
 * Exposes the saved test info through a public field that is refreshed from SharedStore.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;

import com.jalleren.majorapp.model.response.vo.TestInfoData;
import com.jalleren.majorapp.utils.SharedStore;

/**
 * 保存最近一次考试信息（getLastTestInfo 的结果）
 */
public class UserInfoManager {

    /** SharedStore 中的键：考试信息保存在 SharedStore 中，重启后仍然有效 */
    public static final String KEY = "last_test_info";

    private static UserInfoManager instance;

    public TestInfoData info;

    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        // Each call reloads info from storage and replaces any unsaved change to the field;
        // UserConfig.saveLoginData writes null under this key when the user changes.
        instance.info = (TestInfoData) SharedStore.getObject(context, KEY, TestInfoData.class);
        return instance;
    }
}
