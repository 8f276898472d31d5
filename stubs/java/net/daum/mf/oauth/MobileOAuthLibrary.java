/*
 * Stand-in for the Daum OAuth library (no Daum server here). authorize() opens the authorize
 * page in a browser; the redirect that the browser hands back to the app carries the access
 * token (a success) or not (access denied). Without initialize() authorize fails at once.
 */
package net.daum.mf.oauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MobileOAuthLibrary {

    public interface OAuthListener {
        void onAuthorizeSuccess();

        void onAuthorizeFail(OAuthError.OAuthErrorCodes errorCode, String message);

        void onRequestResourceSuccess(String json);

        void onRequestResourceFail(OAuthError.OAuthErrorCodes errorCode, String message);
    }

    public static final String AUTHORIZE_URL = "https://apis.daum.net/oauth2/authorize";

    private static final MobileOAuthLibrary INSTANCE = new MobileOAuthLibrary();

    private String mClientId;
    private OAuthListener mListener;

    public static MobileOAuthLibrary getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Activity activity, String clientId) {
        mClientId = clientId;
    }

    public synchronized void uninitialize() {
        mClientId = null;
        mListener = null;
    }

    public void authorize(Activity activity, OAuthListener listener) {
        String clientId;
        synchronized (this) {
            clientId = mClientId;
            mListener = listener;
        }
        if (clientId == null) {
            listener.onAuthorizeFail(OAuthError.OAuthErrorCodes.OAuthErrorUnauthorizedClient, "not initialized");
            return;
        }
        Uri uri = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("redirect_uri", "daum" + clientId.toLowerCase() + "://oauth")
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void handleUrlScheme(Uri uri) {
        OAuthListener listener;
        synchronized (this) {
            listener = mListener;
        }
        if (listener == null) {
            return;
        }
        if (uri.toString().contains("access_token=")) {
            listener.onAuthorizeSuccess();
        } else {
            listener.onAuthorizeFail(OAuthError.OAuthErrorCodes.OAuthErrorAccessDenied, uri.toString());
        }
    }
}
