/*
 * Stand-in for Firebase Cloud Messaging's topic subscriptions. There is no push server here, so
 * a subscription has no one to tell.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
