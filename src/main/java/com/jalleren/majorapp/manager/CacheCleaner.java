/*
 * Sums and empties the internal and external cache folders by walking them recursively; a missing
 * folder counts as empty.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 计算和清除应用缓存（内部和外部缓存目录）
 */
public class CacheCleaner {

    public static String getTotalCacheSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        // Below 1 MiB the result is whole kilobytes, truncated: 1536 bytes gives "1K". Otherwise
        // it is megabytes with two decimals: 3145728 bytes gives "3.00M", and Locale.US keeps the
        // decimal point a dot.
        if (size < 1024 * 1024) {
            return size / 1024 + "K";
        }
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    public static void clearInternalCache(Context context) {
        delete(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        delete(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        long size = 0;
        // listFiles is null for a missing or unreadable folder, which then adds 0.
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容，保留目录本身
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Contents are removed first because File.delete fails on a non-empty folder;
                // failed deletes are ignored.
                delete(child);
                child.delete();
            }
        }
    }
}
