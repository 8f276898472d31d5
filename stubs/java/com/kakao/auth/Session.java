/*
 * Stand-in for the Kakao SDK's login session (no Kakao server here). Opening it succeeds at once
 * with a freshly made access token, kept in the preferences of the context the adapter gives;
 * it fails while KakaoSDK has no adapter or the adapter no context.
 */
package com.kakao.auth;

import android.content.Context;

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
        Context context = context();
        List<ISessionCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        if (context == null) {
            for (ISessionCallback callback : callbacks) {
                callback.onSessionOpenFailed(new ErrorResult("KakaoSDK is not initialized"));
            }
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("access_token", UUID.randomUUID().toString().replace("-", ""))
                .putLong("user_id", Math.abs(UUID.randomUUID().getLeastSignificantBits()))
                .commit();
        for (ISessionCallback callback : callbacks) {
            callback.onSessionOpened();
        }
    }

    public String getAccessToken() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("access_token", null);
    }

    /** Closes the session; returns the user id it was open for, or null when none was open. */
    public Long close() {
        Context context = context();
        if (context == null || getAccessToken() == null) {
            return null;
        }
        long userId = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("user_id", 0);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        return userId;
    }

    private static Context context() {
        KakaoAdapter adapter = KakaoSDK.getAdapter();
        return adapter == null ? null : adapter.getApplicationContext();
    }
}
