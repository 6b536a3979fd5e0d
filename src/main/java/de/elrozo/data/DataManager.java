/*
 * Runs the app's data work in background tasks. Each task calls the remote API with the current
 * account token and writes the results into the local ActiveAndroid database. It reports back on
 * the UI side through listeners, Otto bus events, the account manager or Crouton messages. Records
 * are matched between server and database by `remoteId`: a known row is refreshed with
 * `updateFrom` and saved, and an unknown one is inserted; for horses and trackings, local rows the
 * server no longer lists are deleted. Writes that touch many rows are wrapped in ActiveAndroid
 * transactions. The only shared mutable state is `mLoadTrackingsTask`, which marks a running
 * tracking sync for `isLoadingTrackings`.
 */
package de.elrozo.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.elrozo.R;
import de.elrozo.data.api.ApiError;
import de.elrozo.data.api.ApiResponse;
import de.elrozo.data.api.DataBoolean;
import de.elrozo.data.api.DebugApi;
import de.elrozo.data.api.ElroZoApi;
import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Banner;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.User;
import de.elrozo.data.model.Waypoint;
import de.elrozo.events.TrackingsLoadedEvent;
import de.elrozo.events.UserChangedEvent;
import de.elrozo.ui.helpers.ProgressSafeAsyncTask;
import de.elrozo.util.ApiUtils;
import de.elrozo.util.LanguageHelper;
import de.elrozo.util.Ln;
import de.elrozo.util.SafeAsyncTask;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit.mime.TypedFile;

public class DataManager {
    
    /**
     * Receives the local database id returned by `upsertHorse`.
     */
    public interface OnInsertedListener {
        public void onInserted(Long id);
    }

    public interface OnResultListener<T> {
        public void onResult(T object);
    }

    /**
     * Invoked from `onFinally`, so it fires after both success and failure.
     */
    public interface OnLoadingFinishedListener {
        public void onLoadingFinished();
    }

    private final Context mContext;
    private final AccountManager mAccountManager;
    private final ElroZoApi mElroZoApi;
    private final Bus mBus;
    private DebugApi mDebugApi;
    /**
     * The tracking load currently in flight, or null. It is set on the calling thread and cleared
     * only by that same task's `onFinally`.
     */
    private SafeAsyncTask<Void> mLoadTrackingsTask;

    @Inject
    public DataManager(Context context, AccountManager accountManager, ElroZoApi elroZoApi, Bus bus,
            DebugApi debugApi) {
        mContext = context;
        mAccountManager = accountManager;
        mElroZoApi = elroZoApi;
        mBus = bus;
        mDebugApi = debugApi;
        
        mBus.register(this);
    }
    
    /**
     * A null horse creates a new one: `remoteId` and `id` stay null, and `upsertHorse` inserts a
     * new row. Otherwise the server record is updated and the local row with the horse's id is
     * refreshed. An image, if given, is uploaded after the horse data, using the remote id from
     * the response.
     */
    public void updateHorseAsync(FragmentActivity activity, final Horse horse, final String horseName, final Double height,
            final Double weight, final String breed, final String gender, final Uri imageUri,
            final OnInsertedListener onInsertedListener) {
        new ProgressSafeAsyncTask<Long>(activity) {
            @Override
            public Long call() throws Exception {
                String remoteId = null;
                Long id = null;
                if (horse != null) {
                    remoteId = horse.remoteId;
                    id = horse.getId();
                }
                // The API takes weight before height, the reverse of this method's parameter
                // order.
                ApiResponse<Horse> response = mElroZoApi.updateHorse(getApiToken(), remoteId, horseName, breed,
                        ApiUtils.toForm(weight), ApiUtils.toForm(height), gender);

                Horse horseFromResponse = response.result;
                if (imageUri != null) {
                    TypedFile image = getTypedFileFromImageUri(imageUri);

                    ApiResponse<String> imageResponse = mElroZoApi.uploadHorseImage(getApiToken(),
                            horseFromResponse.remoteId, image);
                    // The picture URL is set before `upsertHorse`, so it is stored in the same
                    // local save.
                    horseFromResponse.picture = imageResponse.result;
                }

                return upsertHorse(id, horseFromResponse);
            }

            @Override
            protected void onSuccess(Long id) throws Exception {
                super.onSuccess(id);

                if (onInsertedListener != null) {
                    onInsertedListener.onInserted(id);
                }

                // The confirmation shows only on success, after the listener has run.
                Crouton.makeText(activity, R.string.msg_data_saved, Style.CONFIRM).show();
            }
        }.execute();
    }

    public void deleteHorseAsync(FragmentActivity activity, final Horse horse) {
        new ProgressSafeAsyncTask<Void>(activity) {
            @Override
            public Void call() throws Exception {
                // The local row is removed only when the server answers true. A false answer
                // leaves it in place without raising an error.
                ApiResponse<Boolean> response = mElroZoApi.deleteHorse(getApiToken(), horse.remoteId);
                if (response.result) {
                    Horse.delete(Horse.class, horse.getId());
                }

                return null;
            }
        }.execute();
    }
    
    public void deleteTrackingAsync(FragmentActivity activity, final Tracking tracking) {
        new ProgressSafeAsyncTask<Void>(activity) {
            @Override
            public Void call() throws Exception {
                // Delete tracking from local and remote db if tracking already uploaded
                if(!tracking.isUploadable() || !tracking.uploaded) {
                    // No Remote action
                    Tracking.delete(Tracking.class, tracking.getId()); 
                } else {
                    // Uploaded trackings are deleted on the server first. A false answer throws
                    // `ApiError`, so the task takes its exception path and the local row remains.
                    ApiResponse<Boolean> response = mElroZoApi.deleteActivity(getApiToken(), tracking.remoteId);
                    if(response.result) {
                        Tracking.delete(Tracking.class, tracking.getId());
                    } else {
                        throw new ApiError();
                    }
                }
                return null;
            }
        }.execute();
    }

    public void loadTrackingsAsync() {
        // Only one load runs at a time: a new call cancels the running task, and
        // isLoadingTrackings reports true until the newest task's onFinally clears the field.
        if (mLoadTrackingsTask != null) {
            mLoadTrackingsTask.cancel(true);
        }
        mLoadTrackingsTask = new SafeAsyncTask<Void>() {
            @Override
            @DebugLog
            public Void call() throws Exception {
                // The full server list is fetched, and rows missing from it are purged before the
                // upserts begin.
                ApiResponse<List<Tracking>> trackingsResponse = mElroZoApi.getTrackings(getApiToken());
                List<Tracking> trackings = trackingsResponse.result;
                
                purgeDbTrackings(trackings);
                
                for (Tracking item : trackings) {
                    // Each server tracking is looked up locally by `remoteId` to decide between
                    // skipping, updating and inserting.
                    Tracking existingTracking = new Select().from(Tracking.class)
                            .where("remoteId = ?", item.remoteId).executeSingle();

                    // A local ride still being uploaded, or a complete local copy whose last change is
                    // at least as recent as the server's, is kept as is; an incomplete download is
                    // always fetched again, even when its timestamp matches.
                    if (existingTracking != null && (!existingTracking.childrenUploaded
                            || existingTracking.lastChange != null && existingTracking.downloadComplete
                            && existingTracking.lastChange.getTime() >= item.lastChange.getTime())) {
                        // Local copy is still uploading, or complete and not older -> ignore.
                        continue;
                    } else {
                        // A downloaded tracking is marked as synced. This makes
                        // `purgeDbTrackings`, which only considers `uploaded = 1` rows, delete it
                        // once the server stops listing it.
                        item.uploaded = true;
                        item.childrenUploaded = true;
                        // The returned object is the persisted row (either the existing one or the
                        // newly saved item), so segments link to a record that has an id.
                        item = upsertTracking(item, existingTracking);

                        ApiResponse<List<Segment>> segmentsResponse = mElroZoApi.getSegments(getApiToken(),
                                item.remoteId);
                        List<Segment> segments = segmentsResponse.result;
                    
                        // Load the waypoints of each segment
                        loadWaypoints(item, segments);
                    }
                }

                return null;
            }
            
            // Saves each segment linked to the tracking, then replaces its waypoints. For segments
            // A, B, C, `downloadComplete` is false after A and B and true after C. If fetching C
            // fails, it stays false and the next load downloads the tracking again.
            private void loadWaypoints(Tracking item, List<Segment> segments) {
                for(Segment segment : segments) {
                    // Set relations
                    segment.uploaded = true;
                    segment.tracking = item;
                    segment = upsertSegment(segment);

                    ApiResponse<List<Waypoint>> waypointsResponse = mElroZoApi
                            .getWaypoints(getApiToken(), segment.remoteId);
                    List<Waypoint> waypoints = waypointsResponse.result;

                    // One transaction per segment commits the waypoint replacement and the
                    // tracking's `downloadComplete` together. An exception rolls both back and
                    // keeps the earlier waypoints.
                    ActiveAndroid.beginTransaction();
                    try {
                        upsertWaypoints(segment, waypoints);

                        // Only the last segment's waypoints complete the tracking, so a tracking with
                        // no segments never becomes complete and is downloaded again on every load.
                        item.downloadComplete = segment.remoteId.equals(segments.get(segments.size() - 1).remoteId);
                        item.save();

                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();

                        Ln.d("Finished dowload tracking (%s)", item.remoteId);
                    }
                }
            }

            // Replaces rather than merges: every stored waypoint of the segment is deleted, then
            // each received one is saved. This relies on the segment already having an id, which
            // `upsertSegment`'s save provides.
            private void upsertWaypoints(Segment segment, List<Waypoint> waypoints) {
                Ln.v("upsertWaypoints (segmentId = %s)", segment.getId());
                new Delete().from(Waypoint.class).where("segment=?", segment.getId()).execute();
                Ln.v("upsertWaypoints (%s waypoints)", waypoints.size());
                for (Waypoint waypoint : waypoints) {
                    waypoint.uploaded = true;
                    waypoint.segment = segment;
                    waypoint.save();
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // A task cancelled by a newer one leaves the field and the event to that one.
                if (mLoadTrackingsTask == this) {
                    mBus.post(new TrackingsLoadedEvent());
                    mLoadTrackingsTask = null;
                }
            }
        };
        mLoadTrackingsTask.execute();
    }

    /**
     * `isFemale` must be non-null because `getValue` is called on it. The server's returned user
     * is stored in the account manager on success, and no `UserChangedEvent` is posted here.
     */
    public void updateUserAsync(FragmentActivity activity, final String firstname, final String lastname,
            final DataBoolean isFemale, final Integer height, final Double weight, final String birthday) {
        new ProgressSafeAsyncTask<User>(activity) {
            @Override
            public User call() throws Exception {
                ApiResponse<User> response = mElroZoApi.updateUser(getApiToken(), firstname, lastname, isFemale.getValue(),
                        ApiUtils.toForm(height), ApiUtils.toForm(weight), ApiUtils.toForm(birthday));

                return response.result;
            }

            @Override
            protected void onSuccess(User user) throws Exception {
                super.onSuccess(user);

                mAccountManager.setUser(user);
                Crouton.makeText(activity, R.string.msg_data_saved, Style.CONFIRM).show();
            }
        }.execute();
    }

    /**
     * The horse must carry both a `remoteId` and a local id. The row is reloaded by id, and the
     * URL is saved on that fresh copy rather than on the passed object.
     */
    public void uploadHorseImageAsync(FragmentActivity activity, final Uri imageUri, final Horse horse) {
        new ProgressSafeAsyncTask<Void>(activity) {
            @Override
            public Void call() throws Exception {
                TypedFile image = getTypedFileFromImageUri(imageUri);

                ApiResponse<String> response = mElroZoApi.uploadHorseImage(getApiToken(), horse.remoteId, image);
                String imageUrl = response.result;

                Horse loadedHorse = Horse.load(Horse.class, horse.getId());
                loadedHorse.picture = imageUrl;
                loadedHorse.save();

                return null;
            }
        }.execute();
    }

    /**
     * Only the server is updated in the background. The account manager's user is changed in
     * `onSuccess`, after which `UserChangedEvent` is posted.
     */
    public void uploadUserImageAsync(FragmentActivity activity, final Uri imageUri) {
        new ProgressSafeAsyncTask<String>(activity) {
            @Override
            public String call() throws Exception {
                TypedFile image = getTypedFileFromImageUri(imageUri);

                ApiResponse<String> response = mElroZoApi.uploadUserImage(getApiToken(), image);
                String imageUrl = response.result;

                return imageUrl;
            }

            @Override
            protected void onSuccess(String imageUrl) throws Exception {
                User user = mAccountManager.getUser();
                user.picture = imageUrl;

                mAccountManager.setUser(user);
                notifyUserChanged();
            }
        }.execute();
    }

    /**
     * Starts three separate tasks; nothing here orders them relative to each other.
     */
    public void updateConfigurationDataAsync() {
        loadActivityTypesAsync();
        loadDisciplinesAsync();
        loadHorsesAsync(null);
    }

    /**
     * The listener may be null; when given, it is called on success and on failure alike.
     */
    public void loadHorsesAsync(final OnLoadingFinishedListener onLoadingFinishedListener) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                ApiResponse<List<Horse>> response = mElroZoApi.getHorses(getApiToken());
                upsertHorses(response.result);
                return null;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (onLoadingFinishedListener != null) {
                    onLoadingFinishedListener.onLoadingFinished();
                }
            }
        }.execute();
    }

    /**
     * Sends the tracking first, then each segment followed by that segment's waypoints, in order.
     */
    public void debugUploadTracking(final Tracking tracking) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                mDebugApi.uploadTracking(tracking);

                for (Segment segment : tracking.segments()) {
                    mDebugApi.uploadSegment(segment);

                    mDebugApi.uploadWaypoints(segment.waypoints());
                }
                return null;
            }
        }.execute();
    }

    /**
     * `onResultListener` must be non-null; it is called only on success, never on failure.
     */
    public void loadBannerAsync(final OnResultListener<Banner> onResultListener) {
        new SafeAsyncTask<Banner>() {
            @Override
            public Banner call() throws Exception {
                ApiResponse<Banner> response = mElroZoApi.getBanner(getApiToken());
                Banner banner = response.result;
                return banner;
            }

            @Override
            protected void onSuccess(Banner banner) throws Exception {
                super.onSuccess(banner);

                onResultListener.onResult(banner);
            }
        }.execute();
    }

    /**
     * The server's response is ignored.
     */
    public void postBannerAsync(final String bannerId) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                mElroZoApi.postBanner(getApiToken(), bannerId);
                return null;
            }
        }.execute();
    }

    /**
     * Runs on the calling thread; horses and trackings are cleared in one transaction.
     */
    public void resetDatabase() {
        // Only horse and tracking rows are deleted here; activity types and disciplines stay.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Horse.class).execute();
            new Delete().from(Tracking.class).execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void loadActivityTypesAsync() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                // The lowercased language code is sent with the "activityType" key, so the labels
                // come back in the app's language.
                String language = LanguageHelper.getAppropriateLanguage().toLowerCase();
                ApiResponse<List<ActivityType>> response = mElroZoApi.getActivityTypes(getApiToken(), "activityType",
                        language);
                upsertActivityTypes(response.result);
                return null;
            }

            // Failures are only logged, so the stored activity types stay as they were.
            @Override
            protected void onException(Exception exception) throws RuntimeException {
                super.onException(exception);

                Ln.e(exception);
            }
        }.execute();
    }

    private void loadDisciplinesAsync() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                String language = LanguageHelper.getAppropriateLanguage().toLowerCase();
                // Works like the activity type load, but sends the "discipline" key.
                ApiResponse<List<Discipline>> response = mElroZoApi.getDisciplines(getApiToken(), "discipline",
                        language);
                upsertDisciplines(response.result);
                return null;
            }

            @Override
            protected void onException(Exception exception) throws RuntimeException {
                super.onException(exception);

                Ln.e(exception);
            }
        }.execute();
    }

    /**
     * Only rows with `uploaded = 1` are checked, so rides not yet uploaded survive. For example,
     * with server ids [r1, r2] and local uploaded rows r1 and r3, only r3 is deleted.
     */
    private void purgeDbTrackings(List<Tracking> trackings) {
        // Purge if tracking is not online anymore.
        List<String> presentRemoteIds = new ArrayList<String>();
        for (Tracking tracking : trackings) {
            presentRemoteIds.add(tracking.remoteId);
        }
        
        List<Tracking> loadedTrackings = new Select().from(Tracking.class).where("uploaded = 1").execute();
        for(Tracking loadedTracking : loadedTrackings) {
            if(!presentRemoteIds.contains(loadedTracking.remoteId)) {
                loadedTracking.delete();
            }
        }
    }
    
    /**
     * Matches by `remoteId` across all segments. A known segment is refreshed in place, so its
     * local id, and the waypoints keyed to it, stay stable.
     */
    private Segment upsertSegment(Segment segment) {
        Segment updatedSegment = null;

        Segment existingSegment = new Select().from(Segment.class)
                .where("remoteId = ?", segment.remoteId).executeSingle();

        if (existingSegment != null) {
            existingSegment.updateFrom(segment);
            existingSegment.save();

            updatedSegment = existingSegment;
        } else {
            segment.save(); // tracking already set

            updatedSegment = segment;
        }

        return updatedSegment;
    }

    /**
     * Horse, activity type and discipline relations are resolved only on insert; an update relies
     * on `updateFrom`. A remote id with no local match leaves that relation null, because
     * `executeSingle` finds nothing.
     */
    private Tracking upsertTracking(Tracking item, Tracking existingTracking) {
        Tracking updatedTracking = null;

        if (existingTracking != null) {
            existingTracking.updateFrom(item);
            existingTracking.save();

            updatedTracking = existingTracking;
        } else {
            if (item.remoteHorseId != null) {
                item.horse = new Select().from(Horse.class)
                        .where("remoteId = ?", item.remoteHorseId).executeSingle();
            }
            if (item.remoteActivityTypeId != null) {
                item.activityType = new Select().from(ActivityType.class)
                        .where("remoteId = ?", item.remoteActivityTypeId).executeSingle();
            }
            if (item.remoteDisciplineId != null) {
                item.discipline = new Select().from(Discipline.class)
                        .where("remoteId = ?", item.remoteDisciplineId).executeSingle();
            }

            item.save();

            updatedTracking = item;
        }

        return updatedTracking;
    }
    
    /**
     * A null id means insert. Otherwise the row with that id must exist, because `load` is
     * followed directly by `updateFrom`. The id returned by `save` is what callers receive.
     */
    private Long upsertHorse(Long id, Horse horse) {
        Long savedId;
        if (id == null) {
            savedId = horse.save();
        } else {
            Horse existingHorse = Horse.load(Horse.class, id);
            existingHorse.updateFrom(horse);
            savedId = existingHorse.save();
        }
        return savedId;
    }

    /**
     * Maps local horses by `remoteId`, upserts every server horse while collecting their local
     * ids, then deletes any earlier row that is not in that list. Example: the database holds 1
     * (a) and 2 (b) and the server sends a and c. Row 1 is updated, c is inserted as 3,
     * `updatedIds` becomes [1, 3], and row 2 is deleted. If two rows share a `remoteId`, the map
     * keeps the later one, and the other is deleted.
     */
    private void upsertHorses(List<Horse> horses) {
        List<Horse> horsesInDb = new Select().from(Horse.class).execute();
        HashMap<String, Horse> horsesInDbMap = new HashMap<String, Horse>();
        for (Horse loadedHorse : horsesInDb) {
            horsesInDbMap.put(loadedHorse.remoteId, loadedHorse);
        }
        List<Long> updatedIds = new ArrayList<Long>();

        ActiveAndroid.beginTransaction();
        try {
            // Update existing or insert new horses
            for (Horse horse : horses) {
                Horse existingHorse = horsesInDbMap.get(horse.remoteId);
                if (existingHorse != null) {
                    existingHorse.updateFrom(horse);
                    existingHorse.save();
                    Ln.d("updated existing horse (remoteId = %s)", horse.remoteId);
                    updatedIds.add(existingHorse.getId());
                } else {
                    horse.save();
                    Ln.d("inserted new horse (remoteId = %s)", horse.remoteId);
                    updatedIds.add(horse.getId());
                }
            }

            // Delete horses that were neither updated nor inserted
            for (Horse loadedHorse : horsesInDb) {
                if (!updatedIds.contains(loadedHorse.getId())) {
                    Horse.delete(Horse.class, loadedHorse.getId());
                    Ln.d("removed horse (remoteId = %s) from db", loadedHorse.getId());
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Unlike horses, activity types missing from the server are not deleted.
     */
    private void upsertActivityTypes(List<ActivityType> items) {
        List<ActivityType> itemsInDb = new Select().from(ActivityType.class).execute();
        HashMap<String, ActivityType> itemsInDbMap = new HashMap<String, ActivityType>();
        for (ActivityType item : itemsInDb) {
            itemsInDbMap.put(item.remoteId, item);
        }

        ActiveAndroid.beginTransaction();
        try {
            // Update existing or insert new activity types
            for (ActivityType item : items) {
                ActivityType oldItem = itemsInDbMap.get(item.remoteId);
                if (oldItem != null) {
                    oldItem.updateFrom(item);
                    oldItem.save();
                } else {
                    item.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Upserts disciplines by `remoteId` in one transaction, like activity types; disciplines the
     * server no longer lists stay in the database.
     */
    private void upsertDisciplines(List<Discipline> items) {
        List<Discipline> itemsInDb = new Select().from(Discipline.class).execute();
        HashMap<String, Discipline> itemsInDbMap = new HashMap<String, Discipline>();
        for (Discipline item : itemsInDb) {
            itemsInDbMap.put(item.remoteId, item);
        }

        ActiveAndroid.beginTransaction();
        try {
            // Update existing or insert new disciplines
            for (Discipline item : items) {
                Discipline oldItem = itemsInDbMap.get(item.remoteId);
                if (oldItem != null) {
                    oldItem.updateFrom(item);
                    oldItem.save();
                } else {
                    item.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Whatever the source format, the image is decoded fully into memory and re-encoded as JPEG
     * into a cache file for upload.
     */
    private TypedFile getTypedFileFromImageUri(Uri imageUri) throws IOException {
        InputStream imageStream = mContext.getContentResolver().openInputStream(imageUri);
        Bitmap imageBitmap = BitmapFactory.decodeStream(imageStream);
        imageStream.close();
        File imageFile = getBitmapTempFile(imageBitmap);

        return new TypedFile("image/jpeg", imageFile);
    }
    
    private File getBitmapTempFile(Bitmap imageBitmap) throws IOException {
        // The millisecond timestamp in the name keeps successive temp files apart.
        File tmpImageFile = new File(mContext.getCacheDir(), "image_tmp_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream imageFileStream = null;
        try {
            imageFileStream = new FileOutputStream(tmpImageFile);
            // `compress` reports failure by returning false, which is turned into an `IOException`
            // here.
            if (!imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageFileStream)) {
                throw new IOException("Could not write " + tmpImageFile);
            }

            imageFileStream.flush();
        } catch (IOException e) {
            Ln.e(e);
            // Rethrown after logging, so the calling task fails instead of uploading an empty
            // file.
            throw e;
        } finally {
            // A failure to close is only logged, so it cannot replace the result or the original
            // exception.
            try {
                if (imageFileStream != null) {
                    imageFileStream.close();
                }
            } catch (IOException e) {
                Ln.e(e);
            }
        }
        return tmpImageFile;
    }

    /**
     * The token is read anew on every call, so each request in a task uses whatever token is
     * current at that moment.
     */
    private String getApiToken() {
        return mAccountManager.getApiToken();
    }
    
    private void notifyUserChanged() {
        mBus.post(new UserChangedEvent());
    }
    
    @DebugLog
    public boolean isLoadingTrackings() {
        return mLoadTrackingsTask != null;
    }
}
