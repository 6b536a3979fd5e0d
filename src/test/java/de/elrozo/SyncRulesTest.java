package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.elrozo.data.DataManager;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.ui.activities.RecentsActivity;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules DataManager syncs rides and horses by, and the cascade from rides to their points. */
public class SyncRulesTest extends AppTest {

    @Test
    public void rideSyncKeepsCompleteCopiesRefreshesOthersAndPurgesDroppedUploads() throws Exception {
        String token = signedInToken();
        String kept = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START, 1000.0);
        String older = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 1, 1000.0);
        String incomplete = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 2, 1000.0);
        String dropped = RecentsJobsTest.postRide(mApi, mGson, token, RecentsJobsTest.START + 3, 1000.0);
        Tracking neverUploaded = new Tracking();
        neverUploaded.save();
        DataManager dataManager = dataManager();
        waitFor(() -> !dataManager.isLoadingTrackings());
        assertEquals(12, new Select().from(Waypoint.class).execute().size());
        Segment droppedSegment = stored(dropped).segments().get(0);

        // Local changes: a complete copy as new as the server's, one older, one whose points are missing.
        for (String id : new String[] {kept, older, incomplete}) {
            Tracking tracking = stored(id);
            tracking.calories = -1.0;
            tracking.downloadComplete = !id.equals(incomplete);
            if (id.equals(older)) {
                tracking.lastChange = new Date(tracking.lastChange.getTime() - 60000);
            }
            tracking.save();
        }
        new Delete().from(Waypoint.class).where("segment = ?", stored(incomplete).segments().get(0).getId()).execute();
        mApi.deleteActivity(token, dropped);
        dataManager.loadTrackingsAsync();
        waitFor(() -> !dataManager.isLoadingTrackings());

        assertEquals(-1.0, stored(kept).calories, 0);
        assertEquals(456.0, stored(older).calories, 0);
        assertEquals(456.0, stored(incomplete).calories, 0);
        assertTrue(stored(incomplete).downloadComplete);
        assertEquals(3, stored(incomplete).segments().get(0).waypoints().size());
        // The dropped upload is gone with its segment and that segment's waypoints; the local ride stays.
        assertNull(stored(dropped));
        assertNull(Segment.load(Segment.class, droppedSegment.getId()));
        assertEquals(9, new Select().from(Waypoint.class).execute().size());
        assertNotNull(Tracking.load(Tracking.class, neverUploaded.getId()));
    }

    @Test
    public void horseSyncUpdatesListedHorsesInPlaceAndDeletesDroppedOnes() throws Exception {
        String token = signedInToken();
        String blitz = mApi.createHorse(token, "Blitz", null, null, null, null).result.remoteId;
        String donner = mApi.createHorse(token, "Donner", null, null, null, null).result.remoteId;
        DataManager dataManager = dataManager();
        boolean[] loaded = new boolean[1];
        dataManager.loadHorsesAsync(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        List<Horse> horses = new Select().from(Horse.class).execute();
        assertEquals(2, horses.size());
        Horse stored = new Select().from(Horse.class).where("remoteId = ?", blitz).executeSingle();

        mApi.updateHorse(token, blitz, "Blitz II", null, null, null, null);
        mApi.deleteHorse(token, donner);
        loaded[0] = false;
        dataManager.loadHorsesAsync(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        horses = new Select().from(Horse.class).execute();
        assertEquals(1, horses.size());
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
        Field field = RecentsActivity.class.getDeclaredField("mDataManager");
        field.setAccessible(true);
        return (DataManager) field.get(activity);
    }

    private static Tracking stored(String remoteId) {
        return new Select().from(Tracking.class).where("remoteId = ?", remoteId).executeSingle();
    }
}
