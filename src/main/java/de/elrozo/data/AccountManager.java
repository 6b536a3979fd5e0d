package de.elrozo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.model.User;

/**
 * Keeps the signed-in account in SharedPreferences: the API token, the current user (as JSON
 * through the REST Gson, so only @Expose fields are kept), the Facebook flag and the e-mail and
 * password of a registration that is not yet activated. The methods are synchronized, since
 * background tasks call them too.
 */
public class AccountManager {

    /**
     * Changing the file name or a key loses every stored login, since the old values are no longer
     * read.
     */
    private static final String PREFS_NAME = "account";
    private static final String KEY_API_TOKEN = "apiToken";
    private static final String KEY_USER = "user";
    private static final String KEY_FACEBOOK = "loggedInWithFacebook";
    private static final String KEY_PENDING_EMAIL = "pendingEmail";
    private static final String KEY_PENDING_PASSWORD = "pendingPassword";

    private final SharedPreferences mPreferences;
    private final Gson mGson;

    public AccountManager(Context context, Gson gson) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mGson = gson;
    }

    /**
     * Returns null when no user is stored.
     */
    public synchronized User getUser() {
        String json = mPreferences.getString(KEY_USER, null);
        return json == null ? null : mGson.fromJson(json, User.class);
    }

    public synchronized void setUser(User user) {
        // apply writes to disk in the background, but the next get already sees the new value.
        mPreferences.edit().putString(KEY_USER, mGson.toJson(user)).apply();
    }

    public synchronized String getApiToken() {
        return mPreferences.getString(KEY_API_TOKEN, null);
    }

    /**
     * Stores the token only; the user and the Facebook flag, set just before, stay.
     */
    public synchronized void login(String apiToken) {
        mPreferences.edit().putString(KEY_API_TOKEN, apiToken).apply();
    }

    /**
     * All keys of this class go in one edit, so no partly logged-out state is ever read.
     */
    public synchronized void logout() {
        mPreferences.edit()
                .remove(KEY_API_TOKEN)
                .remove(KEY_USER)
                .remove(KEY_FACEBOOK)
                .remove(KEY_PENDING_EMAIL)
                .remove(KEY_PENDING_PASSWORD)
                .apply();
    }

    /**
     * Only the token counts; a stored user without a token is not logged in.
     */
    public synchronized boolean isLoggedIn() {
        return getApiToken() != null;
    }

    public synchronized boolean isLoggedInWithFacebook() {
        return mPreferences.getBoolean(KEY_FACEBOOK, false);
    }

    public synchronized void setLoggedInWithFacebook(boolean loggedInWithFacebook) {
        mPreferences.edit().putBoolean(KEY_FACEBOOK, loggedInWithFacebook).apply();
    }

    /**
     * False when no user is stored or when registrationCompleted is anything but DataBoolean.TRUE.
     */
    public synchronized boolean isRegistrationComplete() {
        User user = getUser();
        return user != null && user.registrationCompleted == DataBoolean.TRUE;
    }

    /**
     * Keeps e-mail and password of a registration until the account is activated; Register1Fragment
     * logs in with them.
     */
    public synchronized void storePendingRegistration(String email, String password) {
        // Both values go in one edit, so one is never stored without the other.
        mPreferences.edit()
                .putString(KEY_PENDING_EMAIL, email)
                .putString(KEY_PENDING_PASSWORD, password)
                .apply();
    }

    /**
     * Null when no registration is pending or after logout.
     */
    public synchronized String getPendingEmail() {
        return mPreferences.getString(KEY_PENDING_EMAIL, null);
    }

    public synchronized String getPendingPassword() {
        return mPreferences.getString(KEY_PENDING_PASSWORD, null);
    }
}
