/*
 * Receives callbacks from the Alibaba Cloud push SDK for notifications, pass-through messages, and
 * notifications that are removed or opened. Each callback only writes log lines under the tag
 * "receiver" and touches no other app state.
 */
package com.jalleren.majorapp.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliyunPushMessageReceiver extends MessageReceiver{

    /**
     * 推送通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Each custom key/value pair attached to the notification is logged. A null map is logged
        // as an empty custom message instead.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.d("receiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                String url = entry.getValue();
            }
        }else {
            Log.d("receiver", "@收到通知 && 自定义消息为空");
        }
        Log.d("receiver", "收到一条推送通知 ： " + title);
    }

    /**
     * 推送消息的回调方法
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // The catch logs any exception thrown while reading the title, such as from a null
        // message, so it does not escape the callback.
        try {
             Log.d("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.d("receiver", e.toString());
        }
    }

    /**
     * 从通知栏删除通知的回调方法
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d("receiver", "onNotificationRemoved ： " +messageId);
    }

    /**
     * 响应通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // In this callback the SDK passes the extras as one string, not a map, so they are logged
        // as they are.
        Log.d("receiver", "onNotificationOpened ：" +
                "  : " + title +
                " : " + summary +
                " : " + extraMap);
    }

}
