/*
 * Stand-in for the advertising id client (no Google Play services here): a random id, made once
 * per run.
 */
package com.ohc4.util;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {

    private static final AdInfo AD_INFO = new AdInfo(UUID.randomUUID().toString());

    public static AdInfo getAdvertisingIdInfo(Context context) {
        return AD_INFO;
    }

    public static final class AdInfo {

        private final String mId;

        AdInfo(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
