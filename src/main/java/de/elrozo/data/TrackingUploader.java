/*
 * Pushes locally stored trackings to the remote API one level at a time: the tracking, then each
 * of its segments, then each segment's waypoints as one batch, and finally an upload-finished
 * call. Each post returns a remote id that becomes the parent id for the next level, so a tracking
 * must be posted before its segments, and a segment before its waypoints. The uploaded and
 * childrenUploaded flags are saved after each step, so a later run skips the work already done.
 * The API methods return their replies directly, so every call blocks the calling thread. A
 * completed tracking is announced on the bus from the main thread.
 */
package de.elrozo.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.events.TrackingUploadedEvent;
import de.elrozo.util.ApiUtils;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

public class TrackingUploader {

    private final Context mContext;
    private final AccountManager mAccountManager;
    private final ElroZoApi mElroZoApi;
    private final Gson mGson;
    private final Bus mBus;

    @Inject
    public TrackingUploader(Context context,
                            AccountManager accountManager,
                            ElroZoApi elroZoApi,
                            Gson gson,
                            Bus bus) {
        mContext = context;
        mAccountManager = accountManager;
        mElroZoApi = elroZoApi;
        mGson = gson;
        mBus = bus;
    }

    @DebugLog
    public void uploadPendingTrackings() {
        // Rows whose children are not all uploaded yet are picked up, so a tracking whose upload
        // throws midway is retried on the next call; what an earlier run sent is not sent again.
        List<Tracking> trackingsToUpload = new Select()
                .from(Tracking.class)
                .where("childrenUploaded = 0")
                .execute();
        for (final Tracking tracking : trackingsToUpload) {
            // Trackings that fail this check keep childrenUploaded at 0, so every call selects
            // them again.
            if (tracking.isUploadable()) {
                // upload a tracking
                uploadTracking(tracking);
                for (Segment segment : tracking.segments()) {
                    // Segments finished in an earlier run are skipped entirely.
                    if (segment.childrenUploaded) {
                        continue;
                    }
                    // This call must come first because it sets segment.remoteId, which the
                    // waypoint upload sends as SegmentID.
                    uploadSegment(segment);
                    uploadWaypoints(segment.remoteId, segment.waypoints());
                    // The flag is saved only after the waypoints are stored. If postWaypoints
                    // throws, the segment is retried: uploadSegment returns early, but the whole
                    // waypoint list is posted again.
                    segment.childrenUploaded = true;
                    segment.save();
                }
                // The reply is not inspected, and any exception thrown here leaves the tracking
                // selectable for the next run.
                mElroZoApi.setUploadFinished(getApiToken(), tracking.remoteId);

                // Once saved, the childrenUploaded = 0 query no longer returns this tracking.
                tracking.childrenUploaded = true;
                tracking.save();
                postUploadedEvent(tracking);
            }
        }
    }

    private void postUploadedEvent(final Tracking tracking) {
        // Posting through the main looper delivers the event on the UI thread, whatever thread
        // runs the upload.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(new TrackingUploadedEvent(tracking));
            }
        });
    }

    @DebugLog
    private void uploadTracking(Tracking tracking) {
        // The guard keeps a retried tracking from being posted twice, and the remoteId stored by
        // the earlier run is reused for its segments.
        if (tracking.uploaded) {
            return;
        }
        // A missing activity type, discipline or horse is sent as an empty string, and a null
        // duration is passed on as null.
        tracking.remoteActivityTypeId = tracking.activityType != null ? tracking.activityType.remoteId : "";
        tracking.remoteDisciplineId = tracking.discipline != null ? tracking.discipline.remoteId : "";
        tracking.remoteHorseId = tracking.horse != null ? tracking.horse.remoteId : "";
        // The duration is converted to whole seconds for the Duration field.
        Long durationSeconds = tracking.duration != null ? tracking.duration.getStandardSeconds() : null;

        ApiResponse<Tracking> response = mElroZoApi.postTracking(
                getApiToken(),
                tracking.remoteActivityTypeId,
                tracking.remoteDisciplineId,
                ApiUtils.toForm(tracking.start),
                ApiUtils.toForm(tracking.end),
                tracking.averageSpeed,
                tracking.calories,
                tracking.horseCalories,
                tracking.remoteHorseId,
                tracking.distance,
                durationSeconds
        );
        // The remote id is used as ActivityID for this tracking's segments and for
        // setUploadFinished. It is saved together with the uploaded flag, so a retry does not
        // create a second remote activity.
        tracking.remoteId = response.result.remoteId;
        tracking.uploaded = true;
        tracking.save();
    }

    private void uploadSegment(Segment segment) {
        if (segment.uploaded) {
            return;
        }
        // This reads the remoteId that uploadTracking stored, which is why the tracking has to be
        // uploaded first.
        segment.remoteTrackingId = segment.tracking.remoteId;
        ApiResponse<Segment> response = mElroZoApi.postSegment(
                getApiToken(),
                ApiUtils.toForm(segment.start),
                ApiUtils.toForm(segment.end),
                segment.remoteTrackingId);
        segment.remoteId = response.result.remoteId;
        segment.uploaded = true;
        segment.save();
    }

    private void uploadWaypoints(String segmentId, List<Waypoint> waypoints) {
        // Gson turns the whole list into one JSON array string, which is sent as a single form
        // field. The reply is not checked.
        mElroZoApi.postWaypoints(getApiToken(), segmentId, mGson.toJson(waypoints));
        // The flags are written only after the post returns, inside one transaction, so all
        // waypoint saves commit together or none do.
        ActiveAndroid.beginTransaction();
        try {
            for (Waypoint waypoint : waypoints) {
                waypoint.uploaded = true;
                waypoint.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally. If an exception skips setTransactionSuccessful, the
            // saves in this transaction are rolled back.
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * The token is fetched from AccountManager on every call instead of being cached here.
     */
    private String getApiToken() {
        return mAccountManager.getApiToken();
    }
}
