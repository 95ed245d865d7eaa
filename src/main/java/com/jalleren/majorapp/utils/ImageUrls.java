/*
 * Turns image paths from the server into full URLs. Relative paths get ApiUrls.getAppUrl() in
 * front, paths starting with "http" are left unchanged, and null or empty input gives null.
 */
package com.jalleren.majorapp.utils;

import android.text.TextUtils;

import com.jalleren.majorapp.config.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：获取图片的全 URL
 */

public class ImageUrls {

    public static String getPhotoUrl(String imgUrl) {

        String url = null;

        if (TextUtils.isEmpty(imgUrl)) {
            url = null;
        } else {
            if (!imgUrl.startsWith("http")) {
                // Relative photo names go under the photo/ path, so "a.jpg" becomes the app URL +
                // "photo/a.jpg".
                url = ApiUrls.getAppUrl() + "photo/" + imgUrl;
            } else {
                url = imgUrl;
            }
        }


        return url;
    }


    /**
     * Gives one result per input, in the same order; null or empty entries become null.
     */
    public static List<String> getFullUrls(List<String> imgUrls) {
        List<String> fullUrls = new ArrayList<>();
        for (String url : imgUrls) {
            fullUrls.add(getFullUrl(url));
        }
        return fullUrls;
    }


    public static String getFullUrl(String imgUrl) {

        String url = "";

        if (TextUtils.isEmpty(imgUrl)) {
            url = null;
        } else {
            if (!imgUrl.startsWith("http")) {


                // One leading slash is dropped before joining, so "/img/a.jpg" and "img/a.jpg"
                // give the same URL.
                if (imgUrl.startsWith("/")) {
                    url = ApiUrls.getAppUrl() + imgUrl.substring(1, imgUrl.length());
                } else {
                    url = ApiUrls.getAppUrl() + imgUrl;
                }

            } else {
                url = imgUrl;
            }
        }


        return url;
    }


}
