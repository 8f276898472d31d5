/*
 * Stand-in for Firebase Auth (no Firebase server here): a credential that carries a token is
 * accepted at once and signs in a freshly made user id; one without a token is refused.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private String mCurrentUid;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.mIdToken == null || credential.mIdToken.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("credential carries no token"));
        }
        mCurrentUid = UUID.randomUUID().toString();
        return new Task<>(new AuthResult(), null);
    }

    public synchronized void signOut() {
        mCurrentUid = null;
    }

    public synchronized String getCurrentUid() {
        return mCurrentUid;
    }
}
