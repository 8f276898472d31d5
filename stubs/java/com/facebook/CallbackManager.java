/*
 * Stand-in for the Facebook SDK's callback manager: it hands the activity results of the
 * requests registered with it to their callbacks.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the Facebook SDK's public interface, this stub declares registerCallback; each request
 * code keeps one callback, a later registration replacing it.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    void registerCallback(int requestCode, ResultCallback callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, ResultCallback> mCallbacks = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultCallback callback = mCallbacks.get(requestCode);
                    if (callback == null) {
                        return false;
                    }
                    callback.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, ResultCallback callback) {
                    mCallbacks.put(requestCode, callback);
                }
            };
        }
    }
}
