/*
 * Stand-in for the Kakao SDK's login session (no Kakao server here). Opening it succeeds at once
 * with a freshly made access token, kept in the preferences of the context the adapter gives;
 * it fails while KakaoSDK has no adapter or the adapter no context.
 */
package com.kakao.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.network.ErrorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

    private static final Session CURRENT = new Session();
    private static final String PREFS = "kakao_session";

    private final List<ISessionCallback> mCallbacks = new ArrayList<>();

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        mCallbacks.add(callback);
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        mCallbacks.remove(callback);
    }

    public void open() {
        SharedPreferences prefs = prefs();
        List<ISessionCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        if (prefs == null) {
            for (ISessionCallback callback : callbacks) {
                callback.onSessionOpenFailed(new ErrorResult("KakaoSDK is not initialized"));
            }
            return;
        }
        prefs.edit()
                .putString("access_token", UUID.randomUUID().toString().replace("-", ""))
                .putLong("user_id", Math.abs(UUID.randomUUID().getLeastSignificantBits()))
                .commit();
        for (ISessionCallback callback : callbacks) {
            callback.onSessionOpened();
        }
    }

    public String getAccessToken() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("access_token", null);
    }

    /** Closes the session; returns the user id it was open for, or null when none was open. */
    public Long close() {
        SharedPreferences prefs = prefs();
        if (prefs == null || prefs.getString("access_token", null) == null) {
            return null;
        }
        long userId = prefs.getLong("user_id", 0);
        prefs.edit().clear().commit();
        return userId;
    }

    /** The session's store in the context the adapter gives, or null while there is none. */
    private static SharedPreferences prefs() {
        KakaoAdapter adapter = KakaoSDK.getAdapter();
        Context context = adapter == null ? null : adapter.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
