// Stand-in for Google Play services GCM's GcmPubSub (com.google.android.gms:play-services-gcm),
// which no registry here serves. It sends nothing: it records the topics it is asked to subscribe to.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GcmPubSub {

    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]+");

    private static GcmPubSub instance;

    private final List<String> topics = new ArrayList<String>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    /**
     * Returns at once, unlike the library's subscribe, which blocks on a network request.
     */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IOException("Invalid registration token: " + registrationToken);
        }
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IOException("Invalid topic name: " + topic);
        }
        topics.add(topic);
    }

    /** The topics subscribed to so far, in order. */
    public synchronized List<String> getTopics() {
        // The library has no such method.
        return new ArrayList<String>(topics);
    }
}
