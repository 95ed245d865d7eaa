/*
 * Builds a bottom popup with five share targets and a cancel row, and routes the chosen row to the
 * WeChat, QQ or Weibo manager created in the constructor. All three managers report to one
 * listener that shows a toast for success, error or cancel. The two dialog methods differ only in
 * whether a url is passed. share skips the popup and sends straight to a WeChat friend.
 */
package com.jalleren.majorapp.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.PlatformManager;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weibo.WBManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

/**
 * 分享到微信、朋友圈、QQ、QQ空间、微博：底部弹出平台选择
 */
public class ShareManager {

    /**
     * Row order matters: showDialog maps each index to a platform and target, so reordering these
     * labels changes where each row shares.
     */
    private static final String[] PLATFORMS = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "取消"};

    private Activity activity;
    private View parent;
    private WXManager wxManager;
    private QQManager qqManager;
    private WBManager wbManager;

    public ShareManager(Activity activity) {
        this(activity, null);
    }

    /**
     * parent, when given, anchors the popup; otherwise the activity's decor view is used.
     */
    public ShareManager(final Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
        // One listener is shared by all three platform managers, so every result shows the same
        // toasts.
        StateListener listener = new StateListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(activity, "分享失败：" + err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "已取消分享", Toast.LENGTH_SHORT).show();
            }
        };
        wxManager = new WXManager(activity);
        qqManager = new QQManager(activity);
        wbManager = new WBManager(activity);
        wxManager.setListener(listener);
        qqManager.setListener(listener);
        wbManager.setListener(listener);
    }

    /**
     * 分享网页
     */
    public void showWebShareDialog(View anchor, String title, String content, String url, String imageUrl) {
        showDialog(title, content, url, imageUrl);
    }

    /**
     * 分享本地图片
     */
    public void showImageShareDialog(View anchor, String title, String content, String imagePath) {
        // The local path goes into the image slot, and url is null.
        showDialog(title, content, null, imagePath);
    }

    /**
     * 直接发给微信好友（如找人代付）
     */
    public void share(String title, String content, String url, String imageUrl) {
        wxManager.share(PlatformManager.TARGET_FRIEND, title, content, url, imageUrl);
    }

    private void showDialog(final String title, final String content, final String url, final String image) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it receives key events such as back.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final int which = i;
            TextView item = new TextView(activity);
            item.setText(PLATFORMS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 30, 0, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // Even rows share to friends and odd rows to moments: row 0 goes to a WeChat
                    // friend, 1 to WeChat moments, 2 to a QQ friend, 3 to QQ space, and 4 to Weibo
                    // with the friend target. Row 5, the cancel row, only dismisses.
                    int target = which % 2 == 0 ? PlatformManager.TARGET_FRIEND : PlatformManager.TARGET_MOMENTS;
                    if (which < 2) {
                        wxManager.share(target, title, content, url, image);
                    } else if (which < 4) {
                        qqManager.share(target, title, content, url, image);
                    } else if (which == 4) {
                        wbManager.share(target, title, content, url, image);
                    }
                }
            });
            list.addView(item);
        }
        // A non-null background lets the popup close on an outside touch.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
