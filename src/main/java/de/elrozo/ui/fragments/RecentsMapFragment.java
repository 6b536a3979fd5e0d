package de.elrozo.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.activeandroid.Model;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import de.elrozo.R;
import de.elrozo.data.model.Tracking;
import de.elrozo.ui.helpers.GoogleMapHelper;
import de.elrozo.util.SafeAsyncTask;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * Shows the whole route of one stored tracking on a full-screen, interactive map.
 */
public class RecentsMapFragment extends BaseFragment {
    /**
     * The local id of the tracking, as RecentsDetailFragment keeps it.
     */
    private static final String ARG_TRACKING_ID = "ARG_TRACKING_ID";
    /**
     * Finds the child map fragment again after recreation, so no second map is added.
     */
    private static final String TAG_MAP_FRAGMENT = "TAG_MAP_FRAGMENT";

    private long mTrackingId;
    private SupportMapFragment mMapFragment;

    public static RecentsMapFragment newInstance(long trackingId) {
        RecentsMapFragment fragment = new RecentsMapFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_TRACKING_ID, trackingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recents_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 when the argument is missing; newInstance always sets it.
        mTrackingId = getArguments().getLong(ARG_TRACKING_ID);
        // Runs in onCreate, before this fragment's view exists; the child map is placed into
        // view_map once the views are created.
        createGoogleMap();
        // getMapAsync calls back only when the map is ready, so it can be asked for before the map
        // view is created.
        setUpMapWithTracking();
    }

    /**
     * Puts a map fragment into the view_map container, unless it was restored with this fragment.
     */
    private void createGoogleMap() {
        FragmentManager fm = getChildFragmentManager();

        mMapFragment = (SupportMapFragment) fm.findFragmentByTag(TAG_MAP_FRAGMENT);
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().add(R.id.view_map, mMapFragment, TAG_MAP_FRAGMENT).commit();
        }
    }

    /**
     * Once the map is ready, loads the tracking and prepares its lines off the UI thread, then
     * draws them and moves the camera to the route.
     */
    private void setUpMapWithTracking() {
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @DebugLog
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                new SafeAsyncTask<Void>() {
                    private LatLngBounds latLngBounds;
                    private List<PolylineOptions> polylines;

                    @Override
                    public Void call() throws Exception {
                        // Runs on the background thread, together with the preparation of bounds
                        // and lines, so the UI thread only draws them.
                        Tracking tracking = Model.load(Tracking.class, mTrackingId);
                        latLngBounds = GoogleMapHelper.prepareLatLngBoundsForTracking(tracking);
                        polylines = GoogleMapHelper.preparePolylinesForTracking(getActivity(), tracking);
                        return null;
                    }

                    @DebugLog
                    @Override
                    protected void onSuccess(Void aVoid) throws Exception {
                        FragmentActivity activity = getActivity();
                        // The fragment may have been left while the task ran.
                        if (activity != null) {
                            // googleMap is the instance passed to onMapReady, captured as final
                            // for this task.
                            GoogleMapHelper.renderTrackingOnMap(activity, googleMap, polylines, latLngBounds);
                        }
                    }
                }.execute();
            }
        });
    }
}
