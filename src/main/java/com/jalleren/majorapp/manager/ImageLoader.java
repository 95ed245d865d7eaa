/*
 * Both public methods turn the given address into a full url through ImageUrls and pass it to the
 * same Picasso request.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;
import android.widget.ImageView;

import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

/**
 * 用 Picasso 加载网络图片，加载中和失败时显示默认图
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 图片地址（相对地址补全为应用地址）
     */
    public void loadImage(Context context, String url, int defaultRes, ImageView imageView) {
        load(context, ImageUrls.getFullUrl(url), defaultRes, imageView);
    }

    /**
     * 用户上传的图片（头像等，相对地址位于 photo/ 下）
     */
    public void loadProcessedImage(Context context, String url, int defaultRes, ImageView imageView) {
        load(context, ImageUrls.getPhotoUrl(url), defaultRes, imageView);
    }

    private void load(Context context, String fullUrl, int defaultRes, ImageView imageView) {
        // One resource serves as both placeholder and error image; tagging by context groups the
        // requests so Picasso can pause or cancel all of them for that context.
        Picasso.with(context).load(fullUrl).placeholder(defaultRes).error(defaultRes).tag(context).into(imageView);
    }
}
