/*
 * Receives broadcasts from the push SDK (actions prefixed cn.jpush.android.intent), logs each one
 * with its extras and dispatches on the action string. Only a tapped notification leads to
 * navigation. Its JSON extra is read for a url, which goes to the news details screen when the app
 * is in the foreground and to the welcome screen otherwise. formatExtras only builds the log text
 * and changes nothing.
 */
package com.tortano.university.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.ui.WelcomeActivity;
import com.tortano.university.utils.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so each broadcast is handled entirely within one onReceive call.
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception here ends handling of the broadcast and is not rethrown. This includes a
        // null bundle reaching formatExtras or a missing url key, so no screen is opened in those
        // cases.
        try {
            Bundle bundle = intent.getExtras();
            Logger.t("JIGUANG-Example").d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here and is not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.t("JIGUANG-Example").d("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                Logger.t("JIGUANG-Example").d("[MyReceiver] 接收到推送下来的自定义消息: " + message);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.t("JIGUANG-Example").d("[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the notification id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.t("JIGUANG-Example").d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.t("JIGUANG-Example").d("[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                // 获取消息内容
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Starts empty so that a notification with no extra still opens a screen, just
                // with an empty url.
                String url = "";
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject jsonObj = new JSONObject(extra);
                    // getString throws JSONException when the key is absent. For example, an extra
                    // of {"id":"7"} jumps to the catch and opens nothing.
                    url = jsonObj.getString("url");
                }
                // Which screen opens depends on whether the app's own package is in the
                // foreground.
                if (AppUtils.isAppInForeground(context, "com.tortano.university")) {
                    Intent webIntent = new Intent(context, NewsDetailsActivity.class);
                    // A receiver's context is not an Activity, so NEW_TASK is required to start
                    // one. CLEAR_TOP finishes any activities above an existing instance of the
                    // target.
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    webIntent.putExtra("title", "消息详情");
                    webIntent.putExtra("url", url);
                    // isIslodurl is set to true only on this foreground path.
                    webIntent.putExtra("isIslodurl", true);
                    context.startActivity(webIntent);
                } else {
                    Intent webIntent = new Intent(context, WelcomeActivity.class);
                    webIntent.putExtra("url", url);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(webIntent);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.t("JIGUANG-Example").d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.t("JIGUANG-Example").v("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.t("JIGUANG-Example").d("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Each key adds one line of the form "\nkey:K, value:V", so an empty bundle gives "".
        // Typed getters are used for the int and boolean keys because Bundle.getString yields null
        // for a value of another type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra is warned about and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.t("JIGUANG-Example").w("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON key becomes its own line. For example, {"url":"a","id":"7"} adds
                    // "[url - a]" and "[id - 7]" lines, both tagged with the EXTRA key, in
                    // JSONObject's key order.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds nothing for this key, but the remaining bundle keys are
                    // still formatted.
                    Logger.t("JIGUANG-Example").e("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
