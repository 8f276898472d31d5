/*
 * Stand-in for Firebase Cloud Messaging's service (no push server here): the data of a received
 * com.google.firebase.MESSAGING_EVENT intent is handed to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Intent;

public class FirebaseMessagingService extends IntentService {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public FirebaseMessagingService() {
        super("FirebaseMessagingService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
