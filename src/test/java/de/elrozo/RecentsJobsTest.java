/*
 * Tests the recents screens against the in-process server and the ActiveAndroid database. Two
 * helpers build the same ride in two forms: postRide uploads it as the app does (tracking, one
 * segment, its waypoints, then upload finished), and storeRide saves it as local Tracking, Segment
 * and Waypoint rows. Both use waypoints, which places the RIDDEN points one second apart. The
 * tests check list order and deletion, the detail values and the drawn map path, the three bodies
 * of the debug upload (read by reflection from the server's mUploads list) and the static map URL.
 * path reads the polylines from the fragment's SupportMapFragment so that the drawn order can be
 * compared with DRAWN.
 */
package de.elrozo;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Bus;

import apiserver.ApiServer;

import de.elrozo.data.DataManager;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Timestamp;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.ui.activities.RecentsActivity;
import de.elrozo.ui.adapters.TrackingAdapter;
import de.elrozo.ui.fragments.RecentsDetailFragment;
import de.elrozo.ui.fragments.RecentsListFragment;
import de.elrozo.ui.fragments.RecentsMapFragment;
import de.elrozo.ui.helpers.StaticMapHelper;
import de.elrozo.util.FormatHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** The recents list, the detail and full map, the debug upload and the static map URL. */
public class RecentsJobsTest extends AppTest {

    /** 2015-06-01 09:00 UTC, in seconds. */
    static final long START = 1433149200L;
    /** A ride's points in the order ridden; drawn newest first they are the polyline example of Google's docs. */
    private static final double[][] RIDDEN = {{43.252, -126.453}, {40.7, -120.95}, {38.5, -120.2}};
    /**
     * RIDDEN in reverse order, in the form path() prints: "lat,lon" with a trailing space after
     * every point.
     */
    private static final String DRAWN = "38.5,-120.2 40.7,-120.95 43.252,-126.453 ";

    @Test
    public void recentsListsServerRidesNewestFirstAndDeletesOnLongPress() throws Exception {
        String token = signedInToken();
        RecentsActivity activity = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        RecentsListFragment list = (RecentsListFragment) current(activity);
        // With no rides on the server, the empty view becomes visible once loading finishes.
        waitFor(() -> list.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        String older = postRide(mApi, mGson, token, START, 5000.0);
        // This ride starts one day (86400 s) later, so newest-first order puts it in row 0.
        postRide(mApi, mGson, token, START + 86400, 12345.0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getView().findViewById(R.id.refresh);
        // The pull gesture shows the spinner and calls the fragment's listener.
        refresh.setRefreshing(true);
        // Calling the listener directly stands in for the gesture; the wait also requires the
        // spinner to stop when loading ends.
        list.onRefresh();
        waitFor(() -> rows(list).size() == 2 && !refresh.isRefreshing());
        assertEquals(View.GONE, list.getView().findViewById(R.id.empty).getVisibility());
        // The list shows the date of the start seconds converted to milliseconds.
        assertEquals(FormatHelper.formatDate(new Date((START + 86400) * 1000)), text(rows(list).get(0), R.id.view_date));
        // A distance of 12345.0 is shown as "12.35 km" and 5000.0 as "5.00 km", always with two
        // decimals.
        assertEquals("12.35 km", text(rows(list).get(0), R.id.view_distance));
        assertEquals("5.00 km", text(rows(list).get(1), R.id.view_distance));

        // Deletes the newer ride in row 0, leaving the older one.
        rows(list).get(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).size() == 1);
        // Both the server and the local database must keep only the older ride's remoteId.
        List<Tracking> onServer = mApi.getTrackings(token).result;
        assertEquals(1, onServer.size());
        assertEquals(older, onServer.get(0).remoteId);
        List<Tracking> stored = new Select().from(Tracking.class).execute();
        assertEquals(1, stored.size());
        assertEquals(older, stored.get(0).remoteId);

        // a recycled row of a ride without values shows none of the ride it showed before
        Tracking empty = new Tracking();
        // An adapter over the stored ride and a Tracking with no fields set.
        TrackingAdapter adapter = new TrackingAdapter(Arrays.asList(stored.get(0), empty));
        TrackingAdapter.TrackingViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder to the full ride and then the empty one requires every text to
        // be reset to "", not left from the first bind.
        adapter.onBindViewHolder(row, 1);
        for (int id : new int[] {R.id.view_date, R.id.view_start_time, R.id.view_speed, R.id.view_distance}) {
            assertEquals("", text(row.itemView, id));
        }
    }

    @Test
    public void detailShowsValuesAndPathAndTapOpensFullMap() throws Exception {
        // The posted ride lasts 3723 s and has 456 and 78 kCal and a speed of 11.9.
        postRide(mApi, mGson, signedInToken(), START, 12345.0);
        RecentsActivity activity = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        RecentsListFragment list = (RecentsListFragment) current(activity);
        waitFor(() -> rows(list).size() == 1);

        rows(list).get(0).performClick();
        // The detail replaces the list in the container; the map lines are drawn after loading, so
        // the wait also requires a non-empty path.
        waitFor(() -> current(activity) instanceof RecentsDetailFragment && path(current(activity)).length() > 0);
        View detail = current(activity).getView();
        assertEquals(FormatHelper.formatDate(new Date(START * 1000)), text(detail, R.id.view_date));
        assertEquals(FormatHelper.formatStart(new Date(START * 1000)), text(detail, R.id.view_start_time));
        assertEquals("12.35 km", text(detail, R.id.view_distance));
        // 3723 s is shown as 1 h 2 min 3 s.
        assertEquals("01:02:03", text(detail, R.id.view_duration));
        assertEquals("456 kCal", text(detail, R.id.view_calories));
        assertEquals("78 kCal", text(detail, R.id.view_calories_horse));
        assertEquals("11.9", text(detail, R.id.view_speed));
        // The drawn path lists the waypoints newest first, the reverse of RIDDEN.
        assertEquals(DRAWN, path(current(activity)));

        // Clicking the embedded map opens RecentsMapFragment, which draws the same path.
        map(current(activity)).getView().performClick();
        waitFor(() -> current(activity) instanceof RecentsMapFragment && path(current(activity)).length() > 0);
        assertEquals(DRAWN, path(current(activity)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void debugUploadPostsTrackingSegmentAndWaypointsToDebugEndpoint() throws Exception {
        // The ride exists only in the local database, not on the server.
        Tracking tracking = storeRide();
        // AppTest points the elrozo.debugUrl property at the same in-process server, whose
        // recorded uploads are read below.
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication(),
                account(), mApi, new Bus(),
                mApiModule.provideDebugApi(mApiModule.provideDebugRestAdapter(mApiModule.provideDebugEndpoint(),
                        mGson, mApiModule.provideClient())));
        // mUploads is a private field holding the server's received bodies; the live list is read,
        // so later growth is visible.
        Field field = ApiServer.class.getDeclaredField("mUploads");
        field.setAccessible(true);
        List<String> uploads = (List<String>) field.get(SERVER);
        // SERVER is shared across tests, so only bodies added after this count are inspected.
        int before = uploads.size();

        dataManager.debugUploadTracking(tracking);
        // The debug upload sends three bodies in order: the tracking, its segment, then the
        // waypoints as one array.
        waitFor(() -> uploads.size() == before + 3);
        JsonObject trackingBody = new JsonParser().parse(uploads.get(before)).getAsJsonObject();
        // The tracking's start goes out in seconds.
        assertEquals(START, trackingBody.get("start").getAsLong());
        assertEquals(12345.0, trackingBody.get("distance").getAsDouble(), 0);
        JsonObject segmentBody = new JsonParser().parse(uploads.get(before + 1)).getAsJsonObject();
        assertEquals(1, segmentBody.get("sequence").getAsInt());
        JsonArray waypointsBody = new JsonParser().parse(uploads.get(before + 2)).getAsJsonArray();
        assertEquals(RIDDEN.length, waypointsBody.size());
        assertEquals(RIDDEN[0][0], waypointsBody.get(0).getAsJsonObject().get("lat").getAsDouble(), 0);
        // The waypoint timestamp goes out in milliseconds, so the first point is START × 1000.
        assertEquals(START * 1000, waypointsBody.get(0).getAsJsonObject().get("timestamp").getAsLong());
    }

    @Test
    public void staticMapUrlEncodesTheStoredWaypointsNewestFirst() {
        // The expected URL is fixed: size comes from the 400 and 300 arguments, and enc: holds the
        // URL-escaped encoded polyline of the stored waypoints in drawn order.
        assertEquals("http://maps.googleapis.com/maps/api/staticmap?size=400x300"
                + "&path=color:0x0000FF%7Cweight:5%7Cenc:_p%7EiF%7Eps%7CU_ulLnnqC_mqNvxq%60%40",
                StaticMapHelper.getMapUrl(storeRide(), 400, 300));
    }

    /** A finished ride on the server as the app uploads it: activity, one segment, its waypoints. */
    static String postRide(ElroZoApi api, Gson gson, String token, long start, double distance) {
        // The end lies 3723 s after the start.
        String end = String.valueOf(start + 3723);
        // Start and end are sent as strings of seconds, with speed 11.9, calories 456 and 78, the
        // given distance and a 3723 s duration; the returned remoteId identifies the ride.
        String id = api.postTracking(token, null, null, String.valueOf(start), end, 11.9, 456.0, 78.0, null,
                distance, 3723L).result.remoteId;
        // The segment is linked to the ride through its remoteId.
        String segment = api.postSegment(token, String.valueOf(start), end, id).result.remoteId;
        // The waypoints carry no Segment object; the segment id argument links them on the server.
        api.postWaypoints(token, segment, gson.toJson(waypoints(start, null)));
        // Marking the upload finished is the last step, as in the app.
        api.setUploadFinished(token, id);
        return id;
    }

    /** A recorded ride in the database as TrackingService leaves it. */
    static Tracking storeRide() {
        Tracking tracking = new Tracking();
        tracking.start = new Date(START * 1000);
        tracking.end = new Date((START + 3723) * 1000);
        tracking.duration = Duration.standardSeconds(3723);
        tracking.distance = 12345.0;
        // The tracking is saved first so the segment can refer to it, and the segment before the
        // waypoints that refer to it.
        tracking.save();
        Segment segment = new Segment();
        segment.tracking = tracking;
        segment.start = tracking.start;
        // The debug upload test expects this sequence value, 1.
        segment.sequence = 1;
        segment.save();
        for (Waypoint waypoint : waypoints(START, segment)) {
            waypoint.save();
        }
        return tracking;
    }

    /**
     * Waypoint i is stamped (start + i) × 1000 ms, so each point is one second after the previous
     * one and the first lies exactly at start.
     */
    static List<Waypoint> waypoints(long start, Segment segment) {
        List<Waypoint> waypoints = new ArrayList<Waypoint>();
        for (int i = 0; i < RIDDEN.length; i++) {
            Waypoint waypoint = new Waypoint();
            waypoint.segment = segment;
            waypoint.lat = RIDDEN[i][0];
            waypoint.lon = RIDDEN[i][1];
            waypoint.timestamp = new Timestamp((start + i) * 1000);
            waypoints.add(waypoint);
        }
        return waypoints;
    }

    private String signedInToken() {
        signIn("Anna", "Reiter", "60");
        return token();
    }

    private static Fragment current(RecentsActivity activity) {
        // Whatever fragment currently fills the activity's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The rows the list shows once it is laid out. */
    private static List<View> rows(RecentsListFragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        // The same fixed 480x800 layout as in the horse tests, so the ListView has child rows to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static SupportMapFragment map(Fragment fragment) {
        // The map fragment nested in the fragment's child manager; this is null while the fragment
        // has none yet.
        return (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.view_map);
    }

    /** The points of the lines drawn on the fragment's map. */
    private static String path(Fragment fragment) {
        StringBuilder path = new StringBuilder();
        SupportMapFragment map = map(fragment);
        // With no map yet the path is empty, so waitFor keeps polling.
        for (Polyline line : map == null ? new ArrayList<Polyline>() : map.getMap().getPolylines()) {
            for (LatLng point : line.getPoints()) {
                // Each point is printed as "lat,lon" followed by a space, the format of DRAWN.
                path.append(point.latitude).append(',').append(point.longitude).append(' ');
            }
        }
        return path.toString();
    }
}
