/*
 * Stand-in for Firebase Auth's credential: the Google id token it carries.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String mIdToken;

    AuthCredential(String idToken) {
        mIdToken = idToken;
    }
}
