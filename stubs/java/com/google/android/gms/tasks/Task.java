/*
 * Stand-in for Google Play services' Task: a task that has already completed, with a result or
 * an exception.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {

    private final Exception mException;

    public Task(T result, Exception exception) {
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public Exception getException() {
        return mException;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
