// Stand-in for Facebook SDK 3's SessionState: the states a stand-in Session goes through.
package com.facebook;

/**
 * The SDK also has OPENING, CREATED_TOKEN_LOADED and CLOSED_LOGIN_FAILED.
 */
public enum SessionState {
    CREATED,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED
}
