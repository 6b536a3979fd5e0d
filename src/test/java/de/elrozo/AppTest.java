package de.elrozo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import apiserver.ApiServer;

import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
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

    /**
     * One server for the whole test JVM, shared by every test class, so its data outlives a test.
     */
    protected static final ApiServer SERVER = new ApiServer(0);
    private static int sAccounts;

    static {
        // Runs before any instance field, so the ApiModule built below already sees these
        // properties.
        try {
            SERVER.start();
        } catch (Exception e) {
            // A failed start fails class initialization, and every test of the class errors.
            throw new IllegalStateException(e);
        }
        // Main and debug endpoints both go to the same in-process server.
        System.setProperty("elrozo.baseUrl", SERVER.getBaseUrl());
        System.setProperty("elrozo.debugUrl", SERVER.getBaseUrl());
    }

    protected final ApiModule mApiModule = new ApiModule();
    /**
     * From the app's module, so tests serialize exactly as the app does.
     */
    protected final Gson mGson = mApiModule.provideGson();
    /** The app's own REST interface, built as ApiModule builds it, for the server's side of a test. */
    protected final ElroZoApi mApi = mApiModule.provideElroZoApi(mApiModule.provideRestAdapter(
            mApiModule.provideEndpoint(mApiModule.provideConfig()), mGson, mApiModule.provideClient()));

    /** Facebook's active session and Crouton's message queue are statics that outlive a test. */
    @Before
    @After
    public void resetStatics() {
        // Run before and after, so a failing test leaves nothing behind for the next.
        Session.setActiveSession(null);
        Crouton.cancelAllCroutons();
    }

    /** Idles the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 20 s deadline. The condition is checked before the deadline, so a condition met on the
        // last pass still counts.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Lets background threads progress between idles.
            Thread.sleep(20);
        }
    }

    protected static String uniqueEmail() {
        // The counter keeps addresses unique within the JVM; nanoTime adds a further distinct
        // part.
        return "rider" + (++sAccounts) + "-" + System.nanoTime() + "@example.org";
    }

    /**
     * Signs a new, activated and completely registered rider in, as a finished login leaves the app:
     * the token and the user stored by the app's AccountManager.
     */
    protected User signIn(String firstName, String lastName, String weight) {
        // Facebook registration needs no password or activation; updateUser with names then
        // completes the registration.
        String token = mApi.startFacebookRegistration("fb-" + uniqueEmail(), "Android", "15", "0.7.5", "en").result;
        User user = mApi.updateUser(token, firstName, lastName, null, null, weight, null).result;
        AccountManager accountManager = account();
        // Stored as LoginActivity expects: user and token, as in AccountRulesTest.
        accountManager.setUser(user);
        accountManager.login(token);
        return user;
    }

    /** A tap; the main looper then runs what the tap posted (ButterKnife's debounce lets the next tap through). */
    protected static void tap(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a text view in the activity's window shows this text (Crouton adds its messages there). */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first over the whole tree; only an exact, full-text match counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A swipe down over the view, as a finger pulls a list to refresh it. */
    protected static void swipeDown(View view) {
        // From y=10 down to y=2000 over 20 ms: a 1990-pixel pull, far past any refresh trigger.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2000, 0));
    }

    /** The phone's picker and crop screens: a small picture written to the file. */
    protected static File writeImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        FileOutputStream out = new FileOutputStream(file);
        // compress returns false on failure, so an unwritten picture fails the test.
        assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        out.close();
        return file;
    }

    /** The token of the signed-in rider, as the app stored it. */
    protected String token() {
        return account().getApiToken();
    }

    /** The app's account store, as the app builds it. */
    protected AccountManager account() {
        // A new instance on each call; it reads the stored account, so it matches what the app
        // stored.
        return new AccountManager(RuntimeEnvironment.getApplication(), mGson);
    }
}
