/*
 * Tests that sync rides and horses between the local tables and the API server replacement (mApi
 * from AppTest). Some tests use the DataManager injected into RecentsActivity, whose creation
 * starts a ride load. Others build a DataManager or TrackingUploader around a dynamic proxy of
 * ElroZoApi; its handler counts, blocks or fails chosen calls and passes the rest on to mApi.
 * Rides are matched through their remote ids, and each test waits for isLoadingTrackings to turn
 * false before checking the tables.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;

import de.elrozo.data.DataManager;
import de.elrozo.data.TrackingUploader;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.ui.activities.RecentsActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

/** The rules DataManager and TrackingUploader sync rides and horses by, and the cascade from rides to their points. */
public class SyncRulesTest extends AppTest {

    @Test
    public void rideSyncKeepsCompleteCopiesRefreshesOthersAndPurgesDroppedUploads() throws Exception {
        String token = signedInToken();
        // Four server rides with three waypoints each, so the first load stores 12 waypoints.
        String kept = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START, 1000.0);
        String older = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 1, 1000.0);
        String incomplete = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 2, 1000.0);
        String dropped = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 3, 1000.0);
        Tracking neverUploaded = new Tracking();
        // This ride has no remote id; the sync must leave it alone.
        neverUploaded.save();
        DataManager dataManager = dataManager();
        waitFor(() -> !dataManager.isLoadingTrackings());
        assertEquals(12, new Select().from(Waypoint.class).execute().size());
        Segment droppedSegment = stored(dropped).segments().get(0);

        // Local changes: a complete copy as new as the server's, one older, one whose points are missing.
        for (String id : new String[] {kept, older, incomplete}) {
            Tracking tracking = stored(id);
            // Setting -1 marks the local values, so the checks can tell whether a ride was
            // refreshed from the server (calories 456 and distance 1000 come from the posted
            // rides).
            tracking.calories = -1.0;
            tracking.distance = -1.0;
            tracking.downloadComplete = !id.equals(incomplete);
            if (id.equals(older)) {
                // Moving lastChange back 60 s makes the local copy older than the server's.
                tracking.lastChange = new Date(tracking.lastChange.getTime() - 60000);
            }
            tracking.save();
        }
        // The incomplete ride loses its three waypoints, so a refresh has to bring them back.
        new Delete().from(Waypoint.class).where("segment = ?", stored(incomplete).segments().get(0).getId()).execute();
        mApi.deleteActivity(token, dropped);
        // A second load applies the changes.
        dataManager.loadTrackingsAsync();
        waitFor(() -> !dataManager.isLoadingTrackings());

        // The kept ride is complete and as new as the server's, so its local -1 stays.
        assertEquals(-1.0, stored(kept).calories, 0);
        assertEquals(456.0, stored(older).calories, 0);
        assertEquals(1000.0, stored(older).distance, 0);
        assertEquals(456.0, stored(incomplete).calories, 0);
        assertTrue(stored(incomplete).downloadComplete);
        assertEquals(3, stored(incomplete).segments().get(0).waypoints().size());
        // The dropped upload is gone with its segment and that segment's waypoints; the local ride stays.
        assertNull(stored(dropped));
        assertNull(Segment.load(Segment.class, droppedSegment.getId()));
        // 12 waypoints less the 3 of the dropped ride is 9; the incomplete ride's 3 were loaded
        // again.
        assertEquals(9, new Select().from(Waypoint.class).execute().size());
        assertNotNull(Tracking.load(Tracking.class, neverUploaded.getId()));
    }

    @Test
    public void rideLoadCancelledByANewerOneLeavesTheNewerOneRegistered() throws Exception {
        signedInToken();
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch serverAnswers = new CountDownLatch(1);
        // The handler runs on the load threads; each call is counted and then blocks until the
        // latch opens.
        DataManager dataManager = dataManager((proxy, method, args) -> {
            calls.incrementAndGet();
            serverAnswers.await();
            return method.invoke(mApi, args);
        });
        dataManager.loadTrackingsAsync();
        // The first load is now blocked inside its server call.
        waitFor(() -> calls.get() == 1);
        dataManager.loadTrackingsAsync();
        waitFor(() -> calls.get() == 2);
        // The cancelled load ends meanwhile, the newer one still waits for the server.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        // The loading flag still belongs to the newer load, even though the older one has ended.
        assertTrue(dataManager.isLoadingTrackings());
        // Opening the latch lets the newer load finish.
        serverAnswers.countDown();
        waitFor(() -> !dataManager.isLoadingTrackings());
    }

    @Test
    public void rideWhoseLaterSegmentFailsToLoadStaysIncomplete() throws Exception {
        String token = signedInToken();
        String id = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START, 1000.0);
        // A second, empty segment is added to the server ride; only its waypoint request fails
        // below.
        String second = mApi.postSegment(token, null, null, id).result.remoteId;
        DataManager dataManager = dataManager((proxy, method, args) -> {
            // args[1] is the segment id, matching mApi.getWaypoints(token, segmentId).
            if (method.getName().equals("getWaypoints") && second.equals(args[1])) {
                throw RetrofitError.networkError("", new IOException("offline"));
            }
            return method.invoke(mApi, args);
        });
        dataManager.loadTrackingsAsync();
        waitFor(() -> !dataManager.isLoadingTrackings());
        // The first segment's three points are stored, but the failure keeps downloadComplete
        // false.
        assertEquals(3, stored(id).segments().get(0).waypoints().size());
        assertFalse(stored(id).downloadComplete);
    }

    @Test
    public void rideUploadFailingAfterTheRideWasPostedSendsTheRestNextTime() throws Exception {
        String token = signedInToken();
        // The server holds a separate ride, which the load before the retry adds locally.
        RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START, 1000.0);
        Tracking ride = RecentsJobsTest.storeRide();
        Segment second = new Segment();
        second.tracking = ride;
        second.save();
        for (Waypoint waypoint : RecentsJobsTest.waypoints(RecentsJobsTest.START, second)) {
            waypoint.save();
        }
        List<String> calls = new ArrayList<String>();
        TrackingUploader uploader = new TrackingUploader(RuntimeEnvironment.getApplication(), account(),
                api((proxy, method, args) -> {
                    calls.add(method.getName());
                    // The fifth call is the second segment's postWaypoints. The failing call is
                    // still recorded in calls, and on the retry the size is past 5, so nothing
                    // fails again.
                    if (calls.size() == 5) { // the second segment's points
                        throw RetrofitError.networkError("", new IOException("offline"));
                    }
                    return method.invoke(mApi, args);
                }), mGson, new Bus());
        assertThrows(RetrofitError.class, uploader::uploadPendingTrackings);
        // A ride load before the retry adds the server's ride and keeps the points still to be sent.
        DataManager dataManager = dataManager();
        waitFor(() -> !dataManager.isLoadingTrackings());

        // The retry adds only postWaypoints and setUploadFinished to calls. The ride and both
        // segments are not posted again, and only the second segment's points are sent.
        uploader.uploadPendingTrackings();
        assertEquals(Arrays.asList("postTracking", "postSegment", "postWaypoints", "postSegment", "postWaypoints",
                "postWaypoints", "setUploadFinished"), calls);
        for (Segment segment : Tracking.load(Tracking.class, ride.getId()).segments()) {
            // Each segment holds exactly 3 points on the server, so no points were sent twice.
            assertEquals(3, mApi.getWaypoints(token, segment.remoteId).result.size());
        }
    }

    @Test
    public void horseSyncUpdatesListedHorsesInPlaceAndDeletesDroppedOnes() throws Exception {
        String token = signedInToken();
        String blitz = mApi.createHorse(token, "Blitz", null, null, null, null).result.remoteId;
        String donner = mApi.createHorse(token, "Donner", null, null, null, null).result.remoteId;
        DataManager dataManager = dataManager();
        // The one-element array lets the callback record that the load finished.
        boolean[] loaded = new boolean[1];
        dataManager.loadHorsesAsync(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        List<Horse> horses = new Select().from(Horse.class).execute();
        assertEquals(2, horses.size());
        Horse stored = new Select().from(Horse.class).where("remoteId = ?", blitz).executeSingle();

        mApi.updateHorse(token, blitz, "Blitz II", null, null, null, null);
        mApi.deleteHorse(token, donner);
        // The flag is cleared so that the wait below stands for the second load.
        loaded[0] = false;
        dataManager.loadHorsesAsync(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        horses = new Select().from(Horse.class).execute();
        assertEquals(1, horses.size());
        // The same local id shows the horse was updated in place, not deleted and inserted again.
        assertEquals(stored.getId(), horses.get(0).getId());
        assertEquals("Blitz II", horses.get(0).name);
    }

    private String signedInToken() {
        signIn("Berta", "Sattel", "70");
        return token();
    }

    /** The app's DataManager, as RecentsActivity has it injected; opening the activity starts a ride load. */
    private static DataManager dataManager() throws Exception {
        RecentsActivity activity = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        // Reflection reads the field the activity had injected; it is the DataManager the app
        // itself uses.
        Field field = RecentsActivity.class.getDeclaredField("mDataManager");
        field.setAccessible(true);
        return (DataManager) field.get(activity);
    }

    /** A DataManager of its own whose server calls go through the handler. */
    private DataManager dataManager(InvocationHandler handler) {
        // Each call returns a new DataManager with its own Bus, separate from the app's injected
        // one.
        return new DataManager(RuntimeEnvironment.getApplication(), account(), api(handler), new Bus(), null);
    }

    private static ElroZoApi api(InvocationHandler handler) {
        return (ElroZoApi) Proxy.newProxyInstance(ElroZoApi.class.getClassLoader(), new Class<?>[] {ElroZoApi.class}, handler);
    }

    private static Tracking stored(String remoteId) {
        // Returns null when no ride has that remote id, which the purge checks rely on.
        return new Select().from(Tracking.class).where("remoteId = ?", remoteId).executeSingle();
    }
}
