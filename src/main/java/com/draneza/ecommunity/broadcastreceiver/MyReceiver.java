/*
 * Turns push-service broadcasts into app state changes and status-bar notifications. onReceive
 * takes either one online message or a list of offline message groups, and passes each message to
 * handlePushMessage, which parses its JSON body and branches on the "ec" code inside its "message"
 * object. Code "5" records an info id in the session's cachedLists through addInfoId and
 * dispatches a "friendRoundMsg" event. Codes "1" to "4" post a notification whose tap opens an
 * order or message detail screen. The static notificationId counter carries over between
 * broadcasts and gives each posted notification its own number.
 */
package com.draneza.ecommunity.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MyOrderConventionDetailActivity;
import com.draneza.ecommunity.activity.message.MessageDetailActivity;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.gopushlibrary.message.MessageGroup;
import com.draneza.gopushlibrary.message.PushMessage;
import com.draneza.gopushlibrary.service.GoPushService;
import com.draneza.gopushlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver
{
    /**
     * Used both as the notify id and as the PendingIntent request code. It advances only when a
     * notification is actually posted.
     */
    private static int notificationId = 0;

    /**
     * Set at the top of every onReceive, before any message is handled, so that handlePushMessage
     * can reach system services and resources.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("GoPush", "MyReceiver==>数据传递中。。。。。。。。。");
        this.context = context;
        if (intent.getAction().equals(GoPushService.onlineAction)) {
            // An online broadcast carries a single PushMessage under onlineMsgKey.
            PushMessage onlineMsg = (PushMessage) intent.getExtras().get(GoPushService.onlineMsgKey);
            handlePushMessage(onlineMsg);
        } else if (intent.getAction().equals(GoPushService.offlineAction)) {
            // An offline broadcast carries groups that each hold several messages. Messages are
            // handled group by group, in list order, and a missing list is skipped.
            ArrayList<MessageGroup> offlineMsgs = (ArrayList<MessageGroup>) intent.getExtras().get(GoPushService.offlineMsgsKey);
            if (offlineMsgs != null) {
                for (MessageGroup group : offlineMsgs) {
                    for (PushMessage offline : group.messages) {
                        handlePushMessage(offline);
                    }
                }
            }
        }
    }

    /**
     * An empty body is ignored. Both the "ec" code and the "em" text are read from the "message"
     * object, and "em" becomes the notification text. Any exception is caught and logged, so one
     * bad message does not stop the rest of an offline batch.
     */
    @SuppressWarnings("deprecation")
    private void handlePushMessage(PushMessage msg) {
        String message = msg.message;
        if(!StringUtil.isEmpty(message)){
            try {
                JSONObject jsonObj = new JSONObject(message);
                String type = jsonObj.optJSONObject("message").optString("ec");
                String title = jsonObj.optJSONObject("message").optString("em");
                // Here "data" is an object holding infoType and infoId. No notification is shown;
                // only the id is cached and a "SHOW" event is sent.
                if("5".equals(type)){//更新消息
                    JSONObject data = jsonObj.optJSONObject("data");
                    addInfoId(data.optString("infoType"), data.optString("infoId"));
                    EventBus.getInstance().dispatch("friendRoundMsg", new EventBus.EventData(null, "SHOW"));
                } else {//通知消息

                    // 消息到来，通知栏提示
                    NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);// 获取系统通知管理器
                    // Android 8起通知须属于一个渠道
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Creating a channel with an existing id leaves that channel in place, so
                        // doing this for every message is harmless and ensures "push" exists
                        // before the builder names it.
                        manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.appName), NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setContentTitle((CharSequence) context.getString(R.string.appName));
                    // The values are alternating off and on durations in milliseconds: wait 500,
                    // vibrate 200, wait 200, vibrate 500.
                    builder.setVibrate(new long[] { 500, 200, 200, 500 });
                    builder.setTicker(context.getString(R.string.appName));
                    builder.setAutoCancel(true);
                    builder.setOnlyAlertOnce(true);
                    Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
                    Bundle bundle = new Bundle();
                    builder.setContentText((CharSequence) title);
                    // putExtras later merges the bundle into these extras, so for codes 2 to 4 the
                    // string id stored under EXTRA_TEXT replaces this boolean.
                    notificationIntent.putExtra(Intent.EXTRA_TEXT, true);
                    // For code 1, "data" is a plain string order id, handed to the order detail
                    // screen under EXTRA_TEMPLATE.
                    if ("1".equals(type)) {
                        String orderId = jsonObj.optString("data");
                        bundle.putString(Intent.EXTRA_TEMPLATE, orderId);
                        notificationIntent.setClass(context, MyOrderConventionDetailActivity.class);
                    } else if ("2".equals(type)) {
                        String messageId = jsonObj.optString("data");
                        // A code 2 message with no id returns before anything is posted, so the
                        // counter does not move.
                        if (TextUtils.isEmpty(messageId)) {
                            return;
                        }
                        bundle.putString(Intent.EXTRA_TITLE, context.getString(R.string.cropMessage));
                        bundle.putString(Intent.EXTRA_TEXT, messageId);
                        notificationIntent.setClass(context, MessageDetailActivity.class);
                    } else if ("3".equals(type)) {
                        // For code 3, "data" holds msgId and a comma-separated roomId; for example
                        // "r1,r2" splits into two ids.
                        JSONObject object = jsonObj.optJSONObject("data");
                        String msgId = object.optString("msgId");
                        String[] roomIds = object.optString("roomId").split(",");
                        RoomBean roomBean = null;
                        // Picks the first bound room, in bound-list order, whose id is in that
                        // list. With bound rooms [A, B] and roomId "B,A", A is chosen. With no
                        // match or no msgId, the message is dropped.
                        for (RoomBean bean : AppSession.getInstance().boundRooms.getBoundList()) {
                            boolean markFound = false;
                            for (String roomId : roomIds) {
                                if (roomId.equals(bean.getRoomId())) {
                                    markFound = true;
                                    break;
                                }
                            }
                            if (!markFound) {
                                continue;
                            }
                            roomBean = bean;
                            break;
                        }
                        if(null == roomBean || TextUtils.isEmpty(msgId)){
                            return;
                        }
                        bundle.putString(Intent.EXTRA_TITLE, context.getString(R.string.stationMessage));
                        bundle.putSerializable(Intent.EXTRA_TEMPLATE, roomBean);
                        bundle.putString(Intent.EXTRA_TEXT, msgId);
                        notificationIntent.setClass(context, MessageDetailActivity.class);
                    } else if ("4".equals(type)) {
                        // For code 4, "data" is a plain bank id string.
                        String bankId = jsonObj.optString("data");
                        bundle.putString(Intent.EXTRA_TITLE, context.getString(R.string.bankMessage));
                        bundle.putString(Intent.EXTRA_TEXT, bankId);
                        notificationIntent.setClass(context, MessageDetailActivity.class);
                    }
                    // For any other code, the intent still has ACTION_MAIN, no target class and an
                    // empty bundle.
                    notificationIntent.putExtras(bundle);
                    // The request code is the id this notification is posted with, so each
                    // PendingIntent is distinct. With FLAG_UPDATE_CURRENT, a shared code would
                    // overwrite the extras of an earlier notification.
                    builder.setContentIntent(PendingIntent.getActivity(context,
                            notificationId, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    Notification notification = builder.build();
                    notification.defaults = Notification.DEFAULT_SOUND;// 声音默认
                    // A notification built for a code outside 1 to 4 is never posted, and the
                    // counter stays put, so the next posted notification reuses that number.
                    if("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)){
                        // The post-increment means the first notification uses 0 and the next uses
                        // 1.
                        manager.notify(notificationId++, notification);
                    }
                }
            } catch (Exception e) {
                Logger.error("消息推送：" + e.getMessage());
            }
        }

    }

    /**
     * Appends infoId to the list stored under infoType, or creates a one-element LinkedList if
     * that type has no entry yet. keyIndex counts the keys visited, so a new list is added only
     * after the last key has failed to match. For example, with keys {a, b} and infoType c: a
     * gives keyIndex 1 of 2, b gives 2 of 2, and then c is put. Duplicate ids are kept.
     */
    private void addInfoId(String infoType, String infoId) {
        if(AppSession.getInstance().cachedLists.keySet().size() == 0){
            LinkedList<String> idList = new LinkedList<String>();
            idList.add(infoId);
            AppSession.getInstance().cachedLists.put(infoType, idList);
            return;
        }
        int keyIndex = 1;
        for(String key : AppSession.getInstance().cachedLists.keySet()){
            if(key.equals(infoType)){
                AppSession.getInstance().cachedLists.get(key).add(infoId);
                break;
            } else {
                if(keyIndex == AppSession.getInstance().cachedLists.keySet().size()){
                    LinkedList<String> idList = new LinkedList<String>();
                    idList.add(infoId);
                    AppSession.getInstance().cachedLists.put(infoType, idList);
                }
            }
            keyIndex++;
        }
    }

}
