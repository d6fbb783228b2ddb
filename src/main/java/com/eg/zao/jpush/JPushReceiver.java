/*
 * Receives JPush broadcasts, logs each one with a readable dump of its extras, and acts on two of
 * them. A custom message becomes a local notification built by showNotification. A tap on a JPush
 * notification opens HomeActivityCasino with the push extras. Registration, notification arrival,
 * rich-push callbacks and connection changes are only logged, and unknown actions fall through to
 * a generic log line. The notification id and badge count both come from one fixed field, so every
 * local notification posted here uses the same id.
 */
package com.eg.zao.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import com.eg.cjyy.R;
import com.eg.zao.mvp.view.HomeActivityCasino;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches JPush broadcasts by action. All handling runs inside one try block, so any exception
 * ends the broadcast, and is logged.
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * 通知的通知id
     */
    private int badgeNumber = 8;


    /**
     * Compares the action against each JPush constant in turn, and only the first match runs. A
     * missing extras bundle fails inside extrasToString and is caught by the surrounding try.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            Logger.d("极光推送", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {// 接收注册消息
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d("极光推送", "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                //接收消息
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Logger.d("极光推送", "[MyReceiver] 接收到推送下来的自定义消息: " + message);
                // Only custom messages lead to a local notification; ordinary notifications in the
                // branch below are just logged.
                showNotification(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                //接收消息提示
                Logger.d("极光推送", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.d("极光推送", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //点击消息提示
                Logger.d("极光推送", "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent(context, HomeActivityCasino.class);
                // Forwards every push extra to the activity unchanged.
                i.putExtras(bundle);
                // NEW_TASK is required when starting an activity from a receiver context.
                // CLEAR_TOP finishes activities above an existing HomeActivityCasino instead of
                // stacking another one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.d("极光推送", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w("极光推送", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d("极光推送", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e("极光推送", "[MyReceiver] onReceive error: " + e);
        }

    }

    // 拼接所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        // Builds one line per extra. The notification id is read as an int and the connection flag
        // as a boolean so they print as values, and every other key goes through the generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra JSON adds no line, only an info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i("极光推送", "This message has no Extra data");
                    continue;
                }

                try {
                    // Expands the JSON into one line per top-level key, e.g. {"a":"1","b":"2"}
                    // gives lines with [a - 1] and [b - 2].
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the loop continues with the next key.
                    Logger.e("极光推送", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Builds a tap-to-open, auto-cancelling notification from the push title, message and extra
     * JSON, and an empty title falls back to the literal text title. The fixed badgeNumber serves
     * both as the displayed number and as the notification id, so a new notification replaces one
     * still shown.
     */
    private void showNotification(Context context, Bundle bundle) {
        NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(context);
        //设置消息标题
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        //设置消息内容
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        //图标
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.zzz_index);
        //点击Notification时要启动的Intent
        Intent resultIntent = new Intent(context, HomeActivityCasino.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent, whose extras are replaced by the newest bundle.
        resultIntent.putExtras(bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //为PendingIntent关联Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //为Notification设置PendingIntent

        myBuilder.setContentIntent(pendingIntent).setAutoCancel(true)
                .setContentText(message)
                .setContentTitle(TextUtils.isEmpty(title) ? "title" : title)
                .setSmallIcon(R.mipmap.zzz_icon)
                .setLargeIcon(bmp)
                .setNumber(badgeNumber);

        Log.e("极光推送", "processCustomMessage: " + "extras----->" + extra);
        // A sound is set only when the extra JSON parses, is non-empty and has a sound key.
        // getString throws on a missing key, and the exception is printed, leaving the
        // notification without a custom sound.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extrasJson = new JSONObject(extra);
                if (null != extrasJson && extrasJson.length() > 0) {
                    String sound = extrasJson.getString("sound");
                    if ("1".equals(sound)) {
                        myBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cjyy));
                    } else {
                        myBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cjyy));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //获取通知管理器
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //发送通知
        mNotificationManager.notify(badgeNumber, myBuilder.build());
    }

}
