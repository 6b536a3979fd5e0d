/*
 * Posts a story to the user's feed through the Facebook SDK. publishStory packs the five story
 * fields into request parameters and POSTs them to me/feed with the active session. It then
 * reduces the response to one of two callbacks: onSuccess when no error came back, onException
 * otherwise.
 */
package de.elrozo.ui.helpers;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class FacebookHelper {

    private FacebookHelper() {
    }

    /**
     * Posts a feed story with the active session, which must hold publish_actions. The callbacks
     * run on the main thread.
     */
    public static void publishStory(String name, String caption, String description, String link, String picture,
            final FacebookHelperCallbacks callbacks) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("caption", caption);
        params.putString("description", description);
        params.putString("link", link);
        params.putString("picture", picture);

        Request.Callback callback = new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                // Any error attached to the response leads to onException. The error itself is not
                // passed on, so callers only learn that the post failed.
                if (response.getError() == null) {
                    callbacks.onSuccess();
                } else {
                    callbacks.onException();
                }
            }
        };

        // executeAsync returns at once; the outcome arrives only through the callback above.
        new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, callback).executeAsync();
    }

    public interface FacebookHelperCallbacks {
        void onSuccess();

        void onException();
    }
}
