/*
 * Stand-in for the Facebook SDK's Graph request. There is no Graph server here, so every request
 * answers, on the main thread, with an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback mCallback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(null, new GraphResponse(new FacebookException("no Graph server")));
            }
        });
    }
}
