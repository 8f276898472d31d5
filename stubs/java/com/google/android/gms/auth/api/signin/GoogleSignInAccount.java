/*
 * Stand-in for Google Play services' signed-in account, read from the extras of the sign-in
 * answer.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {

    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";

    private final Intent mData;

    /**
     * Keeps the answer Intent itself and reads each getter from its extras at call time. Play
     * services builds the account from its own parsed data instead.
     */
    public GoogleSignInAccount(Intent data) {
        mData = data;
    }

    public String getIdToken() {
        return mData.getStringExtra(EXTRA_ID_TOKEN);
    }

    public String getId() {
        return mData.getStringExtra(EXTRA_ID);
    }

    public String getDisplayName() {
        return mData.getStringExtra(EXTRA_DISPLAY_NAME);
    }

    public String getEmail() {
        return mData.getStringExtra(EXTRA_EMAIL);
    }
}
