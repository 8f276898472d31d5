/*
 * Stand-in for Google Play services' sign-in API (no Google server here). The sign-in intent is
 * answered by whoever handles it; its answer is read from the Intent that comes back: a sign-in
 * when it carries an id token, a failure otherwise.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static final class GoogleSignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SIGN_IN);
            intent.putExtra("requestIdToken", client.getOptions().getIdTokenClientId());
            return intent;
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN) == null) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data));
        }
    }
}
