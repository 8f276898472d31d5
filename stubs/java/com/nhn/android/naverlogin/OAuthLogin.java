/*
 * Stand-in for the Naver login SDK (no Naver server here). A login of an initialised client is
 * accepted at once with freshly made tokens and reported to the handler; without init() it
 * fails. Log-out deletes the tokens.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class OAuthLogin {

    public enum ErrorCode {
        NONE("none"), NOT_INITIALIZED("not_initialized");

        private final String mCode;

        ErrorCode(String code) {
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }

    private static final OAuthLogin INSTANCE = new OAuthLogin();

    private String mClientId;
    private String mAccessToken;
    private String mRefreshToken;
    private ErrorCode mLastError = ErrorCode.NONE;

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Only clientId is kept; the Naver SDK also uses clientSecret in its token requests.
     */
    public synchronized void init(Context context, String clientId, String clientSecret, String clientName) {
        mClientId = clientId;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        boolean success;
        synchronized (this) {
            success = mClientId != null;
            if (success) {
                mAccessToken = UUID.randomUUID().toString().replace("-", "");
                mRefreshToken = UUID.randomUUID().toString().replace("-", "");
                mLastError = ErrorCode.NONE;
            } else {
                mLastError = ErrorCode.NOT_INITIALIZED;
            }
        }
        handler.run(success);
    }

    public synchronized String getAccessToken(Context context) {
        return mAccessToken;
    }

    public synchronized String getRefreshToken(Context context) {
        return mRefreshToken;
    }

    public synchronized ErrorCode getLastErrorCode(Context context) {
        return mLastError;
    }

    public synchronized String getLastErrorDesc(Context context) {
        return mLastError == ErrorCode.NONE ? "" : "login client is not initialized";
    }

    /**
     * Always returns true with no server call, unlike the Naver SDK, which asks its server to
     * revoke the token.
     */
    public synchronized boolean logoutAndDeleteToken(Context context) {
        mAccessToken = null;
        mRefreshToken = null;
        return true;
    }
}
