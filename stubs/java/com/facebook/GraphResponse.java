/*
 * Stand-in for the Facebook SDK's Graph answer.
 */
package com.facebook;

public class GraphResponse {

    private final FacebookException mError;

    GraphResponse(FacebookException error) {
        mError = error;
    }

    public FacebookException getError() {
        return mError;
    }
}
