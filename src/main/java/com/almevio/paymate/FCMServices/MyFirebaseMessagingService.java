/*
 * Each incoming data message is first saved as an unread row through DataBaseHelper, and only then
 * routed to the user. In one path it becomes a tappable system notification that reopens
 * SplashActivity, with the offer's fields as extras. In the other it becomes a broadcast to the
 * running UI. The number helper turns payload strings into numbers for both the stored row and the
 * extras, so a missing or malformed field becomes 0 instead of throwing.
 */
package com.almevio.paymate.FCMServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Routes data messages. In the background it posts a system notification. In the foreground it
 * broadcasts NOTIFICATION_ACTION, to this app only, so a running screen can show a dialog.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    private TextToSpeech ts;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

        // Any of these keys can be absent, and the value is then null.
        String msg = remoteMessage.getData().get("message");
        String tag = remoteMessage.getData().get("optMode");
        String status = remoteMessage.getData().get("optType");
        // Every message is kept, unread, for the notifications list and the badge.
        storeNotification(remoteMessage.getData(), msg);

        // In background show a system notification, otherwise let the running UI show a dialog
        if(Utility.checkappinBackground(getApplicationContext())) {
            // A failure while building the notification is only logged, because the message has
            // already been stored.
            try{
                generateNotification(MyFirebaseMessagingService.this, msg, tag,status, remoteMessage.getData());
            }catch (Exception e){
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
        else {
            Intent intent = new Intent(Globals.NOTIFICATION_ACTION);
            intent.putExtra(Globals.fcm_message, msg);
            intent.putExtra(Globals.fcm_tag, tag);
            intent.putExtra(Globals.fcm_status, status);
            // Limiting the broadcast to this package means only this app's receivers get it.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }
    private void generateNotification(Context context, String msg, String tag, String status, Map<String, String> data){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(Globals.fcm_message, msg);
        intent.putExtra(Globals.fcm_tag, tag);
        intent.putExtra(Globals.fcm_status, status);
        // The offer's values, under the extra names and types SplashActivity reads.
        for (String key : INT_KEYS) {
            // Each value is cut to an int, so a payload value of "12.7" arrives as 12.
            intent.putExtra(key, (int) number(data, key));
        }
        // VoucherPrice and Total stay doubles. EndDate is passed as the raw string and may be
        // null.
        intent.putExtra("VoucherPrice", number(data, "VoucherPrice"));
        intent.putExtra("Total", number(data, "Total"));
        intent.putExtra("EndDate", data.get("EndDate"));
        // The current time, cut to an int, serves as the request code. Each notification then
        // usually gets its own PendingIntent instead of reusing an earlier one that carries stale
        // extras.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, 0);
        Notification n =new Notification.Builder(MyFirebaseMessagingService.this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSmallIcon(Icon.createWithResource(MyFirebaseMessagingService.this, R.mipmap.launcher))
                .setContentIntent(pi)
                .setAutoCancel(true).build();
        n.defaults |= Notification.DEFAULT_ALL;
        n.defaults |= Notification.DEFAULT_VIBRATE;

        Random rand = new Random();
        int min =1000, max= 9998;

        // nextInt(8999) returns 0 to 8998, so the id falls between 1000 and 9998. A later
        // notification then usually does not replace an earlier one.
        int id = rand.nextInt((max - min) + 1) + min;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(id, n);
    }

    /**
     * These names serve both as payload keys and as the int extra names SplashActivity reads.
     */
    private static final String[] INT_KEYS = {"Action", "Clientid", "Serviceid", "Servicetypeid", "vouchertypeid", "voucherid", "Vouchercount"};

    /**
     * A missing or non-numeric value reads as 0.
     */
    private static double number(Map<String, String> data, String key) {
        try {
            // A null value or text that is not a number makes parseDouble throw. For example, "5"
            // gives 5.0, while "abc" or a missing key gives 0.
            return Double.parseDouble(data.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the message as an unread (mode 0) row. Date is the offer's end and Recieveddate the
     * time it arrived, both in the "dd MMM yyy HH:mm:ss a" GMT+3 form Notificationfragment reads.
     */
    private void storeNotification(Map<String, String> data, String msg) {
        // Three y letters still print the full year. HH gives the 24-hour hour, with the AM/PM
        // marker appended after it.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyy HH:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        com.almevio.paymate.entities.Notification notification = new com.almevio.paymate.entities.Notification();
        notification.setMsg(msg);
        // Only the arrival time is formatted with sdf. EndDate is stored exactly as the payload
        // sent it.
        notification.setDate(data.get("EndDate"));
        notification.setCurr_date(sdf.format(new Date()));
        notification.setAction((int) number(data, "Action"));
        notification.setCompanyid((int) number(data, "Clientid"));
        notification.setServiceid((int) number(data, "Serviceid"));
        notification.setServicetypeid((int) number(data, "Servicetypeid"));
        notification.setVouchertypeid((int) number(data, "vouchertypeid"));
        notification.setVoucherid((int) number(data, "voucherid"));
        notification.setVouchercount((int) number(data, "Vouchercount"));
        // Voucher price is kept as the raw string, unlike the numeric fields above.
        notification.setVoucherprice(data.get("VoucherPrice"));
        notification.setMode(0);
        new DataBaseHelper(this).addNotification(notification);
    }


}
