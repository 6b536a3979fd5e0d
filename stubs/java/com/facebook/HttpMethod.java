// Stand-in for Facebook SDK 3's HttpMethod: how a Request is sent.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
