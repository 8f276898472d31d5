/*
 * Stand-in for the Kakao SDK's adapter: the app tells the SDK which context it works in.
 */
package com.kakao.auth;

import android.content.Context;

public abstract class KakaoAdapter {

    public abstract Context getApplicationContext();
}
