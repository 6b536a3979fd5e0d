/*
 * Robolectric tests that drive the app's tracking screen the way a rider would: they sign in, tap
 * buttons, answer dialogs, feed GPS fixes through the shadow LocationManager, and check the stored
 * Tracking, Segment and Waypoint rows, the screen, the map and the server replacement. Work that
 * finishes on background threads is awaited with waitFor, which polls the database or the views.
 * fix waits for each waypoint to be stored before the next one is sent, so fixes arrive in order.
 * The platform's part is played by hand: bindStartedService runs and connects TrackingService, and
 * upload runs the upload service that TrackingService started after a save.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import apiserver.ApiServer;

import com.activeandroid.query.Select;
import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;


import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.service.TrackingUploadIntentService;
import de.elrozo.tracking.TrackingService;
import de.elrozo.ui.activities.MainActivity;
import de.elrozo.ui.activities.TrackingActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class RidingJobsTest extends AppTest {

    /**
     * The phone's part: Robolectric would answer TrackingFragment's bindService with no binder; the tests
     * answer it with the binder of the TrackingService they run (bindStartedService).
     */
    @Before
    public void answerBindingsWithTheRunningService() {
        // Runs before every test, so any test that starts a ride has to connect the screen to the
        // service through bindStartedService.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), TrackingService.class));
    }

    /** Selections, GPS and weight checks, countdown (Back cancels it), the ride's buttons, empty ride. */
    @Test
    public void trackingScreenSelectsChecksCountsDownAndControlsTheRide() throws Exception {
        // The third argument is "0" here and "60" in the other tests; with "0" the start tap below
        // meets the zero-weight dialog, while startRide in the other tests goes straight to the
        // overlay.
        signIn("Anna", "Reiter", "0");
        // The horse is created only on the server (no remote id is passed). MainActivity's load
        // brings it into the local table, and the waitFor below also waits for the activity types
        // and disciplines that the select dialogs list.
        mApi.updateHorse(token(), null, "Blitz", null, "450", null, null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> new Select().from(Horse.class).execute().size() == 1
                && new Select().from(ActivityType.class).execute().size() > 0
                && new Select().from(Discipline.class).execute().size() > 0);
        // Robolectric records the activity start instead of performing it, so the tracking screen
        // is built from the recorded intent.
        tap(main, R.id.button_activity);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(TrackingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        choose(activity, R.id.button_select_horse, 0);
        choose(activity, R.id.button_select_activity_type, 1);
        // Position -1 taps the dialog's "no selection" entry, which is why the saved tracking's
        // discipline is null further down.
        choose(activity, R.id.button_select_discipline, -1);
        assertEquals("Blitz", text(activity, R.id.button_select_horse));
        assertEquals(new Select().from(ActivityType.class).<ActivityType>execute().get(1).name,
                text(activity, R.id.button_select_activity_type));
        assertEquals(activity.getString(R.string.no_selection), text(activity, R.id.button_select_discipline));

        // With the GPS provider off, start shows the GPS dialog. Its positive button opens the
        // location settings, and no service is started.
        gps(false);
        tap(activity, R.id.button_start);
        AlertDialog noGps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.title_gps_disabled), shadowOf(noGps).getTitle());
        answer(noGps, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        gps(true);
        tap(activity, R.id.button_start);
        AlertDialog weight = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.title_zero_weight), shadowOf(weight).getTitle());
        // The negative answer to the weight dialog carries on to the countdown overlay, which
        // starts at 10.
        answer(weight, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tracking_overlay).getVisibility());
        assertEquals("10", text(activity, R.id.view_countdown));
        // Back only cancels the countdown; the activity itself stays open.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tracking_overlay).getVisibility());
        assertFalse(activity.isFinishing());

        tap(activity, R.id.button_start);
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The overlay's start button skips the rest of the countdown and starts TrackingService,
        // which bindStartedService then runs.
        tap(activity, R.id.button_overlay_start);
        TrackingService service = bindStartedService();
        Tracking tracking = new Select().from(Tracking.class).executeSingle();
        assertEquals("Blitz", tracking.horse.name);
        assertNull(tracking.discipline);
        assertVisible(activity, R.id.button_pause, R.id.button_stop);

        // Pause ends the open segment (its end is set), and continue opens a second one; waitFor
        // is needed because both are written off the main thread.
        tap(activity, R.id.button_pause);
        assertVisible(activity, R.id.button_continue, R.id.button_stop);
        waitFor(() -> new Select().from(Segment.class).<Segment>executeSingle().end != null);
        tap(activity, R.id.button_continue);
        assertVisible(activity, R.id.button_pause, R.id.button_stop);
        waitFor(() -> new Select().from(Segment.class).execute().size() == 2);
        Thread.sleep(300); // the empty ride lasts a while
        tap(activity, R.id.button_stop);
        assertVisible(activity, R.id.button_continue, R.id.button_save);

        // A ride without waypoints is not kept: save shows the empty-tracking dialog, resets the
        // screen and deletes the tracking row.
        tap(activity, R.id.button_save);
        assertEquals(activity.getString(R.string.empty_tracking_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertVisible(activity, R.id.button_start);
        assertTrue(activity.findViewById(R.id.button_select_horse).isEnabled());
        waitFor(() -> new Select().from(Tracking.class).execute().isEmpty());

        // the service stays bound and runs the next ride, whose time starts from zero
        long started = System.currentTimeMillis();
        tap(activity, R.id.button_start);
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        tap(activity, R.id.button_overlay_start);
        // The bound service is reused for the second ride. The new start intent goes to the same
        // instance with start id 2 instead of a freshly built service.
        service.onStartCommand(nextStartedService(), 0, 2);
        waitFor(() -> new Select().from(Segment.class).execute().size() == 1);
        // Two fixes give the ride stored waypoints, so this save is not treated as empty.
        fix(0, 10, 1);
        fix(1, 9, 2);
        tap(activity, R.id.button_stop);
        tap(activity, R.id.button_save);
        waitFor(() -> new Select().from(Tracking.class).<Tracking>executeSingle().end != null);
        long duration = new Select().from(Tracking.class).<Tracking>executeSingle().duration.getMillis();
        // The saved duration must not exceed the wall-clock time since the second start, which
        // shows it did not carry over the first ride's time.
        assertTrue(duration + " ms", duration <= System.currentTimeMillis() - started);
    }

    /** Fixes -> stats and waypoints under the segments of one tracking, counters and path shown, final values. */
    @Test
    public void recordingStoresFixesShowsCountersAndSavesFinalValues() throws Exception {
        // The horse below is saved straight into the local table, so this test opens
        // TrackingActivity directly without a MainActivity load.
        signIn("Anna", "Reiter", "60");
        Horse horse = new Horse();
        horse.name = "Blitz";
        horse.weight = 450;
        horse.save();
        // The controller is kept so that the screen can later be paused and resumed while the save
        // runs.
        ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class).setup();
        FragmentActivity activity = controller.get();
        choose(activity, R.id.button_select_horse, 0);
        TrackingService service = startRide(activity);
        assertEquals(activity.getString(R.string.info_tracking_in_progress),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

        // Steps 0 to 2 store waypoints 1 to 3 at latitudes 50.000, 50.001 and 50.002 in the first
        // segment.
        fix(0, 10, 1);
        fix(1, 9, 2);
        fix(2, 8, 3);
        tap(activity, R.id.button_pause);
        fix(9, 1, 3); // while paused a fix only moves the map
        waitFor(() -> new Select().from(Segment.class).<Segment>executeSingle().end != null);
        tap(activity, R.id.button_continue);
        waitFor(() -> new Select().from(Segment.class).execute().size() == 2);
        // Steps 3 and 4 go into the second segment as waypoints 4 and 5; step 4 lies at 50 + 4 ×
        // 0.001 = 50.004, the value checked below.
        fix(3, 7, 4);
        fix(4, 6, 5);
        Tracking tracking = new Select().from(Tracking.class).executeSingle();
        List<Segment> segments = tracking.segments();
        // segments is read once, so this wait depends on waypoints() querying again on each call.
        waitFor(() -> segments.get(1).waypoints().size() == 2);
        assertEquals(3, segments.get(0).waypoints().size());
        assertEquals(50.004, segments.get(1).waypoints().get(1).lat, 1e-9);

        // the path is redrawn on the timer's updates; one that comes while a redraw runs is dropped
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_TRACKING");
        SupportMapFragment map = (SupportMapFragment) screen.getChildFragmentManager().findFragmentByTag("TAG_MAP_FRAGMENT");
        waitFor(() -> {
            // Moving the main looper on by a second lets the screen's timer fire and redraw the
            // path. Each pass gives the timer another chance, because an update that comes during
            // a redraw is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            List<Polyline> lines = map.getMap().getPolylines();
            // The map holds one polyline per segment: 3 points for the first segment and 2 for the
            // second.
            return lines.size() == 2 && lines.get(1).getPoints().size() == 2;
        });
        assertEquals(3, map.getMap().getPolylines().get(0).getPoints().size());

        tap(activity, R.id.button_stop);
        // 0.44 km is four steps of 0.001 degrees (about 111.2 m each) from step 0 to step 4. So
        // the gap from step 2 to step 3 across the pause counts, and the paused fix at step 9 does
        // not.
        assertEquals("0.44", text(activity, R.id.view_distance));
        // Each step covers about 111.2 m in 40 s, which is 10.0 km/h.
        assertEquals("10.0", text(activity, R.id.view_speed));
        assertEquals("10", text(activity, R.id.view_calories));
        assertEquals("737", text(activity, R.id.view_calories_horse));

        // the screen comes back (the service's onUiResume) before the save task has run
        activity.findViewById(R.id.button_save).performClick();
        controller.pause().resume();
        assertVisible(activity, R.id.button_finished, R.id.button_facebook_share);
        waitFor(() -> new Select().from(Tracking.class).<Tracking>executeSingle().end != null);
        Tracking saved = new Select().from(Tracking.class).executeSingle();
        assertTrue(saved.duration.getMillis() > 0);
        // 444.9 m is the same four steps of about 111.2 m, checked to within 0.1 m.
        assertEquals(444.9, saved.distance, 0.1);
        assertEquals(10.0, saved.calories, 0);
        assertEquals(737.0, saved.horseCalories, 0);
        assertEquals(10.0, saved.averageSpeed, 0.05);
        // The saved ride ends the service's foreground state, and the next started service is the
        // upload.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(TrackingUploadIntentService.class.getName(), nextStartedService().getComponent().getClassName());
    }

    /** The upload service posts the saved ride, its segment and waypoints and marks the upload finished. */
    @Test
    public void uploadSendsTheSavedRideToTheServer() throws Exception {
        signIn("Anna", "Reiter", "60");
        String token = token();
        FragmentActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().get();
        // recordAndSave consumes TrackingService's start intent, so the next started service that
        // upload takes is the upload intent.
        recordAndSave(activity);
        upload();

        Tracking local = new Select().from(Tracking.class).executeSingle();
        // handleIntent has already returned, so the upload's results are read without waiting.
        assertTrue(local.uploaded && local.childrenUploaded);
        Tracking remote = mApi.getTrackings(token).result.get(0);
        assertEquals(local.remoteId, remote.remoteId);
        assertEquals(local.distance, remote.distance, 1e-6);
        Map<String, JsonObject> activities = serverField("mActivities");
        // The upload-finished flag is kept only in the server's field, not in its API answers, so
        // it is read by reflection.
        assertEquals("1", activities.get(remote.remoteId).get("uploadFinished").getAsString());
        List<Segment> segments = mApi.getSegments(token, remote.remoteId).result;
        assertEquals(1, segments.size());
        List<Waypoint> waypoints = mApi.getWaypoints(token, segments.get(0).remoteId).result;
        assertEquals(3, waypoints.size());
        // The third waypoint is step 2, at latitude 50.002.
        assertEquals(50.002, waypoints.get(2).lat, 1e-9);
        waitFor(() -> activity.findViewById(R.id.button_facebook_share).isEnabled());
        // A successful upload leaves no retry alarm scheduled.
        assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
    }

    /** On a network error the ride stays pending and the upload is retried in an hour. */
    @Test
    public void uploadWithoutNetworkSchedulesTheHourlyRetry() throws Exception {
        String baseUrl = System.getProperty("elrozo.baseUrl");
        // Port 1 on the loopback address normally refuses connections, so the upload fails with a
        // network error. The finally block puts the previous base URL back for the following
        // tests.
        System.setProperty("elrozo.baseUrl", "http://127.0.0.1:1");
        try {
            signIn("Anna", "Reiter", "60");
            FragmentActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().get();
            recordAndSave(activity);
            upload();

            assertFalse(new Select().from(Tracking.class).<Tracking>executeSingle().uploaded);
            ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarmManager()).getNextScheduledAlarm();
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, retry.type);
            // The exact equality relies on the phone's clock not moving between the scheduling and
            // this check.
            assertEquals(SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, retry.triggerAtTime);
            assertEquals(TrackingUploadIntentService.class.getName(),
                    shadowOf(retry.operation).getSavedIntent().getComponent().getClassName());
        } finally {
            System.setProperty("elrozo.baseUrl", baseUrl);
        }
    }

    /**
     * The server's banner is shown, also on a screen recreated from its bundle (as after a
     * rotation); a click is reported to the server and opens the banner's link.
     */
    @Test
    public void bannerShowsAndAClickReportsItAndOpensTheLink() throws Exception {
        signIn("Anna", "Reiter", "60");
        // recreate() rebuilds the screen from its saved bundle, so the banner is checked on the
        // restored screen.
        FragmentActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().recreate().get();
        ImageView banner = (ImageView) activity.findViewById(R.id.banner);
        waitFor(() -> {
            SystemClock.sleep(100); // the phone's clock moves on: Picasso hands finished loads over in batches
            return banner.hasOnClickListeners() && banner.getDrawable() instanceof BitmapDrawable;
        });
        Map<String, Integer> clicks = serverField("mBannerClicks");
        // The server counts clicks per banner under the key "1". A missing entry counts as 0, so
        // the test holds whether or not earlier clicks were recorded.
        int before = clicks.containsKey("1") ? clicks.get("1") : 0;

        banner.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.riding-app.example", link.getDataString());
        // The click is reported in the background, so the test waits for the server's count to
        // rise by exactly one.
        waitFor(() -> Integer.valueOf(before + 1).equals(clicks.get("1")));
    }

    /** After the upload, share asks for the publish permission and posts the ride on Facebook. */
    @Test
    public void shareOfAnUploadedRidePostsItOnFacebook() throws Exception {
        signIn("Anna", "Reiter", "60");
        FragmentActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().get();
        recordAndSave(activity);
        upload();
        // Share is enabled only after the upload, because the story needs the ride's remote id.
        waitFor(() -> activity.findViewById(R.id.button_facebook_share).isEnabled());

        tap(activity, R.id.button_facebook_share);
        waitFor(() -> activity.getString(R.string.shared).equals(text(activity, R.id.button_facebook_share)));
        assertFalse(activity.findViewById(R.id.button_facebook_share).isEnabled());
        assertTrue(shows(activity, activity.getString(R.string.message_fb_share_successful)));
        assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
        Bundle story = Request.getFeed().get(Request.getFeed().size() - 1);
        // 0.22 km comes from recordAndSave's three fixes: two steps of about 111.2 m.
        assertEquals("I rode 0.22 km with ElroZo.", story.getString("caption"));
        // The picture URL is built from the server's base URL and the uploaded ride's remote id.
        assertEquals(SERVER.getBaseUrl() + "/activity/" + new Select().from(Tracking.class).<Tracking>executeSingle().remoteId
                + ".png", story.getString("picture"));
    }

    /** Records three fixes (222 m) and saves the ride. */
    private static void recordAndSave(FragmentActivity activity) throws Exception {
        startRide(activity);
        fix(0, 10, 1);
        fix(1, 9, 2);
        fix(2, 8, 3);
        tap(activity, R.id.button_stop);
        tap(activity, R.id.button_save);
        // The tracking's end is set by the background save; tests that upload or share need it
        // finished first.
        waitFor(() -> new Select().from(Tracking.class).<Tracking>executeSingle().end != null);
    }

    /** The phone's part: runs the upload service TrackingService started after saving. */
    private static void upload() throws Exception {
        Intent intent = nextStartedService();
        assertEquals(TrackingUploadIntentService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so it has finished when this
        // method returns.
        Robolectric.buildIntentService(TrackingUploadIntentService.class, intent).create().handleIntent();
    }

    /** The next service the app started (a background task's result may start it a little later). */
    private static Intent nextStartedService() throws Exception {
        // The one-element array lets the lambda hand out the intent it found.
        // getNextStartedService takes the intent off Robolectric's list, so each call returns a
        // different start, in order.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return next[0];
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /** What the server holds beyond what its API answers (upload finished, banner clicks). */
    @SuppressWarnings("unchecked")
    private static <T> T serverField(String name) throws Exception {
        Field field = ApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked: the caller's expected type must match the field, otherwise the
        // mismatch surfaces where the value is used.
        return (T) field.get(SERVER);
    }

    /** Opens a select dialog and picks the row at position, or "no selection" for -1. */
    private static void choose(FragmentActivity activity, int button, int position) throws Exception {
        tap(activity, button);
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_TRACKING");
        DialogFragment shown = null;
        // The last added DialogFragment among the screen's children is taken as the dialog that
        // the tap just opened.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            shown = child instanceof DialogFragment && child.isAdded() ? (DialogFragment) child : shown;
        }
        final DialogFragment dialog = shown;
        if (position < 0) {
            dialog.getView().findViewById(R.id.no_selection).performClick();
        } else {
            final ListView list = (ListView) dialog.getView().findViewById(R.id.list);
            // The list's rows can load after the dialog opens, so the test waits until the row at
            // position exists.
            waitFor(() -> list.getCount() > position);
            // A fresh row view from the adapter stands in for the tapped row; the position doubles
            // as the id.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        // Idling the main looper lets the dismissal run, so the dialog is no longer added
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    /** Starts a ride from the tracking screen (GPS on, weight set): start, start now, the phone runs the service. */
    private static TrackingService startRide(FragmentActivity activity) throws Exception {
        gps(true);
        tap(activity, R.id.button_start);
        tap(activity, R.id.button_overlay_start);
        // Unlike the first test, no weight dialog is answered here: with a weight of "60" the
        // start goes straight to the countdown overlay.
        return bindStartedService();
    }

    /**
     * A GPS fix: step n lies 0.001 degrees (111 m) north of step n - 1 and 40 s later (10 km/h); the
     * tests pass falling accuracies, so each fix is the most accurate one TrackingStats keeps. As on the
     * phone, the next fix comes once the waypoint (stored waypoints in all) is saved.
     */
    private static void fix(int step, float accuracy, int stored) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(50 + step * 0.001);
        location.setLongitude(7);
        // A fixed base time plus 40 s per step keeps the speed at 10 km/h whatever the real clock
        // reads.
        location.setTime(1400000000000L + step * 40000L);
        location.setAccuracy(accuracy);
        shadowOf(locationManager()).simulateLocation(location);
        // stored is the total number of waypoints in the table, not just in the current segment,
        // so a fix that is not stored (for example, one sent while paused) leaves the count
        // unchanged.
        waitFor(() -> new Select().from(Waypoint.class).execute().size() == stored);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone's part: runs the TrackingService the screen started and hands its binder to the app's connection. */
    private static TrackingService bindStartedService() throws Exception {
        Intent intent = nextStartedService();
        assertEquals(TrackingService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) delivers the start intent with start id 1, which begins the ride.
        TrackingService service = Robolectric.buildService(TrackingService.class, intent).create().startCommand(0, 1).get();
        // The binder goes to the app's own connection, as the platform would do once the binding
        // succeeds.
        ElrozoApp.get(RuntimeEnvironment.getApplication()).getServiceConnection()
                .onServiceConnected(intent.getComponent(), service.onBind(intent));
        // The first segment is written once the ride is running, so a single segment means the
        // service has started.
        waitFor(() -> new Select().from(Segment.class).execute().size() == 1);
        return service;
    }

    /** Taps a dialog button; the dialog hands the click to its listener through the main looper. */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click reaches the listener only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void gps(boolean on) {
        // Location in general stays on; only the GPS provider is switched, so the GPS check is
        // what the tests exercise.
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static void assertVisible(FragmentActivity activity, int... ids) {
        // These are all seven ride buttons. Each one listed in ids must be visible and every other
        // one must not, so a stray visible button fails the check.
        int[] buttons = {R.id.button_start, R.id.button_pause, R.id.button_continue, R.id.button_stop,
                R.id.button_save, R.id.button_finished, R.id.button_facebook_share};
        for (int button : buttons) {
            boolean expected = false;
            for (int id : ids) {
                expected |= id == button;
            }
            // The resource entry name in the message tells which button failed.
            assertEquals(activity.getResources().getResourceEntryName(button), expected,
                    activity.findViewById(button).getVisibility() == View.VISIBLE);
        }
    }
}
