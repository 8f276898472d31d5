/*
 * Stand-in for the Facebook SDK's login manager (no Facebook server here). The login screen is
 * asked for with startActivityForResult; its answer comes back through the host's
 * onActivityResult and CallbackManager: a login when it is RESULT_OK and carries an access
 * token, a cancel otherwise.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE_LOGIN = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken mCurrentToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE_LOGIN, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                if (resultCode == Activity.RESULT_OK && token != null) {
                    mCurrentToken = new AccessToken(token);
                    callback.onSuccess(new LoginResult(mCurrentToken));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logOut() {
        mCurrentToken = null;
    }

    public AccessToken getCurrentToken() {
        return mCurrentToken;
    }
}
