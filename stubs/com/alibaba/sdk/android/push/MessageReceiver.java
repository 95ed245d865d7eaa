// Stand-in for Aliyun push's MessageReceiver: turns a push broadcast into the receiver's callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push arrives as a broadcast with one of the actions below and the extras "messageId", "title",
 * "summary" (the message content) and "extraMap" (a JSON object of string values). Opening a
 * notification also starts the app's launcher activity with the extraMap values as string extras.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.alibaba.push2.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(), id = intent.getStringExtra("messageId");
        String title = intent.getStringExtra("title"), summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(id, title, summary));
        } else if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, extra == null ? null : toMap(extra));
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, id);
        } else if (ACTION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extra);
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open != null) {
                if (extra != null) {
                    for (Map.Entry<String, String> e : toMap(extra).entrySet()) open.putExtra(e.getKey(), e.getValue());
                }
                context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.getString(key));
            }
        } catch (JSONException ignored) {
            // Extras that are not a JSON object carry no values.
        }
        return map;
    }

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);
}
