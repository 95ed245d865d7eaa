/*
 * Hands an APK download to the system DownloadManager and returns at once; progress and the
 * finished file show as a notification.
 */
package com.jalleren.majorapp.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 下载新版本安装包，下载完成后点通知栏安装
 */
public class ApkUpdater {

    private static ApkUpdater instance;

    public static ApkUpdater getInstance() {
        if (instance == null) {
            instance = new ApkUpdater();
        }
        return instance;
    }

    public void updateApp(String apkUrl, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle("版本更新");
        // The APK mime type lets the completed notification open the package installer.
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved under the fixed name majorapp.apk in this app's external files Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "majorapp.apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
    }
}
