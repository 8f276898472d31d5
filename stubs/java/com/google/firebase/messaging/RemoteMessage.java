/*
 * Stand-in for Firebase Cloud Messaging's message: the data pairs of the received intent.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    mData.put(key, value.toString());
                }
            }
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
