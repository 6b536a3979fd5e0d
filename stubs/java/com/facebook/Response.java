// Stand-in for Facebook SDK 3's Response: the outcome of a stand-in Request.
package com.facebook;

public final class Response {

    private final FacebookRequestError mError;

    Response(FacebookRequestError error) {
        mError = error;
    }

    /** Null when the request succeeded. */
    public FacebookRequestError getError() {
        return mError;
    }
}
