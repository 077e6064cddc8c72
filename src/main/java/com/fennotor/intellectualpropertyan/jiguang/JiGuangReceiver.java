/*
 * Handles JPush broadcasts. The extras of each intent are logged, and then the action string picks
 * the handling. A custom message whose EXTRA JSON is a nonempty object raises MyApplication's
 * static badge counter, shows it on the launcher icon through ShortcutBadger, and sends a bare
 * broadcast with a fixed action. Opening a notification starts MainActivity with the push extras.
 * The registration, notification-arrival, rich-push and connection actions are only logged.
 */
package com.fennotor.intellectualpropertyan.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送响应类
 */
public class JiGuangReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-RECEIVER";

    /**
     * Dispatches on the JPush action string. Any exception thrown while handling is caught and
     * logged, so the broadcast ends quietly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
        Bundle bundle = intent.getExtras();

        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Only the MESSAGE text is logged here. processCustomMessage works from the EXTRA JSON
            // instead.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt yields 0 when the notification ID key is absent, and the value is only
            // logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(bundle);
            // A receiver's context is not an Activity, so NEW_TASK is required to start one.
            // CLEAR_TOP removes any activities above an existing MainActivity in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The push extras are copied first and an int extra "id" of 1 is added after them, so
            // MainActivity receives both.
            i.putExtra("id", 1);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }
    }


    /**
     * 打印所有的 intent extra 数据
     */

    private static String printBundle(Bundle bundle) {
        // Builds one newline-prefixed line per key. Three keys are read by their own type: an int,
        // a boolean and a JSON string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line, only an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own line. For EXTRA {"a":"x","n":2}
                    // the output gets "value: [a - x]" and "value: [n - 2]", because optString
                    // turns the number into text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparsable EXTRA adds no line. The error is logged without the exception,
                    // and the loop moves on to the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {

        // Stops without touching the badge when the EXTRA is blank, is invalid JSON or is an empty
        // object. For example, "{}" parses to length 0 and returns here.
        String content = bundle.getString("cn.jpush.android.EXTRA");
        if (StringUtils.isBlank(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.length() <= 0) {
                return;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        try {
            //成功接收到信息，小心跳力+1
            ++MyApplication.badgeNum;
            ShortcutBadger.applyCount(AppGlobals.getContext(), MyApplication.badgeNum);
        } catch (Exception e){
            e.printStackTrace();
        }
        //发送信息到MainActivity
        Intent msgIntent = new Intent();
        // The intent carries no extras and only signals that a message arrived.
        msgIntent.setAction("com.fennotor.intellectualpropertyan.module.main.ui.MESSAGERECEIVER");
        context.sendBroadcast(msgIntent);
    }

}
