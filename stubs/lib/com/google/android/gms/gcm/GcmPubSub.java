/*
 * Replacement for com.google.android.gms.gcm.GcmPubSub of Google Play services (not available
 * here); only what this project calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Topic subscriptions of a registration token. They are kept on the device, in the
 * "gcm_pubsub" preferences, as "token topic" entries.
 */
public class GcmPubSub {

    private static GcmPubSub instance;

    private final SharedPreferences preferences;

    private GcmPubSub(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("gcm_pubsub", Context.MODE_PRIVATE);
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub(context);
        }
        return instance;
    }

    /** Subscribes the token to a topic, which must be named "/topics/...". */
    public void subscribe(String registrationToken, String topic, android.os.Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.length() == 0) {
            throw new IOException("no registration token");
        }
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        Set<String> subscriptions = new HashSet<String>(preferences.getStringSet("subscriptions", new HashSet<String>()));
        subscriptions.add(registrationToken + " " + topic);
        preferences.edit().putStringSet("subscriptions", subscriptions).apply();
    }
}
