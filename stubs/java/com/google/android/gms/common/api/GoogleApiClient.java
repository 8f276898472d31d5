/*
 * Stand-in for Google Play services' API client: it keeps the sign-in options it was built with.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient {

    private final GoogleSignInOptions mOptions;

    private GoogleApiClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public GoogleSignInOptions getOptions() {
        return mOptions;
    }

    public static final class Builder {

        private GoogleSignInOptions mOptions;

        /**
         * The context is ignored in this stub. Play services' builder keeps it to connect the
         * client.
         */
        public Builder(Context context) {
        }

        public Builder addApi(String api, GoogleSignInOptions options) {
            mOptions = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mOptions);
        }
    }
}
