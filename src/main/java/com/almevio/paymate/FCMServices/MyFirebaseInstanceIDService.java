/*
 * Handles a new messaging token in a fixed order. It saves the token to a private preferences file
 * and to Globals.tokenid, logs it, subscribes it to each topic through GcmPubSub, sets
 * sentTokenToServer in the default preferences, and broadcasts "registrationComplete." locally
 * with the token. Every step runs inside one try block. If a topic subscription throws an
 * IOException, the token is already stored, but the flag and the broadcast are skipped.
 */
package com.almevio.paymate.FCMServices;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.almevio.paymate.Utilities.Globals;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseInstanceIDService";
    /**
     * Each name is subscribed as "/topics/" plus the name.
     */
    private static final String[] TOPICS = {"global", "Android"};

    SharedPreferences sharedPreferences;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // Looked up again on each token, because the field is only needed inside this method.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            Log.d("NEW_TOKEN", refreshedToken);
            storeRegIdInPref(refreshedToken);
            // As written, this only logs the token.
            sendRegistrationToServer(refreshedToken);
            // Subscribe new device to receive notifications to these TOPICS
            subscribeTopics(refreshedToken);

            // mark the token as sent in sharedPreference
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

            // Notify UI that registration has completed
            Intent fcm_registrationComplete = new Intent("registrationComplete.");
            // Listeners read the token under the extra name "token".
            fcm_registrationComplete.putExtra("token", refreshedToken);
            LocalBroadcastManager.getInstance(this).sendBroadcast(fcm_registrationComplete);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String refreshedToken) {
        Log.e(TAG, "sendRegistrationToServer: " + refreshedToken);
    }


    private void subscribeTopics(String refreshedToken) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // No extra subscription options are passed.
            pubSub.subscribe(refreshedToken, "/topics/" + topic, null);
        }
    }
    /**
     * commit writes to disk before returning, unlike apply. Globals.tokenid gives other code the
     * token in memory without reading preferences.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences("PayMate_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        Globals.tokenid = token;
        editor.commit();
    }

}
