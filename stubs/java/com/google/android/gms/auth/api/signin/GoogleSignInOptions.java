/*
 * Stand-in for Google Play services' sign-in options.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    private final String mIdTokenClientId;

    private GoogleSignInOptions(String idTokenClientId) {
        mIdTokenClientId = idTokenClientId;
    }

    public String getIdTokenClientId() {
        return mIdTokenClientId;
    }

    public static final class Builder {

        private String mIdTokenClientId;

        public Builder(GoogleSignInOptions options) {
            mIdTokenClientId = options.mIdTokenClientId;
        }

        public Builder requestIdToken(String clientId) {
            mIdTokenClientId = clientId;
            return this;
        }

        /**
         * Ignored in this stub, unlike Play services, where it adds the email to what sign-in asks
         * for.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mIdTokenClientId);
        }
    }
}
