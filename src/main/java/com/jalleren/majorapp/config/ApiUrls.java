/*
 * Resolves the base addresses for the app server and the login (CAS) server. An address saved in
 * SharedStore wins; only when it is null or empty does the UserConfig debug flag choose between
 * the staging field and the fixed production address.
 */
package com.jalleren.majorapp.config;

import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.utils.SharedStore;

/**
 * 类描述： 一些基础的地址常量集合类
 */
public class ApiUrls {

    /**
     * Public and non-final, so other code can replace the debug fallback at run time; getAppUrl
     * reads it again on every call.
     */
    public static String appTestUrl = "http://app.staging.example/";// 应用地址

    public static String casTestUrl = "http://casuser.staging.example/";

    // 获取应用地址
    public static String getAppUrl() {
        String url = SharedStore.getInstance().getString("config_url", "");
        // Example: nothing stored under config_url and debug off gives the production address,
        // while a stored value is returned unchanged even in debug.
        if (url == null || url.equals("")) {
            if (UserConfig.getInstance(ClientApplication.getInstance()).isDebug()) {
                url = appTestUrl;
            } else {
                url = "https://app.production.example/";
            }
        }
        return url;
    }

    // 获取登录时所需的地址
    public static String getCasUrl() {
        String url = SharedStore.getInstance().getString("config_cas_url", "");
        if (url == null || url.equals("")) {
            if (UserConfig.getInstance(ClientApplication.getInstance()).isDebug()) {
                url = casTestUrl;
            } else {
                url = "https://casuser.production.example/";
            }
        }
        return url;
    }

}
