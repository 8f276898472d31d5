/*
 * Stand-in for the Kakao SDK's error.
 */
package com.kakao.network;

public class ErrorResult {

    private final String mMessage;

    public ErrorResult(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "ErrorResult{" + mMessage + "}";
    }
}
