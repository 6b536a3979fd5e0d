/*
 * Shows one tracking record: its formatted attributes in text views and its route drawn on an
 * embedded map. onCreate reads the tracking id from the arguments, adds a map fragment as a child,
 * and starts a ModelLoader that queries that row. When the row arrives, onData fills the text
 * views and then calls setUpMapWithTracking. That method waits for the map, computes bounds and
 * polylines on a background SafeAsyncTask, and renders them when the task succeeds. The task's
 * final step swaps the loading indicator for the map, and a tap on the map hands the id to the
 * host activity.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import de.elrozo.R;
import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Tracking;
import de.elrozo.ui.helpers.GoogleMapHelper;
import de.elrozo.ui.loaders.ModelLoader;
import de.elrozo.util.FormatHelper;
import de.elrozo.util.SafeAsyncTask;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * RecentsDetailFragment displays details of a given tracking
 */
public class RecentsDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Tracking>> {
  /**
   * Bundle key under which newInstance stores the tracking id; onCreate reads it back.
   */
  private static final String ARG_TRACKING_ID = "ARG_TRACKING_ID";
  /**
   * Tag that lets createGoogleMap find a map fragment the child fragment manager already holds, so
   * a recreated fragment does not add a second map.
   */
  private static final String TAG_MAP_FRAGMENT = "TAG_MAP_FRAGMENT";

  /**
   * Host activity, cast in onAttach and used when the map is tapped; onDetach does not clear it.
   */
  private RecentsDetailFragmentCallbacks mCallbacks;
  /**
   * Boxed id that stays null when the fragment was created without arguments.
   */
  private Long mTrackingId;

  public interface RecentsDetailFragmentCallbacks {
    void gotoRecentMap(long trackingId);
  }

  /**
   * Puts the id into the arguments bundle rather than a field, so the framework restores it when
   * it recreates the fragment.
   */
  public static RecentsDetailFragment newInstance(long trackingId) {
    RecentsDetailFragment fragment = new RecentsDetailFragment();

    Bundle args = new Bundle();
    args.putLong(ARG_TRACKING_ID, trackingId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Loader<List<Tracking>> onCreateLoader(int id, Bundle args) {
    // Selects the Tracking rows whose _id equals mTrackingId, which is at most one row per id.
    From from = new Select()
        .from(Tracking.class)
        .where("_id = ?", mTrackingId);
    return new ModelLoader<Tracking>(getActivity(), Tracking.class, from, true);
  }

  @Override
  public void onLoadFinished(Loader<List<Tracking>> loader, List<Tracking> data) {
    // Only the first row is used. An empty result, for example when the id no longer exists, never
    // calls onData, so the views stay empty and the loading indicator stays visible.
    if (data.size() > 0) {
      Tracking selectedTracking = data.get(0);
      onData(selectedTracking);
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Tracking>> loader) {
  }

  @InjectView(R.id.view_date) TextView mViewDate;
  @InjectView(R.id.view_start_time) TextView mViewStartTime;
  @InjectView(R.id.view_distance) TextView mViewDistance;
  @InjectView(R.id.view_duration) TextView mViewDuration;
  @InjectView(R.id.view_calories) TextView mViewCalories;
  @InjectView(R.id.view_calories_horse) TextView mViewCaloriesHorse;
  @InjectView(R.id.view_speed) TextView mViewSpeed;
  @InjectView(R.id.view_horse_name) TextView mViewHorseName;
  @InjectView(R.id.view_activity_type) TextView mViewActivityType;
  @InjectView(R.id.view_discipline) TextView mViewDiscipline;
  @InjectView(R.id.pb_loading) View mViewLoading;
  @InjectView(R.id.view_map) View mViewMap;
  private SupportMapFragment mMapFragment;
  private SafeAsyncTask<Void> mPreparePolylinesTask;

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_recents_detail;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement RecentsDetailFragmentCallbacks fails here with a
    // ClassCastException and an explanatory message.
    try{
      mCallbacks = (RecentsDetailFragmentCallbacks) activity;
    }catch(ClassCastException castException){
      throw new ClassCastException("Container Activity must implement Fragment's Callbacks interface");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments mTrackingId stays null, and the loader query then compares _id against
    // null.
    if (getArguments() != null) {
      mTrackingId = getArguments().getLong(ARG_TRACKING_ID);
    }
    // The map fragment is created before the loader starts, so mMapFragment is already set when
    // onData later calls setUpMapWithTracking.
    createGoogleMap();
    startLoader();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    // Inject Views
    ButterKnife.inject(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view fields that ButterKnife.inject filled in onCreateView.
    ButterKnife.reset(this);
  }

  /** INTERNAL **/

  private void startLoader() {
    // Loader id 0 is the only loader here; initLoader reuses an existing loader with that id
    // instead of starting a new query.
    getLoaderManager().initLoader(0, null, this);
  }

  /**
   * inject google map fragment in its corresponding layout
   */
  private void createGoogleMap() {
    // The child fragment manager nests the map inside this fragment, and it is the manager
    // searched by tag on recreation.
    FragmentManager fm = getChildFragmentManager();

    // Look for map
    mMapFragment = (SupportMapFragment) fm.findFragmentByTag(TAG_MAP_FRAGMENT);
    if (mMapFragment == null) {
      // Create the map
      mMapFragment = SupportMapFragment.newInstance();

      // Inject it in the proper place
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      fragmentTransaction.add(R.id.view_map, mMapFragment, TAG_MAP_FRAGMENT);
      fragmentTransaction.commit();
    }
  }

  /**
   * load the corresponding map of the tracking and draw the polyline representing
   * the tracking.
   * @param tracking tracking object
   */
  private void setUpMapWithTracking(final Tracking tracking) {
    // The callback runs once the map is ready; everything that touches googleMap happens inside
    // it.
    mMapFragment.getMapAsync(new OnMapReadyCallback() {
      @DebugLog
      @Override
      public void onMapReady(final GoogleMap googleMap) {
        //we are just going to display map in here so we don't allow
        //interaction with its gestures and we don't report the user
        //location.
        googleMap.setBuildingsEnabled(false);
        googleMap.setMyLocationEnabled(false);
        googleMap.setMyLocationEnabled(false);
        // The map is display-only: all gestures are turned off, and a tap only triggers the click
        // listener set after rendering.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        // Returning true consumes the marker click, so the map's default marker behaviour does not
        // run.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
          @Override
          public boolean onMarkerClick(Marker marker) {
            return true;
          }
        });

        // A task still running from an earlier call is cancelled before a new task replaces it in
        // the field.
        if (mPreparePolylinesTask != null) {
          mPreparePolylinesTask.cancel(true);
        }
        mPreparePolylinesTask = new SafeAsyncTask<Void>() {
          private LatLngBounds latLngBounds;
          private List<PolylineOptions> polylines;

          @Override
          public Void call() throws Exception {
            // call runs off the main thread. Its results go into the anonymous class's fields, and
            // onSuccess reads them.
            latLngBounds = GoogleMapHelper.prepareLatLngBoundsForTracking(tracking);
            polylines = GoogleMapHelper.preparePolylinesForTracking(getActivity(), tracking);
            return null;
          }

          @DebugLog
          @Override
          protected void onSuccess(Void aVoid) throws Exception {
            FragmentActivity activity = getActivity();
            // getActivity is null once the fragment is detached, so rendering and the click
            // listener are skipped then.
            if (activity != null) {
              GoogleMapHelper.renderTrackingOnMap(activity, googleMap, polylines, latLngBounds);

              googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                  // A tap anywhere on the map asks the host to open the full map for this tracking
                  // id.
                  mCallbacks.gotoRecentMap(mTrackingId);
                }
              });
            }
          }

          @Override
          protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Swaps the loading indicator for the map, then clears the field so a later setup call
            // has no task to cancel.
            stopProgress();
            mPreparePolylinesTask = null;
          }
        };
        mPreparePolylinesTask.execute();
      }
    });
  }

  /**
   * stop progress bar going from visible to invisible
   */
  private void stopProgress() {
    // The loading indicator and the map container occupy the same place, so one is hidden as the
    // other is shown.
    hide(mViewLoading);
    show(mViewMap);
  }

  /**
   * display tracking model attributes in its corresponding ui views
   * @param data data element to display in ui
   */
  @DebugLog
  private void onData(Tracking data) {
    // The null check skips all UI work when the result arrives after the fragment has been
    // detached.
    Activity activity = getActivity();
    if (activity != null) {
      //attributes
      mViewDate.setText(
          FormatHelper.formatDate(
              data.start));
      mViewStartTime.setText(
          FormatHelper.formatStart(
              data.start));
      // The formatted distance gets a " km" suffix, so FormatHelper.formatDistance is expected to
      // return the number alone.
      mViewDistance.setText(
          String.format(
              "%s km",
              FormatHelper.formatDistance(
                  data.distance)));
      mViewDuration.setText(
          FormatHelper.formatDuration(
              data.duration));
      mViewCalories.setText(
          FormatHelper.formatKCal(
              data.calories) + " kCal");
      // horseCalories can be null; the view then shows "0 kCal" instead of calling formatKCal.
      if (data.horseCalories != null) {
        mViewCaloriesHorse.setText(
            FormatHelper.formatKCal(
                data.horseCalories) + " kCal");
      }
      else {
        mViewCaloriesHorse.setText("0 kCal");
      }
      mViewSpeed.setText(
          FormatHelper.formatSpeed(
              data.averageSpeed));

      //related models
      Horse horse = data.horse;
      // A missing horse, activity type or discipline each falls back to the no_selection string.
      if (horse != null) {
        mViewHorseName.setText(horse.name);
      }
      else {
        mViewHorseName.setText(R.string.no_selection);
      }

      ActivityType activityType = data.activityType;
      if (activityType != null) {
        mViewActivityType.setText(activityType.name);
      }
      else {
        mViewActivityType.setText(R.string.no_selection);
      }

      Discipline discipline = data.discipline;
      if (discipline != null) {
        mViewDiscipline.setText(discipline.name);
      }
      else {
        mViewDiscipline.setText(R.string.no_selection);
      }

      //map to fill
      setUpMapWithTracking(data);
    }
  }
}
