// Stand-in for Facebook SDK 3's FacebookRequestError: a stand-in Request failed.
package com.facebook;

public final class FacebookRequestError {

    FacebookRequestError() {
    }
}
