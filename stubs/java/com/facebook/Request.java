// Stand-in for Facebook SDK 3's Request: serves a POST to "me/feed" without a network. The post succeeds
// when the session is open and holds "publish_actions", and is then kept in the feed; the callback is
// called on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private static final List<Bundle> sFeed = new ArrayList<Bundle>();

    private final Session mSession;
    private final String mGraphPath;
    private final Bundle mParameters;
    private final HttpMethod mHttpMethod;
    private final Callback mCallback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mSession = session;
        mGraphPath = graphPath;
        mParameters = parameters;
        mHttpMethod = httpMethod;
        mCallback = callback;
    }

    /** The parameters of each story posted to "me/feed", oldest first. */
    public static List<Bundle> getFeed() {
        return sFeed;
    }

    public void executeAsync() {
        // This returns nothing, unlike the SDK's RequestAsyncTask. The request runs on a later
        // turn of the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response = execute();
                if (mCallback != null) {
                    mCallback.onCompleted(response);
                }
            }
        });
    }

    private Response execute() {
        // The stand-in serves only a POST to me/feed, on an open session that holds publish_actions.
        if (!"me/feed".equals(mGraphPath) || mHttpMethod != HttpMethod.POST
                || mSession == null || !mSession.isOpened() || !mSession.getPermissions().contains("publish_actions")) {
            return new Response(new FacebookRequestError());
        }
        sFeed.add(new Bundle(mParameters));
        return new Response(null);
    }
}
