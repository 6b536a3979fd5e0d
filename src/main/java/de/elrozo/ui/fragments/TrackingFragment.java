/*
 * Runs the screen for recording a ride: a countdown, start, pause, continue, stop and save
 * buttons, live counters, the ride path on a map, and sharing the finished tracking. Clicks go
 * through FragmentTrackingControl to the TrackingService the app holds, and the service reports
 * back on the event bus. Each UpdateTrackingEvent sets the button layout, refreshes the counters
 * and redraws the path from stored segments. A TrackingFinishedEvent followed by the matching
 * upload event enables sharing, which opens or extends a Facebook session before publishing.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.elrozo.Config;
import de.elrozo.ElrozoApp;
import de.elrozo.R;
import de.elrozo.data.AccountManager;
import de.elrozo.data.DataManager;
import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Banner;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.User;
import de.elrozo.data.model.Waypoint;
import de.elrozo.events.TrackingFinishedEvent;
import de.elrozo.events.TrackingUploadedEvent;
import de.elrozo.events.UpdateLocationEvent;
import de.elrozo.events.UpdateTrackingEvent;
import de.elrozo.tracking.CountdownTimer;
import de.elrozo.tracking.GPSHelper;
import de.elrozo.tracking.TrackingControl;
import de.elrozo.tracking.TrackingService;
import de.elrozo.tracking.TrackingState;
import de.elrozo.tracking.TrackingStats;
import de.elrozo.ui.helpers.FacebookHelper;
import de.elrozo.util.FormatHelper;
import de.elrozo.util.Ln;
import de.elrozo.util.SafeAsyncTask;
import de.elrozo.util.Strings;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TrackingFragment extends BaseFragment {
    /**
     * Zoom used while following the rider, both by onLocationUpdate and by every step of the
     * camera animation. The first position fix uses INITIAL_ZOOM instead.
     */
    private static final int ZOOM = 16;
    private static final int INITIAL_ZOOM = 14;
    /**
     * createGoogleMap looks the map fragment up by this tag, so calling it again in onResume
     * reuses the existing map instead of adding a second one.
     */
    private static final String TAG_MAP_FRAGMENT = "TAG_MAP_FRAGMENT";
    private static final String TAG_SELECT_HORSE_DIALOG = "TAG_SELECT_HORSE_DIALOG";
    private static final String TAG_SELECT_ACTIVITY_TYPE_DIALOG = "TAG_SELECT_ACTIVITY_TYPE_DIALOG";
    private static final String TAG_PROGRESS_FRAGMENT = "TAG_PROGRESS_FRAGMENT";

    private static final int TRACKING_LINE_WIDTH = 10;
    /**
     * Duration in milliseconds of each animateCamera step in moveCameraToLocation and in the
     * callback chain.
     */
    private static final int MAP_HOP_DELAY = 500;
    /**
     * Permission that startFacebookShare checks for and requests when the session lacks it.
     */
    private static final String FB_PERMISSION = "publish_actions";

    /**
     * Set by TrackingFragment$$InjectAdapter.injectMembers before the fragment is used.
     */
    @Inject Bus mBus;
    @Inject AccountManager mAccountManager;
    @Inject Context mApplicationContext;
    @Inject Config mConfig;
    @Inject DataManager mDataManager;

    /**
     * Filled by the view injector and nulled by ButterKnife.reset in onDestroyView. Code that can
     * run after the view is gone must check for null, as the banner listener does.
     */
    @InjectView(R.id.button_start) Button mButtonStart;
    @InjectView(R.id.button_pause) Button mButtonPause;
    @InjectView(R.id.button_stop) Button mButtonStop;
    @InjectView(R.id.button_continue) Button mButtonContinue;
    @InjectView(R.id.button_save) Button mButtonSave;
    @InjectView(R.id.button_facebook_share) Button mButtonFacebookShare;
    @InjectView(R.id.button_finished) Button mButtonFinished;
    @InjectView(R.id.button_select_horse) Button mButtonSelectHorse;
    @InjectView(R.id.button_select_activity_type) Button mButtonSelectActivityType;
    @InjectView(R.id.button_select_discipline) Button mButtonSelectDiscipline;

    @InjectView(R.id.layout_tracking_pause) View mLayoutTrackingPause;
    @InjectView(R.id.layout_tracking_overlay) View mLayoutTrackingOverlay;

    @InjectView(R.id.view_timer) TextView mViewTimer;
    @InjectView(R.id.view_countdown) TextView mViewCountdown;
    @InjectView(R.id.view_distance) TextView mViewDistance;
    @InjectView(R.id.view_calories) TextView mViewCalories;
    @InjectView(R.id.view_calories_horse) TextView mViewHorseCalories;
    @InjectView(R.id.view_speed) TextView mViewSpeed;
    @InjectView(R.id.banner) ImageView mViewBanner;

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    /**
     * Non-null while a path update is running. updateTrackingPathAsync starts a task only when
     * this is null, so updates that arrive in the meantime are dropped, not queued.
     */
    private SafeAsyncTask<List<PolylineOptions>> mTaskUpdateTracking;
    /**
     * Polylines currently on the map; each successful path update replaces the whole list.
     */
    private List<Polyline> mPolylines = new ArrayList<Polyline>();
    /**
     * Null means nothing selected. onStartTracking then passes a null id for that choice.
     */
    private Horse mSelectedHorse;
    private ActivityType mSelectedActivityType;
    private Discipline mSelectedDiscipline;
    /**
     * Set from TrackingFinishedEvent, then replaced by the uploaded copy once that copy has a
     * remoteId. The share text and map image address are read from it.
     */
    private Tracking mFinishedTracking;
    private TrackingControl mTrackingControl;
    private CountdownTimer mCountdownTimer;
    private UiLifecycleHelper mUiLifecycleHelper;
    /**
     * True while a share waits for a session to open or for publish permission.
     * onSessionStateChange shares when the session opens, and shareTrackingOnFacebookAsync clears
     * it.
     */
    private boolean mPendingFacebookShare;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tracking;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mTrackingControl = new FragmentTrackingControl();
        } catch (ClassCastException e) {
            throw new ClassCastException("parent activity must implement Callbacks interface");
        }
    }

    @DebugLog
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps selections, the finished tracking, the pending-share flag
        // and the countdown timer across configuration changes, while the views are rebuilt.
        setRetainInstance(true);

        // The helper is given each lifecycle call below: onResume, onSaveInstanceState, onPause,
        // onActivityResult and onDestroy. It reports session changes to mSessionCallback.
        mUiLifecycleHelper = new UiLifecycleHelper(getActivity(), mSessionCallback);
        mUiLifecycleHelper.onCreate(savedInstanceState);

        // Runs here and again in onResume, since the map may not be available yet on the first
        // call; each call retries setUpMap.
        createGoogleMap();

        // The listener runs whenever the banner arrives; a banner that arrives after the view was
        // destroyed is dropped.
        mDataManager.loadBannerAsync(new DataManager.OnResultListener<Banner>() {
            @Override
            public void onResult(final Banner result) {
                if (mViewBanner == null) return;
                // Loads the image at result.banner into the banner view; a click on it goes to
                // onBannerClick with the banner's link and id.
                Picasso.with(getActivity()).load(result.banner).into(mViewBanner);
                mViewBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBannerClick(result.link, result.bannerId);
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once for every view, since it holds the countdown TextView of that view.
        mCountdownTimer = new CountdownTimer(10, mViewCountdown);
    }

    @DebugLog
    @Override
    public void onResume() {
        super.onResume();

        // Bus events reach the fragment only from here until onPause, so counter and path updates
        // sent while it is paused are not shown.
        mBus.register(this);

        final Session session = Session.getActiveSession();
        // Replays an already opened or closed session through the same callback, so a share that
        // was waiting when the fragment paused can continue.
        if (session != null && (session.isOpened() || session.isClosed())) {
            mSessionCallback.call(session, session.getState(), null);
        }

        mUiLifecycleHelper.onResume();
        createGoogleMap();

        // The service reference is null when no service is bound, for example before the first
        // start.
        TrackingService trackingService = ElrozoApp.get(getActivity()).getTrackingService();
        if (trackingService != null) {
            trackingService.onUiResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mUiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        mBus.unregister(this);
        mUiLifecycleHelper.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the view injector's reset, which nulls every view field bound in onViewCreated.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUiLifecycleHelper.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @DebugLog
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.button_start)
    public void onClickStart() {
        // check if gps is active
        if (GPSHelper.checkGps(getActivity())) {
            // Before the countdown starts, the profile weight is checked. If it is missing or
            // zero, the dialog offers to open the profile or to start anyway.
            User user = mAccountManager.getUser();

            // if there is no weight in profile show a warning dialog
            if (user.weight == null || user.weight.equals(0)) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.title_zero_weight)
                    .setMessage(R.string.warning_zero_weight)
                    .setPositiveButton(R.string.confirm_zero_weight_entry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProfile();
                        }
                    })
                    .setNegativeButton(R.string.ignore_zero_weight_warning, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onStartCountdown();
                        }
                    }).show();
            } else {
                onStartCountdown();
            }
        }
    }

    @OnClick(R.id.button_overlay_start)
    public void onClickStartImmediately() {
        // Skips the rest of the countdown. onStopCountdown already shows the RUNNING buttons
        // before the service is asked to start.
        onStopCountdown();
        onStartTracking();
    }

    @OnClick(R.id.button_pause)
    public void onClickPause() {
        // The buttons switch to the new state right away, whether or not a service is bound to act
        // on the call.
        mTrackingControl.pauseTrackingService();
        changeTrackingState(TrackingState.PAUSE);
    }

    @OnClick(R.id.button_continue)
    public void onClickContinue() {
        mTrackingControl.continueTrackingService();
        changeTrackingState(TrackingState.RUNNING);
    }

    @OnClick(R.id.button_stop)
    public void onClickStop() {
        mTrackingControl.stopTrackingService();
        changeTrackingState(TrackingState.STOPPED);
    }

    @OnClick(R.id.button_save)
    public void onClickSave() {
        // Returns false when no service is bound or the service reports an empty tracking. In the
        // empty case the control has already shown a dialog and reset the buttons.
        boolean finished = mTrackingControl.finishTrackingService();
        if (finished) {
            changeTrackingState(TrackingState.FINISHED);
        } else {
            changeTrackingState(TrackingState.NOT_STARTED);
            // resetUi resets only the timer text; distance, calories and speed keep their last
            // values.
            resetUi();
        }
    }

    @OnClick(R.id.button_finished)
    public void onClickFinished() {
        // go to parent activity
        getActivity().finish();
    }

    @OnClick(R.id.button_select_horse)
    public void onClickSelectHorse() {
        // The dialog reports its choice through this listener. A null horse clears the selection
        // and shows the no_selection text.
        SelectHorseDialogFragment f = new SelectHorseDialogFragment();
        f.setHorseSelectedListener(new SelectHorseDialogFragment.HorseSelectedListener() {
            @Override
            public void onHorseSelected(Horse horse) {
                mSelectedHorse = horse;
                if (mSelectedHorse != null) {
                    mButtonSelectHorse.setText(mSelectedHorse.name);
                } else {
                    mButtonSelectHorse.setText(R.string.no_selection);
                }
            }
        });
        f.show(getChildFragmentManager(), TAG_SELECT_HORSE_DIALOG);
    }

    @OnClick(R.id.button_select_activity_type)
    public void onClickSelectActivityType() {
        SelectActivityTypeDialogFragment f = new SelectActivityTypeDialogFragment();
        f.setSelectListener(new SelectActivityTypeDialogFragment.ActivityTypeSelectedListener() {
            @Override
            public void onActivityTypeSelected(ActivityType activityType) {
                mSelectedActivityType = activityType;
                if (mSelectedActivityType != null) {
                    mButtonSelectActivityType.setText(mSelectedActivityType.name);
                } else {
                    mButtonSelectActivityType.setText(R.string.no_selection);
                }
            }
        });
        f.show(getChildFragmentManager(), TAG_SELECT_ACTIVITY_TYPE_DIALOG);
    }

    @OnClick(R.id.button_select_discipline)
    public void onClickSelectDiscipline() {
        SelectDisciplineDialogFragment f = new SelectDisciplineDialogFragment();
        f.setSelectListener(new SelectDisciplineDialogFragment.DisciplineSelectedListener() {
            @Override
            public void onDisciplineSelected(Discipline discipline) {
                mSelectedDiscipline = discipline;
                if (mSelectedDiscipline != null) {
                    mButtonSelectDiscipline.setText(mSelectedDiscipline.name);
                } else {
                    mButtonSelectDiscipline.setText(R.string.no_selection);
                }
            }
        });
        f.show(getChildFragmentManager(), TAG_SELECT_ACTIVITY_TYPE_DIALOG);
    }

    @OnClick(R.id.button_facebook_share)
    public void onClickFacebookShare() {
        startFacebookShare();
    }

    @Subscribe
    public void onLocationUpdate(UpdateLocationEvent event) {
        Location location = event.getLocation();
        // Each location event recenters the camera at ZOOM at once, without animation.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
            new LatLng(location.getLatitude(), location.getLongitude()), ZOOM);
        // mGoogleMap is null until getMap() returns a map; until then the camera stays put.
        if (mGoogleMap != null) mGoogleMap.moveCamera(update);
    }

    @Subscribe
    @DebugLog
    public void onUpdateTracking(UpdateTrackingEvent event) {
        TrackingState trackingState = event.getTrackingState();
        // The state carried by every update resets the whole button layout, so it overrides any
        // layout a click set earlier.
        changeTrackingState(trackingState);

        // update counters
        mViewTimer.setText(FormatHelper.formatDuration(event.getDuration()));

        TrackingStats.Stats stats = event.getStats();
        mViewDistance.setText(FormatHelper.formatDistance(stats.getDistanceTotal()));
        mViewCalories.setText(FormatHelper.formatKCal(stats.getKCalTotal()));
        mViewHorseCalories.setText(FormatHelper.formatKCal(stats.getHorseKCalTotal()));
        mViewSpeed.setText(FormatHelper.formatSpeed(stats.getCurrentSpeed()));

        // The path is redrawn only when the event carries a location, which is also where the
        // camera animates to afterwards.
        if (event.getLocation() != null) {
            updateTrackingPathAsync(event.getLocation(), event.getCurrentTrackingId());
        }
    }

    @Subscribe
    public void onTrackingFinished(TrackingFinishedEvent event){
        // Kept until the upload event for the same tracking arrives; only then is the share button
        // enabled.
        mFinishedTracking = event.getCurrentTracking();
    }

    @Subscribe
    @DebugLog
    public void onTrackingUploaded(TrackingUploadedEvent event) {
        if (mFinishedTracking != null) {
            Tracking uploadedTracking = event.getTracking();
            // Matched by local id, and accepted only with a remoteId, because the shared map image
            // address is built from remoteId.
            if (uploadedTracking.getId().equals(mFinishedTracking.getId()) && uploadedTracking.remoteId != null) {
                mFinishedTracking = uploadedTracking;
                mButtonFacebookShare.setEnabled(true);
            }
        }
    }

    public boolean onBackPressed() {
        // Back is consumed only while the countdown overlay is visible. It stops the timer so
        // tracking does not start, and returns false otherwise so the activity handles the press.
        if (mLayoutTrackingOverlay != null && mLayoutTrackingOverlay.getVisibility() == View.VISIBLE) {
            mCountdownTimer.stop();
            hide(mLayoutTrackingOverlay);
            return true;
        }

        return false;
    }

    /** Callback from Facebook login session */
    private Session.StatusCallback mSessionCallback = new Session.StatusCallback() {
        @DebugLog
        @Override
        public void call(Session session, SessionState sessionState, Exception e) {
            onSessionStateChange(session, sessionState, e);
        }
    };

    private void onBannerClick(final String link, final String bannerId) {
        // Reports the click through postBannerAsync before opening the link in a browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        mDataManager.postBannerAsync(bannerId);
        startActivity(browserIntent);
    }

    private void resetUi() {
        mViewTimer.setText(R.string.placeholder_activity_duration);
    }

    @DebugLog
    private void createGoogleMap() {
        FragmentManager fm = getChildFragmentManager();
        // A map fragment already added under the tag, for example after the view was rebuilt, is
        // reused.
        mMapFragment = (SupportMapFragment) fm.findFragmentByTag(TAG_MAP_FRAGMENT);

        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.view_map, mMapFragment, TAG_MAP_FRAGMENT);
            fragmentTransaction.commit();
        }

        setUpMap();
    }

    @DebugLog
    private void setUpMap() {
        // getMap can return null while the map is not ready. mGoogleMap then stays null, nothing
        // is configured, and onLocationUpdate skips moving the camera.
        mGoogleMap = mMapFragment.getMap();

        if (mGoogleMap != null) {
            mGoogleMap.setBuildingsEnabled(false);
            mGoogleMap.setMyLocationEnabled(true);
            // Moves the camera once, to the first position fix at INITIAL_ZOOM; after that, camera
            // movement comes from tracking events.
            mGoogleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // display users position on first My Location Update and remove the listener by setting it to null
                    mGoogleMap.setOnMyLocationChangeListener(null);
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), INITIAL_ZOOM));
                }
            });
        }
    }

    private void showProfile() {
        getFragmentManager().beginTransaction()
            .replace(R.id.container, new ProfileFragment())
            .addToBackStack(null).commit();
    }


    @DebugLog
    private void onSessionStateChange(Session session, SessionState sessionState, Exception e) {
        // Only an opened session matters here. Both OPENED (after a fresh login) and
        // OPENED_TOKEN_UPDATED (after new permissions) run a pending share, and other opened
        // states are only logged.
        if (session != null && session.isOpened()) {
            if (sessionState.equals(SessionState.OPENED_TOKEN_UPDATED)) {
                if (mPendingFacebookShare) {
                    shareTrackingOnFacebookAsync();
                }
            } else if (sessionState.equals(SessionState.OPENED)) {
                if (mPendingFacebookShare) {
                    shareTrackingOnFacebookAsync();
                }
            } else {
                Ln.d("Session: %s", session);
                Ln.d("SessionState: %s", sessionState);
                Ln.d("Exception: %s", e);
            }
        }
    }

    @DebugLog
    private void startFacebookShare() {
        Session session = Session.getActiveSession();
        // For an open session, permissions are refreshed first. If publish permission is missing,
        // the share is marked pending and runs from onSessionStateChange once the token is
        // updated.
        if (session.isOpened()) {
            session.refreshPermissions();

            List<String> permissions = session.getPermissions();
            Ln.d(permissions);

            if (!permissions.contains(FB_PERMISSION)) {
                mPendingFacebookShare = true;
                requestPublishPermissions(session);
            } else {
                shareTrackingOnFacebookAsync();
            }
        } else {
            // A closed session is replaced by a new active one before openForPublish; the share
            // runs when the callback reports OPENED.
            if (session.isClosed()) {
                session = new Session(getActivity());
                Session.setActiveSession(session);
            }

            mPendingFacebookShare = true;
            session.openForPublish(new Session.OpenRequest(this).setPermissions(Arrays.asList(FB_PERMISSION))
                .setCallback(mSessionCallback));
        }
    }

    private static final int REQUEST_CODE_REAUTH_ACTIVITY = 100;
    @DebugLog
    private void requestPublishPermissions(Session session) {
        if (session != null) {
            // The request code comes back through onActivityResult, which passes it to the
            // UiLifecycleHelper.
            Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, FB_PERMISSION)
                .setDefaultAudience(SessionDefaultAudience.FRIENDS)
                .setRequestCode(REQUEST_CODE_REAUTH_ACTIVITY);

            try {
                // The exception is only logged, so mPendingFacebookShare stays true and the share
                // waits for a later session change.
                session.requestNewPublishPermissions(newPermissionsRequest);
            } catch (UnsupportedOperationException e) {
                Ln.e(e);
            }
        }
    }

    @DebugLog
    private void shareTrackingOnFacebookAsync() {
        String mapUrl = String.format("%s/activity/%s.png", mConfig.getBaseUrl(), mFinishedTracking.remoteId);
        Ln.d("MAPURL: %s", mapUrl);
        String name = "ElroZo "+ FormatHelper.formatFacebookDate(mFinishedTracking.start);
        String caption = String.format(getString(R.string.facebook_post), FormatHelper.formatDistance(mFinishedTracking.distance));
        String link = "http://www.riding-app.example";

        List<String> messageParts = new ArrayList<String>();
        Activity activity = getActivity();
        messageParts.add(String.format("%s: %s", activity.getString(R.string.label_start_time), FormatHelper.formatStart(mFinishedTracking.start)));
        messageParts.add(String.format("%s: %s km", activity.getString(R.string.label_distance), FormatHelper.formatDistance(mFinishedTracking.distance)));
        messageParts.add(String.format("%s: %s", activity.getString(R.string.label_duration), FormatHelper.formatDuration(mFinishedTracking.duration)));
        messageParts.add(String.format("%s: %s kCal", activity.getString(R.string.label_calories), FormatHelper.formatKCal(mFinishedTracking.calories)));
        messageParts.add(String.format("%s: %s km/h", activity.getString(R.string.label_speed), FormatHelper.formatSpeed(mFinishedTracking.averageSpeed)));

        if (mFinishedTracking.horse != null) {
            messageParts.add(String.format("%s: %s", activity.getString(R.string.label_horse), mFinishedTracking.horse.name));
        }

        if (mFinishedTracking.activityType != null) {
            messageParts.add(String.format("%s: %s", activity.getString(R.string.label_activity_type), mFinishedTracking.activityType.name));
        }

        // The parts are joined into one line, such as "Start: … | Distance: 3.2 km | Duration: …",
        // with the horse and activity type added only when set.
        String description = Strings.join(" | ", messageParts);

        final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance();
        // Both callbacks dismiss this dialog with dismissAllowingStateLoss, since the result can
        // arrive after the fragment's state was saved.
        progressDialogFragment.show(getFragmentManager(), TAG_PROGRESS_FRAGMENT);

        FacebookHelper.publishStory(name, caption, description, link, mapUrl, new FacebookHelper.FacebookHelperCallbacks() {
            @Override
            public void onSuccess() {
                progressDialogFragment.dismissAllowingStateLoss();
                mButtonFacebookShare.setText(R.string.shared);
                mButtonFacebookShare.setEnabled(false);
                Crouton.makeText(getActivity(), R.string.message_fb_share_successful, Style.INFO).show();
            }

            @Override
            public void onException() {
                progressDialogFragment.dismissAllowingStateLoss();
                Crouton.makeText(getActivity(), R.string.message_fb_share_error, Style.ALERT).show();
            }
        });

        // Cleared as soon as the publish call is made, not when its result arrives, so a later
        // session change does not publish twice.
        mPendingFacebookShare = false;
    }

    private void onStartTracking() {
        // A null selection becomes a null id, which goes into the service intent as an extra.
        Long horseId = mSelectedHorse != null ? mSelectedHorse.getId() : null;
        Long activityTypeId = mSelectedActivityType != null ? mSelectedActivityType.getId() : null;
        Long disciplineId = mSelectedDiscipline != null ? mSelectedDiscipline.getId() : null;
        mTrackingControl.startTrackingService(horseId, activityTypeId, disciplineId);
    }

    @DebugLog
    private void changeTrackingState(TrackingState trackingState) {
        // Sets which buttons are visible for each state. Selection buttons are enabled only in
        // NOT_STARTED and disabled in RUNNING and PAUSE; STOPPED and FINISHED leave them as they
        // were.
        switch (trackingState) {
            case NOT_STARTED:
                show(mButtonStart);
                hide(mButtonPause);
                hide(mButtonStop);
                hide(mButtonSave);
                hide(mButtonFinished);
                hide(mButtonFacebookShare);
                hide(mButtonContinue);

                enable(mButtonSelectActivityType);
                enable(mButtonSelectDiscipline);
                enable(mButtonSelectHorse);

                break;
            case RUNNING:
                hide(mButtonStart);
                show(mButtonPause);
                show(mButtonStop);
                hide(mButtonSave);
                hide(mButtonFinished);
                hide(mButtonFacebookShare);
                hide(mButtonContinue);
                disable(mButtonSelectActivityType);
                disable(mButtonSelectDiscipline);
                disable(mButtonSelectHorse);
                break;
            case PAUSE:
                hide(mButtonStart);
                hide(mButtonPause);
                show(mButtonStop);
                hide(mButtonSave);
                hide(mButtonFinished);
                hide(mButtonFacebookShare);
                show(mButtonContinue);
                disable(mButtonSelectActivityType);
                disable(mButtonSelectDiscipline);
                disable(mButtonSelectHorse);
                break;
            case STOPPED:
                hide(mButtonStart);
                hide(mButtonPause);
                hide(mButtonStop);
                show(mButtonSave);
                hide(mButtonFinished);
                hide(mButtonFacebookShare);
                show(mButtonContinue);
                break;
            // Everything is hidden first and then Finished and Facebook share are shown, so those
            // two are the only buttons left visible.
            case FINISHED:
                hide(mButtonStart);
                hide(mButtonPause);
                hide(mButtonStop);
                hide(mButtonSave);
                hide(mButtonFinished);
                hide(mButtonFacebookShare);
                hide(mButtonContinue);
                show(mButtonFinished);
                show(mButtonFacebookShare);
                break;
            // Any other state leaves the buttons unchanged.
            default:
                break;
        }
    }

    @DebugLog
    private void updateTrackingPathAsync(final Location location, final Long currentTrackingId) {
        if (mTaskUpdateTracking == null) {
            mTaskUpdateTracking = new SafeAsyncTask<List<PolylineOptions>>() {
                @Override
                public List<PolylineOptions> call() throws Exception {
                    // Runs off the main thread and rebuilds the whole path from storage each time,
                    // with one polyline per segment so separate segments are never joined.
                    Tracking tracking = Tracking.load(Tracking.class, currentTrackingId);

                    if (tracking == null) {
                        return null;
                    }

                    List<Segment> segments = tracking.segments();
                    List<PolylineOptions> polylineOptionsList = new ArrayList<PolylineOptions>();

                    if (segments.size() > 0) {
                        for (Segment segment : segments) {
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.width(TRACKING_LINE_WIDTH).color(Color.BLUE).geodesic(true);
                            for (Waypoint w : segment.waypoints()) {
                                polylineOptions.add(new LatLng(w.lat, w.lon));
                            }
                            polylineOptionsList.add(polylineOptions);
                        }
                    }

                    return polylineOptionsList;
                }

                @DebugLog
                @Override
                protected void onSuccess(List<PolylineOptions> polylineOptionsList) throws Exception {
                    super.onSuccess(polylineOptionsList);

                    // The new lines are added before the old ones are removed, so the path is
                    // never briefly missing from the map.
                    List<Polyline> newPolylines = new ArrayList<Polyline>();
                    for (PolylineOptions polylineOptions : polylineOptionsList) {
                        newPolylines.add(mGoogleMap.addPolyline(polylineOptions));
                    }

                    // remove old polylines
                    for (Polyline polyline : mPolylines) {
                        polyline.remove();
                    }

                    mPolylines = newPolylines;

                    moveCameraToLocation(location);

                    // Clearing the field lets the next update event start a new task; onException
                    // clears it too, so a failure does not block later updates.
                    mTaskUpdateTracking = null;
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    Ln.e(e);
                    mTaskUpdateTracking = null;
                }
            };

            mTaskUpdateTracking.execute();
        }
    }

    private void moveCameraToLocation(final Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The field is replaced on every call. Each step of the chain passes the field rather
            // than itself, so the next step goes to whichever callback was installed last.
            mCameraAnimation = new SmoothMapAnimationCancelableCallback(latLng);
            mGoogleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                    .target(latLng)
                    .zoom(ZOOM).build()),
                MAP_HOP_DELAY,
                mCameraAnimation);
        }
    }

    public GoogleMap.CancelableCallback mCameraAnimation;

    /**
     * Animates the camera in a chain of steps, where each step's onFinish starts the next. For the
     * counters below, the steps are four with stepZoom 1 to 4, five with stepSpin 1 to 5, one that
     * raises stepZoom to 5, and then a final step with no callback, which ends the chain.
     */
    private class SmoothMapAnimationCancelableCallback implements GoogleMap.CancelableCallback {
        private LatLng mLatLng;

        int stepZoom = 0;
        int stepZoomMax = 5;
        int stepZoomDetent = 2 / stepZoomMax;
        int stepToSpin = 4;

        int stepSpin = 0;
        int stepSpinMax = 4;
        int stepSpinDetent = 360 / stepSpinMax;

        private SmoothMapAnimationCancelableCallback(LatLng latLng) {
            mLatLng = latLng;
        }

        @Override
        public void onFinish() {
            // First branch while stepZoom is 0 to 3. At 4 it equals stepToSpin, so the spin branch
            // runs until stepSpin passes stepSpinMax; the last branch then raises stepZoom to 5,
            // and the second branch ends the chain.
            if (stepZoom < stepZoomMax && stepZoom != stepToSpin) {
                // Zoom in/out to location
                stepZoom++;
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                        .target(mLatLng)
                        .zoom(ZOOM)
                        .bearing(stepZoom * stepZoomDetent)
                        .tilt(0).build()),
                    MAP_HOP_DELAY,
                    mCameraAnimation);
            } else if (stepZoom >= stepZoomMax) {
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                        .target(mLatLng)
                        .zoom(ZOOM)
                        .bearing(stepZoom * stepZoomDetent)
                        .tilt(0).build())
                );
            } else if (stepSpin <= stepSpinMax) {
                stepSpin++;
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                        .target(mLatLng)
                        .zoom(ZOOM)
                        .bearing(0)
                        .tilt(0).build()),
                    MAP_HOP_DELAY,
                    mCameraAnimation);
            } else {
                // Zoom to location
                stepZoom++;
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                        .target(mLatLng)
                        .zoom(ZOOM)
                        .bearing(0)
                        .tilt(0).build()),
                    MAP_HOP_DELAY,
                    mCameraAnimation);
            }
        }

        @Override
        public void onCancel() {

        }

    }

    private void onStartCountdown() {
        // The overlay fades in while the timer counts down in the countdown view.
        Animation showCountdownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);

        // When the timer finishes it takes the same path as the overlay start button: it hides the
        // overlay, shows the RUNNING buttons and starts the service.
        mCountdownTimer.setTimerCallbacks(new CountdownTimer.TimerCallbacks() {
            @Override
            public void onTimerFinished() {
                onStopCountdown();
                onStartTracking();
            }
        });

        mCountdownTimer.start();

        mLayoutTrackingOverlay.setVisibility(View.VISIBLE);
        mLayoutTrackingOverlay.startAnimation(showCountdownAnimation);
    }

    private void onStopCountdown() {
        mCountdownTimer.stop();
        hide(mLayoutTrackingOverlay);
        // The buttons switch to RUNNING before the service is started, so the layout does not wait
        // for the service's first update.
        changeTrackingState(TrackingState.RUNNING);
    }

    private boolean isGooglePlayServicesAvailable() {
        boolean result = true;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (status == ConnectionResult.SUCCESS) {
            result = true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
            result = false;
        }
        return result;
    }

    /**
     * Shown by finishTrackingService when the service reports an empty tracking.
     */
    private void showEmptyTrackingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.empty_tracking_title)
            .setMessage(R.string.empty_tracking_message)
            .setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    private class FragmentTrackingControl implements TrackingControl {
        @Override
        public void startTrackingService(Long horseId, Long activityTypeId, Long disciplineId) {
            // The service is started and also bound, so it keeps running after the unbind; the
            // app-wide connection makes the service reachable through
            // ElrozoApp.getTrackingService().
            Intent bindIntent = new Intent(mApplicationContext, TrackingService.class);
            bindIntent.putExtra("EXTRA_HORSE_ID", horseId);
            bindIntent.putExtra("EXTRA_ACTIVITY_TYPE_ID", activityTypeId);
            bindIntent.putExtra("EXTRA_DISCIPLINE_ID", disciplineId);

            Ln.d("startService");
            mApplicationContext.startService(bindIntent);
            ElrozoApp elrozoApp = ElrozoApp.get(mApplicationContext);
            ServiceConnection serviceConnection = elrozoApp.getServiceConnection();
            Ln.d("bindService");
            // BIND_NOT_FOREGROUND keeps the binding from raising the service's priority to that of
            // the visible app.
            mApplicationContext.bindService(bindIntent, serviceConnection, Context.BIND_NOT_FOREGROUND);
        }

        @Override
        public void pauseTrackingService() {
            // Each call is ignored when the app holds no service.
            if (getTrackingService() != null) {
                getTrackingService().pauseTracking();
            }
        }

        @Override
        public void stopTrackingService() {
            if (getTrackingService() != null) {
                getTrackingService().stopTracking();
            }
        }

        @Override
        public void continueTrackingService() {
            if (getTrackingService() != null) {
                getTrackingService().continueTracking();
            }
        }

        @Override
        public boolean finishTrackingService() {
            boolean trackingSuccessful = false;

            if (getTrackingService() != null) {
                // false means the service reported nothing to save, so the dialog and reset
                // follow; the caller gets false both here and when no service is bound.
                trackingSuccessful = getTrackingService().finishTracking();
                if (!trackingSuccessful) {
                    showEmptyTrackingDialog();
                    changeTrackingState(TrackingState.NOT_STARTED);
                }
            }

            return trackingSuccessful;
        }

        private TrackingService getTrackingService() {
            // Read from the app on each call instead of cached, so it follows the app's current
            // service reference.
            return ElrozoApp.get(mApplicationContext).getTrackingService();
        }
    }
}
