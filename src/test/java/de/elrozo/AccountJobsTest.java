/*
 * Robolectric tests that drive the account flows through the app's real screens against the server
 * reached via mApi. The flows are registration, activation, login, password reset, social login,
 * terms, the main menu, the profile with avatar upload, the help pages, logout and profile
 * deletion. Each test prepares server state directly through mApi, builds a screen with
 * Robolectric.buildActivity, types and taps, then polls until the asynchronous result shows. The
 * server's mails are read from System.out through printed, which is how register obtains
 * activation links. The helpers at the end read fragments, field errors, dialogs and started
 * intents from the shadows.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.facebook.Session;

import de.elrozo.data.AccountManager;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.User;
import de.elrozo.ui.activities.AboutActivity;
import de.elrozo.ui.activities.HelpActivity;
import de.elrozo.ui.activities.LoginActivity;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.activities.MyHorsesActivity;
import de.elrozo.ui.activities.RecentsActivity;
import de.elrozo.ui.activities.TrackingActivity;
import de.elrozo.ui.fragments.ProfileFragment;
import de.elrozo.ui.fragments.Register1Fragment;
import de.elrozo.ui.fragments.Register2Fragment;
import de.elrozo.ui.fragments.Register3Fragment;
import de.elrozo.ui.fragments.ShowTermsDialogFragment;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;

/** The account jobs, played through the app's own screens. */
public class AccountJobsTest extends AppTest {

    /**
     * Used for every account these tests create. It passes the login form's password check, while
     * "abc" fails it.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void registerNeedsTermsAndANewEmailThenOpensRegister1() throws Exception {
        // Registering this address on the server first makes the app's own registration run into
        // the email-taken error.
        String taken = uniqueEmail();
        register(taken);
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_email, taken);
        type(login, R.id.edit_password, PASSWORD);
        // The terms box is still unchecked, so validation stops here and its message appears as a
        // Toast, ValidationHelper's path for views that are not EditTexts.
        tap(login, R.id.button_register);
        assertEquals(login.getString(R.string.validation_terms_not_accepted), ShadowToast.getTextOfLatestToast());

        // performClick toggles the check box, so the next attempt gets past validation and reaches
        // the server.
        login.findViewById(R.id.check_agb).performClick();
        tap(login, R.id.button_register);
        // The server's reply arrives asynchronously, so the test polls until the error text is on
        // screen.
        waitForText(login, login.getString(R.string.api_error_email_exists));

        String email = uniqueEmail();
        type(login, R.id.edit_email, email);
        tap(login, R.id.button_register);
        waitFor(() -> shown(login) instanceof Register1Fragment);
        // Proves that the account now exists on the server without being active: loginError
        // returns the refusal's error field, and a fresh, unactivated account gets 5.
        assertEquals(Integer.valueOf(5), loginError(email, PASSWORD));
    }

    @Test
    public void unactivatedLoginContinuesRegistrationAfterActivationToMain() throws Exception {
        String email = uniqueEmail();
        // The link is kept because the account stays unactivated until it is fetched further down.
        String link = register(email);
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, PASSWORD);
        // Logging in with an unactivated account still leads to Register1Fragment rather than an
        // error.
        tap(login, R.id.button_login);
        waitFor(() -> shown(login) instanceof Register1Fragment);

        // Continuing before activation is refused with the not-activated message.
        tap(login, R.id.button_continue);
        waitForText(login, login.getString(R.string.api_error_account_not_activated));

        get(link);
        // Fetching the link activated the account, so the same button now advances to the name
        // step.
        tap(login, R.id.button_continue);
        waitFor(() -> shown(login) instanceof Register2Fragment);
        type(login, R.id.edit_firstname, "Mia");
        type(login, R.id.edit_lastname, "Sattler");
        tap(login, R.id.button_next);
        waitFor(() -> shown(login) instanceof Register3Fragment);

        ((Spinner) login.findViewById(R.id.edit_gender)).setSelection(0);
        // Typed day first. The server is later checked to hold the same birthday year first.
        type(login, R.id.edit_birthday, "24.12.1990");
        type(login, R.id.edit_height, "168");
        // The server later holds 59, so the weight is rounded before it is sent.
        type(login, R.id.edit_weight, "58.6");
        tap(login, R.id.button_next);
        // Finishing registration starts MainActivity and finishes the login screen, as the
        // assertion below checks.
        waitFor(() -> isStarted(login, MainActivity.class));
        assertTrue(login.isFinishing());

        // The stored account's token reads the user back from the server, so the checks cover what
        // the app actually sent.
        User user = mApi.getUser(account().getApiToken()).result;
        assertEquals("Mia Sattler", user.firstname + " " + user.lastname);
        // Gender item 0 is the choice that maps to isFemale TRUE.
        assertEquals(DataBoolean.TRUE, user.isFemale);
        assertEquals("1990-12-24", user.birthday);
        assertEquals(Integer.valueOf(168), user.height);
        assertEquals(Integer.valueOf(59), user.weight);
        assertEquals(DataBoolean.TRUE, user.registrationCompleted);
    }

    @Test
    public void loginShowsValidationAndServerRefusalThenOpensMain() throws Exception {
        // Registers and activates in one step, so that only the app's login is left to test.
        String email = uniqueEmail();
        get(register(email));
        // The direct login only supplies a token for setting the first name that the app must show
        // after its own login.
        String token = mApi.login(email, PASSWORD, "Android", "15", "0.7.5").result;
        mApi.updateUser(token, "Lena", "Hof", null, null, null, null);

        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields break the form's rules; their errors are checked right after the tap,
        // without waiting.
        type(login, R.id.edit_email, "lena-at-example");
        type(login, R.id.edit_password, "abc");
        tap(login, R.id.button_login);
        assertEquals(login.getString(R.string.validation_email), error(login, R.id.edit_email));
        assertEquals(login.getString(R.string.validation_password), error(login, R.id.edit_password));

        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, "wrong-password");
        tap(login, R.id.button_login);
        // A wrong password reaches the server, whose refusal appears as a message, and the account
        // stays logged out.
        waitForText(login, login.getString(R.string.error_login_failed));
        assertFalse(account().isLoggedIn());

        type(login, R.id.edit_password, PASSWORD);
        tap(login, R.id.button_login);
        waitFor(() -> isStarted(login, MainActivity.class));
        // The locally stored user and the server both hold the name set before the app logged in.
        assertEquals("Lena", account().getUser().firstname);
        assertEquals("Lena", mApi.getUser(account().getApiToken()).result.firstname);
    }

    @Test
    public void passwordResetAsksTheServerAndConfirms() throws Exception {
        String email = uniqueEmail();
        register(email);
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_email, email);
        // The server only prints the reset mail, so the tap and the wait for the confirmation run
        // inside printed to capture it.
        String printed = printed(() -> {
            tap(login, R.id.button_password_reset);
            waitFor(() -> dialogSays(login.getString(R.string.info_password_mail_sent)));
        });
        assertTrue(printed, printed.contains("Password reset mail to " + email));
    }

    @Test
    public void facebookLoginRegistersOnTheServerAndOpensMain() throws Exception {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The app's social login must end with a server account whose facebookID is the active
        // session's access token and whose id matches the local user.
        tap(login, R.id.button_facebook_login);
        waitFor(() -> isStarted(login, MainActivity.class));

        AccountManager account = account();
        assertTrue(account.isLoggedInWithFacebook());
        User user = mApi.getUser(account.getApiToken()).result;
        assertEquals(Session.getActiveSession().getAccessToken(), user.facebookID);
        assertEquals(user.id, account.getUser().id);
    }

    @Test
    public void termsOpenInADialogWithTheAsset() throws Exception {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.button_open_terms);
        // The terms button shows an AlertDialog holding a WebView.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) shadowOf(dialog).getView();
        // The html/en folder matches LanguageHelper's choice for any locale that is not German.
        assertEquals("file:///android_asset/html/en/agb.html", shadowOf(page).getLastLoadedUrl());
        // The URL alone would pass even for a missing file, so the asset is also opened and read.
        assertAsset(login, "html/en/agb.html");

        // Shown directly, the fragment must load the same page. Idling the main looper lets the
        // fragment transaction create its dialog first.
        new ShowTermsDialogFragment().show(login.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        WebView terms = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("file:///android_asset/html/en/agb.html", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void mainShowsTheUserLoadsConfigurationAndOpensEachScreen() throws Exception {
        signIn("Anna", "Reiter", "60");
        String token = account().getApiToken();
        // This horse exists only on the server; the wait below proves that MainActivity pulls it
        // into the local database.
        mApi.updateHorse(token, null, "Blitz", "Haflinger", "450", "150", null);
        // Counts fetched directly from the server become the expected sizes of the local tables
        // after MainActivity syncs.
        int types = mApi.getActivityTypes(token, "activityType", "en").result.size();
        int disciplines = mApi.getDisciplines(token, "discipline", "en").result.size();

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Anna Reiter", ((TextView) main.findViewById(R.id.view_user_name)).getText().toString());
        // Polls the local tables until the configuration and the horse have arrived.
        waitFor(() -> new Select().from(ActivityType.class).execute().size() == types
                && new Select().from(Discipline.class).execute().size() == disciplines
                && new Select().from(Horse.class).where("name = ?", "Blitz").executeSingle() != null);
        // Guards against both counts being zero, which would let the wait pass without any sync.
        assertTrue(types > 0 && disciplines > 0);

        int[] buttons = {R.id.button_activity, R.id.button_my_horses, R.id.button_recents, R.id.button_help};
        Class<?>[] screens = {TrackingActivity.class, MyHorsesActivity.class, RecentsActivity.class, HelpActivity.class};
        // Buttons and screens pair by index. getNextStartedActivity consumes each intent, so every
        // iteration sees only its own.
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The profile opens as a fragment inside MainActivity, not as a new activity.
        tap(main, R.id.profile);
        waitFor(() -> shown(main) instanceof ProfileFragment);
    }

    @Test
    public void profileRefreshesValidatesSavesAndUploadsAnAvatar() throws Exception {
        signIn("Anna", "Reiter", "60");
        String token = account().getApiToken();
        // The controller is kept so the activity can be recreated later for the camera case.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = screen.get();
        tap(main, R.id.profile);
        // Waits for both the fragment and its first load of the user.
        waitFor(() -> shown(main) instanceof ProfileFragment && "Anna".equals(text(main, R.id.edit_firstname)));

        mApi.updateUser(token, null, "Huber", null, null, null, null);
        // A swipe on the refresh view fetches the user again, picking up the last name changed on
        // the server.
        swipeDown(main.findViewById(R.id.refresh));
        waitFor(() -> "Huber".equals(text(main, R.id.edit_lastname)));

        // 600 breaks the weight rule, so save only shows the field error. 72 passes and reaches
        // the server.
        type(main, R.id.edit_weight, "600");
        tap(main, R.id.button_save);
        assertEquals(main.getString(R.string.validation_weight), error(main, R.id.edit_weight));
        type(main, R.id.edit_weight, "72");
        tap(main, R.id.button_save);
        waitFor(() -> Integer.valueOf(72).equals(mApi.getUser(token).result.weight));
        // The save also carried the refreshed last name, not the one first shown.
        assertEquals("Huber", mApi.getUser(token).result.lastname);

        ImageView avatar = (ImageView) main.findViewById(R.id.avatar_image);
        // Item 0 of the source dialog picks from the gallery; item 1, further down, takes a photo.
        tap(main, R.id.button_add_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = writeImage(new File(main.getCacheDir(), "picked.jpg"));
        // Returning the picked file makes the app ask to crop it, using that file as the crop's
        // data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop's output extra names the file the app uploads, so the test writes an image
        // there before reporting success.
        writeImage(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload is finished once the server's user has a picture URL, which must serve a
        // JPEG.
        waitFor(() -> mApi.getUser(token).result.picture != null);
        String picture = mApi.getUser(token).result.picture;
        assertEquals("image/jpeg", new URL(picture).openConnection().getContentType());
        // Picasso hands finished images to the screen in batches 200 ms of the phone's clock apart.
        waitFor(() -> {
            // Each pass advances the phone's clock by 100 ms, so a pending Picasso batch can reach
            // the view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return avatar.getDrawable().getIntrinsicWidth() == 40;
        });
        // The stored account picks up the same picture URL.
        assertEquals(picture, account().getUser().picture);

        // the camera's photo is found again when the screen was recreated while the camera ran
        ResolveInfo camera = new ResolveInfo();
        // Registers an activity that answers the capture intent, so the app can start the camera.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Installs MediaScanner under the media authority, so the platform's call about the
        // camera's output file gets an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        tap(main, R.id.button_add_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Does the camera's work by writing a photo to the output path the app asked for.
        writeImage(new File(photo.getPath()));
        // Recreation replaces the activity, and the result goes to the new instance. It must still
        // find the photo's path to start cropping it.
        FragmentActivity recreated = screen.recreate().get();
        shadowOf(recreated).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(recreated).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void helpOpensTheFourPages() throws Exception {
        signIn("Anna", "Reiter", "60");
        FragmentActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] buttons = {R.id.button_about, R.id.button_impressum, R.id.button_terms, R.id.button_privacy};
        // Asset file names, paired with the buttons by index.
        String[] pages = {"about_activity", "impressum", "agb", "datenschutz"};
        for (int i = 0; i < buttons.length; i++) {
            tap(help, buttons[i]);
            Intent next = shadowOf(help).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
            // Each intent is launched for real to see which page AboutActivity loads.
            FragmentActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
            WebView page = (WebView) about.findViewById(R.id.webview);
            assertEquals("file:///android_asset/html/en/" + pages[i] + ".html", shadowOf(page).getLastLoadedUrl());
            assertAsset(about, "html/en/" + pages[i] + ".html");
        }
    }

    @Test
    public void logoutAsksThenClearsAccountAndDatabase() throws Exception {
        signIn("Anna", "Reiter", "60");
        // A local row that logout must delete.
        Horse horse = new Horse();
        horse.name = "Blitz";
        horse.save();
        FragmentActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        tap(help, R.id.button_logout);
        // Cancel leaves the account logged in and starts no screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(account().isLoggedIn());
        assertNull(shadowOf(help).getNextStartedActivity());

        tap(help, R.id.button_logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK leaves the login screen as the only one in its task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(help.isFinishing());
        assertFalse(account().isLoggedIn());
        assertNull(account().getUser());
        assertEquals(0, new Select().from(Horse.class).execute().size());
    }

    @Test
    public void deleteProfileRemovesTheAccountOnTheServerAndLogsOut() throws Exception {
        signIn("Anna", "Reiter", "60");
        String token = account().getApiToken();
        FragmentActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Confirming deletes the account on the server, logs out locally and returns to login.
        tap(help, R.id.button_delete_profile);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> isStarted(help, LoginActivity.class));
        assertFalse(account().isLoggedIn());
        // Once the account is gone, the old token must be refused with HTTP 401.
        try {
            mApi.getUser(token);
            throw new AssertionError("the server still knows the token");
        } catch (RetrofitError e) {
            assertEquals(401, e.getResponse().getStatus());
        }
    }

    // =========================================================================
    // The user's and the server's side

    /** Registers on the server as the app does and returns the printed activation link. */
    private String register(String email) throws Exception {
        // The regex takes everything after the "Activation link:" label up to the next whitespace.
        String printed = printed(() -> mApi.register(email, PASSWORD, "Android", "15", "0.7.5", "en"));
        Matcher link = Pattern.compile("Activation link: (\\S+)").matcher(printed);
        assertTrue(printed, link.find());
        return link.group(1);
    }

    /**
     * Returns null when the login succeeds, otherwise the error field of the server's response
     * body.
     */
    private Integer loginError(String email, String password) {
        try {
            mApi.login(email, password, "Android", "15", "0.7.5");
            return null;
        } catch (RetrofitError e) {
            return ((ApiResponse<?>) e.getBodyAs(ApiResponse.class)).error;
        }
    }

    /** The phone's media scanner, which the platform asks for the camera's output file; it keeps the file's uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Answers every call with the file uri of the given path under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Queries find nothing; insert, delete and update change nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fails the test on any status other than 200. Used to follow the activation link.
     */
    private static void get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Like Runnable but allowed to throw, so actions can call the API and make assertions.
     */
    private interface Action {
        void run() throws Exception;
    }

    /** What the in-process server prints (its "mails") while the action runs. */
    private static String printed(Action action) throws Exception {
        // System.out is swapped only while the action runs and restored in finally, even when the
        // action throws.
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(copy, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return copy.toString("UTF-8");
    }

    /**
     * The fragment currently in the activity's container, or null if there is none.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when the view has no error set, so assertEquals can compare the result with a message.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Idling the main looper lets the button's handler and anything it posts run before the test
     * checks.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // False while no dialog has appeared yet, so the check can be polled.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private static boolean isStarted(Activity activity, Class<?> screen) {
        // peek leaves the intent in place, so later checks can still consume it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /** Idles until a view in the activity's window (e.g. a Crouton) shows the text. */
    private static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> shows(activity, text));
    }

    private static void assertAsset(Activity activity, String path) throws Exception {
        InputStream in = activity.getAssets().open(path);
        // Reading one byte proves the asset exists and is not empty; open throws if it is missing.
        assertTrue(in.read() >= 0);
        in.close();
    }


}
