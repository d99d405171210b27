/*
 * Replacement for com.google.android.gms.gcm.GcmListenerService of Google Play services (not
 * available here); only what this project calls.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Service that receives downstream push messages. A message arrives as a start intent whose
 * extras are the message data, with the sender in the "from" extra; it is handed to
 * {@link #onMessageReceived} on the service's thread.
 */
public abstract class GcmListenerService extends Service {

    /** Extra that names the sender of a message. */
    public static final String EXTRA_FROM = "from";

    /** Called with the sender and the message data of each message received. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
            String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
