/*
 * Stand-in for the Facebook SDK's set-up call: with no Facebook server there is nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
