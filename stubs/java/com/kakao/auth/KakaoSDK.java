/*
 * Stand-in for the Kakao SDK's set-up.
 */
package com.kakao.auth;

public final class KakaoSDK {

    private static KakaoAdapter sAdapter;

    public static synchronized void init(KakaoAdapter adapter) {
        sAdapter = adapter;
    }

    public static synchronized KakaoAdapter getAdapter() {
        return sAdapter;
    }
}
