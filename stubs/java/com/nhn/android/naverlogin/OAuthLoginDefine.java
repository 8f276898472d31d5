/*
 * Stand-in for the Naver login SDK's settings.
 */
package com.nhn.android.naverlogin;

public final class OAuthLoginDefine {
    public static boolean DEVELOPER_VERSION = false;
}
