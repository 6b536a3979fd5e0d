/*
 * Checks three contracts the account code depends on, using the in-process server through the REST
 * interface that AppTest builds. The first test provokes refusals and checks that
 * ApiUtils.getUserMessage gives known server codes their own strings, and gives an unmapped code
 * or a network failure a fallback. The second drives AccountManager through a pending
 * registration, login, profile completion and logout, and checks each step through a second
 * instance on the same context. The third converts Tracking and Waypoint through the app's Gson
 * and checks the units used on the wire.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import de.elrozo.data.AccountManager;
import de.elrozo.data.model.Timestamp;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.User;
import de.elrozo.data.model.Waypoint;
import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.fragments.Register2Fragment;
import de.elrozo.util.ApiUtils;

import java.io.IOException;
import java.util.Date;

import org.joda.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

/** The rules the account jobs rest on: error texts, the stored account, the JSON dates. */
public class AccountRulesTest extends AppTest {

    /**
     * A body that is expected to throw RetrofitError; any result it produces is discarded.
     */
    private interface Call {
        void run();
    }

    /**
     * Returns the RetrofitError that the call throws; any other exception passes through to fail
     * the test.
     */
    private static RetrofitError refusal(Call call) {
        try {
            call.run();
        } catch (RetrofitError e) {
            return e;
        }
        // Reached only when run() returned normally, so a server that accepts the call fails the
        // test instead of passing silently.
        throw new AssertionError("the server accepted the call");
    }

    @Test
    public void userMessagesNameKnownCodesAndFallBackForOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // A valid token, so the deleteHorse refusal below comes from the unknown horse and not
        // from authentication, which has its own message.
        String token = mApi.startFacebookRegistration("fb-" + uniqueEmail(), "Android", "15", "0.7.5", "en").result;

        // The three-character password "abc" is refused as too short.
        RetrofitError tooShort = refusal(() -> mApi.register(uniqueEmail(), "abc", "Android", "15", "0.7.5", "en"));
        assertEquals(context.getString(R.string.api_error_password_too_short), ApiUtils.getUserMessage(context, tooShort));
        RetrofitError badToken = refusal(() -> mApi.getUser("no-such-token"));
        assertEquals(context.getString(R.string.api_error_authentication_failed), ApiUtils.getUserMessage(context, badToken));

        // The server's code for this refusal has no mapping, so the message falls back to
        // error_unknown.
        RetrofitError unknownCode = refusal(() -> mApi.deleteHorse(token, "no-such-horse"));
        assertEquals(context.getString(R.string.error_unknown), ApiUtils.getUserMessage(context, unknownCode));
        // Built directly with no server involved; a network-kind error maps to error_network.
        RetrofitError network = RetrofitError.networkError(SERVER.getBaseUrl(), new IOException("refused"));
        assertEquals(context.getString(R.string.error_network), ApiUtils.getUserMessage(context, network));
    }

    @Test
    public void accountStateFollowsRegistrationLoginAndLogout() {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accountManager = new AccountManager(context, mGson);
        // A fresh store has no token, no user and no completed registration.
        assertFalse(accountManager.isLoggedIn());
        assertNull(accountManager.getUser());
        assertFalse(accountManager.isRegistrationComplete());

        // The pending credentials survive the login below and are cleared only by logout.
        accountManager.storePendingRegistration("mia@example.org", "secret1");
        String token = mApi.startFacebookRegistration("fb-" + uniqueEmail(), "Android", "15", "0.7.5", "en").result;
        User user = mApi.getUser(token).result;
        // The user is stored before the token, the same order that AppTest.signIn uses.
        accountManager.setUser(user);
        accountManager.login(token);

        // Another screen's AccountManager reads the same stored account.
        AccountManager other = new AccountManager(context, mGson);
        assertTrue(other.isLoggedIn());
        assertEquals(token, other.getApiToken());
        assertEquals(user.id, other.getUser().id);
        assertEquals(user.createDate, other.getUser().createDate);
        // A user from Facebook registration has no names yet, so registration is incomplete, and
        // the Facebook flag stays false until setLoggedInWithFacebook is called.
        assertFalse(other.isRegistrationComplete() || other.isLoggedInWithFacebook());
        assertEquals("secret1", other.getPendingPassword());
        // With a token but an incomplete registration, LoginActivity puts Register2Fragment in its
        // container.
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Register2Fragment);

        // Setting first and last name is enough for the stored user to count as completely
        // registered; the null arguments leave the other fields unset.
        accountManager.setUser(mApi.updateUser(token, "Mia", "Sattler", null, null, null, null).result);
        accountManager.setLoggedInWithFacebook(true);
        // Changes written through accountManager are visible through other.
        assertTrue(other.isRegistrationComplete() && other.isLoggedInWithFacebook());

        // One logout through other clears everything that accountManager then reads: the token,
        // the Facebook flag, the user and both pending credentials.
        other.logout();
        assertFalse(accountManager.isLoggedIn() || accountManager.isLoggedInWithFacebook());
        assertNull(accountManager.getUser());
        assertNull(accountManager.getPendingEmail());
        assertNull(accountManager.getPendingPassword());
        assertFalse(accountManager.isRegistrationComplete());
    }

    @Test
    public void datesAndDurationsTravelAsSecondsAndWaypointTimesAsMilliseconds() {
        Tracking tracking = new Tracking();
        // The value carries 789 ms that whole seconds cannot hold.
        tracking.start = new Date(1400000000789L);
        tracking.duration = Duration.standardSeconds(3723);
        JsonObject json = mGson.toJsonTree(tracking).getAsJsonObject();
        // Dates are written as whole seconds, so 1400000000789 ms becomes 1400000000 and the 789
        // ms are dropped.
        assertEquals(1400000000L, json.get("start").getAsLong());
        // 3723 s (1 h 2 min 3 s) is written as plain seconds.
        assertEquals(3723L, json.get("duration").getAsLong());
        Tracking back = mGson.fromJson(json, Tracking.class);
        // Reading back multiplies by 1000, so the dropped milliseconds stay lost.
        assertEquals(new Date(1400000000000L), back.start);
        assertEquals(tracking.duration, back.duration);
        // end was never set and stays null after the round trip.
        assertNull(back.end);

        // The server sends the numbers as strings, and the reader accepts that form: "1400000060"
        // becomes 1400000060000 ms and "90" becomes 90 s.
        Tracking fromServer = mGson.fromJson("{\"start\":\"1400000060\",\"duration\":\"90\",\"end\":null}", Tracking.class);
        assertEquals(new Date(1400000060000L), fromServer.start);
        assertEquals(Duration.standardSeconds(90), fromServer.duration);

        Waypoint waypoint = new Waypoint();
        waypoint.timestamp = new Timestamp(1400000000789L);
        json = mGson.toJsonTree(waypoint).getAsJsonObject();
        // Unlike Tracking dates, a waypoint Timestamp keeps full milliseconds and is written as a
        // string.
        assertEquals("1400000000789", json.get("timestamp").getAsString());
        assertEquals(waypoint.timestamp, mGson.fromJson(json, Waypoint.class).timestamp);
    }
}
