// Stand-in for Facebook SDK 3's Session: the stand-in's sign-in. Opening succeeds at once with a token of
// its own making and the permissions asked for; each state change is passed to the session's callbacks.
// No network call is made and no login screen is shown.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String KEY_STATE = "com.facebook.Session.state";
    private static final String KEY_ACCESS_TOKEN = "com.facebook.Session.accessToken";
    private static final String KEY_PERMISSIONS = "com.facebook.Session.permissions";

    private static Session sActiveSession;

    private final Set<StatusCallback> mCallbacks = new LinkedHashSet<StatusCallback>();
    private final List<String> mPermissions = new ArrayList<String>();
    private SessionState mState = SessionState.CREATED;
    private String mAccessToken;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    /**
     * The callbacks of the session that was active move to the new one, so a UiLifecycleHelper keeps
     * hearing about the active session.
     */
    public static void setActiveSession(Session session) {
        if (sActiveSession != null && session != null && session != sActiveSession) {
            session.mCallbacks.addAll(sActiveSession.mCallbacks);
            sActiveSession.mCallbacks.clear();
        }
        sActiveSession = session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null) {
            bundle.putString(KEY_STATE, session.mState.name());
            bundle.putString(KEY_ACCESS_TOKEN, session.mAccessToken);
            bundle.putStringArrayList(KEY_PERMISSIONS, new ArrayList<String>(session.mPermissions));
        }
    }

    /** Returns the session saveSession put into the bundle, or null; the stand-in caches no tokens. */
    public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback,
            Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_STATE)) {
            return null;
        }
        Session session = new Session(context);
        session.mState = SessionState.valueOf(bundle.getString(KEY_STATE));
        session.mAccessToken = bundle.getString(KEY_ACCESS_TOKEN);
        session.mPermissions.addAll(bundle.getStringArrayList(KEY_PERMISSIONS));
        if (callback != null) {
            session.mCallbacks.add(callback);
        }
        return session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // allowLoginUI is ignored and the session always opens. The SDK opens without the login
        // screen only from a cached token.
        Session session = new Session(activity);
        setActiveSession(session);
        session.open(Collections.<String>emptyList(), callback);
        return session;
    }

    public void openForRead(OpenRequest openRequest) {
        open(openRequest.mPermissions, openRequest.mCallback);
    }

    public void openForPublish(OpenRequest openRequest) {
        open(openRequest.mPermissions, openRequest.mCallback);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        // New permissions are granted at once in any state, and a closed session then counts as
        // opened. The SDK throws unless the session is open.
        for (String permission : newPermissionsRequest.mPermissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    /** The permissions are the ones this stand-in granted, so there is nothing to fetch. */
    public void refreshPermissions() {
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(mPermissions);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public SessionState getState() {
        return mState;
    }

    public boolean isOpened() {
        return mState == SessionState.OPENED || mState == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return mState == SessionState.CLOSED;
    }

    public void closeAndClearTokenInformation() {
        mAccessToken = null;
        mPermissions.clear();
        setState(SessionState.CLOSED);
    }

    void addCallback(StatusCallback callback) {
        mCallbacks.add(callback);
    }

    void removeCallback(StatusCallback callback) {
        mCallbacks.remove(callback);
    }

    private void open(List<String> permissions, StatusCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        // Opening again is not refused: permissions are appended, duplicates included, and the
        // token is replaced. The SDK throws here.
        mPermissions.addAll(permissions);
        mAccessToken = UUID.randomUUID().toString();
        setState(SessionState.OPENED);
    }

    private void setState(SessionState state) {
        mState = state;
        // Callbacks run at once on the caller's thread, while the SDK posts them to a handler.
        for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
            callback.call(this, state, null);
        }
    }

    public static final class OpenRequest {
        private List<String> mPermissions = Collections.emptyList();
        private StatusCallback mCallback;

        /** The fragment would receive the login screen's result; the stand-in shows none. */
        public OpenRequest(Fragment fragment) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            mPermissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            mCallback = callback;
            return this;
        }
    }

    public static final class NewPermissionsRequest {
        private final List<String> mPermissions;

        /** The fragment would receive the permission screen's result; the stand-in shows none. */
        public NewPermissionsRequest(Fragment fragment, String... permissions) {
            mPermissions = Arrays.asList(permissions);
        }

        /** The stand-in posts for nobody to see, so the audience is not kept. */
        public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            return this;
        }

        /** No permission screen answers with this code in the stand-in. */
        public NewPermissionsRequest setRequestCode(int requestCode) {
            return this;
        }
    }
}
