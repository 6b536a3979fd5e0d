package de.elrozo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;
import com.google.gson.Gson;

import apiserver.ApiServer;

import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the API server replacement runs in-process and the app's settings point
 * at it; the tests play the phone (they idle the main looper while background work finishes).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ApiServer SERVER = new ApiServer(0);
    private static int sAccounts;

    static {
        try {
            SERVER.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("elrozo.baseUrl", SERVER.getBaseUrl());
        System.setProperty("elrozo.debugUrl", SERVER.getBaseUrl());
    }

    protected final ApiModule mApiModule = new ApiModule();
    protected final Gson mGson = mApiModule.provideGson();
    /** The app's own REST interface, built as ApiModule builds it, for the server's side of a test. */
    protected final ElroZoApi mApi = mApiModule.provideElroZoApi(mApiModule.provideRestAdapter(
            mApiModule.provideEndpoint(mApiModule.provideConfig()), mGson, mApiModule.provideClient()));

    @Before
    public void resetFacebook() {
        Session.setActiveSession(null);
    }

    /** Idles the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    protected static String uniqueEmail() {
        return "rider" + (++sAccounts) + "-" + System.nanoTime() + "@example.org";
    }

    /**
     * Signs a new, activated and completely registered rider in, as a finished login leaves the app:
     * the token and the user stored by the app's AccountManager.
     */
    protected User signIn(String firstName, String lastName, String weight) {
        String token = mApi.startFacebookRegistration("fb-" + uniqueEmail(), "Android", "15", "0.7.5", "en").result;
        User user = mApi.updateUser(token, firstName, lastName, null, null, weight, null).result;
        AccountManager accountManager = new AccountManager(RuntimeEnvironment.getApplication(), mGson);
        accountManager.setUser(user);
        accountManager.login(token);
        return user;
    }
}
