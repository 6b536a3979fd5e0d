/*
 * Runs a tracking session as a started, bound foreground Android service. onStartCommand takes the
 * horse, activity type and discipline ids from the intent. It then starts the timer, the GPS
 * listener and a background task that saves a new Tracking with its first Segment. While the state
 * is RUNNING, each GPS fix feeds TrackingStats, which decides when a Waypoint is saved to the
 * current segment; in other states fixes are only posted on the Otto bus. Bound clients drive
 * pause, stop, continue and finish through the binder, and each change ends or opens a Segment in
 * a SafeAsyncTask. Timer ticks and state changes post UpdateTrackingEvent built from the shared
 * fields mTrackingState, mCurrentTracking, mCurrentLocation and mTrackingStats.
 */
package de.elrozo.tracking;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;

import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Timestamp;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.User;
import de.elrozo.data.model.Waypoint;
import de.elrozo.events.TrackingFinishedEvent;
import de.elrozo.events.UpdateLocationEvent;
import de.elrozo.events.UpdateTrackingEvent;
import de.elrozo.service.TrackingUploadIntentService;
import de.elrozo.ui.activities.TrackingActivity;
import de.elrozo.util.Ln;
import de.elrozo.util.SafeAsyncTask;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.Duration;

/**
 * Implements LocationListener itself, so the same instance is registered in startGps and removed
 * in stopGps. Of the four callbacks, only onLocationChanged does any work.
 */
public class TrackingService extends BaseService implements LocationListener {

    /**
     * Intent extra keys read by onStartCommand. Each carries a long row id, and getLongExtra
     * yields -1 when a key is absent.
     */
    public static final String EXTRA_ACTIVITY_TYPE_ID = "EXTRA_ACTIVITY_TYPE_ID";
    public static final String EXTRA_DISCIPLINE_ID = "EXTRA_DISCIPLINE_ID";
    public static final String EXTRA_HORSE_ID = "EXTRA_HORSE_ID";
    /**
     * Both limits are zero, so requestLocationUpdates applies no time or distance filter and hands
     * over every fix the GPS provider produces. Thinning out which fixes are stored is left to
     * TrackingStats.
     */
    private static final long MIN_TIME_BW_UPDATES_IN_MS = 0L;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES_IN_METERS = 0;
    /**
     * Serves both as the PendingIntent request code and, through NOTIFICATION_ID, as the
     * foreground notification id. startForeground does not accept an id of zero, so this value has
     * to stay non-zero.
     */
    private static final int REQUEST_CODE = 1;
    private static final int NOTIFICATION_ID = REQUEST_CODE;
    private static final boolean SKIP_UPLOAD = false;
    @Inject
    AccountManager mAccountManager;
    @Inject
    Bus mBus;
    /**
     * Supplies the LocationManager in startGps. The notification, the PendingIntent and the upload
     * intent use the service itself as the context instead.
     */
    @Inject
    Context mContext;
    private LocationManager mLocationManager;
    /**
     * Every client that binds gets this single binder, so all clients reach the same service
     * instance.
     */
    private final IBinder mBinder = new TrackingServiceBinder();
    /**
     * Guards startGps and stopGps so the listener is registered at most once and removed only
     * after a registration. It stays false when the GPS provider was disabled at start.
     */
    private boolean mGPSIsListening;
    /**
     * Assigned inside the background task of startTrackingAsync and cleared by restart. While it
     * is null, postTrackingUpdate posts nothing.
     */
    private Tracking mCurrentTracking;
    /**
     * The segment that new waypoints attach to. It is replaced by startNewSegmentAsync and given
     * an end time by finishCurrentSegmentAsync and finishCurrentTrackingAsync.
     */
    private Segment mCurrentSegment;
    /**
     * Autoboxed from getLongExtra in onStartCommand and passed unchanged to the model load calls
     * and to initStats. The value is -1 when the extra was missing.
     */
    private Long mActivityTypeId;
    private Long mDisciplineId;
    private Long mHorseId;
    /**
     * The last fix received while RUNNING. It stays null until the first such fix and is sent with
     * every UpdateTrackingEvent.
     */
    private Location mCurrentLocation;
    /**
     * Rebuilt by initStats on every onStartCommand, so a second start discards all totals gathered
     * so far.
     */
    private TrackingStats mTrackingStats;
    private TrackingTimer mTrackingTimer;
    /**
     * onStartCommand and continueTracking set RUNNING, pauseTracking sets PAUSE and stopTracking
     * sets STOPPED. finishTracking sets FINISHED or NOT_STARTED, and restart sets NOT_STARTED.
     * Only RUNNING routes fixes into the stats.
     */
    private TrackingState mTrackingState = TrackingState.NOT_STARTED;

    @Override
    @DebugLog
    public void onLocationChanged(final Location location) {
        // Only a fix that arrives while RUNNING counts: it becomes the current location and is
        // added to the stats. The stats alone decide, through persistencePending, whether a
        // waypoint is written and which location it holds, and that location need not be this fix.
        // In this branch no UpdateLocationEvent is posted; subscribers see the location in the
        // next UpdateTrackingEvent instead.
        if (mTrackingState == TrackingState.RUNNING) {
            mCurrentLocation = location;
            mTrackingStats.addToStats(mCurrentLocation);

            if (mTrackingStats.persistencePending()) {
                // persistLocation works in the background, so the waypoint joins whatever segment
                // is current when its task runs, not the one current when the fix arrived.
                persistLocation(mTrackingStats.getLocationToPersist());
            }
        } else {
            // simply post new location
            mBus.post(new UpdateLocationEvent(location));
        }
    }

    @Override
    @DebugLog
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {

    }

    @Override
    @DebugLog
    public void onProviderEnabled(final String provider) {

    }

    /**
     * Turning the provider off leaves mGPSIsListening true and the registration in place. Fixes
     * simply stop arriving until the provider delivers again.
     */
    @Override
    @DebugLog
    public void onProviderDisabled(final String provider) {

    }

    @DebugLog
    @Override
    public IBinder onBind(final Intent intent) {
        // Creating the timer here lets a client that binds before any start call onUiResume, which
        // reads mTrackingTimer. initTimer does nothing when a timer already exists, so a later
        // onStartCommand keeps the same timer and callbacks.
        initTimer();
        return mBinder;
    }

    @DebugLog
    @Override
    public void onCreate() {
        // mBus is an injected field, so it must already be set when this runs. Registering here
        // and unregistering in onDestroy ties the bus subscription to the lifetime of the service.
        super.onCreate();
        mBus.register(this);
    }

    @DebugLog
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // getLongExtra returns the default -1 for a key that is absent. Each value is boxed into
        // its Long field and used later by initStats and startTrackingAsync.
        mActivityTypeId = intent.getLongExtra(EXTRA_ACTIVITY_TYPE_ID, -1);
        mDisciplineId = intent.getLongExtra(EXTRA_DISCIPLINE_ID, -1);
        mHorseId = intent.getLongExtra(EXTRA_HORSE_ID, -1);
        // The state is set before the GPS is started so that the first fix is already counted.
        // initStats also has to run before startGps, because onLocationChanged uses mTrackingStats
        // for every fix while RUNNING.
        mTrackingState = TrackingState.RUNNING;
        // Called before startTimer, which calls start on mTrackingTimer; on a first start without
        // a prior bind that field would otherwise still be null.
        initTimer();
        initStats();
        startTimer();
        startGps();
        // The tracking row is created last and in the background. Until that task assigns
        // mCurrentTracking, timer ticks find it still null on a first start and post nothing.
        startTrackingAsync();
        // With START_NOT_STICKY the system does not recreate the service after killing its
        // process. onStartCommand is therefore not called with a null intent, and a session lost
        // that way is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only the bus subscription is undone here. The GPS listener and the foreground
        // notification are released in finishTracking.
        super.onDestroy();
        mBus.unregister(this);
    }

    /**
     * Local binder for clients in the same process. They cast the IBinder from onServiceConnected
     * to this type and call getService to reach the public control methods.
     */
    public class TrackingServiceBinder extends Binder {
        public TrackingService getService() {
            // Return this service instance so clients can call public methods
            return TrackingService.this;
        }
    }

    /**
     * Ends the tracking and reports whether anything was recorded. It returns true when the stats
     * hold at least one entry, in which case the tracking is completed and queued for upload.
     * Otherwise the tracking row is deleted, the timer is reset, the state goes back to NOT_STARTED
     * and the result is false.
     */
    public boolean finishTracking() {
        boolean result = true;
        // Both outcomes begin with the same shutdown: the timer stops, the GPS listener is removed
        // so no further fix changes the stats, and the notification goes away. stopSelf ends the
        // service only once no client is still bound, so the fields stay readable for onUiResume.
        mTrackingTimer.stop();
        stopGps();
        // Stop foreground with notification
        stopForeground(true);
        stopSelf();

        // The pair count of the stats decides between saving and discarding. The stats only ever
        // received fixes that arrived while the state was RUNNING.
        if (mTrackingStats.getLocationPairsCount() > 0) {
            // FINISHED lasts until onUiResume calls restart. The timer is stopped but not reset,
            // so updates posted in the meantime still show the final duration.
            mTrackingState = TrackingState.FINISHED;
            finishCurrentTrackingAsync();
        } else {
            // With nothing recorded, the state and the timer are cleared at once. The delete task
            // reads mCurrentTracking only when it runs.
            mTrackingState = TrackingState.NOT_STARTED;
            mTrackingTimer.reset();
            deleteCurrentTrackingAsync();
            result = false;
        }
        return result;
    }

    public void pauseTracking() {
        // Pause and stop differ only in the state value they set. Both end the current segment so
        // the break belongs to no segment, and the next continueTracking opens a fresh one.
        mTrackingState = TrackingState.PAUSE;
        finishCurrentSegmentAsync();
        mTrackingTimer.pause();
        // Posted right away so listeners see the new state without waiting for a timer tick. The
        // total is read after the timer has been paused.
        postTrackingUpdate(mTrackingTimer.getRunningTotal());
    }

    public void stopTracking() {
        // STOPPED gets exactly the same segment and timer handling as PAUSE. Only subscribers to
        // UpdateTrackingEvent can tell the two states apart.
        mTrackingState = TrackingState.STOPPED;
        finishCurrentSegmentAsync();
        mTrackingTimer.pause();
        postTrackingUpdate(mTrackingTimer.getRunningTotal());
    }

    public void continueTracking() {
        // RUNNING is set first so that fixes arriving next feed the stats again. The new segment
        // is created in the background.
        mTrackingState = TrackingState.RUNNING;
        startNewSegmentAsync();
        // Posted before startFromPause, so the event carries the total as it stood while paused.
        postTrackingUpdate(mTrackingTimer.getRunningTotal());
        mTrackingTimer.startFromPause();
    }

    public void onUiResume() {
        // A bound UI calls this when it becomes visible. After a finished session it first clears
        // the service through restart, and since restart nulls mCurrentTracking, the following
        // postTrackingUpdate posts nothing. In every other state the listeners get the current
        // state, location, duration and stats at once.
        if (mTrackingState == TrackingState.FINISHED) {
            restart();
        }
        postTrackingUpdate(mTrackingTimer.getRunningTotal());
    }

    /**
     * Writes the fixed coordinate list into the current segment twice, 1000 points per pass and
     * 2000 waypoints in all, directly through persistLocation. This bypasses onLocationChanged and
     * the stats, so these points add nothing to distance, calories or getLocationPairsCount.
     */
    private void fillCurrentSegmentWithLongFakeData() {
        final List<LatLng> fakeLatLngList = getFakeCoordinates();
        // countDouble counts passes: values 0 and 1 run a pass and 2 ends the loop. The second
        // pass starts again at the first point, so the waypoint after the last point of pass one
        // lies about 175 km away.
        int countDouble = 0;
        while (countDouble < 2) {
            for (final LatLng latLng : fakeLatLngList) {
                // The provider name only labels the Location. The accuracy of 5 becomes the
                // waypoint precision, and the list supplies latitude and longitude. The Location's
                // own time is never set, which does not matter because persistLocation stamps the
                // waypoint with the time its task runs.
                final Location location = new Location("Fakeprovider");
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                location.setAccuracy(5);
                // Each call starts its own background task, so one run queues 2000 tasks, each
                // reading mCurrentSegment when it runs.
                persistLocation(location);
            }
            countDouble++;

        }
    }

    private void restart() {
        // Only the state, the two model references and the timer are cleared here. The stats are
        // rebuilt by the next onStartCommand, and mCurrentLocation is replaced by the next fix
        // received while RUNNING.
        mTrackingState = TrackingState.NOT_STARTED;
        mCurrentTracking = null;
        mCurrentSegment = null;
        mTrackingTimer.reset();
    }

    private void deleteCurrentTrackingAsync() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // Reads the mCurrentTracking field when the task runs instead of capturing it
                // first. Only delete on the Tracking model is called here.
                mCurrentTracking.delete();
                return null;
            }
        }.execute();
    }

    /**
     * Writes the final values in the background. The last segment and the tracking get the same
     * end timestamp. Distance, calories, horse calories and average speed come from one getStats()
     * snapshot, and the duration is the timer's running total. The tracking, its segment and the
     * total are taken when finishing, since a UI resume may restart() before the task runs.
     */
    private void finishCurrentTrackingAsync() {
        final Tracking tracking = mCurrentTracking;
        final Segment segment = mCurrentSegment;
        // The total is read after finishTracking has stopped the timer, so it is final. For
        // example, a stopped timer at 5400000 ms later becomes a duration of 90 minutes.
        final long runningTotal = mTrackingTimer.getRunningTotal();
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // One timestamp serves both rows, so the end of the last segment equals the end of
                // the tracking exactly.
                final Timestamp now = new Timestamp(System.currentTimeMillis());
                segment.end = now;
                segment.save();

                tracking.end = now;
                // Read in the background. GPS updates are already removed and the state is
                // FINISHED, so no new fix reaches these stats between finishTracking and this
                // read.
                final TrackingStats.Stats stats = mTrackingStats.getStats();
                tracking.distance = stats.getDistanceTotal();
                tracking.calories = stats.getKCalTotal();
                tracking.horseCalories = stats.getHorseKCalTotal();
                tracking.averageSpeed = stats.getAverageSpeed();
                tracking.duration = Duration.millis(runningTotal);

                // Saved after the segment, so both rows carry the shared end time once this task
                // completes.
                tracking.save();
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                // The event carries the captured tracking, so subscribers receive this session
                // even if restart has already cleared the field. The upload service is started
                // only from here, after call has written both rows.
                mBus.post(new TrackingFinishedEvent(tracking));
                final Intent intent = new Intent(TrackingService.this, TrackingUploadIntentService.class);
                // The intent names only the service class and carries no extras.
                startService(intent);
            }
        }.execute();
    }

    private void finishCurrentSegmentAsync() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // Reads mCurrentSegment when the task runs and stamps that moment, which comes
                // slightly after pause or stop was requested.
                mCurrentSegment.end = new Timestamp(System.currentTimeMillis());
                mCurrentSegment.save();
                return null;
            }
        }.execute();
    }

    private void startNewSegmentAsync() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // The new segment is created and assigned in the background. Until this assignment
                // runs, mCurrentSegment still refers to the segment that was just ended. Its start
                // comes from new Timestamp(), whereas the other rows here use
                // System.currentTimeMillis().
                mCurrentSegment = new Segment();
                mCurrentSegment.start = new Timestamp();
                // Linked to the tracking that is current when the task runs, so it joins the same
                // session as the earlier segments.
                mCurrentSegment.tracking = mCurrentTracking;
                mCurrentSegment.save();
                return null;
            }
        }.execute();
    }

    @DebugLog
    private void persistLocation(final Location location) {
        // run async
        new SafeAsyncTask<Long>() {
            @Override
            public Long call() throws Exception {
                // The Location is captured through the final parameter. The waypoint gets the
                // segment that is current when the task runs and a timestamp from that moment, not
                // the fix's own time.
                final Waypoint waypoint = new Waypoint();
                waypoint.segment = mCurrentSegment;
                waypoint.timestamp = new Timestamp(System.currentTimeMillis());
                waypoint.lon = location.getLongitude();
                waypoint.lat = location.getLatitude();
                // getAccuracy is a float in metres, and a Location that has no accuracy returns
                // 0.0.
                waypoint.precision = location.getAccuracy();
                // save returns the row id, which becomes the task's Long result.
                return waypoint.save();
            }
        }.execute();
    }

    private void startTimer() {
        // The timer starts first. The remaining steps turn the started service into a foreground
        // service with an ongoing notification, so it keeps running while the app is in the
        // background.
        mTrackingTimer.start();
        // Create intent for return to app
        final Intent intent = new Intent(this, TrackingActivity.class);
        // TaskStackBuilder places the parent activities declared for TrackingActivity beneath it.
        // Pressing Back on the screen opened from the notification then leads to the parent
        // instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(TrackingActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);
        // With FLAG_UPDATE_CURRENT, a PendingIntent that already matches request code 1 and this
        // intent is kept and only its extras are replaced. Repeated starts therefore share one
        // PendingIntent.
        final PendingIntent pi = stackBuilder.getPendingIntent(
                REQUEST_CODE,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Create notification for when user navigates away from the app
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(getString(R.string.title_tracking_notification))
                        .setContentText(getString(R.string.info_tracking_in_progress))
                        .setOngoing(true)
                        .setContentIntent(pi);

        // setOngoing keeps the user from swiping the notification away. It is removed by
        // stopForeground(true) in finishTracking.
        final Notification notification = builder.build();

        // Put service into foreground (elevates priority)
        startForeground(NOTIFICATION_ID, notification);
    }

    @DebugLog
    private void startGps() {
        // The flag prevents a second registration when onStartCommand runs again while the
        // listener is still active.
        if (!mGPSIsListening) {
            // Kept in a field so stopGps removes this listener from the same manager instance.
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            final boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // With GPS switched off, no listener is registered and mGPSIsListening stays false.
            // onProviderEnabled does not call startGps, so this session gets no fixes and
            // finishTracking finds nothing recorded.
            if (isGPSEnabled) {
                // This overload has no Looper argument, so callbacks arrive on the calling
                // thread's Looper, which is the main thread when called from onStartCommand. It
                // needs location permission and throws SecurityException without it.
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES_IN_MS,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES_IN_METERS,
                        this);
                mGPSIsListening = true;
            }
        }
    }

    @DebugLog
    private void startTrackingAsync() {
        // run async
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // One timestamp is shared by the tracking start and the start of its first
                // segment.
                final Timestamp now = new Timestamp(System.currentTimeMillis());
                mCurrentTracking = new Tracking();
                mCurrentTracking.start = now;
                Ln.d(mCurrentTracking);
                Ln.d(mHorseId);
                // The ids from the start intent are resolved here on the background thread. Each
                // load looks up a row of the given model class by that id.
                mCurrentTracking.horse = Horse.load(Horse.class, mHorseId);
                mCurrentTracking.activityType = ActivityType.load(ActivityType.class, mActivityTypeId);
                mCurrentTracking.discipline = Discipline.load(Discipline.class, mDisciplineId);
                // The tracking is saved before the segment, so the segment refers to a tracking
                // row that already exists.
                mCurrentTracking.save();

                // Assigning the field here makes this segment the target of every waypoint
                // persisted afterwards. Fixes persisted before this line runs see the previous
                // value of the field.
                mCurrentSegment = new Segment();
                mCurrentSegment.start = now;
                mCurrentSegment.tracking = mCurrentTracking;
                mCurrentSegment.save();
                return null;
            }
        }.execute();
    }

    @DebugLog
    private void stopGps() {
        // calling removeUpdates() will stop GPS updates
        if (mGPSIsListening) {
            // startGps sets the flag only after assigning the manager. The flag is cleared either
            // way, so a later startGps can register again.
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(TrackingService.this);
            }
            mGPSIsListening = false;
        }
    }

    private void initTimer() {
        // Created once per service instance. Both onBind and onStartCommand call this method, and
        // the null check keeps whichever runs second from replacing the first timer.
        if (mTrackingTimer == null) {
            mTrackingTimer = new TrackingTimer();
            mTrackingTimer.setTimerCallbacks(new TrackingTimer.TimerCallbacks() {
                // The session never ends through the timer; only finishTracking ends it.
                @Override
                public void onTimerFinished() {
                }

                @DebugLog
                @Override
                public void onTick(final long elapsedTime) {
                    // Each tick forwards the elapsed time to postTrackingUpdate, so the UI is
                    // refreshed at the rate the timer ticks.
                    postTrackingUpdate(elapsedTime);
                }
            });
        }
    }

    private void initStats() {
        // The user's weight is always used. The horse's weight is added only when the horse row
        // exists and has a weight, so a horse with a null weight selects the one-argument
        // constructor.
        final User user = mAccountManager.getUser();
        // Loaded here on the calling thread, separately from the load that startTrackingAsync
        // performs in the background.
        final Horse horse = Horse.load(Horse.class, mHorseId);
        if (horse != null && horse.weight != null) {
            mTrackingStats = new TrackingStats(user.weight, horse.weight);
        } else {
            mTrackingStats = new TrackingStats(user.weight);
        }
    }

    private void postTrackingUpdate(final long millisElapsed) {
        // Posts nothing while no tracking row is assigned, that is before startTrackingAsync has
        // set it and after restart. For example, a tick at 65000 ms becomes a Duration of 1 minute
        // 5 seconds.
        if (mCurrentTracking != null) {
            final Duration duration = Duration.millis(millisElapsed);
            // getId comes from the saved model row. mCurrentLocation may be null before the first
            // fix received while RUNNING, and getStats is taken fresh for each post.
            mBus.post(new UpdateTrackingEvent(mTrackingState, mCurrentLocation, mCurrentTracking.getId(), duration, mTrackingStats.getStats()));
        }
    }

    private List<LatLng> getFakeCoordinates() {
        // Builds the points in a fixed order, which is the order
        // fillCurrentSegmentWithLongFakeData persists them within a pass. LatLng keeps latitude
        // within -90 to 90 and longitude within -180 to 180; every value here lies well inside, so
        // none is clamped or wrapped.
        final List<LatLng> ret = new ArrayList<>();

        // From this point to the next, latitude drops 0.0003442 degrees, about 38 m, and longitude
        // rises 0.0003337 degrees, about 23 m at this latitude. The two points are therefore about
        // 45 m apart.
        ret.add(new LatLng(50.8330047, 7.1305637));
        ret.add(new LatLng(50.8326605, 7.1308974));
        ret.add(new LatLng(50.8337064, 7.1343569));
        ret.add(new LatLng(50.8332771, 7.1359516));
        ret.add(new LatLng(50.8332582, 7.1374777));
        ret.add(new LatLng(50.8342422, 7.1401988));
        ret.add(new LatLng(50.8345884, 7.1422523));
        ret.add(new LatLng(50.8335642, 7.1486511));
        ret.add(new LatLng(50.8331250, 7.1498014));
        ret.add(new LatLng(50.8317708, 7.1510013));
        ret.add(new LatLng(50.8308405, 7.1519462));
        // Not every step is small: between this point and the next, latitude falls 0.0060935
        // degrees, about 678 m, and longitude rises 0.0107755 degrees, about 758 m, a step of
        // about 1 km. Since latitude falls here, the list is not sorted by latitude.
        ret.add(new LatLng(50.8296755, 7.1570609));
        ret.add(new LatLng(50.8235820, 7.1678364));
        ret.add(new LatLng(50.8248765, 7.1698309));
        ret.add(new LatLng(50.8261983, 7.1709972));
        ret.add(new LatLng(50.8277004, 7.1724489));
        ret.add(new LatLng(50.8303691, 7.1733772));
        ret.add(new LatLng(50.8319953, 7.1734870));
        ret.add(new LatLng(50.8351380, 7.1749596));
        ret.add(new LatLng(50.8357990, 7.1754537));
        ret.add(new LatLng(50.8366144, 7.1785612));
        ret.add(new LatLng(50.8364149, 7.1815691));
        ret.add(new LatLng(50.8365844, 7.1847941));
        ret.add(new LatLng(50.8383152, 7.1900715));
        ret.add(new LatLng(50.8390400, 7.1915383));
        ret.add(new LatLng(50.8406487, 7.1942799));
        ret.add(new LatLng(50.8410974, 7.1958250));
        ret.add(new LatLng(50.8413570, 7.1972520));
        ret.add(new LatLng(50.8418038, 7.1980313));
        ret.add(new LatLng(50.8428266, 7.1989989));
        ret.add(new LatLng(50.8427120, 7.1994329));
        ret.add(new LatLng(50.8410616, 7.2008587));
        ret.add(new LatLng(50.8399829, 7.2038491));
        ret.add(new LatLng(50.8398351, 7.2053188));
        ret.add(new LatLng(50.8404754, 7.2075535));
        ret.add(new LatLng(50.8399134, 7.2092914));
        ret.add(new LatLng(50.8399817, 7.2098041));
        ret.add(new LatLng(50.8412513, 7.2123116));
        ret.add(new LatLng(50.8439286, 7.2178610));
        ret.add(new LatLng(50.8449225, 7.2192004));
        ret.add(new LatLng(50.8493619, 7.2224507));
        ret.add(new LatLng(50.8495760, 7.2232533));
        ret.add(new LatLng(50.8493468, 7.2246339));
        ret.add(new LatLng(50.8470398, 7.2254994));
        ret.add(new LatLng(50.8455496, 7.2268072));
        ret.add(new LatLng(50.8455539, 7.2279845));
        ret.add(new LatLng(50.8451962, 7.2284565));
        ret.add(new LatLng(50.8447462, 7.2296343));
        ret.add(new LatLng(50.8444896, 7.2310143));
        // Longitude is not sorted either: it goes down from 7.2334388 to 7.2323711 at the next add
        // and rises again after that. The order of the adds is the only ordering the list has.
        ret.add(new LatLng(50.8443175, 7.2334388));
        ret.add(new LatLng(50.8447142, 7.2323711));
        ret.add(new LatLng(50.8451509, 7.2335091));
        ret.add(new LatLng(50.8449085, 7.2356974));
        ret.add(new LatLng(50.8455166, 7.2354398));
        ret.add(new LatLng(50.8462703, 7.2360510));
        ret.add(new LatLng(50.8484133, 7.2409607));
        ret.add(new LatLng(50.8491574, 7.2421763));
        ret.add(new LatLng(50.8515431, 7.2478540));
        ret.add(new LatLng(50.8522027, 7.2492346));
        ret.add(new LatLng(50.8536362, 7.2540425));
        ret.add(new LatLng(50.8534377, 7.2568825));
        ret.add(new LatLng(50.8528941, 7.2582650));
        ret.add(new LatLng(50.8513736, 7.2604293));
        ret.add(new LatLng(50.8510831, 7.2618011));
        ret.add(new LatLng(50.8516569, 7.2669695));
        ret.add(new LatLng(50.8538882, 7.2751717));
        ret.add(new LatLng(50.8540143, 7.2766848));
        ret.add(new LatLng(50.8535242, 7.2862101));
        ret.add(new LatLng(50.8539418, 7.2911206));
        ret.add(new LatLng(50.8527796, 7.2997880));
        ret.add(new LatLng(50.8541978, 7.3009299));
        ret.add(new LatLng(50.8596172, 7.3074326));
        ret.add(new LatLng(50.8605306, 7.3088710));
        ret.add(new LatLng(50.8607720, 7.3101674));
        ret.add(new LatLng(50.8613494, 7.3112396));
        ret.add(new LatLng(50.8634617, 7.3156310));
        ret.add(new LatLng(50.8668920, 7.3186750));
        ret.add(new LatLng(50.8722713, 7.3259591));
        ret.add(new LatLng(50.8735601, 7.3285380));
        ret.add(new LatLng(50.8740807, 7.3304987));
        ret.add(new LatLng(50.8746212, 7.3316826));
        ret.add(new LatLng(50.8744749, 7.3320633));
        ret.add(new LatLng(50.8754831, 7.3360591));
        ret.add(new LatLng(50.8773035, 7.3407043));
        ret.add(new LatLng(50.8784501, 7.3478465));
        ret.add(new LatLng(50.8783406, 7.3485862));
        ret.add(new LatLng(50.8757451, 7.3512722));
        ret.add(new LatLng(50.8753123, 7.3521866));
        ret.add(new LatLng(50.8757399, 7.3529718));
        ret.add(new LatLng(50.8761598, 7.3531564));
        ret.add(new LatLng(50.8773853, 7.3524338));
        ret.add(new LatLng(50.8780717, 7.3512211));
        ret.add(new LatLng(50.8785475, 7.3510603));
        ret.add(new LatLng(50.8793324, 7.3515892));
        ret.add(new LatLng(50.8798683, 7.3530863));
        ret.add(new LatLng(50.8800373, 7.3546779));
        ret.add(new LatLng(50.8799580, 7.3580131));
        ret.add(new LatLng(50.8812286, 7.3604036));
        ret.add(new LatLng(50.8815887, 7.3614313));
        ret.add(new LatLng(50.8816767, 7.3639727));
        ret.add(new LatLng(50.8824099, 7.3669554));
        ret.add(new LatLng(50.8830775, 7.3701769));
        ret.add(new LatLng(50.8830569, 7.3718563));
        ret.add(new LatLng(50.8825146, 7.3734473));
        ret.add(new LatLng(50.8822027, 7.3749210));
        ret.add(new LatLng(50.8822608, 7.3759184));
        ret.add(new LatLng(50.8830538, 7.3808051));
        ret.add(new LatLng(50.8842550, 7.3839136));
        ret.add(new LatLng(50.8843550, 7.3859800));
        ret.add(new LatLng(50.8842945, 7.3925972));
        ret.add(new LatLng(50.8858737, 7.3995859));
        ret.add(new LatLng(50.8870633, 7.4015243));
        ret.add(new LatLng(50.8874971, 7.4019390));
        ret.add(new LatLng(50.8889196, 7.4023313));
        ret.add(new LatLng(50.8904020, 7.4031747));
        ret.add(new LatLng(50.8932813, 7.4058805));
        ret.add(new LatLng(50.8950625, 7.4066345));
        // Latitude turns back here: the next point lies about 218 m further south and about 71 m
        // further east, roughly 229 m away.
        ret.add(new LatLng(50.8953478, 7.4069445));
        ret.add(new LatLng(50.8933868, 7.4079534));
        ret.add(new LatLng(50.8924401, 7.4079953));
        ret.add(new LatLng(50.8900096, 7.4046002));
        ret.add(new LatLng(50.8886801, 7.4038497));
        ret.add(new LatLng(50.8880918, 7.4040927));
        ret.add(new LatLng(50.8864754, 7.4079585));
        ret.add(new LatLng(50.8870667, 7.4082065));
        ret.add(new LatLng(50.8878616, 7.4088718));
        ret.add(new LatLng(50.8896829, 7.4123431));
        ret.add(new LatLng(50.8919049, 7.4179509));
        ret.add(new LatLng(50.8927416, 7.4192379));
        ret.add(new LatLng(50.8943147, 7.4207011));
        ret.add(new LatLng(50.8941246, 7.4248904));
        ret.add(new LatLng(50.8921046, 7.4288418));
        ret.add(new LatLng(50.8899618, 7.4292258));
        ret.add(new LatLng(50.8885053, 7.4305369));
        ret.add(new LatLng(50.8878830, 7.4309815));
        ret.add(new LatLng(50.8869061, 7.4332060));
        ret.add(new LatLng(50.8852314, 7.4348314));
        ret.add(new LatLng(50.8850694, 7.4360937));
        ret.add(new LatLng(50.8842905, 7.4376637));
        ret.add(new LatLng(50.8833739, 7.4410463));
        ret.add(new LatLng(50.8831571, 7.4422689));
        ret.add(new LatLng(50.8832933, 7.4449128));
        ret.add(new LatLng(50.8838513, 7.4500065));
        ret.add(new LatLng(50.8847963, 7.4538414));
        ret.add(new LatLng(50.8839527, 7.4590017));
        ret.add(new LatLng(50.8824393, 7.4619431));
        ret.add(new LatLng(50.8836030, 7.4639424));
        ret.add(new LatLng(50.8846872, 7.4641653));
        ret.add(new LatLng(50.8857598, 7.4636959));
        ret.add(new LatLng(50.8867588, 7.4636627));
        ret.add(new LatLng(50.8894692, 7.4673205));
        ret.add(new LatLng(50.8904650, 7.4679541));
        ret.add(new LatLng(50.8944366, 7.4680240));
        ret.add(new LatLng(50.8953558, 7.4685892));
        ret.add(new LatLng(50.8960604, 7.4695388));
        ret.add(new LatLng(50.9024179, 7.4729801));
        ret.add(new LatLng(50.9036580, 7.4741502));
        ret.add(new LatLng(50.9043067, 7.4751119));
        ret.add(new LatLng(50.9060103, 7.4787333));
        ret.add(new LatLng(50.9088816, 7.4800693));
        ret.add(new LatLng(50.9103379, 7.4816566));
        ret.add(new LatLng(50.9110516, 7.4831611));
        ret.add(new LatLng(50.9126820, 7.4878131));
        ret.add(new LatLng(50.9151981, 7.4902667));
        ret.add(new LatLng(50.9162587, 7.4916975));
        ret.add(new LatLng(50.9174024, 7.4935092));
        ret.add(new LatLng(50.9182329, 7.4940718));
        ret.add(new LatLng(50.9200192, 7.4939608));
        ret.add(new LatLng(50.9206588, 7.4939997));
        ret.add(new LatLng(50.9211047, 7.4942607));
        ret.add(new LatLng(50.9234314, 7.4974370));
        ret.add(new LatLng(50.9261125, 7.4987733));
        ret.add(new LatLng(50.9270426, 7.4997138));
        ret.add(new LatLng(50.9278221, 7.5009791));
        ret.add(new LatLng(50.9283567, 7.5023787));
        ret.add(new LatLng(50.9287299, 7.5039430));
        ret.add(new LatLng(50.9289683, 7.5101680));
        ret.add(new LatLng(50.9294855, 7.5118981));
        ret.add(new LatLng(50.9314000, 7.5169249));
        ret.add(new LatLng(50.9354778, 7.5258552));
        ret.add(new LatLng(50.9367578, 7.5264169));
        ret.add(new LatLng(50.9375594, 7.5281657));
        ret.add(new LatLng(50.9379847, 7.5296940));
        ret.add(new LatLng(50.9408332, 7.5301247));
        ret.add(new LatLng(50.9418249, 7.5299619));
        ret.add(new LatLng(50.9433584, 7.5334194));
        ret.add(new LatLng(50.9441084, 7.5345079));
        ret.add(new LatLng(50.9451871, 7.5356985));
        ret.add(new LatLng(50.9449732, 7.5362591));
        ret.add(new LatLng(50.9437236, 7.5369903));
        ret.add(new LatLng(50.9428957, 7.5384094));
        ret.add(new LatLng(50.9425736, 7.5453161));
        ret.add(new LatLng(50.9434228, 7.5476999));
        ret.add(new LatLng(50.9446335, 7.5486374));
        ret.add(new LatLng(50.9451252, 7.5486083));
        ret.add(new LatLng(50.9456390, 7.5497068));
        ret.add(new LatLng(50.9458734, 7.5521210));
        ret.add(new LatLng(50.9454650, 7.5553762));
        ret.add(new LatLng(50.9452534, 7.5565787));
        ret.add(new LatLng(50.9448681, 7.5598093));
        ret.add(new LatLng(50.9443486, 7.5698117));
        ret.add(new LatLng(50.9446539, 7.5753619));
        ret.add(new LatLng(50.9467817, 7.5746917));
        ret.add(new LatLng(50.9469753, 7.5772077));
        ret.add(new LatLng(50.9451056, 7.5823259));
        ret.add(new LatLng(50.9461358, 7.5841284));
        ret.add(new LatLng(50.9470515, 7.5839210));
        ret.add(new LatLng(50.9487080, 7.5842975));
        ret.add(new LatLng(50.9518266, 7.5887990));
        ret.add(new LatLng(50.9523644, 7.5897154));
        ret.add(new LatLng(50.9522785, 7.5947060));
        ret.add(new LatLng(50.9527016, 7.5988674));
        ret.add(new LatLng(50.9525299, 7.6010931));
        ret.add(new LatLng(50.9528643, 7.6022636));
        ret.add(new LatLng(50.9530100, 7.6024984));
        ret.add(new LatLng(50.9540301, 7.6028749));
        ret.add(new LatLng(50.9554129, 7.6018076));
        ret.add(new LatLng(50.9564617, 7.6016103));
        ret.add(new LatLng(50.9586241, 7.6021270));
        ret.add(new LatLng(50.9591033, 7.6025920));
        ret.add(new LatLng(50.9599032, 7.6041191));
        ret.add(new LatLng(50.9607431, 7.6070023));
        ret.add(new LatLng(50.9627777, 7.6123774));
        ret.add(new LatLng(50.9637733, 7.6127445));
        // This point and the next share a latitude of 50.9643316, so the step runs due east by
        // 0.0013304 degrees, about 93 m at this latitude.
        ret.add(new LatLng(50.9643316, 7.6135683));
        ret.add(new LatLng(50.9643316, 7.6148987));
        ret.add(new LatLng(50.9632246, 7.6158770));
        ret.add(new LatLng(50.9612079, 7.6199421));
        ret.add(new LatLng(50.9603405, 7.6227318));
        ret.add(new LatLng(50.9610177, 7.6269524));
        ret.add(new LatLng(50.9629543, 7.6323724));
        ret.add(new LatLng(50.9629872, 7.6336232));
        ret.add(new LatLng(50.9625294, 7.6345768));
        ret.add(new LatLng(50.9603248, 7.6358199));
        ret.add(new LatLng(50.9594215, 7.6371852));
        ret.add(new LatLng(50.9591135, 7.6408109));
        ret.add(new LatLng(50.9587774, 7.6423927));
        ret.add(new LatLng(50.9576797, 7.6451553));
        ret.add(new LatLng(50.9585110, 7.6492708));
        ret.add(new LatLng(50.9615215, 7.6536456));
        ret.add(new LatLng(50.9627119, 7.6568893));
        ret.add(new LatLng(50.9639025, 7.6591015));
        ret.add(new LatLng(50.9643141, 7.6606655));
        ret.add(new LatLng(50.9654535, 7.6623691));
        ret.add(new LatLng(50.9663057, 7.6631972));
        ret.add(new LatLng(50.9661663, 7.6659591));
        ret.add(new LatLng(50.9680933, 7.6722369));
        ret.add(new LatLng(50.9679703, 7.6737417));
        ret.add(new LatLng(50.9694386, 7.6752377));
        ret.add(new LatLng(50.9709840, 7.6769552));
        ret.add(new LatLng(50.9719585, 7.6804551));
        ret.add(new LatLng(50.9735610, 7.6801714));
        ret.add(new LatLng(50.9753703, 7.6782371));
        ret.add(new LatLng(50.9767291, 7.6779115));
        ret.add(new LatLng(50.9777793, 7.6779274));
        ret.add(new LatLng(50.9790087, 7.6790142));
        ret.add(new LatLng(50.9802053, 7.6794610));
        ret.add(new LatLng(50.9817453, 7.6773030));
        ret.add(new LatLng(50.9819608, 7.6776160));
        ret.add(new LatLng(50.9815529, 7.6785017));
        ret.add(new LatLng(50.9814496, 7.6793258));
        ret.add(new LatLng(50.9834377, 7.6800098));
        ret.add(new LatLng(50.9842794, 7.6815755));
        ret.add(new LatLng(50.9847259, 7.6826261));
        ret.add(new LatLng(50.9851095, 7.6832218));
        ret.add(new LatLng(50.9871138, 7.6848447));
        ret.add(new LatLng(50.9872575, 7.6889456));
        ret.add(new LatLng(50.9877634, 7.6913248));
        ret.add(new LatLng(50.9890509, 7.6923609));
        ret.add(new LatLng(50.9907034, 7.6927631));
        ret.add(new LatLng(50.9911718, 7.6926094));
        ret.add(new LatLng(50.9917658, 7.6923123));
        ret.add(new LatLng(50.9928163, 7.6935407));
        ret.add(new LatLng(50.9955308, 7.6936849));
        ret.add(new LatLng(50.9962997, 7.6940594));
        ret.add(new LatLng(50.9987865, 7.6929179));
        // This point and the one two adds below carry fewer decimal places; LatLng takes the
        // doubles as given, so the precision of the literals changes nothing else.
        ret.add(new LatLng(51.001183, 7.694851));
        ret.add(new LatLng(51.0009358, 7.6965388));
        ret.add(new LatLng(51.001824, 7.6991602));
        // Another due-east step: this point and the next share a latitude of 51.0019684, and
        // longitude rises 0.0018378 degrees, about 129 m.
        ret.add(new LatLng(51.0019684, 7.6999215));
        ret.add(new LatLng(51.0019684, 7.7017593));
        ret.add(new LatLng(51.0015821, 7.7033043));
        ret.add(new LatLng(51.0015296, 7.7060648));
        ret.add(new LatLng(51.0022750, 7.7077327));
        ret.add(new LatLng(51.0038997, 7.7089997));
        ret.add(new LatLng(51.0043749, 7.7108531));
        ret.add(new LatLng(51.0052533, 7.7137989));
        ret.add(new LatLng(51.0061312, 7.7139473));
        ret.add(new LatLng(51.0067808, 7.7135404));
        ret.add(new LatLng(51.0071282, 7.7127825));
        ret.add(new LatLng(51.0073241, 7.7130969));
        ret.add(new LatLng(51.0073659, 7.7150860));
        ret.add(new LatLng(51.0069941, 7.7167256));
        ret.add(new LatLng(51.0062807, 7.7181167));
        ret.add(new LatLng(51.0054622, 7.7216746));
        ret.add(new LatLng(51.0053273, 7.7226960));
        ret.add(new LatLng(51.0048067, 7.7248691));
        ret.add(new LatLng(51.0048679, 7.7284468));
        ret.add(new LatLng(51.0044575, 7.7295256));
        ret.add(new LatLng(51.0035665, 7.7296133));
        ret.add(new LatLng(51.0028094, 7.7310531));
        ret.add(new LatLng(51.0031150, 7.7341592));
        ret.add(new LatLng(51.0029346, 7.7358432));
        ret.add(new LatLng(51.0031455, 7.7369420));
        ret.add(new LatLng(51.0054843, 7.7350066));
        ret.add(new LatLng(51.0060913, 7.7349920));
        ret.add(new LatLng(51.0072963, 7.7366919));
        ret.add(new LatLng(51.0081226, 7.7388200));
        ret.add(new LatLng(51.0150039, 7.7435180));
        ret.add(new LatLng(51.0163150, 7.7430120));
        ret.add(new LatLng(51.0168600, 7.7436447));
        ret.add(new LatLng(51.0175950, 7.7465902));
        ret.add(new LatLng(51.0175705, 7.7503905));
        ret.add(new LatLng(51.0218990, 7.7647791));
        ret.add(new LatLng(51.0229810, 7.7703043));
        ret.add(new LatLng(51.0227386, 7.7737682));
        ret.add(new LatLng(51.0221604, 7.7762471));
        ret.add(new LatLng(51.0210228, 7.7772903));
        ret.add(new LatLng(51.0209370, 7.7775908));
        ret.add(new LatLng(51.0218936, 7.7780482));
        ret.add(new LatLng(51.0228581, 7.7778508));
        ret.add(new LatLng(51.0251117, 7.7750959));
        ret.add(new LatLng(51.0272796, 7.7736716));
        // This point, the next one about 48 m further south, and the one after about 53 m back
        // north form an out-and-back step. The third of them lies within about 8 m of this one.
        ret.add(new LatLng(51.0277820, 7.7728033));
        ret.add(new LatLng(51.0273485, 7.7730672));
        ret.add(new LatLng(51.0278287, 7.7727202));
        ret.add(new LatLng(51.0278674, 7.7724246));
        ret.add(new LatLng(51.0292385, 7.7683862));
        ret.add(new LatLng(51.0313778, 7.7663047));
        ret.add(new LatLng(51.0335620, 7.7625376));
        ret.add(new LatLng(51.0344464, 7.7595340));
        ret.add(new LatLng(51.0349365, 7.7551892));
        ret.add(new LatLng(51.0354341, 7.7538195));
        ret.add(new LatLng(51.0396910, 7.7471638));
        ret.add(new LatLng(51.0438029, 7.7416552));
        ret.add(new LatLng(51.0451406, 7.7452161));
        ret.add(new LatLng(51.0468308, 7.7472483));
        ret.add(new LatLng(51.0486017, 7.7501774));
        ret.add(new LatLng(51.0498422, 7.7509245));
        ret.add(new LatLng(51.0508651, 7.7513026));
        ret.add(new LatLng(51.0511795, 7.7501139));
        ret.add(new LatLng(51.0512217, 7.7437271));
        ret.add(new LatLng(51.0513279, 7.7429397));
        ret.add(new LatLng(51.0518778, 7.7421475));
        ret.add(new LatLng(51.0535742, 7.7412718));
        ret.add(new LatLng(51.0559434, 7.7401831));
        ret.add(new LatLng(51.0594673, 7.7407121));
        ret.add(new LatLng(51.0615713, 7.7408218));
        ret.add(new LatLng(51.0622663, 7.7402144));
        ret.add(new LatLng(51.0628982, 7.7373879));
        ret.add(new LatLng(51.0650110, 7.7338171));
        ret.add(new LatLng(51.0653658, 7.7320465));
        ret.add(new LatLng(51.0652390, 7.7302051));
        ret.add(new LatLng(51.0682658, 7.7351663));
        ret.add(new LatLng(51.0692253, 7.7359619));
        ret.add(new LatLng(51.0701733, 7.7371994));
        ret.add(new LatLng(51.0708585, 7.7387028));
        ret.add(new LatLng(51.0715964, 7.7396270));
        ret.add(new LatLng(51.0726945, 7.7399668));
        ret.add(new LatLng(51.0743926, 7.7394837));
        ret.add(new LatLng(51.0753536, 7.7397394));
        ret.add(new LatLng(51.0777733, 7.7428104));
        ret.add(new LatLng(51.0775137, 7.7455385));
        ret.add(new LatLng(51.0767137, 7.7469957));
        ret.add(new LatLng(51.0766625, 7.7501322));
        ret.add(new LatLng(51.0771845, 7.7523397));
        ret.add(new LatLng(51.0778856, 7.7539873));
        ret.add(new LatLng(51.0787898, 7.7552776));
        ret.add(new LatLng(51.0790578, 7.7557803));
        ret.add(new LatLng(51.0799866, 7.7583012));
        ret.add(new LatLng(51.0845804, 7.7584076));
        ret.add(new LatLng(51.0902786, 7.7528780));
        ret.add(new LatLng(51.0925762, 7.7518331));
        ret.add(new LatLng(51.0933250, 7.7497373));
        ret.add(new LatLng(51.0940227, 7.7491116));
        ret.add(new LatLng(51.0953005, 7.7486929));
        ret.add(new LatLng(51.0991515, 7.7470027));
        ret.add(new LatLng(51.1005303, 7.7474781));
        ret.add(new LatLng(51.1011362, 7.7471392));
        ret.add(new LatLng(51.1020826, 7.7456214));
        ret.add(new LatLng(51.1034705, 7.7422729));
        ret.add(new LatLng(51.1031281, 7.7316257));
        ret.add(new LatLng(51.1029579, 7.7302856));
        ret.add(new LatLng(51.1032271, 7.7279113));
        ret.add(new LatLng(51.1035776, 7.7268049));
        ret.add(new LatLng(51.1048639, 7.7257354));
        ret.add(new LatLng(51.1056850, 7.7256671));
        ret.add(new LatLng(51.1072045, 7.7263824));
        ret.add(new LatLng(51.1079547, 7.7261176));
        ret.add(new LatLng(51.1082375, 7.7259408));
        ret.add(new LatLng(51.1091953, 7.7266869));
        ret.add(new LatLng(51.1112543, 7.7273603));
        ret.add(new LatLng(51.1121154, 7.7282213));
        ret.add(new LatLng(51.1129704, 7.7293221));
        ret.add(new LatLng(51.1135690, 7.7308618));
        ret.add(new LatLng(51.1138679, 7.7373129));
        ret.add(new LatLng(51.1143625, 7.7393647));
        ret.add(new LatLng(51.1163940, 7.7448684));
        ret.add(new LatLng(51.1162906, 7.7463023));
        ret.add(new LatLng(51.1166269, 7.7471412));
        ret.add(new LatLng(51.1176842, 7.7471763));
        ret.add(new LatLng(51.1189027, 7.7465269));
        ret.add(new LatLng(51.1222687, 7.7487254));
        ret.add(new LatLng(51.1246284, 7.7492401));
        ret.add(new LatLng(51.1256284, 7.7504600));
        ret.add(new LatLng(51.1276485, 7.7540415));
        ret.add(new LatLng(51.1281185, 7.7545822));
        // Here the path bends west: the next point lies about 37 m further north and about 53 m
        // further west, roughly 65 m away.
        ret.add(new LatLng(51.1288121, 7.7545782));
        ret.add(new LatLng(51.1291409, 7.7538151));
        ret.add(new LatLng(51.1290967, 7.7528538));
        ret.add(new LatLng(51.1282148, 7.7499216));
        ret.add(new LatLng(51.1281237, 7.7480089));
        ret.add(new LatLng(51.1287562, 7.7466588));
        ret.add(new LatLng(51.1301138, 7.7461386));
        ret.add(new LatLng(51.1353695, 7.7469364));
        ret.add(new LatLng(51.1384322, 7.7458482));
        ret.add(new LatLng(51.1400571, 7.7450646));
        ret.add(new LatLng(51.1432255, 7.7458317));
        ret.add(new LatLng(51.1442747, 7.7457476));
        ret.add(new LatLng(51.1453841, 7.7457476));
        ret.add(new LatLng(51.1468217, 7.7459390));
        ret.add(new LatLng(51.1485512, 7.7467729));
        ret.add(new LatLng(51.1494178, 7.7484420));
        ret.add(new LatLng(51.1502047, 7.7489580));
        ret.add(new LatLng(51.1502391, 7.7463238));
        ret.add(new LatLng(51.1509705, 7.7437663));
        ret.add(new LatLng(51.1503851, 7.7434372));
        ret.add(new LatLng(51.1493492, 7.7437136));
        ret.add(new LatLng(51.1487163, 7.7430731));
        ret.add(new LatLng(51.1490788, 7.7423805));
        ret.add(new LatLng(51.1496993, 7.7421531));
        ret.add(new LatLng(51.1511455, 7.7414404));
        ret.add(new LatLng(51.1522619, 7.7414873));
        ret.add(new LatLng(51.1541351, 7.7431372));
        ret.add(new LatLng(51.1553855, 7.7437550));
        ret.add(new LatLng(51.1570792, 7.7434660));
        ret.add(new LatLng(51.1581131, 7.7426735));
        ret.add(new LatLng(51.1591816, 7.7444514));
        ret.add(new LatLng(51.1614352, 7.7502405));
        ret.add(new LatLng(51.1639446, 7.7544301));
        ret.add(new LatLng(51.1645928, 7.7588817));
        ret.add(new LatLng(51.1661862, 7.7636560));
        ret.add(new LatLng(51.1664200, 7.7651180));
        ret.add(new LatLng(51.1656292, 7.7696333));
        ret.add(new LatLng(51.1638205, 7.7734954));
        ret.add(new LatLng(51.1632872, 7.7736425));
        ret.add(new LatLng(51.1611329, 7.7725830));
        ret.add(new LatLng(51.1600430, 7.7752209));
        ret.add(new LatLng(51.1594828, 7.7769522));
        ret.add(new LatLng(51.1587381, 7.7819252));
        ret.add(new LatLng(51.1591673, 7.7832556));
        ret.add(new LatLng(51.1589257, 7.7856399));
        ret.add(new LatLng(51.1589527, 7.7889390));
        ret.add(new LatLng(51.1607945, 7.7957268));
        ret.add(new LatLng(51.1611843, 7.7981043));
        ret.add(new LatLng(51.1637788, 7.8045974));
        ret.add(new LatLng(51.1654250, 7.8114121));
        ret.add(new LatLng(51.1666386, 7.8188419));
        ret.add(new LatLng(51.1674351, 7.8207485));
        ret.add(new LatLng(51.1690883, 7.8211955));
        ret.add(new LatLng(51.1703089, 7.8230027));
        ret.add(new LatLng(51.1724644, 7.8279641));
        ret.add(new LatLng(51.1726684, 7.8299238));
        ret.add(new LatLng(51.1723431, 7.8311034));
        ret.add(new LatLng(51.1714394, 7.8326120));
        ret.add(new LatLng(51.1702645, 7.8385500));
        ret.add(new LatLng(51.1697577, 7.8397161));
        ret.add(new LatLng(51.1695362, 7.8409951));
        ret.add(new LatLng(51.1691908, 7.8470321));
        ret.add(new LatLng(51.1699943, 7.8498566));
        ret.add(new LatLng(51.1740035, 7.8558465));
        ret.add(new LatLng(51.1750889, 7.8592157));
        ret.add(new LatLng(51.1790156, 7.8598154));
        ret.add(new LatLng(51.1802454, 7.8592090));
        ret.add(new LatLng(51.1811396, 7.8573357));
        ret.add(new LatLng(51.1816213, 7.8569483));
        ret.add(new LatLng(51.1863245, 7.8589117));
        ret.add(new LatLng(51.1887669, 7.8610284));
        ret.add(new LatLng(51.1897389, 7.8611696));
        ret.add(new LatLng(51.1909428, 7.8615512));
        ret.add(new LatLng(51.1937388, 7.8654178));
        ret.add(new LatLng(51.1973630, 7.8731374));
        ret.add(new LatLng(51.1981825, 7.8742495));
        ret.add(new LatLng(51.1991626, 7.8749646));
        ret.add(new LatLng(51.2003306, 7.8750443));
        ret.add(new LatLng(51.2045943, 7.8768627));
        ret.add(new LatLng(51.2057540, 7.8776889));
        ret.add(new LatLng(51.2070556, 7.8803443));
        ret.add(new LatLng(51.2080259, 7.8809397));
        ret.add(new LatLng(51.2088309, 7.8809094));
        ret.add(new LatLng(51.2094220, 7.8801023));
        ret.add(new LatLng(51.2106657, 7.8777981));
        ret.add(new LatLng(51.2102795, 7.8756936));
        // A short step: the next point is about 24 m further north and about 8 m further west,
        // roughly 25 m away.
        ret.add(new LatLng(51.2102117, 7.8735451));
        ret.add(new LatLng(51.2104244, 7.8734308));
        ret.add(new LatLng(51.2116594, 7.8733511));
        ret.add(new LatLng(51.2126937, 7.8738370));
        ret.add(new LatLng(51.2144786, 7.8721808));
        ret.add(new LatLng(51.2152147, 7.8731632));
        ret.add(new LatLng(51.2164131, 7.8731263));
        ret.add(new LatLng(51.2200212, 7.8739786));
        ret.add(new LatLng(51.2224245, 7.8729486));
        ret.add(new LatLng(51.2230892, 7.8721708));
        ret.add(new LatLng(51.2266716, 7.8713292));
        ret.add(new LatLng(51.2265799, 7.8699532));
        ret.add(new LatLng(51.2283039, 7.8708029));
        ret.add(new LatLng(51.2312616, 7.8732029));
        ret.add(new LatLng(51.2322284, 7.8731244));
        ret.add(new LatLng(51.2332830, 7.8717692));
        ret.add(new LatLng(51.2341966, 7.8713867));
        ret.add(new LatLng(51.2346554, 7.8697300));
        ret.add(new LatLng(51.2368602, 7.8691526));
        ret.add(new LatLng(51.2377980, 7.8687824));
        ret.add(new LatLng(51.2379169, 7.8690004));
        ret.add(new LatLng(51.2369820, 7.8707551));
        ret.add(new LatLng(51.2365866, 7.8717041));
        ret.add(new LatLng(51.2364877, 7.8725606));
        ret.add(new LatLng(51.2362531, 7.8729126));
        ret.add(new LatLng(51.2350265, 7.8753641));
        ret.add(new LatLng(51.2350753, 7.8758530));
        ret.add(new LatLng(51.2353064, 7.8758095));
        ret.add(new LatLng(51.2363367, 7.8738674));
        ret.add(new LatLng(51.2369694, 7.8735511));
        ret.add(new LatLng(51.2374334, 7.8724747));
        ret.add(new LatLng(51.2377464, 7.8721631));
        ret.add(new LatLng(51.2383726, 7.8725460));
        ret.add(new LatLng(51.2394190, 7.8729916));
        ret.add(new LatLng(51.2401349, 7.8725615));
        ret.add(new LatLng(51.2419416, 7.8690134));
        ret.add(new LatLng(51.2426492, 7.8680720));
        ret.add(new LatLng(51.2438790, 7.8684473));
        ret.add(new LatLng(51.2437019, 7.8673433));
        ret.add(new LatLng(51.2438409, 7.8665465));
        ret.add(new LatLng(51.2463672, 7.8659146));
        ret.add(new LatLng(51.2477534, 7.8639525));
        ret.add(new LatLng(51.2482665, 7.8630282));
        ret.add(new LatLng(51.2508409, 7.8623332));
        ret.add(new LatLng(51.2531988, 7.8613615));
        ret.add(new LatLng(51.2536546, 7.8613963));
        ret.add(new LatLng(51.2564614, 7.8632117));
        ret.add(new LatLng(51.2572289, 7.8643656));
        ret.add(new LatLng(51.2579707, 7.8649899));
        ret.add(new LatLng(51.2587014, 7.8649763));
        ret.add(new LatLng(51.2616150, 7.8622870));
        ret.add(new LatLng(51.2630779, 7.8616021));
        ret.add(new LatLng(51.2649890, 7.8594826));
        ret.add(new LatLng(51.2661771, 7.8586353));
        ret.add(new LatLng(51.2688088, 7.8580703));
        ret.add(new LatLng(51.2706337, 7.8583808));
        ret.add(new LatLng(51.2718892, 7.8578591));
        ret.add(new LatLng(51.2722748, 7.8574736));
        ret.add(new LatLng(51.2728044, 7.8573884));
        ret.add(new LatLng(51.2742764, 7.8573439));
        ret.add(new LatLng(51.2747724, 7.8601934));
        ret.add(new LatLng(51.2754486, 7.8621218));
        ret.add(new LatLng(51.2754033, 7.8628884));
        ret.add(new LatLng(51.2766890, 7.8670920));
        ret.add(new LatLng(51.2773064, 7.8697377));
        ret.add(new LatLng(51.2784731, 7.8733366));
        // The next point is almost due east, with latitude down about 5 m and longitude up
        // 0.0008991 degrees, about 63 m.
        ret.add(new LatLng(51.2789760, 7.8741597));
        ret.add(new LatLng(51.2789288, 7.8750588));
        ret.add(new LatLng(51.2795019, 7.8763390));
        ret.add(new LatLng(51.2815326, 7.8779604));
        ret.add(new LatLng(51.2831595, 7.8805017));
        ret.add(new LatLng(51.2849675, 7.8823620));
        ret.add(new LatLng(51.2872406, 7.8830185));
        ret.add(new LatLng(51.2876776, 7.8841411));
        ret.add(new LatLng(51.2881824, 7.8850818));
        ret.add(new LatLng(51.2907255, 7.8846292));
        ret.add(new LatLng(51.2918806, 7.8858223));
        ret.add(new LatLng(51.2926940, 7.8867598));
        ret.add(new LatLng(51.2954406, 7.8916752));
        ret.add(new LatLng(51.2965101, 7.8932184));
        ret.add(new LatLng(51.3002432, 7.8965542));
        ret.add(new LatLng(51.3011218, 7.8976322));
        ret.add(new LatLng(51.3030672, 7.9012984));
        ret.add(new LatLng(51.3052511, 7.9037189));
        ret.add(new LatLng(51.3064641, 7.9016678));
        ret.add(new LatLng(51.3081304, 7.8956858));
        ret.add(new LatLng(51.3101277, 7.8929931));
        ret.add(new LatLng(51.3104225, 7.8937307));
        ret.add(new LatLng(51.3110076, 7.8943553));
        ret.add(new LatLng(51.3132210, 7.8957001));
        ret.add(new LatLng(51.3144121, 7.8956648));
        ret.add(new LatLng(51.3156294, 7.8964263));
        ret.add(new LatLng(51.3170729, 7.8986360));
        ret.add(new LatLng(51.3177849, 7.9007198));
        ret.add(new LatLng(51.3191839, 7.9019937));
        ret.add(new LatLng(51.3201012, 7.9022610));
        ret.add(new LatLng(51.3208681, 7.9035634));
        ret.add(new LatLng(51.3239127, 7.9066880));
        ret.add(new LatLng(51.3246489, 7.9073238));
        ret.add(new LatLng(51.3264607, 7.9067673));
        ret.add(new LatLng(51.3270092, 7.9061222));
        ret.add(new LatLng(51.3282969, 7.9033967));
        ret.add(new LatLng(51.3285417, 7.9030913));
        ret.add(new LatLng(51.3304329, 7.9025520));
        ret.add(new LatLng(51.3343940, 7.9032138));
        ret.add(new LatLng(51.3370783, 7.9044418));
        ret.add(new LatLng(51.3385681, 7.9036821));
        ret.add(new LatLng(51.3446035, 7.9084547));
        ret.add(new LatLng(51.3456694, 7.9089291));
        ret.add(new LatLng(51.3460658, 7.9086396));
        ret.add(new LatLng(51.3463803, 7.9073201));
        ret.add(new LatLng(51.3462116, 7.9051281));
        ret.add(new LatLng(51.3463310, 7.9037858));
        ret.add(new LatLng(51.3479821, 7.9028289));
        ret.add(new LatLng(51.3486569, 7.9029813));
        ret.add(new LatLng(51.3508793, 7.9022493));
        ret.add(new LatLng(51.3511695, 7.9016233));
        ret.add(new LatLng(51.3511705, 7.9003260));
        ret.add(new LatLng(51.3512266, 7.8998506));
        ret.add(new LatLng(51.3516191, 7.8993533));
        ret.add(new LatLng(51.3536918, 7.8984870));
        ret.add(new LatLng(51.3548411, 7.8971126));
        ret.add(new LatLng(51.3556320, 7.8963368));
        ret.add(new LatLng(51.3577182, 7.8984175));
        ret.add(new LatLng(51.3590713, 7.9004885));
        ret.add(new LatLng(51.3602971, 7.9026902));
        ret.add(new LatLng(51.3606837, 7.9039351));
        ret.add(new LatLng(51.3614611, 7.9086249));
        ret.add(new LatLng(51.3601398, 7.9159300));
        ret.add(new LatLng(51.3611963, 7.9187856));
        ret.add(new LatLng(51.3631237, 7.9203978));
        ret.add(new LatLng(51.3656159, 7.9216146));
        ret.add(new LatLng(51.3662047, 7.9221584));
        ret.add(new LatLng(51.3682377, 7.9252790));
        ret.add(new LatLng(51.3687984, 7.9265087));
        ret.add(new LatLng(51.3720613, 7.9287914));
        ret.add(new LatLng(51.3738298, 7.9320860));
        ret.add(new LatLng(51.3748280, 7.9327385));
        ret.add(new LatLng(51.3756006, 7.9334201));
        ret.add(new LatLng(51.3784839, 7.9369150));
        ret.add(new LatLng(51.3796014, 7.9372772));
        ret.add(new LatLng(51.3821295, 7.9372992));
        // The path steps back west: the next point lies about 44 m further west and about 8 m
        // further south, roughly 45 m away.
        ret.add(new LatLng(51.3826888, 7.9394720));
        ret.add(new LatLng(51.3826164, 7.9388378));
        ret.add(new LatLng(51.3842739, 7.9367027));
        ret.add(new LatLng(51.3852400, 7.9348678));
        ret.add(new LatLng(51.3859590, 7.9292099));
        ret.add(new LatLng(51.3870787, 7.9258872));
        ret.add(new LatLng(51.3877013, 7.9249779));
        ret.add(new LatLng(51.3884890, 7.9241127));
        ret.add(new LatLng(51.3893685, 7.9238766));
        ret.add(new LatLng(51.3912298, 7.9248360));
        // A nearly due-north step: latitude rises 0.0080811 degrees, about 899 m, while longitude
        // moves only about 8 m.
        ret.add(new LatLng(51.3922784, 7.9249968));
        ret.add(new LatLng(51.4003595, 7.9248806));
        ret.add(new LatLng(51.4050020, 7.9293017));
        ret.add(new LatLng(51.4059055, 7.9294378));
        ret.add(new LatLng(51.4070384, 7.9283778));
        ret.add(new LatLng(51.4077350, 7.9283472));
        ret.add(new LatLng(51.4098805, 7.9314791));
        ret.add(new LatLng(51.4109301, 7.9323477));
        ret.add(new LatLng(51.4132814, 7.9330165));
        ret.add(new LatLng(51.4142678, 7.9338441));
        ret.add(new LatLng(51.4155017, 7.9369903));
        ret.add(new LatLng(51.4173031, 7.9394245));
        ret.add(new LatLng(51.4180791, 7.9407441));
        ret.add(new LatLng(51.4191914, 7.9433607));
        ret.add(new LatLng(51.4192244, 7.9448684));
        ret.add(new LatLng(51.4214980, 7.9519017));
        ret.add(new LatLng(51.4215836, 7.9529004));
        ret.add(new LatLng(51.4222122, 7.9535416));
        ret.add(new LatLng(51.4242928, 7.9543456));
        ret.add(new LatLng(51.4248562, 7.9543161));
        ret.add(new LatLng(51.4252510, 7.9548197));
        ret.add(new LatLng(51.4261597, 7.9572606));
        ret.add(new LatLng(51.4262762, 7.9594034));
        ret.add(new LatLng(51.4266157, 7.9601955));
        ret.add(new LatLng(51.4281580, 7.9614134));
        ret.add(new LatLng(51.4284028, 7.9617311));
        ret.add(new LatLng(51.4334029, 7.9691392));
        ret.add(new LatLng(51.4340033, 7.9703303));
        ret.add(new LatLng(51.4352272, 7.9719252));
        ret.add(new LatLng(51.4365432, 7.9726092));
        ret.add(new LatLng(51.4377851, 7.9692146));
        ret.add(new LatLng(51.4390333, 7.9700922));
        ret.add(new LatLng(51.4400911, 7.9698944));
        ret.add(new LatLng(51.4425752, 7.9683857));
        // These seven adds stay within about 21 m of latitude and about 27 m of longitude, so
        // consecutive waypoints here are only metres apart and change direction several times.
        ret.add(new LatLng(51.4425322, 7.9680174));
        ret.add(new LatLng(51.4423915, 7.9680694));
        ret.add(new LatLng(51.4423422, 7.9681699));
        ret.add(new LatLng(51.4424789, 7.9678641));
        ret.add(new LatLng(51.4424410, 7.9682457));
        ret.add(new LatLng(51.4424779, 7.9681727));
        ret.add(new LatLng(51.4424805, 7.9680076));
        ret.add(new LatLng(51.4443996, 7.9679289));
        ret.add(new LatLng(51.4459553, 7.9688131));
        ret.add(new LatLng(51.4468147, 7.9684196));
        ret.add(new LatLng(51.4503910, 7.9722418));
        ret.add(new LatLng(51.4515773, 7.9738886));
        ret.add(new LatLng(51.4524716, 7.9747112));
        ret.add(new LatLng(51.4545962, 7.9737036));
        ret.add(new LatLng(51.4560344, 7.9726302));
        ret.add(new LatLng(51.4580054, 7.9727605));
        ret.add(new LatLng(51.4588601, 7.9723331));
        ret.add(new LatLng(51.4608531, 7.9799952));
        ret.add(new LatLng(51.4617749, 7.9816399));
        ret.add(new LatLng(51.4651537, 7.9841852));
        ret.add(new LatLng(51.4667366, 7.9859406));
        ret.add(new LatLng(51.4679296, 7.9897006));
        ret.add(new LatLng(51.4692672, 7.9953395));
        ret.add(new LatLng(51.4700606, 7.9969750));
        ret.add(new LatLng(51.4708920, 7.9983420));
        ret.add(new LatLng(51.4746809, 7.9990768));
        ret.add(new LatLng(51.4772987, 7.9982701));
        ret.add(new LatLng(51.4839219, 7.9958791));
        ret.add(new LatLng(51.4851346, 7.9957294));
        ret.add(new LatLng(51.4865543, 7.9964161));
        ret.add(new LatLng(51.4873268, 7.9973805));
        ret.add(new LatLng(51.4887785, 8.0009864));
        ret.add(new LatLng(51.4897010, 8.0023346));
        ret.add(new LatLng(51.4922334, 8.0048491));
        ret.add(new LatLng(51.4943831, 8.0076477));
        ret.add(new LatLng(51.4950149, 8.0107639));
        ret.add(new LatLng(51.4943842, 8.0141392));
        ret.add(new LatLng(51.4936228, 8.0155578));
        ret.add(new LatLng(51.4919718, 8.0180609));
        ret.add(new LatLng(51.4880408, 8.0225917));
        ret.add(new LatLng(51.4877076, 8.0236554));
        ret.add(new LatLng(51.4878598, 8.0279947));
        ret.add(new LatLng(51.4895015, 8.0314638));
        ret.add(new LatLng(51.4911070, 8.0340225));
        ret.add(new LatLng(51.4924391, 8.0357115));
        ret.add(new LatLng(51.4929322, 8.0368971));
        ret.add(new LatLng(51.4946262, 8.0431556));
        ret.add(new LatLng(51.4950277, 8.0448716));
        ret.add(new LatLng(51.4953555, 8.0522132));
        ret.add(new LatLng(51.4961335, 8.0582064));
        ret.add(new LatLng(51.4957689, 8.0592836));
        ret.add(new LatLng(51.4951944, 8.0598450));
        ret.add(new LatLng(51.4917975, 8.0614938));
        ret.add(new LatLng(51.4912891, 8.0644624));
        ret.add(new LatLng(51.4917580, 8.0692991));
        ret.add(new LatLng(51.4899529, 8.0705971));
        ret.add(new LatLng(51.4897104, 8.0727749));
        ret.add(new LatLng(51.4898585, 8.0748360));
        ret.add(new LatLng(51.4913103, 8.0795766));
        ret.add(new LatLng(51.4917401, 8.0823576));
        ret.add(new LatLng(51.4918900, 8.0864525));
        ret.add(new LatLng(51.4915616, 8.0880530));
        ret.add(new LatLng(51.4908773, 8.0890028));
        ret.add(new LatLng(51.4887428, 8.0892659));
        ret.add(new LatLng(51.4879510, 8.0907611));
        ret.add(new LatLng(51.4877272, 8.0924137));
        // A short step: the next point lies about 13 m further east and about 1 m further south.
        ret.add(new LatLng(51.4880824, 8.0946603));
        ret.add(new LatLng(51.4880716, 8.0948448));
        ret.add(new LatLng(51.4868259, 8.0958080));
        ret.add(new LatLng(51.4867457, 8.0989541));
        ret.add(new LatLng(51.4871634, 8.1017583));
        ret.add(new LatLng(51.4886442, 8.1076007));
        ret.add(new LatLng(51.4892951, 8.1086100));
        ret.add(new LatLng(51.4899714, 8.1090815));
        ret.add(new LatLng(51.4905167, 8.1103529));
        ret.add(new LatLng(51.4905386, 8.1129201));
        ret.add(new LatLng(51.4914260, 8.1152789));
        ret.add(new LatLng(51.4912530, 8.1175570));
        ret.add(new LatLng(51.4919773, 8.1211278));
        ret.add(new LatLng(51.4933582, 8.1250990));
        ret.add(new LatLng(51.4946756, 8.1275056));
        ret.add(new LatLng(51.4940357, 8.1312129));
        ret.add(new LatLng(51.4958194, 8.1317711));
        ret.add(new LatLng(51.4966191, 8.1323290));
        ret.add(new LatLng(51.4977303, 8.1316034));
        ret.add(new LatLng(51.4992816, 8.1313508));
        ret.add(new LatLng(51.5021388, 8.1340335));
        ret.add(new LatLng(51.5034520, 8.1345997));
        ret.add(new LatLng(51.5040164, 8.1351407));
        ret.add(new LatLng(51.5102374, 8.1385414));
        ret.add(new LatLng(51.5143804, 8.1372848));
        ret.add(new LatLng(51.5150062, 8.1359917));
        ret.add(new LatLng(51.5160605, 8.1352645));
        ret.add(new LatLng(51.5166820, 8.1337496));
        ret.add(new LatLng(51.5192124, 8.1319784));
        ret.add(new LatLng(51.5224826, 8.1315380));
        ret.add(new LatLng(51.5257475, 8.1294134));
        ret.add(new LatLng(51.5326019, 8.1274060));
        ret.add(new LatLng(51.5335070, 8.1267895));
        ret.add(new LatLng(51.5365584, 8.1238688));
        ret.add(new LatLng(51.5399122, 8.1216002));
        ret.add(new LatLng(51.5418080, 8.1249307));
        ret.add(new LatLng(51.5418103, 8.1277564));
        ret.add(new LatLng(51.5416426, 8.1309923));
        ret.add(new LatLng(51.5435798, 8.1327483));
        ret.add(new LatLng(51.5439042, 8.1376775));
        ret.add(new LatLng(51.5448353, 8.1378222));
        ret.add(new LatLng(51.5470410, 8.1365912));
        ret.add(new LatLng(51.5470379, 8.1343453));
        // From here the steps shrink to metres: the next point is about 3.6 m away. Three adds
        // after this one, the list comes back to within about 2 m of the point added just before
        // this line.
        ret.add(new LatLng(51.5475134, 8.1338734));
        ret.add(new LatLng(51.5475460, 8.1338678));
        ret.add(new LatLng(51.5473388, 8.1342423));
        ret.add(new LatLng(51.5470555, 8.1343365));
        ret.add(new LatLng(51.5469482, 8.1348225));
        ret.add(new LatLng(51.5482293, 8.1426756));
        ret.add(new LatLng(51.5511539, 8.1385276));
        ret.add(new LatLng(51.5541451, 8.1361163));
        ret.add(new LatLng(51.5560460, 8.1312351));
        // A long step: the next point lies about 1111 m further north and about 1009 m further
        // west, roughly 1.5 km away.
        ret.add(new LatLng(51.5573543, 8.1290828));
        ret.add(new LatLng(51.5673417, 8.1145085));
        ret.add(new LatLng(51.5692049, 8.1171619));
        ret.add(new LatLng(51.5736866, 8.1163216));
        ret.add(new LatLng(51.5764308, 8.1103257));
        ret.add(new LatLng(51.5790939, 8.1115150));
        ret.add(new LatLng(51.5828476, 8.1156543));
        ret.add(new LatLng(51.5853267, 8.1191399));
        ret.add(new LatLng(51.5858791, 8.1207281));
        ret.add(new LatLng(51.5868526, 8.1223418));
        ret.add(new LatLng(51.5888322, 8.1240422));
        ret.add(new LatLng(51.5907614, 8.1247781));
        ret.add(new LatLng(51.5966508, 8.1301018));
        ret.add(new LatLng(51.5979027, 8.1314699));
        ret.add(new LatLng(51.5988383, 8.1329450));
        ret.add(new LatLng(51.5993817, 8.1352512));
        ret.add(new LatLng(51.6016263, 8.1397735));
        ret.add(new LatLng(51.6021759, 8.1410150));
        ret.add(new LatLng(51.6051401, 8.1424953));
        ret.add(new LatLng(51.6126148, 8.1510551));
        ret.add(new LatLng(51.6136333, 8.1535179));
        ret.add(new LatLng(51.6145703, 8.1547310));
        ret.add(new LatLng(51.6157031, 8.1556586));
        ret.add(new LatLng(51.6177210, 8.1554041));
        ret.add(new LatLng(51.6187950, 8.1561394));
        ret.add(new LatLng(51.6210750, 8.1669055));
        ret.add(new LatLng(51.6236818, 8.1695547));
        ret.add(new LatLng(51.6296609, 8.1781225));
        ret.add(new LatLng(51.6332290, 8.1886331));
        ret.add(new LatLng(51.6329233, 8.1924701));
        ret.add(new LatLng(51.6330711, 8.1951716));
        ret.add(new LatLng(51.6333267, 8.1957393));
        ret.add(new LatLng(51.6340236, 8.1961758));
        ret.add(new LatLng(51.6351477, 8.1955641));
        ret.add(new LatLng(51.6356305, 8.1958028));
        ret.add(new LatLng(51.6358280, 8.2002640));
        ret.add(new LatLng(51.6364717, 8.2032681));
        ret.add(new LatLng(51.6352187, 8.2055071));
        ret.add(new LatLng(51.6352059, 8.2062540));
        ret.add(new LatLng(51.6353531, 8.2095612));
        ret.add(new LatLng(51.6351960, 8.2242068));
        ret.add(new LatLng(51.6353808, 8.2246758));
        ret.add(new LatLng(51.6402431, 8.2309681));
        ret.add(new LatLng(51.6412582, 8.2318132));
        ret.add(new LatLng(51.6427803, 8.2326221));
        ret.add(new LatLng(51.6452265, 8.2326993));
        ret.add(new LatLng(51.6474308, 8.2343331));
        ret.add(new LatLng(51.6511671, 8.2358310));
        ret.add(new LatLng(51.6529423, 8.2355411));
        ret.add(new LatLng(51.6535889, 8.2361028));
        ret.add(new LatLng(51.6546927, 8.2435932));
        ret.add(new LatLng(51.6552258, 8.2446384));
        ret.add(new LatLng(51.6556334, 8.2431098));
        ret.add(new LatLng(51.6568190, 8.2410712));
        ret.add(new LatLng(51.6592932, 8.2410041));
        ret.add(new LatLng(51.6606471, 8.2436796));
        ret.add(new LatLng(51.6630819, 8.2442375));
        ret.add(new LatLng(51.6645546, 8.2462621));
        ret.add(new LatLng(51.6659231, 8.2614357));
        ret.add(new LatLng(51.6658494, 8.2665515));
        ret.add(new LatLng(51.6734514, 8.2793055));
        ret.add(new LatLng(51.6756958, 8.2858243));
        ret.add(new LatLng(51.6774590, 8.2889745));
        ret.add(new LatLng(51.6828896, 8.2930893));
        ret.add(new LatLng(51.6837153, 8.2956411));
        ret.add(new LatLng(51.6836992, 8.2998401));
        ret.add(new LatLng(51.6894817, 8.3002011));
        ret.add(new LatLng(51.6906678, 8.3009005));
        ret.add(new LatLng(51.6913062, 8.3022165));
        // Another long step: latitude rises about 716 m and longitude about 1370 m at this
        // latitude, roughly 1.55 km between the two points.
        ret.add(new LatLng(51.6986086, 8.3190715));
        ret.add(new LatLng(51.7050505, 8.3389235));
        ret.add(new LatLng(51.7120912, 8.3568417));
        ret.add(new LatLng(51.7122602, 8.3601876));
        ret.add(new LatLng(51.7118318, 8.3611784));
        ret.add(new LatLng(51.7106939, 8.3621930));
        ret.add(new LatLng(51.7105919, 8.3623742));
        ret.add(new LatLng(51.7099408, 8.3650065));
        ret.add(new LatLng(51.7101385, 8.3655373));
        ret.add(new LatLng(51.7163597, 8.3694369));
        ret.add(new LatLng(51.7172914, 8.3703729));
        ret.add(new LatLng(51.7182774, 8.3724200));
        ret.add(new LatLng(51.7188582, 8.3746247));
        ret.add(new LatLng(51.7278784, 8.3771023));
        ret.add(new LatLng(51.7325375, 8.3804037));
        ret.add(new LatLng(51.7354003, 8.3817116));
        ret.add(new LatLng(51.7455037, 8.3810026));
        ret.add(new LatLng(51.7506739, 8.3821909));
        ret.add(new LatLng(51.7513755, 8.3829486));
        ret.add(new LatLng(51.7528401, 8.3877679));
        ret.add(new LatLng(51.7535853, 8.3887843));
        ret.add(new LatLng(51.7566401, 8.3894896));
        ret.add(new LatLng(51.7571887, 8.3900354));
        ret.add(new LatLng(51.7579875, 8.3952035));
        ret.add(new LatLng(51.7608880, 8.4001795));
        ret.add(new LatLng(51.7648852, 8.4052342));
        ret.add(new LatLng(51.7693333, 8.4090194));
        ret.add(new LatLng(51.7782765, 8.4115882));
        ret.add(new LatLng(51.7809126, 8.4138652));
        ret.add(new LatLng(51.7843284, 8.4145165));
        ret.add(new LatLng(51.7891685, 8.4170779));
        ret.add(new LatLng(51.7900831, 8.4182385));
        ret.add(new LatLng(51.7938533, 8.4200889));
        ret.add(new LatLng(51.7981459, 8.4191596));
        ret.add(new LatLng(51.8022229, 8.4214824));
        // A short step: the next point lies about 21 m further south and about 31 m further east,
        // roughly 38 m away.
        ret.add(new LatLng(51.8034445, 8.4213896));
        ret.add(new LatLng(51.8032524, 8.4218428));
        ret.add(new LatLng(51.8041341, 8.4221634));
        ret.add(new LatLng(51.8058586, 8.4255266));
        ret.add(new LatLng(51.8081131, 8.4273982));
        ret.add(new LatLng(51.8100352, 8.4276748));
        ret.add(new LatLng(51.8116729, 8.4290176));
        ret.add(new LatLng(51.8215811, 8.4308469));
        ret.add(new LatLng(51.8237462, 8.4332137));
        ret.add(new LatLng(51.8263769, 8.4370326));
        ret.add(new LatLng(51.8275309, 8.4381008));
        ret.add(new LatLng(51.8277557, 8.4394762));
        ret.add(new LatLng(51.8291850, 8.4445327));
        ret.add(new LatLng(51.8293762, 8.4447956));
        ret.add(new LatLng(51.8325370, 8.4453925));
        ret.add(new LatLng(51.8348944, 8.4445424));
        ret.add(new LatLng(51.8382787, 8.4453433));
        ret.add(new LatLng(51.8415705, 8.4511782));
        ret.add(new LatLng(51.8436252, 8.4569234));
        ret.add(new LatLng(51.8453122, 8.4604177));
        ret.add(new LatLng(51.8494613, 8.4777692));
        ret.add(new LatLng(51.8516158, 8.4827515));
        ret.add(new LatLng(51.8619937, 8.4929907));
        ret.add(new LatLng(51.8632959, 8.4956391));
        ret.add(new LatLng(51.8646526, 8.4972811));
        ret.add(new LatLng(51.8697166, 8.4993839));
        ret.add(new LatLng(51.8727019, 8.5016729));
        ret.add(new LatLng(51.8771438, 8.5054524));
        ret.add(new LatLng(51.8818709, 8.5060729));
        ret.add(new LatLng(51.8819126, 8.5105640));
        ret.add(new LatLng(51.8845836, 8.5118672));
        ret.add(new LatLng(51.8864750, 8.5162109));
        ret.add(new LatLng(51.8873544, 8.5173589));
        ret.add(new LatLng(51.8932281, 8.5225184));
        ret.add(new LatLng(51.8940389, 8.5235971));
        ret.add(new LatLng(51.8972802, 8.5322508));
        ret.add(new LatLng(51.9005902, 8.5393622));
        ret.add(new LatLng(51.9011570, 8.5458037));
        ret.add(new LatLng(51.9048196, 8.5512578));
        ret.add(new LatLng(51.9098518, 8.5622693));
        // Between this point and the next, longitude rises 0.0280662 degrees, about 1928 m, and
        // latitude rises about 369 m, roughly 1.96 km in one step.
        ret.add(new LatLng(51.9103980, 8.5642842));
        ret.add(new LatLng(51.9137123, 8.5923504));
        ret.add(new LatLng(51.9092369, 8.6033720));
        ret.add(new LatLng(51.9068864, 8.6065343));
        ret.add(new LatLng(51.9057630, 8.6062689));
        ret.add(new LatLng(51.9049939, 8.6067331));
        ret.add(new LatLng(51.9048214, 8.6076164));
        ret.add(new LatLng(51.9133041, 8.6098779));
        ret.add(new LatLng(51.9146995, 8.6110439));
        ret.add(new LatLng(51.9169044, 8.6141529));
        ret.add(new LatLng(51.9190694, 8.6163743));
        ret.add(new LatLng(51.9226834, 8.6186649));
        ret.add(new LatLng(51.9237504, 8.6198423));
        ret.add(new LatLng(51.9246554, 8.6216172));
        ret.add(new LatLng(51.9268858, 8.6290842));
        ret.add(new LatLng(51.9351625, 8.6399746));
        ret.add(new LatLng(51.9354630, 8.6412621));
        ret.add(new LatLng(51.9380151, 8.6433754));
        ret.add(new LatLng(51.9416760, 8.6475989));
        ret.add(new LatLng(51.9471644, 8.6557904));
        ret.add(new LatLng(51.9488830, 8.6594953));
        ret.add(new LatLng(51.9525152, 8.6613416));
        ret.add(new LatLng(51.9544073, 8.6601249));
        ret.add(new LatLng(51.9557573, 8.6577333));
        ret.add(new LatLng(51.9565731, 8.6574079));
        ret.add(new LatLng(51.9587320, 8.6558085));
        ret.add(new LatLng(51.9613787, 8.6573783));
        ret.add(new LatLng(51.9620156, 8.6625545));
        ret.add(new LatLng(51.9595385, 8.6631918));
        ret.add(new LatLng(51.9592297, 8.6668149));
        ret.add(new LatLng(51.9595322, 8.6698787));
        ret.add(new LatLng(51.9610480, 8.6774873));
        ret.add(new LatLng(51.9625399, 8.6807091));
        ret.add(new LatLng(51.9619846, 8.6844351));
        ret.add(new LatLng(51.9614413, 8.6964022));
        ret.add(new LatLng(51.9603289, 8.7050927));
        ret.add(new LatLng(51.9603539, 8.7092829));
        ret.add(new LatLng(51.9644217, 8.7130118));
        ret.add(new LatLng(51.9664073, 8.7121834));
        ret.add(new LatLng(51.9692061, 8.7088966));
        // Here latitude jumps 0.0170468 degrees, about 1896 m, and longitude rises about 342 m,
        // roughly 1.93 km between consecutive points.
        ret.add(new LatLng(51.9697762, 8.7110997));
        ret.add(new LatLng(51.9868230, 8.7160898));
        ret.add(new LatLng(51.9885921, 8.7195826));
        ret.add(new LatLng(51.9901510, 8.7213820));
        ret.add(new LatLng(51.9962224, 8.7268726));
        ret.add(new LatLng(51.9992593, 8.7283921));
        ret.add(new LatLng(52.0047970, 8.7387430));
        ret.add(new LatLng(52.0091675, 8.7435089));
        ret.add(new LatLng(52.0112282, 8.7444502));
        ret.add(new LatLng(52.0120010, 8.7458957));
        ret.add(new LatLng(52.0130743, 8.7481862));
        ret.add(new LatLng(52.0170017, 8.7504382));
        ret.add(new LatLng(52.0155543, 8.7541901));
        ret.add(new LatLng(52.0154142, 8.7573020));
        ret.add(new LatLng(52.0160580, 8.7730742));
        ret.add(new LatLng(52.0168775, 8.7748617));
        ret.add(new LatLng(52.0170297, 8.7754144));
        ret.add(new LatLng(52.0156930, 8.7820849));
        // This last point lies about 1.183 degrees of latitude and 1.654 degrees of longitude from
        // the first, about 175 km in a straight line. The returned list holds 1000 entries.
        ret.add(new LatLng(52.0160463, 8.7847255));
        return ret;
    }

}
