/*
 * Handles broadcasts from the push SDK and branches on the intent action. Every broadcast first
 * has its extras logged through printBundle. A new registration id goes to UserManager, and custom
 * messages go to processCustomMessage. An opened notification has its extra JSON read into type,
 * typeId, url and title, which are passed to ViewGT.processNotice. The remaining actions are only
 * logged. Any exception in onReceive, such as a JSONException from malformed extras or a null
 * bundle failing in printBundle, is caught and printed, so the method returns normally.
 */
package com.mg.pandaloan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mg.pandaloan.AppInit;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.util.ViewGT;
import com.orhanobut.logger.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG + "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Actions are compared as fixed strings, the first match wins, and any unknown action
            // falls through to the final log-only branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG + "[JPushReceiver] 接收Registration Id : " + regId);
                // The id comes from the REGISTRATION_ID extra and is passed on as read, including
                // null when that extra is absent.
                UserManager.ins().updateJpushId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG + "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG + "[JPushReceiver] 接收到推送下来的通知");
                // Read with getInt because the value is stored as an int; here it is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG + "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG + "[JPushReceiver] 用户点击打开了通知");
                // These defaults remain for any key the extras lack: type and typeId -1, url and
                // title empty.
                int type = -1;
                int typeId = -1;
                String url = "";
                String title = "";
                // Keys are matched while scanning, so their order in the JSON does not matter.
                // optInt coerces numeric strings and gives 0 for other values; e.g.
                // {"type":"2","url":"u"} yields type 2, typeId -1, url "u", title "".
                JSONObject extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Iterator<String> iterator = extrasJson.keys();
                while (iterator.hasNext()) {
                    String myKey = iterator.next();
                    if (myKey.equals("url")) {
                        url = extrasJson.optString(myKey);
                    }
                    if (myKey.equals("type")) {
                        type = extrasJson.optInt(myKey);
                    }
                    if (myKey.equals("typeId")) {
                        typeId = extrasJson.optInt(myKey);
                    }
                    if (myKey.equals("title")) {
                        title = extrasJson.optString(myKey);
                    }
                }
                // The application-wide context from AppInit is passed instead of the receiver's
                // context, and the final argument is always true here.
                ViewGT.processNotice(AppInit.application, type, typeId, url, title, true);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG + "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Falls back to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG + "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG + "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输出Bundle信息
     *
     * @param bundle 要打印的
     * @return 打印后的字符串
     */
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key. Typed getters are used for the int and boolean keys
        // because Bundle.getString returns null for a value of another type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra is skipped entirely and adds no line for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON entry becomes its own line; e.g. extras {"url":"u","type":1} add
                    // one line ending [url - u] and one ending [type - 1].
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error only logs, and the loop continues with the next bundle key.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Logs the custom message and its extras, then parses the extras to read openType, which is
     * empty when missing. Exceptions here are caught locally and never reach onReceive's handler.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.e(TAG, "message==" + message + "=== extras =" + extras);
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String openType = jsonObject.optString("openType");

        } catch (Exception e) {
        }
    }
}
