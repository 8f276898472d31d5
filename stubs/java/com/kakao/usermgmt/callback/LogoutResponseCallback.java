/*
 * Stand-in for the Kakao SDK's log-out callback.
 */
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
